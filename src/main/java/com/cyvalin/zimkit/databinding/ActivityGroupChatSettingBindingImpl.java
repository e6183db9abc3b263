/*
 * Implements the group chat settings binding: it locates the eight id-tagged views plus the root,
 * hands them to the abstract parent, and keeps a single dirty flag for rebind scheduling. The
 * public constructor calls mapBindings with sViewsWithIds to fill a nine-slot array, and the
 * private constructor casts each slot into the parent's fields. The layout declares no variables
 * or observable fields, so executeBindings only clears the dirty state and sets no view
 * properties.
 */
package com.cyvalin.zimkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.R;

public class ActivityGroupChatSettingBindingImpl extends ActivityGroupChatSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so these
   * entries run from 1 to 8 and mapBindings is asked for 9 slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.group_set_title_bar, 1);
    sViewsWithIds.put(R.id.group_set_members, 2);
    sViewsWithIds.put(R.id.group_members, 3);
    sViewsWithIds.put(R.id.group_members_count, 4);
    sViewsWithIds.put(R.id.group_chat_members_recyclerview, 5);
    sViewsWithIds.put(R.id.chat_setting, 6);
    sViewsWithIds.put(R.id.do_not_disturb, 7);
    sViewsWithIds.put(R.id.pin_chat, 8);
  }

  public ActivityGroupChatSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree under root and stores each view whose id appears in
    // sViewsWithIds at that id's slot. A new view needs both a map entry and a larger count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityGroupChatSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the parent constructor's parameter order, not slot order. For example,
    // chatSetting comes first but is read from bindings[6]. The 0 means no observable fields are
    // tracked.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[6]
        , (com.cyvalin.zimkit.components.message.ui.AsynchronousSwitch) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (com.cyvalin.zimkit.common.components.widget.TitleBar) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.cyvalin.zimkit.components.message.ui.AsynchronousSwitch) bindings[8]
        );
    // Clears the layout marker tag that mapping has already consumed; setRootTag then records this
    // binding on the root view.
    this.main.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so the first executeBindings pass is
    // scheduled right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag ("any" in the mapping below). Setting it replaces the all-ones
        // start value, so mDirtyFlags is exactly 1 until executeBindings clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports true from construction or any invalidateAll call until executeBindings resets the
    // flags to 0.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable id is checked, so this returns true for every id and ignores the value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and resetting under the same lock means an invalidateAll from another thread cannot
    // slip in between the read and the reset.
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
