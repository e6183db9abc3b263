/*
 * Reads a bond time-trend response whose items nest two levels deep. Each BondMutiTimeLinePB item
 * holds its own list of BondTimeLinePB points.
 */
package com.quaroza.quote.common.pb;

import java.util.List;

public interface BondTimeTrendRespPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:BondTimeTrendRespPB)
        com.google.protobuf.MessageLiteOrBuilder {

    String getSymbol();

    com.google.protobuf.ByteString getSymbolBytes();

    String getPeriod();

    com.google.protobuf.ByteString getPeriodBytes();

    double getPreClose();

    int getMaxScale();

    /**
     * Check hasDetail before getDetail; an unset detail reads as the default BondDetailPB rather
     * than null.
     */
    boolean hasDetail();

    BondDetailPB getDetail();

    List<BondMutiTimeLinePB> getItemsList();

    int getItemsCount();

    BondMutiTimeLinePB getItems(int index);

}
