/*
 * Holds a symbol and a name, each readable as a String or as its UTF-8 bytes in a ByteString.
 */
package com.quaroza.quote.common.pb;

import com.google.protobuf.ByteString;

public interface CompareStockPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:CompareStockPB)
        com.google.protobuf.MessageLiteOrBuilder {

    String getSymbol();

    ByteString getSymbolBytes();

    String getName();

    ByteString getNameBytes();

}
