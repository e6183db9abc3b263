/*
 * Marker view of StockQuotePB and its builder, declaring no field accessors.
 */
package com.quaroza.quote.common.pb;

public interface StockQuotePBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:StockQuotePB)
        com.google.protobuf.MessageLiteOrBuilder {

}
