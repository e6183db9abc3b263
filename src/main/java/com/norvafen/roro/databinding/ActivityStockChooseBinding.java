/*
 * Inflates or attaches to activity_stock_choose and exposes four of its views as final fields,
 * with the root as a LinearLayout. Both inflate overloads funnel into bind. bind looks up each
 * required view in a fixed order, then builds the object through the private constructor. If any
 * view is absent it throws instead of returning a partial binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Binds R.layout.activity_stock_choose: a LinearLayout root holding etSearch, tvCancel, recyclerView, clNoData.
 */
public final class ActivityStockChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout clNoData;

  private ActivityStockChooseBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch,
      @NonNull TextView tvCancel,
      @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout clNoData) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.tvCancel = tvCancel;
    this.recyclerView = recyclerView;
    this.clNoData = clNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the attach below is done by hand. attachToParent true
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_stock_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockChooseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out of this block leaves id naming the
    // first view not found. For example, if tvCancel is missing, etSearch passes, id holds
    // R.id.tvCancel, and the exception names that resource.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.clNoData;
      ConstraintLayout clNoData = ViewBindings.findChildViewById(rootView, id);
      if (clNoData == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the layout's root is another
      // type.
      return new ActivityStockChooseBinding((LinearLayout) rootView, etSearch, tvCancel, recyclerView, clNoData);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
