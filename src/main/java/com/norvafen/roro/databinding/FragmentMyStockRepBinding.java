/*
 * View binding for fragment_my_stock_rep. It holds the ConstraintLayout root and six required
 * child views. The inflate overloads inflate the layout without attaching it, add it to the parent
 * only on request, and then call bind. bind looks up each child by id in a fixed order and either
 * builds the binding or throws NullPointerException naming the first id it could not find.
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

public final class FragmentMyStockRepBinding implements ViewBinding {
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

  private FragmentMyStockRepBinding(@NonNull ConstraintLayout rootView, @NonNull View hkViewLine,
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
  public static FragmentMyStockRepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyStockRepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs. A
    // non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_my_stock_rep, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyStockRepBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Each failed lookup leaves id set to the view it just tried and jumps past the return to the
    // error code below.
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

      // Casting rootView throws ClassCastException if the root of the view passed in is not a
      // ConstraintLayout.
      return new FragmentMyStockRepBinding((ConstraintLayout) rootView, hkViewLine, llTabs,
          tvHkStock, tvUsStock, usViewLine, viewPager);
    }
    // id still holds the lookup that failed. For example, if only viewPager is absent, id is
    // R.id.viewPager, because the five earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
