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
 * Protobuf type {@code TimelinePB}
 */
public final class TimelinePB extends
        GeneratedMessageLite<TimelinePB, TimelinePB.Builder> implements
        // @@protoc_insertion_point(message_implements:TimelinePB)
        TimelinePBOrBuilder {
    private TimelinePB() {
    }

    public static final int TIME_FIELD_NUMBER = 1;
    private long time_;

    /**
     * <code>int64 time = 1;</code>
     *
     * @return The time.
     */
    @Override
    public long getTime() {
        return time_;
    }

    private void setTime(long value) {

        time_ = value;
    }

    private void clearTime() {

        time_ = 0L;
    }

    public static final int PRICE_FIELD_NUMBER = 2;
    private double price_;

    /**
     * <code>double price = 2;</code>
     *
     * @return The price.
     */
    @Override
    public double getPrice() {
        return price_;
    }

    private void setPrice(double value) {

        price_ = value;
    }

    private void clearPrice() {

        price_ = 0D;
    }

    public static final int AVGPRICE_FIELD_NUMBER = 3;
    private double avgPrice_;

    /**
     * <code>double avgPrice = 3;</code>
     *
     * @return The avgPrice.
     */
    @Override
    public double getAvgPrice() {
        return avgPrice_;
    }

    private void setAvgPrice(double value) {

        avgPrice_ = value;
    }

    private void clearAvgPrice() {

        avgPrice_ = 0D;
    }

    public static final int VOLUME_FIELD_NUMBER = 4;
    private double volume_;

    /**
     * <code>double volume = 4;</code>
     *
     * @return The volume.
     */
    @Override
    public double getVolume() {
        return volume_;
    }

    private void setVolume(double value) {

        volume_ = value;
    }

    private void clearVolume() {

        volume_ = 0D;
    }

    public static TimelinePB parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TimelinePB parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TimelinePB parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TimelinePB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TimelinePB parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TimelinePB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TimelinePB parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TimelinePB parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TimelinePB parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TimelinePB parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TimelinePB parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(TimelinePB prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code TimelinePB}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    TimelinePB, Builder> implements
            // @@protoc_insertion_point(builder_implements:TimelinePB)
            TimelinePBOrBuilder {
        // Construct using com.quaroza.quote.common.pb.TimelinePB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public long getTime() {
            return instance.getTime();
        }

        public Builder setTime(long value) {
            copyOnWrite();
            instance.setTime(value);
            return this;
        }

        public Builder clearTime() {
            copyOnWrite();
            instance.clearTime();
            return this;
        }

        @Override
        public double getPrice() {
            return instance.getPrice();
        }

        public Builder setPrice(double value) {
            copyOnWrite();
            instance.setPrice(value);
            return this;
        }

        public Builder clearPrice() {
            copyOnWrite();
            instance.clearPrice();
            return this;
        }

        @Override
        public double getAvgPrice() {
            return instance.getAvgPrice();
        }

        public Builder setAvgPrice(double value) {
            copyOnWrite();
            instance.setAvgPrice(value);
            return this;
        }

        public Builder clearAvgPrice() {
            copyOnWrite();
            instance.clearAvgPrice();
            return this;
        }

        @Override
        public double getVolume() {
            return instance.getVolume();
        }

        public Builder setVolume(double value) {
            copyOnWrite();
            instance.setVolume(value);
            return this;
        }

        public Builder clearVolume() {
            copyOnWrite();
            instance.clearVolume();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:TimelinePB)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TimelinePB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "time_",
                        "price_",
                        "avgPrice_",
                        "volume_",
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0002\u0002\u0000\u0003\u0000\u0004\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<TimelinePB> parser = PARSER;
                if (parser == null) {
                    synchronized (TimelinePB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<TimelinePB>(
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


    // @@protoc_insertion_point(class_scope:TimelinePB)
    private static final TimelinePB DEFAULT_INSTANCE;

    static {
        TimelinePB defaultInstance = new TimelinePB();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                TimelinePB.class, defaultInstance);
    }

    public static TimelinePB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TimelinePB> PARSER;

    public static Parser<TimelinePB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
