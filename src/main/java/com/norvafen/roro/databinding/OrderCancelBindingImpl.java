/*
 * Concrete binding for the order_cancel layout. The constructor uses mapBindings to fill a
 * three-slot array (root in slot 0, the two buttons in slots 1 and 2) and passes the buttons to
 * the parent. A long dirty-flag word, locked on this object, tracks pending rebinds: invalidateAll
 * sets it and executeBindings clears it. Setting the MainViewModel only stores the reference.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public class OrderCancelBindingImpl extends OrderCancelBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The layout includes no other layouts, so there is nothing to resolve from included bindings.
    sIncludes = null;
    // Slot 1 holds user_reconsider and slot 2 holds confirm_cancellation. The constructor
    // therefore passes slot 2 first, matching the parent's order (confirmCancellation,
    // userReconsider).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.user_reconsider, 1);
    sViewsWithIds.put(R.id.confirm_cancellation, 2);
  }

  @NonNull
  private final ShapeLinearLayout mboundView0;

  /**
   * All bits start set, so a new instance counts as pending.
   */
  private long mDirtyFlags = -1L;

  public OrderCancelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 3 covers the root plus the two mapped ids, one more than the highest slot, 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private OrderCancelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means no fields are observed, so onFieldChange can always return false.
    super(bindingComponent, root, 0
    , (ShapeButton) bindings[2]
    , (ShapeButton) bindings[1]
    );
    this.mboundView0 = (ShapeLinearLayout) bindings[0];
    // The root's tag is cleared, then setRootTag links the root view to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value means pending, because hasPendingBindings only compares the flag with
      // zero.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The read happens under the same lock as the writes, so a flag set on another thread is seen.
    synchronized(this) {
      if(mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
	}

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 69 is accepted. Other ids return false, and a non-null value that is not a
    // MainViewModel makes the cast throw.
    if(69 == variableId) {
      setMainViewModel((MainViewModel)variable);
    }
    else  {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMainViewModel(@Nullable MainViewModel mainViewModel) {
    // Only the field is stored. No flag is set and no rebind is requested.
    this.mMainViewModel = mainViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clearing the flags under the lock is the method's only effect, after which
    // hasPendingBindings reports false.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
