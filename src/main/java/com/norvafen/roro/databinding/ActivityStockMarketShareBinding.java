/*
 * Inflates or attaches to activity_stock_market_share and exposes its back image, pager, slider
 * row and share button as final fields under a LinearLayout root. The inflate overloads both end
 * in bind. bind resolves the four ids in order and either returns a complete binding or throws for
 * the first missing one.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norvafen.roro.R;

/**
 * Binds R.layout.activity_stock_market_share: a LinearLayout root holding imgBack, viewPager2, llSlider, btnShare.
 */
public final class ActivityStockMarketShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final LinearLayout llSlider;

  @NonNull
  public final Button btnShare;

  private ActivityStockMarketShareBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack,
      @NonNull ViewPager2 viewPager2,
      @NonNull LinearLayout llSlider,
      @NonNull Button btnShare) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.viewPager2 = viewPager2;
    this.llSlider = llSlider;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockMarketShareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns an unattached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockMarketShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the manual addView handles it. A null parent with attachToParent
    // true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_stock_market_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockMarketShareBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the id that failed. If
    // viewPager2 is missing, imgBack passes, the block exits with id equal to R.id.viewPager2, and
    // that name goes into the exception.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.llSlider;
      LinearLayout llSlider = ViewBindings.findChildViewById(rootView, id);
      if (llSlider == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ActivityStockMarketShareBinding((LinearLayout) rootView, imgBack, viewPager2, llSlider, btnShare);
    }
    // getResourceName gives the id's readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
