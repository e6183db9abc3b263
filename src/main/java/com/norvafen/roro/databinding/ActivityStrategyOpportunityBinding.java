/*
 * Inflates or attaches to activity_strategy_opportunity and exposes its back image, notes text,
 * pull-to-refresh container and strategy list as final fields under a LinearLayout root. Both
 * inflate overloads delegate to bind. bind looks the views up in a fixed order and throws for the
 * first one it cannot find, so callers never get a binding with a null view field.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Binds R.layout.activity_strategy_opportunity: a LinearLayout root holding imgBack, tvNotes, swipeRefresh, recyclerStrategies.
 */
public final class ActivityStrategyOpportunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerStrategies;

  private ActivityStrategyOpportunityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack,
      @NonNull TextView tvNotes,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView recyclerStrategies) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvNotes = tvNotes;
    this.swipeRefresh = swipeRefresh;
    this.recyclerStrategies = recyclerStrategies;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStrategyOpportunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrategyOpportunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached; the later addView attaches it. So a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_strategy_opportunity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrategyOpportunityBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, the exception after the block names the first missing
    // view.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      // The layout id is swipe_refresh while the field is swipeRefresh. Renaming either side
      // changes what this lookup must use.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerStrategies;
      RecyclerView recyclerStrategies = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStrategies == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ActivityStrategyOpportunityBinding((LinearLayout) rootView, imgBack, tvNotes, swipeRefresh, recyclerStrategies);
    }
    // Converts the failing id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
