/*
 * Plain view binding for activity_deposit_detail, with no variables. inflate builds the layout and
 * hands its root to bind, which looks up each required child in turn and throws as soon as one is
 * absent, naming the missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Binds R.layout.activity_deposit_detail: a LinearLayout root holding imgBack, tvTitle, llRows, tvPhotoTitle, recyclerView, tvOrderCancellation.
 */
public final class ActivityDepositDetailBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout llRows;

  @NonNull
  public final TextView tvPhotoTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvOrderCancellation;

  private ActivityDepositDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack,
      @NonNull TextView tvTitle,
      @NonNull LinearLayout llRows,
      @NonNull TextView tvPhotoTitle,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView tvOrderCancellation) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvTitle = tvTitle;
    this.llRows = llRows;
    this.tvPhotoTitle = tvPhotoTitle;
    this.recyclerView = recyclerView;
    this.tvOrderCancellation = tvOrderCancellation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, and the view is not attached.
   */
  @NonNull
  public static ActivityDepositDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards still applies the parent's
    // layout parameters; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_deposit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the labeled block and skips the return, falling through to the exception
    // below.
    missingId: {
      id = R.id.imgBack;
      // id is set before every lookup, so after a break it still holds the id that was not found.
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.llRows;
      LinearLayout llRows = ViewBindings.findChildViewById(rootView, id);
      if (llRows == null) {
        break missingId;
      }

      id = R.id.tvPhotoTitle;
      TextView tvPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvOrderCancellation;
      TextView tvOrderCancellation = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCancellation == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another class throws ClassCastException.
      return new ActivityDepositDetailBinding((LinearLayout) rootView, imgBack, tvTitle, llRows, tvPhotoTitle, recyclerView, tvOrderCancellation);
    }
    // getResourceName returns the package:type/entry form, so a missing tvTitle, for example,
    // gives a message ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
