/*
 * Implements the activity_search binding by mapping nine ids to slots 1 to 9. The public
 * constructor fills a ten-slot array from the inflated root, and the private constructor casts
 * each slot and passes it to the parent. Setting the SearchViewModel through id 100 only stores
 * it. A flag word under this object's lock marks a pending rebind, and executeBindings clears it.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

/**
 * Binding of layout activity_search. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ActivitySearchBindingImpl extends ActivitySearchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots here must agree with the indexes read below. For example, search_tab is slot 6 and is
    // cast to SlidingTabLayout, and stock_search is slot 8, cast to EditText.
    sViewsWithIds.put(R.id.clSearchHistory, 1);
    sViewsWithIds.put(R.id.imgRemove, 2);
    sViewsWithIds.put(R.id.llFragment, 3);
    sViewsWithIds.put(R.id.search_cancel, 4);
    sViewsWithIds.put(R.id.search_remove, 5);
    sViewsWithIds.put(R.id.search_tab, 6);
    sViewsWithIds.put(R.id.search_vp, 7);
    sViewsWithIds.put(R.id.stock_search, 8);
    sViewsWithIds.put(R.id.tagFlowLayout, 9);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 10 is one root slot plus the nine mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (com.norvafen.roro.tab.widget.SlidingTabLayout) bindings[6]
        , (androidx.viewpager.widget.ViewPager) bindings[7]
        , (android.widget.EditText) bindings[8]
        , (com.zhy.view.flowlayout.TagFlowLayout) bindings[9]
        );
    // The root in slot 0 must be a LinearLayout, or the cast throws ClassCastException.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after every field is assigned. It replaces the all-ones start value of mDirtyFlags with
    // 0x2 and requests the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the flag under the lock before requestRebind, so the requested pass finds it set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Shares the lock with invalidateAll and executeBindings. It reports true between an
    // invalidateAll and the next executeBindings.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Handles id 100 only and returns false otherwise. A non-null value that is not a
    // SearchViewModel throws ClassCastException at the cast.
    if (100 == variableId) {
      setSearchViewModel((com.norvafen.roro.viewmodel.SearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSearchViewModel(@Nullable com.norvafen.roro.viewmodel.SearchViewModel searchViewModel) {
    // Only keeps the reference: it sets no flag and requests no rebind.
    this.mSearchViewModel = searchViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and zeroes the flags in one locked step. The copy is not used, so no view changes.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
