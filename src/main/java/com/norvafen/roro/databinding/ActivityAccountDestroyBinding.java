/*
 * Binds the account-destroy screen layout to typed view references. inflate builds the view tree
 * and hands its root to bind, which looks up six required child views by id and returns an
 * immutable holder whose fields point at them. bind fails fast with a NullPointerException naming
 * the first id it cannot find, so a layout edit that drops or renames one of these ids surfaces
 * when the screen is inflated. The root must be a ConstraintLayout, since bind casts it.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class ActivityAccountDestroyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDestroy;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvWarning;

  private ActivityAccountDestroyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDestroy, @NonNull ConstraintLayout clHeader,
      @NonNull ImageView imgBack, @NonNull ImageView imgWarning, @NonNull TextView tvTips1,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.btnDestroy = btnDestroy;
    this.clHeader = clHeader;
    this.imgBack = imgBack;
    this.imgWarning = imgWarning;
    this.tvTips1 = tvTips1;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDestroyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDestroyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because an inflater asked to attach returns the parent,
    // and bind would then look up ids under the wrong root. Attachment is done by hand below
    // instead, so parent must be non-null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.activity_account_destroy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDestroyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnDestroy;
      TextView btnDestroy = ViewBindings.findChildViewById(rootView, id);
      if (btnDestroy == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgWarning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.tvTips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      return new ActivityAccountDestroyBinding((ConstraintLayout) rootView, btnDestroy, clHeader,
          imgBack, imgWarning, tvTips1, tvWarning);
    }
    // Reached only by a break, with id still holding the last id tried; for example, if imgBack is
    // absent, id equals R.id.imgBack and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
