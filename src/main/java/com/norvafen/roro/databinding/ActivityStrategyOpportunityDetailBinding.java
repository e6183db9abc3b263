/*
 * Wraps an inflated strategy-opportunity-detail layout in an object that holds direct references
 * to its root ConstraintLayout and 26 child views, so callers avoid repeated lookups. The inflate
 * overloads build the view tree from the layout resource and pass it to bind. Bind looks up each
 * child by ID in a fixed order and calls the private constructor only when all of them are found.
 * A missing child stops the lookup and raises a NullPointerException naming the first absent ID.
 * Beyond these final view references, set once, an instance holds no state.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class ActivityStrategyOpportunityDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and exposed only through getRoot, which is how the
   * binding meets the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDescription;

  @NonNull
  public final ConstraintLayout clSignalHeader;

  /**
   * Declared as a FrameLayout, while the other cl-prefixed fields are ConstraintLayouts.
   */
  @NonNull
  public final FrameLayout clStrategyLoadingOverlay;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imgHelp;

  @NonNull
  public final LinearLayout llPerformance;

  @NonNull
  public final LinearLayout llSignalCard;

  @NonNull
  public final ProgressBar progressStrategyLoading;

  @NonNull
  public final RecyclerView recyclerSignals;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvBestReturn;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeaderName;

  @NonNull
  public final TextView tvMonthlyReturn;

  @NonNull
  public final TextView tvNoSignal;

  @NonNull
  public final TextView tvPerformanceTitle;

  @NonNull
  public final TextView tvRiskRewardRatio;

  @NonNull
  public final TextView tvSignalEntryHeader;

  @NonNull
  public final TextView tvSignalNameHeader;

  @NonNull
  public final TextView tvSignalRiskHeader;

  @NonNull
  public final TextView tvSignalStopLossHeader;

  @NonNull
  public final TextView tvSignalsTitle;

  @NonNull
  public final TextView tvStrategyLoading;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance. Bind passes only non-null lookups, so
   * every public field is non-null once construction finishes.
   */
  private ActivityStrategyOpportunityDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDescription, @NonNull ConstraintLayout clSignalHeader,
      @NonNull FrameLayout clStrategyLoadingOverlay, @NonNull ConstraintLayout clTitle,
      @NonNull ImageView imgBack, @NonNull ImageView imgHeader, @NonNull ImageView imgHelp,
      @NonNull LinearLayout llPerformance, @NonNull LinearLayout llSignalCard,
      @NonNull ProgressBar progressStrategyLoading, @NonNull RecyclerView recyclerSignals,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvBestReturn,
      @NonNull TextView tvDescription, @NonNull TextView tvHeaderName,
      @NonNull TextView tvMonthlyReturn, @NonNull TextView tvNoSignal,
      @NonNull TextView tvPerformanceTitle, @NonNull TextView tvRiskRewardRatio,
      @NonNull TextView tvSignalEntryHeader, @NonNull TextView tvSignalNameHeader,
      @NonNull TextView tvSignalRiskHeader, @NonNull TextView tvSignalStopLossHeader,
      @NonNull TextView tvSignalsTitle, @NonNull TextView tvStrategyLoading,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clDescription = clDescription;
    this.clSignalHeader = clSignalHeader;
    this.clStrategyLoadingOverlay = clStrategyLoadingOverlay;
    this.clTitle = clTitle;
    this.imgBack = imgBack;
    this.imgHeader = imgHeader;
    this.imgHelp = imgHelp;
    this.llPerformance = llPerformance;
    this.llSignalCard = llSignalCard;
    this.progressStrategyLoading = progressStrategyLoading;
    this.recyclerSignals = recyclerSignals;
    this.swipeRefresh = swipeRefresh;
    this.tvBestReturn = tvBestReturn;
    this.tvDescription = tvDescription;
    this.tvHeaderName = tvHeaderName;
    this.tvMonthlyReturn = tvMonthlyReturn;
    this.tvNoSignal = tvNoSignal;
    this.tvPerformanceTitle = tvPerformanceTitle;
    this.tvRiskRewardRatio = tvRiskRewardRatio;
    this.tvSignalEntryHeader = tvSignalEntryHeader;
    this.tvSignalNameHeader = tvSignalNameHeader;
    this.tvSignalRiskHeader = tvSignalRiskHeader;
    this.tvSignalStopLossHeader = tvSignalStopLossHeader;
    this.tvSignalsTitle = tvSignalsTitle;
    this.tvStrategyLoading = tvStrategyLoading;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received, already cast to ConstraintLayout at construction.
    return rootView;
  }

  /**
   * Form with no parent: the inflated root gets no parent-derived layout params and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static ActivityStrategyOpportunityDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrategyOpportunityDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given. The parent then serves
    // only to build layout params, and the returned view is the layout root itself rather than the
    // parent. Attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_strategy_opportunity_detail, parent, false);
    // Attaching needs a non-null parent. Passing attachToParent true with a null parent makes the
    // addView call throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so if a child is missing the exception is thrown
    // even though the view was already added to the parent.
    return bind(root);
  }

  /**
   * Looks up each child view under rootView by its resource ID and returns a binding holding all
   * of them, or throws if any is absent. rootView must also be a ConstraintLayout, or the final
   * cast fails.
   */
  @NonNull
  public static ActivityStrategyOpportunityDetailBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup, so when a lookup fails this variable still holds the
    // ID of the view that was not found.
    int id;
    // Labeled block that gives all failed lookups a single exit. Any break skips the constructor
    // call and falls through to the error after the block.
    missingId: {
      // Example: if clDescription is found but clSignalHeader is not, id is R.id.clSignalHeader
      // when the break runs, and the exception names that resource. Only the first missing view in
      // this order is reported, even if several are absent.
      id = R.id.clDescription;
      // Each result is cast to its declared type when assigned, so a view of the wrong class at a
      // found ID raises ClassCastException instead of the missing-view error.
      ConstraintLayout clDescription = ViewBindings.findChildViewById(rootView, id);
      if (clDescription == null) {
        break missingId;
      }

      id = R.id.clSignalHeader;
      ConstraintLayout clSignalHeader = ViewBindings.findChildViewById(rootView, id);
      if (clSignalHeader == null) {
        break missingId;
      }

      id = R.id.clStrategyLoadingOverlay;
      FrameLayout clStrategyLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clStrategyLoadingOverlay == null) {
        break missingId;
      }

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

      id = R.id.imgHeader;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.imgHelp;
      ImageView imgHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgHelp == null) {
        break missingId;
      }

      id = R.id.llPerformance;
      LinearLayout llPerformance = ViewBindings.findChildViewById(rootView, id);
      if (llPerformance == null) {
        break missingId;
      }

      id = R.id.llSignalCard;
      LinearLayout llSignalCard = ViewBindings.findChildViewById(rootView, id);
      if (llSignalCard == null) {
        break missingId;
      }

      id = R.id.progressStrategyLoading;
      ProgressBar progressStrategyLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressStrategyLoading == null) {
        break missingId;
      }

      id = R.id.recyclerSignals;
      RecyclerView recyclerSignals = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSignals == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvBestReturn;
      TextView tvBestReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvBestReturn == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeaderName;
      TextView tvHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderName == null) {
        break missingId;
      }

      id = R.id.tvMonthlyReturn;
      TextView tvMonthlyReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyReturn == null) {
        break missingId;
      }

      id = R.id.tvNoSignal;
      TextView tvNoSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSignal == null) {
        break missingId;
      }

      id = R.id.tvPerformanceTitle;
      TextView tvPerformanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPerformanceTitle == null) {
        break missingId;
      }

      id = R.id.tvRiskRewardRatio;
      TextView tvRiskRewardRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRiskRewardRatio == null) {
        break missingId;
      }

      id = R.id.tvSignalEntryHeader;
      TextView tvSignalEntryHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalEntryHeader == null) {
        break missingId;
      }

      id = R.id.tvSignalNameHeader;
      TextView tvSignalNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalNameHeader == null) {
        break missingId;
      }

      id = R.id.tvSignalRiskHeader;
      TextView tvSignalRiskHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalRiskHeader == null) {
        break missingId;
      }

      id = R.id.tvSignalStopLossHeader;
      TextView tvSignalStopLossHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalStopLossHeader == null) {
        break missingId;
      }

      id = R.id.tvSignalsTitle;
      TextView tvSignalsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalsTitle == null) {
        break missingId;
      }

      id = R.id.tvStrategyLoading;
      TextView tvStrategyLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyLoading == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The root itself is cast, not looked up, so a
      // root of another class throws ClassCastException here.
      return new ActivityStrategyOpportunityDetailBinding((ConstraintLayout) rootView, clDescription,
          clSignalHeader, clStrategyLoadingOverlay, clTitle, imgBack, imgHeader, imgHelp,
          llPerformance, llSignalCard, progressStrategyLoading, recyclerSignals, swipeRefresh,
          tvBestReturn, tvDescription, tvHeaderName, tvMonthlyReturn, tvNoSignal,
          tvPerformanceTitle, tvRiskRewardRatio, tvSignalEntryHeader, tvSignalNameHeader,
          tvSignalRiskHeader, tvSignalStopLossHeader, tvSignalsTitle, tvStrategyLoading, tvTitle);
    }
    // Turns the numeric ID left by the failed lookup into its full resource name for the message.
    // This needs the root's Resources, so it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the name in package:type/entry form, e.g. a
    // missing tvTitle gives a name ending in id/tvTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
