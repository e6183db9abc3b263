/*
 * Concrete binding for the report_dialog layout. The constructor has mapBindings fill a two-slot
 * array (root in slot 0, the report button in slot 1) and passes the button to the parent. A long
 * dirty-flag word, locked on this object, is set by invalidateAll and cleared by executeBindings,
 * and hasPendingBindings tests it against zero. Setting the CommunityViewModel only stores the
 * reference.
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
import com.norvafen.roro.viewmodel.CommunityViewModel;

public class ReportDialogBindingImpl extends ReportDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The layout includes no other layouts.
    sIncludes = null;
    // report_bt goes to slot 1, which the constructor casts to ShapeButton. Changing either side
    // alone would break the cast.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.report_bt, 1);
  }

  @NonNull
  private final ShapeLinearLayout mboundView0;

  /**
   * Every bit starts set, so a new instance reports pending work.
   */
  private long mDirtyFlags = -1L;

  public ReportDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 2 is the root slot plus the one mapped id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ReportDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 observed fields agree with onFieldChange always returning false.
    super(bindingComponent, root, 0
    , (ShapeButton) bindings[1]
    );
    this.mboundView0 = (ShapeLinearLayout) bindings[0];
    // The root's tag is cleared, then setRootTag binds the root view to this object.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value marks a pending rebind.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
    // Only id 69 is handled. Other ids return false, and a non-null value that is not a
    // CommunityViewModel throws on the cast.
    if(69 == variableId) {
      setMainViewModel((CommunityViewModel)variable);
    }
    else  {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMainViewModel(@Nullable CommunityViewModel mainViewModel) {
    // The setter only stores the reference. It sets no flag and requests no rebind.
    this.mMainViewModel = mainViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Swapping the flags to zero under the lock is the only effect, after which
      // hasPendingBindings reports false.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
