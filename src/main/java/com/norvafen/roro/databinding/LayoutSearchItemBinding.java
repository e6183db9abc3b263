/*
 * Inflates R.layout.layout_search_item or binds an existing view, and holds the root
 * ConstraintLayout and four required TextViews in final fields. Both inflate overloads finish in
 * bind, which resolves the four IDs in a fixed order. It either returns a fully filled binding or
 * throws, and never returns a partial one.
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

public final class LayoutSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvKeyword1;

  @NonNull
  public final TextView tvKeyword2;

  @NonNull
  public final TextView tvKeyword3;

  @NonNull
  public final TextView tvKeyword4;

  private LayoutSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvKeyword1, @NonNull TextView tvKeyword2, @NonNull TextView tvKeyword3,
      @NonNull TextView tvKeyword4) {
    this.rootView = rootView;
    this.tvKeyword1 = tvKeyword1;
    this.tvKeyword2 = tvKeyword2;
    this.tvKeyword3 = tvKeyword3;
    this.tvKeyword4 = tvKeyword4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params from
    // parent, while the attach step below stays under this method's control. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the ID that failed. If
      // tvKeyword1 and tvKeyword3 are both absent, only tvKeyword1 is reported, because the block
      // is left at the first miss.
      id = R.id.tvKeyword1;
      TextView tvKeyword1 = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword1 == null) {
        break missingId;
      }

      id = R.id.tvKeyword2;
      TextView tvKeyword2 = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword2 == null) {
        break missingId;
      }

      id = R.id.tvKeyword3;
      TextView tvKeyword3 = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword3 == null) {
        break missingId;
      }

      id = R.id.tvKeyword4;
      TextView tvKeyword4 = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword4 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after all four lookups passed.
      return new LayoutSearchItemBinding((ConstraintLayout) rootView, tvKeyword1, tvKeyword2,
          tvKeyword3, tvKeyword4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
