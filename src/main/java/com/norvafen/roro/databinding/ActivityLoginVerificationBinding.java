/*
 * Holds typed references to the eight views of the activity_login_verification layout, whose root
 * is a RelativeLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each child once by ID and hands all of them to the private constructor, so callers
 * reach views through the final fields. bind only returns a binding when every view is found and
 * throws otherwise, so each field of an instance is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvafen.roro.R;

public final class ActivityLoginVerificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout biometryContainer;

  @NonNull
  public final ShapeableImageView imgAvatar;

  @NonNull
  public final ImageView imgBiometry;

  @NonNull
  public final TextView tvRelogin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVerifyPassword;

  @NonNull
  public final LinearLayout userContainer;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private ActivityLoginVerificationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout biometryContainer, @NonNull ShapeableImageView imgAvatar,
      @NonNull ImageView imgBiometry, @NonNull TextView tvRelogin, @NonNull TextView tvTitle,
      @NonNull TextView tvUserName, @NonNull TextView tvVerifyPassword,
      @NonNull LinearLayout userContainer) {
    this.rootView = rootView;
    this.biometryContainer = biometryContainer;
    this.imgAvatar = imgAvatar;
    this.imgBiometry = imgBiometry;
    this.tvRelogin = tvRelogin;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.tvVerifyPassword = tvVerifyPassword;
    this.userContainer = userContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; the
    // caller must set it as content or add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater can still use parent to build the root's
    // layout params while the attach happens below; parent must be non-null whenever
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_login_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginVerificationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Views are checked in field order and only the first absent one is reported: if imgAvatar and
    // tvTitle were both missing, the message would name imgAvatar.
    missingId: {
      id = R.id.biometryContainer;
      LinearLayout biometryContainer = ViewBindings.findChildViewById(rootView, id);
      if (biometryContainer == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ShapeableImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgBiometry;
      ImageView imgBiometry = ViewBindings.findChildViewById(rootView, id);
      if (imgBiometry == null) {
        break missingId;
      }

      id = R.id.tvRelogin;
      TextView tvRelogin = ViewBindings.findChildViewById(rootView, id);
      if (tvRelogin == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvVerifyPassword;
      TextView tvVerifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyPassword == null) {
        break missingId;
      }

      id = R.id.userContainer;
      LinearLayout userContainer = ViewBindings.findChildViewById(rootView, id);
      if (userContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityLoginVerificationBinding((RelativeLayout) rootView, biometryContainer,
          imgAvatar, imgBiometry, tvRelogin, tvTitle, tvUserName, tvVerifyPassword, userContainer);
    }
    // getResourceName turns the numeric ID into its package:type/name form so that the exception
    // names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
