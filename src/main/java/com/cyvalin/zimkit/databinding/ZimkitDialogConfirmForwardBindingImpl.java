/*
 * Maps a confirmation dialog layout into typed fields: two buttons as TextViews, a name, content,
 * icon, title and two plain Views used as dividers. It keeps the root LinearLayout itself and runs
 * binding passes that only clear the dirty flags. The public constructor collects the views
 * through mapBindings, and the private one casts and stores them, then calls invalidateAll.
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
 * Binding of layout zimkit_dialog_confirm_forward. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ZimkitDialogConfirmForwardBindingImpl extends ZimkitDialogConfirmForwardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The eight ids fill slots 1 to 8 of the mapped array, and slot 0 is the root.
    sViewsWithIds.put(R.id.cancel, 1);
    sViewsWithIds.put(R.id.center, 2);
    sViewsWithIds.put(R.id.confirm, 3);
    sViewsWithIds.put(R.id.forwardContent, 4);
    sViewsWithIds.put(R.id.forwardHorLine, 5);
    sViewsWithIds.put(R.id.forwardIcon, 6);
    sViewsWithIds.put(R.id.forwardName, 7);
    sViewsWithIds.put(R.id.title, 8);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ZimkitDialogConfirmForwardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus eight ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ZimkitDialogConfirmForwardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the type its base parameter expects, so slots 2 and 5 are plain Views.
    // The 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        );
    // The base class has no field for the root, so slot 0 is kept here.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's plain tag, and setRootTag then stores this binding under a separate keyed
    // tag.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the all-ones start value with bit 0x1 and schedules a binding pass.
      mDirtyFlags = 0x1L;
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
    // No variable belongs to this layout, so every id gets false.
    variableSet = false;
    return variableSet;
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
      // The pass only zeroes the flags, and no view is changed.
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all bits set, so the binding counts as pending from creation.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
