/*
 * Reads one bond candle: symbol, a long time, double open, high, low, close and avgPrice, long
 * volume and count, and a double amount.
 */
package com.quaroza.quote.common.pb;

import com.google.protobuf.ByteString;

public interface BondKlinePBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:BondKlinePB)
        com.google.protobuf.MessageLiteOrBuilder {

    String getSymbol();

    ByteString getSymbolBytes();

    long getTime();

    double getOpen();

    double getHigh();

    double getLow();

    double getClose();

    long getVolume();

    double getAvgPrice();

    long getCount();

    double getAmount();

}
