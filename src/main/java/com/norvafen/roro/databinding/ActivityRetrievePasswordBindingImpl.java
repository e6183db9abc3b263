/*
 * Gives typed access to the 19 id'd views of the activity_retrieve_password layout and stores a
 * RetrievePasswordViewModel. The static table gives each id a slot from 1 to 19. The public
 * constructor builds a 20-slot array from the inflated root, and the private constructor casts
 * each slot to its widget class in the same order as the parent constructor's parameters.
 * setVariable accepts id 97 only. A flag word, read and written under this object's lock, tells
 * whether a rebind is pending and is cleared by executeBindings.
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
 * Binding of layout activity_retrieve_password. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ActivityRetrievePasswordBindingImpl extends ActivityRetrievePasswordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slot numbers here must match the indexes read in the private constructor. For example,
    // country_code is slot 3 and is cast to ShapeTextView, so moving an entry without changing the
    // casts would hand the wrong view to a field.
    sViewsWithIds.put(R.id.bt_email, 1);
    sViewsWithIds.put(R.id.bt_phoen, 2);
    sViewsWithIds.put(R.id.country_code, 3);
    sViewsWithIds.put(R.id.country_code_layout, 4);
    sViewsWithIds.put(R.id.country_codee, 5);
    sViewsWithIds.put(R.id.email_code, 6);
    sViewsWithIds.put(R.id.email_layout, 7);
    sViewsWithIds.put(R.id.email_Number, 8);
    sViewsWithIds.put(R.id.emailViewLine, 9);
    sViewsWithIds.put(R.id.llTabs, 10);
    sViewsWithIds.put(R.id.mail_send_code, 11);
    sViewsWithIds.put(R.id.phone_layout, 12);
    sViewsWithIds.put(R.id.phone_number, 13);
    sViewsWithIds.put(R.id.phoneViewLine, 14);
    sViewsWithIds.put(R.id.retrieve_back, 15);
    sViewsWithIds.put(R.id.send_code, 16);
    sViewsWithIds.put(R.id.tvEmail, 17);
    sViewsWithIds.put(R.id.tvPhone, 18);
    sViewsWithIds.put(R.id.verification_code, 19);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityRetrievePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 20 covers the root at slot 0 plus the 19 mapped ids. A smaller size would leave the
    // highest slots out of the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private ActivityRetrievePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes the views positionally. Slots 9 and 14 are plain View lines, and slots 6, 8, 13 and
    // 19 are ShapeEditText inputs.
    super(bindingComponent, root, 0
        , (com.hjq.shape.view.ShapeButton) bindings[1]
        , (com.hjq.shape.view.ShapeButton) bindings[2]
        , (com.hjq.shape.view.ShapeTextView) bindings[3]
        , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[4]
        , (com.hjq.shape.view.ShapeTextView) bindings[5]
        , (com.hjq.shape.view.ShapeEditText) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (com.hjq.shape.view.ShapeEditText) bindings[8]
        , (android.view.View) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (com.hjq.shape.view.ShapeEditText) bindings[13]
        , (android.view.View) bindings[14]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (com.hjq.shape.view.ShapeEditText) bindings[19]
        );
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets bit 0x2 inside the lock, then requestRebind asks the base class for a pass. The bit
      // stays set until executeBindings clears it.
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
    // Returns true only for id 97. A non-null value of another type makes the cast throw
    // ClassCastException, and null is accepted and stored.
    if (97 == variableId) {
      setRetrievepasswordViewModel((com.norvafen.roro.viewmodel.login.RetrievePasswordViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRetrievepasswordViewModel(@Nullable com.norvafen.roro.viewmodel.login.RetrievePasswordViewModel retrievepasswordViewModel) {
    // Only keeps the reference: no flag is set and no rebind is requested, so views keep their
    // current state.
    this.mRetrievepasswordViewModel = retrievepasswordViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and zeroes the flags in one locked step. The copy is not used further, so a pass
      // ends the pending state without changing any view.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
