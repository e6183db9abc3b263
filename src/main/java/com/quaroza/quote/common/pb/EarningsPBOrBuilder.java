/*
 * Pairs a text period with a double weight; with no has checks, unset reads as empty text and 0.0.
 */
package com.quaroza.quote.common.pb;

import com.google.protobuf.ByteString;

public interface EarningsPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:EarningsPB)
        com.google.protobuf.MessageLiteOrBuilder {

    String getPeriod();

    ByteString getPeriodBytes();

    double getWeight();

}
