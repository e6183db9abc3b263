/*
 * Read-only accessors shared by the CryptoCurrencyDepth message and its builder: symbol, type,
 * timestamp and two offsets, plus bid and ask sides that each have a price base and separate
 * repeated price and volume fields.
 */
package com.quaroza.quote.pb;

import com.google.protobuf.ByteString;
import java.util.List;

public interface CryptoCurrencyDepthOrBuilder extends
        // @@protoc_insertion_point(interface_extends:CryptoCurrencyDepth)
        com.google.protobuf.MessageLiteOrBuilder {

    String getSymbol();

    ByteString getSymbolBytes();

    String getType();

    ByteString getTypeBytes();

    long getTimestamp();

    long getBidDepthPriceBase();

    List<Long> getBidDepthPriceList();

    int getBidDepthPriceCount();

    /**
     * The list, count and indexed getters all read one repeated field, so index must be below
     * getBidDepthPriceCount().
     */
    long getBidDepthPrice(int index);

    List<Long> getBidDepthVolumeList();

    int getBidDepthVolumeCount();

    long getBidDepthVolume(int index);

    long getAskDepthPriceBase();

    List<Long> getAskDepthPriceList();

    int getAskDepthPriceCount();

    long getAskDepthPrice(int index);

    List<Long> getAskDepthVolumeList();

    int getAskDepthVolumeCount();

    long getAskDepthVolume(int index);

    int getOffset();

    int getVolumeOffset();

}
