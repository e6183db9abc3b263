/*
 * Binds the fragment_activity_center layout, whose FrameLayout root holds a RecyclerView, a
 * SwipeRefreshLayout and an included layout. bind finds the two views by id, then finds the
 * include's root as a plain View and wraps it with CommonNoContentBinding.bind before building the
 * binding. The first id not found ends the lookups and is reported by resource name in a
 * NullPointerException. inflate inflates without attaching, adds the view to parent only when
 * asked, and delegates to bind.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class FragmentActivityCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView activityCenterList;

  @NonNull
  public final SwipeRefreshLayout activityCenterRefresh;

  /**
   * A nested binding for the included layout, so its views are reached through noData rather than
   * as fields of this class.
   */
  @NonNull
  public final CommonNoContentBinding noData;

  private FragmentActivityCenterBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView activityCenterList,
      @NonNull SwipeRefreshLayout activityCenterRefresh, @NonNull CommonNoContentBinding noData) {
    this.rootView = rootView;
    this.activityCenterList = activityCenterList;
    this.activityCenterRefresh = activityCenterRefresh;
    this.noData = noData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_activity_center, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activityCenterList;
      RecyclerView activityCenterList = ViewBindings.findChildViewById(rootView, id);
      if (activityCenterList == null) {
        break missingId;
      }

      id = R.id.activityCenterRefresh;
      SwipeRefreshLayout activityCenterRefresh = ViewBindings.findChildViewById(rootView, id);
      if (activityCenterRefresh == null) {
        break missingId;
      }

      id = R.id.no_data;
      // Looked up as a plain View and handed whole to CommonNoContentBinding.bind below, which may
      // throw for its own missing views.
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      CommonNoContentBinding binding_noData = CommonNoContentBinding.bind(noData);

      // The root must be a FrameLayout; any other root type fails this cast.
      return new FragmentActivityCenterBinding((FrameLayout) rootView, activityCenterList,
          activityCenterRefresh, binding_noData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
