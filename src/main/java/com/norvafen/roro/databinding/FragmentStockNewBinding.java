/*
 * Binds the fragment_stock_new layout to typed view references. inflate builds the view tree, and
 * bind looks up six child views by id under the root. The private constructor then stores those
 * views along with the root. Lookups run in a fixed order, and the first absent id stops binding
 * with an exception that names it, so a successful instance holds all six views.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norvafen.roro.R;

/**
 * 股票界面
 */
public final class FragmentStockNewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it to ConstraintLayout, so a layout
   * whose root is another view type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View hkViewLine;

  @NonNull
  public final ConstraintLayout llTabs;

  @NonNull
  public final TextView tvHkStock;

  @NonNull
  public final TextView tvUsStock;

  @NonNull
  public final View usViewLine;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentStockNewBinding(@NonNull ConstraintLayout rootView, @NonNull View hkViewLine,
      @NonNull ConstraintLayout llTabs, @NonNull TextView tvHkStock, @NonNull TextView tvUsStock,
      @NonNull View usViewLine, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.hkViewLine = hkViewLine;
    this.llTabs = llTabs;
    this.tvHkStock = tvHkStock;
    this.tvUsStock = tvUsStock;
    this.usViewLine = usViewLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; attaching is
    // done by hand below, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_stock_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockNewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this block leaves id naming
    // the first missing view; e.g. if tvHkStock is absent after hkViewLine and llTabs were found,
    // getResourceName turns R.id.tvHkStock into its package:id/name form for the message.
    missingId: {
      id = R.id.hkViewLine;
      View hkViewLine = ViewBindings.findChildViewById(rootView, id);
      if (hkViewLine == null) {
        break missingId;
      }

      id = R.id.llTabs;
      ConstraintLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.tvHkStock;
      TextView tvHkStock = ViewBindings.findChildViewById(rootView, id);
      if (tvHkStock == null) {
        break missingId;
      }

      id = R.id.tvUsStock;
      TextView tvUsStock = ViewBindings.findChildViewById(rootView, id);
      if (tvUsStock == null) {
        break missingId;
      }

      id = R.id.usViewLine;
      View usViewLine = ViewBindings.findChildViewById(rootView, id);
      if (usViewLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentStockNewBinding((ConstraintLayout) rootView, hkViewLine, llTabs, tvHkStock,
          tvUsStock, usViewLine, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
