/*
 * Reads a bond candle response: symbol, period, preClose, maxScale, an optional BondDetailPB and a
 * list of BondKlinePB items.
 */
package com.quaroza.quote.common.pb;

import com.google.protobuf.ByteString;
import java.util.List;

public interface BondKLineRespPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:BondKLineRespPB)
        com.google.protobuf.MessageLiteOrBuilder {

    String getSymbol();

    ByteString getSymbolBytes();

    String getPeriod();

    ByteString getPeriodBytes();

    double getPreClose();

    int getMaxScale();

    /**
     * Test hasDetail first, because an unset message field reads as its default instance, not
     * null.
     */
    boolean hasDetail();

    BondDetailPB getDetail();

    List<BondKlinePB> getItemsList();

    int getItemsCount();

    BondKlinePB getItems(int index);

}
