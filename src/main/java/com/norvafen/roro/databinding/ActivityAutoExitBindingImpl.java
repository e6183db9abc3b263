/*
 * Concrete binding for the auto-exit layout: a static table gives each of 14 view ids a slot from
 * 1 to 14. mapBindings collects the views into a 15-slot array with the root LinearLayout at 0,
 * and the constructor passes them, cast, to ActivityAutoExitBinding. A synchronized dirty-flag
 * word is set by invalidateAll, read by hasPendingBindings and cleared by executeBindings, while
 * setVariable and setAutoViewModel store the view model.
 */
package com.norvafen.roro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyViewModel;

public class ActivityAutoExitBindingImpl
  extends ActivityAutoExitBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * The slot numbers in this table, the size 15 passed to mapBindings and the indices in the
   * constructor must change together.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.market_setting_back, 1);
    sViewsWithIds.put(R.id.auto_five_minutes, 2);
    sViewsWithIds.put(R.id.auto_five_img, 3);
    sViewsWithIds.put(R.id.auto_fifteen_minutes, 4);
    sViewsWithIds.put(R.id.auto_fifteen_img, 5);
    sViewsWithIds.put(R.id.auto_thirty_minutes, 6);
    sViewsWithIds.put(R.id.auto_thirty_img, 7);
    sViewsWithIds.put(R.id.auto_keep_logged_ins, 8);
    sViewsWithIds.put(R.id.auto_keep_logged_img, 9);
    sViewsWithIds.put(R.id.introducer_radioGroup, 10);
    sViewsWithIds.put(R.id.radio_button_one, 11);
    sViewsWithIds.put(R.id.radio_button_two, 12);
    sViewsWithIds.put(R.id.radio_button_o, 13);
    sViewsWithIds.put(R.id.radio_button_oo, 14);
  }
  /**
   * All bits are set until the constructor's invalidateAll replaces the value with 2.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final LinearLayout mboundView0;

  public ActivityAutoExitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivityAutoExitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the superclass, not slot order. For example, radioButtonO receives
    // slot 13 and radioButtonOne receives slot 11, exactly as the table assigns them.
    super(bindingComponent, root, 0, (ImageView)bindings[5], (ShapeRelativeLayout)bindings[4], (ImageView)bindings[3], (ShapeRelativeLayout)bindings[2], (ImageView)bindings[9], (ShapeRelativeLayout)bindings[8], (ImageView)bindings[7], (ShapeRelativeLayout)bindings[6], (RadioGroup)bindings[10], (ImageView)bindings[1], (RadioButton)bindings[13], (RadioButton)bindings[11], (RadioButton)bindings[14], (RadioButton)bindings[12]);

    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigned, not OR-ed, under the lock so other threads see the whole 64-bit value;
      // requestRebind is called after leaving the lock.
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    } 
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 13 sets the model. For example, setVariable(13, null) clears it and returns true,
    // while any other id returns false with no change.
    if (13 == variableId) {
      setAutoViewModel((MyViewModel)variable);
    } else {

      variableSet = false;
    } 
    return variableSet;
  }

  @Override
  public void setAutoViewModel(@Nullable MyViewModel AutoViewModel) {
    this.mAutoViewModel = AutoViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observed field can report a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears the flags under the lock, after which hasPendingBindings returns false until the next
    // invalidateAll.
    synchronized (this) {
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
  }
}
