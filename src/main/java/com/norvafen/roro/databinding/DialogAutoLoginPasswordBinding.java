/*
 * Binds dialog_auto_login_password, whose root is a LinearLayout, to typed fields for the password
 * input, a visibility icon, and the cancel and confirm texts. inflate delegates to bind, and bind
 * either returns a fully populated holder or throws naming the missing view. The holder only looks
 * views up; listeners and text are left to whoever uses it.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class DialogAutoLoginPasswordBinding implements ViewBinding {
  /**
   * The root type is LinearLayout, so bind casts to that type and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView passwordVisibleIcon;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Only bind calls this constructor, after all four views have been found.
   */
  private DialogAutoLoginPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etPassword, @NonNull ImageView passwordVisibleIcon,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.passwordVisibleIcon = passwordVisibleIcon;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns this layout's root; attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.dialog_auto_login_password, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoLoginPasswordBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Four lookups, in field order. For example, if the layout lacks passwordVisibleIcon,
    // etPassword has already been found, but the exception names passwordVisibleIcon and the two
    // text views are not searched.
    missingId: {
      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.passwordVisibleIcon;
      ImageView passwordVisibleIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordVisibleIcon == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new DialogAutoLoginPasswordBinding((LinearLayout) rootView, etPassword,
          passwordVisibleIcon, tvCancel, tvConfirm);
    }
    // Turns the id held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
