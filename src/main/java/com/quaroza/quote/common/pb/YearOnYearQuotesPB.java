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

/**
 * Protobuf type {@code YearOnYearQuotesPB}
 */
public final class YearOnYearQuotesPB extends
        GeneratedMessageLite<YearOnYearQuotesPB, YearOnYearQuotesPB.Builder> implements
        // @@protoc_insertion_point(message_implements:YearOnYearQuotesPB)
        YearOnYearQuotesPBOrBuilder {
    private YearOnYearQuotesPB() {
    }

    public static final int MONTH_FIELD_NUMBER = 1;
    private int month_;

    /**
     * <code>int32 month = 1;</code>
     *
     * @return The month.
     */
    @Override
    public int getMonth() {
        return month_;
    }

    private void setMonth(int value) {

        month_ = value;
    }

    private void clearMonth() {

        month_ = 0;
    }

    public static final int RISERATE_FIELD_NUMBER = 2;
    private double riseRate_;

    /**
     * <code>double riseRate = 2;</code>
     *
     * @return The riseRate.
     */
    @Override
    public double getRiseRate() {
        return riseRate_;
    }

    private void setRiseRate(double value) {

        riseRate_ = value;
    }

    private void clearRiseRate() {

        riseRate_ = 0D;
    }

    public static final int AVGCHANGERATE_FIELD_NUMBER = 3;
    private double avgChangeRate_;

    /**
     * <code>double avgChangeRate = 3;</code>
     *
     * @return The avgChangeRate.
     */
    @Override
    public double getAvgChangeRate() {
        return avgChangeRate_;
    }

    private void setAvgChangeRate(double value) {

        avgChangeRate_ = value;
    }

    private void clearAvgChangeRate() {

        avgChangeRate_ = 0D;
    }

    public static YearOnYearQuotesPB parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static YearOnYearQuotesPB parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static YearOnYearQuotesPB parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static YearOnYearQuotesPB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static YearOnYearQuotesPB parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static YearOnYearQuotesPB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static YearOnYearQuotesPB parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static YearOnYearQuotesPB parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static YearOnYearQuotesPB parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static YearOnYearQuotesPB parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static YearOnYearQuotesPB parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(YearOnYearQuotesPB prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code YearOnYearQuotesPB}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    YearOnYearQuotesPB, Builder> implements
            // @@protoc_insertion_point(builder_implements:YearOnYearQuotesPB)
            YearOnYearQuotesPBOrBuilder {
        // Construct using com.quaroza.quote.common.pb.YearOnYearQuotesPB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public int getMonth() {
            return instance.getMonth();
        }

        public Builder setMonth(int value) {
            copyOnWrite();
            instance.setMonth(value);
            return this;
        }

        public Builder clearMonth() {
            copyOnWrite();
            instance.clearMonth();
            return this;
        }

        @Override
        public double getRiseRate() {
            return instance.getRiseRate();
        }

        public Builder setRiseRate(double value) {
            copyOnWrite();
            instance.setRiseRate(value);
            return this;
        }

        public Builder clearRiseRate() {
            copyOnWrite();
            instance.clearRiseRate();
            return this;
        }

        @Override
        public double getAvgChangeRate() {
            return instance.getAvgChangeRate();
        }

        public Builder setAvgChangeRate(double value) {
            copyOnWrite();
            instance.setAvgChangeRate(value);
            return this;
        }

        public Builder clearAvgChangeRate() {
            copyOnWrite();
            instance.clearAvgChangeRate();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:YearOnYearQuotesPB)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new YearOnYearQuotesPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "month_",
                        "riseRate_",
                        "avgChangeRate_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0000\u0003\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<YearOnYearQuotesPB> parser = PARSER;
                if (parser == null) {
                    synchronized (YearOnYearQuotesPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<YearOnYearQuotesPB>(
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


    // @@protoc_insertion_point(class_scope:YearOnYearQuotesPB)
    private static final YearOnYearQuotesPB DEFAULT_INSTANCE;

    static {
        YearOnYearQuotesPB defaultInstance = new YearOnYearQuotesPB();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                YearOnYearQuotesPB.class, defaultInstance);
    }

    public static YearOnYearQuotesPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<YearOnYearQuotesPB> PARSER;

    public static Parser<YearOnYearQuotesPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
