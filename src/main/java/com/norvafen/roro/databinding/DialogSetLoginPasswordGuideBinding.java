/*
 * Binds the dialog_set_login_password_guide layout, whose root is a FrameLayout, to two TextView
 * fields. inflate builds the view tree and hands its root to bind. bind finds both children by id
 * and builds the instance, or throws a NullPointerException that names the first id not found.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class DialogSetLoginPasswordGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view under this id must be a TextView or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView btnSetLoginPassword;

  @NonNull
  public final TextView tvSetLoginPasswordLater;

  private DialogSetLoginPasswordGuideBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnSetLoginPassword, @NonNull TextView tvSetLoginPasswordLater) {
    this.rootView = rootView;
    this.btnSetLoginPassword = btnSetLoginPassword;
    this.tvSetLoginPasswordLater = tvSetLoginPasswordLater;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetLoginPasswordGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetLoginPasswordGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; attaching, when asked for, happens below.
    View root = inflater.inflate(R.layout.dialog_set_login_password_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetLoginPasswordGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // btn_set_login_password is checked before tv_set_login_password_later, so when both are
    // absent the message names the former and the latter is never searched.
    missingId: {
      id = R.id.btn_set_login_password;
      TextView btnSetLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnSetLoginPassword == null) {
        break missingId;
      }

      id = R.id.tv_set_login_password_later;
      TextView tvSetLoginPasswordLater = ViewBindings.findChildViewById(rootView, id);
      if (tvSetLoginPasswordLater == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a root of any other layout class, a
      // ConstraintLayout for instance, throws ClassCastException.
      return new DialogSetLoginPasswordGuideBinding((FrameLayout) rootView, btnSetLoginPassword,
          tvSetLoginPasswordLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
