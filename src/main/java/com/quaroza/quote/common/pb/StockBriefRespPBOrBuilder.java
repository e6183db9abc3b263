/*
 * Accessors for StockBriefRespPB and its builder, exposing only a repeated list of StockQuotePB
 * items.
 */
package com.quaroza.quote.common.pb;


public interface StockBriefRespPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:StockBriefRespPB)
        com.google.protobuf.MessageLiteOrBuilder {

    java.util.List<StockQuotePB> getItemsList();

    int getItemsCount();

    StockQuotePB getItems(int index);

}
