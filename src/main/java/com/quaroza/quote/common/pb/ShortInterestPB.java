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

public final class ShortInterestPB extends
        GeneratedMessageLite<ShortInterestPB, ShortInterestPB.Builder> implements
        ShortInterestPBOrBuilder {

    private ShortInterestPB() {
        settlementDate_ = "";
    }

    public static final int SHORTAVGPRICE_FIELD_NUMBER = 1;
    private double shortAvgPrice_;

    @Override
    public double getShortAvgPrice() {
        return shortAvgPrice_;
    }

    private void setShortAvgPrice(double value) {

        shortAvgPrice_ = value;
    }

    private void clearShortAvgPrice() {

        shortAvgPrice_ = 0D;
    }

    public static final int SHORTAMOUNT_FIELD_NUMBER = 2;
    private double shortAmount_;

    @Override
    public double getShortAmount() {
        return shortAmount_;
    }

    private void setShortAmount(double value) {

        shortAmount_ = value;
    }

    private void clearShortAmount() {

        shortAmount_ = 0D;
    }

    public static final int DAYSTOCOVER_FIELD_NUMBER = 3;
    private double daysToCover_;

    @Override
    public double getDaysToCover() {
        return daysToCover_;
    }

    private void setDaysToCover(double value) {

        daysToCover_ = value;
    }

    private void clearDaysToCover() {

        daysToCover_ = 0D;
    }

    public static final int SHORTINTEREST_FIELD_NUMBER = 4;
    private long shortInterest_;

    @Override
    public long getShortInterest() {
        return shortInterest_;
    }

    private void setShortInterest(long value) {

        shortInterest_ = value;
    }

    private void clearShortInterest() {

        shortInterest_ = 0L;
    }

    public static final int PERCENTOFFLOAT_FIELD_NUMBER = 5;
    private double percentOfFloat_;

    @Override
    public double getPercentOfFloat() {
        return percentOfFloat_;
    }

    private void setPercentOfFloat(double value) {

        percentOfFloat_ = value;
    }

    private void clearPercentOfFloat() {

        percentOfFloat_ = 0D;
    }

    public static final int SETTLEMENTDATE_FIELD_NUMBER = 6;
    private String settlementDate_;

    @Override
    public String getSettlementDate() {
        return settlementDate_;
    }

    @Override
    public ByteString
    getSettlementDateBytes() {
        return ByteString.copyFromUtf8(settlementDate_);
    }

    private void setSettlementDate(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        settlementDate_ = value;
    }

    private void clearSettlementDate() {

        settlementDate_ = getDefaultInstance().getSettlementDate();
    }

    private void setSettlementDateBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        settlementDate_ = value.toStringUtf8();
    }

    public static final int AVGDAILYVOLUME_FIELD_NUMBER = 7;
    private long avgDailyVolume_;

    @Override
    public long getAvgDailyVolume() {
        return avgDailyVolume_;
    }

    private void setAvgDailyVolume(long value) {

        avgDailyVolume_ = value;
    }

    private void clearAvgDailyVolume() {

        avgDailyVolume_ = 0L;
    }

    public static final int AVGPRICE_FIELD_NUMBER = 8;
    private double avgPrice_;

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

    public static final int CLOSE_FIELD_NUMBER = 9;
    private double close_;

    @Override
    public double getClose() {
        return close_;
    }

    private void setClose(double value) {

        close_ = value;
    }

    private void clearClose() {

        close_ = 0D;
    }

    public static ShortInterestPB parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ShortInterestPB parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ShortInterestPB parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ShortInterestPB parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ShortInterestPB parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ShortInterestPB parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ShortInterestPB parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ShortInterestPB parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ShortInterestPB parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ShortInterestPB parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ShortInterestPB parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ShortInterestPB parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ShortInterestPB prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ShortInterestPB, Builder> implements
            ShortInterestPBOrBuilder {
        // Construct using ShortInterestPB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public double getShortAvgPrice() {
            return instance.getShortAvgPrice();
        }

        public Builder setShortAvgPrice(double value) {
            copyOnWrite();
            instance.setShortAvgPrice(value);
            return this;
        }

        public Builder clearShortAvgPrice() {
            copyOnWrite();
            instance.clearShortAvgPrice();
            return this;
        }

        @Override
        public double getShortAmount() {
            return instance.getShortAmount();
        }

        public Builder setShortAmount(double value) {
            copyOnWrite();
            instance.setShortAmount(value);
            return this;
        }

        public Builder clearShortAmount() {
            copyOnWrite();
            instance.clearShortAmount();
            return this;
        }

        @Override
        public double getDaysToCover() {
            return instance.getDaysToCover();
        }

        public Builder setDaysToCover(double value) {
            copyOnWrite();
            instance.setDaysToCover(value);
            return this;
        }

        public Builder clearDaysToCover() {
            copyOnWrite();
            instance.clearDaysToCover();
            return this;
        }

        @Override
        public long getShortInterest() {
            return instance.getShortInterest();
        }

        public Builder setShortInterest(long value) {
            copyOnWrite();
            instance.setShortInterest(value);
            return this;
        }

        public Builder clearShortInterest() {
            copyOnWrite();
            instance.clearShortInterest();
            return this;
        }

        @Override
        public double getPercentOfFloat() {
            return instance.getPercentOfFloat();
        }

        public Builder setPercentOfFloat(double value) {
            copyOnWrite();
            instance.setPercentOfFloat(value);
            return this;
        }

        public Builder clearPercentOfFloat() {
            copyOnWrite();
            instance.clearPercentOfFloat();
            return this;
        }

        @Override
        public String getSettlementDate() {
            return instance.getSettlementDate();
        }

        @Override
        public ByteString
        getSettlementDateBytes() {
            return instance.getSettlementDateBytes();
        }

        public Builder setSettlementDate(
                String value) {
            copyOnWrite();
            instance.setSettlementDate(value);
            return this;
        }
        public Builder clearSettlementDate() {
            copyOnWrite();
            instance.clearSettlementDate();
            return this;
        }
        public Builder setSettlementDateBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSettlementDateBytes(value);
            return this;
        }

        @Override
        public long getAvgDailyVolume() {
            return instance.getAvgDailyVolume();
        }

        public Builder setAvgDailyVolume(long value) {
            copyOnWrite();
            instance.setAvgDailyVolume(value);
            return this;
        }

        public Builder clearAvgDailyVolume() {
            copyOnWrite();
            instance.clearAvgDailyVolume();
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
        public double getClose() {
            return instance.getClose();
        }

        public Builder setClose(double value) {
            copyOnWrite();
            instance.setClose(value);
            return this;
        }

        public Builder clearClose() {
            copyOnWrite();
            instance.clearClose();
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
                return new ShortInterestPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "shortAvgPrice_",
                        "shortAmount_",
                        "daysToCover_",
                        "shortInterest_",
                        "percentOfFloat_",
                        "settlementDate_",
                        "avgDailyVolume_",
                        "avgPrice_",
                        "close_",
                };
                String info =
                        "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u0000\u0002" +
                        "\u0000\u0003\u0000\u0004\u0002\u0005\u0000\u0006\u0208\u0007\u0002\u0008" +
                        "\u0000\u0009\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ShortInterestPB> parser = PARSER;
                if (parser == null) {
                    synchronized (ShortInterestPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ShortInterestPB>(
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

    private static final ShortInterestPB DEFAULT_INSTANCE;
    static {
        ShortInterestPB defaultInstance = new ShortInterestPB();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                ShortInterestPB.class, defaultInstance);
    }

    public static ShortInterestPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ShortInterestPB> PARSER;

    public static Parser<ShortInterestPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
