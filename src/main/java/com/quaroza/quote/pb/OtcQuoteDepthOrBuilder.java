package com.quaroza.quote.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.Int64Value;

public interface OtcQuoteDepthOrBuilder extends
        // @@protoc_insertion_point(interface_extends:OtcQuoteDepth)
        com.google.protobuf.MessageLiteOrBuilder {

    /** <code>string symbol = 1;</code> */
    String getSymbol();

    ByteString getSymbolBytes();

    /** <code>int64 timestamp = 2;</code> */
    long getTimestamp();

    /** <code>int32 offset = 3;</code> */
    int getOffset();

    /** <code>int64 bidDepthPriceBase = 4;</code> */
    long getBidDepthPriceBase();

    /** <code>repeated int64 bidDepthPrice = 5;</code> */
    java.util.List<Long> getBidDepthPriceList();

    int getBidDepthPriceCount();

    long getBidDepthPrice(int index);

    /** <code>repeated int64 bidDepthVolume = 6;</code> */
    java.util.List<Long> getBidDepthVolumeList();

    int getBidDepthVolumeCount();

    long getBidDepthVolume(int index);

    /** <code>repeated string bidMPID = 7;</code> */
    java.util.List<String> getBidMPIDList();

    int getBidMPIDCount();

    String getBidMPID(int index);

    ByteString getBidMPIDBytes(int index);

    /** <code>repeated int32 bidPriceType = 8;</code> */
    java.util.List<Integer> getBidPriceTypeList();

    int getBidPriceTypeCount();

    int getBidPriceType(int index);

    /** <code>repeated int64 bidDepthTimestamp = 9;</code> */
    java.util.List<Long> getBidDepthTimestampList();

    int getBidDepthTimestampCount();

    long getBidDepthTimestamp(int index);

    /** <code>int64 askDepthPriceBase = 10;</code> */
    long getAskDepthPriceBase();

    /** <code>repeated int64 askDepthPrice = 11;</code> */
    java.util.List<Long> getAskDepthPriceList();

    int getAskDepthPriceCount();

    long getAskDepthPrice(int index);

    /** <code>repeated int64 askDepthVolume = 12;</code> */
    java.util.List<Long> getAskDepthVolumeList();

    int getAskDepthVolumeCount();

    long getAskDepthVolume(int index);

    /** <code>repeated string askMPID = 13;</code> */
    java.util.List<String> getAskMPIDList();

    int getAskMPIDCount();

    String getAskMPID(int index);

    ByteString getAskMPIDBytes(int index);

    /** <code>repeated int32 askPriceType = 14;</code> */
    java.util.List<Integer> getAskPriceTypeList();

    int getAskPriceTypeCount();

    int getAskPriceType(int index);

    /** <code>repeated int64 askDepthTimestamp = 15;</code> */
    java.util.List<Long> getAskDepthTimestampList();

    int getAskDepthTimestampCount();

    long getAskDepthTimestamp(int index);

}
