/*
 * Read-only accessors that a quote snapshot message and its builder both offer. The type, symbol
 * and timestamp fields always return a value. Every other field is a message read through a
 * has/get pair: the has method reports whether the field is present, and the get method on an
 * absent field returns that message type's default instance. Prices and sizes use the nested
 * OffsetDecimal type, text values use StringValue, and bars use MinuteBar, grouped into plain,
 * hour-trading and overnight sets.
 */
package com.quaroza.quote.pb;

import com.google.protobuf.StringValue;

public interface QuoteOrBuilder extends
        // @@protoc_insertion_point(interface_extends:Quote)
        com.google.protobuf.MessageLiteOrBuilder {

    String getType();

    com.google.protobuf.ByteString getTypeBytes();

    String getSymbol();

    com.google.protobuf.ByteString getSymbolBytes();

    long getTimestamp();

    /**
     * Call hasLatestPrice before getLatestPrice, because through the getter alone an unset price
     * looks the same as a price set to the default OffsetDecimal.
     */
    boolean hasLatestPrice();

    Quote.OffsetDecimal getLatestPrice();

    boolean hasLatestTime();

    /**
     * StringValue wraps the text, so an absent time, for which hasLatestTime returns false, stays
     * distinct from a time that is present but empty.
     */
    StringValue getLatestTime();

    boolean hasPreClose();

    Quote.OffsetDecimal getPreClose();

    boolean hasAskPrice();

    Quote.OffsetDecimal getAskPrice();

    boolean hasAskSize();

    Quote.OffsetDecimal getAskSize();

    boolean hasBidPrice();

    Quote.OffsetDecimal getBidPrice();

    boolean hasBidSize();

    Quote.OffsetDecimal getBidSize();

    boolean hasHourTradingTag();

    StringValue getHourTradingTag();

    boolean hasHourTradingLatestPrice();

    Quote.OffsetDecimal getHourTradingLatestPrice();

    boolean hasHourTradingLatestTime();

    StringValue getHourTradingLatestTime();

    boolean hasHourTradingPreClose();

    Quote.OffsetDecimal getHourTradingPreClose();

    boolean hasHourTradingVolume();

    Quote.OffsetDecimal getHourTradingVolume();

    boolean hasMinuteBar();

    Quote.MinuteBar getMinuteBar();

    boolean hasPreSettlement();

    Quote.OffsetDecimal getPreSettlement();

    boolean hasVolume();

    Quote.OffsetDecimal getVolume();

    boolean hasAmount();

    Quote.OffsetDecimal getAmount();

    boolean hasOpen();

    Quote.OffsetDecimal getOpen();

    boolean hasClose();

    Quote.OffsetDecimal getClose();

    boolean hasHigh();

    Quote.OffsetDecimal getHigh();

    boolean hasLow();

    Quote.OffsetDecimal getLow();

    boolean hasMarketStatus();

    StringValue getMarketStatus();

    boolean hasHtMinuteBar();

    Quote.MinuteBar getHtMinuteBar();

    boolean hasHourTradingAmount();

    Quote.OffsetDecimal getHourTradingAmount();

    boolean hasYtm();

    Quote.OffsetDecimal getYtm();

    boolean hasAskYield();

    Quote.OffsetDecimal getAskYield();

    boolean hasBidYield();

    Quote.OffsetDecimal getBidYield();

    /**
     * The overnight fields mirror latestPrice, latestTime, preClose, volume, amount and minuteBar
     * as a separate group, each with its own presence check.
     */
    boolean hasOvernightLatestPrice();

    Quote.OffsetDecimal getOvernightLatestPrice();

    boolean hasOvernightLatestTime();

    StringValue getOvernightLatestTime();

    boolean hasOvernightPreClose();

    Quote.OffsetDecimal getOvernightPreClose();

    boolean hasOvernightVolume();

    Quote.OffsetDecimal getOvernightVolume();

    boolean hasOvernightAmount();

    Quote.OffsetDecimal getOvernightAmount();

    boolean hasOvernightMinuteBar();

    Quote.MinuteBar getOvernightMinuteBar();

}
