package com.quaroza.stockdetail.ui.widget;

import androidx.annotation.Nullable;

import com.quaroza.kernel.data.trade.OrderOrientation;

/**
 * The page behind the stock detail bottom menu (StockDetailBottomMenu): what its buttons do, and
 * whether the contract may be traded and the account still has to deposit.
 */
public interface StockDetailBottomListener {
    /** A click on a button of the menu or of its "more" popup. */
    void onClick(StockDetailBottomMenu.Buttons type);

    /** The trade button: buy, sell, or (null) the order page without a side. */
    void onTradeClick(@Nullable OrderOrientation action);

    default void onTradeClick() {
        onTradeClick(null);
    }

    void onTradeLongClick();

    boolean isTradable();

    boolean isUnDeposit();
}
