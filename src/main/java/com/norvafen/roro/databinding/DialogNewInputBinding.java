/*
 * Binds the new-input dialog: title text, an EditText, cancel and confirm texts, and two plain
 * View dividers. inflate builds the layout and passes its root to bind, which searches for all six
 * ids in order and builds the instance only when every one is found.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Binds R.layout.dialog_new_input: a LinearLayout root holding tvTitle, etInput, viewSplit, btnCancel, viewSplit2, btnConfirm.
 */
public final class DialogNewInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etInput;

  /**
   * Typed as plain View, so any view class under viewSplit binds without a cast failure.
   */
  @NonNull
  public final View viewSplit;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final View viewSplit2;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Reached only from bind, once all six lookups have succeeded.
   */
  private DialogNewInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle,
      @NonNull EditText etInput,
      @NonNull View viewSplit,
      @NonNull TextView btnCancel,
      @NonNull View viewSplit2,
      @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.etInput = etInput;
    this.viewSplit = viewSplit;
    this.btnCancel = btnCancel;
    this.viewSplit2 = viewSplit2;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_input, parent, false);
    // Requires a non-null parent; the inflater itself never attaches the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewInputBinding bind(@NonNull View rootView) {
    int id;
    // The six checks run in sequence, and each failure breaks out with id set to the view being
    // sought; with the first five present and btnConfirm absent, the exception names btnConfirm.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.etInput;
      // A view under etInput that is not an EditText throws ClassCastException at this assignment.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.viewSplit;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.viewSplit2;
      View viewSplit2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit2 == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new DialogNewInputBinding((LinearLayout) rootView, tvTitle, etInput, viewSplit, btnCancel, viewSplit2, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
