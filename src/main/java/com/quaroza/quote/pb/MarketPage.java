package com.quaroza.quote.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class MarketPage extends
        com.google.protobuf.GeneratedMessageLite<
                MarketPage, MarketPage.Builder> implements
        MarketPageOrBuilder {
    private MarketPage() {
        market_ = "";
        type_ = "";
        indices_ = emptyProtobufList();
    }

    public static final int MARKET_FIELD_NUMBER = 1;
    private String market_;
    /**
     * <code>string market = 1;</code>
     */
    @Override
    public String getMarket() {
        return market_;
    }
    /**
     * <code>string market = 1;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getMarketBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(market_);
    }
    /**
     * <code>string market = 1;</code>
     */
    private void setMarket(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        market_ = value;
    }
    /**
     * <code>string market = 1;</code>
     */
    private void clearMarket() {

        market_ = getDefaultInstance().getMarket();
    }
    /**
     * <code>string market = 1;</code>
     */
    private void setMarketBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        market_ = value.toStringUtf8();

    }

    public static final int TYPE_FIELD_NUMBER = 2;
    private String type_;
    /**
     * <code>string type = 2;</code>
     */
    @Override
    public String getType() {
        return type_;
    }
    /**
     * <code>string type = 2;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(type_);
    }
    /**
     * <code>string type = 2;</code>
     */
    private void setType(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        type_ = value;
    }
    /**
     * <code>string type = 2;</code>
     */
    private void clearType() {

        type_ = getDefaultInstance().getType();
    }
    /**
     * <code>string type = 2;</code>
     */
    private void setTypeBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        type_ = value.toStringUtf8();

    }

    public static final int INDICES_FIELD_NUMBER = 3;
    private Internal.ProtobufList<Index> indices_;
    /**
     * <code>repeated .MarketPage.Index indices = 3;</code>
     */
    @Override
    public List<Index> getIndicesList() {
        return indices_;
    }
    /**
     * <code>repeated .MarketPage.Index indices = 3;</code>
     */
    public List<? extends IndexOrBuilder>
    getIndicesOrBuilderList() {
        return indices_;
    }
    /**
     * <code>repeated .MarketPage.Index indices = 3;</code>
     */
    @Override
    public int getIndicesCount() {
        return indices_.size();
    }
    /**
     * <code>repeated .MarketPage.Index indices = 3;</code>
     */
    @Override
    public Index getIndices(int index) {
        return indices_.get(index);
    }
    /**
     * <code>repeated .MarketPage.Index indices = 3;</code>
     */
    public IndexOrBuilder getIndicesOrBuilder(
            int index) {
        return indices_.get(index);
    }
    private void ensureIndicesIsMutable() {
        if (!indices_.isModifiable()) {
            indices_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(indices_);
        }
    }

    /**
     * <code>repeated .MarketPage.Index indices = 3;</code>
     */
    private void setIndices(
            int index, Index value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureIndicesIsMutable();
        indices_.set(index, value);
    }
    /**
     * <code>repeated .MarketPage.Index indices = 3;</code>
     */
    private void setIndices(
            int index, Index.Builder builderForValue) {
        ensureIndicesIsMutable();
        indices_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .MarketPage.Index indices = 3;</code>
     */
    private void addIndices(Index value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureIndicesIsMutable();
        indices_.add(value);
    }
    /**
     * <code>repeated .MarketPage.Index indices = 3;</code>
     */
    private void addIndices(
            int index, Index value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureIndicesIsMutable();
        indices_.add(index, value);
    }
    /**
     * <code>repeated .MarketPage.Index indices = 3;</code>
     */
    private void addIndices(
            Index.Builder builderForValue) {
        ensureIndicesIsMutable();
        indices_.add(builderForValue.build());
    }
    /**
     * <code>repeated .MarketPage.Index indices = 3;</code>
     */
    private void addIndices(
            int index, Index.Builder builderForValue) {
        ensureIndicesIsMutable();
        indices_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .MarketPage.Index indices = 3;</code>
     */
    private void addAllIndices(
            Iterable<? extends Index> values) {
        ensureIndicesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, indices_);
    }
    /**
     * <code>repeated .MarketPage.Index indices = 3;</code>
     */
    private void clearIndices() {
        indices_ = emptyProtobufList();
    }
    /**
     * <code>repeated .MarketPage.Index indices = 3;</code>
     */
    private void removeIndices(int index) {
        ensureIndicesIsMutable();
        indices_.remove(index);
    }

    public static MarketPage parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MarketPage parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MarketPage parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MarketPage parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MarketPage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MarketPage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MarketPage parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MarketPage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MarketPage parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MarketPage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MarketPage parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MarketPage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MarketPage prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code MarketPage}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    MarketPage, Builder> implements
            MarketPageOrBuilder {
        // Construct using com.quaroza.quote.pb.MarketPage.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public String getMarket() {
            return instance.getMarket();
        }
        @Override
        public com.google.protobuf.ByteString
        getMarketBytes() {
            return instance.getMarketBytes();
        }
        /**
         * <code>string market = 1;</code>
         */
        public Builder setMarket(
                String value) {
            copyOnWrite();
            instance.setMarket(value);
            return this;
        }
        /**
         * <code>string market = 1;</code>
         */
        public Builder clearMarket() {
            copyOnWrite();
            instance.clearMarket();
            return this;
        }
        /**
         * <code>string market = 1;</code>
         */
        public Builder setMarketBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMarketBytes(value);
            return this;
        }

        @Override
        public String getType() {
            return instance.getType();
        }
        @Override
        public com.google.protobuf.ByteString
        getTypeBytes() {
            return instance.getTypeBytes();
        }
        /**
         * <code>string type = 2;</code>
         */
        public Builder setType(
                String value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }
        /**
         * <code>string type = 2;</code>
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }
        /**
         * <code>string type = 2;</code>
         */
        public Builder setTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTypeBytes(value);
            return this;
        }

        @Override
        public List<Index> getIndicesList() {
            return Collections.unmodifiableList(
                    instance.getIndicesList());
        }
        @Override
        public int getIndicesCount() {
            return instance.getIndicesCount();
        }/**
         * <code>repeated .MarketPage.Index indices = 3;</code>
         */
        @Override
        public Index getIndices(int index) {
            return instance.getIndices(index);
        }
        /**
         * <code>repeated .MarketPage.Index indices = 3;</code>
         */
        public Builder setIndices(
                int index, Index value) {
            copyOnWrite();
            instance.setIndices(index, value);
            return this;
        }
        /**
         * <code>repeated .MarketPage.Index indices = 3;</code>
         */
        public Builder setIndices(
                int index, Index.Builder builderForValue) {
            copyOnWrite();
            instance.setIndices(index,
                    builderForValue);
            return this;
        }
        /**
         * <code>repeated .MarketPage.Index indices = 3;</code>
         */
        public Builder addIndices(Index value) {
            copyOnWrite();
            instance.addIndices(value);
            return this;
        }
        /**
         * <code>repeated .MarketPage.Index indices = 3;</code>
         */
        public Builder addIndices(
                int index, Index value) {
            copyOnWrite();
            instance.addIndices(index, value);
            return this;
        }
        /**
         * <code>repeated .MarketPage.Index indices = 3;</code>
         */
        public Builder addIndices(
                Index.Builder builderForValue) {
            copyOnWrite();
            instance.addIndices(builderForValue);
            return this;
        }
        /**
         * <code>repeated .MarketPage.Index indices = 3;</code>
         */
        public Builder addIndices(
                int index, Index.Builder builderForValue) {
            copyOnWrite();
            instance.addIndices(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .MarketPage.Index indices = 3;</code>
         */
        public Builder addAllIndices(
                Iterable<? extends Index> values) {
            copyOnWrite();
            instance.addAllIndices(values);
            return this;
        }
        /**
         * <code>repeated .MarketPage.Index indices = 3;</code>
         */
        public Builder clearIndices() {
            copyOnWrite();
            instance.clearIndices();
            return this;
        }
        /**
         * <code>repeated .MarketPage.Index indices = 3;</code>
         */
        public Builder removeIndices(int index) {
            copyOnWrite();
            instance.removeIndices(index);
            return this;
        }

    }
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MarketPage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "market_",
                        "type_",
                        "indices_",
                        Index.class,
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208" +
                                "\u0002\u0208\u0003\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<MarketPage> parser = PARSER;
                if (parser == null) {
                    synchronized (MarketPage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<MarketPage>(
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


    private static final MarketPage DEFAULT_INSTANCE;
    static {
        MarketPage defaultInstance = new MarketPage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                MarketPage.class, defaultInstance);
    }

    public static MarketPage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MarketPage> PARSER;

    public static com.google.protobuf.Parser<MarketPage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public interface IndexOrBuilder extends MessageLiteOrBuilder {
        OffsetDecimal getLatestPrice();

        String getMarket();

        ByteString getMarketBytes();

        OffsetDecimal getPreClose();

        String getSymbol();

        ByteString getSymbolBytes();

        long getTimestamp();

        boolean hasLatestPrice();

        boolean hasPreClose();
    }

    /**
     * Protobuf type {@code MarketPage.Index}
     */
    public static final class Index extends
            com.google.protobuf.GeneratedMessageLite<
                    Index, Index.Builder> implements
            IndexOrBuilder {
        private Index() {
            market_ = "";
            symbol_ = "";
        }

        public static final int MARKET_FIELD_NUMBER = 1;
        private String market_;
        @Override
        public String getMarket() {
            return market_;
        }

        /**
         * <code>string market = 1;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getMarketBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(market_);
        }
        /**
         * <code>string market = 1;</code>
         */
        private void setMarket(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            market_ = value;
        }
        /**
         * <code>string market = 1;</code>
         */
        private void clearMarket() {

            market_ = getDefaultInstance().getMarket();
        }
        /**
         * <code>string market = 1;</code>
         */
        private void setMarketBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            market_ = value.toStringUtf8();

        }

        public static final int SYMBOL_FIELD_NUMBER = 2;
        private String symbol_;
        @Override
        public String getSymbol() {
            return symbol_;
        }

        /**
         * <code>string symbol = 2;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getSymbolBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(symbol_);
        }
        /**
         * <code>string symbol = 2;</code>
         */
        private void setSymbol(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            symbol_ = value;
        }
        /**
         * <code>string symbol = 2;</code>
         */
        private void clearSymbol() {

            symbol_ = getDefaultInstance().getSymbol();
        }
        /**
         * <code>string symbol = 2;</code>
         */
        private void setSymbolBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            symbol_ = value.toStringUtf8();

        }

        public static final int LATESTPRICE_FIELD_NUMBER = 3;
        private OffsetDecimal latestPrice_;
        /**
         * <code>optional .MarketPage.OffsetDecimal latestPrice = 3;</code>
         */
        @Override
        public boolean hasLatestPrice() {
            return latestPrice_ != null;
        }
        /**
         * <code>optional .MarketPage.OffsetDecimal latestPrice = 3;</code>
         */
        @Override
        public OffsetDecimal getLatestPrice() {
            return latestPrice_ == null ? OffsetDecimal.getDefaultInstance() : latestPrice_;
        }
        /**
         * <code>optional .MarketPage.OffsetDecimal latestPrice = 3;</code>
         */
        private void setLatestPrice(OffsetDecimal value) {
            if (value == null) {
                throw new NullPointerException();
            }
            latestPrice_ = value;

        }
        /**
         * <code>optional .MarketPage.OffsetDecimal latestPrice = 3;</code>
         */
        private void setLatestPrice(
                OffsetDecimal.Builder builderForValue) {
            latestPrice_ = builderForValue.build();

        }
        /**
         * <code>optional .MarketPage.OffsetDecimal latestPrice = 3;</code>
         */
        private void mergeLatestPrice(OffsetDecimal value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (latestPrice_ != null &&
                    latestPrice_ != OffsetDecimal.getDefaultInstance()) {
                latestPrice_ =
                        OffsetDecimal.newBuilder(latestPrice_).mergeFrom(value).buildPartial();
            } else {
                latestPrice_ = value;
            }

        }
        /**
         * <code>optional .MarketPage.OffsetDecimal latestPrice = 3;</code>
         */
        private void clearLatestPrice() {  latestPrice_ = null;

        }

        public static final int PRECLOSE_FIELD_NUMBER = 4;
        private OffsetDecimal preClose_;
        /**
         * <code>optional .MarketPage.OffsetDecimal preClose = 4;</code>
         */
        @Override
        public boolean hasPreClose() {
            return preClose_ != null;
        }
        /**
         * <code>optional .MarketPage.OffsetDecimal preClose = 4;</code>
         */
        @Override
        public OffsetDecimal getPreClose() {
            return preClose_ == null ? OffsetDecimal.getDefaultInstance() : preClose_;
        }
        /**
         * <code>optional .MarketPage.OffsetDecimal preClose = 4;</code>
         */
        private void setPreClose(OffsetDecimal value) {
            if (value == null) {
                throw new NullPointerException();
            }
            preClose_ = value;

        }
        /**
         * <code>optional .MarketPage.OffsetDecimal preClose = 4;</code>
         */
        private void setPreClose(
                OffsetDecimal.Builder builderForValue) {
            preClose_ = builderForValue.build();

        }
        /**
         * <code>optional .MarketPage.OffsetDecimal preClose = 4;</code>
         */
        private void mergePreClose(OffsetDecimal value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (preClose_ != null &&
                    preClose_ != OffsetDecimal.getDefaultInstance()) {
                preClose_ =
                        OffsetDecimal.newBuilder(preClose_).mergeFrom(value).buildPartial();
            } else {
                preClose_ = value;
            }

        }
        /**
         * <code>optional .MarketPage.OffsetDecimal preClose = 4;</code>
         */
        private void clearPreClose() {  preClose_ = null;

        }

        public static final int TIMESTAMP_FIELD_NUMBER = 5;
        private long timestamp_;
        @Override
        public long getTimestamp() {
            return timestamp_;
        }

        /**
         * <code>int64 timestamp = 5;</code>
         */
        private void setTimestamp(long value) {

            timestamp_ = value;
        }
        /**
         * <code>int64 timestamp = 5;</code>
         */
        private void clearTimestamp() {

            timestamp_ = 0L;
        }

        public static Index parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Index parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Index parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Index parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Index parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Index parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Index parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Index parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Index parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Index parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Index parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Index parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Index prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code MarketPage.Index}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        Index, Builder> implements
                IndexOrBuilder {
            // Construct using com.quaroza.quote.pb.MarketPage.Index.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }



            @Override
            public String getMarket() {
                return instance.getMarket();
            }

            /**
             * <code>string market = 1;</code>
             */
            @Override
            public com.google.protobuf.ByteString
            getMarketBytes() {
                return instance.getMarketBytes();
            }
            /**
             * <code>string market = 1;</code>
             */
            public Builder setMarket(
                    String value) {
                copyOnWrite();
                instance.setMarket(value);
                return this;
            }
            /**
             * <code>string market = 1;</code>
             */
            public Builder clearMarket() {
                copyOnWrite();
                instance.clearMarket();
                return this;
            }
            /**
             * <code>string market = 1;</code>
             */
            public Builder setMarketBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setMarketBytes(value);
                return this;
            }

            @Override
            public String getSymbol() {
                return instance.getSymbol();
            }

            /**
             * <code>string symbol = 2;</code>
             */
            @Override
            public com.google.protobuf.ByteString
            getSymbolBytes() {
                return instance.getSymbolBytes();
            }
            /**
             * <code>string symbol = 2;</code>
             */
            public Builder setSymbol(
                    String value) {
                copyOnWrite();
                instance.setSymbol(value);
                return this;
            }
            /**
             * <code>string symbol = 2;</code>
             */
            public Builder clearSymbol() {
                copyOnWrite();
                instance.clearSymbol();
                return this;
            }
            /**
             * <code>string symbol = 2;</code>
             */
            public Builder setSymbolBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSymbolBytes(value);
                return this;
            }

            /**
             * <code>optional .MarketPage.OffsetDecimal latestPrice = 3;</code>
             */
            @Override
            public boolean hasLatestPrice() {
                return instance.hasLatestPrice();
            }
            /**
             * <code>optional .MarketPage.OffsetDecimal latestPrice = 3;</code>
             */
            @Override
            public OffsetDecimal getLatestPrice() {
                return instance.getLatestPrice();
            }
            /**
             * <code>optional .MarketPage.OffsetDecimal latestPrice = 3;</code>
             */
            public Builder setLatestPrice(OffsetDecimal value) {
                copyOnWrite();
                instance.setLatestPrice(value);
                return this;
            }
            /**
             * <code>optional .MarketPage.OffsetDecimal latestPrice = 3;</code>
             */
            public Builder setLatestPrice(
                    OffsetDecimal.Builder builderForValue) {
                copyOnWrite();
                instance.setLatestPrice(builderForValue);
                return this;
            }
            /**
             * <code>optional .MarketPage.OffsetDecimal latestPrice = 3;</code>
             */
            public Builder mergeLatestPrice(OffsetDecimal value) {
                copyOnWrite();
                instance.mergeLatestPrice(value);
                return this;
            }
            /**
             * <code>optional .MarketPage.OffsetDecimal latestPrice = 3;</code>
             */
            public Builder clearLatestPrice() { copyOnWrite();
                instance.clearLatestPrice();
                return this;
            }

            /**
             * <code>optional .MarketPage.OffsetDecimal preClose = 4;</code>
             */
            @Override
            public boolean hasPreClose() {
                return instance.hasPreClose();
            }
            /**
             * <code>optional .MarketPage.OffsetDecimal preClose = 4;</code>
             */
            @Override
            public OffsetDecimal getPreClose() {
                return instance.getPreClose();
            }
            /**
             * <code>optional .MarketPage.OffsetDecimal preClose = 4;</code>
             */
            public Builder setPreClose(OffsetDecimal value) {
                copyOnWrite();
                instance.setPreClose(value);
                return this;
            }
            /**
             * <code>optional .MarketPage.OffsetDecimal preClose = 4;</code>
             */
            public Builder setPreClose(
                    OffsetDecimal.Builder builderForValue) {
                copyOnWrite();
                instance.setPreClose(builderForValue);
                return this;
            }
            /**
             * <code>optional .MarketPage.OffsetDecimal preClose = 4;</code>
             */
            public Builder mergePreClose(OffsetDecimal value) {
                copyOnWrite();
                instance.mergePreClose(value);
                return this;
            }
            /**
             * <code>optional .MarketPage.OffsetDecimal preClose = 4;</code>
             */
            public Builder clearPreClose() { copyOnWrite();
                instance.clearPreClose();
                return this;
            }

            @Override
            public long getTimestamp() {
                return instance.getTimestamp();
            }

            /**
             * <code>int64 timestamp = 5;</code>
             */
            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }
            /**
             * <code>int64 timestamp = 5;</code>
             */
            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }

        }
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Index();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "market_",
                            "symbol_",
                            "latestPrice_",
                            "preClose_",
                            "timestamp_",
                    };
                    String info =
                            "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208" +
                                    "\u0002\u0208\u0003\t\u0004\t\u0005\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<Index> parser = PARSER;
                    if (parser == null) {
                        synchronized (Index.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Index>(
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


        private static final Index DEFAULT_INSTANCE;
        static {
            Index defaultInstance = new Index();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Index.class, defaultInstance);
        }

        public static Index getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Index> PARSER;

        public static com.google.protobuf.Parser<Index> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface OffsetDecimalOrBuilder extends MessageLiteOrBuilder {
        long getLongVal();

        int getOffset();
    }

    /**
     * Protobuf type {@code MarketPage.OffsetDecimal}
     */
    public static final class OffsetDecimal extends
            com.google.protobuf.GeneratedMessageLite<
                    OffsetDecimal, OffsetDecimal.Builder> implements
            OffsetDecimalOrBuilder {
        private OffsetDecimal() {
        }

        public static final int LONGVAL_FIELD_NUMBER = 1;
        private long longVal_;
        @Override
        public long getLongVal() {
            return longVal_;
        }

        /**
         * <code>int64 longVal = 1;</code>
         */
        private void setLongVal(long value) {

            longVal_ = value;
        }
        /**
         * <code>int64 longVal = 1;</code>
         */
        private void clearLongVal() {

            longVal_ = 0L;
        }

        public static final int OFFSET_FIELD_NUMBER = 2;
        private int offset_;
        @Override
        public int getOffset() {
            return offset_;
        }

        /**
         * <code>int32 offset = 2;</code>
         */
        private void setOffset(int value) {

            offset_ = value;
        }
        /**
         * <code>int32 offset = 2;</code>
         */
        private void clearOffset() {

            offset_ = 0;
        }

        public static OffsetDecimal parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static OffsetDecimal parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static OffsetDecimal parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static OffsetDecimal parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static OffsetDecimal parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static OffsetDecimal parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static OffsetDecimal parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static OffsetDecimal parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static OffsetDecimal parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static OffsetDecimal parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static OffsetDecimal parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static OffsetDecimal parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(OffsetDecimal prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code MarketPage.OffsetDecimal}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        OffsetDecimal, Builder> implements
                OffsetDecimalOrBuilder {
            // Construct using com.quaroza.quote.pb.MarketPage.OffsetDecimal.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public long getLongVal() {
                return instance.getLongVal();
            }

            /**
             * <code>int64 longVal = 1;</code>
             */
            public Builder setLongVal(long value) {
                copyOnWrite();
                instance.setLongVal(value);
                return this;
            }
            /**
             * <code>int64 longVal = 1;</code>
             */
            public Builder clearLongVal() {
                copyOnWrite();
                instance.clearLongVal();
                return this;
            }

            @Override
            public int getOffset() {
                return instance.getOffset();
            }

            /**
             * <code>int32 offset = 2;</code>
             */
            public Builder setOffset(int value) {
                copyOnWrite();
                instance.setOffset(value);
                return this;
            }
            /**
             * <code>int32 offset = 2;</code>
             */
            public Builder clearOffset() {
                copyOnWrite();
                instance.clearOffset();
                return this;
            }

        }
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new OffsetDecimal();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "longVal_",
                            "offset_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002" +
                                    "\u0002\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<OffsetDecimal> parser = PARSER;
                    if (parser == null) {
                        synchronized (OffsetDecimal.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<OffsetDecimal>(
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


        private static final OffsetDecimal DEFAULT_INSTANCE;
        static {
            OffsetDecimal defaultInstance = new OffsetDecimal();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    OffsetDecimal.class, defaultInstance);
        }

        public static OffsetDecimal getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<OffsetDecimal> PARSER;

        public static com.google.protobuf.Parser<OffsetDecimal> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

    }

}
