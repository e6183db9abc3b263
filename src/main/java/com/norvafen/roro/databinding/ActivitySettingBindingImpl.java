/*
 * Fills ActivitySettingBinding for activity_setting. A static table gives each view id a slot. The
 * library's mapBindings walks the inflated tree into a 12-slot array, and the private constructor
 * hands slots 1 to 11 to the parent and keeps slot 0 as the root LinearLayout. Pending work is
 * tracked in mDirtyFlags, which invalidateAll sets and executeBindings clears, both under the
 * object's lock.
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
 * Binding of layout activity_setting. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers must match the cast order in the private constructor. For example,
    // R.id.account_management maps to 1, so bindings[1] becomes accountManagement.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.account_management, 1);
    sViewsWithIds.put(R.id.account_switching, 2);
    sViewsWithIds.put(R.id.as_regards, 3);
    sViewsWithIds.put(R.id.common, 4);
    sViewsWithIds.put(R.id.community_setup, 5);
    sViewsWithIds.put(R.id.lineSwitch, 6);
    sViewsWithIds.put(R.id.log_out, 7);
    sViewsWithIds.put(R.id.market_setting, 8);
    sViewsWithIds.put(R.id.privacy, 9);
    sViewsWithIds.put(R.id.security_setting, 10);
    sViewsWithIds.put(R.id.setting_back, 11);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots cover slot 0 for the root plus the eleven ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.ImageView) bindings[11]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only bit 0x2, enough for hasPendingBindings to report true until executeBindings
      // runs.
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
    // Only id 109 is routed to setSettingViewModel; any other id returns false. A value of the
    // wrong type fails the cast with ClassCastException.
    if (109 == variableId) {
      setSettingViewModel((com.norvafen.roro.viewmodel.MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSettingViewModel(@Nullable com.norvafen.roro.viewmodel.MainViewModel settingViewModel) {
    // Only stores the reference; it sets no dirty bit and requests no rebind.
    this.mSettingViewModel = settingViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reading and zeroing the flags in one locked step is what ends the pending state seen by
    // hasPendingBindings.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all 64 bits set, so the binding counts as pending from construction.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
