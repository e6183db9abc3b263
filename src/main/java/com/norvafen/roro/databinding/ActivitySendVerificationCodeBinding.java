/*
 * Finds and holds five required child views of a LinearLayout root laid out by
 * R.layout.activity_send_verification_code, including a VerificationCodeView from the com.tuo
 * custom view library. Both inflate overloads end in bind. bind looks each child up by id in a
 * fixed order and builds the binding only when all five are found. The first missing child ends
 * the search, and its resource name goes into a NullPointerException.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;
import com.tuo.customview.VerificationCodeView;

/**
 * Binds R.layout.activity_send_verification_code: a LinearLayout root holding imgBack, tvTitle, verificationCode, resendTextView, immediateVerification.
 */
public final class ActivitySendVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VerificationCodeView verificationCode;

  @NonNull
  public final TextView resendTextView;

  @NonNull
  public final TextView immediateVerification;

  private ActivitySendVerificationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack,
      @NonNull TextView tvTitle,
      @NonNull VerificationCodeView verificationCode,
      @NonNull TextView resendTextView,
      @NonNull TextView immediateVerification) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvTitle = tvTitle;
    this.verificationCode = verificationCode;
    this.resendTextView = resendTextView;
    this.immediateVerification = immediateVerification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout parameters. Adding to
    // the parent is done below when asked.
    View root = inflater.inflate(R.layout.activity_send_verification_code, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendVerificationCodeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. The block
    // itself ends only by returning a binding.
    missingId: {
      // id is set before each lookup, so when a lookup fails it still names the view that was not
      // found.
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.verification_code;
      VerificationCodeView verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      id = R.id.resend_text_view;
      TextView resendTextView = ViewBindings.findChildViewById(rootView, id);
      if (resendTextView == null) {
        break missingId;
      }

      id = R.id.immediate_verification;
      TextView immediateVerification = ViewBindings.findChildViewById(rootView, id);
      if (immediateVerification == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ActivitySendVerificationCodeBinding((LinearLayout) rootView, imgBack, tvTitle, verificationCode, resendTextView, immediateVerification);
    }
    // Turns the saved id into its resource name. For example, if tvTitle is absent, id still holds
    // R.id.tvTitle, and the message reads "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
