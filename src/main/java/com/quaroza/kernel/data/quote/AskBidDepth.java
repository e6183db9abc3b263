/*
 * Holds one snapshot of a futures contract's level-2 book through plain getters and setters with
 * no logic of their own. The ask and bid lists start empty, so a new instance can be read without
 * null checks, and each setter stores the given value as is.
 */
package com.quaroza.kernel.data.quote;

import java.util.ArrayList;
import java.util.List;

/**
 * Futures level-2 depth of a contract: the ask and bid levels (best first), the price's decimal
 * offset and the quote time.
 */
public class AskBidDepth {

    private String contractCode;
    private List<FutureLv2TapeItem> ask = new ArrayList<>();
    private List<FutureLv2TapeItem> bid = new ArrayList<>();
    /**
     * Nothing in this class applies the offset to the levels' prices.
     */
    private int priceOffset;
    private long time;

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public List<FutureLv2TapeItem> getAsk() {
        return ask;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and accepts null, which replaces the
     * empty default.
     */
    public void setAsk(List<FutureLv2TapeItem> ask) {
        this.ask = ask;
    }

    public List<FutureLv2TapeItem> getBid() {
        return bid;
    }

    public void setBid(List<FutureLv2TapeItem> bid) {
        this.bid = bid;
    }

    public int getPriceOffset() {
        return priceOffset;
    }

    public void setPriceOffset(int priceOffset) {
        this.priceOffset = priceOffset;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
