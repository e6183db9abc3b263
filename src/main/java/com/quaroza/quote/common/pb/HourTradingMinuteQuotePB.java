package com.quaroza.quote.common.pb;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class HourTradingMinuteQuotePB extends
        GeneratedMessageLite<HourTradingMinuteQuotePB, HourTradingMinuteQuotePB.Builder> implements
        HourTradingMinuteQuotePBOrBuilder {

    private HourTradingMinuteQuotePB() {
    }
    public static final int BEGINTIME_FIELD_NUMBER = 1;
    private long beginTime_;
    /**
     * <code>int64 beginTime = 1;</code>
     * @return The beginTime.
     */
    @Override
    public long getBeginTime() {
        return beginTime_;
    }
    /**
     * <code>int64 beginTime = 1;</code>
     * @param value The beginTime to set.
     */
    private void setBeginTime(long value) {

        beginTime_ = value;
    }
    /**
     * <code>int64 beginTime = 1;</code>
     */
    private void clearBeginTime() {

        beginTime_ = 0L;
    }

    public static final int ENDTIME_FIELD_NUMBER = 2;
    private long endTime_;
    /**
     * <code>int64 endTime = 2;</code>
     * @return The endTime.
     */
    @Override
    public long getEndTime() {
        return endTime_;
    }
    /**
     * <code>int64 endTime = 2;</code>
     * @param value The endTime to set.
     */
    private void setEndTime(long value) {

        endTime_ = value;
    }
    /**
     * <code>int64 endTime = 2;</code>
     */
    private void clearEndTime() {

        endTime_ = 0L;
    }

    public static final int ITEMS_FIELD_NUMBER = 3;
    private Internal.ProtobufList<TimelinePB> items_ = emptyProtobufList();
    /**
     * <code>repeated .TimelinePB items = 3;</code>
     */
    @Override
    public List<TimelinePB> getItemsList() {
        return items_;
    }
    /**
     * <code>repeated .TimelinePB items = 3;</code>
     */
    public List<? extends TimelinePBOrBuilder>
            getItemsOrBuilderList() {
        return items_;
    }
    /**
     * <code>repeated .TimelinePB items = 3;</code>
     */
    @Override
    public int getItemsCount() {
        return items_.size();
    }
    /**
     * <code>repeated .TimelinePB items = 3;</code>
     */
    @Override
    public TimelinePB getItems(int index) {
        return items_.get(index);
    }
    /**
     * <code>repeated .TimelinePB items = 3;</code>
     */
    public TimelinePBOrBuilder getItemsOrBuilder(
            int index) {
        return items_.get(index);
    }
    private void ensureItemsIsMutable() {
        Internal.ProtobufList<TimelinePB> tmp = items_;
        if (!tmp.isModifiable()) {
            items_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated .TimelinePB items = 3;</code>
     */
    private void setItems(
            int index, TimelinePB value) {
        value.getClass();
        ensureItemsIsMutable();
        items_.set(index, value);
    }
    /**
     * <code>repeated .TimelinePB items = 3;</code>
     */
    private void setItems(
            int index, TimelinePB.Builder builderForValue) {
        ensureItemsIsMutable();
        items_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .TimelinePB items = 3;</code>
     */
    private void addItems(TimelinePB value) {
        value.getClass();
        ensureItemsIsMutable();
        items_.add(value);
    }
    /**
     * <code>repeated .TimelinePB items = 3;</code>
     */
    private void addItems(
            int index, TimelinePB value) {
        value.getClass();
        ensureItemsIsMutable();
        items_.add(index, value);
    }
    /**
     * <code>repeated .TimelinePB items = 3;</code>
     */
    private void addItems(
            TimelinePB.Builder builderForValue) {
        ensureItemsIsMutable();
        items_.add(builderForValue.build());
    }
    /**
     * <code>repeated .TimelinePB items = 3;</code>
     */
    private void addItems(
            int index, TimelinePB.Builder builderForValue) {
        ensureItemsIsMutable();
        items_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .TimelinePB items = 3;</code>
     */
    private void addAllItems(
            Iterable<? extends TimelinePB> values) {
        ensureItemsIsMutable();
        AbstractMessageLite.addAll(
                values, items_);
    }
    /**
     * <code>repeated .TimelinePB items = 3;</code>
     */
    private void clearItems() {
        items_ = emptyProtobufList();
    }
    /**
     * <code>repeated .TimelinePB items = 3;</code>
     */
    private void removeItems(int index) {
        ensureItemsIsMutable();
        items_.remove(index);
    }

    public static HourTradingMinuteQuotePB parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static HourTradingMinuteQuotePB parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static HourTradingMinuteQuotePB parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static HourTradingMinuteQuotePB parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static HourTradingMinuteQuotePB parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static HourTradingMinuteQuotePB parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static HourTradingMinuteQuotePB parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static HourTradingMinuteQuotePB parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static HourTradingMinuteQuotePB parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static HourTradingMinuteQuotePB parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static HourTradingMinuteQuotePB parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static HourTradingMinuteQuotePB parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(HourTradingMinuteQuotePB prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code HourTradingMinuteQuotePB}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    HourTradingMinuteQuotePB, Builder> implements
            HourTradingMinuteQuotePBOrBuilder {
        // Construct using HourTradingMinuteQuotePB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 beginTime = 1;</code>
         * @return The beginTime.
         */
        @Override
        public long getBeginTime() {
            return instance.getBeginTime();
        }
        /**
         * <code>int64 beginTime = 1;</code>
         * @param value The beginTime to set.
         * @return This builder for chaining.
         */
        public Builder setBeginTime(long value) {
            copyOnWrite();
            instance.setBeginTime(value);
            return this;
        }
        /**
         * <code>int64 beginTime = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearBeginTime() {
            copyOnWrite();
            instance.clearBeginTime();
            return this;
        }

        /**
         * <code>int64 endTime = 2;</code>
         * @return The endTime.
         */
        @Override
        public long getEndTime() {
            return instance.getEndTime();
        }
        /**
         * <code>int64 endTime = 2;</code>
         * @param value The endTime to set.
         * @return This builder for chaining.
         */
        public Builder setEndTime(long value) {
            copyOnWrite();
            instance.setEndTime(value);
            return this;
        }
        /**
         * <code>int64 endTime = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearEndTime() {
            copyOnWrite();
            instance.clearEndTime();
            return this;
        }

        /**
         * <code>repeated .TimelinePB items = 3;</code>
         */
        @Override
        public List<TimelinePB> getItemsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getItemsList());
        }
        /**
         * <code>repeated .TimelinePB items = 3;</code>
         */
        @Override
        public int getItemsCount() {
            return instance.getItemsCount();
        }/**
         * <code>repeated .TimelinePB items = 3;</code>
         */
        @Override
        public TimelinePB getItems(int index) {
            return instance.getItems(index);
        }
        /**
         * <code>repeated .TimelinePB items = 3;</code>
         */
        public Builder setItems(
                int index, TimelinePB value) {
            copyOnWrite();
            instance.setItems(index, value);
            return this;
        }
        /**
         * <code>repeated .TimelinePB items = 3;</code>
         */
        public Builder setItems(
                int index, TimelinePB.Builder builderForValue) {
            copyOnWrite();
            instance.setItems(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .TimelinePB items = 3;</code>
         */
        public Builder addItems(TimelinePB value) {
            copyOnWrite();
            instance.addItems(value);
            return this;
        }
        /**
         * <code>repeated .TimelinePB items = 3;</code>
         */
        public Builder addItems(
                int index, TimelinePB value) {
            copyOnWrite();
            instance.addItems(index, value);
            return this;
        }
        /**
         * <code>repeated .TimelinePB items = 3;</code>
         */
        public Builder addItems(
                TimelinePB.Builder builderForValue) {
            copyOnWrite();
            instance.addItems(builderForValue);
            return this;
        }
        /**
         * <code>repeated .TimelinePB items = 3;</code>
         */
        public Builder addItems(
                int index, TimelinePB.Builder builderForValue) {
            copyOnWrite();
            instance.addItems(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .TimelinePB items = 3;</code>
         */
        public Builder addAllItems(
                Iterable<? extends TimelinePB> values) {
            copyOnWrite();
            instance.addAllItems(values);
            return this;
        }
        /**
         * <code>repeated .TimelinePB items = 3;</code>
         */
        public Builder clearItems() {
            copyOnWrite();
            instance.clearItems();
            return this;
        }
        /**
         * <code>repeated .TimelinePB items = 3;</code>
         */
        public Builder removeItems(int index) {
            copyOnWrite();
            instance.removeItems(index);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:HourTradingMinuteQuotePB)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new HourTradingMinuteQuotePB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "beginTime_",
                        "endTime_",
                        "items_",
                        TimelinePB.class,
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0002\u0002" +
                                "\u0002\u0003\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<HourTradingMinuteQuotePB> parser = PARSER;
                if (parser == null) {
                    synchronized (HourTradingMinuteQuotePB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<HourTradingMinuteQuotePB>(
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


    // @@protoc_insertion_point(class_scope:HourTradingMinuteQuotePB)
    private static final HourTradingMinuteQuotePB DEFAULT_INSTANCE;
    static {
        HourTradingMinuteQuotePB defaultInstance = new HourTradingMinuteQuotePB();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                HourTradingMinuteQuotePB.class, defaultInstance);
    }

    public static HourTradingMinuteQuotePB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<HourTradingMinuteQuotePB> PARSER;

    public static com.google.protobuf.Parser<HourTradingMinuteQuotePB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
