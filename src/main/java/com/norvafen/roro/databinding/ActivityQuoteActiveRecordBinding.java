/*
 * Gives typed, non-null access to the eight required child views of the active-record layout.
 * Either inflate overload inflates the layout and passes its root to bind, and bind may also be
 * called on a root inflated elsewhere. bind resolves the children in a fixed order and builds the
 * object only after all of them are found. Otherwise it throws, naming the first id it could not
 * resolve.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class ActivityQuoteActiveRecordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root to ConstraintLayout, so the
   * layout's top element must be one.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clHeader;

  public final ImageView imgBack;

  public final ImageView imgCalendar;

  public final ImageView imgClear;

  public final RecyclerView recyclerView;

  public final TextView tvEndDate;

  public final TextView tvStartDate;

  public final TextView tvTo;

  private ActivityQuoteActiveRecordBinding(ConstraintLayout rootView,
      ConstraintLayout clHeader, ImageView imgBack,
      ImageView imgCalendar, ImageView imgClear,
      RecyclerView recyclerView, TextView tvEndDate,
      TextView tvStartDate, TextView tvTo) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.imgBack = imgBack;
    this.imgCalendar = imgCalendar;
    this.imgClear = imgClear;
    this.recyclerView = recyclerView;
    this.tvEndDate = tvEndDate;
    this.tvStartDate = tvStartDate;
    this.tvTo = tvTo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityQuoteActiveRecordBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the root's layout params from the layout file are not applied and the
    // view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  public static ActivityQuoteActiveRecordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and attaching is done by hand below, so the value kept is the
    // layout's own root rather than parent. Parent is still passed so that its layout params
    // apply.
    View root = inflater.inflate(R.layout.activity_quote_active_record, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityQuoteActiveRecordBinding bind(View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id pointing at the missing view.
    // For example, if imgBack is absent, the block exits with id set to its id and the six lookups
    // after it never run.
    missingId: {
      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgCalendar;
      ImageView imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.imgClear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvTo;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      return new ActivityQuoteActiveRecordBinding((ConstraintLayout) rootView, clHeader, imgBack,
          imgCalendar, imgClear, recyclerView, tvEndDate, tvStartDate, tvTo);
    }
    // Converts the numeric id into its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
