package com.quaroza.common;

import base.stock.data.contract.Contract;

/**
 * Which market-depth views the stock page shows for a contract, given the user's quote
 * permissions (normal quotes, or the grey market before listing).
 */
public interface MarketLevel {

    boolean showFutureLv2Ten(Contract contract);

    boolean showOptionLv2(Contract contract);

    boolean showUsLv2Forty(Contract contract);

    boolean showDigiccyLv2Forty(Contract contract);

    /** Five levels of bid / ask. */
    boolean showFive(Contract contract);

    boolean showFiveMiddleText(Contract contract);

    /** Title of the five-level tab. */
    String customFiveTabText(Contract contract);

    /** Ten levels of bid / ask. */
    boolean showTen(Contract contract);

    boolean showOTCLv1(Contract contract);

    boolean showOTCLv2(Contract contract);

    boolean showAUDepth(Contract contract);

    boolean showNZDepth(Contract contract);

    boolean showSIDepth(Contract contract);

    /** The trade ticks tab. */
    boolean showTradeDetail(Contract contract);

    /** The price distribution tab. */
    boolean showDistribution(Contract contract);

    boolean showOptionTick(Contract contract);

    /** The levels of the grey market (before listing). */
    default boolean isGreyTrading() {
        return false;
    }
}
