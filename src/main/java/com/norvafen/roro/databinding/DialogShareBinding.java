/*
 * Binds the dialog_share layout to the imgRoRo ImageView and the tvCancel TextView under a
 * ConstraintLayout root. Inflating passes through bind, which looks both views up by id. If either
 * is missing, bind fails with a NullPointerException that names the first one not found.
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

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgRoRo;

  @NonNull
  public final TextView tvCancel;

  private DialogShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgRoRo,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.imgRoRo = imgRoRo;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so attaching stays under the caller's attachToParent flag.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // imgRoRo is looked up first; if it is absent, id still holds R.id.imgRoRo when the block
    // exits and tvCancel is never searched.
    missingId: {
      id = R.id.imgRoRo;
      ImageView imgRoRo = ViewBindings.findChildViewById(rootView, id);
      if (imgRoRo == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Both views were found; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new DialogShareBinding((ConstraintLayout) rootView, imgRoRo, tvCancel);
    }
    // Turns the integer id into its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
