package com.quaroza.quote.common.pb;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class BondKLineRespPB extends
        GeneratedMessageLite<BondKLineRespPB, BondKLineRespPB.Builder> implements
        BondKLineRespPBOrBuilder {
    private BondKLineRespPB() {
        symbol_ = "";
        period_ = "";
        items_ = emptyProtobufList();
    }

    public static final int SYMBOL_FIELD_NUMBER = 1;
    private String symbol_;
    /**
     * <pre>
     * 代码
     * </pre>
     *
     * @return The symbol.
     */
    @Override
    public String getSymbol() {
        return symbol_;
    }

    /**
     * <pre>
     * 代码
     * </pre>
     *
     * @return The bytes for symbol.
     */
    @Override
    public ByteString
    getSymbolBytes() {
        return ByteString.copyFromUtf8(symbol_);
    }

    /**
     * <pre>
     * 代码
     * </pre>
     *
     * @param value The symbol to set.
     */
    private void setSymbol(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        symbol_ = value;
    }

    /**
     * <pre>
     * 代码
     * </pre>
     */
    private void clearSymbol() {

        symbol_ = getDefaultInstance().getSymbol();
    }

    /**
     * <pre>
     * 代码
     * </pre>
     *
     * @param value The bytes for symbol to set.
     */
    private void setSymbolBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        symbol_ = value.toStringUtf8();
    }

    public static final int PERIOD_FIELD_NUMBER = 2;
    private String period_;
    /**
     * <pre>
     * 周期
     * </pre>
     *
     * @return The period.
     */
    @Override
    public String getPeriod() {
        return period_;
    }

    /**
     * <pre>
     * 周期
     * </pre>
     *
     * @return The bytes for period.
     */
    @Override
    public ByteString
    getPeriodBytes() {
        return ByteString.copyFromUtf8(period_);
    }

    /**
     * <pre>
     * 周期
     * </pre>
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
     * <pre>
     * 周期
     * </pre>
     */
    private void clearPeriod() {

        period_ = getDefaultInstance().getPeriod();
    }

    /**
     * <pre>
     * 周期
     * </pre>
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

    public static final int PRECLOSE_FIELD_NUMBER = 3;
    private double preClose_;
    /**
     * <pre>
     * 前收盘价
     * </pre>
     *
     * @return The preClose.
     */
    @Override
    public double getPreClose() {
        return preClose_;
    }

    /**
     * <pre>
     * 前收盘价
     * </pre>
     *
     * @param value The preClose to set.
     */
    private void setPreClose(double value) {

        preClose_ = value;
    }

    /**
     * <pre>
     * 前收盘价
     * </pre>
     */
    private void clearPreClose() {

        preClose_ = 0D;
    }

    public static final int MAXSCALE_FIELD_NUMBER = 4;
    private int maxScale_;
    /**
     * <pre>
     * 最多多余的 data 的小数位数
     * </pre>
     *
     * @return The maxScale.
     */
    @Override
    public int getMaxScale() {
        return maxScale_;
    }

    /**
     * <pre>
     * 最多多余的 data 的小数位数
     * </pre>
     *
     * @param value The maxScale to set.
     */
    private void setMaxScale(int value) {

        maxScale_ = value;
    }

    /**
     * <pre>
     * 最多多余的 data 的小数位数
     * </pre>
     */
    private void clearMaxScale() {

        maxScale_ = 0;
    }

    public static final int DETAIL_FIELD_NUMBER = 5;
    private BondDetailPB detail_;
    /**
     * <pre>
     * 详情
     * </pre>
     */
    @Override
    public boolean hasDetail() {
        return detail_ != null;
    }

    /**
     * <pre>
     * 详情
     * </pre>
     *
     * @return The detail.
     */
    @Override
    public BondDetailPB getDetail() {
        return detail_ == null ? BondDetailPB.getDefaultInstance() : detail_;
    }

    /**
     * <pre>
     * 详情
     * </pre>
     */
    private void setDetail(BondDetailPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        detail_ = value;

    }

    /**
     * <pre>
     * 详情
     * </pre>
     */
    private void setDetail(
            BondDetailPB.Builder builderForValue) {
        detail_ = builderForValue.build();

    }

    /**
     * <pre>
     * 详情
     * </pre>
     */
    private void mergeDetail(BondDetailPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (detail_ != null &&
                detail_ != BondDetailPB.getDefaultInstance()) {
            detail_ =
                    BondDetailPB.newBuilder(detail_).mergeFrom(value).buildPartial();
        } else {
            detail_ = value;
        }

    }

    /**
     * <pre>
     * 详情
     * </pre>
     */
    private void clearDetail() {
        detail_ = null;

    }

    public static final int ITEMS_FIELD_NUMBER = 6;
    private Internal.ProtobufList<BondKlinePB> items_;
    /**
     * <pre>
     * k 线
     * </pre>
     */
    @Override
    public List<BondKlinePB> getItemsList() {
        return items_;
    }

    /**
     * <pre>
     * k 线
     * </pre>
     */
    public List<? extends BondKlinePBOrBuilder>
    getItemsOrBuilderList() {
        return items_;
    }

    /**
     * <pre>
     * k 线
     * </pre>
     */
    @Override
    public int getItemsCount() {
        return items_.size();
    }

    /**
     * <pre>
     * k 线
     * </pre>
     */
    @Override
    public BondKlinePB getItems(int index) {
        return items_.get(index);
    }

    /**
     * <pre>
     * k 线
     * </pre>
     */
    public BondKlinePBOrBuilder getItemsOrBuilder(
            int index) {
        return items_.get(index);
    }

    private void ensureItemsIsMutable() {
        Internal.ProtobufList<BondKlinePB> tmp = items_;
        if (!tmp.isModifiable()) {
            items_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <pre>
     * k 线
     * </pre>
     */
    private void setItems(
            int index, BondKlinePB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        items_.set(index, value);
    }

    /**
     * <pre>
     * k 线
     * </pre>
     */
    private void setItems(
            int index, BondKlinePB.Builder builderForValue) {
        ensureItemsIsMutable();
        items_.set(index, builderForValue.build());
    }

    /**
     * <pre>
     * k 线
     * </pre>
     */
    private void addItems(BondKlinePB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        items_.add(value);
    }

    /**
     * <pre>
     * k 线
     * </pre>
     */
    private void addItems(
            int index, BondKlinePB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        items_.add(index, value);
    }

    /**
     * <pre>
     * k 线
     * </pre>
     */
    private void addItems(
            BondKlinePB.Builder builderForValue) {
        ensureItemsIsMutable();
        items_.add(builderForValue.build());
    }

    /**
     * <pre>
     * k 线
     * </pre>
     */
    private void addItems(
            int index, BondKlinePB.Builder builderForValue) {
        ensureItemsIsMutable();
        items_.add(index, builderForValue.build());
    }

    /**
     * <pre>
     * k 线
     * </pre>
     */
    private void addAllItems(
            Iterable<? extends BondKlinePB> values) {
        ensureItemsIsMutable();
        AbstractMessageLite.addAll(
                values, items_);
    }

    /**
     * <pre>
     * k 线
     * </pre>
     */
    private void clearItems() {
        items_ = emptyProtobufList();
    }

    /**
     * <pre>
     * k 线
     * </pre>
     */
    private void removeItems(int index) {
        ensureItemsIsMutable();
        items_.remove(index);
    }

    public static BondKLineRespPB parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static BondKLineRespPB parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BondKLineRespPB parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static BondKLineRespPB parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BondKLineRespPB parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static BondKLineRespPB parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BondKLineRespPB parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static BondKLineRespPB parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BondKLineRespPB parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BondKLineRespPB parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BondKLineRespPB parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static BondKLineRespPB parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(BondKLineRespPB prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    BondKLineRespPB, Builder> implements
            com.quaroza.quote.common.pb.BondKLineRespPBOrBuilder {
        // Construct using com.quaroza.quote.common.pb.BondKLineRespPB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 代码
         * </pre>
         *
         * @return The symbol.
         */
        @Override
        public String getSymbol() {
            return instance.getSymbol();
        }

        /**
         * <pre>
         * 代码
         * </pre>
         *
         * @return The bytes for symbol.
         */
        @Override
        public ByteString
        getSymbolBytes() {
            return instance.getSymbolBytes();
        }

        /**
         * <pre>
         * 代码
         * </pre>
         *
         * @param value The symbol to set.
         * @return This builder for chaining.
         */
        public Builder setSymbol(
                String value) {
            copyOnWrite();
            instance.setSymbol(value);
            return this;
        }

        /**
         * <pre>
         * 代码
         * </pre>
         *
         * @return This builder for chaining.
         */
        public Builder clearSymbol() {
            copyOnWrite();
            instance.clearSymbol();
            return this;
        }

        /**
         * <pre>
         * 代码
         * </pre>
         *
         * @param value The bytes for symbol to set.
         * @return This builder for chaining.
         */
        public Builder setSymbolBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSymbolBytes(value);
            return this;
        }

        /**
         * <pre>
         * 周期
         * </pre>
         *
         * @return The period.
         */
        @Override
        public String getPeriod() {
            return instance.getPeriod();
        }

        /**
         * <pre>
         * 周期
         * </pre>
         *
         * @return The bytes for period.
         */
        @Override
        public ByteString
        getPeriodBytes() {
            return instance.getPeriodBytes();
        }

        /**
         * <pre>
         * 周期
         * </pre>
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
         * <pre>
         * 周期
         * </pre>
         *
         * @return This builder for chaining.
         */
        public Builder clearPeriod() {
            copyOnWrite();
            instance.clearPeriod();
            return this;
        }

        /**
         * <pre>
         * 周期
         * </pre>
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
         * <pre>
         * 前收盘价
         * </pre>
         *
         * @return The preClose.
         */
        @Override
        public double getPreClose() {
            return instance.getPreClose();
        }

        /**
         * <pre>
         * 前收盘价
         * </pre>
         *
         * @param value The preClose to set.
         * @return This builder for chaining.
         */
        public Builder setPreClose(double value) {
            copyOnWrite();
            instance.setPreClose(value);
            return this;
        }

        /**
         * <pre>
         * 前收盘价
         * </pre>
         *
         * @return This builder for chaining.
         */
        public Builder clearPreClose() {
            copyOnWrite();
            instance.clearPreClose();
            return this;
        }

        /**
         * <pre>
         * 最多多余的 data 的小数位数
         * </pre>
         *
         * @return The maxScale.
         */
        @Override
        public int getMaxScale() {
            return instance.getMaxScale();
        }

        /**
         * <pre>
         * 最多多余的 data 的小数位数
         * </pre>
         *
         * @param value The maxScale to set.
         * @return This builder for chaining.
         */
        public Builder setMaxScale(int value) {
            copyOnWrite();
            instance.setMaxScale(value);
            return this;
        }

        /**
         * <pre>
         * 最多多余的 data 的小数位数
         * </pre>
         *
         * @return This builder for chaining.
         */
        public Builder clearMaxScale() {
            copyOnWrite();
            instance.clearMaxScale();
            return this;
        }

        /**
         * <pre>
         * 详情
         * </pre>
         */
        @Override
        public boolean hasDetail() {
            return instance.hasDetail();
        }

        /**
         * <pre>
         * 详情
         * </pre>
         *
         * @return The detail.
         */
        @Override
        public BondDetailPB getDetail() {
            return instance.getDetail();
        }

        /**
         * <pre>
         * 详情
         * </pre>
         */
        public Builder setDetail(BondDetailPB value) {
            copyOnWrite();
            instance.setDetail(value);
            return this;
        }

        /**
         * <pre>
         * 详情
         * </pre>
         */
        public Builder setDetail(
                BondDetailPB.Builder builderForValue) {
            copyOnWrite();
            instance.setDetail(builderForValue);
            return this;
        }

        /**
         * <pre>
         * 详情
         * </pre>
         */
        public Builder mergeDetail(BondDetailPB value) {
            copyOnWrite();
            instance.mergeDetail(value);
            return this;
        }

        /**
         * <pre>
         * 详情
         * </pre>
         */
        public Builder clearDetail() {
            copyOnWrite();
            instance.clearDetail();
            return this;
        }

        /**
         * <pre>
         * k 线
         * </pre>
         */
        @Override
        public List<BondKlinePB> getItemsList() {
            return Collections.unmodifiableList(
                    instance.getItemsList());
        }

        /**
         * <pre>
         * k 线
         * </pre>
         */
        @Override
        public int getItemsCount() {
            return instance.getItemsCount();
        }

        /**
         * <pre>
         * k 线
         * </pre>
         */
        @Override
        public BondKlinePB getItems(int index) {
            return instance.getItems(index);
        }

        /**
         * <pre>
         * k 线
         * </pre>
         */
        public Builder setItems(
                int index, BondKlinePB value) {
            copyOnWrite();
            instance.setItems(index, value);
            return this;
        }

        /**
         * <pre>
         * k 线
         * </pre>
         */
        public Builder setItems(
                int index, BondKlinePB.Builder builderForValue) {
            copyOnWrite();
            instance.setItems(index, builderForValue);
            return this;
        }

        /**
         * <pre>
         * k 线
         * </pre>
         */
        public Builder addItems(BondKlinePB value) {
            copyOnWrite();
            instance.addItems(value);
            return this;
        }

        /**
         * <pre>
         * k 线
         * </pre>
         */
        public Builder addItems(
                int index, BondKlinePB value) {
            copyOnWrite();
            instance.addItems(index, value);
            return this;
        }

        /**
         * <pre>
         * k 线
         * </pre>
         */
        public Builder addItems(
                BondKlinePB.Builder builderForValue) {
            copyOnWrite();
            instance.addItems(builderForValue);
            return this;
        }

        /**
         * <pre>
         * k 线
         * </pre>
         */
        public Builder addItems(
                int index, BondKlinePB.Builder builderForValue) {
            copyOnWrite();
            instance.addItems(index, builderForValue);
            return this;
        }

        /**
         * <pre>
         * k 线
         * </pre>
         */
        public Builder addAllItems(
                Iterable<? extends BondKlinePB> values) {
            copyOnWrite();
            instance.addAllItems(values);
            return this;
        }

        /**
         * <pre>
         * k 线
         * </pre>
         */
        public Builder clearItems() {
            copyOnWrite();
            instance.clearItems();
            return this;
        }

        /**
         * <pre>
         * k 线
         * </pre>
         */
        public Builder removeItems(int index) {
            copyOnWrite();
            instance.removeItems(index);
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
                return new BondKLineRespPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "symbol_",
                        "period_",
                        "preClose_",
                        "maxScale_",
                        "detail_",
                        "items_",
                        BondKlinePB.class,
                };
                String info =
                        "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u0208\u0002" +
                                "\u0208\u0003\u0000\u0004\u0004\u0005\t\u0006\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<BondKLineRespPB> parser = PARSER;
                if (parser == null) {
                    synchronized (BondKLineRespPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<BondKLineRespPB>(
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


    private static final BondKLineRespPB DEFAULT_INSTANCE;

    static {
        BondKLineRespPB defaultInstance = new BondKLineRespPB();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                BondKLineRespPB.class, defaultInstance);
    }

    public static BondKLineRespPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<BondKLineRespPB> PARSER;

    public static Parser<BondKLineRespPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
