/*
 * Holds typed references to the children of the activity_auto_login layout, so callers avoid
 * repeated lookups. The inflate overloads build the layout and hand its root to bind. bind finds
 * each required child by id and builds the holder only if every one is present; otherwise it
 * throws, naming the first id it could not find. getRoot returns the top LinearLayout, which the
 * caller sets as content or adds to a parent.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is final
 * and set exactly once.
 */
public final class ActivityAutoLoginBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the given root to LinearLayout, so a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupLoginVerification;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgBiometry;

  @NonNull
  public final ImageView imgDurationNext;

  @NonNull
  public final ImageView imgNoVerification;

  @NonNull
  public final RelativeLayout rowBiometry;

  @NonNull
  public final RelativeLayout rowDuration;

  @NonNull
  public final RelativeLayout rowNoVerification;

  @NonNull
  public final SwitchCompat switchAutoLogin;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvVerificationDescription;

  private ActivityAutoLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupLoginVerification, @NonNull ImageView imgBack,
      @NonNull ImageView imgBiometry, @NonNull ImageView imgDurationNext,
      @NonNull ImageView imgNoVerification, @NonNull RelativeLayout rowBiometry,
      @NonNull RelativeLayout rowDuration, @NonNull RelativeLayout rowNoVerification,
      @NonNull SwitchCompat switchAutoLogin, @NonNull TextView tvDuration,
      @NonNull TextView tvVerificationDescription) {
    this.rootView = rootView;
    this.groupLoginVerification = groupLoginVerification;
    this.imgBack = imgBack;
    this.imgBiometry = imgBiometry;
    this.imgDurationNext = imgDurationNext;
    this.imgNoVerification = imgNoVerification;
    this.rowBiometry = rowBiometry;
    this.rowDuration = rowDuration;
    this.rowNoVerification = rowNoVerification;
    this.switchAutoLogin = switchAutoLogin;
    this.tvDuration = tvDuration;
    this.tvVerificationDescription = tvVerificationDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // parent without adding the view; the add happens below, and only on request.
    View root = inflater.inflate(R.layout.activity_auto_login, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoLoginBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the id being searched, so after a break it still names the
    // view that was missing.
    int id;
    // A null lookup breaks out of this block to the throw below; only the return at the end of the
    // block avoids it. The checks run in the order written, so the first absent id is the one
    // reported.
    missingId: {
      id = R.id.groupLoginVerification;
      LinearLayout groupLoginVerification = ViewBindings.findChildViewById(rootView, id);
      if (groupLoginVerification == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBiometry;
      ImageView imgBiometry = ViewBindings.findChildViewById(rootView, id);
      if (imgBiometry == null) {
        break missingId;
      }

      id = R.id.imgDurationNext;
      ImageView imgDurationNext = ViewBindings.findChildViewById(rootView, id);
      if (imgDurationNext == null) {
        break missingId;
      }

      id = R.id.imgNoVerification;
      ImageView imgNoVerification = ViewBindings.findChildViewById(rootView, id);
      if (imgNoVerification == null) {
        break missingId;
      }

      id = R.id.rowBiometry;
      RelativeLayout rowBiometry = ViewBindings.findChildViewById(rootView, id);
      if (rowBiometry == null) {
        break missingId;
      }

      id = R.id.rowDuration;
      RelativeLayout rowDuration = ViewBindings.findChildViewById(rootView, id);
      if (rowDuration == null) {
        break missingId;
      }

      id = R.id.rowNoVerification;
      RelativeLayout rowNoVerification = ViewBindings.findChildViewById(rootView, id);
      if (rowNoVerification == null) {
        break missingId;
      }

      id = R.id.switchAutoLogin;
      SwitchCompat switchAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoLogin == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvVerificationDescription;
      TextView tvVerificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationDescription == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the passed root itself becomes
      // rootView.
      return new ActivityAutoLoginBinding((LinearLayout) rootView, groupLoginVerification, imgBack,
          imgBiometry, imgDurationNext, imgNoVerification, rowBiometry, rowDuration,
          rowNoVerification, switchAutoLogin, tvDuration, tvVerificationDescription);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in NullPointerException instead of a partly filled holder, so every
    // public field is non-null once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
