/*
 * Answers whether a market is currently trading. It reads the session flags inherited from
 * BaseQuoteTime and, for some markets, the account's quote entitlement.
 */
package com.quaroza.common;

import base.stock.data.Region;

import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.oauth.AccountKernelModel;

public class QuoteTime extends BaseQuoteTime {

    /**
     * A null, NULL or ALL region counts as trading. HK also needs level 1 or 2 HK quotes. UK and
     * SI are always true. Any other region falls back to the CN flag and requires A-share level 1.
     */
    public static boolean isDuringMarket(Region market) {
        if (market == null || Region.NULL == market || Region.ALL == market) {
            return true;
        }

        if (market.isUs()) {
            return duringUsMarket;
        }

        if (market.isHk()) {
            return duringHkMarket && (AccountKernelModel.getInstance().isHkLv2() || AccountKernelModel.getInstance().isHkLv1());
        }
        if (market.isUk() || market.isSi()) {
            return true;
        }
        if (market.isAu()) {
            return duringAuMarket;
        }
        if (market.isDigiccy()) {
            return duringDigiccyMarket;
        }

        return duringCnMarket && AccountKernelModel.getInstance().isAQuoteLv1();
    }

    /**
     * Only a null region defaults to true here. HK needs level 2, SI uses its own flag, and the CN
     * fallback has no entitlement check.
     */
    public static boolean isDuringExtendedMarket(Region market) {
        if (market == null) {
            return true;
        }
        if (market.isUs()) {
            return duringUsExtendedMarket;
        }
        if (market.isHk()) {
            return duringHkMarket && AccountKernelModel.getInstance().isHkLv2();
        }
        if (market.isDigiccy()) {
            return duringDigiccyMarket;
        }
        if (market.isSi()) {
            return duringSiMarket;
        }
        return duringCnMarket;
    }
}
