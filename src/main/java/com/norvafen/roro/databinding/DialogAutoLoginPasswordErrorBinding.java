/*
 * Binds dialog_auto_login_password_error, a LinearLayout root with three text views:
 * forgot-password, message and retry. Callers either inflate through one of the overloads or bind
 * an existing root. Both paths end in the same id checks, so a holder exists only when all three
 * views are present.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class DialogAutoLoginPasswordErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvRetry;

  private DialogAutoLoginPasswordErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvMessage, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.tvForgotPassword = tvForgotPassword;
    this.tvMessage = tvMessage;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoLoginPasswordErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's layout_ attributes are not applied
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoLoginPasswordErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root, because attach is false. parent, if given, only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.dialog_auto_login_password_error, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes addView throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoLoginPasswordErrorBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // The three ids are checked in order, and the first absent one ends the search. If tvMessage
    // is missing, tvRetry is not looked up at all.
    missingId: {
      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout for this cast to succeed.
      return new DialogAutoLoginPasswordErrorBinding((LinearLayout) rootView, tvForgotPassword,
          tvMessage, tvRetry);
    }
    // Reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
