/*
 * Reads one bond time-line point: long time and volume, with double price, avgPrice and ytm.
 */
package com.quaroza.quote.common.pb;


public interface BondTimeLinePBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:BondTimeLinePB)
        com.google.protobuf.MessageLiteOrBuilder {

    long getTime();

    double getPrice();

    double getAvgPrice();

    long getVolume();

    double getYtm();

}
