/*
 * Gives typed access to the open-succeeded dialog's image, title, tips text and button text. The
 * inflate overloads create the view tree, bind locates the four children by id in a fixed order,
 * and the private constructor keeps them for the binding's lifetime.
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

/**
 * Binds R.layout.dialog_open_succeed_dialog: a LinearLayout root holding img, tvTitle, tvTips, btn.
 */
public final class DialogOpenSucceedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView btn;

  /**
   * All five references are final; the binding never swaps views after construction.
   */
  private DialogOpenSucceedDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView img,
      @NonNull TextView tvTitle,
      @NonNull TextView tvTips,
      @NonNull TextView btn) {
    this.rootView = rootView;
    this.img = img;
    this.tvTitle = tvTitle;
    this.tvTips = tvTips;
    this.btn = btn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenSucceedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenSucceedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters here; whether the root is added to it
    // depends on attachToParent.
    View root = inflater.inflate(R.layout.dialog_open_succeed_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenSucceedDialogBinding bind(@NonNull View rootView) {
    int id;
    // img is sought first and btn last; the first absent one stops the search and leaves id on it
    // for the error message built after the block.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogOpenSucceedDialogBinding((LinearLayout) rootView, img, tvTitle, tvTips, btn);
    }
    // Runs only after a break, when id holds a missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
