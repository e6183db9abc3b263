/*
 * Read-only accessors for ProfilePB and its builder. They combine descriptive strings (website,
 * description, exchange and names) with repeated EarningsPB lists, repeated YearOnYearQuotesPB
 * entries and one optional CompareStockPB. Each string field has a Bytes twin that returns its raw
 * ByteString form.
 */
package com.quaroza.quote.common.pb;


public interface ProfilePBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:ProfilePB)
        com.google.protobuf.MessageLiteOrBuilder {

    String getWebsiteUrl();

    com.google.protobuf.ByteString getWebsiteUrlBytes();

    java.util.List<EarningsPB> getStockEarningsList();

    int getStockEarningsCount();

    EarningsPB getStockEarnings(int index);

    java.util.List<EarningsPB> getCompareEarningsList();

    int getCompareEarningsCount();

    EarningsPB getCompareEarnings(int index);

    /**
     * hasCompareStock separates an absent comparison stock from one that is present but empty.
     */
    boolean hasCompareStock();

    CompareStockPB getCompareStock();

    String getDescription();

    com.google.protobuf.ByteString getDescriptionBytes();

    java.util.List<YearOnYearQuotesPB> getYearOnYearQuotesList();

    int getYearOnYearQuotesCount();

    YearOnYearQuotesPB getYearOnYearQuotes(int index);

    String getExchange();

    com.google.protobuf.ByteString getExchangeBytes();

    String getName();

    com.google.protobuf.ByteString getNameBytes();

    String getNameEN();

    com.google.protobuf.ByteString getNameENBytes();

}
