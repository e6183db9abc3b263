/*
 * Binds the layout_bottom_bar_stock_detail layout, a LinearLayout root with sixteen required
 * children, to typed public fields. inflate creates the tree and passes the root to bind. bind
 * looks up each child by id in a fixed order and builds the holder only once all sixteen are
 * found. The first id that resolves to nothing aborts the scan with a NullPointerException
 * carrying that id's resource name. Lookup order, the constructor's parameter order and the
 * argument order in the final call must all stay in step when children are added or removed.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class LayoutBottomBarStockDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnTradePanel;

  @NonNull
  public final TextView btnTradePanelBuy;

  @NonNull
  public final LinearLayout btnTradePanelLite;

  @NonNull
  public final TextView btnTradePanelSell;

  @NonNull
  public final ImageView iconFractionalShares;

  @NonNull
  public final ImageView imageTabbarTradeBg;

  @NonNull
  public final ImageView imvContra;

  @NonNull
  public final ImageView ivAddPortfolio;

  @NonNull
  public final TextView layoutStockDetailMore;

  @NonNull
  public final RelativeLayout layoutStockDetailPortfolio;

  /**
   * The four position text views are separate fields, resolved from the separate ids position_1
   * through position_4. The binding does not group them, so code that fills them must address each
   * one by name.
   */
  @NonNull
  public final TextView layoutStockDetailPosition1;

  @NonNull
  public final TextView layoutStockDetailPosition2;

  @NonNull
  public final TextView layoutStockDetailPosition3;

  @NonNull
  public final TextView layoutStockDetailPosition4;

  @NonNull
  public final TextView textPortfolio;

  /**
   * Unlike the other text fields, this one is typed as AppCompatTextView. The view under
   * text_tabbar_trade must be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView textTabbarTrade;

  /**
   * Arguments are positional, and many share a type: eight TextView, four ImageView, two
   * RelativeLayout. Swapping two same-typed arguments at the call in bind would still compile but
   * would silently mislabel fields.
   */
  private LayoutBottomBarStockDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnTradePanel, @NonNull TextView btnTradePanelBuy,
      @NonNull LinearLayout btnTradePanelLite, @NonNull TextView btnTradePanelSell,
      @NonNull ImageView iconFractionalShares, @NonNull ImageView imageTabbarTradeBg,
      @NonNull ImageView imvContra, @NonNull ImageView ivAddPortfolio,
      @NonNull TextView layoutStockDetailMore, @NonNull RelativeLayout layoutStockDetailPortfolio,
      @NonNull TextView layoutStockDetailPosition1, @NonNull TextView layoutStockDetailPosition2,
      @NonNull TextView layoutStockDetailPosition3, @NonNull TextView layoutStockDetailPosition4,
      @NonNull TextView textPortfolio, @NonNull AppCompatTextView textTabbarTrade) {
    this.rootView = rootView;
    this.btnTradePanel = btnTradePanel;
    this.btnTradePanelBuy = btnTradePanelBuy;
    this.btnTradePanelLite = btnTradePanelLite;
    this.btnTradePanelSell = btnTradePanelSell;
    this.iconFractionalShares = iconFractionalShares;
    this.imageTabbarTradeBg = imageTabbarTradeBg;
    this.imvContra = imvContra;
    this.ivAddPortfolio = ivAddPortfolio;
    this.layoutStockDetailMore = layoutStockDetailMore;
    this.layoutStockDetailPortfolio = layoutStockDetailPortfolio;
    this.layoutStockDetailPosition1 = layoutStockDetailPosition1;
    this.layoutStockDetailPosition2 = layoutStockDetailPosition2;
    this.layoutStockDetailPosition3 = layoutStockDetailPosition3;
    this.layoutStockDetailPosition4 = layoutStockDetailPosition4;
    this.textPortfolio = textPortfolio;
    this.textTabbarTrade = textTabbarTrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomBarStockDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomBarStockDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches. The explicit addView
    // below does that, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_bar_stock_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomBarStockDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run top to bottom in this order, and the first absent id stops the scan. With both
      // btn_trade_panel and text_tabbar_trade missing, the error names btn_trade_panel and no
      // later lookup runs.
      id = R.id.btn_trade_panel;
      RelativeLayout btnTradePanel = ViewBindings.findChildViewById(rootView, id);
      if (btnTradePanel == null) {
        break missingId;
      }

      id = R.id.btn_trade_panel_buy;
      TextView btnTradePanelBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnTradePanelBuy == null) {
        break missingId;
      }

      id = R.id.btn_trade_panel_lite;
      // findChildViewById is generic, so its result is cast to the declared local type. A view
      // with this id that is not a LinearLayout throws ClassCastException instead of taking the
      // missing-view path.
      LinearLayout btnTradePanelLite = ViewBindings.findChildViewById(rootView, id);
      if (btnTradePanelLite == null) {
        break missingId;
      }

      id = R.id.btn_trade_panel_sell;
      TextView btnTradePanelSell = ViewBindings.findChildViewById(rootView, id);
      if (btnTradePanelSell == null) {
        break missingId;
      }

      id = R.id.icon_fractional_shares;
      ImageView iconFractionalShares = ViewBindings.findChildViewById(rootView, id);
      if (iconFractionalShares == null) {
        break missingId;
      }

      id = R.id.image_tabbar_trade_bg;
      ImageView imageTabbarTradeBg = ViewBindings.findChildViewById(rootView, id);
      if (imageTabbarTradeBg == null) {
        break missingId;
      }

      id = R.id.imv_contra;
      ImageView imvContra = ViewBindings.findChildViewById(rootView, id);
      if (imvContra == null) {
        break missingId;
      }

      id = R.id.iv_add_portfolio;
      ImageView ivAddPortfolio = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPortfolio == null) {
        break missingId;
      }

      id = R.id.layout_stock_detail_more;
      TextView layoutStockDetailMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutStockDetailMore == null) {
        break missingId;
      }

      id = R.id.layout_stock_detail_portfolio;
      RelativeLayout layoutStockDetailPortfolio = ViewBindings.findChildViewById(rootView, id);
      if (layoutStockDetailPortfolio == null) {
        break missingId;
      }

      id = R.id.layout_stock_detail_position_1;
      TextView layoutStockDetailPosition1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStockDetailPosition1 == null) {
        break missingId;
      }

      id = R.id.layout_stock_detail_position_2;
      TextView layoutStockDetailPosition2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStockDetailPosition2 == null) {
        break missingId;
      }

      id = R.id.layout_stock_detail_position_3;
      TextView layoutStockDetailPosition3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStockDetailPosition3 == null) {
        break missingId;
      }

      id = R.id.layout_stock_detail_position_4;
      TextView layoutStockDetailPosition4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStockDetailPosition4 == null) {
        break missingId;
      }

      id = R.id.text_portfolio;
      TextView textPortfolio = ViewBindings.findChildViewById(rootView, id);
      if (textPortfolio == null) {
        break missingId;
      }

      id = R.id.text_tabbar_trade;
      AppCompatTextView textTabbarTrade = ViewBindings.findChildViewById(rootView, id);
      if (textTabbarTrade == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all sixteen children are found. A wrong root
      // type therefore appears as ClassCastException only when no child is missing.
      return new LayoutBottomBarStockDetailBinding((LinearLayout) rootView, btnTradePanel,
          btnTradePanelBuy, btnTradePanelLite, btnTradePanelSell, iconFractionalShares,
          imageTabbarTradeBg, imvContra, ivAddPortfolio, layoutStockDetailMore,
          layoutStockDetailPortfolio, layoutStockDetailPosition1, layoutStockDetailPosition2,
          layoutStockDetailPosition3, layoutStockDetailPosition4, textPortfolio, textTabbarTrade);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the readable
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
