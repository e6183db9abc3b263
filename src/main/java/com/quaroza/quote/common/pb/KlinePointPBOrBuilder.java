/*
 * Reads one candle point: time and volume as longs, prices and amount as doubles, and an int type.
 */
package com.quaroza.quote.common.pb;


public interface KlinePointPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:KlinePointPB)
        com.google.protobuf.MessageLiteOrBuilder {

    long getVolume();

    double getAmount();

    double getHigh();

    double getLow();

    long getTime();

    double getClose();

    double getOpen();

    double getAvgPrice();

    int getType();

}
