package com.quaroza.quote.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Int64Value;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class FuturesBrief extends GeneratedMessageLite<FuturesBrief, FuturesBrief.Builder> implements FuturesBriefOrBuilder {
    public static final int LASTPRICE_FIELD_NUMBER = 5;
    public static final int OFFSET_FIELD_NUMBER = 4;
    public static final int PRECLOSE_FIELD_NUMBER = 6;
    public static final int PRESETTLEMENT_FIELD_NUMBER = 7;
    public static final int SYMBOL_FIELD_NUMBER = 1;
    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    public static final int TYPE_FIELD_NUMBER = 2;
    private static final FuturesBrief DEFAULT_INSTANCE = new FuturesBrief();
    private static volatile Parser<FuturesBrief> PARSER = null;
    private Int64Value lastPrice_;
    private int offset_;
    private Int64Value preClose_;
    private Int64Value preSettlement_;
    private long timestamp_;
    private String symbol_ = "";
    private String type_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(FuturesBrief.class, DEFAULT_INSTANCE);
    }

    private FuturesBrief() {
    }

    @Override
    public String getSymbol() {
        return this.symbol_;
    }

    @Override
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
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.symbol_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getType() {
        return this.type_;
    }

    @Override
    public ByteString getTypeBytes() {
        return ByteString.copyFromUtf8(this.type_);
    }

    private void setType(String value) {
        if (value != null) {
            this.type_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearType() {
        this.type_ = getDefaultInstance().getType();
    }

    private void setTypeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.type_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public long getTimestamp() {
        return this.timestamp_;
    }

    private void setTimestamp(long value) {
        this.timestamp_ = value;
    }

    private void clearTimestamp() {
        this.timestamp_ = 0;
    }

    @Override
    public int getOffset() {
        return this.offset_;
    }

    private void setOffset(int value) {
        this.offset_ = value;
    }

    private void clearOffset() {
        this.offset_ = 0;
    }

    @Override
    public boolean hasLastPrice() {
        return this.lastPrice_ != null;
    }

    @Override
    public Int64Value getLastPrice() {
        return this.lastPrice_ == null ? Int64Value.getDefaultInstance() : this.lastPrice_;
    }

    private void setLastPrice(Int64Value value) {
        if (value != null) {
            this.lastPrice_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setLastPrice(Int64Value.Builder builderForValue) {
        this.lastPrice_ = builderForValue.build();
    }

    private void mergeLastPrice(Int64Value value) {
        if (value != null) {
            Int64Value int64Value = this.lastPrice_;
            if (int64Value == null || int64Value == Int64Value.getDefaultInstance()) {
                this.lastPrice_ = value;
                return;
            }
            this.lastPrice_ = Int64Value.newBuilder(this.lastPrice_).mergeFrom(value).buildPartial();
            return;
        }
        throw new NullPointerException();
    }

    private void clearLastPrice() {
        this.lastPrice_ = null;
    }

    @Override
    public boolean hasPreClose() {
        return this.preClose_ != null;
    }

    @Override
    public Int64Value getPreClose() {
        return this.preClose_ == null ? Int64Value.getDefaultInstance() : this.preClose_;
    }

    private void setPreClose(Int64Value value) {
        if (value != null) {
            this.preClose_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setPreClose(Int64Value.Builder builderForValue) {
        this.preClose_ = builderForValue.build();
    }

    private void mergePreClose(Int64Value value) {
        if (value != null) {
            Int64Value int64Value = this.preClose_;
            if (int64Value == null || int64Value == Int64Value.getDefaultInstance()) {
                this.preClose_ = value;
                return;
            }
            this.preClose_ = Int64Value.newBuilder(this.preClose_).mergeFrom(value).buildPartial();
            return;
        }
        throw new NullPointerException();
    }

    private void clearPreClose() {
        this.preClose_ = null;
    }

    @Override
    public boolean hasPreSettlement() {
        return this.preSettlement_ != null;
    }

    @Override
    public Int64Value getPreSettlement() {
        return this.preSettlement_ == null ? Int64Value.getDefaultInstance() : this.preSettlement_;
    }

    private void setPreSettlement(Int64Value value) {
        if (value != null) {
            this.preSettlement_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setPreSettlement(Int64Value.Builder builderForValue) {
        this.preSettlement_ = builderForValue.build();
    }

    private void mergePreSettlement(Int64Value value) {
        if (value != null) {
            Int64Value int64Value = this.preSettlement_;
            if (int64Value == null || int64Value == Int64Value.getDefaultInstance()) {
                this.preSettlement_ = value;
                return;
            }
            this.preSettlement_ = Int64Value.newBuilder(this.preSettlement_).mergeFrom(value).buildPartial();
            return;
        }
        throw new NullPointerException();
    }

    private void clearPreSettlement() {
        this.preSettlement_ = null;
    }

    public static FuturesBrief parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FuturesBrief parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FuturesBrief parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FuturesBrief parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FuturesBrief parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FuturesBrief parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FuturesBrief parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FuturesBrief parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FuturesBrief parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FuturesBrief parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FuturesBrief parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FuturesBrief parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(FuturesBrief prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FuturesBrief();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0002\u0004\u0004\u0005\t\u0006\t\u0007\t", new Object[]{"symbol_", "type_", "timestamp_", "offset_", "lastPrice_", "preClose_", "preSettlement_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<FuturesBrief> parser = PARSER;
                if (parser == null) {
                    synchronized (FuturesBrief.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static FuturesBrief getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FuturesBrief> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<FuturesBrief, Builder> implements FuturesBriefOrBuilder {
        private Builder() {
            super(FuturesBrief.DEFAULT_INSTANCE);
        }

        @Override // com.quaroza.quote.pb.FuturesBriefOrBuilder
        public String getSymbol() {
            return this.instance.getSymbol();
        }

        @Override // com.quaroza.quote.pb.FuturesBriefOrBuilder
        public ByteString getSymbolBytes() {
            return this.instance.getSymbolBytes();
        }

        public Builder setSymbol(String value) {
            copyOnWrite();
            ((FuturesBrief) this.instance).setSymbol(value);
            return this;
        }

        public Builder clearSymbol() {
            copyOnWrite();
            ((FuturesBrief) this.instance).clearSymbol();
            return this;
        }

        public Builder setSymbolBytes(ByteString value) {
            copyOnWrite();
            ((FuturesBrief) this.instance).setSymbolBytes(value);
            return this;
        }

        @Override // com.quaroza.quote.pb.FuturesBriefOrBuilder
        public String getType() {
            return this.instance.getType();
        }

        @Override // com.quaroza.quote.pb.FuturesBriefOrBuilder
        public ByteString getTypeBytes() {
            return this.instance.getTypeBytes();
        }

        public Builder setType(String value) {
            copyOnWrite();
            ((FuturesBrief) this.instance).setType(value);
            return this;
        }

        public Builder clearType() {
            copyOnWrite();
            ((FuturesBrief) this.instance).clearType();
            return this;
        }

        public Builder setTypeBytes(ByteString value) {
            copyOnWrite();
            ((FuturesBrief) this.instance).setTypeBytes(value);
            return this;
        }

        @Override // com.quaroza.quote.pb.FuturesBriefOrBuilder
        public long getTimestamp() {
            return this.instance.getTimestamp();
        }

        public Builder setTimestamp(long value) {
            copyOnWrite();
            ((FuturesBrief) this.instance).setTimestamp(value);
            return this;
        }

        public Builder clearTimestamp() {
            copyOnWrite();
            ((FuturesBrief) this.instance).clearTimestamp();
            return this;
        }

        @Override // com.quaroza.quote.pb.FuturesBriefOrBuilder
        public int getOffset() {
            return this.instance.getOffset();
        }

        public Builder setOffset(int value) {
            copyOnWrite();
            ((FuturesBrief) this.instance).setOffset(value);
            return this;
        }

        public Builder clearOffset() {
            copyOnWrite();
            ((FuturesBrief) this.instance).clearOffset();
            return this;
        }

        @Override // com.quaroza.quote.pb.FuturesBriefOrBuilder
        public boolean hasLastPrice() {
            return this.instance.hasLastPrice();
        }

        @Override // com.quaroza.quote.pb.FuturesBriefOrBuilder
        public Int64Value getLastPrice() {
            return this.instance.getLastPrice();
        }

        public Builder setLastPrice(Int64Value value) {
            copyOnWrite();
            ((FuturesBrief) this.instance).setLastPrice(value);
            return this;
        }

        public Builder setLastPrice(Int64Value.Builder builderForValue) {
            copyOnWrite();
            ((FuturesBrief) this.instance).setLastPrice(builderForValue);
            return this;
        }

        public Builder mergeLastPrice(Int64Value value) {
            copyOnWrite();
            ((FuturesBrief) this.instance).mergeLastPrice(value);
            return this;
        }

        public Builder clearLastPrice() {
            copyOnWrite();
            ((FuturesBrief) this.instance).clearLastPrice();
            return this;
        }

        @Override // com.quaroza.quote.pb.FuturesBriefOrBuilder
        public boolean hasPreClose() {
            return this.instance.hasPreClose();
        }

        @Override // com.quaroza.quote.pb.FuturesBriefOrBuilder
        public Int64Value getPreClose() {
            return this.instance.getPreClose();
        }

        public Builder setPreClose(Int64Value value) {
            copyOnWrite();
            ((FuturesBrief) this.instance).setPreClose(value);
            return this;
        }

        public Builder setPreClose(Int64Value.Builder builderForValue) {
            copyOnWrite();
            ((FuturesBrief) this.instance).setPreClose(builderForValue);
            return this;
        }

        public Builder mergePreClose(Int64Value value) {
            copyOnWrite();
            ((FuturesBrief) this.instance).mergePreClose(value);
            return this;
        }

        public Builder clearPreClose() {
            copyOnWrite();
            ((FuturesBrief) this.instance).clearPreClose();
            return this;
        }

        @Override // com.quaroza.quote.pb.FuturesBriefOrBuilder
        public boolean hasPreSettlement() {
            return this.instance.hasPreSettlement();
        }

        @Override // com.quaroza.quote.pb.FuturesBriefOrBuilder
        public Int64Value getPreSettlement() {
            return this.instance.getPreSettlement();
        }

        public Builder setPreSettlement(Int64Value value) {
            copyOnWrite();
            ((FuturesBrief) this.instance).setPreSettlement(value);
            return this;
        }

        public Builder setPreSettlement(Int64Value.Builder builderForValue) {
            copyOnWrite();
            ((FuturesBrief) this.instance).setPreSettlement(builderForValue);
            return this;
        }

        public Builder mergePreSettlement(Int64Value value) {
            copyOnWrite();
            ((FuturesBrief) this.instance).mergePreSettlement(value);
            return this;
        }

        public Builder clearPreSettlement() {
            copyOnWrite();
            ((FuturesBrief) this.instance).clearPreSettlement();
            return this;
        }
    }
}
