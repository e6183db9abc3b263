/*
 * Accessors for ShortInterestPB and its builder: mostly double and long figures, with the
 * settlement date held as a string readable as text or ByteString.
 */
package com.quaroza.quote.common.pb;

import com.google.protobuf.ByteString;

public interface ShortInterestPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:ShortInterestPB)
        com.google.protobuf.MessageLiteOrBuilder {

    double getShortAvgPrice();

    double getShortAmount();

    double getDaysToCover();

    long getShortInterest();

    double getPercentOfFloat();

    String getSettlementDate();

    ByteString getSettlementDateBytes();

    long getAvgDailyVolume();

    double getAvgPrice();

    double getClose();

}
