/*
 * Read-only accessors that a quote tick message and its builder both offer. They pair scalar
 * metadata such as sn, priceBase and priceOffset with repeated time, price and volume fields, each
 * exposed as a list, a size and an index getter. They also cover nested MergedVol entries and
 * repeated part codes.
 */
package com.quaroza.quote.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

public interface QuoteTickOrBuilder extends
        // @@protoc_insertion_point(interface_extends:QuoteTick)
        com.google.protobuf.MessageLiteOrBuilder {

    String getType();

    ByteString getTypeBytes();

    String getSymbol();

    ByteString getSymbolBytes();

    long getTimestamp();

    long getSn();

    String getTickType();

    ByteString getTickTypeBytes();

    String getTickCond();

    ByteString getTickCondBytes();

    long getPriceBase();

    int getPriceOffset();

    List<Long> getTimeList();

    int getTimeCount();

    long getTime(int index);

    List<Long> getPriceList();

    int getPriceCount();

    long getPrice(int index);

    List<Long> getVolumeList();

    int getVolumeCount();

    long getVolume(int index);

    String getTag();

    ByteString getTagBytes();

    /**
     * Entries are nested QuoteTick.MergedVol messages, read by an index below getMergedVolsCount.
     */
    List<QuoteTick.MergedVol> getMergedVolsList();

    int getMergedVolsCount();

    QuoteTick.MergedVol getMergedVols(int index);

    List<String> getPartCodeList();

    int getPartCodeCount();

    String getPartCode(int index);

    ByteString getPartCodeBytes(int index);

    long getSnOffset();

    long getOvernightSnOffset();

}
