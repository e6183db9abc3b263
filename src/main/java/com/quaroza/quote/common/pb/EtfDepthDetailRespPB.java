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

public final class EtfDepthDetailRespPB extends
        GeneratedMessageLite<EtfDepthDetailRespPB, EtfDepthDetailRespPB.Builder> implements
        EtfDepthDetailRespPBOrBuilder {
    private EtfDepthDetailRespPB() {
        distributionFrequency_ = "";
    }

    public static final int ASSETSIZE_FIELD_NUMBER = 1;
    private double assetSize_;

    @Override
    public double getAssetSize() {
        return assetSize_;
    }

    private void setAssetSize(double value) {
        assetSize_ = value;
    }

    private void clearAssetSize() {

        assetSize_ = 0D;
    }

    public static final int SHARESOUTSTANDING_FIELD_NUMBER = 2;
    private double sharesOutstanding_;

    @Override
    public double getSharesOutstanding() {
        return sharesOutstanding_;
    }

    private void setSharesOutstanding(double value) {
        sharesOutstanding_ = value;
    }

    private void clearSharesOutstanding() {

        sharesOutstanding_ = 0D;
    }

    public static final int AUM_FIELD_NUMBER = 3;
    private double aum_;

    @Override
    public double getAum() {
        return aum_;
    }

    private void setAum(double value) {
        aum_ = value;
    }

    private void clearAum() {

        aum_ = 0D;
    }

    public static final int NAV_FIELD_NUMBER = 4;
    private double nav_;

    @Override
    public double getNav() {
        return nav_;
    }

    private void setNav(double value) {
        nav_ = value;
    }

    private void clearNav() {

        nav_ = 0D;
    }

    public static final int DISCOUNTPREMIUM_FIELD_NUMBER = 5;
    private double discountPremium_;

    @Override
    public double getDiscountPremium() {
        return discountPremium_;
    }

    private void setDiscountPremium(double value) {
        discountPremium_ = value;
    }

    private void clearDiscountPremium() {

        discountPremium_ = 0D;
    }

    public static final int BIDASKSPREAD_FIELD_NUMBER = 6;
    private double bidAskSpread_;

    @Override
    public double getBidAskSpread() {
        return bidAskSpread_;
    }

    private void setBidAskSpread(double value) {
        bidAskSpread_ = value;
    }

    private void clearBidAskSpread() {

        bidAskSpread_ = 0D;
    }

    public static final int NUMHOLDINGS_FIELD_NUMBER = 7;
    private double numHoldings_;

    @Override
    public double getNumHoldings() {
        return numHoldings_;
    }

    private void setNumHoldings(double value) {
        numHoldings_ = value;
    }

    private void clearNumHoldings() {

        numHoldings_ = 0D;
    }

    public static final int DISTRIBUTIONFREQUENCY_FIELD_NUMBER = 8;
    private String distributionFrequency_;

    @Override
    public String getDistributionFrequency() {
        return distributionFrequency_;
    }

    @Override
    public ByteString getDistributionFrequencyBytes() {
        return ByteString.copyFromUtf8(distributionFrequency_);
    }

    private void setDistributionFrequency(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        distributionFrequency_ = value;
    }

    private void clearDistributionFrequency() {

        distributionFrequency_ = getDefaultInstance()
                .getDistributionFrequency();
    }

    private void setDistributionFrequencyBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        distributionFrequency_ = value.toStringUtf8();
    }

    public static final int AVGDAILYTRADINGVOLUME_FIELD_NUMBER = 9;
    private double avgDailyTradingVolume_;

    @Override
    public double getAvgDailyTradingVolume() {
        return avgDailyTradingVolume_;
    }

    private void setAvgDailyTradingVolume(double value) {
        avgDailyTradingVolume_ = value;
    }

    private void clearAvgDailyTradingVolume() {

        avgDailyTradingVolume_ = 0D;
    }

    public static final int SHORTINTEREST_FIELD_NUMBER = 10;
    private double shortInterest_;

    @Override
    public double getShortInterest() {
        return shortInterest_;
    }

    private void setShortInterest(double value) {
        shortInterest_ = value;
    }

    private void clearShortInterest() {

        shortInterest_ = 0D;
    }

    public static final int NETEXPENSES_FIELD_NUMBER = 11;
    private double netExpenses_;

    @Override
    public double getNetExpenses() {
        return netExpenses_;
    }

    private void setNetExpenses(double value) {
        netExpenses_ = value;
    }

    private void clearNetExpenses() {

        netExpenses_ = 0D;
    }

    public static final int OPTIONSAVAILABLE_FIELD_NUMBER = 12;
    private boolean optionsAvailable_;

    @Override
    public boolean getOptionsAvailable() {
        return optionsAvailable_;
    }

    private void setOptionsAvailable(boolean value) {
        optionsAvailable_ = value;
    }

    private void clearOptionsAvailable() {

        optionsAvailable_ = false;
    }

    public static final int OPTIONSVOLUME_FIELD_NUMBER = 13;
    private double optionsVolume_;

    @Override
    public double getOptionsVolume() {
        return optionsVolume_;
    }

    private void setOptionsVolume(double value) {
        optionsVolume_ = value;
    }

    private void clearOptionsVolume() {

        optionsVolume_ = 0D;
    }

    public static final int CALLVOLUME_FIELD_NUMBER = 14;
    private double callVolume_;

    @Override
    public double getCallVolume() {
        return callVolume_;
    }

    private void setCallVolume(double value) {
        callVolume_ = value;
    }

    private void clearCallVolume() {

        callVolume_ = 0D;
    }

    public static final int PUTVOLUME_FIELD_NUMBER = 15;
    private double putVolume_;

    @Override
    public double getPutVolume() {
        return putVolume_;
    }

    private void setPutVolume(double value) {
        putVolume_ = value;
    }

    private void clearPutVolume() {

        putVolume_ = 0D;
    }

    public static EtfDepthDetailRespPB parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EtfDepthDetailRespPB parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EtfDepthDetailRespPB parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EtfDepthDetailRespPB parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EtfDepthDetailRespPB parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EtfDepthDetailRespPB parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EtfDepthDetailRespPB parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EtfDepthDetailRespPB parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }


    public static EtfDepthDetailRespPB parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static EtfDepthDetailRespPB parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EtfDepthDetailRespPB parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EtfDepthDetailRespPB parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(EtfDepthDetailRespPB prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    EtfDepthDetailRespPB, Builder> implements
            EtfDepthDetailRespPBOrBuilder {
        // Construct using EtfDepthDetailRespPB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public double getAssetSize() {
            return instance.getAssetSize();
        }

        public Builder setAssetSize(double value) {
            copyOnWrite();
            instance.setAssetSize(value);
            return this;
        }

        public Builder clearAssetSize() {
            copyOnWrite();
            instance.clearAssetSize();
            return this;
        }

        @Override
        public double getSharesOutstanding() {
            return instance.getSharesOutstanding();
        }

        public Builder setSharesOutstanding(double value) {
            copyOnWrite();
            instance.setSharesOutstanding(value);
            return this;
        }

        public Builder clearSharesOutstanding() {
            copyOnWrite();
            instance.clearSharesOutstanding();
            return this;
        }

        @Override
        public double getAum() {
            return instance.getAum();
        }

        public Builder setAum(double value) {
            copyOnWrite();
            instance.setAum(value);
            return this;
        }

        public Builder clearAum() {
            copyOnWrite();
            instance.clearAum();
            return this;
        }

        @Override
        public double getNav() {
            return instance.getNav();
        }

        public Builder setNav(double value) {
            copyOnWrite();
            instance.setNav(value);
            return this;
        }

        public Builder clearNav() {
            copyOnWrite();
            instance.clearNav();
            return this;
        }

        @Override
        public double getDiscountPremium() {
            return instance.getDiscountPremium();
        }

        public Builder setDiscountPremium(double value) {
            copyOnWrite();
            instance.setDiscountPremium(value);
            return this;
        }

        public Builder clearDiscountPremium() {
            copyOnWrite();
            instance.clearDiscountPremium();
            return this;
        }

        @Override
        public double getBidAskSpread() {
            return instance.getBidAskSpread();
        }

        public Builder setBidAskSpread(double value) {
            copyOnWrite();
            instance.setBidAskSpread(value);
            return this;
        }

        public Builder clearBidAskSpread() {
            copyOnWrite();
            instance.clearBidAskSpread();
            return this;
        }

        @Override
        public double getNumHoldings() {
            return instance.getNumHoldings();
        }

        public Builder setNumHoldings(double value) {
            copyOnWrite();
            instance.setNumHoldings(value);
            return this;
        }

        public Builder clearNumHoldings() {
            copyOnWrite();
            instance.clearNumHoldings();
            return this;
        }

        @Override
        public String getDistributionFrequency() {
            return instance.getDistributionFrequency();
        }

        @Override
        public ByteString getDistributionFrequencyBytes() {
            return instance.getDistributionFrequencyBytes();
        }

        public Builder setDistributionFrequency(
                String value) {
            copyOnWrite();
            instance.setDistributionFrequency(value);
            return this;
        }

        public Builder clearDistributionFrequency() {
            copyOnWrite();
            instance.clearDistributionFrequency();
            return this;
        }

        public Builder setDistributionFrequencyBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDistributionFrequencyBytes(value);
            return this;
        }

        @Override
        public double getAvgDailyTradingVolume() {
            return instance.getAvgDailyTradingVolume();
        }

        public Builder setAvgDailyTradingVolume(double value) {
            copyOnWrite();
            instance.setAvgDailyTradingVolume(value);
            return this;
        }

        public Builder clearAvgDailyTradingVolume() {
            copyOnWrite();
            instance.clearAvgDailyTradingVolume();
            return this;
        }

        @Override
        public double getShortInterest() {
            return instance.getShortInterest();
        }

        public Builder setShortInterest(double value) {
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
        public double getNetExpenses() {
            return instance.getNetExpenses();
        }

        public Builder setNetExpenses(double value) {
            copyOnWrite();
            instance.setNetExpenses(value);
            return this;
        }

        public Builder clearNetExpenses() {
            copyOnWrite();
            instance.clearNetExpenses();
            return this;
        }

        @Override
        public boolean getOptionsAvailable() {
            return instance.getOptionsAvailable();
        }

        public Builder setOptionsAvailable(boolean value) {
            copyOnWrite();
            instance.setOptionsAvailable(value);
            return this;
        }

        public Builder clearOptionsAvailable() {
            copyOnWrite();
            instance.clearOptionsAvailable();
            return this;
        }

        @Override
        public double getOptionsVolume() {
            return instance.getOptionsVolume();
        }

        public Builder setOptionsVolume(double value) {
            copyOnWrite();
            instance.setOptionsVolume(value);
            return this;
        }

        public Builder clearOptionsVolume() {
            copyOnWrite();
            instance.clearOptionsVolume();
            return this;
        }

        @Override
        public double getCallVolume() {
            return instance.getCallVolume();
        }

        public Builder setCallVolume(double value) {
            copyOnWrite();
            instance.setCallVolume(value);
            return this;
        }

        public Builder clearCallVolume() {
            copyOnWrite();
            instance.clearCallVolume();
            return this;
        }

        @Override
        public double getPutVolume() {
            return instance.getPutVolume();
        }

        public Builder setPutVolume(double value) {
            copyOnWrite();
            instance.setPutVolume(value);
            return this;
        }

        public Builder clearPutVolume() {
            copyOnWrite();
            instance.clearPutVolume();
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
                return new EtfDepthDetailRespPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "assetSize_",
                        "sharesOutstanding_",
                        "aum_",
                        "nav_",
                        "discountPremium_",
                        "bidAskSpread_",
                        "numHoldings_",
                        "distributionFrequency_",
                        "avgDailyTradingVolume_",
                        "shortInterest_",
                        "netExpenses_",
                        "optionsAvailable_",
                        "optionsVolume_",
                        "callVolume_",
                        "putVolume_",
                };
                String info =
                        "\u0000\u000f\u0000\u0000\u0001\u000f\u000f\u0000\u0000\u0000\u0001\u0000\u0002\u0000" +
                                "\u0003\u0000\u0004\u0000\u0005\u0000\u0006\u0000\u0007\u0000\b\u0208\t\u0000\n\u0000" +
                                "\u000b\u0000\f\u0007\r\u0000\u000e\u0000\u000f\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<EtfDepthDetailRespPB> parser = PARSER;
                if (parser == null) {
                    synchronized (EtfDepthDetailRespPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<EtfDepthDetailRespPB>(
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


    private static final EtfDepthDetailRespPB DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new EtfDepthDetailRespPB();
        GeneratedMessageLite.registerDefaultInstance(
                EtfDepthDetailRespPB.class, DEFAULT_INSTANCE);
    }

    public static EtfDepthDetailRespPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<EtfDepthDetailRespPB> PARSER;

    public static Parser<EtfDepthDetailRespPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
