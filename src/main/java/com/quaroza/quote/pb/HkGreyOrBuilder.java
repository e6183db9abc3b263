/*
 * Declares the read-only accessors that a HkGrey protobuf message and its builder both implement,
 * so code can read either one through this type. Message-typed fields pair a has method with their
 * getter. Each side of the depth data is a set of repeated lists, each readable whole, by count or
 * by position.
 */
package com.quaroza.quote.pb;


public interface HkGreyOrBuilder extends
        // @@protoc_insertion_point(interface_extends:HkGrey)
        com.google.protobuf.MessageLiteOrBuilder {

    String getSymbol();

    /**
     * Gives the symbol as UTF-8 encoded bytes, the form it takes on the wire.
     */
    com.google.protobuf.ByteString getSymbolBytes();

    String getType();

    com.google.protobuf.ByteString getTypeBytes();

    long getTimestamp();

    /**
     * Presence check for the latest price; the getter alone can't tell an unset message field from
     * one set to default values.
     */
    boolean hasLatestPrice();

    com.quaroza.quote.pb.HkGrey.OffsetDecimal getLatestPrice();

    boolean hasLatestTime();

    com.google.protobuf.StringValue getLatestTime();

    boolean hasPreClose();

    com.quaroza.quote.pb.HkGrey.OffsetDecimal getPreClose();

    boolean hasVolume();

    com.quaroza.quote.pb.HkGrey.OffsetDecimal getVolume();

    boolean hasAmount();

    com.quaroza.quote.pb.HkGrey.OffsetDecimal getAmount();

    boolean hasOpen();

    com.quaroza.quote.pb.HkGrey.OffsetDecimal getOpen();

    boolean hasHigh();

    com.quaroza.quote.pb.HkGrey.OffsetDecimal getHigh();

    boolean hasLow();

    com.quaroza.quote.pb.HkGrey.OffsetDecimal getLow();

    boolean hasMarketStatus();

    com.google.protobuf.StringValue getMarketStatus();

    boolean hasMinuteBar();

    com.quaroza.quote.pb.HkGrey.MinuteBar getMinuteBar();

    long getBidDepthPriceBase();

    java.util.List<Long> getBidDepthPriceList();

    int getBidDepthPriceCount();

    /**
     * Valid indices run from 0 to getBidDepthPriceCount() minus 1; the other indexed getters
     * follow the same rule with their own counts.
     */
    long getBidDepthPrice(int index);

    java.util.List<Integer> getBidDepthVolumeList();

    int getBidDepthVolumeCount();

    int getBidDepthVolume(int index);

    java.util.List<Integer> getBidDepthCountList();

    int getBidDepthCountCount();

    int getBidDepthCount(int index);

    long getAskDepthPriceBase();

    java.util.List<Long> getAskDepthPriceList();

    int getAskDepthPriceCount();

    long getAskDepthPrice(int index);

    java.util.List<Integer> getAskDepthVolumeList();

    int getAskDepthVolumeCount();

    int getAskDepthVolume(int index);

    java.util.List<Integer> getAskDepthCountList();

    int getAskDepthCountCount();

    int getAskDepthCount(int index);

    int getOffset();

}
