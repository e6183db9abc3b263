/*
 * Binds layout_no_data. Its root ConstraintLayout is exposed twice, through getRoot and as
 * clNoData, and its one required child ImageView is looked up by ID. Inflate builds the tree and
 * hands it to bind, which throws if that child is absent.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class LayoutNoDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNoData;

  @NonNull
  public final ImageView noContent;

  private LayoutNoDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNoData, @NonNull ImageView noContent) {
    this.rootView = rootView;
    this.clNoData = clNoData;
    this.noContent = noContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataBinding bind(@NonNull View rootView) {
    // clNoData is the root itself, cast rather than looked up, so it and getRoot are the same
    // object. A root that is not a ConstraintLayout fails here with ClassCastException.
    ConstraintLayout clNoData = (ConstraintLayout) rootView;

    // With one required child no labeled block is needed: a missing no_content view is reported
    // right away.
    int id = R.id.no_content;
    ImageView noContent = ViewBindings.findChildViewById(rootView, id);
    if (noContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is passed twice, once as rootView and once as clNoData.
    return new LayoutNoDataBinding((ConstraintLayout) rootView, clNoData, noContent);
  }
}
