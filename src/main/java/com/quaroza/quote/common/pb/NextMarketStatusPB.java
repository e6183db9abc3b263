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

public final class NextMarketStatusPB extends
        GeneratedMessageLite<NextMarketStatusPB, NextMarketStatusPB.Builder> implements
        NextMarketStatusPBOrBuilder {

    private NextMarketStatusPB() {
        tag_ = "";
    }

    public static final int TAG_FIELD_NUMBER = 1;
    private String tag_;

    @Override
    public String getTag() {
        return tag_;
    }

    @Override
    public ByteString
    getTagBytes() {
        return ByteString.copyFromUtf8(tag_);
    }

    private void setTag(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        tag_ = value;
    }

    private void clearTag() {

        tag_ = getDefaultInstance().getTag();
    }

    private void setTagBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        tag_ = value.toStringUtf8();
    }

    public static final int TRADINGSTATUS_FIELD_NUMBER = 2;
    private int tradingStatus_;

    @Override
    public int getTradingStatus() {
        return tradingStatus_;
    }

    private void setTradingStatus(int value) {

        tradingStatus_ = value;
    }

    private void clearTradingStatus() {

        tradingStatus_ = 0;
    }

    public static final int BEGINTIME_FIELD_NUMBER = 3;
    private long beginTime_;

    @Override
    public long getBeginTime() {
        return beginTime_;
    }

    private void setBeginTime(long value) {

        beginTime_ = value;
    }

    private void clearBeginTime() {

        beginTime_ = 0L;
    }

    public static NextMarketStatusPB parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static NextMarketStatusPB parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextMarketStatusPB parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static NextMarketStatusPB parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextMarketStatusPB parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static NextMarketStatusPB parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NextMarketStatusPB parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static NextMarketStatusPB parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextMarketStatusPB parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static NextMarketStatusPB parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NextMarketStatusPB parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static NextMarketStatusPB parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(NextMarketStatusPB prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    NextMarketStatusPB, Builder> implements
            NextMarketStatusPBOrBuilder {
        // Construct using NextMarketStatusPB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getTag() {
            return instance.getTag();
        }

        @Override
        public ByteString
        getTagBytes() {
            return instance.getTagBytes();
        }

        public Builder setTag(
                String value) {
            copyOnWrite();
            instance.setTag(value);
            return this;
        }
        public Builder clearTag() {
            copyOnWrite();
            instance.clearTag();
            return this;
        }
        public Builder setTagBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTagBytes(value);
            return this;
        }

        @Override
        public int getTradingStatus() {
            return instance.getTradingStatus();
        }

        public Builder setTradingStatus(int value) {
            copyOnWrite();
            instance.setTradingStatus(value);
            return this;
        }
        public Builder clearTradingStatus() {
            copyOnWrite();
            instance.clearTradingStatus();
            return this;
        }

        @Override
        public long getBeginTime() {
            return instance.getBeginTime();
        }

        public Builder setBeginTime(long value) {
            copyOnWrite();
            instance.setBeginTime(value);
            return this;
        }
        public Builder clearBeginTime() {
            copyOnWrite();
            instance.clearBeginTime();
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NextMarketStatusPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "tag_",
                        "tradingStatus_",
                        "beginTime_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000" +
                        "\u0001\u0208\u0002\u0004\u0003\u0002";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<NextMarketStatusPB> parser = PARSER;
                if (parser == null) {
                    synchronized (NextMarketStatusPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<NextMarketStatusPB>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final NextMarketStatusPB DEFAULT_INSTANCE;
    static {
        NextMarketStatusPB defaultInstance = new NextMarketStatusPB();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                NextMarketStatusPB.class, defaultInstance);
    }

    public static NextMarketStatusPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<NextMarketStatusPB> PARSER;

    public static Parser<NextMarketStatusPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
