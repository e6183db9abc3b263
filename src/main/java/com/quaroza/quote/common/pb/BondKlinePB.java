package com.quaroza.quote.common.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BondKlinePB extends GeneratedMessageLite<BondKlinePB, BondKlinePB.Builder> implements BondKlinePBOrBuilder {
    public static final int AMOUNT_FIELD_NUMBER = 10;
    public static final int AVGPRICE_FIELD_NUMBER = 8;
    public static final int CLOSE_FIELD_NUMBER = 6;
    public static final int COUNT_FIELD_NUMBER = 9;
    private static final BondKlinePB DEFAULT_INSTANCE = new BondKlinePB();
    public static final int HIGH_FIELD_NUMBER = 4;
    public static final int LOW_FIELD_NUMBER = 5;
    public static final int OPEN_FIELD_NUMBER = 3;
    private static volatile Parser<BondKlinePB> PARSER = null;
    public static final int SYMBOL_FIELD_NUMBER = 1;
    public static final int TIME_FIELD_NUMBER = 2;
    public static final int VOLUME_FIELD_NUMBER = 7;
    private double amount_;
    private double avgPrice_;
    private double close_;
    private long count_;
    private double high_;
    private double low_;
    private double open_;
    private String symbol_ = "";
    private long time_;
    private long volume_;

    static {
        GeneratedMessageLite.registerDefaultInstance(BondKlinePB.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<BondKlinePB, Builder> implements BondKlinePBOrBuilder {
        private Builder() {
            super(BondKlinePB.DEFAULT_INSTANCE);
        }

        public String getSymbol() {
            return this.instance.getSymbol();
        }

        public ByteString getSymbolBytes() {
            return this.instance.getSymbolBytes();
        }

        public Builder setSymbol(String value) {
            copyOnWrite();
            ((BondKlinePB) this.instance).setSymbol(value);
            return this;
        }

        public Builder clearSymbol() {
            copyOnWrite();
            ((BondKlinePB) this.instance).clearSymbol();
            return this;
        }

        public Builder setSymbolBytes(ByteString value) {
            copyOnWrite();
            ((BondKlinePB) this.instance).setSymbolBytes(value);
            return this;
        }

        public long getTime() {
            return this.instance.getTime();
        }

        public Builder setTime(long value) {
            copyOnWrite();
            ((BondKlinePB) this.instance).setTime(value);
            return this;
        }

        public Builder clearTime() {
            copyOnWrite();
            ((BondKlinePB) this.instance).clearTime();
            return this;
        }

        public double getOpen() {
            return this.instance.getOpen();
        }

        public Builder setOpen(double value) {
            copyOnWrite();
            ((BondKlinePB) this.instance).setOpen(value);
            return this;
        }

        public Builder clearOpen() {
            copyOnWrite();
            ((BondKlinePB) this.instance).clearOpen();
            return this;
        }

        public double getHigh() {
            return this.instance.getHigh();
        }

        public Builder setHigh(double value) {
            copyOnWrite();
            ((BondKlinePB) this.instance).setHigh(value);
            return this;
        }

        public Builder clearHigh() {
            copyOnWrite();
            ((BondKlinePB) this.instance).clearHigh();
            return this;
        }

        public double getLow() {
            return this.instance.getLow();
        }

        public Builder setLow(double value) {
            copyOnWrite();
            ((BondKlinePB) this.instance).setLow(value);
            return this;
        }

        public Builder clearLow() {
            copyOnWrite();
            ((BondKlinePB) this.instance).clearLow();
            return this;
        }

        public double getClose() {
            return this.instance.getClose();
        }

        public Builder setClose(double value) {
            copyOnWrite();
            ((BondKlinePB) this.instance).setClose(value);
            return this;
        }

        public Builder clearClose() {
            copyOnWrite();
            ((BondKlinePB) this.instance).clearClose();
            return this;
        }

        public long getVolume() {
            return this.instance.getVolume();
        }

        public Builder setVolume(long value) {
            copyOnWrite();
            ((BondKlinePB) this.instance).setVolume(value);
            return this;
        }

        public Builder clearVolume() {
            copyOnWrite();
            ((BondKlinePB) this.instance).clearVolume();
            return this;
        }

        public double getAvgPrice() {
            return this.instance.getAvgPrice();
        }

        public Builder setAvgPrice(double value) {
            copyOnWrite();
            ((BondKlinePB) this.instance).setAvgPrice(value);
            return this;
        }

        public Builder clearAvgPrice() {
            copyOnWrite();
            ((BondKlinePB) this.instance).clearAvgPrice();
            return this;
        }

        public long getCount() {
            return this.instance.getCount();
        }

        public Builder setCount(long value) {
            copyOnWrite();
            ((BondKlinePB) this.instance).setCount(value);
            return this;
        }

        public Builder clearCount() {
            copyOnWrite();
            ((BondKlinePB) this.instance).clearCount();
            return this;
        }

        public double getAmount() {
            return this.instance.getAmount();
        }

        public Builder setAmount(double value) {
            copyOnWrite();
            ((BondKlinePB) this.instance).setAmount(value);
            return this;
        }

        public Builder clearAmount() {
            copyOnWrite();
            ((BondKlinePB) this.instance).clearAmount();
            return this;
        }
    }

    private BondKlinePB() {
    }

    public String getSymbol() {
        return this.symbol_;
    }

    public ByteString getSymbolBytes() {
        return ByteString.copyFromUtf8(this.symbol_);
    }

    private void setSymbol(String value) {
        if (value != null) {
            this.symbol_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearSymbol() {
        this.symbol_ = getDefaultInstance().getSymbol();
    }

    private void setSymbolBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.symbol_ = value.toStringUtf8();
    }

    public long getTime() {
        return this.time_;
    }

    private void setTime(long value) {
        this.time_ = value;
    }

    private void clearTime() {
        this.time_ = 0;
    }

    public double getOpen() {
        return this.open_;
    }

    private void setOpen(double value) {
        this.open_ = value;
    }

    private void clearOpen() {
        this.open_ = 0.0d;
    }

    public double getHigh() {
        return this.high_;
    }

    private void setHigh(double value) {
        this.high_ = value;
    }

    private void clearHigh() {
        this.high_ = 0.0d;
    }

    public double getLow() {
        return this.low_;
    }

    private void setLow(double value) {
        this.low_ = value;
    }

    private void clearLow() {
        this.low_ = 0.0d;
    }

    public double getClose() {
        return this.close_;
    }

    private void setClose(double value) {
        this.close_ = value;
    }

    private void clearClose() {
        this.close_ = 0.0d;
    }

    public long getVolume() {
        return this.volume_;
    }

    private void setVolume(long value) {
        this.volume_ = value;
    }

    private void clearVolume() {
        this.volume_ = 0;
    }

    public double getAvgPrice() {
        return this.avgPrice_;
    }

    private void setAvgPrice(double value) {
        this.avgPrice_ = value;
    }

    private void clearAvgPrice() {
        this.avgPrice_ = 0.0d;
    }

    public long getCount() {
        return this.count_;
    }

    private void setCount(long value) {
        this.count_ = value;
    }

    private void clearCount() {
        this.count_ = 0;
    }

    public double getAmount() {
        return this.amount_;
    }

    private void setAmount(double value) {
        this.amount_ = value;
    }

    private void clearAmount() {
        this.amount_ = 0.0d;
    }

    public static BondKlinePB parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BondKlinePB parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BondKlinePB parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BondKlinePB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BondKlinePB parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BondKlinePB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BondKlinePB parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BondKlinePB parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BondKlinePB parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BondKlinePB parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BondKlinePB parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BondKlinePB parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(BondKlinePB prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BondKlinePB();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001Ȉ\u0002\u0002\u0003\u0000\u0004\u0000\u0005\u0000\u0006\u0000\u0007\u0002\b\u0000\t\u0002\n\u0000", new Object[]{"symbol_", "time_", "open_", "high_", "low_", "close_", "volume_", "avgPrice_", "count_", "amount_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BondKlinePB> parser = PARSER;
                if (parser == null) {
                    synchronized (BondKlinePB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static BondKlinePB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<BondKlinePB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
