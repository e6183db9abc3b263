/*
 * Builds the binding for a dialog holding a RecyclerView and an ImageView under a root
 * LinearLayout. The views are found by id, cast in slot order and handed to the superclass, and
 * then the root is tagged and a rebind is marked pending. setVariable routes id 26 to
 * setCurrencyViewModel, which takes a HomeViewModel and only stores it. invalidateAll sets the
 * dirty flags, guarded by this object's lock, and executeBindings clears them without touching any
 * view.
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
 * Binding of layout currency_dialog. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class CurrencyDialogBindingImpl extends CurrencyDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // currency_rec fills slot 1 and is cast to RecyclerView; deposit_cancel fills slot 2 and is
    // cast to ImageView.
    sViewsWithIds.put(R.id.currency_rec, 1);
    sViewsWithIds.put(R.id.deposit_cancel, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public CurrencyDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CurrencyDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flags, so hasPendingBindings reports true until executeBindings runs.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 26 is accepted; any other id returns false and leaves the stored model unchanged.
    if (26 == variableId) {
      setCurrencyViewModel((com.norvafen.roro.viewmodel.home.HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCurrencyViewModel(@Nullable com.norvafen.roro.viewmodel.home.HomeViewModel currencyViewModel) {
    this.mCurrencyViewModel = currencyViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
