/*
 * Is the concrete binding for fragment_market. mapBindings walks the inflated tree and fills a
 * seven-slot array: slot 0 holds the root LinearLayout, and slots 1 to 6 hold the views listed in
 * sViewsWithIds. The private constructor passes those slots to the parent's fields and then marks
 * all bindings dirty. No view expression is evaluated here, so executeBindings only clears the
 * dirty flags, and the view model is stored without changing any view.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class FragmentMarketBindingImpl extends FragmentMarketBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; the casts in the private constructor
    // index that array by these same numbers, so the two must change together.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clRoot, 1);
    sViewsWithIds.put(R.id.community_tab, 2);
    sViewsWithIds.put(R.id.search_icon, 3);
    sViewsWithIds.put(R.id.notification_icon, 4);
    sViewsWithIds.put(R.id.tvNoticeCount, 5);
    sViewsWithIds.put(R.id.community_vp, 6);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentMarketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 7 is the array size: the root at index 0 plus the six mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentMarketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.norvafen.roro.tab.widget.SlidingTabLayout) bindings[2]
        , (com.norvafen.roro.viewpg.NonSwipeViewPager) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    // The layout root is a LinearLayout, not the ConstraintLayout held in clRoot, which sits in
    // slot 1.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so the library can find it again from that view.
    setRootTag(root);
    // Sets the pending flag so the first rebind pass runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // mDirtyFlags is read and reset under this same lock in hasPendingBindings and
    // executeBindings, so a rebind on another thread sees a consistent value.
    synchronized(this) {
        // Only one flag bit is ever set here; after construction hasPendingBindings returns true,
        // and after executeBindings resets the flags to 0 it returns false.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only this one variable id is recognised; any other returns false, so the caller can tell the
    // variable does not belong to this layout.
    if (70 == variableId) {
      setMarketViewModel((com.norvafen.roro.viewmodel.MarketViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMarketViewModel(@Nullable com.norvafen.roro.viewmodel.MarketViewModel MarketViewModel) {
    // Stores the reference only; no dirty bit is set and no rebind is requested, since
    // executeBindings reads no variable.
    this.mMarketViewModel = MarketViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // Returning false reports that no observed field affects this layout, which matches the local
    // field count of 0 given to the parent.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Takes and clears the flags in one locked step so a concurrent invalidateAll is not lost
        // between the read and the reset.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll runs after this initializer and
   * replaces the value with a single bit.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
