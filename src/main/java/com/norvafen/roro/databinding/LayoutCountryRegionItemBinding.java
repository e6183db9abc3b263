/*
 * Binds a layout whose only required child is one text view, tvChar, under a ConstraintLayout
 * root, and exposes both.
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

public final class LayoutCountryRegionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvChar;

  private LayoutCountryRegionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvChar) {
    this.rootView = rootView;
    this.tvChar = tvChar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountryRegionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountryRegionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach false and uses parent only for layout params; addView does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_country_region_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountryRegionItemBinding bind(@NonNull View rootView) {
    // Fails fast with the view's package:id/name in the message when tvChar is absent, so a
    // binding never holds a null field.
    int id = R.id.tvChar;
    TextView tvChar = ViewBindings.findChildViewById(rootView, id);
    if (tvChar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new LayoutCountryRegionItemBinding((ConstraintLayout) rootView, tvChar);
  }
}
