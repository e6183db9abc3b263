/*
 * Holds typed references to the report detail screen's views, found once from the inflated layout
 * so callers use fields instead of repeated lookups. Both inflate overloads inflate the layout
 * resource and hand its root to bind. bind resolves each required child by id and throws as soon
 * as one is absent. Every reference is final and set only in the private constructor, which only
 * bind calls after all lookups succeed, so an instance never holds a null view. getRoot returns
 * the top ConstraintLayout for use as the screen's content view.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class ActivityReportDetailBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot; bind fills it by casting the view
   * it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCustomize;

  @NonNull
  public final Button btnLast1Year;

  @NonNull
  public final Button btnLastThreeMonths;

  @NonNull
  public final Button btnTheLastWeek;

  @NonNull
  public final Button btnYearToDate;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final View endView;

  @NonNull
  public final HorizontalScrollView hsScrollView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way in is bind, which passes views it has already checked for null; the
   * body just stores them.
   */
  private ActivityReportDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCustomize, @NonNull Button btnLast1Year,
      @NonNull Button btnLastThreeMonths, @NonNull Button btnTheLastWeek,
      @NonNull Button btnYearToDate, @NonNull ConstraintLayout clTitle, @NonNull View endView,
      @NonNull HorizontalScrollView hsScrollView, @NonNull ImageView imgBack,
      @NonNull LinearLayout llList, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCustomize = btnCustomize;
    this.btnLast1Year = btnLast1Year;
    this.btnLastThreeMonths = btnLastThreeMonths;
    this.btnTheLastWeek = btnTheLastWeek;
    this.btnYearToDate = btnYearToDate;
    this.clTitle = clTitle;
    this.endView = endView;
    this.hsScrollView = hsScrollView;
    this.imgBack = imgBack;
    this.llList = llList;
    this.scrollView = scrollView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a container until
    // the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so a non-null parent still supplies layout params
    // while the root is added by hand below; with attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_report_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id to id before searching, so a break on the first miss leaves id
    // naming that view. For example, if btnCustomize is found but btnLast1Year is not, id is
    // R.id.btnLast1Year when control reaches the throw below, and no later lookups run.
    missingId: {
      id = R.id.btnCustomize;
      Button btnCustomize = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomize == null) {
        break missingId;
      }

      id = R.id.btnLast1Year;
      Button btnLast1Year = ViewBindings.findChildViewById(rootView, id);
      if (btnLast1Year == null) {
        break missingId;
      }

      id = R.id.btnLastThreeMonths;
      Button btnLastThreeMonths = ViewBindings.findChildViewById(rootView, id);
      if (btnLastThreeMonths == null) {
        break missingId;
      }

      id = R.id.btnTheLastWeek;
      Button btnTheLastWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnTheLastWeek == null) {
        break missingId;
      }

      id = R.id.btnYearToDate;
      Button btnYearToDate = ViewBindings.findChildViewById(rootView, id);
      if (btnYearToDate == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.endView;
      View endView = ViewBindings.findChildViewById(rootView, id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.hsScrollView;
      HorizontalScrollView hsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (hsScrollView == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llList;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast throws ClassCastException
      // if the given root is not a ConstraintLayout.
      return new ActivityReportDetailBinding((ConstraintLayout) rootView, btnCustomize,
          btnLast1Year, btnLastThreeMonths, btnTheLastWeek, btnYearToDate, clTitle, endView,
          hsScrollView, imgBack, llList, scrollView, tvTitle);
    }
    // Converts the failing id to its resource name, so the exception names the absent view rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
