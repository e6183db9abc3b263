/*
 * Binds the option-opening dialog's image and ProgressBar under a LinearLayout root. inflate
 * builds the tree, bind finds both children by id, and the private constructor stores them; a
 * missing child ends binding with an exception that names it.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Binds R.layout.dialog_option_opening: a LinearLayout root holding img, processBar.
 */
public final class DialogOptionOpeningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ProgressBar processBar;

  private DialogOptionOpeningBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView img,
      @NonNull ProgressBar processBar) {
    this.rootView = rootView;
    this.img = img;
    this.processBar = processBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionOpeningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, exactly like calling the full form with null and
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionOpeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_option_opening, parent, false);
    // parent must be non-null here, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionOpeningBinding bind(@NonNull View rootView) {
    int id;
    // If img is missing, the block breaks before processBar is looked up, so only img is reported.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.processBar;
      // A view under processBar that is not a ProgressBar throws ClassCastException here.
      ProgressBar processBar = ViewBindings.findChildViewById(rootView, id);
      if (processBar == null) {
        break missingId;
      }

      return new DialogOptionOpeningBinding((LinearLayout) rootView, img, processBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
