/*
 * Inflates or attaches to activity_system_notification and exposes its back and mark-read images,
 * refresh container and list. Its no-data area is wrapped in a nested LayoutNoDataBinding instead
 * of a raw view. Both inflate overloads delegate to bind. bind checks the five ids in order,
 * throws for the first missing one, and otherwise builds the nested binding before constructing
 * this one.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.LayoutNoDataBinding;

/**
 * Binds R.layout.activity_system_notification: a LinearLayout root holding imgBack, imgClickRead, swipeRefresh, recyclerView, viewNoData.
 */
public final class ActivitySystemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgClickRead;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds a binding rather than a View, so the no-data area's own children are reached through
   * viewNoData.
   */
  @NonNull
  public final LayoutNoDataBinding viewNoData;

  private ActivitySystemNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack,
      @NonNull ImageView imgClickRead,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView recyclerView,
      @NonNull LayoutNoDataBinding viewNoData) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgClickRead = imgClickRead;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens through addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_system_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemNotificationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup; on a break it names the first view absent. If imgClickRead is
    // missing, id is R.id.imgClickRead when the exception is built.
    missingId: {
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

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Only the outer view is checked here; LayoutNoDataBinding.bind then resolves the views
      // inside it, and any exception it raises passes straight to the caller.
      id = R.id.view_no_data;
      View viewNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewNoData == null) {
        break missingId;
      }
      LayoutNoDataBinding binding_viewNoData = LayoutNoDataBinding.bind(viewNoData);

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivitySystemNotificationBinding((LinearLayout) rootView, imgBack, imgClickRead, swipeRefresh, recyclerView, binding_viewNoData);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
