/*
 * Accessors for ShortInterestRespPB and its builder: a repeated list of ShortInterestPB items,
 * plus currency and update-date strings that are each also readable as ByteString.
 */
package com.quaroza.quote.common.pb;


public interface ShortInterestRespPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:ShortInterestRespPB)
        com.google.protobuf.MessageLiteOrBuilder {

    java.util.List<ShortInterestPB> getItemsList();

    int getItemsCount();

    ShortInterestPB getItems(int index);

    String getCurrency();

    com.google.protobuf.ByteString getCurrencyBytes();

    String getUpdateDate();

    com.google.protobuf.ByteString getUpdateDateBytes();

}
