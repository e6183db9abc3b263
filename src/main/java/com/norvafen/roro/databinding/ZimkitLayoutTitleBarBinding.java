/*
 * Wraps the zimkit_layout_title_bar layout: a ConstraintLayout root holding a RelativeLayout, two
 * ImageViews, three FrameLayouts and two TextViews. Both inflate forms end in bind, which looks up
 * the eight children in a fixed order. bind abandons the lookup at the first missing child and
 * throws a NullPointerException carrying that view's resource name. Only when all eight are found
 * is the binding built.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class ZimkitLayoutTitleBarBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each view field is final and non-null, filled once by bind.
   */
  @NonNull
  public final RelativeLayout clTitleBar;

  @NonNull
  public final ImageView imLeft;

  @NonNull
  public final ImageView imRight;

  @NonNull
  public final FrameLayout titleCenterLayout;

  @NonNull
  public final FrameLayout titleEndLayout;

  @NonNull
  public final FrameLayout titleStartLayout;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvTitle;

  private ZimkitLayoutTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clTitleBar, @NonNull ImageView imLeft, @NonNull ImageView imRight,
      @NonNull FrameLayout titleCenterLayout, @NonNull FrameLayout titleEndLayout,
      @NonNull FrameLayout titleStartLayout, @NonNull TextView tvLeft, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTitleBar = clTitleBar;
    this.imLeft = imLeft;
    this.imRight = imRight;
    this.titleCenterLayout = titleCenterLayout;
    this.titleEndLayout = titleEndLayout;
    this.titleStartLayout = titleStartLayout;
    this.tvLeft = tvLeft;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZimkitLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the title bar gets no parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZimkitLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps parent for layout parameters only; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.zimkit_layout_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZimkitLayoutTitleBarBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the exception can name the missing view.
    int id;
    // Lookups run in the order below, so only the first missing id is reported even if several are
    // absent.
    missingId: {
      id = R.id.cl_title_bar;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself.
      RelativeLayout clTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (clTitleBar == null) {
        break missingId;
      }

      id = R.id.im_left;
      ImageView imLeft = ViewBindings.findChildViewById(rootView, id);
      if (imLeft == null) {
        break missingId;
      }

      id = R.id.im_right;
      ImageView imRight = ViewBindings.findChildViewById(rootView, id);
      if (imRight == null) {
        break missingId;
      }

      id = R.id.title_center_layout;
      FrameLayout titleCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleCenterLayout == null) {
        break missingId;
      }

      id = R.id.title_end_layout;
      FrameLayout titleEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleEndLayout == null) {
        break missingId;
      }

      id = R.id.title_start_layout;
      FrameLayout titleStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleStartLayout == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type would throw
      // ClassCastException.
      return new ZimkitLayoutTitleBarBinding((ConstraintLayout) rootView, clTitleBar, imLeft,
          imRight, titleCenterLayout, titleEndLayout, titleStartLayout, tvLeft, tvTitle);
    }
    // For example, if im_left and tv_title are both missing, the break at im_left leaves id as
    // R.id.im_left, so only that name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
