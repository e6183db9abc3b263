/*
 * Implements the private chat settings binding by mapping the root and eight id-tagged views into
 * a nine-slot array, then casting each slot into the matching parent field. A single dirty bit
 * tracks whether a rebind is pending: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it. The layout has no variables or observable fields, so no view property
 * is written during a rebind.
 */
package com.cyvalin.zimkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;

public class ActivityPrivateChatSettingBindingImpl extends ActivityPrivateChatSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Gives each id its slot index. Slot 0 is left for the root, which is why the indices run from 1
   * to 8 and the array holds 9.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.content, 2);
    sViewsWithIds.put(R.id.contact_info, 3);
    sViewsWithIds.put(R.id.contact_icon, 4);
    sViewsWithIds.put(R.id.contact_name, 5);
    sViewsWithIds.put(R.id.chat_setting, 6);
    sViewsWithIds.put(R.id.do_not_disturb, 7);
    sViewsWithIds.put(R.id.pin_chat, 8);
  }

  public ActivityPrivateChatSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings searches the tree under root and places each view listed in sViewsWithIds at its
    // slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityPrivateChatSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts are paired by parameter order: contactIcon comes second but reads bindings[4], and
    // main reads bindings[0], the root. The 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (com.cyvalin.zimkit.components.message.ui.AsynchronousSwitch) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.cyvalin.zimkit.components.message.ui.AsynchronousSwitch) bindings[8]
        , (com.cyvalin.zimkit.common.components.widget.TitleBar) bindings[1]
        );
    // Drops the layout marker tag from the root after mapping; setRootTag then associates this
    // binding with the root.
    this.main.setTag(null);
    setRootTag(root);
    // Guarantees one pending rebind right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only flag 0 ("any") exists, so dirty means exactly 0x1L after this call.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Stays true until executeBindings zeroes the flags.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts every variable id without storing anything, returning true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The read and reset happen under one lock, so a concurrent invalidateAll cannot be lost
    // between them.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): any
    flag mapping end*/
}
