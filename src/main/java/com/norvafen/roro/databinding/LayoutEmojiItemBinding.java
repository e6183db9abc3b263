/*
 * Binds a layout with a ConstraintLayout root and one required text view, tvEmoji, and exposes
 * both as typed fields.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class LayoutEmojiItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEmoji;

  private LayoutEmojiItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvEmoji) {
    this.rootView = rootView;
    this.tvEmoji = tvEmoji;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; with no parent, the root's layout params are not built from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so parent only supplies layout params; addView handles attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmojiItemBinding bind(@NonNull View rootView) {
    // If tvEmoji is not found under rootView, the error carries its package:id/name and no binding
    // is built.
    int id = R.id.tvEmoji;
    TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
    if (tvEmoji == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new LayoutEmojiItemBinding((ConstraintLayout) rootView, tvEmoji);
  }
}
