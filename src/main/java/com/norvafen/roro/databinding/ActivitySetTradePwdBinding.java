/*
 * Finds and holds the nine required child views of a LinearLayout root from
 * R.layout.activity_set_trade_pwd: two password fields, a code row with its input, two send-code
 * text views, a tips line, an update button and a back image. The inflate overloads load the
 * layout and call bind. bind looks the children up in a fixed order and constructs the binding
 * only if every one is present. The first absent child stops the search and is reported by
 * resource name in a NullPointerException.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Binds R.layout.activity_set_trade_pwd: a LinearLayout root holding imgBack, etPwd, etPwdAgain, llCode, etCode, sendSmsVerificationCodeBtn, sendEmailVerificationCodeBt, tvCodeTips, btnUpdate.
 */
public final class ActivitySetTradePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwdAgain;

  /**
   * llCode is a LinearLayout that is itself looked up by id. It is a distinct child, not the root.
   */
  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView sendSmsVerificationCodeBtn;

  @NonNull
  public final TextView sendEmailVerificationCodeBt;

  @NonNull
  public final TextView tvCodeTips;

  @NonNull
  public final Button btnUpdate;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found.
   */
  private ActivitySetTradePwdBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack,
      @NonNull EditText etPwd,
      @NonNull EditText etPwdAgain,
      @NonNull LinearLayout llCode,
      @NonNull EditText etCode,
      @NonNull TextView sendSmsVerificationCodeBtn,
      @NonNull TextView sendEmailVerificationCodeBt,
      @NonNull TextView tvCodeTips,
      @NonNull Button btnUpdate) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.etPwd = etPwd;
    this.etPwdAgain = etPwdAgain;
    this.llCode = llCode;
    this.etCode = etCode;
    this.sendSmsVerificationCodeBtn = sendSmsVerificationCodeBtn;
    this.sendEmailVerificationCodeBt = sendEmailVerificationCodeBt;
    this.tvCodeTips = tvCodeTips;
    this.btnUpdate = btnUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetTradePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetTradePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent for layout parameters but never lets the inflater attach. Attaching happens in
    // the next step when requested.
    View root = inflater.inflate(R.layout.activity_set_trade_pwd, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetTradePwdBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that finds nothing breaks out of this block to the error path. Success leaves
    // by return, so code after the block runs only on failure.
    missingId: {
      // Assigning id before each lookup keeps the failing id available after the break.
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.etPwdAgain;
      EditText etPwdAgain = ViewBindings.findChildViewById(rootView, id);
      if (etPwdAgain == null) {
        break missingId;
      }

      id = R.id.llCode;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      // The id names are snake case while the fields are camel case. For example,
      // send_sms_verification_code_btn fills sendSmsVerificationCodeBtn.
      id = R.id.send_sms_verification_code_btn;
      TextView sendSmsVerificationCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsVerificationCodeBtn == null) {
        break missingId;
      }

      id = R.id.send_email_verification_code_bt;
      TextView sendEmailVerificationCodeBt = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailVerificationCodeBt == null) {
        break missingId;
      }

      id = R.id.tvCodeTips;
      TextView tvCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTips == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // Runs only when all nine lookups return non-null. A root that is not a LinearLayout makes
      // the cast throw ClassCastException.
      return new ActivitySetTradePwdBinding((LinearLayout) rootView, imgBack, etPwd, etPwdAgain, llCode, etCode, sendSmsVerificationCodeBtn, sendEmailVerificationCodeBt, tvCodeTips, btnUpdate);
    }
    // For example, if btnUpdate is absent, the first eight lookups pass, id holds R.id.btnUpdate,
    // and the exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
