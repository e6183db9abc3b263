package base.stock.tiger.trade.pb;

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

public final class PushedAssetPositions extends
        GeneratedMessageLite<PushedAssetPositions, PushedAssetPositions.Builder> implements
        PushedAssetPositionsOrBuilder {
    private PushedAssetPositions() {
        segType_ = "";
        positionSnapshot_ = emptyProtobufList();
        delayQuoteSnapshot_ = emptyProtobufList();
        complexPositionSnapshot_ = emptyProtobufList();
        assetQuoteType_ = "";
    }

    public static final int ACCOUNTID_FIELD_NUMBER = 1;
    private long accountId_;

    /**
     * <pre>
     * 账户 id
     * </pre>
     * @return The accountId.
     */
    @Override
    public long getAccountId() {
        return accountId_;
    }
    /**
     * <pre>
     * 账户 id
     * </pre>
     * @param value The accountId to set.
     */
    private void setAccountId(long value) {

        accountId_ = value;
    }
    /**
     * <pre>
     * 账户 id
     * </pre>
     */
    private void clearAccountId() {

        accountId_ = 0L;
    }

    public static final int SEGTYPE_FIELD_NUMBER = 2;
    private String segType_;

    /**
     * <pre>
     * 账户类别
     * </pre>
     * @return The segType.
     */
    @Override
    public String getSegType() {
        return segType_;
    }
    /**
     * <pre>
     * 账户类别
     * </pre>
     * @return The bytes for segType.
     */
    @Override
    public ByteString
    getSegTypeBytes() {
        return ByteString.copyFromUtf8(segType_);
    }
    /**
     * <pre>
     * 账户类别
     * </pre>
     * @param value The segType to set.
     */
    private void setSegType(
            String value) {
        value.getClass();

        segType_ = value;
    }
    /**
     * <pre>
     * 账户类别
     * </pre>
     */
    private void clearSegType() {

        segType_ = getDefaultInstance().getSegType();
    }
    /**
     * <pre>
     * 账户类别
     * </pre>
     * @param value The bytes for segType to set.
     */
    private void setSegTypeBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        segType_ = value.toStringUtf8();

    }

    public static final int ASSETSNAPSHOT_FIELD_NUMBER = 3;
    private PushedAsset assetSnapshot_;
    /**
     * <pre>
     * 资产快照
     * </pre>
     */
    @Override
    public boolean hasAssetSnapshot() {
        return assetSnapshot_ != null;
    }
    /**
     * <pre>
     * 资产快照
     * </pre>
     */
    @Override
    public PushedAsset getAssetSnapshot() {
        return assetSnapshot_ == null ? PushedAsset.getDefaultInstance() : assetSnapshot_;
    }
    /**
     * <pre>
     * 资产快照
     * </pre>
     */
    private void setAssetSnapshot(PushedAsset value) {
        value.getClass();
        assetSnapshot_ = value;

    }
    /**
     * <pre>
     * 资产快照
     * </pre>
     */
    private void mergeAssetSnapshot(PushedAsset value) {
        value.getClass();
        if (assetSnapshot_ != null &&
                assetSnapshot_ != PushedAsset.getDefaultInstance()) {
            assetSnapshot_ =
                    PushedAsset.newBuilder(assetSnapshot_).mergeFrom(value).buildPartial();
        } else {
            assetSnapshot_ = value;
        }

    }
    /**
     * <pre>
     * 资产快照
     * </pre>
     */
    private void clearAssetSnapshot() {  assetSnapshot_ = null;

    }

    public static final int POSITIONSNAPSHOT_FIELD_NUMBER = 4;
    private Internal.ProtobufList<PushedPosition> positionSnapshot_;
    /**
     * <pre>
     * 持仓快照
     * </pre>
     */
    @Override
    public List<PushedPosition> getPositionSnapshotList() {
        return positionSnapshot_;
    }
    /**
     * <pre>
     * 持仓快照
     * </pre>
     */
    public List<? extends PushedPositionOrBuilder>
    getPositionSnapshotOrBuilderList() {
        return positionSnapshot_;
    }
    /**
     * <pre>
     * 持仓快照
     * </pre>
     */
    @Override
    public int getPositionSnapshotCount() {
        return positionSnapshot_.size();
    }
    /**
     * <pre>
     * 持仓快照
     * </pre>
     */
    @Override
    public PushedPosition getPositionSnapshot(int index) {
        return positionSnapshot_.get(index);
    }
    /**
     * <pre>
     * 持仓快照
     * </pre>
     */
    public PushedPositionOrBuilder getPositionSnapshotOrBuilder(
            int index) {
        return positionSnapshot_.get(index);
    }
    private void ensurePositionSnapshotIsMutable() {
        Internal.ProtobufList<PushedPosition> tmp = positionSnapshot_;
        if (!tmp.isModifiable()) {
            positionSnapshot_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <pre>
     * 持仓快照
     * </pre>
     */
    private void setPositionSnapshot(
            int index, PushedPosition value) {
        value.getClass();
        ensurePositionSnapshotIsMutable();
        positionSnapshot_.set(index, value);
    }
    /**
     * <pre>
     * 持仓快照
     * </pre>
     */
    private void addPositionSnapshot(PushedPosition value) {
        value.getClass();
        ensurePositionSnapshotIsMutable();
        positionSnapshot_.add(value);
    }
    /**
     * <pre>
     * 持仓快照
     * </pre>
     */
    private void addPositionSnapshot(
            int index, PushedPosition value) {
        value.getClass();
        ensurePositionSnapshotIsMutable();
        positionSnapshot_.add(index, value);
    }
    /**
     * <pre>
     * 持仓快照
     * </pre>
     */
    private void addAllPositionSnapshot(
            Iterable<? extends PushedPosition> values) {
        ensurePositionSnapshotIsMutable();
        AbstractMessageLite.addAll(
                values, positionSnapshot_);
    }
    /**
     * <pre>
     * 持仓快照
     * </pre>
     */
    private void clearPositionSnapshot() {
        positionSnapshot_ = emptyProtobufList();
    }
    /**
     * <pre>
     * 持仓快照
     * </pre>
     */
    private void removePositionSnapshot(int index) {
        ensurePositionSnapshotIsMutable();
        positionSnapshot_.remove(index);
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 5;
    private long timestamp_;
    /**
     * <pre>
     * 快照时间戳
     * </pre>
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
        return timestamp_;
    }
    /**
     * <pre>
     * 快照时间戳
     * </pre>
     * @param value The timestamp to set.
     */
    private void setTimestamp(long value) {

        timestamp_ = value;
    }
    /**
     * <pre>
     * 快照时间戳
     * </pre>
     */
    private void clearTimestamp() {

        timestamp_ = 0L;
    }

    public static final int DELAYQUOTESNAPSHOT_FIELD_NUMBER = 6;
    private Internal.ProtobufList<PushedDelayQuote> delayQuoteSnapshot_;
    /**
     * <pre>
     * 延时报价快照
     * </pre>
     */
    @Override
    public List<PushedDelayQuote> getDelayQuoteSnapshotList() {
        return delayQuoteSnapshot_;
    }
    /**
     * <pre>
     * 延时报价快照
     * </pre>
     */
    public List<? extends PushedDelayQuoteOrBuilder>
    getDelayQuoteSnapshotOrBuilderList() {
        return delayQuoteSnapshot_;
    }
    /**
     * <pre>
     * 延时报价快照
     * </pre>
     */
    @Override
    public int getDelayQuoteSnapshotCount() {
        return delayQuoteSnapshot_.size();
    }
    /**
     * <pre>
     * 延时报价快照
     * </pre>
     */
    @Override
    public PushedDelayQuote getDelayQuoteSnapshot(int index) {
        return delayQuoteSnapshot_.get(index);
    }
    /**
     * <pre>
     * 延时报价快照
     * </pre>
     */
    public PushedDelayQuoteOrBuilder getDelayQuoteSnapshotOrBuilder(
            int index) {
        return delayQuoteSnapshot_.get(index);
    }
    private void ensureDelayQuoteSnapshotIsMutable() {
        Internal.ProtobufList<PushedDelayQuote> tmp = delayQuoteSnapshot_;
        if (!tmp.isModifiable()) {
            delayQuoteSnapshot_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <pre>
     * 延时报价快照
     * </pre>
     */
    private void setDelayQuoteSnapshot(
            int index, PushedDelayQuote value) {
        value.getClass();
        ensureDelayQuoteSnapshotIsMutable();
        delayQuoteSnapshot_.set(index, value);
    }
    /**
     * <pre>
     * 延时报价快照
     * </pre>
     */
    private void addDelayQuoteSnapshot(PushedDelayQuote value) {
        value.getClass();
        ensureDelayQuoteSnapshotIsMutable();
        delayQuoteSnapshot_.add(value);
    }
    /**
     * <pre>
     * 延时报价快照
     * </pre>
     */
    private void addDelayQuoteSnapshot(
            int index, PushedDelayQuote value) {
        value.getClass();
        ensureDelayQuoteSnapshotIsMutable();
        delayQuoteSnapshot_.add(index, value);
    }
    /**
     * <pre>
     * 延时报价快照
     * </pre>
     */
    private void addAllDelayQuoteSnapshot(
            Iterable<? extends PushedDelayQuote> values) {
        ensureDelayQuoteSnapshotIsMutable();
        AbstractMessageLite.addAll(
                values, delayQuoteSnapshot_);
    }
    /**
     * <pre>
     * 延时报价快照
     * </pre>
     */
    private void clearDelayQuoteSnapshot() {
        delayQuoteSnapshot_ = emptyProtobufList();
    }
    /**
     * <pre>
     * 延时报价快照
     * </pre>
     */
    private void removeDelayQuoteSnapshot(int index) {
        ensureDelayQuoteSnapshotIsMutable();
        delayQuoteSnapshot_.remove(index);
    }

    public static final int COMPLEXPOSITIONSNAPSHOT_FIELD_NUMBER = 7;
    private Internal.ProtobufList<PushedComplexPosition> complexPositionSnapshot_;
    /**
     * <pre>
     * 结构持仓快照
     * </pre>
     */
    @Override
    public List<PushedComplexPosition> getComplexPositionSnapshotList() {
        return complexPositionSnapshot_;
    }
    /**
     * <pre>
     * 结构持仓快照
     * </pre>
     */
    public List<? extends PushedComplexPositionOrBuilder>
    getComplexPositionSnapshotOrBuilderList() {
        return complexPositionSnapshot_;
    }
    /**
     * <pre>
     * 结构持仓快照
     * </pre>
     */
    @Override
    public int getComplexPositionSnapshotCount() {
        return complexPositionSnapshot_.size();
    }
    /**
     * <pre>
     * 结构持仓快照
     * </pre>
     */
    @Override
    public PushedComplexPosition getComplexPositionSnapshot(int index) {
        return complexPositionSnapshot_.get(index);
    }
    /**
     * <pre>
     * 结构持仓快照
     * </pre>
     */
    public PushedComplexPositionOrBuilder getComplexPositionSnapshotOrBuilder(
            int index) {
        return complexPositionSnapshot_.get(index);
    }
    private void ensureComplexPositionSnapshotIsMutable() {
        Internal.ProtobufList<PushedComplexPosition> tmp = complexPositionSnapshot_;
        if (!tmp.isModifiable()) {
            complexPositionSnapshot_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <pre>
     * 结构持仓快照
     * </pre>
     */
    private void setComplexPositionSnapshot(
            int index, PushedComplexPosition value) {
        value.getClass();
        ensureComplexPositionSnapshotIsMutable();
        complexPositionSnapshot_.set(index, value);
    }
    /**
     * <pre>
     * 结构持仓快照
     * </pre>
     */
    private void addComplexPositionSnapshot(PushedComplexPosition value) {
        value.getClass();
        ensureComplexPositionSnapshotIsMutable();
        complexPositionSnapshot_.add(value);
    }
    /**
     * <pre>
     * 结构持仓快照
     * </pre>
     */
    private void addComplexPositionSnapshot(
            int index, PushedComplexPosition value) {
        value.getClass();
        ensureComplexPositionSnapshotIsMutable();
        complexPositionSnapshot_.add(index, value);
    }
    /**
     * <pre>
     * 结构持仓快照
     * </pre>
     */
    private void addAllComplexPositionSnapshot(
            Iterable<? extends PushedComplexPosition> values) {
        ensureComplexPositionSnapshotIsMutable();
        AbstractMessageLite.addAll(
                values, complexPositionSnapshot_);
    }
    /**
     * <pre>
     * 结构持仓快照
     * </pre>
     */
    private void clearComplexPositionSnapshot() {
        complexPositionSnapshot_ = emptyProtobufList();
    }
    /**
     * <pre>
     * 结构持仓快照
     * </pre>
     */
    private void removeComplexPositionSnapshot(int index) {
        ensureComplexPositionSnapshotIsMutable();
        complexPositionSnapshot_.remove(index);
    }

    public static final int PORTFOLIOID_FIELD_NUMBER = 8;
    private long portfolioId_;
    /**
     * <pre>
     * 组合 ID
     * </pre>
     * @return The portfolioId.
     */
    @Override
    public long getPortfolioId() {
        return portfolioId_;
    }
    /**
     * <pre>
     * 组合 ID
     * </pre>
     * @param value The portfolioId to set.
     */
    private void setPortfolioId(long value) {

        portfolioId_ = value;
    }
    /**
     * <pre>
     * 组合 ID
     * </pre>
     */
    private void clearPortfolioId() {

        portfolioId_ = 0L;
    }

    public static final int ASSETQUOTETYPE_FIELD_NUMBER = 9;
    private String assetQuoteType_;
    /**
     * <pre>
     * 资产行情类型
     * </pre>
     * @return The assetQuoteType.
     */
    @Override
    public String getAssetQuoteType() {
        return assetQuoteType_;
    }
    /**
     * <pre>
     * 资产行情类型
     * </pre>
     * @return The bytes for assetQuoteType.
     */
    @Override
    public ByteString
    getAssetQuoteTypeBytes() {
        return ByteString.copyFromUtf8(assetQuoteType_);
    }
    /**
     * <pre>
     * 资产行情类型
     * </pre>
     * @param value The assetQuoteType to set.
     */
    private void setAssetQuoteType(
            String value) {
        value.getClass();

        assetQuoteType_ = value;
    }
    /**
     * <pre>
     * 资产行情类型
     * </pre>
     */
    private void clearAssetQuoteType() {

        assetQuoteType_ = getDefaultInstance().getAssetQuoteType();
    }
    /**
     * <pre>
     * 资产行情类型
     * </pre>
     * @param value The bytes for assetQuoteType to set.
     */
    private void setAssetQuoteTypeBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        assetQuoteType_ = value.toStringUtf8();

    }

    public static PushedAssetPositions parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PushedAssetPositions parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PushedAssetPositions parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PushedAssetPositions parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PushedAssetPositions parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PushedAssetPositions parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PushedAssetPositions parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PushedAssetPositions parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PushedAssetPositions parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PushedAssetPositions parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PushedAssetPositions parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PushedAssetPositions parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PushedAssetPositions prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 推送资产持仓信息
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    PushedAssetPositions, Builder> implements
            PushedAssetPositionsOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 账户 id
         * </pre>
         * @return The accountId.
         */
        @Override
        public long getAccountId() {
            return instance.getAccountId();
        }
        /**
         * <pre>
         * 账户 id
         * </pre>
         * @param value The accountId to set.
         * @return This builder for chaining.
         */
        public Builder setAccountId(long value) {
            copyOnWrite();
            instance.setAccountId(value);
            return this;
        }
        /**
         * <pre>
         * 账户 id
         * </pre>
         * @return This builder for chaining.
         */
        public Builder clearAccountId() {
            copyOnWrite();
            instance.clearAccountId();
            return this;
        }


        /**
         * <pre>
         * 账户类别
         * </pre>
         * @return The segType.
         */
        @Override
        public String getSegType() {
            return instance.getSegType();
        }
        /**
         * <pre>
         * 账户类别
         * </pre>
         * @return The bytes for segType.
         */
        @Override
        public ByteString
        getSegTypeBytes() {
            return instance.getSegTypeBytes();
        }
        /**
         * <pre>
         * 账户类别
         * </pre>
         * @param value The segType to set.
         * @return This builder for chaining.
         */
        public Builder setSegType(
                String value) {
            copyOnWrite();
            instance.setSegType(value);
            return this;
        }
        /**
         * <pre>
         * 账户类别
         * </pre>
         * @return This builder for chaining.
         */
        public Builder clearSegType() {
            copyOnWrite();
            instance.clearSegType();
            return this;
        }
        /**
         * <pre>
         * 账户类别
         * </pre>
         * @param value The bytes for segType to set.
         * @return This builder for chaining.
         */
        public Builder setSegTypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSegTypeBytes(value);
            return this;
        }


        /**
         * <pre>
         * 资产快照
         * </pre>
         */
        @Override
        public boolean hasAssetSnapshot() {
            return instance.hasAssetSnapshot();
        }
        /**
         * <pre>
         * 资产快照
         * </pre>
         */
        @Override
        public PushedAsset getAssetSnapshot() {
            return instance.getAssetSnapshot();
        }
        /**
         * <pre>
         * 资产快照
         * </pre>
         */
        public Builder setAssetSnapshot(PushedAsset value) {
            copyOnWrite();
            instance.setAssetSnapshot(value);
            return this;
            }
        /**
         * <pre>
         * 资产快照
         * </pre>
         */
        public Builder setAssetSnapshot(
                PushedAsset.Builder builderForValue) {
            copyOnWrite();
            instance.setAssetSnapshot(builderForValue.build());
            return this;
        }
        /**
         * <pre>
         * 资产快照
         * </pre>
         */
        public Builder mergeAssetSnapshot(PushedAsset value) {
            copyOnWrite();
            instance.mergeAssetSnapshot(value);
            return this;
        }
        /**
         * <pre>
         * 资产快照
         * </pre>
         */
        public Builder clearAssetSnapshot() {  copyOnWrite();
            instance.clearAssetSnapshot();
            return this;
        }

        /**
         * <pre>
         * 持仓快照
         * </pre>
         */
        @Override
        public List<PushedPosition> getPositionSnapshotList() {
            return Collections.unmodifiableList(
                    instance.getPositionSnapshotList());
        }
        /**
         * <pre>
         * 持仓快照
         * </pre>
         */
        @Override
        public int getPositionSnapshotCount() {
            return instance.getPositionSnapshotCount();
        }/**
         * <pre>
         * 持仓快照
         * </pre>
         */
        @Override
        public PushedPosition getPositionSnapshot(int index) {
            return instance.getPositionSnapshot(index);
        }
        /**
         * <pre>
         * 持仓快照
         * </pre>
         */
        public Builder setPositionSnapshot(
                int index, PushedPosition value) {
            copyOnWrite();
            instance.setPositionSnapshot(index, value);
            return this;
        }
        /**
         * <pre>
         * 持仓快照
         * </pre>
         */
        public Builder setPositionSnapshot(
                int index, PushedPosition.Builder builderForValue) {
            copyOnWrite();
            instance.setPositionSnapshot(index, builderForValue.build());
            return this;
        }
        /**
         * <pre>
         * 持仓快照
         * </pre>
         */
        public Builder addPositionSnapshot(PushedPosition value) {
            copyOnWrite();
            instance.addPositionSnapshot(value);
            return this;
        }
        /**
         * <pre>
         * 持仓快照
         * </pre>
         */
        public Builder addPositionSnapshot(
                int index, PushedPosition value) {
            copyOnWrite();
            instance.addPositionSnapshot(index, value);
            return this;
        }
        /**
         * <pre>
         * 持仓快照
         * </pre>
         */
        public Builder addPositionSnapshot(
                PushedPosition.Builder builderForValue) {
            copyOnWrite();
            instance.addPositionSnapshot(builderForValue.build());
            return this;
        }
        /**
         * <pre>
         * 持仓快照
         * </pre>
         */
        public Builder addPositionSnapshot(
                int index, PushedPosition.Builder builderForValue) {
            copyOnWrite();
            instance.addPositionSnapshot(index, builderForValue.build());
            return this;
        }
        /**
         * <pre>
         * 持仓快照
         * </pre>
         */
        public Builder addAllPositionSnapshot(
                Iterable<? extends PushedPosition> values) {
            copyOnWrite();
            instance.addAllPositionSnapshot(values);
            return this;
        }
        /**
         * <pre>
         * 持仓快照
         * </pre>
         */
        public Builder clearPositionSnapshot() {
            copyOnWrite();
            instance.clearPositionSnapshot();
            return this;
        }
        /**
         * <pre>
         * 持仓快照
         * </pre>
         */
        public Builder removePositionSnapshot(int index) {
            copyOnWrite();
            instance.removePositionSnapshot(index);
            return this;
        }


        /**
         * <pre>
         * 快照时间戳
         * </pre>
         * @return The timestamp.
         */
        @Override
        public long getTimestamp() {
            return instance.getTimestamp();
        }
        /**
         * <pre>
         * 快照时间戳
         * </pre>
         * @param value The timestamp to set.
         * @return This builder for chaining.
         */
        public Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }
        /**
         * <pre>
         * 快照时间戳
         * </pre>
         * @return This builder for chaining.
         */
        public Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }


        /**
         * <pre>
         * 延时报价快照
         * </pre>
         */
        @Override
        public List<PushedDelayQuote> getDelayQuoteSnapshotList() {
            return Collections.unmodifiableList(
                    instance.getDelayQuoteSnapshotList());
        }
        /**
         * <pre>
         * 延时报价快照
         * </pre>
         */
        @Override
        public int getDelayQuoteSnapshotCount() {
            return instance.getDelayQuoteSnapshotCount();
        }/**
         * <pre>
         * 延时报价快照
         * </pre>
         */
        @Override
        public PushedDelayQuote getDelayQuoteSnapshot(int index) {
            return instance.getDelayQuoteSnapshot(index);
        }
        /**
         * <pre>
         * 延时报价快照
         * </pre>
         */
        public Builder setDelayQuoteSnapshot(
                int index, PushedDelayQuote value) {
            copyOnWrite();
            instance.setDelayQuoteSnapshot(index, value);
            return this;
        }
        /**
         * <pre>
         * 延时报价快照
         * </pre>
         */
        public Builder setDelayQuoteSnapshot(
                int index, PushedDelayQuote.Builder builderForValue) {
            copyOnWrite();
            instance.setDelayQuoteSnapshot(index, builderForValue.build());
            return this;
        }
        /**
         * <pre>
         * 延时报价快照
         * </pre>
         */
        public Builder addDelayQuoteSnapshot(PushedDelayQuote value) {
            copyOnWrite();
            instance.addDelayQuoteSnapshot(value);
            return this;
        }
        /**
         * <pre>
         * 延时报价快照
         * </pre>
         */
        public Builder addDelayQuoteSnapshot(
                int index, PushedDelayQuote value) {
            copyOnWrite();
            instance.addDelayQuoteSnapshot(index, value);
            return this;
        }
        /**
         * <pre>
         * 延时报价快照
         * </pre>
         */
        public Builder addDelayQuoteSnapshot(
                PushedDelayQuote.Builder builderForValue) {
            copyOnWrite();
            instance.addDelayQuoteSnapshot(builderForValue.build());
            return this;
        }
        /**
         * <pre>
         * 延时报价快照
         * </pre>
         */
        public Builder addDelayQuoteSnapshot(
                int index, PushedDelayQuote.Builder builderForValue) {
            copyOnWrite();
            instance.addDelayQuoteSnapshot(index, builderForValue.build());
            return this;
        }
        /**
         * <pre>
         * 延时报价快照
         * </pre>
         */
        public Builder addAllDelayQuoteSnapshot(
                Iterable<? extends PushedDelayQuote> values) {
            copyOnWrite();
            instance.addAllDelayQuoteSnapshot(values);
            return this;
        }
        /**
         * <pre>
         * 延时报价快照
         * </pre>
         */
        public Builder clearDelayQuoteSnapshot() {
            copyOnWrite();
            instance.clearDelayQuoteSnapshot();
            return this;
        }
        /**
         * <pre>
         * 延时报价快照
         * </pre>
         */
        public Builder removeDelayQuoteSnapshot(int index) {
            copyOnWrite();
            instance.removeDelayQuoteSnapshot(index);
            return this;
        }


        /**
         * <pre>
         * 结构持仓快照
         * </pre>
         */
        @Override
        public List<PushedComplexPosition> getComplexPositionSnapshotList() {
            return Collections.unmodifiableList(
                    instance.getComplexPositionSnapshotList());
        }
        /**
         * <pre>
         * 结构持仓快照
         * </pre>
         */
        @Override
        public int getComplexPositionSnapshotCount() {
            return instance.getComplexPositionSnapshotCount();
        }/**
         * <pre>
         * 结构持仓快照
         * </pre>
         */
        @Override
        public PushedComplexPosition getComplexPositionSnapshot(int index) {
            return instance.getComplexPositionSnapshot(index);
        }
        /**
         * <pre>
         * 结构持仓快照
         * </pre>
         */
        public Builder setComplexPositionSnapshot(
                int index, PushedComplexPosition value) {
            copyOnWrite();
            instance.setComplexPositionSnapshot(index, value);
            return this;
        }
        /**
         * <pre>
         * 结构持仓快照
         * </pre>
         */
        public Builder setComplexPositionSnapshot(
                int index, PushedComplexPosition.Builder builderForValue) {
            copyOnWrite();
            instance.setComplexPositionSnapshot(index, builderForValue.build());
            return this;
        }
        /**
         * <pre>
         * 结构持仓快照
         * </pre>
         */
        public Builder addComplexPositionSnapshot(PushedComplexPosition value) {
            copyOnWrite();
            instance.addComplexPositionSnapshot(value);
            return this;
        }
        /**
         * <pre>
         * 结构持仓快照
         * </pre>
         */
        public Builder addComplexPositionSnapshot(
                int index, PushedComplexPosition value) {
            copyOnWrite();
            instance.addComplexPositionSnapshot(index, value);
            return this;
        }
        /**
         * <pre>
         * 结构持仓快照
         * </pre>
         */
        public Builder addComplexPositionSnapshot(
                PushedComplexPosition.Builder builderForValue) {
            copyOnWrite();
            instance.addComplexPositionSnapshot(builderForValue.build());
            return this;
        }
        /**
         * <pre>
         * 结构持仓快照
         * </pre>
         */
        public Builder addComplexPositionSnapshot(
                int index, PushedComplexPosition.Builder builderForValue) {
            copyOnWrite();
            instance.addComplexPositionSnapshot(index, builderForValue.build());
            return this;
        }
        /**
         * <pre>
         * 结构持仓快照
         * </pre>
         */
        public Builder addAllComplexPositionSnapshot(
                Iterable<? extends PushedComplexPosition> values) {
            copyOnWrite();
            instance.addAllComplexPositionSnapshot(values);
            return this;
        }
        /**
         * <pre>
         * 结构持仓快照
         * </pre>
         */
        public Builder clearComplexPositionSnapshot() {
            copyOnWrite();
            instance.clearComplexPositionSnapshot();
            return this;
        }
        /**
         * <pre>
         * 结构持仓快照
         * </pre>
         */
        public Builder removeComplexPositionSnapshot(int index) {
            copyOnWrite();
            instance.removeComplexPositionSnapshot(index);
            return this;
        }


        /**
         * <pre>
         * 组合 ID
         * </pre>
         * @return The portfolioId.
         */
        @Override
        public long getPortfolioId() {
            return instance.getPortfolioId();
        }
        /**
         * <pre>
         * 组合 ID
         * </pre>
         * @param value The portfolioId to set.
         * @return This builder for chaining.
         */
        public Builder setPortfolioId(long value) {
            copyOnWrite();
            instance.setPortfolioId(value);
            return this;
        }
        /**
         * <pre>
         * 组合 ID
         * </pre>
         * @return This builder for chaining.
         */
        public Builder clearPortfolioId() {
            copyOnWrite();
            instance.clearPortfolioId();
            return this;
        }


        /**
         * <pre>
         * 资产行情类型
         * </pre>
         * @return The assetQuoteType.
         */
        @Override
        public String getAssetQuoteType() {
            return instance.getAssetQuoteType();
        }
        /**
         * <pre>
         * 资产行情类型
         * </pre>
         * @return The bytes for assetQuoteType.
         */
        @Override
        public ByteString
        getAssetQuoteTypeBytes() {
            return instance.getAssetQuoteTypeBytes();
        }
        /**
         * <pre>
         * 资产行情类型
         * </pre>
         * @param value The assetQuoteType to set.
         * @return This builder for chaining.
         */
        public Builder setAssetQuoteType(
                String value) {
            copyOnWrite();
            instance.setAssetQuoteType(value);
            return this;
        }
        /**
         * <pre>
         * 资产行情类型
         * </pre>
         * @return This builder for chaining.
         */
        public Builder clearAssetQuoteType() {
            copyOnWrite();
            instance.clearAssetQuoteType();
            return this;
        }
        /**
         * <pre>
         * 资产行情类型
         * </pre>
         * @param value The bytes for assetQuoteType to set.
         * @return This builder for chaining.
         */
        public Builder setAssetQuoteTypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAssetQuoteTypeBytes(value);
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
                return new PushedAssetPositions();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "accountId_",
                        "segType_",
                        "assetSnapshot_",
                        "positionSnapshot_",
                        PushedPosition.class,
                        "timestamp_",
                        "delayQuoteSnapshot_",
                        PushedDelayQuote.class,
                        "complexPositionSnapshot_",
                        PushedComplexPosition.class,
                        "portfolioId_",
                        "assetQuoteType_",
                };
                String info =
                        "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0003\u0000\u0001\u0002\u0002\u0208\u0003\t" +
                                "\u0004\u001b\u0005\u0002\u0006\u001b\u0007\u001b\b\u0002\t\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<PushedAssetPositions> parser = PARSER;
                if (parser == null) {
                    synchronized (PushedAssetPositions.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PushedAssetPositions>(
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


    private static final PushedAssetPositions DEFAULT_INSTANCE;
    static {
        PushedAssetPositions defaultInstance = new PushedAssetPositions();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                PushedAssetPositions.class, defaultInstance);
    }

    public static PushedAssetPositions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PushedAssetPositions> PARSER;

    public static com.google.protobuf.Parser<PushedAssetPositions> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
