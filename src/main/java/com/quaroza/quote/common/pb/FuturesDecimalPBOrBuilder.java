/*
 * Declares no accessors of its own, leaving only the MessageLiteOrBuilder methods.
 */
package com.quaroza.quote.common.pb;

public interface FuturesDecimalPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:FuturesDecimalPB)
        com.google.protobuf.MessageLiteOrBuilder {

}
