/*
 * Implements ActivityMain2Binding by mapping the inflated activity_main2 tree into an 18-slot
 * array and casting each slot into its view field. The static sViewsWithIds table fixes the slot
 * for each view ID, with slot 0 holding the root, and the private constructor reads the array
 * using that numbering. Change tracking uses mDirtyFlags under the instance lock: invalidateAll
 * marks the binding dirty and requests a rebind, hasPendingBindings reports whether any flag is
 * set, and executeBindings clears the flags without writing to any view.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;

public class ActivityMain2BindingImpl extends ActivityMain2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These slot numbers must stay in step with the bindings[] indices in the constructor; for
    // example, clCommunity is stored at 12 and read back from bindings[12].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_pager, 1);
    sViewsWithIds.put(R.id.clNav, 2);
    sViewsWithIds.put(R.id.clIndex, 3);
    sViewsWithIds.put(R.id.imgIndex, 4);
    sViewsWithIds.put(R.id.tvIndex, 5);
    sViewsWithIds.put(R.id.clQuote, 6);
    sViewsWithIds.put(R.id.imgQuotes, 7);
    sViewsWithIds.put(R.id.tvMarket, 8);
    sViewsWithIds.put(R.id.clTrade, 9);
    sViewsWithIds.put(R.id.imgTrade, 10);
    sViewsWithIds.put(R.id.tvTrade, 11);
    sViewsWithIds.put(R.id.clCommunity, 12);
    sViewsWithIds.put(R.id.imgCommunity, 13);
    sViewsWithIds.put(R.id.tvCommunity, 14);
    sViewsWithIds.put(R.id.clMy, 15);
    sViewsWithIds.put(R.id.imgMy, 16);
    sViewsWithIds.put(R.id.tvMy, 17);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityMain2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 18 slots are the root plus the 17 IDs in sViewsWithIds; sIncludes is null, so no included
    // layouts are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private ActivityMain2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[11]
        , (androidx.viewpager2.widget.ViewPager2) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the root's tag removes the layout marker that the mapping step read, and setRootTag
    // then records this binding on the root so it can be found from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This call runs after field initializers, so it replaces the all-ones starting value of
    // mDirtyFlags with 0x2L and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only variable ID 68 is accepted; any other ID returns false, which tells the caller that
    // this layout has no such variable.
    if (68 == variableId) {
      setMain2ViewModel((com.norvafen.roro.viewmodel.MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMain2ViewModel(@Nullable com.norvafen.roro.viewmodel.MainViewModel Main2ViewModel) {
    // This setter only stores the reference; it neither sets a dirty flag nor calls requestRebind.
    this.mMain2ViewModel = Main2ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the flags in one locked step means that a change made after this
      // point marks the binding dirty again rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  /**
   * Although declared last, this field is initialized during construction right after the super
   * constructor returns, which is before invalidateAll runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
