/*
 * Declares the read-only accessors shared by a HkOptionDepth protobuf message and its builder. It
 * has no message-typed fields, so there are no has methods; bid and ask prices are single longs,
 * and depth comes as repeated volume and count lists per side.
 */
package com.quaroza.quote.pb;


public interface HkOptionDepthOrBuilder extends
        // @@protoc_insertion_point(interface_extends:HkOptionDepth)
        com.google.protobuf.MessageLiteOrBuilder {

    String getType();

    com.google.protobuf.ByteString getTypeBytes();

    String getSymbol();

    com.google.protobuf.ByteString getSymbolBytes();

    long getTimestamp();

    long getBidPrice();

    long getAskPrice();

    int getOffset();

    /**
     * Returned as text, not a number; getMinTickBytes gives its UTF-8 form.
     */
    String getMinTick();

    com.google.protobuf.ByteString getMinTickBytes();

    java.util.List<Integer> getBidDepthVolumeList();

    int getBidDepthVolumeCount();

    int getBidDepthVolume(int index);

    java.util.List<Integer> getBidDepthCountList();

    int getBidDepthCountCount();

    int getBidDepthCount(int index);

    java.util.List<Integer> getAskDepthVolumeList();

    int getAskDepthVolumeCount();

    int getAskDepthVolume(int index);

    java.util.List<Integer> getAskDepthCountList();

    int getAskDepthCountCount();

    int getAskDepthCount(int index);

}
