/*
 * Reads a stock candle response: symbol, period, delay, preClose, an optional StockQuoteDetailPB
 * and a list of KlinePointPB items.
 */
package com.quaroza.quote.common.pb;

import java.util.List;

public interface KlineResponsePBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:KlineResponsePB)
        com.google.protobuf.MessageLiteOrBuilder {

    String getSymbol();

    com.google.protobuf.ByteString getSymbolBytes();

    String getPeriod();

    com.google.protobuf.ByteString getPeriodBytes();

    int getDelay();

    double getPreClose();

    /**
     * Check hasDetail first; when unset, getDetail returns the default StockQuoteDetailPB, not
     * null.
     */
    boolean hasDetail();

    StockQuoteDetailPB getDetail();

    List<KlinePointPB> getItemsList();

    int getItemsCount();

    KlinePointPB getItems(int index);

}
