/*
 * Gives typed, final fields for the twenty-four views of the layout_my_stock_rep_trade_item
 * layout, so callers can use fields instead of searching by ID. The constructor is private, so an
 * instance comes only from one of the two inflate methods or from bind. Inflate builds the view
 * tree and passes its root to bind. Bind looks up six ConstraintLayout and eighteen TextView
 * children by ID and passes them to the constructor. Every field is set once, so an instance stays
 * tied to the one tree it was bound to.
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

import com.norvafen.roro.R;

public final class LayoutMyStockRepTradeItemBinding implements ViewBinding {
  /**
   * Top of the bound tree. It is the view given to bind, cast to ConstraintLayout, and is exposed
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and each field below is found by bind under the matching R.id. None can be null after
   * construction, because bind throws before building an instance if any view is absent.
   */
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clBottomOptions;

  @NonNull
  public final ConstraintLayout clStockCost;

  @NonNull
  public final ConstraintLayout clStockCount;

  @NonNull
  public final ConstraintLayout clStockInfo;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvBuy2;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvExecOptions;

  @NonNull
  public final TextView tvMarket;

  @NonNull
  public final TextView tvMyStockCount;

  @NonNull
  public final TextView tvNowPrice;

  @NonNull
  public final TextView tvProfitLossPercent;

  @NonNull
  public final TextView tvProfitLossPrice;

  @NonNull
  public final TextView tvSell;

  @NonNull
  public final TextView tvSell2;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShare2;

  @NonNull
  public final TextView tvStockCode;

  @NonNull
  public final TextView tvStockMarket;

  @NonNull
  public final TextView tvStockMarket2;

  @NonNull
  public final TextView tvStockName;

  @NonNull
  public final TextView tvStockPrice;

  /**
   * Private, because bind has already checked that every argument is non-null. The order of the
   * arguments must match the call in bind one for one. Most parameters share a type, so a swapped
   * pair would compile without error and show data in the wrong view.
   */
  private LayoutMyStockRepTradeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clBottomOptions,
      @NonNull ConstraintLayout clStockCost, @NonNull ConstraintLayout clStockCount,
      @NonNull ConstraintLayout clStockInfo, @NonNull ConstraintLayout clTop,
      @NonNull TextView tvBuy, @NonNull TextView tvBuy2, @NonNull TextView tvCost,
      @NonNull TextView tvExecOptions, @NonNull TextView tvMarket, @NonNull TextView tvMyStockCount,
      @NonNull TextView tvNowPrice, @NonNull TextView tvProfitLossPercent,
      @NonNull TextView tvProfitLossPrice, @NonNull TextView tvSell, @NonNull TextView tvSell2,
      @NonNull TextView tvShare, @NonNull TextView tvShare2, @NonNull TextView tvStockCode,
      @NonNull TextView tvStockMarket, @NonNull TextView tvStockMarket2,
      @NonNull TextView tvStockName, @NonNull TextView tvStockPrice) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clBottomOptions = clBottomOptions;
    this.clStockCost = clStockCost;
    this.clStockCount = clStockCount;
    this.clStockInfo = clStockInfo;
    this.clTop = clTop;
    this.tvBuy = tvBuy;
    this.tvBuy2 = tvBuy2;
    this.tvCost = tvCost;
    this.tvExecOptions = tvExecOptions;
    this.tvMarket = tvMarket;
    this.tvMyStockCount = tvMyStockCount;
    this.tvNowPrice = tvNowPrice;
    this.tvProfitLossPercent = tvProfitLossPercent;
    this.tvProfitLossPrice = tvProfitLossPrice;
    this.tvSell = tvSell;
    this.tvSell2 = tvSell2;
    this.tvShare = tvShare;
    this.tvShare2 = tvShare2;
    this.tvStockCode = tvStockCode;
    this.tvStockMarket = tvStockMarket;
    this.tvStockMarket2 = tvStockMarket2;
    this.tvStockName = tvStockName;
    this.tvStockPrice = tvStockPrice;
  }

  /**
   * Returns the same object that was passed to bind, so changes made through it affect the live
   * tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach. The root gets no layout params
   * from a parent and must be added by the caller.
   */
  @NonNull
  public static LayoutMyStockRepTradeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyStockRepTradeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, which bind
    // needs. The parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.layout_my_stock_rep_trade_item, parent, false);
    // Attaching is done by hand after inflating. If attachToParent is true and parent is null,
    // this throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required view by ID in a fixed order inside the labeled block. The first lookup
   * that returns null breaks out to the throw below; the binding is built only when all
   * twenty-four are found. The root is cast to ConstraintLayout, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  public static LayoutMyStockRepTradeItemBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the ID whose lookup failed.
    // For example, if clBottom and tvBuy are both absent, the message names clBottom because it is
    // checked first.
    int id;
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clBottomOptions;
      ConstraintLayout clBottomOptions = ViewBindings.findChildViewById(rootView, id);
      if (clBottomOptions == null) {
        break missingId;
      }

      id = R.id.clStockCost;
      ConstraintLayout clStockCost = ViewBindings.findChildViewById(rootView, id);
      if (clStockCost == null) {
        break missingId;
      }

      id = R.id.clStockCount;
      ConstraintLayout clStockCount = ViewBindings.findChildViewById(rootView, id);
      if (clStockCount == null) {
        break missingId;
      }

      id = R.id.clStockInfo;
      ConstraintLayout clStockInfo = ViewBindings.findChildViewById(rootView, id);
      if (clStockInfo == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvBuy2;
      TextView tvBuy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy2 == null) {
        break missingId;
      }

      id = R.id.tvCost;
      TextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvExecOptions;
      TextView tvExecOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvExecOptions == null) {
        break missingId;
      }

      id = R.id.tvMarket;
      TextView tvMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvMarket == null) {
        break missingId;
      }

      id = R.id.tvMyStockCount;
      TextView tvMyStockCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyStockCount == null) {
        break missingId;
      }

      id = R.id.tvNowPrice;
      TextView tvNowPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPrice == null) {
        break missingId;
      }

      id = R.id.tvProfitLossPercent;
      TextView tvProfitLossPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitLossPercent == null) {
        break missingId;
      }

      id = R.id.tvProfitLossPrice;
      TextView tvProfitLossPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitLossPrice == null) {
        break missingId;
      }

      id = R.id.tvSell;
      TextView tvSell = ViewBindings.findChildViewById(rootView, id);
      if (tvSell == null) {
        break missingId;
      }

      id = R.id.tvSell2;
      TextView tvSell2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSell2 == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvShare2;
      TextView tvShare2 = ViewBindings.findChildViewById(rootView, id);
      if (tvShare2 == null) {
        break missingId;
      }

      id = R.id.tvStockCode;
      TextView tvStockCode = ViewBindings.findChildViewById(rootView, id);
      if (tvStockCode == null) {
        break missingId;
      }

      id = R.id.tvStockMarket;
      TextView tvStockMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvStockMarket == null) {
        break missingId;
      }

      id = R.id.tvStockMarket2;
      TextView tvStockMarket2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStockMarket2 == null) {
        break missingId;
      }

      id = R.id.tvStockName;
      TextView tvStockName = ViewBindings.findChildViewById(rootView, id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tvStockPrice;
      TextView tvStockPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStockPrice == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new LayoutMyStockRepTradeItemBinding((ConstraintLayout) rootView, clBottom,
          clBottomOptions, clStockCost, clStockCount, clStockInfo, clTop, tvBuy, tvBuy2, tvCost,
          tvExecOptions, tvMarket, tvMyStockCount, tvNowPrice, tvProfitLossPercent,
          tvProfitLossPrice, tvSell, tvSell2, tvShare, tvShare2, tvStockCode, tvStockMarket,
          tvStockMarket2, tvStockName, tvStockPrice);
    }
    // getResourceName turns the integer ID into its full resource name, so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull return contract: bind never returns null or a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
