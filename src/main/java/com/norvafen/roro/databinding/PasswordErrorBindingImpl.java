/*
 * Concrete binding for the password_error layout. Its only mapped view is the root
 * ShapeLinearLayout, so mapBindings fills a one-slot array. A dirty-flag word, locked on this
 * object, is set by invalidateAll and cleared by executeBindings, and hasPendingBindings reports
 * whether it is nonzero. Setting the MainViewModel stores it without scheduling a rebind.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.norvafen.roro.viewmodel.MainViewModel;

public class PasswordErrorBindingImpl extends PasswordErrorBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Both are null: there are no included layouts and no child views mapped by id.
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final ShapeLinearLayout mboundView0;

  /**
   * All bits start set, so the binding counts as pending from creation.
   */
  private long mDirtyFlags = -1L;

  public PasswordErrorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 1 is the single slot for the root, since no child ids are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private PasswordErrorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 observed fields match onFieldChange always returning false.
    super(bindingComponent, root, 0
    );
    this.mboundView0 = (ShapeLinearLayout) bindings[0];
    // The root's tag is cleared before setRootTag associates the root with this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only the nonzero-ness of this value is ever tested.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The flag is read under the lock that guards its writes, so changes made on other threads are
    // visible.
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
    // Id 69 is the only accepted id. Any other returns false, and a non-null argument of another
    // type fails the cast.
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
    // Only the field is assigned. No rebind is requested.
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
      // Resetting the flag to zero is all this does, after which hasPendingBindings returns false.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
