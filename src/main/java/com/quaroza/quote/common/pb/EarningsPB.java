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

public final class EarningsPB extends GeneratedMessageLite<EarningsPB, EarningsPB.Builder> implements EarningsPBOrBuilder {
    public static final int PERIOD_FIELD_NUMBER = 1;
    public static final int WEIGHT_FIELD_NUMBER = 2;
    private volatile static Parser<EarningsPB> PARSER;
    private static final EarningsPB DEFAULT_INSTANCE;

    static {
        EarningsPB defaultInstance = new EarningsPB();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(EarningsPB.class, defaultInstance);
    }

    private String period_ = "";
    private double weight_;

    private EarningsPB() {
    }

    public static EarningsPB parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EarningsPB parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EarningsPB parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EarningsPB parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EarningsPB parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EarningsPB parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EarningsPB parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EarningsPB parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EarningsPB parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static EarningsPB parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EarningsPB parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EarningsPB parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(EarningsPB prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static EarningsPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<EarningsPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * <code>string period = 1;</code>
     *
     * @return The period.
     */
    @Override
    public String getPeriod() {
        return period_;
    }

    /**
     * <code>string period = 1;</code>
     *
     * @return The bytes for period.
     */
    @Override
    public ByteString getPeriodBytes() {
        return ByteString.copyFromUtf8(period_);
    }

    /**
     * <code>string period = 1;</code>
     *
     * @param value The period to set.
     */
    private void setPeriod(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        period_ = value;
    }

    /**
     * <code>string period = 1;</code>
     */
    private void clearPeriod() {

        period_ = getDefaultInstance().getPeriod();
    }

    /**
     * <code>string period = 1;</code>
     *
     * @param value The bytes for period to set.
     */
    private void setPeriodBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        period_ = value.toStringUtf8();

    }

    /**
     * <code>double weight = 2;</code>
     *
     * @return The weight.
     */
    @Override
    public double getWeight() {
        return weight_;
    }

    /**
     * <code>double weight = 2;</code>
     *
     * @param value The weight to set.
     */
    private void setWeight(double value) {

        weight_ = value;
    }

    /**
     * <code>double weight = 2;</code>
     */
    private void clearWeight() {

        weight_ = 0D;
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EarningsPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "period_",
                        "weight_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001Ȉ" +
                                "\u0002\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<EarningsPB> parser = PARSER;
                if (parser == null) {
                    synchronized (EarningsPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<EarningsPB>(DEFAULT_INSTANCE);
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

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    EarningsPB, Builder> implements
            EarningsPBOrBuilder {
        // Construct using com.quaroza.quote.common.pb.EarningsPB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string period = 1;</code>
         *
         * @return The period.
         */
        @Override
        public String getPeriod() {
            return instance.getPeriod();
        }

        /**
         * <code>string period = 1;</code>
         *
         * @return The bytes for period.
         */
        @Override
        public ByteString getPeriodBytes() {
            return instance.getPeriodBytes();
        }

        /**
         * <code>string period = 1;</code>
         *
         * @param value The period to set.
         * @return This builder for chaining.
         */
        public Builder setPeriod(
                String value) {
            copyOnWrite();
            instance.setPeriod(value);
            return this;
        }

        /**
         * <code>string period = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPeriod() {
            copyOnWrite();
            instance.clearPeriod();
            return this;
        }

        /**
         * <code>string period = 1;</code>
         *
         * @param value The bytes for period to set.
         * @return This builder for chaining.
         */
        public Builder setPeriodBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPeriodBytes(value);
            return this;
        }


        /**
         * <code>double weight = 2;</code>
         *
         * @return The weight.
         */
        @Override
        public double getWeight() {
            return instance.getWeight();
        }

        /**
         * <code>double weight = 2;</code>
         *
         * @param value The weight to set.
         * @return This builder for chaining.
         */
        public Builder setWeight(double value) {
            copyOnWrite();
            instance.setWeight(value);
            return this;
        }

        /**
         * <code>double weight = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearWeight() {
            copyOnWrite();
            instance.clearWeight();
            return this;
        }

    }

}
