package com.quaroza.quote.common.pb;

import com.google.protobuf.GeneratedMessageLite;

public final class FundamentalRespPB extends
        GeneratedMessageLite<FundamentalRespPB, FundamentalRespPB.Builder> implements
        FundamentalRespPBOrBuilder {
  private FundamentalRespPB() {
    symbol_ = "";
    roa_ = "";
    roe_ = "";
    pbRate_ = "";
    psRate_ = "";
    earningTime_ = "";
    tradeService_ = "";
  }
  public static final int SYMBOL_FIELD_NUMBER = 1;
  private java.lang.String symbol_;
  public java.lang.String getSymbol() {
    return symbol_;
  }
  public com.google.protobuf.ByteString
      getSymbolBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(symbol_);
  }
  private void setSymbol(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    symbol_ = value;
  }
  private void clearSymbol() {

    symbol_ = getDefaultInstance().getSymbol();
  }
  private void setSymbolBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    symbol_ = value.toStringUtf8();

  }

  public static final int FLOATSHARES_FIELD_NUMBER = 2;
  private long floatShares_;
  public long getFloatShares() {
    return floatShares_;
  }
  private void setFloatShares(long value) {

    floatShares_ = value;
  }
  private void clearFloatShares() {

    floatShares_ = 0L;
  }

  public static final int ROA_FIELD_NUMBER = 3;
  private java.lang.String roa_;
  public java.lang.String getRoa() {
    return roa_;
  }
  public com.google.protobuf.ByteString
      getRoaBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(roa_);
  }
  private void setRoa(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    roa_ = value;
  }
  private void clearRoa() {

    roa_ = getDefaultInstance().getRoa();
  }
  private void setRoaBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    roa_ = value.toStringUtf8();

  }

  public static final int ROE_FIELD_NUMBER = 4;
  private java.lang.String roe_;
  public java.lang.String getRoe() {
    return roe_;
  }
  public com.google.protobuf.ByteString
      getRoeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(roe_);
  }
  private void setRoe(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    roe_ = value;
  }
  private void clearRoe() {

    roe_ = getDefaultInstance().getRoe();
  }
  private void setRoeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    roe_ = value.toStringUtf8();

  }

  public static final int LYREPS_FIELD_NUMBER = 5;
  private double lyrEps_;
  public double getLyrEps() {
    return lyrEps_;
  }
  private void setLyrEps(double value) {

    lyrEps_ = value;
  }
  private void clearLyrEps() {

    lyrEps_ = 0D;
  }

  public static final int VOLUMERATIO_FIELD_NUMBER = 6;
  private double volumeRatio_;
  public double getVolumeRatio() {
    return volumeRatio_;
  }
  private void setVolumeRatio(double value) {

    volumeRatio_ = value;
  }
  private void clearVolumeRatio() {

    volumeRatio_ = 0D;
  }

  public static final int SHARES_FIELD_NUMBER = 7;
  private long shares_;
  public long getShares() {
    return shares_;
  }
  private void setShares(long value) {

    shares_ = value;
  }
  private void clearShares() {

    shares_ = 0L;
  }

  public static final int DIVIDEPRICE_FIELD_NUMBER = 8;
  private double dividePrice_;
  public double getDividePrice() {
    return dividePrice_;
  }
  private void setDividePrice(double value) {

    dividePrice_ = value;
  }
  private void clearDividePrice() {

    dividePrice_ = 0D;
  }

  public static final int HIGH_FIELD_NUMBER = 9;
  private double high_;
  public double getHigh() {
    return high_;
  }
  private void setHigh(double value) {

    high_ = value;
  }
  private void clearHigh() {

    high_ = 0D;
  }

  public static final int AMPLITUDE_FIELD_NUMBER = 10;
  private double amplitude_;
  public double getAmplitude() {
    return amplitude_;
  }
  private void setAmplitude(double value) {

    amplitude_ = value;
  }
  private void clearAmplitude() {

    amplitude_ = 0D;
  }

  public static final int PRECLOSE_FIELD_NUMBER = 11;
  private double preClose_;
  public double getPreClose() {
    return preClose_;
  }
  private void setPreClose(double value) {

    preClose_ = value;
  }
  private void clearPreClose() {

    preClose_ = 0D;
  }

  public static final int LOW_FIELD_NUMBER = 12;
  private double low_;
  public double getLow() {
    return low_;
  }
  private void setLow(double value) {

    low_ = value;
  }
  private void clearLow() {

    low_ = 0D;
  }

  public static final int WEEK52LOW_FIELD_NUMBER = 13;
  private double week52Low_;
  public double getWeek52Low() {
    return week52Low_;
  }
  private void setWeek52Low(double value) {

    week52Low_ = value;
  }
  private void clearWeek52Low() {

    week52Low_ = 0D;
  }

  public static final int PBRATE_FIELD_NUMBER = 14;
  private java.lang.String pbRate_;
  public java.lang.String getPbRate() {
    return pbRate_;
  }
  public com.google.protobuf.ByteString
      getPbRateBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(pbRate_);
  }
  private void setPbRate(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    pbRate_ = value;
  }
  private void clearPbRate() {

    pbRate_ = getDefaultInstance().getPbRate();
  }
  private void setPbRateBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    pbRate_ = value.toStringUtf8();

  }

  public static final int PSRATE_FIELD_NUMBER = 15;
  private java.lang.String psRate_;
  public java.lang.String getPsRate() {
    return psRate_;
  }
  public com.google.protobuf.ByteString
      getPsRateBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(psRate_);
  }
  private void setPsRate(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    psRate_ = value;
  }
  private void clearPsRate() {

    psRate_ = getDefaultInstance().getPsRate();
  }
  private void setPsRateBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    psRate_ = value.toStringUtf8();

  }

  public static final int WEEK52HIGH_FIELD_NUMBER = 16;
  private double week52High_;
  public double getWeek52High() {
    return week52High_;
  }
  private void setWeek52High(double value) {

    week52High_ = value;
  }
  private void clearWeek52High() {

    week52High_ = 0D;
  }

  public static final int INSTITUTIONHELD_FIELD_NUMBER = 17;
  private double institutionHeld_;
  public double getInstitutionHeld() {
    return institutionHeld_;
  }
  private void setInstitutionHeld(double value) {

    institutionHeld_ = value;
  }
  private void clearInstitutionHeld() {

    institutionHeld_ = 0D;
  }

  public static final int LATESTPRICE_FIELD_NUMBER = 18;
  private double latestPrice_;
  public double getLatestPrice() {
    return latestPrice_;
  }
  private void setLatestPrice(double value) {

    latestPrice_ = value;
  }
  private void clearLatestPrice() {

    latestPrice_ = 0D;
  }

  public static final int COMMITTEE_FIELD_NUMBER = 19;
  private double committee_;
  public double getCommittee() {
    return committee_;
  }
  private void setCommittee(double value) {

    committee_ = value;
  }
  private void clearCommittee() {

    committee_ = 0D;
  }

  public static final int EPS_FIELD_NUMBER = 20;
  private double eps_;
  public double getEps() {
    return eps_;
  }
  private void setEps(double value) {

    eps_ = value;
  }
  private void clearEps() {

    eps_ = 0D;
  }

  public static final int DIVIDERATE_FIELD_NUMBER = 21;
  private double divideRate_;
  public double getDivideRate() {
    return divideRate_;
  }
  private void setDivideRate(double value) {

    divideRate_ = value;
  }
  private void clearDivideRate() {

    divideRate_ = 0D;
  }

  public static final int VOLUME_FIELD_NUMBER = 22;
  private long volume_;
  public long getVolume() {
    return volume_;
  }
  private void setVolume(long value) {

    volume_ = value;
  }
  private void clearVolume() {

    volume_ = 0L;
  }

  public static final int DELAY_FIELD_NUMBER = 23;
  private int delay_;
  public int getDelay() {
    return delay_;
  }
  private void setDelay(int value) {

    delay_ = value;
  }
  private void clearDelay() {

    delay_ = 0;
  }

  public static final int TTMEPS_FIELD_NUMBER = 24;
  private double ttmEps_;
  public double getTtmEps() {
    return ttmEps_;
  }
  private void setTtmEps(double value) {

    ttmEps_ = value;
  }
  private void clearTtmEps() {

    ttmEps_ = 0D;
  }

  public static final int OPEN_FIELD_NUMBER = 25;
  private double open_;
  public double getOpen() {
    return open_;
  }
  private void setOpen(double value) {

    open_ = value;
  }
  private void clearOpen() {

    open_ = 0D;
  }

  public static final int PREVYEARCLOSE_FIELD_NUMBER = 26;
  private double prevYearClose_;
  public double getPrevYearClose() {
    return prevYearClose_;
  }
  private void setPrevYearClose(double value) {

    prevYearClose_ = value;
  }
  private void clearPrevYearClose() {

    prevYearClose_ = 0D;
  }

  public static final int FIVEDAYCLOSE_FIELD_NUMBER = 27;
  private double fiveDayClose_;
  public double getFiveDayClose() {
    return fiveDayClose_;
  }
  private void setFiveDayClose(double value) {

    fiveDayClose_ = value;
  }
  private void clearFiveDayClose() {

    fiveDayClose_ = 0D;
  }

  public static final int TWENTYDAYCLOSE_FIELD_NUMBER = 28;
  private double twentyDayClose_;
  public double getTwentyDayClose() {
    return twentyDayClose_;
  }
  private void setTwentyDayClose(double value) {

    twentyDayClose_ = value;
  }
  private void clearTwentyDayClose() {

    twentyDayClose_ = 0D;
  }

  public static final int EARNINGDATE_FIELD_NUMBER = 29;
  private long earningDate_;
  public long getEarningDate() {
    return earningDate_;
  }
  private void setEarningDate(long value) {

    earningDate_ = value;
  }
  private void clearEarningDate() {

    earningDate_ = 0L;
  }

  public static final int EARNINGTIME_FIELD_NUMBER = 30;
  private java.lang.String earningTime_;
  public java.lang.String getEarningTime() {
    return earningTime_;
  }
  public com.google.protobuf.ByteString
      getEarningTimeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(earningTime_);
  }
  private void setEarningTime(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    earningTime_ = value;
  }
  private void clearEarningTime() {

    earningTime_ = getDefaultInstance().getEarningTime();
  }
  private void setEarningTimeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    earningTime_ = value.toStringUtf8();

  }

  public static final int TRADESERVICE_FIELD_NUMBER = 31;
  private java.lang.String tradeService_;
  public java.lang.String getTradeService() {
    return tradeService_;
  }
  public com.google.protobuf.ByteString
      getTradeServiceBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(tradeService_);
  }
  private void setTradeService(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    tradeService_ = value;
  }
  private void clearTradeService() {

    tradeService_ = getDefaultInstance().getTradeService();
  }
  private void setTradeServiceBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    tradeService_ = value.toStringUtf8();

  }

  public static final int EXCHANGEMARKETSIZE_FIELD_NUMBER = 32;
  private int exchangeMarketSize_;
  public int getExchangeMarketSize() {
    return exchangeMarketSize_;
  }
  private void setExchangeMarketSize(int value) {

    exchangeMarketSize_ = value;
  }
  private void clearExchangeMarketSize() {

    exchangeMarketSize_ = 0;
  }

  public static final int FORWARDEPS_FIELD_NUMBER = 33;
  private double forwardEps_;
  public double getForwardEps() {
    return forwardEps_;
  }
  private void setForwardEps(double value) {

    forwardEps_ = value;
  }
  private void clearForwardEps() {

    forwardEps_ = 0D;
  }

  public static final int FORWARDPE_FIELD_NUMBER = 34;
  private double forwardPe_;
  public double getForwardPe() {
    return forwardPe_;
  }
  private void setForwardPe(double value) {

    forwardPe_ = value;
  }
  private void clearForwardPe() {

    forwardPe_ = 0D;
  }


  public static FundamentalRespPB parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static FundamentalRespPB parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static FundamentalRespPB parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static FundamentalRespPB parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static FundamentalRespPB parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static FundamentalRespPB parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static FundamentalRespPB parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static FundamentalRespPB parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static FundamentalRespPB parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static FundamentalRespPB parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static FundamentalRespPB parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static FundamentalRespPB parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(FundamentalRespPB prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        FundamentalRespPB, Builder> implements
      FundamentalRespPBOrBuilder {
    // Construct using com.quaroza.quote.common.pb.FundamentalRespPB.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    public java.lang.String getSymbol() {
      return instance.getSymbol();
    }
    public com.google.protobuf.ByteString
        getSymbolBytes() {
      return instance.getSymbolBytes();
    }
    public Builder setSymbol(
        java.lang.String value) {
      copyOnWrite();
      instance.setSymbol(value);
      return this;
    }
    public Builder clearSymbol() {
      copyOnWrite();
      instance.clearSymbol();
      return this;
    }
    public Builder setSymbolBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSymbolBytes(value);
      return this;
    }

    public long getFloatShares() {
      return instance.getFloatShares();
    }
    public Builder setFloatShares(long value) {
      copyOnWrite();
      instance.setFloatShares(value);
      return this;
    }
    public Builder clearFloatShares() {
      copyOnWrite();
      instance.clearFloatShares();
      return this;
    }

    public java.lang.String getRoa() {
      return instance.getRoa();
    }
    public com.google.protobuf.ByteString
        getRoaBytes() {
      return instance.getRoaBytes();
    }
    public Builder setRoa(
        java.lang.String value) {
      copyOnWrite();
      instance.setRoa(value);
      return this;
    }
    public Builder clearRoa() {
      copyOnWrite();
      instance.clearRoa();
      return this;
    }
    public Builder setRoaBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setRoaBytes(value);
      return this;
    }

    public java.lang.String getRoe() {
      return instance.getRoe();
    }
    public com.google.protobuf.ByteString
        getRoeBytes() {
      return instance.getRoeBytes();
    }
    public Builder setRoe(
        java.lang.String value) {
      copyOnWrite();
      instance.setRoe(value);
      return this;
    }
    public Builder clearRoe() {
      copyOnWrite();
      instance.clearRoe();
      return this;
    }
    public Builder setRoeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setRoeBytes(value);
      return this;
    }

    public double getLyrEps() {
      return instance.getLyrEps();
    }
    public Builder setLyrEps(double value) {
      copyOnWrite();
      instance.setLyrEps(value);
      return this;
    }
    public Builder clearLyrEps() {
      copyOnWrite();
      instance.clearLyrEps();
      return this;
    }

    public double getVolumeRatio() {
      return instance.getVolumeRatio();
    }
    public Builder setVolumeRatio(double value) {
      copyOnWrite();
      instance.setVolumeRatio(value);
      return this;
    }
    public Builder clearVolumeRatio() {
      copyOnWrite();
      instance.clearVolumeRatio();
      return this;
    }

    public long getShares() {
      return instance.getShares();
    }
    public Builder setShares(long value) {
      copyOnWrite();
      instance.setShares(value);
      return this;
    }
    public Builder clearShares() {
      copyOnWrite();
      instance.clearShares();
      return this;
    }

    public double getDividePrice() {
      return instance.getDividePrice();
    }
    public Builder setDividePrice(double value) {
      copyOnWrite();
      instance.setDividePrice(value);
      return this;
    }
    public Builder clearDividePrice() {
      copyOnWrite();
      instance.clearDividePrice();
      return this;
    }

    public double getHigh() {
      return instance.getHigh();
    }
    public Builder setHigh(double value) {
      copyOnWrite();
      instance.setHigh(value);
      return this;
    }
    public Builder clearHigh() {
      copyOnWrite();
      instance.clearHigh();
      return this;
    }

    public double getAmplitude() {
      return instance.getAmplitude();
    }
    public Builder setAmplitude(double value) {
      copyOnWrite();
      instance.setAmplitude(value);
      return this;
    }
    public Builder clearAmplitude() {
      copyOnWrite();
      instance.clearAmplitude();
      return this;
    }

    public double getPreClose() {
      return instance.getPreClose();
    }
    public Builder setPreClose(double value) {
      copyOnWrite();
      instance.setPreClose(value);
      return this;
    }
    public Builder clearPreClose() {
      copyOnWrite();
      instance.clearPreClose();
      return this;
    }

    public double getLow() {
      return instance.getLow();
    }
    public Builder setLow(double value) {
      copyOnWrite();
      instance.setLow(value);
      return this;
    }
    public Builder clearLow() {
      copyOnWrite();
      instance.clearLow();
      return this;
    }

    public double getWeek52Low() {
      return instance.getWeek52Low();
    }
    public Builder setWeek52Low(double value) {
      copyOnWrite();
      instance.setWeek52Low(value);
      return this;
    }
    public Builder clearWeek52Low() {
      copyOnWrite();
      instance.clearWeek52Low();
      return this;
    }

    public java.lang.String getPbRate() {
      return instance.getPbRate();
    }
    public com.google.protobuf.ByteString
        getPbRateBytes() {
      return instance.getPbRateBytes();
    }
    public Builder setPbRate(
        java.lang.String value) {
      copyOnWrite();
      instance.setPbRate(value);
      return this;
    }
    public Builder clearPbRate() {
      copyOnWrite();
      instance.clearPbRate();
      return this;
    }
    public Builder setPbRateBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPbRateBytes(value);
      return this;
    }

    public java.lang.String getPsRate() {
      return instance.getPsRate();
    }
    public com.google.protobuf.ByteString
        getPsRateBytes() {
      return instance.getPsRateBytes();
    }
    public Builder setPsRate(
        java.lang.String value) {
      copyOnWrite();
      instance.setPsRate(value);
      return this;
    }
    public Builder clearPsRate() {
      copyOnWrite();
      instance.clearPsRate();
      return this;
    }
    public Builder setPsRateBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPsRateBytes(value);
      return this;
    }

    public double getWeek52High() {
      return instance.getWeek52High();
    }
    public Builder setWeek52High(double value) {
      copyOnWrite();
      instance.setWeek52High(value);
      return this;
    }
    public Builder clearWeek52High() {
      copyOnWrite();
      instance.clearWeek52High();
      return this;
    }

    public double getInstitutionHeld() {
      return instance.getInstitutionHeld();
    }
    public Builder setInstitutionHeld(double value) {
      copyOnWrite();
      instance.setInstitutionHeld(value);
      return this;
    }
    public Builder clearInstitutionHeld() {
      copyOnWrite();
      instance.clearInstitutionHeld();
      return this;
    }

    public double getLatestPrice() {
      return instance.getLatestPrice();
    }
    public Builder setLatestPrice(double value) {
      copyOnWrite();
      instance.setLatestPrice(value);
      return this;
    }
    public Builder clearLatestPrice() {
      copyOnWrite();
      instance.clearLatestPrice();
      return this;
    }

    public double getCommittee() {
      return instance.getCommittee();
    }
    public Builder setCommittee(double value) {
      copyOnWrite();
      instance.setCommittee(value);
      return this;
    }
    public Builder clearCommittee() {
      copyOnWrite();
      instance.clearCommittee();
      return this;
    }

    public double getEps() {
      return instance.getEps();
    }
    public Builder setEps(double value) {
      copyOnWrite();
      instance.setEps(value);
      return this;
    }
    public Builder clearEps() {
      copyOnWrite();
      instance.clearEps();
      return this;
    }

    public double getDivideRate() {
      return instance.getDivideRate();
    }
    public Builder setDivideRate(double value) {
      copyOnWrite();
      instance.setDivideRate(value);
      return this;
    }
    public Builder clearDivideRate() {
      copyOnWrite();
      instance.clearDivideRate();
      return this;
    }

    public long getVolume() {
      return instance.getVolume();
    }
    public Builder setVolume(long value) {
      copyOnWrite();
      instance.setVolume(value);
      return this;
    }
    public Builder clearVolume() {
      copyOnWrite();
      instance.clearVolume();
      return this;
    }

    public int getDelay() {
      return instance.getDelay();
    }
    public Builder setDelay(int value) {
      copyOnWrite();
      instance.setDelay(value);
      return this;
    }
    public Builder clearDelay() {
      copyOnWrite();
      instance.clearDelay();
      return this;
    }

    public double getTtmEps() {
      return instance.getTtmEps();
    }
    public Builder setTtmEps(double value) {
      copyOnWrite();
      instance.setTtmEps(value);
      return this;
    }
    public Builder clearTtmEps() {
      copyOnWrite();
      instance.clearTtmEps();
      return this;
    }

    public double getOpen() {
      return instance.getOpen();
    }
    public Builder setOpen(double value) {
      copyOnWrite();
      instance.setOpen(value);
      return this;
    }
    public Builder clearOpen() {
      copyOnWrite();
      instance.clearOpen();
      return this;
    }

    public double getPrevYearClose() {
      return instance.getPrevYearClose();
    }
    public Builder setPrevYearClose(double value) {
      copyOnWrite();
      instance.setPrevYearClose(value);
      return this;
    }
    public Builder clearPrevYearClose() {
      copyOnWrite();
      instance.clearPrevYearClose();
      return this;
    }

    public double getFiveDayClose() {
      return instance.getFiveDayClose();
    }
    public Builder setFiveDayClose(double value) {
      copyOnWrite();
      instance.setFiveDayClose(value);
      return this;
    }
    public Builder clearFiveDayClose() {
      copyOnWrite();
      instance.clearFiveDayClose();
      return this;
    }

    public double getTwentyDayClose() {
      return instance.getTwentyDayClose();
    }
    public Builder setTwentyDayClose(double value) {
      copyOnWrite();
      instance.setTwentyDayClose(value);
      return this;
    }
    public Builder clearTwentyDayClose() {
      copyOnWrite();
      instance.clearTwentyDayClose();
      return this;
    }

    public long getEarningDate() {
      return instance.getEarningDate();
    }
    public Builder setEarningDate(long value) {
      copyOnWrite();
      instance.setEarningDate(value);
      return this;
    }
    public Builder clearEarningDate() {
      copyOnWrite();
      instance.clearEarningDate();
      return this;
    }

    public java.lang.String getEarningTime() {
      return instance.getEarningTime();
    }
    public com.google.protobuf.ByteString
        getEarningTimeBytes() {
      return instance.getEarningTimeBytes();
    }
    public Builder setEarningTime(
        java.lang.String value) {
      copyOnWrite();
      instance.setEarningTime(value);
      return this;
    }
    public Builder clearEarningTime() {
      copyOnWrite();
      instance.clearEarningTime();
      return this;
    }
    public Builder setEarningTimeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setEarningTimeBytes(value);
      return this;
    }

    public java.lang.String getTradeService() {
      return instance.getTradeService();
    }
    public com.google.protobuf.ByteString
        getTradeServiceBytes() {
      return instance.getTradeServiceBytes();
    }
    public Builder setTradeService(
        java.lang.String value) {
      copyOnWrite();
      instance.setTradeService(value);
      return this;
    }
    public Builder clearTradeService() {
      copyOnWrite();
      instance.clearTradeService();
      return this;
    }
    public Builder setTradeServiceBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTradeServiceBytes(value);
      return this;
    }

    public int getExchangeMarketSize() {
      return instance.getExchangeMarketSize();
    }
    public Builder setExchangeMarketSize(int value) {
      copyOnWrite();
      instance.setExchangeMarketSize(value);
      return this;
    }
    public Builder clearExchangeMarketSize() {
      copyOnWrite();
      instance.clearExchangeMarketSize();
      return this;
    }

    public double getForwardEps() {
      return instance.getForwardEps();
    }
    public Builder setForwardEps(double value) {
      copyOnWrite();
      instance.setForwardEps(value);
      return this;
    }
    public Builder clearForwardEps() {
      copyOnWrite();
      instance.clearForwardEps();
      return this;
    }

    public double getForwardPe() {
      return instance.getForwardPe();
    }
    public Builder setForwardPe(double value) {
      copyOnWrite();
      instance.setForwardPe(value);
      return this;
    }
    public Builder clearForwardPe() {
      copyOnWrite();
      instance.clearForwardPe();
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FundamentalRespPB();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "symbol_",
            "floatShares_",
            "roa_",
            "roe_",
            "lyrEps_",
            "volumeRatio_",
            "shares_",
            "dividePrice_",
            "high_",
            "amplitude_",
            "preClose_",
            "low_",
            "week52Low_",
            "pbRate_",
            "psRate_",
            "week52High_",
            "institutionHeld_",
            "latestPrice_",
            "committee_",
            "eps_",
            "divideRate_",
            "volume_",
            "delay_",
            "ttmEps_",
            "open_",
            "prevYearClose_",
            "fiveDayClose_",
            "twentyDayClose_",
            "earningDate_",
            "earningTime_",
            "tradeService_",
            "exchangeMarketSize_",
            "forwardEps_",
            "forwardPe_",
          };
          // Encoded field numbers and wire types for the lite runtime schema
          java.lang.String info =
              "\u0000\"\u0000\u0000\u0001\"\"\u0000\u0000\u0000\u0001\u0208\u0002\u0002\u0003" +
              "\u0208\u0004\u0208\u0005\u0000\u0006\u0000\u0007\u0002\b\u0000\t\u0000\n" +
              "\u0000\u000b\u0000\f\u0000\r\u0000\u000e\u0208\u000f\u0208\u0010\u0000\u0011" +
              "\u0000\u0012\u0000\u0013\u0000\u0014\u0000\u0015\u0000\u0016\u0002\u0017\u0004" +
              "\u0018\u0000\u0019\u0000\u001a\u0000\u001b\u0000\u001c\u0000\u001d\u0002\u001e" +
              "\u0208\u001f\u0208 \u0004!\u0000\"\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<FundamentalRespPB> parser = PARSER;
        if (parser == null) {
          synchronized (FundamentalRespPB.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<FundamentalRespPB>(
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


  private static final FundamentalRespPB DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FundamentalRespPB();
    GeneratedMessageLite.registerDefaultInstance(
        FundamentalRespPB.class, DEFAULT_INSTANCE);
  }

  public static FundamentalRespPB getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<FundamentalRespPB> PARSER;

  public static com.google.protobuf.Parser<FundamentalRespPB> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
