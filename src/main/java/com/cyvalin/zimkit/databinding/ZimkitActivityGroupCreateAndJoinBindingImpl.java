/*
 * Maps an inflated form layout into typed fields and accepts two variables, a View and a view
 * model, which it only stores. The public constructor collects the views with mapBindings, and the
 * private one casts the slots into the base class and keeps the root itself. Each binding pass
 * reads and clears the dirty flags and sets no view.
 */
package com.cyvalin.zimkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;

/**
 * Binding of layout zimkit_activity_group_create_and_join. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ZimkitActivityGroupCreateAndJoinBindingImpl extends ZimkitActivityGroupCreateAndJoinBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The five ids fill slots 1 to 5 of the mapBindings result, and slot 0 is the root.
    sViewsWithIds.put(R.id.btnStartChat, 1);
    sViewsWithIds.put(R.id.etId, 2);
    sViewsWithIds.put(R.id.etSecond, 3);
    sViewsWithIds.put(R.id.title_bar, 4);
    sViewsWithIds.put(R.id.tvErrorTip, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ZimkitActivityGroupCreateAndJoinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ZimkitActivityGroupCreateAndJoinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 registers no observable fields, so onFieldChange has no change to report.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[1]
        , (android.widget.EditText) bindings[2]
        , (android.widget.EditText) bindings[3]
        , (com.cyvalin.zimkit.common.components.widget.TitleBar) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    // The base constructor takes no root argument, so this class keeps the root LinearLayout from
    // slot 0 itself.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's plain tag, and setRootTag then stores the binding under a separate keyed
    // tag.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only bit 0x4. No setter here raises bit 0x1 or 0x2, and executeBindings tests none of
      // them.
      mDirtyFlags = 0x4L;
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
    // Id 137 is cast to View and id 138 to the view model, so a value of another type throws
    // ClassCastException. Any other id returns false.
    if (137 == variableId) {
      setView((android.view.View) variable);
    }
    else if (138 == variableId) {
      setVm((com.cyvalin.zimkit.components.group.viewmodel.ZIMKitCreateAndJoinGroupVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setView(@Nullable android.view.View view) {
    // Stores the value only: no dirty bit is set and no rebind is requested, so a new value
    // changes no view.
    this.mView = view;
  }

  @Override
  public void setVm(@Nullable com.cyvalin.zimkit.components.group.viewmodel.ZIMKitCreateAndJoinGroupVM vm) {
    this.mVm = vm;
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
      // Clearing the flags is all the pass does, since nothing here reads mView or mVm.
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits stay set until the constructor's invalidateAll narrows them to 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
