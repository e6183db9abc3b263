/*
 * Read-only accessors that a quote depth message and its builder both offer through
 * MessageLiteOrBuilder. The bid and ask sides each have a scalar price base plus repeated prices,
 * volumes, counts and nested sub-volume arrays. Every repeated field comes as a whole list, a size
 * and an index getter.
 */
package com.quaroza.quote.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

public interface QuoteDepthOrBuilder extends
        // @@protoc_insertion_point(interface_extends:QuoteDepth)
        com.google.protobuf.MessageLiteOrBuilder {

    String getSymbol();

    ByteString getSymbolBytes();

    String getType();

    ByteString getTypeBytes();

    long getTimestamp();

    long getBidDepthPriceBase();

    List<Long> getBidDepthPriceList();

    /**
     * The count equals the size of getBidDepthPriceList, and getBidDepthPrice accepts indexes from
     * zero up to one below that count.
     */
    int getBidDepthPriceCount();

    long getBidDepthPrice(int index);

    List<Integer> getBidDepthVolumeList();

    int getBidDepthVolumeCount();

    int getBidDepthVolume(int index);

    List<Integer> getBidDepthCountList();

    int getBidDepthCountCount();

    int getBidDepthCount(int index);

    long getAskDepthPriceBase();

    List<Long> getAskDepthPriceList();

    int getAskDepthPriceCount();

    long getAskDepthPrice(int index);

    List<Integer> getAskDepthVolumeList();

    int getAskDepthVolumeCount();

    int getAskDepthVolume(int index);

    List<Integer> getAskDepthCountList();

    int getAskDepthCountCount();

    int getAskDepthCount(int index);

    int getOffset();

    /**
     * Entries are nested QuoteDepth.IntArray messages rather than scalars, so this repeated field
     * is read as a list of messages.
     */
    List<QuoteDepth.IntArray> getBidDepthSubVolumeList();

    int getBidDepthSubVolumeCount();

    QuoteDepth.IntArray getBidDepthSubVolume(int index);

    List<QuoteDepth.IntArray> getAskDepthSubVolumeList();

    int getAskDepthSubVolumeCount();

    QuoteDepth.IntArray getAskDepthSubVolume(int index);

}
