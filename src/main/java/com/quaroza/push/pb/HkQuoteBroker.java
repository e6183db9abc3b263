package com.quaroza.push.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Int64Value;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code HkQuoteBroker} (outer class HKBroker)
 */
public final class HkQuoteBroker extends
        GeneratedMessageLite<HkQuoteBroker, HkQuoteBroker.Builder> implements
        // @@protoc_insertion_point(message_implements:HkQuoteBroker)
        HkQuoteBrokerOrBuilder {
    private HkQuoteBroker() {
        symbol_ = "";
        askBrokers_ = GeneratedMessageLite.emptyProtobufList();
        bidBrokers_ = GeneratedMessageLite.emptyProtobufList();
        brokerIds_ = GeneratedMessageLite.emptyProtobufList();
        compactBrokerIds_ = emptyIntList();
        brokerNames_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static final int SYMBOL_FIELD_NUMBER = 1;
    private String symbol_;

    /**
     * <code>string symbol = 1;</code>
     */
    @Override
    public String getSymbol() {
        return symbol_;
    }

    @Override
    public ByteString getSymbolBytes() {
        return ByteString.copyFromUtf8(symbol_);
    }

    private void setSymbol(String value) {
        java.lang.Class<?> valueClass = value.getClass();
        symbol_ = value;
    }

    private void clearSymbol() {
        symbol_ = getDefaultInstance().getSymbol();
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    private long timestamp_;

    /**
     * <code>int64 timestamp = 2;</code>
     */
    @Override
    public long getTimestamp() {
        return timestamp_;
    }

    private void setTimestamp(long value) {
        timestamp_ = value;
    }

    private void clearTimestamp() {
        timestamp_ = 0L;
    }

    public static final int ASKBROKERS_FIELD_NUMBER = 3;
    private Internal.ProtobufList<HkQuoteBroker.Brokers> askBrokers_;

    /**
     * <code>repeated HkQuoteBroker.Brokers askBrokers = 3;</code>
     */
    @Override
    public java.util.List<HkQuoteBroker.Brokers> getAskBrokersList() {
        return askBrokers_;
    }

    @Override
    public int getAskBrokersCount() {
        return askBrokers_.size();
    }

    @Override
    public HkQuoteBroker.Brokers getAskBrokers(int index) {
        return askBrokers_.get(index);
    }

    private void ensureAskBrokersIsMutable() {
        if (!askBrokers_.isModifiable()) {
            askBrokers_ = GeneratedMessageLite.mutableCopy(askBrokers_);
        }
    }

    private void addAskBrokers(HkQuoteBroker.Brokers value) {
        value.getClass();
        ensureAskBrokersIsMutable();
        askBrokers_.add(value);
    }

    private void addAllAskBrokers(Iterable<? extends HkQuoteBroker.Brokers> values) {
        ensureAskBrokersIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, askBrokers_);
    }

    private void clearAskBrokers() {
        askBrokers_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static final int BIDBROKERS_FIELD_NUMBER = 4;
    private Internal.ProtobufList<HkQuoteBroker.Brokers> bidBrokers_;

    /**
     * <code>repeated HkQuoteBroker.Brokers bidBrokers = 4;</code>
     */
    @Override
    public java.util.List<HkQuoteBroker.Brokers> getBidBrokersList() {
        return bidBrokers_;
    }

    @Override
    public int getBidBrokersCount() {
        return bidBrokers_.size();
    }

    @Override
    public HkQuoteBroker.Brokers getBidBrokers(int index) {
        return bidBrokers_.get(index);
    }

    private void ensureBidBrokersIsMutable() {
        if (!bidBrokers_.isModifiable()) {
            bidBrokers_ = GeneratedMessageLite.mutableCopy(bidBrokers_);
        }
    }

    private void addBidBrokers(HkQuoteBroker.Brokers value) {
        value.getClass();
        ensureBidBrokersIsMutable();
        bidBrokers_.add(value);
    }

    private void addAllBidBrokers(Iterable<? extends HkQuoteBroker.Brokers> values) {
        ensureBidBrokersIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, bidBrokers_);
    }

    private void clearBidBrokers() {
        bidBrokers_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static final int BROKERIDS_FIELD_NUMBER = 5;
    private Internal.ProtobufList<String> brokerIds_;

    /**
     * <code>repeated string brokerIds = 5;</code>
     */
    @Override
    public java.util.List<String> getBrokerIdsList() {
        return brokerIds_;
    }

    @Override
    public int getBrokerIdsCount() {
        return brokerIds_.size();
    }

    @Override
    public String getBrokerIds(int index) {
        return brokerIds_.get(index);
    }

    @Override
    public ByteString getBrokerIdsBytes(int index) {
        return ByteString.copyFromUtf8(brokerIds_.get(index));
    }

    private void ensureBrokerIdsIsMutable() {
        if (!brokerIds_.isModifiable()) {
            brokerIds_ = GeneratedMessageLite.mutableCopy(brokerIds_);
        }
    }

    private void addBrokerIds(String value) {
        value.getClass();
        ensureBrokerIdsIsMutable();
        brokerIds_.add(value);
    }

    private void addAllBrokerIds(Iterable<String> values) {
        ensureBrokerIdsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, brokerIds_);
    }

    private void clearBrokerIds() {
        brokerIds_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static final int COMPACTBROKERIDS_FIELD_NUMBER = 6;
    private Internal.IntList compactBrokerIds_;
    private int compactBrokerIdsMemoizedSerializedSize = -1;

    /**
     * <code>repeated int32 compactBrokerIds = 6;</code>
     */
    @Override
    public java.util.List<Integer> getCompactBrokerIdsList() {
        return compactBrokerIds_;
    }

    @Override
    public int getCompactBrokerIdsCount() {
        return compactBrokerIds_.size();
    }

    @Override
    public int getCompactBrokerIds(int index) {
        return compactBrokerIds_.getInt(index);
    }

    private void ensureCompactBrokerIdsIsMutable() {
        if (!compactBrokerIds_.isModifiable()) {
            compactBrokerIds_ = GeneratedMessageLite.mutableCopy(compactBrokerIds_);
        }
    }

    private void addCompactBrokerIds(int value) {
        ensureCompactBrokerIdsIsMutable();
        compactBrokerIds_.addInt(value);
    }

    private void addAllCompactBrokerIds(Iterable<? extends Integer> values) {
        ensureCompactBrokerIdsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, compactBrokerIds_);
    }

    private void clearCompactBrokerIds() {
        compactBrokerIds_ = emptyIntList();
    }

    public static final int BROKERNAMES_FIELD_NUMBER = 7;
    private Internal.ProtobufList<String> brokerNames_;

    /**
     * <code>repeated string brokerNames = 7;</code>
     */
    @Override
    public java.util.List<String> getBrokerNamesList() {
        return brokerNames_;
    }

    @Override
    public int getBrokerNamesCount() {
        return brokerNames_.size();
    }

    @Override
    public String getBrokerNames(int index) {
        return brokerNames_.get(index);
    }

    @Override
    public ByteString getBrokerNamesBytes(int index) {
        return ByteString.copyFromUtf8(brokerNames_.get(index));
    }

    private void ensureBrokerNamesIsMutable() {
        if (!brokerNames_.isModifiable()) {
            brokerNames_ = GeneratedMessageLite.mutableCopy(brokerNames_);
        }
    }

    private void addBrokerNames(String value) {
        value.getClass();
        ensureBrokerNamesIsMutable();
        brokerNames_.add(value);
    }

    private void addAllBrokerNames(Iterable<String> values) {
        ensureBrokerNamesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, brokerNames_);
    }

    private void clearBrokerNames() {
        brokerNames_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static HkQuoteBroker parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HkQuoteBroker parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HkQuoteBroker parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HkQuoteBroker parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HkQuoteBroker parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HkQuoteBroker parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HkQuoteBroker parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static HkQuoteBroker parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HkQuoteBroker parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static HkQuoteBroker parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HkQuoteBroker parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(HkQuoteBroker prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code HkQuoteBroker}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<HkQuoteBroker, Builder> implements
            // @@protoc_insertion_point(builder_implements:HkQuoteBroker)
            HkQuoteBrokerOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getSymbol() {
            return instance.getSymbol();
        }

        @Override
        public ByteString getSymbolBytes() {
            return instance.getSymbolBytes();
        }

        public Builder setSymbol(String value) {
            copyOnWrite();
            instance.setSymbol(value);
            return this;
        }

        public Builder clearSymbol() {
            copyOnWrite();
            instance.clearSymbol();
            return this;
        }

        @Override
        public long getTimestamp() {
            return instance.getTimestamp();
        }

        public Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }

        public Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }

        @Override
        public java.util.List<HkQuoteBroker.Brokers> getAskBrokersList() {
            return java.util.Collections.unmodifiableList(instance.getAskBrokersList());
        }

        @Override
        public int getAskBrokersCount() {
            return instance.getAskBrokersCount();
        }

        @Override
        public HkQuoteBroker.Brokers getAskBrokers(int index) {
            return instance.getAskBrokers(index);
        }

        public Builder addAskBrokers(HkQuoteBroker.Brokers value) {
            copyOnWrite();
            instance.addAskBrokers(value);
            return this;
        }

        public Builder addAllAskBrokers(Iterable<? extends HkQuoteBroker.Brokers> values) {
            copyOnWrite();
            instance.addAllAskBrokers(values);
            return this;
        }

        public Builder clearAskBrokers() {
            copyOnWrite();
            instance.clearAskBrokers();
            return this;
        }

        @Override
        public java.util.List<HkQuoteBroker.Brokers> getBidBrokersList() {
            return java.util.Collections.unmodifiableList(instance.getBidBrokersList());
        }

        @Override
        public int getBidBrokersCount() {
            return instance.getBidBrokersCount();
        }

        @Override
        public HkQuoteBroker.Brokers getBidBrokers(int index) {
            return instance.getBidBrokers(index);
        }

        public Builder addBidBrokers(HkQuoteBroker.Brokers value) {
            copyOnWrite();
            instance.addBidBrokers(value);
            return this;
        }

        public Builder addAllBidBrokers(Iterable<? extends HkQuoteBroker.Brokers> values) {
            copyOnWrite();
            instance.addAllBidBrokers(values);
            return this;
        }

        public Builder clearBidBrokers() {
            copyOnWrite();
            instance.clearBidBrokers();
            return this;
        }

        @Override
        public java.util.List<String> getBrokerIdsList() {
            return java.util.Collections.unmodifiableList(instance.getBrokerIdsList());
        }

        @Override
        public int getBrokerIdsCount() {
            return instance.getBrokerIdsCount();
        }

        @Override
        public String getBrokerIds(int index) {
            return instance.getBrokerIds(index);
        }

        @Override
        public ByteString getBrokerIdsBytes(int index) {
            return instance.getBrokerIdsBytes(index);
        }

        public Builder addBrokerIds(String value) {
            copyOnWrite();
            instance.addBrokerIds(value);
            return this;
        }

        public Builder addAllBrokerIds(Iterable<String> values) {
            copyOnWrite();
            instance.addAllBrokerIds(values);
            return this;
        }

        public Builder clearBrokerIds() {
            copyOnWrite();
            instance.clearBrokerIds();
            return this;
        }

        @Override
        public java.util.List<Integer> getCompactBrokerIdsList() {
            return java.util.Collections.unmodifiableList(instance.getCompactBrokerIdsList());
        }

        @Override
        public int getCompactBrokerIdsCount() {
            return instance.getCompactBrokerIdsCount();
        }

        @Override
        public int getCompactBrokerIds(int index) {
            return instance.getCompactBrokerIds(index);
        }

        public Builder addCompactBrokerIds(int value) {
            copyOnWrite();
            instance.addCompactBrokerIds(value);
            return this;
        }

        public Builder addAllCompactBrokerIds(Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllCompactBrokerIds(values);
            return this;
        }

        public Builder clearCompactBrokerIds() {
            copyOnWrite();
            instance.clearCompactBrokerIds();
            return this;
        }

        @Override
        public java.util.List<String> getBrokerNamesList() {
            return java.util.Collections.unmodifiableList(instance.getBrokerNamesList());
        }

        @Override
        public int getBrokerNamesCount() {
            return instance.getBrokerNamesCount();
        }

        @Override
        public String getBrokerNames(int index) {
            return instance.getBrokerNames(index);
        }

        @Override
        public ByteString getBrokerNamesBytes(int index) {
            return instance.getBrokerNamesBytes(index);
        }

        public Builder addBrokerNames(String value) {
            copyOnWrite();
            instance.addBrokerNames(value);
            return this;
        }

        public Builder addAllBrokerNames(Iterable<String> values) {
            copyOnWrite();
            instance.addAllBrokerNames(values);
            return this;
        }

        public Builder clearBrokerNames() {
            copyOnWrite();
            instance.clearBrokerNames();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:HkQuoteBroker)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new HkQuoteBroker();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "symbol_",
                        "timestamp_",
                        "askBrokers_",
                        HkQuoteBroker.Brokers.class,
                        "bidBrokers_",
                        HkQuoteBroker.Brokers.class,
                        "brokerIds_",
                        "compactBrokerIds_",
                        "brokerNames_",
                };
                String info =
                        "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0005\u0000\u0001\u0208\u0002\u0002\u0003\u001b\u0004\u001b\u0005\u021a\u0006\u0027\u0007\u021a";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<HkQuoteBroker> parser = PARSER;
                if (parser == null) {
                    synchronized (HkQuoteBroker.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<HkQuoteBroker>(DEFAULT_INSTANCE);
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

    // @@protoc_insertion_point(class_scope:HkQuoteBroker)
    private static final HkQuoteBroker DEFAULT_INSTANCE;

    static {
        HkQuoteBroker defaultInstance = new HkQuoteBroker();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(HkQuoteBroker.class, defaultInstance);
    }

    public static HkQuoteBroker getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<HkQuoteBroker> PARSER;

    public static Parser<HkQuoteBroker> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public interface BrokersOrBuilder extends
            // @@protoc_insertion_point(interface_extends:Brokers)
            com.google.protobuf.MessageLiteOrBuilder {

        /** <code>int32 level = 1;</code> */
        int getLevel();

        /** <code>double price = 2;</code> */
        double getPrice();

        /** <code>repeated int32 indices = 3;</code> */
        java.util.List<Integer> getIndicesList();

        int getIndicesCount();

        int getIndices(int index);

    }

    /**
     * Protobuf type {@code Brokers} (outer class HKBroker)
     */
    public static final class Brokers extends
            GeneratedMessageLite<Brokers, Brokers.Builder> implements
            // @@protoc_insertion_point(message_implements:Brokers)
            BrokersOrBuilder {
        private Brokers() {
            indices_ = emptyIntList();
        }

        public static final int LEVEL_FIELD_NUMBER = 1;
        private int level_;

        /**
         * <code>int32 level = 1;</code>
         */
        @Override
        public int getLevel() {
            return level_;
        }

        private void setLevel(int value) {
            level_ = value;
        }

        private void clearLevel() {
            level_ = 0;
        }

        public static final int PRICE_FIELD_NUMBER = 2;
        private double price_;

        /**
         * <code>double price = 2;</code>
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

        public static final int INDICES_FIELD_NUMBER = 3;
        private Internal.IntList indices_;
        private int indicesMemoizedSerializedSize = -1;

        /**
         * <code>repeated int32 indices = 3;</code>
         */
        @Override
        public java.util.List<Integer> getIndicesList() {
            return indices_;
        }

        @Override
        public int getIndicesCount() {
            return indices_.size();
        }

        @Override
        public int getIndices(int index) {
            return indices_.getInt(index);
        }

        private void ensureIndicesIsMutable() {
            if (!indices_.isModifiable()) {
                indices_ = GeneratedMessageLite.mutableCopy(indices_);
            }
        }

        private void addIndices(int value) {
            ensureIndicesIsMutable();
            indices_.addInt(value);
        }

        private void addAllIndices(Iterable<? extends Integer> values) {
            ensureIndicesIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, indices_);
        }

        private void clearIndices() {
            indices_ = emptyIntList();
        }

        public static Brokers parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Brokers parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Brokers parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Brokers parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Brokers parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Brokers parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Brokers parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Brokers parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Brokers parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Brokers parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Brokers parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Brokers prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code Brokers}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<Brokers, Builder> implements
                // @@protoc_insertion_point(builder_implements:Brokers)
                BrokersOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public int getLevel() {
                return instance.getLevel();
            }

            public Builder setLevel(int value) {
                copyOnWrite();
                instance.setLevel(value);
                return this;
            }

            public Builder clearLevel() {
                copyOnWrite();
                instance.clearLevel();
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
            public java.util.List<Integer> getIndicesList() {
                return java.util.Collections.unmodifiableList(instance.getIndicesList());
            }

            @Override
            public int getIndicesCount() {
                return instance.getIndicesCount();
            }

            @Override
            public int getIndices(int index) {
                return instance.getIndices(index);
            }

            public Builder addIndices(int value) {
                copyOnWrite();
                instance.addIndices(value);
                return this;
            }

            public Builder addAllIndices(Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllIndices(values);
                return this;
            }

            public Builder clearIndices() {
                copyOnWrite();
                instance.clearIndices();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:Brokers)
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Brokers();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "level_",
                            "price_",
                            "indices_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0004\u0002\u0000\u0003\u0027";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Brokers> parser = PARSER;
                    if (parser == null) {
                        synchronized (Brokers.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<Brokers>(DEFAULT_INSTANCE);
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

        // @@protoc_insertion_point(class_scope:Brokers)
        private static final Brokers DEFAULT_INSTANCE;

        static {
            Brokers defaultInstance = new Brokers();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(Brokers.class, defaultInstance);
        }

        public static Brokers getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Brokers> PARSER;

        public static Parser<Brokers> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
