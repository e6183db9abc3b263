/*
 * Builds the activity_ta binding from an inflated view tree. mapBindings fills a four-slot array
 * with the root layout, the included no-content binding and the two views with ids, and the
 * constructor hands them up and registers the include. A long bit mask, guarded by the instance
 * lock, records pending work: invalidateAll and onFieldChange set bits, and executeBindings clears
 * them and rebinds the include. The view model is stored but drives no view.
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
 * Binding of layout activity_ta. The layout binds no expressions: the views are found by id and the
 * included layouts by their root tags, and
 * the variables are only stored.
 */
public class ActivityTaBindingImpl extends ActivityTaBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Four slots match the array mapBindings builds; the include inside slot 0, the root, is
    // tagged common_no_content and lands in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0,
        new String[] {"common_no_content"},
        new int[] {1},
        new int[] {R.layout.common_no_content});
    sViewsWithIds = new SparseIntArray();
    // Slots 2 and 3 follow the include, so these indices line up with the casts in the private
    // constructor.
    sViewsWithIds.put(R.id.ta_back, 2);
    sViewsWithIds.put(R.id.ta_rec, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityTaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityTaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.norvafen.roro.databinding.CommonNoContentBinding) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings read from the root; setRootTag then records this binding on
    // it.
    this.mboundView0.setTag(null);
    // Marks this binding as the include's container, so rebind requests from the include go
    // through this binding.
    setContainedBinding(this.noDataView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x4 is set here; invalidating the include too keeps both in step for the next
      // pass.
      mDirtyFlags = 0x4L;
    }
    noDataView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the include counts as pending here, so callers get one combined answer.
    if (noDataView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 120 is accepted; any other id returns false and changes nothing.
    if (120 == variableId) {
      setTaViewModel((com.norvafen.roro.viewmodel.MyViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTaViewModel(@Nullable com.norvafen.roro.viewmodel.MyViewModel taViewModel) {
    this.mTaViewModel = taViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    noDataView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Only field id 0 on local field 0 sets bit 0x1 and reports a change; every other
        // combination is ignored.
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Flags are cleared under the lock before binding, so a change during this call sets fresh
    // bits for the next pass; the include is executed here because this layout binds nothing of
    // its own.
    executeBindingsOn(noDataView);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
