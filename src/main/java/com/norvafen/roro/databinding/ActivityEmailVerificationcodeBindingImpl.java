/*
 * Maps an inflated activity_email_verificationcode view tree onto the typed fields of
 * ActivityEmailVerificationcodeBinding and tracks whether a rebind is pending. The public
 * constructor has mapBindings fill a six-slot array. Slot 0 is the root LinearLayout and slots 1
 * to 5 are the views listed in sViewsWithIds. The private constructor passes those slots, cast, to
 * the superclass. Dirty flags, guarded by this object's monitor, are set by invalidateAll,
 * reported by hasPendingBindings and cleared by executeBindings.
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
 * Binding of layout activity_email_verificationcode. The layout binds no expressions: the views are found by id, and
 * the variables are only stored.
 */
public class ActivityEmailVerificationcodeBindingImpl extends ActivityEmailVerificationcodeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id is given the array slot the private constructor reads for it. For example,
    // R.id.verification_code goes to slot 5, which is cast to VerificationCodeView, so a view of
    // another type under that id throws ClassCastException during construction.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.email_verification_address, 1);
    sViewsWithIds.put(R.id.email_verification_back, 2);
    sViewsWithIds.put(R.id.resend_text_view, 3);
    sViewsWithIds.put(R.id.send_confirmation_email, 4);
    sViewsWithIds.put(R.id.verification_code, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityEmailVerificationcodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityEmailVerificationcodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (com.hjq.shape.view.ShapeButton) bindings[4]
        , (com.tuo.customview.VerificationCodeView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared once mapping has used it. setRootTag then records this binding on
    // the root view, so a later bind on that view finds it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 marks a full invalidation; any nonzero value keeps hasPendingBindings true until
      // executeBindings runs.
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
    // Only variable id 38 is accepted and returns true; any other id leaves the binding unchanged
    // and returns false. A null variable passes the cast, but an object of another type throws
    // ClassCastException.
    if (38 == variableId) {
      setEmailverViewModel((com.norvafen.roro.viewmodel.login.EmailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEmailverViewModel(@Nullable com.norvafen.roro.viewmodel.login.EmailViewModel emailverViewModel) {
    // The reference is stored only: no dirty bit is set and no rebind is requested.
    this.mEmailverViewModel = emailverViewModel;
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
   * The field is set to all ones right after the superclass constructor returns, then narrowed to
   * 0x2 by invalidateAll at the end of the constructor. Either way it is nonzero, so a new binding
   * reports pending work.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
