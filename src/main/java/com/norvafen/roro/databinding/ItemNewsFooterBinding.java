/*
 * Binds the item_news_footer layout, a LinearLayout root holding one ImageView and one TextView,
 * to a holder with typed fields. Both inflate overloads end in bind, which finds the two children
 * by id in order and only then constructs the holder, so no holder is ever built with a missing
 * view.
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

public final class ItemNewsFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNewsFooterLoading;

  @NonNull
  public final TextView tvNewsFooterText;

  private ItemNewsFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNewsFooterLoading, @NonNull TextView tvNewsFooterText) {
    this.rootView = rootView;
    this.ivNewsFooterLoading = ivNewsFooterLoading;
    this.tvNewsFooterText = tvNewsFooterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the footer root.
    // Attaching happens afterwards through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_news_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsFooterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If ivNewsFooterLoading is found but tvNewsFooterText is not, the
    // break leaves id at R.id.tvNewsFooterText and that resource name goes into the exception.
    missingId: {
      id = R.id.ivNewsFooterLoading;
      ImageView ivNewsFooterLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsFooterLoading == null) {
        break missingId;
      }

      id = R.id.tvNewsFooterText;
      TextView tvNewsFooterText = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsFooterText == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new ItemNewsFooterBinding((LinearLayout) rootView, ivNewsFooterLoading,
          tvNewsFooterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
