package com.quaroza.quote.common.pb;

/**
 * Protobuf type {@code Profile}
 */
public  final class ProfilePB extends
        com.google.protobuf.GeneratedMessageLite<
                ProfilePB, ProfilePB.Builder> implements
        // @@protoc_insertion_point(message_implements:Profile)
        ProfilePBOrBuilder {
  private ProfilePB() {
    websiteUrl_ = "";
    stockEarnings_ = emptyProtobufList();
    compareEarnings_ = emptyProtobufList();
    description_ = "";
    yearOnYearQuotes_ = emptyProtobufList();
    exchange_ = "";
    name_ = "";
    nameEN_ = "";
  }
  public static final int WEBSITEURL_FIELD_NUMBER = 1;
  private String websiteUrl_;
  /**
   * <pre>
   * 公司网站的url
   * </pre>
   *
   * <code>string websiteUrl = 1;</code>
   * @return The websiteUrl.
   */
  @Override
  public String getWebsiteUrl() {
    return websiteUrl_;
  }
  /**
   * <pre>
   * 公司网站的url
   * </pre>
   *
   * <code>string websiteUrl = 1;</code>
   * @return The bytes for websiteUrl.
   */
  @Override
  public com.google.protobuf.ByteString
  getWebsiteUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(websiteUrl_);
  }
  /**
   * <pre>
   * 公司网站的url
   * </pre>
   *
   * <code>string websiteUrl = 1;</code>
   * @param value The websiteUrl to set.
   */
  private void setWebsiteUrl(
          String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    websiteUrl_ = value;
  }
  /**
   * <pre>
   * 公司网站的url
   * </pre>
   *
   * <code>string websiteUrl = 1;</code>
   */
  private void clearWebsiteUrl() {

    websiteUrl_ = getDefaultInstance().getWebsiteUrl();
  }
  /**
   * <pre>
   * 公司网站的url
   * </pre>
   *
   * <code>string websiteUrl = 1;</code>
   * @param value The bytes for websiteUrl to set.
   */
  private void setWebsiteUrlBytes(
          com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    websiteUrl_ = value.toStringUtf8();

  }

  public static final int STOCKEARNINGS_FIELD_NUMBER = 2;
  private com.google.protobuf.Internal.ProtobufList<EarningsPB> stockEarnings_;
  /**
   * <pre>
   * 股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings stockEarnings = 2;</code>
   */
  @Override
  public java.util.List<EarningsPB> getStockEarningsList() {
    return stockEarnings_;
  }
  /**
   * <pre>
   * 股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings stockEarnings = 2;</code>
   */
  public java.util.List<? extends EarningsPBOrBuilder>
  getStockEarningsOrBuilderList() {
    return stockEarnings_;
  }
  /**
   * <pre>
   * 股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings stockEarnings = 2;</code>
   */
  @Override
  public int getStockEarningsCount() {
    return stockEarnings_.size();
  }
  /**
   * <pre>
   * 股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings stockEarnings = 2;</code>
   */
  @Override
  public EarningsPB getStockEarnings(int index) {
    return stockEarnings_.get(index);
  }
  /**
   * <pre>
   * 股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings stockEarnings = 2;</code>
   */
  public EarningsPBOrBuilder getStockEarningsOrBuilder(
          int index) {
    return stockEarnings_.get(index);
  }
  private void ensureStockEarningsIsMutable() {
    if (!stockEarnings_.isModifiable()) {
      stockEarnings_ =
              com.google.protobuf.GeneratedMessageLite.mutableCopy(stockEarnings_);
    }
  }

  /**
   * <pre>
   * 股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings stockEarnings = 2;</code>
   */
  private void setStockEarnings(
          int index, EarningsPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureStockEarningsIsMutable();
    stockEarnings_.set(index, value);
  }
  /**
   * <pre>
   * 股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings stockEarnings = 2;</code>
   */
  private void setStockEarnings(
          int index, EarningsPB.Builder builderForValue) {
    ensureStockEarningsIsMutable();
    stockEarnings_.set(index, builderForValue.build());
  }
  /**
   * <pre>
   * 股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings stockEarnings = 2;</code>
   */
  private void addStockEarnings(EarningsPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureStockEarningsIsMutable();
    stockEarnings_.add(value);
  }
  /**
   * <pre>
   * 股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings stockEarnings = 2;</code>
   */
  private void addStockEarnings(
          int index, EarningsPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureStockEarningsIsMutable();
    stockEarnings_.add(index, value);
  }
  /**
   * <pre>
   * 股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings stockEarnings = 2;</code>
   */
  private void addStockEarnings(
          EarningsPB.Builder builderForValue) {
    ensureStockEarningsIsMutable();
    stockEarnings_.add(builderForValue.build());
  }
  /**
   * <pre>
   * 股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings stockEarnings = 2;</code>
   */
  private void addStockEarnings(
          int index, EarningsPB.Builder builderForValue) {
    ensureStockEarningsIsMutable();
    stockEarnings_.add(index, builderForValue.build());
  }
  /**
   * <pre>
   * 股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings stockEarnings = 2;</code>
   */
  private void addAllStockEarnings(
          Iterable<? extends EarningsPB> values) {
    ensureStockEarningsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
            values, stockEarnings_);
  }
  /**
   * <pre>
   * 股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings stockEarnings = 2;</code>
   */
  private void clearStockEarnings() {
    stockEarnings_ = emptyProtobufList();
  }
  /**
   * <pre>
   * 股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings stockEarnings = 2;</code>
   */
  private void removeStockEarnings(int index) {
    ensureStockEarningsIsMutable();
    stockEarnings_.remove(index);
  }

  public static final int COMPAREEARNINGS_FIELD_NUMBER = 3;
  private com.google.protobuf.Internal.ProtobufList<EarningsPB> compareEarnings_;
  /**
   * <pre>
   * 对比股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings compareEarnings = 3;</code>
   */
  @Override
  public java.util.List<EarningsPB> getCompareEarningsList() {
    return compareEarnings_;
  }
  /**
   * <pre>
   * 对比股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings compareEarnings = 3;</code>
   */
  public java.util.List<? extends EarningsPBOrBuilder>
  getCompareEarningsOrBuilderList() {
    return compareEarnings_;
  }
  /**
   * <pre>
   * 对比股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings compareEarnings = 3;</code>
   */
  @Override
  public int getCompareEarningsCount() {
    return compareEarnings_.size();
  }
  /**
   * <pre>
   * 对比股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings compareEarnings = 3;</code>
   */
  @Override
  public EarningsPB getCompareEarnings(int index) {
    return compareEarnings_.get(index);
  }
  /**
   * <pre>
   * 对比股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings compareEarnings = 3;</code>
   */
  public EarningsPBOrBuilder getCompareEarningsOrBuilder(
          int index) {
    return compareEarnings_.get(index);
  }
  private void ensureCompareEarningsIsMutable() {
    if (!compareEarnings_.isModifiable()) {
      compareEarnings_ =
              com.google.protobuf.GeneratedMessageLite.mutableCopy(compareEarnings_);
    }
  }

  /**
   * <pre>
   * 对比股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings compareEarnings = 3;</code>
   */
  private void setCompareEarnings(
          int index, EarningsPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureCompareEarningsIsMutable();
    compareEarnings_.set(index, value);
  }
  /**
   * <pre>
   * 对比股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings compareEarnings = 3;</code>
   */
  private void setCompareEarnings(
          int index, EarningsPB.Builder builderForValue) {
    ensureCompareEarningsIsMutable();
    compareEarnings_.set(index, builderForValue.build());
  }
  /**
   * <pre>
   * 对比股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings compareEarnings = 3;</code>
   */
  private void addCompareEarnings(EarningsPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureCompareEarningsIsMutable();
    compareEarnings_.add(value);
  }
  /**
   * <pre>
   * 对比股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings compareEarnings = 3;</code>
   */
  private void addCompareEarnings(
          int index, EarningsPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureCompareEarningsIsMutable();
    compareEarnings_.add(index, value);
  }
  /**
   * <pre>
   * 对比股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings compareEarnings = 3;</code>
   */
  private void addCompareEarnings(
          EarningsPB.Builder builderForValue) {
    ensureCompareEarningsIsMutable();
    compareEarnings_.add(builderForValue.build());
  }
  /**
   * <pre>
   * 对比股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings compareEarnings = 3;</code>
   */
  private void addCompareEarnings(
          int index, EarningsPB.Builder builderForValue) {
    ensureCompareEarningsIsMutable();
    compareEarnings_.add(index, builderForValue.build());
  }
  /**
   * <pre>
   * 对比股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings compareEarnings = 3;</code>
   */
  private void addAllCompareEarnings(
          Iterable<? extends EarningsPB> values) {
    ensureCompareEarningsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
            values, compareEarnings_);
  }
  /**
   * <pre>
   * 对比股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings compareEarnings = 3;</code>
   */
  private void clearCompareEarnings() {
    compareEarnings_ = emptyProtobufList();
  }
  /**
   * <pre>
   * 对比股票的收益数据
   * </pre>
   *
   * <code>repeated .Earnings compareEarnings = 3;</code>
   */
  private void removeCompareEarnings(int index) {
    ensureCompareEarningsIsMutable();
    compareEarnings_.remove(index);
  }

  public static final int COMPARESTOCK_FIELD_NUMBER = 4;
  private CompareStockPB compareStock_;
  /**
   * <pre>
   * 对比股票的基础信息
   * </pre>
   *
   * <code>.CompareStock compareStock = 4;</code>
   */
  @Override
  public boolean hasCompareStock() {
    return compareStock_ != null;
  }
  /**
   * <pre>
   * 对比股票的基础信息
   * </pre>
   *
   * <code>.CompareStock compareStock = 4;</code>
   */
  @Override
  public CompareStockPB getCompareStock() {
    return compareStock_ == null ? CompareStockPB.getDefaultInstance() : compareStock_;
  }
  /**
   * <pre>
   * 对比股票的基础信息
   * </pre>
   *
   * <code>.CompareStock compareStock = 4;</code>
   */
  private void setCompareStock(CompareStockPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    compareStock_ = value;

  }
  /**
   * <pre>
   * 对比股票的基础信息
   * </pre>
   *
   * <code>.CompareStock compareStock = 4;</code>
   */
  private void setCompareStock(
          CompareStockPB.Builder builderForValue) {
    compareStock_ = builderForValue.build();

  }
  /**
   * <pre>
   * 对比股票的基础信息
   * </pre>
   *
   * <code>.CompareStock compareStock = 4;</code>
   */
  private void mergeCompareStock(CompareStockPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (compareStock_ != null &&
            compareStock_ != CompareStockPB.getDefaultInstance()) {
      compareStock_ =
              CompareStockPB.newBuilder(compareStock_).mergeFrom(value).buildPartial();
    } else {
      compareStock_ = value;
    }

  }
  /**
   * <pre>
   * 对比股票的基础信息
   * </pre>
   *
   * <code>.CompareStock compareStock = 4;</code>
   */
  private void clearCompareStock() {  compareStock_ = null;

  }

  public static final int DESCRIPTION_FIELD_NUMBER = 5;
  private String description_;
  /**
   * <pre>
   * 公司简介
   * </pre>
   *
   * <code>string description = 5;</code>
   * @return The description.
   */
  @Override
  public String getDescription() {
    return description_;
  }
  /**
   * <pre>
   * 公司简介
   * </pre>
   *
   * <code>string description = 5;</code>
   * @return The bytes for description.
   */
  @Override
  public com.google.protobuf.ByteString
  getDescriptionBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(description_);
  }
  /**
   * <pre>
   * 公司简介
   * </pre>
   *
   * <code>string description = 5;</code>
   * @param value The description to set.
   */
  private void setDescription(
          String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    description_ = value;
  }
  /**
   * <pre>
   * 公司简介
   * </pre>
   *
   * <code>string description = 5;</code>
   */
  private void clearDescription() {

    description_ = getDefaultInstance().getDescription();
  }
  /**
   * <pre>
   * 公司简介
   * </pre>
   *
   * <code>string description = 5;</code>
   * @param value The bytes for description to set.
   */
  private void setDescriptionBytes(
          com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    description_ = value.toStringUtf8();

  }

  public static final int YEARONYEARQUOTES_FIELD_NUMBER = 6;
  private com.google.protobuf.Internal.ProtobufList<YearOnYearQuotesPB> yearOnYearQuotes_;
  /**
   * <pre>
   * 同比行情数据
   * </pre>
   *
   * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
   */
  @Override
  public java.util.List<YearOnYearQuotesPB> getYearOnYearQuotesList() {
    return yearOnYearQuotes_;
  }
  /**
   * <pre>
   * 同比行情数据
   * </pre>
   *
   * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
   */
  public java.util.List<? extends YearOnYearQuotesPBOrBuilder>
  getYearOnYearQuotesOrBuilderList() {
    return yearOnYearQuotes_;
  }
  /**
   * <pre>
   * 同比行情数据
   * </pre>
   *
   * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
   */
  @Override
  public int getYearOnYearQuotesCount() {
    return yearOnYearQuotes_.size();
  }
  /**
   * <pre>
   * 同比行情数据
   * </pre>
   *
   * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
   */
  @Override
  public YearOnYearQuotesPB getYearOnYearQuotes(int index) {
    return yearOnYearQuotes_.get(index);
  }
  /**
   * <pre>
   * 同比行情数据
   * </pre>
   *
   * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
   */
  public YearOnYearQuotesPBOrBuilder getYearOnYearQuotesOrBuilder(
          int index) {
    return yearOnYearQuotes_.get(index);
  }
  private void ensureYearOnYearQuotesIsMutable() {
    if (!yearOnYearQuotes_.isModifiable()) {
      yearOnYearQuotes_ =
              com.google.protobuf.GeneratedMessageLite.mutableCopy(yearOnYearQuotes_);
    }
  }

  /**
   * <pre>
   * 同比行情数据
   * </pre>
   *
   * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
   */
  private void setYearOnYearQuotes(
          int index, YearOnYearQuotesPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureYearOnYearQuotesIsMutable();
    yearOnYearQuotes_.set(index, value);
  }
  /**
   * <pre>
   * 同比行情数据
   * </pre>
   *
   * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
   */
  private void setYearOnYearQuotes(
          int index, YearOnYearQuotesPB.Builder builderForValue) {
    ensureYearOnYearQuotesIsMutable();
    yearOnYearQuotes_.set(index, builderForValue.build());
  }
  /**
   * <pre>
   * 同比行情数据
   * </pre>
   *
   * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
   */
  private void addYearOnYearQuotes(YearOnYearQuotesPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureYearOnYearQuotesIsMutable();
    yearOnYearQuotes_.add(value);
  }
  /**
   * <pre>
   * 同比行情数据
   * </pre>
   *
   * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
   */
  private void addYearOnYearQuotes(
          int index, YearOnYearQuotesPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureYearOnYearQuotesIsMutable();
    yearOnYearQuotes_.add(index, value);
  }
  /**
   * <pre>
   * 同比行情数据
   * </pre>
   *
   * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
   */
  private void addYearOnYearQuotes(
          YearOnYearQuotesPB.Builder builderForValue) {
    ensureYearOnYearQuotesIsMutable();
    yearOnYearQuotes_.add(builderForValue.build());
  }
  /**
   * <pre>
   * 同比行情数据
   * </pre>
   *
   * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
   */
  private void addYearOnYearQuotes(
          int index, YearOnYearQuotesPB.Builder builderForValue) {
    ensureYearOnYearQuotesIsMutable();
    yearOnYearQuotes_.add(index, builderForValue.build());
  }
  /**
   * <pre>
   * 同比行情数据
   * </pre>
   *
   * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
   */
  private void addAllYearOnYearQuotes(
          Iterable<? extends YearOnYearQuotesPB> values) {
    ensureYearOnYearQuotesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
            values, yearOnYearQuotes_);
  }
  /**
   * <pre>
   * 同比行情数据
   * </pre>
   *
   * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
   */
  private void clearYearOnYearQuotes() {
    yearOnYearQuotes_ = emptyProtobufList();
  }
  /**
   * <pre>
   * 同比行情数据
   * </pre>
   *
   * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
   */
  private void removeYearOnYearQuotes(int index) {
    ensureYearOnYearQuotesIsMutable();
    yearOnYearQuotes_.remove(index);
  }

  public static final int EXCHANGE_FIELD_NUMBER = 7;
  private String exchange_;
  /**
   * <pre>
   * 股票所属交易所
   * </pre>
   *
   * <code>string exchange = 7;</code>
   * @return The exchange.
   */
  @Override
  public String getExchange() {
    return exchange_;
  }
  /**
   * <pre>
   * 股票所属交易所
   * </pre>
   *
   * <code>string exchange = 7;</code>
   * @return The bytes for exchange.
   */
  @Override
  public com.google.protobuf.ByteString
  getExchangeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(exchange_);
  }
  /**
   * <pre>
   * 股票所属交易所
   * </pre>
   *
   * <code>string exchange = 7;</code>
   * @param value The exchange to set.
   */
  private void setExchange(
          String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    exchange_ = value;
  }
  /**
   * <pre>
   * 股票所属交易所
   * </pre>
   *
   * <code>string exchange = 7;</code>
   */
  private void clearExchange() {

    exchange_ = getDefaultInstance().getExchange();
  }
  /**
   * <pre>
   * 股票所属交易所
   * </pre>
   *
   * <code>string exchange = 7;</code>
   * @param value The bytes for exchange to set.
   */
  private void setExchangeBytes(
          com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    exchange_ = value.toStringUtf8();

  }

  public static final int NAME_FIELD_NUMBER = 8;
  private String name_;
  /**
   * <pre>
   * 简体中文
   * </pre>
   *
   * <code>string name = 8;</code>
   * @return The name.
   */
  @Override
  public String getName() {
    return name_;
  }
  /**
   * <pre>
   * 简体中文
   * </pre>
   *
   * <code>string name = 8;</code>
   * @return The bytes for name.
   */
  @Override
  public com.google.protobuf.ByteString
  getNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  /**
   * <pre>
   * 简体中文
   * </pre>
   *
   * <code>string name = 8;</code>
   * @param value The name to set.
   */
  private void setName(
          String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    name_ = value;
  }
  /**
   * <pre>
   * 简体中文
   * </pre>
   *
   * <code>string name = 8;</code>
   */
  private void clearName() {

    name_ = getDefaultInstance().getName();
  }
  /**
   * <pre>
   * 简体中文
   * </pre>
   *
   * <code>string name = 8;</code>
   * @param value The bytes for name to set.
   */
  private void setNameBytes(
          com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();

  }

  public static final int NAMEEN_FIELD_NUMBER = 9;
  private String nameEN_;
  /**
   * <pre>
   * 英文
   * </pre>
   *
   * <code>string nameEN = 9;</code>
   * @return The nameEN.
   */
  @Override
  public String getNameEN() {
    return nameEN_;
  }
  /**
   * <pre>
   * 英文
   * </pre>
   *
   * <code>string nameEN = 9;</code>
   * @return The bytes for nameEN.
   */
  @Override
  public com.google.protobuf.ByteString
  getNameENBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(nameEN_);
  }
  /**
   * <pre>
   * 英文
   * </pre>
   *
   * <code>string nameEN = 9;</code>
   * @param value The nameEN to set.
   */
  private void setNameEN(
          String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    nameEN_ = value;
  }
  /**
   * <pre>
   * 英文
   * </pre>
   *
   * <code>string nameEN = 9;</code>
   */
  private void clearNameEN() {

    nameEN_ = getDefaultInstance().getNameEN();
  }
  /**
   * <pre>
   * 英文
   * </pre>
   *
   * <code>string nameEN = 9;</code>
   * @param value The bytes for nameEN to set.
   */
  private void setNameENBytes(
          com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    nameEN_ = value.toStringUtf8();

  }

  public static ProfilePB parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static ProfilePB parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ProfilePB parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static ProfilePB parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ProfilePB parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static ProfilePB parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ProfilePB parseFrom(java.io.InputStream input)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static ProfilePB parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ProfilePB parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ProfilePB parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ProfilePB parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static ProfilePB parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(ProfilePB prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code Profile}
   */
  public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
                  ProfilePB, Builder> implements
          // @@protoc_insertion_point(builder_implements:Profile)
          ProfilePBOrBuilder {
    // Construct using ProfilePB.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 公司网站的url
     * </pre>
     *
     * <code>string websiteUrl = 1;</code>
     * @return The websiteUrl.
     */
    @Override
    public String getWebsiteUrl() {
      return instance.getWebsiteUrl();
    }
    /**
     * <pre>
     * 公司网站的url
     * </pre>
     *
     * <code>string websiteUrl = 1;</code>
     * @return The bytes for websiteUrl.
     */
    @Override
    public com.google.protobuf.ByteString
    getWebsiteUrlBytes() {
      return instance.getWebsiteUrlBytes();
    }
    /**
     * <pre>
     * 公司网站的url
     * </pre>
     *
     * <code>string websiteUrl = 1;</code>
     * @param value The websiteUrl to set.
     * @return This builder for chaining.
     */
    public Builder setWebsiteUrl(
            String value) {
      copyOnWrite();
      instance.setWebsiteUrl(value);
      return this;
    }
    /**
     * <pre>
     * 公司网站的url
     * </pre>
     *
     * <code>string websiteUrl = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearWebsiteUrl() {
      copyOnWrite();
      instance.clearWebsiteUrl();
      return this;
    }
    /**
     * <pre>
     * 公司网站的url
     * </pre>
     *
     * <code>string websiteUrl = 1;</code>
     * @param value The bytes for websiteUrl to set.
     * @return This builder for chaining.
     */
    public Builder setWebsiteUrlBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setWebsiteUrlBytes(value);
      return this;
    }

    /**
     * <pre>
     * 股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings stockEarnings = 2;</code>
     */
    @Override
    public java.util.List<EarningsPB> getStockEarningsList() {
      return java.util.Collections.unmodifiableList(
              instance.getStockEarningsList());
    }
    /**
     * <pre>
     * 股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings stockEarnings = 2;</code>
     */
    @Override
    public int getStockEarningsCount() {
      return instance.getStockEarningsCount();
    }/**
     * <pre>
     * 股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings stockEarnings = 2;</code>
     */
    @Override
    public EarningsPB getStockEarnings(int index) {
      return instance.getStockEarnings(index);
    }
    /**
     * <pre>
     * 股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings stockEarnings = 2;</code>
     */
    public Builder setStockEarnings(
            int index, EarningsPB value) {
      copyOnWrite();
      instance.setStockEarnings(index, value);
      return this;
    }
    /**
     * <pre>
     * 股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings stockEarnings = 2;</code>
     */
    public Builder setStockEarnings(
            int index, EarningsPB.Builder builderForValue) {
      copyOnWrite();
      instance.setStockEarnings(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings stockEarnings = 2;</code>
     */
    public Builder addStockEarnings(EarningsPB value) {
      copyOnWrite();
      instance.addStockEarnings(value);
      return this;
    }
    /**
     * <pre>
     * 股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings stockEarnings = 2;</code>
     */
    public Builder addStockEarnings(
            int index, EarningsPB value) {
      copyOnWrite();
      instance.addStockEarnings(index, value);
      return this;
    }
    /**
     * <pre>
     * 股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings stockEarnings = 2;</code>
     */
    public Builder addStockEarnings(
            EarningsPB.Builder builderForValue) {
      copyOnWrite();
      instance.addStockEarnings(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings stockEarnings = 2;</code>
     */
    public Builder addStockEarnings(
            int index, EarningsPB.Builder builderForValue) {
      copyOnWrite();
      instance.addStockEarnings(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings stockEarnings = 2;</code>
     */
    public Builder addAllStockEarnings(
            Iterable<? extends EarningsPB> values) {
      copyOnWrite();
      instance.addAllStockEarnings(values);
      return this;
    }
    /**
     * <pre>
     * 股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings stockEarnings = 2;</code>
     */
    public Builder clearStockEarnings() {
      copyOnWrite();
      instance.clearStockEarnings();
      return this;
    }
    /**
     * <pre>
     * 股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings stockEarnings = 2;</code>
     */
    public Builder removeStockEarnings(int index) {
      copyOnWrite();
      instance.removeStockEarnings(index);
      return this;
    }

    /**
     * <pre>
     * 对比股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings compareEarnings = 3;</code>
     */
    @Override
    public java.util.List<EarningsPB> getCompareEarningsList() {
      return java.util.Collections.unmodifiableList(
              instance.getCompareEarningsList());
    }
    /**
     * <pre>
     * 对比股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings compareEarnings = 3;</code>
     */
    @Override
    public int getCompareEarningsCount() {
      return instance.getCompareEarningsCount();
    }/**
     * <pre>
     * 对比股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings compareEarnings = 3;</code>
     */
    @Override
    public EarningsPB getCompareEarnings(int index) {
      return instance.getCompareEarnings(index);
    }
    /**
     * <pre>
     * 对比股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings compareEarnings = 3;</code>
     */
    public Builder setCompareEarnings(
            int index, EarningsPB value) {
      copyOnWrite();
      instance.setCompareEarnings(index, value);
      return this;
    }
    /**
     * <pre>
     * 对比股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings compareEarnings = 3;</code>
     */
    public Builder setCompareEarnings(
            int index, EarningsPB.Builder builderForValue) {
      copyOnWrite();
      instance.setCompareEarnings(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 对比股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings compareEarnings = 3;</code>
     */
    public Builder addCompareEarnings(EarningsPB value) {
      copyOnWrite();
      instance.addCompareEarnings(value);
      return this;
    }
    /**
     * <pre>
     * 对比股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings compareEarnings = 3;</code>
     */
    public Builder addCompareEarnings(
            int index, EarningsPB value) {
      copyOnWrite();
      instance.addCompareEarnings(index, value);
      return this;
    }
    /**
     * <pre>
     * 对比股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings compareEarnings = 3;</code>
     */
    public Builder addCompareEarnings(
            EarningsPB.Builder builderForValue) {
      copyOnWrite();
      instance.addCompareEarnings(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 对比股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings compareEarnings = 3;</code>
     */
    public Builder addCompareEarnings(
            int index, EarningsPB.Builder builderForValue) {
      copyOnWrite();
      instance.addCompareEarnings(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 对比股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings compareEarnings = 3;</code>
     */
    public Builder addAllCompareEarnings(
            Iterable<? extends EarningsPB> values) {
      copyOnWrite();
      instance.addAllCompareEarnings(values);
      return this;
    }
    /**
     * <pre>
     * 对比股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings compareEarnings = 3;</code>
     */
    public Builder clearCompareEarnings() {
      copyOnWrite();
      instance.clearCompareEarnings();
      return this;
    }
    /**
     * <pre>
     * 对比股票的收益数据
     * </pre>
     *
     * <code>repeated .Earnings compareEarnings = 3;</code>
     */
    public Builder removeCompareEarnings(int index) {
      copyOnWrite();
      instance.removeCompareEarnings(index);
      return this;
    }

    /**
     * <pre>
     * 对比股票的基础信息
     * </pre>
     *
     * <code>.CompareStock compareStock = 4;</code>
     */
    @Override
    public boolean hasCompareStock() {
      return instance.hasCompareStock();
    }
    /**
     * <pre>
     * 对比股票的基础信息
     * </pre>
     *
     * <code>.CompareStock compareStock = 4;</code>
     */
    @Override
    public CompareStockPB getCompareStock() {
      return instance.getCompareStock();
    }
    /**
     * <pre>
     * 对比股票的基础信息
     * </pre>
     *
     * <code>.CompareStock compareStock = 4;</code>
     */
    public Builder setCompareStock(CompareStockPB value) {
      copyOnWrite();
      instance.setCompareStock(value);
      return this;
    }
    /**
     * <pre>
     * 对比股票的基础信息
     * </pre>
     *
     * <code>.CompareStock compareStock = 4;</code>
     */
    public Builder setCompareStock(
            CompareStockPB.Builder builderForValue) {
      copyOnWrite();
      instance.setCompareStock(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 对比股票的基础信息
     * </pre>
     *
     * <code>.CompareStock compareStock = 4;</code>
     */
    public Builder mergeCompareStock(CompareStockPB value) {
      copyOnWrite();
      instance.mergeCompareStock(value);
      return this;
    }
    /**
     * <pre>
     * 对比股票的基础信息
     * </pre>
     *
     * <code>.CompareStock compareStock = 4;</code>
     */
    public Builder clearCompareStock() {  copyOnWrite();
      instance.clearCompareStock();
      return this;
    }

    /**
     * <pre>
     * 公司简介
     * </pre>
     *
     * <code>string description = 5;</code>
     * @return The description.
     */
    @Override
    public String getDescription() {
      return instance.getDescription();
    }
    /**
     * <pre>
     * 公司简介
     * </pre>
     *
     * <code>string description = 5;</code>
     * @return The bytes for description.
     */
    @Override
    public com.google.protobuf.ByteString
    getDescriptionBytes() {
      return instance.getDescriptionBytes();
    }
    /**
     * <pre>
     * 公司简介
     * </pre>
     *
     * <code>string description = 5;</code>
     * @param value The description to set.
     * @return This builder for chaining.
     */
    public Builder setDescription(
            String value) {
      copyOnWrite();
      instance.setDescription(value);
      return this;
    }
    /**
     * <pre>
     * 公司简介
     * </pre>
     *
     * <code>string description = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearDescription() {
      copyOnWrite();
      instance.clearDescription();
      return this;
    }
    /**
     * <pre>
     * 公司简介
     * </pre>
     *
     * <code>string description = 5;</code>
     * @param value The bytes for description to set.
     * @return This builder for chaining.
     */
    public Builder setDescriptionBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDescriptionBytes(value);
      return this;
    }

    /**
     * <pre>
     * 同比行情数据
     * </pre>
     *
     * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
     */
    @Override
    public java.util.List<YearOnYearQuotesPB> getYearOnYearQuotesList() {
      return java.util.Collections.unmodifiableList(
              instance.getYearOnYearQuotesList());
    }
    /**
     * <pre>
     * 同比行情数据
     * </pre>
     *
     * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
     */
    @Override
    public int getYearOnYearQuotesCount() {
      return instance.getYearOnYearQuotesCount();
    }/**
     * <pre>
     * 同比行情数据
     * </pre>
     *
     * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
     */
    @Override
    public YearOnYearQuotesPB getYearOnYearQuotes(int index) {
      return instance.getYearOnYearQuotes(index);
    }
    /**
     * <pre>
     * 同比行情数据
     * </pre>
     *
     * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
     */
    public Builder setYearOnYearQuotes(
            int index, YearOnYearQuotesPB value) {
      copyOnWrite();
      instance.setYearOnYearQuotes(index, value);
      return this;
    }
    /**
     * <pre>
     * 同比行情数据
     * </pre>
     *
     * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
     */
    public Builder setYearOnYearQuotes(
            int index, YearOnYearQuotesPB.Builder builderForValue) {
      copyOnWrite();
      instance.setYearOnYearQuotes(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 同比行情数据
     * </pre>
     *
     * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
     */
    public Builder addYearOnYearQuotes(YearOnYearQuotesPB value) {
      copyOnWrite();
      instance.addYearOnYearQuotes(value);
      return this;
    }
    /**
     * <pre>
     * 同比行情数据
     * </pre>
     *
     * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
     */
    public Builder addYearOnYearQuotes(
            int index, YearOnYearQuotesPB value) {
      copyOnWrite();
      instance.addYearOnYearQuotes(index, value);
      return this;
    }
    /**
     * <pre>
     * 同比行情数据
     * </pre>
     *
     * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
     */
    public Builder addYearOnYearQuotes(
            YearOnYearQuotesPB.Builder builderForValue) {
      copyOnWrite();
      instance.addYearOnYearQuotes(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 同比行情数据
     * </pre>
     *
     * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
     */
    public Builder addYearOnYearQuotes(
            int index, YearOnYearQuotesPB.Builder builderForValue) {
      copyOnWrite();
      instance.addYearOnYearQuotes(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 同比行情数据
     * </pre>
     *
     * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
     */
    public Builder addAllYearOnYearQuotes(
            Iterable<? extends YearOnYearQuotesPB> values) {
      copyOnWrite();
      instance.addAllYearOnYearQuotes(values);
      return this;
    }
    /**
     * <pre>
     * 同比行情数据
     * </pre>
     *
     * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
     */
    public Builder clearYearOnYearQuotes() {
      copyOnWrite();
      instance.clearYearOnYearQuotes();
      return this;
    }
    /**
     * <pre>
     * 同比行情数据
     * </pre>
     *
     * <code>repeated .YearOnYearQuotes yearOnYearQuotes = 6;</code>
     */
    public Builder removeYearOnYearQuotes(int index) {
      copyOnWrite();
      instance.removeYearOnYearQuotes(index);
      return this;
    }

    /**
     * <pre>
     * 股票所属交易所
     * </pre>
     *
     * <code>string exchange = 7;</code>
     * @return The exchange.
     */
    @Override
    public String getExchange() {
      return instance.getExchange();
    }
    /**
     * <pre>
     * 股票所属交易所
     * </pre>
     *
     * <code>string exchange = 7;</code>
     * @return The bytes for exchange.
     */
    @Override
    public com.google.protobuf.ByteString
    getExchangeBytes() {
      return instance.getExchangeBytes();
    }
    /**
     * <pre>
     * 股票所属交易所
     * </pre>
     *
     * <code>string exchange = 7;</code>
     * @param value The exchange to set.
     * @return This builder for chaining.
     */
    public Builder setExchange(
            String value) {
      copyOnWrite();
      instance.setExchange(value);
      return this;
    }
    /**
     * <pre>
     * 股票所属交易所
     * </pre>
     *
     * <code>string exchange = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearExchange() {
      copyOnWrite();
      instance.clearExchange();
      return this;
    }
    /**
     * <pre>
     * 股票所属交易所
     * </pre>
     *
     * <code>string exchange = 7;</code>
     * @param value The bytes for exchange to set.
     * @return This builder for chaining.
     */
    public Builder setExchangeBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setExchangeBytes(value);
      return this;
    }

    /**
     * <pre>
     * 简体中文
     * </pre>
     *
     * <code>string name = 8;</code>
     * @return The name.
     */
    @Override
    public String getName() {
      return instance.getName();
    }
    /**
     * <pre>
     * 简体中文
     * </pre>
     *
     * <code>string name = 8;</code>
     * @return The bytes for name.
     */
    @Override
    public com.google.protobuf.ByteString
    getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <pre>
     * 简体中文
     * </pre>
     *
     * <code>string name = 8;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
            String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    /**
     * <pre>
     * 简体中文
     * </pre>
     *
     * <code>string name = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <pre>
     * 简体中文
     * </pre>
     *
     * <code>string name = 8;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }

    /**
     * <pre>
     * 英文
     * </pre>
     *
     * <code>string nameEN = 9;</code>
     * @return The nameEN.
     */
    @Override
    public String getNameEN() {
      return instance.getNameEN();
    }
    /**
     * <pre>
     * 英文
     * </pre>
     *
     * <code>string nameEN = 9;</code>
     * @return The bytes for nameEN.
     */
    @Override
    public com.google.protobuf.ByteString
    getNameENBytes() {
      return instance.getNameENBytes();
    }
    /**
     * <pre>
     * 英文
     * </pre>
     *
     * <code>string nameEN = 9;</code>
     * @param value The nameEN to set.
     * @return This builder for chaining.
     */
    public Builder setNameEN(
            String value) {
      copyOnWrite();
      instance.setNameEN(value);
      return this;
    }
    /**
     * <pre>
     * 英文
     * </pre>
     *
     * <code>string nameEN = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearNameEN() {
      copyOnWrite();
      instance.clearNameEN();
      return this;
    }
    /**
     * <pre>
     * 英文
     * </pre>
     *
     * <code>string nameEN = 9;</code>
     * @param value The bytes for nameEN to set.
     * @return This builder for chaining.
     */
    public Builder setNameENBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNameENBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:Profile)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ProfilePB();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
              "websiteUrl_",
              "stockEarnings_",
              EarningsPB.class,
              "compareEarnings_",
              EarningsPB.class,
              "compareStock_",
              "description_",
              "yearOnYearQuotes_",
              YearOnYearQuotesPB.class,
              "exchange_",
              "name_",
              "nameEN_",
          };
          String info =
              "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0003\u0000\u0001\u0208\u0002\u001b\u0003" +
              "\u001b\u0004\t\u0005\u0208\u0006\u001b\u0007\u0208\b\u0208\t\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ProfilePB> parser = PARSER;
        if (parser == null) {
          synchronized (ProfilePB.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<ProfilePB>(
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


  // @@protoc_insertion_point(class_scope:Profile)
  private static final ProfilePB DEFAULT_INSTANCE;
  static {
    ProfilePB defaultInstance = new ProfilePB();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      ProfilePB.class, defaultInstance);
  }

  public static ProfilePB getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ProfilePB> PARSER;

  public static com.google.protobuf.Parser<ProfilePB> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
