/*
 * Exposes every required view of the trade-password input dialog: six DeleteInvokeEditText fields,
 * each paired in lookup order with a plain View, plus an error text, a forget-password text, and
 * cancel and confirm buttons. bind walks the sixteen child ids in a fixed order, from etPwd1,
 * view1 through etPwd6, view6, then tvTradePwdError, tvForgetPwd, btnCancel and btnConfirm, and
 * stops at the first one that is absent. An instance holds only these references and the root.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;
import com.norvafen.roro.ui.widget.DeleteInvokeEditText;

/**
 * Binds R.layout.dialog_trade_pwd_input: a LinearLayout root holding etPwd1, view1, etPwd2, view2, etPwd3, view3, etPwd4, view4, etPwd5, view5, etPwd6, view6, tvTradePwdError, tvForgetPwd, btnCancel, btnConfirm.
 */
public final class DialogTradePwdInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById is generic, so a view found under this id that is not a DeleteInvokeEditText
   * fails with a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final DeleteInvokeEditText etPwd1;

  /**
   * Declared only as View, so a view of any type with this id satisfies bind.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final DeleteInvokeEditText etPwd2;

  @NonNull
  public final View view2;

  @NonNull
  public final DeleteInvokeEditText etPwd3;

  @NonNull
  public final View view3;

  @NonNull
  public final DeleteInvokeEditText etPwd4;

  @NonNull
  public final View view4;

  @NonNull
  public final DeleteInvokeEditText etPwd5;

  @NonNull
  public final View view5;

  @NonNull
  public final DeleteInvokeEditText etPwd6;

  @NonNull
  public final View view6;

  /**
   * It comes after the sixth field pair in the lookup order, so it is checked only once all twelve
   * password views have been found.
   */
  @NonNull
  public final TextView tvTradePwdError;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  /**
   * The parameter order must match the argument order in bind's constructor call; the six
   * View-typed and six DeleteInvokeEditText-typed parameters share types, so swapping, say, view1
   * and view2 would still compile.
   */
  private DialogTradePwdInputBinding(@NonNull LinearLayout rootView,
      @NonNull DeleteInvokeEditText etPwd1,
      @NonNull View view1,
      @NonNull DeleteInvokeEditText etPwd2,
      @NonNull View view2,
      @NonNull DeleteInvokeEditText etPwd3,
      @NonNull View view3,
      @NonNull DeleteInvokeEditText etPwd4,
      @NonNull View view4,
      @NonNull DeleteInvokeEditText etPwd5,
      @NonNull View view5,
      @NonNull DeleteInvokeEditText etPwd6,
      @NonNull View view6,
      @NonNull TextView tvTradePwdError,
      @NonNull TextView tvForgetPwd,
      @NonNull Button btnCancel,
      @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.etPwd1 = etPwd1;
    this.view1 = view1;
    this.etPwd2 = etPwd2;
    this.view2 = view2;
    this.etPwd3 = etPwd3;
    this.view3 = view3;
    this.etPwd4 = etPwd4;
    this.view4 = view4;
    this.etPwd5 = etPwd5;
    this.view5 = view5;
    this.etPwd6 = etPwd6;
    this.view6 = view6;
    this.tvTradePwdError = tvTradePwdError;
    this.tvForgetPwd = tvForgetPwd;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTradePwdInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTradePwdInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, parent only supplies layout params here; attaching is
    // explicit, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_trade_pwd_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTradePwdInputBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in declaration order; if etPwd1 through view3 are present but etPwd4 is absent,
    // the exception names etPwd4 and the remaining lookups are skipped.
    missingId: {
      id = R.id.etPwd1;
      DeleteInvokeEditText etPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (etPwd1 == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.etPwd2;
      DeleteInvokeEditText etPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (etPwd2 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.etPwd3;
      DeleteInvokeEditText etPwd3 = ViewBindings.findChildViewById(rootView, id);
      if (etPwd3 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.etPwd4;
      DeleteInvokeEditText etPwd4 = ViewBindings.findChildViewById(rootView, id);
      if (etPwd4 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.etPwd5;
      DeleteInvokeEditText etPwd5 = ViewBindings.findChildViewById(rootView, id);
      if (etPwd5 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.etPwd6;
      DeleteInvokeEditText etPwd6 = ViewBindings.findChildViewById(rootView, id);
      if (etPwd6 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.tvTradePwdError;
      TextView tvTradePwdError = ViewBindings.findChildViewById(rootView, id);
      if (tvTradePwdError == null) {
        break missingId;
      }

      id = R.id.tvForgetPwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; the sixteen children found are passed by
      // position in the constructor's order.
      return new DialogTradePwdInputBinding((LinearLayout) rootView, etPwd1, view1, etPwd2, view2, etPwd3, view3, etPwd4, view4, etPwd5, view5, etPwd6, view6, tvTradePwdError, tvForgetPwd, btnCancel, btnConfirm);
    }
    // id still holds the last value assigned before the break, which is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
