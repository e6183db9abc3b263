/*
 * Implements the data binding for activity_language, with no bound expressions. mapBindings fills
 * a sixteen-slot array with the root and fifteen views by id, and the private constructor casts
 * slots 1 to 15 into the superclass fields in order. The binding keeps one piece of state,
 * mDirtyFlags, which the constructor's invalidateAll sets, hasPendingBindings reads and
 * executeBindings clears, always while holding the lock on the binding.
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
 * Binding of layout activity_language. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ActivityLanguageBindingImpl extends ActivityLanguageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The fifteen ids take slots 1 to 15 in the same order as the superclass constructor
    // parameters; slot 0 holds the root LinearLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl1, 1);
    sViewsWithIds.put(R.id.cl2, 2);
    sViewsWithIds.put(R.id.cl3, 3);
    sViewsWithIds.put(R.id.cl_theme_day, 4);
    sViewsWithIds.put(R.id.cl_theme_night, 5);
    sViewsWithIds.put(R.id.cl_theme_system, 6);
    sViewsWithIds.put(R.id.img1, 7);
    sViewsWithIds.put(R.id.img2, 8);
    sViewsWithIds.put(R.id.img3, 9);
    sViewsWithIds.put(R.id.img_theme_day, 10);
    sViewsWithIds.put(R.id.img_theme_night, 11);
    sViewsWithIds.put(R.id.img_theme_system, 12);
    sViewsWithIds.put(R.id.market_setting_back, 13);
    sViewsWithIds.put(R.id.screen_keep_on_item, 14);
    sViewsWithIds.put(R.id.screen_keep_on_switch, 15);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is the root plus fifteen mapped views; a count smaller than the highest slot plus one
    // would leave no room for slot 15.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private ActivityLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.RelativeLayout) bindings[14]
        , (androidx.appcompat.widget.SwitchCompat) bindings[15]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's plain tag, then setRootTag records this binding on the root so it can be
    // found from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2L is nonzero, so hasPendingBindings reports true until executeBindings resets the
      // flags.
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
    // Only id 63 is handled and any other id gives false; a non-null object under 63 that is not a
    // MyViewModel fails the cast.
    if (63 == variableId) {
      setLanguageViewModel((com.norvafen.roro.viewmodel.MyViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLanguageViewModel(@Nullable com.norvafen.roro.viewmodel.MyViewModel languageViewModel) {
    // Only stores the value; no flag is set and no rebind is requested.
    this.mLanguageViewModel = languageViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false: the superclass was given 0 local fields, so there are no observed fields to
    // report.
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
   * Starts with every bit set, so the binding counts as pending even before the constructor's
   * invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
