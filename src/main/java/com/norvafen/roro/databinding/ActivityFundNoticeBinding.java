/*
 * Holds typed references to the views of the fund notice layout, whose root is a ConstraintLayout,
 * and nests a separate binding for an included no-data layout. inflate creates the tree and passes
 * its root to bind. bind looks up seven ids in order and throws on the first one missing, so no
 * field of a returned binding is null.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * View binding for the layout file {@code activity_fund_notice.xml}.
 * The binding's root view is {@link androidx.constraintlayout.widget.ConstraintLayout}.
 */
public final class ActivityFundNoticeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clTitle;

  public final ImageView imgBack;

  public final ImageView imgClickRead;

  public final LinearLayout llContent;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Typed as another binding rather than a View, so callers reach the included layout's children
   * through it. It is built from the view found under the viewNoData id.
   */
  public final LayoutNoDataBinding viewNoData;

  private ActivityFundNoticeBinding(ConstraintLayout rootView, ConstraintLayout clTitle, ImageView imgBack,
      ImageView imgClickRead, LinearLayout llContent, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
      LayoutNoDataBinding viewNoData) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.imgBack = imgBack;
    this.imgClickRead = imgClickRead;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.viewNoData = viewNoData;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified {@link LayoutInflater}.
   */
  public static ActivityFundNoticeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified {@link LayoutInflater} as a child of {@code parent}.
   * Optionally set the newly inflated view as a child of {@code parent} (if {@code attachToParent} is {@code true}).
   */
  public static ActivityFundNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
      // Attach is left false so inflate returns the new root for bind. When a parent is given it
      // still supplies layout parameters, and addView below attaches the root if requested.
      android.view.View root = inflater.inflate(R.layout.activity_fund_notice, parent, false);
      if (attachToParent) {
          parent.addView(root);
      }
      return bind(root);
  }

  /**
   * Bind an existing view hierarchy to a new ActivityFundNoticeBinding instance.
   * Prefer {@link #inflate} when possible.
   */
  public static ActivityFundNoticeBinding bind(View rootView) {
      int id;
    // id is updated before each lookup, so a break leaves it naming the first view not found, in
    // the order listed. The throw after this block reads it.
    missingId: {
      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgClickRead;
      ImageView imgClickRead = ViewBindings.findChildViewById(rootView, id);
      if (imgClickRead == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.viewNoData;
      // Looked up as a plain View because this id marks an included layout, which is wrapped in
      // its own binding below.
      View viewNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewNoData == null) {
        break missingId;
      }
      // Runs only after all seven outer lookups succeed. Any exception from this nested bind is
      // not caught here and propagates unchanged.
      LayoutNoDataBinding binding_viewNoData = LayoutNoDataBinding.bind(viewNoData);

    // The ConstraintLayout cast runs last, so a root of another type throws ClassCastException
    // only after every child lookup has passed.
    return new ActivityFundNoticeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clTitle, imgBack, imgClickRead, llContent, recyclerView, swipeRefresh, binding_viewNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message ends with the resource name
    // from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
