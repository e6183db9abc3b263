/*
 * Read-only accessors for a FuturesBrief message: symbol, type, timestamp, offset, and three
 * optional wrapped prices.
 */
package com.quaroza.quote.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.Int64Value;

public interface FuturesBriefOrBuilder extends
        // @@protoc_insertion_point(interface_extends:FuturesBrief)
        com.google.protobuf.MessageLiteOrBuilder {

    String getSymbol();

    ByteString getSymbolBytes();

    String getType();

    ByteString getTypeBytes();

    long getTimestamp();

    int getOffset();

    /**
     * Only hasLastPrice separates an unset price from zero, because an unset field reads as the
     * default Int64Value.
     */
    boolean hasLastPrice();

    Int64Value getLastPrice();

    boolean hasPreClose();

    Int64Value getPreClose();

    boolean hasPreSettlement();

    Int64Value getPreSettlement();

}
