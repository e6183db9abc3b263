/*
 * Binds the layout_chat_item layout, a ConstraintLayout that holds two containers, clSelf and
 * clTargetUser. Each has its own avatar and message text, and a separate imgLoading image sits
 * alongside them. inflate builds the tree and passes the root to bind, which resolves all seven
 * children in field order and stores them through the private constructor. The binding sets no
 * visibility or content, so choosing which container shows for a message is left to the code using
 * it. A child id that resolves to nothing ends binding with a NullPointerException naming that id.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.norvafen.roro.R;

public final class LayoutChatItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clSelf and clTargetUser are both ConstraintLayouts, the same type as the root. Each is
   * resolved by its own id, so the two are never confused with the root.
   */
  @NonNull
  public final ConstraintLayout clSelf;

  @NonNull
  public final ConstraintLayout clTargetUser;

  @NonNull
  public final ImageView imgLoading;

  /**
   * ShapeableImageView comes from Material Components. The layout must declare that class here, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView imgSelfUser;

  @NonNull
  public final ShapeableImageView imgUser;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSelfMessage;

  /**
   * Several parameters share a type: two ConstraintLayout, two ShapeableImageView and two
   * TextView. The self and target pairs could be swapped at the call in bind without a compile
   * error, so argument order must match this list.
   */
  private LayoutChatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelf, @NonNull ConstraintLayout clTargetUser,
      @NonNull ImageView imgLoading, @NonNull ShapeableImageView imgSelfUser,
      @NonNull ShapeableImageView imgUser, @NonNull TextView tvMessage,
      @NonNull TextView tvSelfMessage) {
    this.rootView = rootView;
    this.clSelf = clSelf;
    this.clTargetUser = clTargetUser;
    this.imgLoading = imgLoading;
    this.imgSelfUser = imgSelfUser;
    this.imgUser = imgUser;
    this.tvMessage = tvMessage;
    this.tvSelfMessage = tvSelfMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the addView below does. attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // clSelf is checked first. If clSelf and tvSelfMessage are both absent, the error names
      // clSelf and the remaining lookups are skipped.
      id = R.id.clSelf;
      ConstraintLayout clSelf = ViewBindings.findChildViewById(rootView, id);
      if (clSelf == null) {
        break missingId;
      }

      id = R.id.clTargetUser;
      ConstraintLayout clTargetUser = ViewBindings.findChildViewById(rootView, id);
      if (clTargetUser == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.imgSelfUser;
      ShapeableImageView imgSelfUser = ViewBindings.findChildViewById(rootView, id);
      if (imgSelfUser == null) {
        break missingId;
      }

      id = R.id.imgUser;
      ShapeableImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSelfMessage;
      TextView tvSelfMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfMessage == null) {
        break missingId;
      }

      // Reached only when all seven children exist. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new LayoutChatItemBinding((ConstraintLayout) rootView, clSelf, clTargetUser, imgLoading,
          imgSelfUser, imgUser, tvMessage, tvSelfMessage);
    }
    // id holds the lookup that failed, and getResourceName renders it in package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
