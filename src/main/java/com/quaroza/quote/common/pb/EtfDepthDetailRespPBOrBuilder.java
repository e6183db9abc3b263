/*
 * Reads ETF depth figures, nearly all as doubles, plus a text distributionFrequency and a boolean
 * optionsAvailable.
 */
package com.quaroza.quote.common.pb;

import com.google.protobuf.ByteString;

public interface EtfDepthDetailRespPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:EtfDepthDetailRespPB)
        com.google.protobuf.MessageLiteOrBuilder {

    double getAssetSize();

    double getSharesOutstanding();

    double getAum();

    double getNav();

    double getDiscountPremium();

    double getBidAskSpread();

    /**
     * numHoldings is declared double, not integer, so code needing a count must round or truncate
     * it.
     */
    double getNumHoldings();

    String getDistributionFrequency();

    ByteString getDistributionFrequencyBytes();

    double getAvgDailyTradingVolume();

    double getShortInterest();

    double getNetExpenses();

    /**
     * optionsAvailable has no presence check; false also stands for a value never set.
     */
    boolean getOptionsAvailable();

    double getOptionsVolume();

    double getCallVolume();

    double getPutVolume();

}
