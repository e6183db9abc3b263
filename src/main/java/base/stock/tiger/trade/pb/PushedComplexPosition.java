package base.stock.tiger.trade.pb;

import com.google.protobuf.BoolValue;
import com.google.protobuf.DoubleValue;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.StringValue;

import java.util.List;
import java.util.Map;

public final class PushedComplexPosition extends
        GeneratedMessageLite<PushedComplexPosition, PushedComplexPosition.Builder> implements
        PushedComplexPositionOrBuilder {
    private PushedComplexPosition() {
        comboTypeMap_ = MapFieldLite.emptyMapField();
        symbol_ = "";
        secType_ = "";
        market_ = "";
        currency_ = "";
        legPositions_ = emptyProtobufList();
        positionKey_ = "";
    }

    private MapFieldLite<String, String> comboTypeMap_;
    public static final int CONTRACTID_FIELD_NUMBER = 1;
    private long contractId_;
    public static final int SYMBOL_FIELD_NUMBER = 2;
    private String symbol_;
    public static final int SECTYPE_FIELD_NUMBER = 3;
    private String secType_;
    public static final int EXPIRY_FIELD_NUMBER = 4;
    private StringValue expiry_;
    public static final int RIGHT_FIELD_NUMBER = 5;
    private StringValue right_;
    public static final int STRIKE_FIELD_NUMBER = 6;
    private StringValue strike_;
    public static final int MULTIPLIER_FIELD_NUMBER = 7;
    private double multiplier_;
    public static final int MARKET_FIELD_NUMBER = 8;
    private String market_;
    public static final int CURRENCY_FIELD_NUMBER = 9;
    private String currency_;
    public static final int UNDERLYINGSYMBOL_FIELD_NUMBER = 10;
    private StringValue underlyingSymbol_;
    public static final int LATESTPRICE_FIELD_NUMBER = 11;
    private DoubleValue latestPrice_;
    public static final int LASTCLOSEPRICE_FIELD_NUMBER = 12;
    private DoubleValue lastClosePrice_;
    public static final int POSITION_FIELD_NUMBER = 13;
    private long position_;
    public static final int POSITIONSCALE_FIELD_NUMBER = 14;
    private int positionScale_;
    public static final int MARKETVALUE_FIELD_NUMBER = 15;
    private DoubleValue marketValue_;
    public static final int AVERAGECOST_FIELD_NUMBER = 17;
    private double averageCost_;
    public static final int AVERAGECOSTBYAVERAGE_FIELD_NUMBER = 18;
    private double averageCostByAverage_;
    public static final int AVERAGECOSTOFCARRY_FIELD_NUMBER = 19;
    private DoubleValue averageCostOfCarry_;
    public static final int UNREALPNL_FIELD_NUMBER = 20;
    private DoubleValue unrealPnl_;
    public static final int UNREALPNLBYAVERAGE_FIELD_NUMBER = 21;
    private DoubleValue unrealPnlByAverage_;
    public static final int UNREALPNLBYCOSTOFCARRY_FIELD_NUMBER = 22;
    private DoubleValue unrealPnlByCostOfCarry_;
    public static final int REALIZEDPNL_FIELD_NUMBER = 23;
    private DoubleValue realizedPnl_;
    public static final int REALIZEDPNLBYAVERAGE_FIELD_NUMBER = 24;
    private DoubleValue realizedPnlByAverage_;
    public static final int POSITIONPNL_FIELD_NUMBER = 25;
    private DoubleValue positionPnl_;
    public static final int TODAYPNL_FIELD_NUMBER = 26;
    private DoubleValue todayPnl_;
    public static final int ISODD_FIELD_NUMBER = 28;
    private BoolValue isOdd_;
    public static final int YESTERDAYPNL_FIELD_NUMBER = 29;
    private DoubleValue yesterdayPnl_;
    public static final int COMBOTYPEMAP_FIELD_NUMBER = 31;
    public static final int LEGPOSITIONS_FIELD_NUMBER = 32;
    private Internal.ProtobufList<ComboModePosition> legPositions_;
    public static final int POSITIONKEY_FIELD_NUMBER = 33;
    private String positionKey_;
    public static final int MMVALUE_FIELD_NUMBER = 34;
    private DoubleValue mmValue_;
    public static final int MMPERCENT_FIELD_NUMBER = 35;
    private DoubleValue mmPercent_;
    public static final int UNREALPNLPERCENT_FIELD_NUMBER = 36;
    private DoubleValue unrealPnlPercent_;
    public static final int UNREALPNLPERCENTBYAVERAGE_FIELD_NUMBER = 37;
    private DoubleValue unrealPnlPercentByAverage_;
    public static final int UNREALPNLPERCENTBYCOSTOFCARRY_FIELD_NUMBER = 38;
    private DoubleValue unrealPnlPercentByCostOfCarry_;
    public static final int ACCRUEDINTEREST_FIELD_NUMBER = 42;
    private DoubleValue accruedInterest_;
    public static final int POSITIONPNLPERCENT_FIELD_NUMBER = 43;
    private DoubleValue positionPnlPercent_;


    @Override
    public long getContractId() {
        return contractId_;
    }
    private void setContractId(long value) {

        contractId_ = value;
    }
    private void clearContractId() {

        contractId_ = 0L;
    }

    @Override
    public String getSymbol() {
        return symbol_;
    }
    @Override
    public com.google.protobuf.ByteString
    getSymbolBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(symbol_);
    }
    private void setSymbol(
            String value) {
        value.getClass();

        symbol_ = value;
    }
    private void clearSymbol() {

        symbol_ = getDefaultInstance().getSymbol();
    }
    private void setSymbolBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        symbol_ = value.toStringUtf8();

    }

    @Override
    public String getSecType() {
        return secType_;
    }
    @Override
    public com.google.protobuf.ByteString
    getSecTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(secType_);
    }
    private void setSecType(
            String value) {
        value.getClass();

        secType_ = value;
    }
    private void clearSecType() {

        secType_ = getDefaultInstance().getSecType();
    }
    private void setSecTypeBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        secType_ = value.toStringUtf8();

    }

    @Override
    public boolean hasExpiry() {
        return expiry_ != null;
    }
    @Override
    public StringValue getExpiry() {
        return expiry_ == null ? StringValue.getDefaultInstance() : expiry_;
    }
    private void setExpiry(StringValue value) {
        value.getClass();
        expiry_ = value;

    }
    private void mergeExpiry(StringValue value) {
        value.getClass();
        if (expiry_ != null &&
                expiry_ != StringValue.getDefaultInstance()) {
            expiry_ =
                    StringValue.newBuilder(expiry_).mergeFrom(value).buildPartial();
        } else {
            expiry_ = value;
        }

    }
    private void clearExpiry() {  expiry_ = null;

    }

    @Override
    public boolean hasRight() {
        return right_ != null;
    }
    @Override
    public StringValue getRight() {
        return right_ == null ? StringValue.getDefaultInstance() : right_;
    }
    private void setRight(StringValue value) {
        value.getClass();
        right_ = value;

    }
    private void mergeRight(StringValue value) {
        value.getClass();
        if (right_ != null &&
                right_ != StringValue.getDefaultInstance()) {
            right_ =
                    StringValue.newBuilder(right_).mergeFrom(value).buildPartial();
        } else {
            right_ = value;
        }

    }
    private void clearRight() {  right_ = null;

    }

    @Override
    public boolean hasStrike() {
        return strike_ != null;
    }
    @Override
    public StringValue getStrike() {
        return strike_ == null ? StringValue.getDefaultInstance() : strike_;
    }
    private void setStrike(StringValue value) {
        value.getClass();
        strike_ = value;

    }
    private void mergeStrike(StringValue value) {
        value.getClass();
        if (strike_ != null &&
                strike_ != StringValue.getDefaultInstance()) {
            strike_ =
                    StringValue.newBuilder(strike_).mergeFrom(value).buildPartial();
        } else {
            strike_ = value;
        }

    }
    private void clearStrike() {  strike_ = null;

    }

    @Override
    public double getMultiplier() {
        return multiplier_;
    }
    private void setMultiplier(double value) {

        multiplier_ = value;
    }
    private void clearMultiplier() {

        multiplier_ = 0D;
    }

    @Override
    public String getMarket() {
        return market_;
    }
    @Override
    public com.google.protobuf.ByteString
    getMarketBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(market_);
    }
    private void setMarket(
            String value) {
        value.getClass();

        market_ = value;
    }
    private void clearMarket() {

        market_ = getDefaultInstance().getMarket();
    }
    private void setMarketBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        market_ = value.toStringUtf8();

    }

    @Override
    public String getCurrency() {
        return currency_;
    }
    @Override
    public com.google.protobuf.ByteString
    getCurrencyBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(currency_);
    }
    private void setCurrency(
            String value) {
        value.getClass();

        currency_ = value;
    }
    private void clearCurrency() {

        currency_ = getDefaultInstance().getCurrency();
    }
    private void setCurrencyBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        currency_ = value.toStringUtf8();

    }

    @Override
    public boolean hasUnderlyingSymbol() {
        return underlyingSymbol_ != null;
    }
    @Override
    public StringValue getUnderlyingSymbol() {
        return underlyingSymbol_ == null ? StringValue.getDefaultInstance() : underlyingSymbol_;
    }
    private void setUnderlyingSymbol(StringValue value) {
        value.getClass();
        underlyingSymbol_ = value;

    }
    private void mergeUnderlyingSymbol(StringValue value) {
        value.getClass();
        if (underlyingSymbol_ != null &&
                underlyingSymbol_ != StringValue.getDefaultInstance()) {
            underlyingSymbol_ =
                    StringValue.newBuilder(underlyingSymbol_).mergeFrom(value).buildPartial();
        } else {
            underlyingSymbol_ = value;
        }

    }
    private void clearUnderlyingSymbol() {  underlyingSymbol_ = null;

    }

    @Override
    public boolean hasLatestPrice() {
        return latestPrice_ != null;
    }
    @Override
    public DoubleValue getLatestPrice() {
        return latestPrice_ == null ? DoubleValue.getDefaultInstance() : latestPrice_;
    }
    private void setLatestPrice(DoubleValue value) {
        value.getClass();
        latestPrice_ = value;

    }
    private void mergeLatestPrice(DoubleValue value) {
        value.getClass();
        if (latestPrice_ != null &&
                latestPrice_ != DoubleValue.getDefaultInstance()) {
            latestPrice_ =
                    DoubleValue.newBuilder(latestPrice_).mergeFrom(value).buildPartial();
        } else {
            latestPrice_ = value;
        }

    }
    private void clearLatestPrice() {  latestPrice_ = null;

    }

    @Override
    public boolean hasLastClosePrice() {
        return lastClosePrice_ != null;
    }
    @Override
    public DoubleValue getLastClosePrice() {
        return lastClosePrice_ == null ? DoubleValue.getDefaultInstance() : lastClosePrice_;
    }
    private void setLastClosePrice(DoubleValue value) {
        value.getClass();
        lastClosePrice_ = value;

    }
    private void mergeLastClosePrice(DoubleValue value) {
        value.getClass();
        if (lastClosePrice_ != null &&
                lastClosePrice_ != DoubleValue.getDefaultInstance()) {
            lastClosePrice_ =
                    DoubleValue.newBuilder(lastClosePrice_).mergeFrom(value).buildPartial();
        } else {
            lastClosePrice_ = value;
        }

    }
    private void clearLastClosePrice() {  lastClosePrice_ = null;

    }

    @Override
    public long getPosition() {
        return position_;
    }
    private void setPosition(long value) {

        position_ = value;
    }
    private void clearPosition() {

        position_ = 0L;
    }

    @Override
    public int getPositionScale() {
        return positionScale_;
    }
    private void setPositionScale(int value) {

        positionScale_ = value;
    }
    private void clearPositionScale() {

        positionScale_ = 0;
    }

    @Override
    public boolean hasMarketValue() {
        return marketValue_ != null;
    }
    @Override
    public DoubleValue getMarketValue() {
        return marketValue_ == null ? DoubleValue.getDefaultInstance() : marketValue_;
    }
    private void setMarketValue(DoubleValue value) {
        value.getClass();
        marketValue_ = value;

    }
    private void mergeMarketValue(DoubleValue value) {
        value.getClass();
        if (marketValue_ != null &&
                marketValue_ != DoubleValue.getDefaultInstance()) {
            marketValue_ =
                    DoubleValue.newBuilder(marketValue_).mergeFrom(value).buildPartial();
        } else {
            marketValue_ = value;
        }

    }
    private void clearMarketValue() {  marketValue_ = null;

    }

    @Override
    public double getAverageCost() {
        return averageCost_;
    }
    private void setAverageCost(double value) {

        averageCost_ = value;
    }
    private void clearAverageCost() {

        averageCost_ = 0D;
    }

    @Override
    public double getAverageCostByAverage() {
        return averageCostByAverage_;
    }
    private void setAverageCostByAverage(double value) {

        averageCostByAverage_ = value;
    }
    private void clearAverageCostByAverage() {

        averageCostByAverage_ = 0D;
    }

    @Override
    public boolean hasAverageCostOfCarry() {
        return averageCostOfCarry_ != null;
    }
    @Override
    public DoubleValue getAverageCostOfCarry() {
        return averageCostOfCarry_ == null ? DoubleValue.getDefaultInstance() : averageCostOfCarry_;
    }
    private void setAverageCostOfCarry(DoubleValue value) {
        value.getClass();
        averageCostOfCarry_ = value;

    }
    private void mergeAverageCostOfCarry(DoubleValue value) {
        value.getClass();
        if (averageCostOfCarry_ != null &&
                averageCostOfCarry_ != DoubleValue.getDefaultInstance()) {
            averageCostOfCarry_ =
                    DoubleValue.newBuilder(averageCostOfCarry_).mergeFrom(value).buildPartial();
        } else {
            averageCostOfCarry_ = value;
        }

    }
    private void clearAverageCostOfCarry() {  averageCostOfCarry_ = null;

    }

    @Override
    public boolean hasUnrealPnl() {
        return unrealPnl_ != null;
    }
    @Override
    public DoubleValue getUnrealPnl() {
        return unrealPnl_ == null ? DoubleValue.getDefaultInstance() : unrealPnl_;
    }
    private void setUnrealPnl(DoubleValue value) {
        value.getClass();
        unrealPnl_ = value;

    }
    private void mergeUnrealPnl(DoubleValue value) {
        value.getClass();
        if (unrealPnl_ != null &&
                unrealPnl_ != DoubleValue.getDefaultInstance()) {
            unrealPnl_ =
                    DoubleValue.newBuilder(unrealPnl_).mergeFrom(value).buildPartial();
        } else {
            unrealPnl_ = value;
        }

    }
    private void clearUnrealPnl() {  unrealPnl_ = null;

    }

    @Override
    public boolean hasUnrealPnlByAverage() {
        return unrealPnlByAverage_ != null;
    }
    @Override
    public DoubleValue getUnrealPnlByAverage() {
        return unrealPnlByAverage_ == null ? DoubleValue.getDefaultInstance() : unrealPnlByAverage_;
    }
    private void setUnrealPnlByAverage(DoubleValue value) {
        value.getClass();
        unrealPnlByAverage_ = value;

    }
    private void mergeUnrealPnlByAverage(DoubleValue value) {
        value.getClass();
        if (unrealPnlByAverage_ != null &&
                unrealPnlByAverage_ != DoubleValue.getDefaultInstance()) {
            unrealPnlByAverage_ =
                    DoubleValue.newBuilder(unrealPnlByAverage_).mergeFrom(value).buildPartial();
        } else {
            unrealPnlByAverage_ = value;
        }

    }
    private void clearUnrealPnlByAverage() {  unrealPnlByAverage_ = null;

    }

    @Override
    public boolean hasUnrealPnlByCostOfCarry() {
        return unrealPnlByCostOfCarry_ != null;
    }
    @Override
    public DoubleValue getUnrealPnlByCostOfCarry() {
        return unrealPnlByCostOfCarry_ == null ? DoubleValue.getDefaultInstance() : unrealPnlByCostOfCarry_;
    }
    private void setUnrealPnlByCostOfCarry(DoubleValue value) {
        value.getClass();
        unrealPnlByCostOfCarry_ = value;

    }
    private void mergeUnrealPnlByCostOfCarry(DoubleValue value) {
        value.getClass();
        if (unrealPnlByCostOfCarry_ != null &&
                unrealPnlByCostOfCarry_ != DoubleValue.getDefaultInstance()) {
            unrealPnlByCostOfCarry_ =
                    DoubleValue.newBuilder(unrealPnlByCostOfCarry_).mergeFrom(value).buildPartial();
        } else {
            unrealPnlByCostOfCarry_ = value;
        }

    }
    private void clearUnrealPnlByCostOfCarry() {  unrealPnlByCostOfCarry_ = null;

    }

    @Override
    public boolean hasRealizedPnl() {
        return realizedPnl_ != null;
    }
    @Override
    public DoubleValue getRealizedPnl() {
        return realizedPnl_ == null ? DoubleValue.getDefaultInstance() : realizedPnl_;
    }
    private void setRealizedPnl(DoubleValue value) {
        value.getClass();
        realizedPnl_ = value;

    }
    private void mergeRealizedPnl(DoubleValue value) {
        value.getClass();
        if (realizedPnl_ != null &&
                realizedPnl_ != DoubleValue.getDefaultInstance()) {
            realizedPnl_ =
                    DoubleValue.newBuilder(realizedPnl_).mergeFrom(value).buildPartial();
        } else {
            realizedPnl_ = value;
        }

    }
    private void clearRealizedPnl() {  realizedPnl_ = null;

    }

    @Override
    public boolean hasRealizedPnlByAverage() {
        return realizedPnlByAverage_ != null;
    }
    @Override
    public DoubleValue getRealizedPnlByAverage() {
        return realizedPnlByAverage_ == null ? DoubleValue.getDefaultInstance() : realizedPnlByAverage_;
    }
    private void setRealizedPnlByAverage(DoubleValue value) {
        value.getClass();
        realizedPnlByAverage_ = value;

    }
    private void mergeRealizedPnlByAverage(DoubleValue value) {
        value.getClass();
        if (realizedPnlByAverage_ != null &&
                realizedPnlByAverage_ != DoubleValue.getDefaultInstance()) {
            realizedPnlByAverage_ =
                    DoubleValue.newBuilder(realizedPnlByAverage_).mergeFrom(value).buildPartial();
        } else {
            realizedPnlByAverage_ = value;
        }

    }
    private void clearRealizedPnlByAverage() {  realizedPnlByAverage_ = null;

    }

    @Override
    public boolean hasPositionPnl() {
        return positionPnl_ != null;
    }
    @Override
    public DoubleValue getPositionPnl() {
        return positionPnl_ == null ? DoubleValue.getDefaultInstance() : positionPnl_;
    }
    private void setPositionPnl(DoubleValue value) {
        value.getClass();
        positionPnl_ = value;

    }
    private void mergePositionPnl(DoubleValue value) {
        value.getClass();
        if (positionPnl_ != null &&
                positionPnl_ != DoubleValue.getDefaultInstance()) {
            positionPnl_ =
                    DoubleValue.newBuilder(positionPnl_).mergeFrom(value).buildPartial();
        } else {
            positionPnl_ = value;
        }

    }
    private void clearPositionPnl() {  positionPnl_ = null;

    }

    @Override
    public boolean hasTodayPnl() {
        return todayPnl_ != null;
    }
    @Override
    public DoubleValue getTodayPnl() {
        return todayPnl_ == null ? DoubleValue.getDefaultInstance() : todayPnl_;
    }
    private void setTodayPnl(DoubleValue value) {
        value.getClass();
        todayPnl_ = value;

    }
    private void mergeTodayPnl(DoubleValue value) {
        value.getClass();
        if (todayPnl_ != null &&
                todayPnl_ != DoubleValue.getDefaultInstance()) {
            todayPnl_ =
                    DoubleValue.newBuilder(todayPnl_).mergeFrom(value).buildPartial();
        } else {
            todayPnl_ = value;
        }

    }
    private void clearTodayPnl() {  todayPnl_ = null;

    }

    @Override
    public boolean hasIsOdd() {
        return isOdd_ != null;
    }
    @Override
    public BoolValue getIsOdd() {
        return isOdd_ == null ? BoolValue.getDefaultInstance() : isOdd_;
    }
    private void setIsOdd(BoolValue value) {
        value.getClass();
        isOdd_ = value;

    }
    private void mergeIsOdd(BoolValue value) {
        value.getClass();
        if (isOdd_ != null &&
                isOdd_ != BoolValue.getDefaultInstance()) {
            isOdd_ =
                    BoolValue.newBuilder(isOdd_).mergeFrom(value).buildPartial();
        } else {
            isOdd_ = value;
        }

    }
    private void clearIsOdd() {  isOdd_ = null;

    }

    @Override
    public boolean hasYesterdayPnl() {
        return yesterdayPnl_ != null;
    }
    @Override
    public DoubleValue getYesterdayPnl() {
        return yesterdayPnl_ == null ? DoubleValue.getDefaultInstance() : yesterdayPnl_;
    }
    private void setYesterdayPnl(DoubleValue value) {
        value.getClass();
        yesterdayPnl_ = value;

    }
    private void mergeYesterdayPnl(DoubleValue value) {
        value.getClass();
        if (yesterdayPnl_ != null &&
                yesterdayPnl_ != DoubleValue.getDefaultInstance()) {
            yesterdayPnl_ =
                    DoubleValue.newBuilder(yesterdayPnl_).mergeFrom(value).buildPartial();
        } else {
            yesterdayPnl_ = value;
        }

    }
    private void clearYesterdayPnl() {  yesterdayPnl_ = null;

    }


    private MapFieldLite<String, String> internalGetComboTypeMap() {
        return comboTypeMap_;
    }
    private MapFieldLite<String, String> internalGetMutableComboTypeMap() {
        if (!comboTypeMap_.isMutable()) {
            comboTypeMap_ = comboTypeMap_.mutableCopy();
        }
        return comboTypeMap_;
    }

    @Override
    public int getComboTypeMapCount() {
        return internalGetComboTypeMap().size();
    }
    @Override
    public boolean containsComboTypeMap(
            String key) {
        key.getClass();
        return internalGetComboTypeMap().containsKey(key);
    }

    /**
     * Use {@link #getComboTypeMapMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, String> getComboTypeMap() {
        return getComboTypeMapMap();
    }

    @Override
    public Map<String, String> getComboTypeMapMap() {
        return java.util.Collections.unmodifiableMap(
                internalGetComboTypeMap());
    }

    @Override
    public String getComboTypeMapOrDefault(
            String key,
            String defaultValue) {
        key.getClass();
        Map<String, String> map =
                internalGetComboTypeMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public String getComboTypeMapOrThrow(
            String key) {
        key.getClass();
        Map<String, String> map =
                internalGetComboTypeMap();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    private Map<String, String> getMutableComboTypeMapMap() {
        return internalGetMutableComboTypeMap();
    }


    @Override
    public List<ComboModePosition> getLegPositionsList() {
        return legPositions_;
    }
    public List<? extends ComboModePositionOrBuilder>
    getLegPositionsOrBuilderList() {
        return legPositions_;
    }
    @Override
    public int getLegPositionsCount() {
        return legPositions_.size();
    }
    @Override
    public ComboModePosition getLegPositions(int index) {
        return legPositions_.get(index);
    }
    public ComboModePositionOrBuilder getLegPositionsOrBuilder(
            int index) {
        return legPositions_.get(index);
    }
    private void ensureLegPositionsIsMutable() {
        Internal.ProtobufList<ComboModePosition> tmp = legPositions_;
        if (!tmp.isModifiable()) {
            legPositions_ =
                    GeneratedMessageLite.mutableCopy(tmp);

        }
    }

    private void setLegPositions(
            int index, ComboModePosition value) {
        value.getClass();
        ensureLegPositionsIsMutable();
        legPositions_.set(index, value);

    }
    private void addLegPositions(ComboModePosition value) {
        value.getClass();
        ensureLegPositionsIsMutable();
        legPositions_.add(value);
    }
    private void addLegPositions(
            int index, ComboModePosition value) {
        value.getClass();
        ensureLegPositionsIsMutable();
        legPositions_.add(index, value);
    }
    private void addAllLegPositions(
            Iterable<? extends ComboModePosition> values) {
        ensureLegPositionsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, legPositions_);
    }
    private void clearLegPositions() {

        legPositions_ = emptyProtobufList();
    }
    private void removeLegPositions(int index) {
        ensureLegPositionsIsMutable();

        legPositions_.remove(index);
    }



    @Override
    public String getPositionKey() {
        return positionKey_;
    }
    @Override
    public com.google.protobuf.ByteString
    getPositionKeyBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(positionKey_);
    }
    private void setPositionKey(
            String value) {
        value.getClass();

        positionKey_ = value;
    }
    private void clearPositionKey() {

        positionKey_ = getDefaultInstance().getPositionKey();
    }
    private void setPositionKeyBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        positionKey_ = value.toStringUtf8();

    }

    @Override
    public boolean hasMmValue() {
        return mmValue_ != null;
    }
    @Override
    public DoubleValue getMmValue() {
        return mmValue_ == null ? DoubleValue.getDefaultInstance() : mmValue_;
    }
    private void setMmValue(DoubleValue value) {
        value.getClass();
        mmValue_ = value;

    }
    private void mergeMmValue(DoubleValue value) {
        value.getClass();
        if (mmValue_ != null &&
                mmValue_ != DoubleValue.getDefaultInstance()) {
            mmValue_ =
                    DoubleValue.newBuilder(mmValue_).mergeFrom(value).buildPartial();
        } else {
            mmValue_ = value;
        }

    }
    private void clearMmValue() {  mmValue_ = null;

    }

    @Override
    public boolean hasMmPercent() {
        return mmPercent_ != null;
    }
    @Override
    public DoubleValue getMmPercent() {
        return mmPercent_ == null ? DoubleValue.getDefaultInstance() : mmPercent_;
    }
    private void setMmPercent(DoubleValue value) {
        value.getClass();
        mmPercent_ = value;

    }
    private void mergeMmPercent(DoubleValue value) {
        value.getClass();
        if (mmPercent_ != null &&
                mmPercent_ != DoubleValue.getDefaultInstance()) {
            mmPercent_ =
                    DoubleValue.newBuilder(mmPercent_).mergeFrom(value).buildPartial();
        } else {
            mmPercent_ = value;
        }

    }
    private void clearMmPercent() {  mmPercent_ = null;

    }

    @Override
    public boolean hasUnrealPnlPercent() {
        return unrealPnlPercent_ != null;
    }
    @Override
    public DoubleValue getUnrealPnlPercent() {
        return unrealPnlPercent_ == null ? DoubleValue.getDefaultInstance() : unrealPnlPercent_;
    }
    private void setUnrealPnlPercent(DoubleValue value) {
        value.getClass();
        unrealPnlPercent_ = value;

    }
    private void mergeUnrealPnlPercent(DoubleValue value) {
        value.getClass();
        if (unrealPnlPercent_ != null &&
                unrealPnlPercent_ != DoubleValue.getDefaultInstance()) {
            unrealPnlPercent_ =
                    DoubleValue.newBuilder(unrealPnlPercent_).mergeFrom(value).buildPartial();
        } else {
            unrealPnlPercent_ = value;
        }

    }
    private void clearUnrealPnlPercent() {  unrealPnlPercent_ = null;

    }

    @Override
    public boolean hasUnrealPnlPercentByAverage() {
        return unrealPnlPercentByAverage_ != null;
    }
    @Override
    public DoubleValue getUnrealPnlPercentByAverage() {
        return unrealPnlPercentByAverage_ == null ? DoubleValue.getDefaultInstance() : unrealPnlPercentByAverage_;
    }
    private void setUnrealPnlPercentByAverage(DoubleValue value) {
        value.getClass();
        unrealPnlPercentByAverage_ = value;

    }
    private void mergeUnrealPnlPercentByAverage(DoubleValue value) {
        value.getClass();
        if (unrealPnlPercentByAverage_ != null &&
                unrealPnlPercentByAverage_ != DoubleValue.getDefaultInstance()) {
            unrealPnlPercentByAverage_ =
                    DoubleValue.newBuilder(unrealPnlPercentByAverage_).mergeFrom(value).buildPartial();
        } else {
            unrealPnlPercentByAverage_ = value;
        }

    }
    private void clearUnrealPnlPercentByAverage() {  unrealPnlPercentByAverage_ = null;

    }

    @Override
    public boolean hasUnrealPnlPercentByCostOfCarry() {
        return unrealPnlPercentByCostOfCarry_ != null;
    }
    @Override
    public DoubleValue getUnrealPnlPercentByCostOfCarry() {
        return unrealPnlPercentByCostOfCarry_ == null ? DoubleValue.getDefaultInstance() : unrealPnlPercentByCostOfCarry_;
    }
    private void setUnrealPnlPercentByCostOfCarry(DoubleValue value) {
        value.getClass();
        unrealPnlPercentByCostOfCarry_ = value;

    }
    private void mergeUnrealPnlPercentByCostOfCarry(DoubleValue value) {
        value.getClass();
        if (unrealPnlPercentByCostOfCarry_ != null &&
                unrealPnlPercentByCostOfCarry_ != DoubleValue.getDefaultInstance()) {
            unrealPnlPercentByCostOfCarry_ =
                    DoubleValue.newBuilder(unrealPnlPercentByCostOfCarry_).mergeFrom(value).buildPartial();
        } else {
            unrealPnlPercentByCostOfCarry_ = value;
        }

    }
    private void clearUnrealPnlPercentByCostOfCarry() {  unrealPnlPercentByCostOfCarry_ = null;

    }


    @Override
    public boolean hasAccruedInterest() {
        return accruedInterest_ != null;
    }
    @Override
    public DoubleValue getAccruedInterest() {
        return accruedInterest_ == null ? DoubleValue.getDefaultInstance() : accruedInterest_;
    }
    private void setAccruedInterest(DoubleValue value) {
        value.getClass();
        accruedInterest_ = value;

    }
    private void mergeAccruedInterest(DoubleValue value) {
        value.getClass();
        if (accruedInterest_ != null &&
                accruedInterest_ != DoubleValue.getDefaultInstance()) {
            accruedInterest_ =
                    DoubleValue.newBuilder(accruedInterest_).mergeFrom(value).buildPartial();
        } else {
            accruedInterest_ = value;
        }

    }
    private void clearAccruedInterest() {  accruedInterest_ = null;

    }

    @Override
    public boolean hasPositionPnlPercent() {
        return positionPnlPercent_ != null;
    }
    @Override
    public DoubleValue getPositionPnlPercent() {
        return positionPnlPercent_ == null ? DoubleValue.getDefaultInstance() : positionPnlPercent_;
    }
    private void setPositionPnlPercent(DoubleValue value) {
        value.getClass();
        positionPnlPercent_ = value;

    }
    private void mergePositionPnlPercent(DoubleValue value) {
        value.getClass();
        if (positionPnlPercent_ != null &&
                positionPnlPercent_ != DoubleValue.getDefaultInstance()) {
            positionPnlPercent_ =
                    DoubleValue.newBuilder(positionPnlPercent_).mergeFrom(value).buildPartial();
        } else {
            positionPnlPercent_ = value;
        }

    }
    private void clearPositionPnlPercent() {  positionPnlPercent_ = null;

    }




    public static PushedComplexPosition parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PushedComplexPosition parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PushedComplexPosition parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PushedComplexPosition parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PushedComplexPosition parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PushedComplexPosition parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PushedComplexPosition parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static PushedComplexPosition parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PushedComplexPosition parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PushedComplexPosition parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PushedComplexPosition parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static PushedComplexPosition parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PushedComplexPosition prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 组合的成分信息
     * </pre>
     */
    public static final class ComboModePosition extends
            GeneratedMessageLite<
                    ComboModePosition, ComboModePosition.Builder> implements
            ComboModePositionOrBuilder {
        private ComboModePosition() {
            symbol_ = "";
            secType_ = "";
            market_ = "";
            currency_ = "";
        }
        public static final int CONTRACTID_FIELD_NUMBER = 1;
        private long contractId_;
        public static final int SYMBOL_FIELD_NUMBER = 2;
        private String symbol_;
        public static final int SECTYPE_FIELD_NUMBER = 3;
        private String secType_;
        public static final int EXPIRY_FIELD_NUMBER = 4;
        private StringValue expiry_;
        public static final int RIGHT_FIELD_NUMBER = 5;
        private StringValue right_;
        public static final int STRIKE_FIELD_NUMBER = 6;
        private StringValue strike_;
        public static final int MULTIPLIER_FIELD_NUMBER = 7;
        private double multiplier_;
        public static final int MARKET_FIELD_NUMBER = 8;
        private String market_;
        public static final int CURRENCY_FIELD_NUMBER = 9;
        private String currency_;
        public static final int UNDERLYINGSYMBOL_FIELD_NUMBER = 10;
        private StringValue underlyingSymbol_;
        public static final int LATESTPRICE_FIELD_NUMBER = 11;
        private DoubleValue latestPrice_;
        public static final int LASTCLOSEPRICE_FIELD_NUMBER = 12;
        private DoubleValue lastClosePrice_;
        public static final int POSITION_FIELD_NUMBER = 13;
        private long position_;
        public static final int POSITIONSCALE_FIELD_NUMBER = 14;
        private int positionScale_;
        public static final int MARKETVALUE_FIELD_NUMBER = 15;
        private DoubleValue marketValue_;
        public static final int AVERAGECOST_FIELD_NUMBER = 17;
        private double averageCost_;
        public static final int AVERAGECOSTBYAVERAGE_FIELD_NUMBER = 18;
        private double averageCostByAverage_;
        public static final int AVERAGECOSTOFCARRY_FIELD_NUMBER = 19;
        private DoubleValue averageCostOfCarry_;
        public static final int UNREALPNL_FIELD_NUMBER = 20;
        private DoubleValue unrealPnl_;
        public static final int UNREALPNLBYAVERAGE_FIELD_NUMBER = 21;
        private DoubleValue unrealPnlByAverage_;
        public static final int UNREALPNLBYCOSTOFCARRY_FIELD_NUMBER = 22;
        private DoubleValue unrealPnlByCostOfCarry_;
        public static final int REALIZEDPNL_FIELD_NUMBER = 23;
        private DoubleValue realizedPnl_;
        public static final int REALIZEDPNLBYAVERAGE_FIELD_NUMBER = 24;
        private DoubleValue realizedPnlByAverage_;
        public static final int POSITIONPNL_FIELD_NUMBER = 25;
        private DoubleValue positionPnl_;
        public static final int TODAYPNL_FIELD_NUMBER = 26;
        private DoubleValue todayPnl_;
        public static final int UNREALPNLPERCENT_FIELD_NUMBER = 29;
        private DoubleValue unrealPnlPercent_;
        public static final int UNREALPNLPERCENTBYAVERAGE_FIELD_NUMBER = 30;
        private DoubleValue unrealPnlPercentByAverage_;
        public static final int UNREALPNLPERCENTBYCOSTOFCARRY_FIELD_NUMBER = 31;
        private DoubleValue unrealPnlPercentByCostOfCarry_;
        public static final int POSITIONPNLPERCENT_FIELD_NUMBER = 34;
        private DoubleValue positionPnlPercent_;


        @Override
        public long getContractId() {
            return contractId_;
        }
        private void setContractId(long value) {

            contractId_ = value;
        }
        private void clearContractId() {

            contractId_ = 0L;
        }

        @Override
        public String getSymbol() {
            return symbol_;
        }
        @Override
        public com.google.protobuf.ByteString
        getSymbolBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(symbol_);
        }
        private void setSymbol(
                String value) {
            value.getClass();

            symbol_ = value;
        }
        private void clearSymbol() {

            symbol_ = getDefaultInstance().getSymbol();
        }
        private void setSymbolBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            symbol_ = value.toStringUtf8();

        }

        @Override
        public String getSecType() {
            return secType_;
        }
        @Override
        public com.google.protobuf.ByteString
        getSecTypeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(secType_);
        }
        private void setSecType(
                String value) {
            value.getClass();

            secType_ = value;
        }
        private void clearSecType() {

            secType_ = getDefaultInstance().getSecType();
        }
        private void setSecTypeBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            secType_ = value.toStringUtf8();

        }

        @Override
        public boolean hasExpiry() {
            return expiry_ != null;
        }
        @Override
        public StringValue getExpiry() {
            return expiry_ == null ? StringValue.getDefaultInstance() : expiry_;
        }
        private void setExpiry(StringValue value) {
            value.getClass();
            expiry_ = value;

        }
        private void mergeExpiry(StringValue value) {
            value.getClass();
            if (expiry_ != null &&
                    expiry_ != StringValue.getDefaultInstance()) {
                expiry_ =
                        StringValue.newBuilder(expiry_).mergeFrom(value).buildPartial();
            } else {
                expiry_ = value;
            }

        }
        private void clearExpiry() {  expiry_ = null;

        }

        @Override
        public boolean hasRight() {
            return right_ != null;
        }
        @Override
        public StringValue getRight() {
            return right_ == null ? StringValue.getDefaultInstance() : right_;
        }
        private void setRight(StringValue value) {
            value.getClass();
            right_ = value;

        }
        private void mergeRight(StringValue value) {
            value.getClass();
            if (right_ != null &&
                    right_ != StringValue.getDefaultInstance()) {
                right_ =
                        StringValue.newBuilder(right_).mergeFrom(value).buildPartial();
            } else {
                right_ = value;
            }

        }
        private void clearRight() {  right_ = null;

        }

        @Override
        public boolean hasStrike() {
            return strike_ != null;
        }
        @Override
        public StringValue getStrike() {
            return strike_ == null ? StringValue.getDefaultInstance() : strike_;
        }
        private void setStrike(StringValue value) {
            value.getClass();
            strike_ = value;

        }
        private void mergeStrike(StringValue value) {
            value.getClass();
            if (strike_ != null &&
                    strike_ != StringValue.getDefaultInstance()) {
                strike_ =
                        StringValue.newBuilder(strike_).mergeFrom(value).buildPartial();
            } else {
                strike_ = value;
            }

        }
        private void clearStrike() {  strike_ = null;

        }

        @Override
        public double getMultiplier() {
            return multiplier_;
        }
        private void setMultiplier(double value) {

            multiplier_ = value;
        }
        private void clearMultiplier() {

            multiplier_ = 0D;
        }

        @Override
        public String getMarket() {
            return market_;
        }
        @Override
        public com.google.protobuf.ByteString
        getMarketBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(market_);
        }
        private void setMarket(
                String value) {
            value.getClass();

            market_ = value;
        }
        private void clearMarket() {

            market_ = getDefaultInstance().getMarket();
        }
        private void setMarketBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            market_ = value.toStringUtf8();

        }

        @Override
        public String getCurrency() {
            return currency_;
        }
        @Override
        public com.google.protobuf.ByteString
        getCurrencyBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(currency_);
        }
        private void setCurrency(
                String value) {
            value.getClass();

            currency_ = value;
        }
        private void clearCurrency() {

            currency_ = getDefaultInstance().getCurrency();
        }
        private void setCurrencyBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            currency_ = value.toStringUtf8();

        }

        @Override
        public boolean hasUnderlyingSymbol() {
            return underlyingSymbol_ != null;
        }
        @Override
        public StringValue getUnderlyingSymbol() {
            return underlyingSymbol_ == null ? StringValue.getDefaultInstance() : underlyingSymbol_;
        }
        private void setUnderlyingSymbol(StringValue value) {
            value.getClass();
            underlyingSymbol_ = value;

        }
        private void mergeUnderlyingSymbol(StringValue value) {
            value.getClass();
            if (underlyingSymbol_ != null &&
                    underlyingSymbol_ != StringValue.getDefaultInstance()) {
                underlyingSymbol_ =
                        StringValue.newBuilder(underlyingSymbol_).mergeFrom(value).buildPartial();
            } else {
                underlyingSymbol_ = value;
            }

        }
        private void clearUnderlyingSymbol() {  underlyingSymbol_ = null;

        }

        @Override
        public boolean hasLatestPrice() {
            return latestPrice_ != null;
        }
        @Override
        public DoubleValue getLatestPrice() {
            return latestPrice_ == null ? DoubleValue.getDefaultInstance() : latestPrice_;
        }
        private void setLatestPrice(DoubleValue value) {
            value.getClass();
            latestPrice_ = value;

        }
        private void mergeLatestPrice(DoubleValue value) {
            value.getClass();
            if (latestPrice_ != null &&
                    latestPrice_ != DoubleValue.getDefaultInstance()) {
                latestPrice_ =
                        DoubleValue.newBuilder(latestPrice_).mergeFrom(value).buildPartial();
            } else {
                latestPrice_ = value;
            }

        }
        private void clearLatestPrice() {  latestPrice_ = null;

        }

        @Override
        public boolean hasLastClosePrice() {
            return lastClosePrice_ != null;
        }
        @Override
        public DoubleValue getLastClosePrice() {
            return lastClosePrice_ == null ? DoubleValue.getDefaultInstance() : lastClosePrice_;
        }
        private void setLastClosePrice(DoubleValue value) {
            value.getClass();
            lastClosePrice_ = value;

        }
        private void mergeLastClosePrice(DoubleValue value) {
            value.getClass();
            if (lastClosePrice_ != null &&
                    lastClosePrice_ != DoubleValue.getDefaultInstance()) {
                lastClosePrice_ =
                        DoubleValue.newBuilder(lastClosePrice_).mergeFrom(value).buildPartial();
            } else {
                lastClosePrice_ = value;
            }

        }
        private void clearLastClosePrice() {  lastClosePrice_ = null;

        }

        @Override
        public long getPosition() {
            return position_;
        }
        private void setPosition(long value) {

            position_ = value;
        }
        private void clearPosition() {

            position_ = 0L;
        }

        @Override
        public int getPositionScale() {
            return positionScale_;
        }
        private void setPositionScale(int value) {

            positionScale_ = value;
        }
        private void clearPositionScale() {

            positionScale_ = 0;
        }

        @Override
        public boolean hasMarketValue() {
            return marketValue_ != null;
        }
        @Override
        public DoubleValue getMarketValue() {
            return marketValue_ == null ? DoubleValue.getDefaultInstance() : marketValue_;
        }
        private void setMarketValue(DoubleValue value) {
            value.getClass();
            marketValue_ = value;

        }
        private void mergeMarketValue(DoubleValue value) {
            value.getClass();
            if (marketValue_ != null &&
                    marketValue_ != DoubleValue.getDefaultInstance()) {
                marketValue_ =
                        DoubleValue.newBuilder(marketValue_).mergeFrom(value).buildPartial();
            } else {
                marketValue_ = value;
            }

        }
        private void clearMarketValue() {  marketValue_ = null;

        }

        @Override
        public double getAverageCost() {
            return averageCost_;
        }
        private void setAverageCost(double value) {

            averageCost_ = value;
        }
        private void clearAverageCost() {

            averageCost_ = 0D;
        }

        @Override
        public double getAverageCostByAverage() {
            return averageCostByAverage_;
        }
        private void setAverageCostByAverage(double value) {

            averageCostByAverage_ = value;
        }
        private void clearAverageCostByAverage() {

            averageCostByAverage_ = 0D;
        }

        @Override
        public boolean hasAverageCostOfCarry() {
            return averageCostOfCarry_ != null;
        }
        @Override
        public DoubleValue getAverageCostOfCarry() {
            return averageCostOfCarry_ == null ? DoubleValue.getDefaultInstance() : averageCostOfCarry_;
        }
        private void setAverageCostOfCarry(DoubleValue value) {
            value.getClass();
            averageCostOfCarry_ = value;

        }
        private void mergeAverageCostOfCarry(DoubleValue value) {
            value.getClass();
            if (averageCostOfCarry_ != null &&
                    averageCostOfCarry_ != DoubleValue.getDefaultInstance()) {
                averageCostOfCarry_ =
                        DoubleValue.newBuilder(averageCostOfCarry_).mergeFrom(value).buildPartial();
            } else {
                averageCostOfCarry_ = value;
            }

        }
        private void clearAverageCostOfCarry() {  averageCostOfCarry_ = null;

        }

        @Override
        public boolean hasUnrealPnl() {
            return unrealPnl_ != null;
        }
        @Override
        public DoubleValue getUnrealPnl() {
            return unrealPnl_ == null ? DoubleValue.getDefaultInstance() : unrealPnl_;
        }
        private void setUnrealPnl(DoubleValue value) {
            value.getClass();
            unrealPnl_ = value;

        }
        private void mergeUnrealPnl(DoubleValue value) {
            value.getClass();
            if (unrealPnl_ != null &&
                    unrealPnl_ != DoubleValue.getDefaultInstance()) {
                unrealPnl_ =
                        DoubleValue.newBuilder(unrealPnl_).mergeFrom(value).buildPartial();
            } else {
                unrealPnl_ = value;
            }

        }
        private void clearUnrealPnl() {  unrealPnl_ = null;

        }

        @Override
        public boolean hasUnrealPnlByAverage() {
            return unrealPnlByAverage_ != null;
        }
        @Override
        public DoubleValue getUnrealPnlByAverage() {
            return unrealPnlByAverage_ == null ? DoubleValue.getDefaultInstance() : unrealPnlByAverage_;
        }
        private void setUnrealPnlByAverage(DoubleValue value) {
            value.getClass();
            unrealPnlByAverage_ = value;

        }
        private void mergeUnrealPnlByAverage(DoubleValue value) {
            value.getClass();
            if (unrealPnlByAverage_ != null &&
                    unrealPnlByAverage_ != DoubleValue.getDefaultInstance()) {
                unrealPnlByAverage_ =
                        DoubleValue.newBuilder(unrealPnlByAverage_).mergeFrom(value).buildPartial();
            } else {
                unrealPnlByAverage_ = value;
            }

        }
        private void clearUnrealPnlByAverage() {  unrealPnlByAverage_ = null;

        }

        @Override
        public boolean hasUnrealPnlByCostOfCarry() {
            return unrealPnlByCostOfCarry_ != null;
        }
        @Override
        public DoubleValue getUnrealPnlByCostOfCarry() {
            return unrealPnlByCostOfCarry_ == null ? DoubleValue.getDefaultInstance() : unrealPnlByCostOfCarry_;
        }
        private void setUnrealPnlByCostOfCarry(DoubleValue value) {
            value.getClass();
            unrealPnlByCostOfCarry_ = value;

        }
        private void mergeUnrealPnlByCostOfCarry(DoubleValue value) {
            value.getClass();
            if (unrealPnlByCostOfCarry_ != null &&
                    unrealPnlByCostOfCarry_ != DoubleValue.getDefaultInstance()) {
                unrealPnlByCostOfCarry_ =
                        DoubleValue.newBuilder(unrealPnlByCostOfCarry_).mergeFrom(value).buildPartial();
            } else {
                unrealPnlByCostOfCarry_ = value;
            }

        }
        private void clearUnrealPnlByCostOfCarry() {  unrealPnlByCostOfCarry_ = null;

        }

        @Override
        public boolean hasRealizedPnl() {
            return realizedPnl_ != null;
        }
        @Override
        public DoubleValue getRealizedPnl() {
            return realizedPnl_ == null ? DoubleValue.getDefaultInstance() : realizedPnl_;
        }
        private void setRealizedPnl(DoubleValue value) {
            value.getClass();
            realizedPnl_ = value;

        }
        private void mergeRealizedPnl(DoubleValue value) {
            value.getClass();
            if (realizedPnl_ != null &&
                    realizedPnl_ != DoubleValue.getDefaultInstance()) {
                realizedPnl_ =
                        DoubleValue.newBuilder(realizedPnl_).mergeFrom(value).buildPartial();
            } else {
                realizedPnl_ = value;
            }

        }
        private void clearRealizedPnl() {  realizedPnl_ = null;

        }

        @Override
        public boolean hasRealizedPnlByAverage() {
            return realizedPnlByAverage_ != null;
        }
        @Override
        public DoubleValue getRealizedPnlByAverage() {
            return realizedPnlByAverage_ == null ? DoubleValue.getDefaultInstance() : realizedPnlByAverage_;
        }
        private void setRealizedPnlByAverage(DoubleValue value) {
            value.getClass();
            realizedPnlByAverage_ = value;

        }
        private void mergeRealizedPnlByAverage(DoubleValue value) {
            value.getClass();
            if (realizedPnlByAverage_ != null &&
                    realizedPnlByAverage_ != DoubleValue.getDefaultInstance()) {
                realizedPnlByAverage_ =
                        DoubleValue.newBuilder(realizedPnlByAverage_).mergeFrom(value).buildPartial();
            } else {
                realizedPnlByAverage_ = value;
            }

        }
        private void clearRealizedPnlByAverage() {  realizedPnlByAverage_ = null;

        }

        @Override
        public boolean hasPositionPnl() {
            return positionPnl_ != null;
        }
        @Override
        public DoubleValue getPositionPnl() {
            return positionPnl_ == null ? DoubleValue.getDefaultInstance() : positionPnl_;
        }
        private void setPositionPnl(DoubleValue value) {
            value.getClass();
            positionPnl_ = value;

        }
        private void mergePositionPnl(DoubleValue value) {
            value.getClass();
            if (positionPnl_ != null &&
                    positionPnl_ != DoubleValue.getDefaultInstance()) {
                positionPnl_ =
                        DoubleValue.newBuilder(positionPnl_).mergeFrom(value).buildPartial();
            } else {
                positionPnl_ = value;
            }

        }
        private void clearPositionPnl() {  positionPnl_ = null;

        }

        @Override
        public boolean hasTodayPnl() {
            return todayPnl_ != null;
        }
        @Override
        public DoubleValue getTodayPnl() {
            return todayPnl_ == null ? DoubleValue.getDefaultInstance() : todayPnl_;
        }
        private void setTodayPnl(DoubleValue value) {
            value.getClass();
            todayPnl_ = value;

        }
        private void mergeTodayPnl(DoubleValue value) {
            value.getClass();
            if (todayPnl_ != null &&
                    todayPnl_ != DoubleValue.getDefaultInstance()) {
                todayPnl_ =
                        DoubleValue.newBuilder(todayPnl_).mergeFrom(value).buildPartial();
            } else {
                todayPnl_ = value;
            }

        }
        private void clearTodayPnl() {  todayPnl_ = null;

        }

        @Override
        public boolean hasUnrealPnlPercent() {
            return unrealPnlPercent_ != null;
        }
        @Override
        public DoubleValue getUnrealPnlPercent() {
            return unrealPnlPercent_ == null ? DoubleValue.getDefaultInstance() : unrealPnlPercent_;
        }
        private void setUnrealPnlPercent(DoubleValue value) {
            value.getClass();
            unrealPnlPercent_ = value;

        }
        private void mergeUnrealPnlPercent(DoubleValue value) {
            value.getClass();
            if (unrealPnlPercent_ != null &&
                    unrealPnlPercent_ != DoubleValue.getDefaultInstance()) {
                unrealPnlPercent_ =
                        DoubleValue.newBuilder(unrealPnlPercent_).mergeFrom(value).buildPartial();
            } else {
                unrealPnlPercent_ = value;
            }

        }
        private void clearUnrealPnlPercent() {  unrealPnlPercent_ = null;

        }

        @Override
        public boolean hasUnrealPnlPercentByAverage() {
            return unrealPnlPercentByAverage_ != null;
        }
        @Override
        public DoubleValue getUnrealPnlPercentByAverage() {
            return unrealPnlPercentByAverage_ == null ? DoubleValue.getDefaultInstance() : unrealPnlPercentByAverage_;
        }
        private void setUnrealPnlPercentByAverage(DoubleValue value) {
            value.getClass();
            unrealPnlPercentByAverage_ = value;

        }
        private void mergeUnrealPnlPercentByAverage(DoubleValue value) {
            value.getClass();
            if (unrealPnlPercentByAverage_ != null &&
                    unrealPnlPercentByAverage_ != DoubleValue.getDefaultInstance()) {
                unrealPnlPercentByAverage_ =
                        DoubleValue.newBuilder(unrealPnlPercentByAverage_).mergeFrom(value).buildPartial();
            } else {
                unrealPnlPercentByAverage_ = value;
            }

        }
        private void clearUnrealPnlPercentByAverage() {  unrealPnlPercentByAverage_ = null;

        }

        @Override
        public boolean hasUnrealPnlPercentByCostOfCarry() {
            return unrealPnlPercentByCostOfCarry_ != null;
        }
        @Override
        public DoubleValue getUnrealPnlPercentByCostOfCarry() {
            return unrealPnlPercentByCostOfCarry_ == null ? DoubleValue.getDefaultInstance() : unrealPnlPercentByCostOfCarry_;
        }
        private void setUnrealPnlPercentByCostOfCarry(DoubleValue value) {
            value.getClass();
            unrealPnlPercentByCostOfCarry_ = value;

        }
        private void mergeUnrealPnlPercentByCostOfCarry(DoubleValue value) {
            value.getClass();
            if (unrealPnlPercentByCostOfCarry_ != null &&
                    unrealPnlPercentByCostOfCarry_ != DoubleValue.getDefaultInstance()) {
                unrealPnlPercentByCostOfCarry_ =
                        DoubleValue.newBuilder(unrealPnlPercentByCostOfCarry_).mergeFrom(value).buildPartial();
            } else {
                unrealPnlPercentByCostOfCarry_ = value;
            }

        }
        private void clearUnrealPnlPercentByCostOfCarry() {  unrealPnlPercentByCostOfCarry_ = null;

        }


        @Override
        public boolean hasPositionPnlPercent() {
            return positionPnlPercent_ != null;
        }
        @Override
        public DoubleValue getPositionPnlPercent() {
            return positionPnlPercent_ == null ? DoubleValue.getDefaultInstance() : positionPnlPercent_;
        }
        private void setPositionPnlPercent(DoubleValue value) {
            value.getClass();
            positionPnlPercent_ = value;

        }
        private void mergePositionPnlPercent(DoubleValue value) {
            value.getClass();
            if (positionPnlPercent_ != null &&
                    positionPnlPercent_ != DoubleValue.getDefaultInstance()) {
                positionPnlPercent_ =
                        DoubleValue.newBuilder(positionPnlPercent_).mergeFrom(value).buildPartial();
            } else {
                positionPnlPercent_ = value;
            }

        }
        private void clearPositionPnlPercent() {  positionPnlPercent_ = null;

        }





        public static ComboModePosition parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ComboModePosition parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ComboModePosition parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ComboModePosition parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ComboModePosition parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ComboModePosition parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ComboModePosition parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ComboModePosition parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ComboModePosition parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ComboModePosition parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ComboModePosition parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ComboModePosition parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ComboModePosition.Builder newBuilder() {
            return (ComboModePosition.Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static ComboModePosition.Builder newBuilder(ComboModePosition prototype) {
            return (ComboModePosition.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ComboModePosition, ComboModePosition.Builder> implements
                ComboModePositionOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public long getContractId() {
                return instance.getContractId();
            }
            public ComboModePosition.Builder setContractId(long value) {
                copyOnWrite();
                instance.setContractId(value);
                return this;
            }
            public ComboModePosition.Builder clearContractId() {
                copyOnWrite();
                instance.clearContractId();
                return this;
            }

            @Override
            public String getSymbol() {
                return instance.getSymbol();
            }
            @Override
            public com.google.protobuf.ByteString
            getSymbolBytes() {
                return instance.getSymbolBytes();
            }
            public ComboModePosition.Builder setSymbol(
                    String value) {
                copyOnWrite();
                instance.setSymbol(value);
                return this;
            }
            public ComboModePosition.Builder clearSymbol() {
                copyOnWrite();
                instance.clearSymbol();
                return this;
            }
            public ComboModePosition.Builder setSymbolBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSymbolBytes(value);
                return this;
            }

            @Override
            public String getSecType() {
                return instance.getSecType();
            }
            @Override
            public com.google.protobuf.ByteString
            getSecTypeBytes() {
                return instance.getSecTypeBytes();
            }
            public ComboModePosition.Builder setSecType(
                    String value) {
                copyOnWrite();
                instance.setSecType(value);
                return this;
            }
            public ComboModePosition.Builder clearSecType() {
                copyOnWrite();
                instance.clearSecType();
                return this;
            }
            public ComboModePosition.Builder setSecTypeBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSecTypeBytes(value);
                return this;
            }

            @Override
            public boolean hasExpiry() {
                return instance.hasExpiry();
            }
            @Override
            public StringValue getExpiry() {
                return instance.getExpiry();
            }
            public ComboModePosition.Builder setExpiry(StringValue value) {
                copyOnWrite();
                instance.setExpiry(value);
                return this;
            }
            public ComboModePosition.Builder setExpiry(
                    StringValue.Builder builderForValue) {
                copyOnWrite();
                instance.setExpiry(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeExpiry(StringValue value) {
                copyOnWrite();
                instance.mergeExpiry(value);
                return this;
            }
            public ComboModePosition.Builder clearExpiry() {  copyOnWrite();
                instance.clearExpiry();
                return this;
            }

            @Override
            public boolean hasRight() {
                return instance.hasRight();
            }
            @Override
            public StringValue getRight() {
                return instance.getRight();
            }
            public ComboModePosition.Builder setRight(StringValue value) {
                copyOnWrite();
                instance.setRight(value);
                return this;
            }
            public ComboModePosition.Builder setRight(
                    StringValue.Builder builderForValue) {
                copyOnWrite();
                instance.setRight(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeRight(StringValue value) {
                copyOnWrite();
                instance.mergeRight(value);
                return this;
            }
            public ComboModePosition.Builder clearRight() {  copyOnWrite();
                instance.clearRight();
                return this;
            }

            @Override
            public boolean hasStrike() {
                return instance.hasStrike();
            }
            @Override
            public StringValue getStrike() {
                return instance.getStrike();
            }
            public ComboModePosition.Builder setStrike(StringValue value) {
                copyOnWrite();
                instance.setStrike(value);
                return this;
            }
            public ComboModePosition.Builder setStrike(
                    StringValue.Builder builderForValue) {
                copyOnWrite();
                instance.setStrike(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeStrike(StringValue value) {
                copyOnWrite();
                instance.mergeStrike(value);
                return this;
            }
            public ComboModePosition.Builder clearStrike() {  copyOnWrite();
                instance.clearStrike();
                return this;
            }

            @Override
            public double getMultiplier() {
                return instance.getMultiplier();
            }
            public ComboModePosition.Builder setMultiplier(double value) {
                copyOnWrite();
                instance.setMultiplier(value);
                return this;
            }
            public ComboModePosition.Builder clearMultiplier() {
                copyOnWrite();
                instance.clearMultiplier();
                return this;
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
            public ComboModePosition.Builder setMarket(
                    String value) {
                copyOnWrite();
                instance.setMarket(value);
                return this;
            }
            public ComboModePosition.Builder clearMarket() {
                copyOnWrite();
                instance.clearMarket();
                return this;
            }
            public ComboModePosition.Builder setMarketBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setMarketBytes(value);
                return this;
            }

            @Override
            public String getCurrency() {
                return instance.getCurrency();
            }
            @Override
            public com.google.protobuf.ByteString
            getCurrencyBytes() {
                return instance.getCurrencyBytes();
            }
            public ComboModePosition.Builder setCurrency(
                    String value) {
                copyOnWrite();
                instance.setCurrency(value);
                return this;
            }
            public ComboModePosition.Builder clearCurrency() {
                copyOnWrite();
                instance.clearCurrency();
                return this;
            }
            public ComboModePosition.Builder setCurrencyBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setCurrencyBytes(value);
                return this;
            }

            @Override
            public boolean hasUnderlyingSymbol() {
                return instance.hasUnderlyingSymbol();
            }
            @Override
            public StringValue getUnderlyingSymbol() {
                return instance.getUnderlyingSymbol();
            }
            public ComboModePosition.Builder setUnderlyingSymbol(StringValue value) {
                copyOnWrite();
                instance.setUnderlyingSymbol(value);
                return this;
            }
            public ComboModePosition.Builder setUnderlyingSymbol(
                    StringValue.Builder builderForValue) {
                copyOnWrite();
                instance.setUnderlyingSymbol(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeUnderlyingSymbol(StringValue value) {
                copyOnWrite();
                instance.mergeUnderlyingSymbol(value);
                return this;
            }
            public ComboModePosition.Builder clearUnderlyingSymbol() {  copyOnWrite();
                instance.clearUnderlyingSymbol();
                return this;
            }

            @Override
            public boolean hasLatestPrice() {
                return instance.hasLatestPrice();
            }
            @Override
            public DoubleValue getLatestPrice() {
                return instance.getLatestPrice();
            }
            public ComboModePosition.Builder setLatestPrice(DoubleValue value) {
                copyOnWrite();
                instance.setLatestPrice(value);
                return this;
            }
            public ComboModePosition.Builder setLatestPrice(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setLatestPrice(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeLatestPrice(DoubleValue value) {
                copyOnWrite();
                instance.mergeLatestPrice(value);
                return this;
            }
            public ComboModePosition.Builder clearLatestPrice() {  copyOnWrite();
                instance.clearLatestPrice();
                return this;
            }

            @Override
            public boolean hasLastClosePrice() {
                return instance.hasLastClosePrice();
            }
            @Override
            public DoubleValue getLastClosePrice() {
                return instance.getLastClosePrice();
            }
            public ComboModePosition.Builder setLastClosePrice(DoubleValue value) {
                copyOnWrite();
                instance.setLastClosePrice(value);
                return this;
            }
            public ComboModePosition.Builder setLastClosePrice(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setLastClosePrice(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeLastClosePrice(DoubleValue value) {
                copyOnWrite();
                instance.mergeLastClosePrice(value);
                return this;
            }
            public ComboModePosition.Builder clearLastClosePrice() {  copyOnWrite();
                instance.clearLastClosePrice();
                return this;
            }

            @Override
            public long getPosition() {
                return instance.getPosition();
            }
            public ComboModePosition.Builder setPosition(long value) {
                copyOnWrite();
                instance.setPosition(value);
                return this;
            }
            public ComboModePosition.Builder clearPosition() {
                copyOnWrite();
                instance.clearPosition();
                return this;
            }

            @Override
            public int getPositionScale() {
                return instance.getPositionScale();
            }
            public ComboModePosition.Builder setPositionScale(int value) {
                copyOnWrite();
                instance.setPositionScale(value);
                return this;
            }
            public ComboModePosition.Builder clearPositionScale() {
                copyOnWrite();
                instance.clearPositionScale();
                return this;
            }

            @Override
            public boolean hasMarketValue() {
                return instance.hasMarketValue();
            }
            @Override
            public DoubleValue getMarketValue() {
                return instance.getMarketValue();
            }
            public ComboModePosition.Builder setMarketValue(DoubleValue value) {
                copyOnWrite();
                instance.setMarketValue(value);
                return this;
            }
            public ComboModePosition.Builder setMarketValue(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setMarketValue(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeMarketValue(DoubleValue value) {
                copyOnWrite();
                instance.mergeMarketValue(value);
                return this;
            }
            public ComboModePosition.Builder clearMarketValue() {  copyOnWrite();
                instance.clearMarketValue();
                return this;
            }

            @Override
            public double getAverageCost() {
                return instance.getAverageCost();
            }
            public ComboModePosition.Builder setAverageCost(double value) {
                copyOnWrite();
                instance.setAverageCost(value);
                return this;
            }
            public ComboModePosition.Builder clearAverageCost() {
                copyOnWrite();
                instance.clearAverageCost();
                return this;
            }

            @Override
            public double getAverageCostByAverage() {
                return instance.getAverageCostByAverage();
            }
            public ComboModePosition.Builder setAverageCostByAverage(double value) {
                copyOnWrite();
                instance.setAverageCostByAverage(value);
                return this;
            }
            public ComboModePosition.Builder clearAverageCostByAverage() {
                copyOnWrite();
                instance.clearAverageCostByAverage();
                return this;
            }

            @Override
            public boolean hasAverageCostOfCarry() {
                return instance.hasAverageCostOfCarry();
            }
            @Override
            public DoubleValue getAverageCostOfCarry() {
                return instance.getAverageCostOfCarry();
            }
            public ComboModePosition.Builder setAverageCostOfCarry(DoubleValue value) {
                copyOnWrite();
                instance.setAverageCostOfCarry(value);
                return this;
            }
            public ComboModePosition.Builder setAverageCostOfCarry(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setAverageCostOfCarry(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeAverageCostOfCarry(DoubleValue value) {
                copyOnWrite();
                instance.mergeAverageCostOfCarry(value);
                return this;
            }
            public ComboModePosition.Builder clearAverageCostOfCarry() {  copyOnWrite();
                instance.clearAverageCostOfCarry();
                return this;
            }

            @Override
            public boolean hasUnrealPnl() {
                return instance.hasUnrealPnl();
            }
            @Override
            public DoubleValue getUnrealPnl() {
                return instance.getUnrealPnl();
            }
            public ComboModePosition.Builder setUnrealPnl(DoubleValue value) {
                copyOnWrite();
                instance.setUnrealPnl(value);
                return this;
            }
            public ComboModePosition.Builder setUnrealPnl(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setUnrealPnl(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeUnrealPnl(DoubleValue value) {
                copyOnWrite();
                instance.mergeUnrealPnl(value);
                return this;
            }
            public ComboModePosition.Builder clearUnrealPnl() {  copyOnWrite();
                instance.clearUnrealPnl();
                return this;
            }

            @Override
            public boolean hasUnrealPnlByAverage() {
                return instance.hasUnrealPnlByAverage();
            }
            @Override
            public DoubleValue getUnrealPnlByAverage() {
                return instance.getUnrealPnlByAverage();
            }
            public ComboModePosition.Builder setUnrealPnlByAverage(DoubleValue value) {
                copyOnWrite();
                instance.setUnrealPnlByAverage(value);
                return this;
            }
            public ComboModePosition.Builder setUnrealPnlByAverage(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setUnrealPnlByAverage(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeUnrealPnlByAverage(DoubleValue value) {
                copyOnWrite();
                instance.mergeUnrealPnlByAverage(value);
                return this;
            }
            public ComboModePosition.Builder clearUnrealPnlByAverage() {  copyOnWrite();
                instance.clearUnrealPnlByAverage();
                return this;
            }

            @Override
            public boolean hasUnrealPnlByCostOfCarry() {
                return instance.hasUnrealPnlByCostOfCarry();
            }
            @Override
            public DoubleValue getUnrealPnlByCostOfCarry() {
                return instance.getUnrealPnlByCostOfCarry();
            }
            public ComboModePosition.Builder setUnrealPnlByCostOfCarry(DoubleValue value) {
                copyOnWrite();
                instance.setUnrealPnlByCostOfCarry(value);
                return this;
            }
            public ComboModePosition.Builder setUnrealPnlByCostOfCarry(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setUnrealPnlByCostOfCarry(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeUnrealPnlByCostOfCarry(DoubleValue value) {
                copyOnWrite();
                instance.mergeUnrealPnlByCostOfCarry(value);
                return this;
            }
            public ComboModePosition.Builder clearUnrealPnlByCostOfCarry() {  copyOnWrite();
                instance.clearUnrealPnlByCostOfCarry();
                return this;
            }

            @Override
            public boolean hasRealizedPnl() {
                return instance.hasRealizedPnl();
            }
            @Override
            public DoubleValue getRealizedPnl() {
                return instance.getRealizedPnl();
            }
            public ComboModePosition.Builder setRealizedPnl(DoubleValue value) {
                copyOnWrite();
                instance.setRealizedPnl(value);
                return this;
            }
            public ComboModePosition.Builder setRealizedPnl(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setRealizedPnl(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeRealizedPnl(DoubleValue value) {
                copyOnWrite();
                instance.mergeRealizedPnl(value);
                return this;
            }
            public ComboModePosition.Builder clearRealizedPnl() {  copyOnWrite();
                instance.clearRealizedPnl();
                return this;
            }

            @Override
            public boolean hasRealizedPnlByAverage() {
                return instance.hasRealizedPnlByAverage();
            }
            @Override
            public DoubleValue getRealizedPnlByAverage() {
                return instance.getRealizedPnlByAverage();
            }
            public ComboModePosition.Builder setRealizedPnlByAverage(DoubleValue value) {
                copyOnWrite();
                instance.setRealizedPnlByAverage(value);
                return this;
            }
            public ComboModePosition.Builder setRealizedPnlByAverage(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setRealizedPnlByAverage(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeRealizedPnlByAverage(DoubleValue value) {
                copyOnWrite();
                instance.mergeRealizedPnlByAverage(value);
                return this;
            }
            public ComboModePosition.Builder clearRealizedPnlByAverage() {  copyOnWrite();
                instance.clearRealizedPnlByAverage();
                return this;
            }

            @Override
            public boolean hasPositionPnl() {
                return instance.hasPositionPnl();
            }
            @Override
            public DoubleValue getPositionPnl() {
                return instance.getPositionPnl();
            }
            public ComboModePosition.Builder setPositionPnl(DoubleValue value) {
                copyOnWrite();
                instance.setPositionPnl(value);
                return this;
            }
            public ComboModePosition.Builder setPositionPnl(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setPositionPnl(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergePositionPnl(DoubleValue value) {
                copyOnWrite();
                instance.mergePositionPnl(value);
                return this;
            }
            public ComboModePosition.Builder clearPositionPnl() {  copyOnWrite();
                instance.clearPositionPnl();
                return this;
            }

            @Override
            public boolean hasTodayPnl() {
                return instance.hasTodayPnl();
            }
            @Override
            public DoubleValue getTodayPnl() {
                return instance.getTodayPnl();
            }
            public ComboModePosition.Builder setTodayPnl(DoubleValue value) {
                copyOnWrite();
                instance.setTodayPnl(value);
                return this;
            }
            public ComboModePosition.Builder setTodayPnl(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setTodayPnl(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeTodayPnl(DoubleValue value) {
                copyOnWrite();
                instance.mergeTodayPnl(value);
                return this;
            }
            public ComboModePosition.Builder clearTodayPnl() {  copyOnWrite();
                instance.clearTodayPnl();
                return this;
            }

            @Override
            public boolean hasUnrealPnlPercent() {
                return instance.hasUnrealPnlPercent();
            }
            @Override
            public DoubleValue getUnrealPnlPercent() {
                return instance.getUnrealPnlPercent();
            }
            public ComboModePosition.Builder setUnrealPnlPercent(DoubleValue value) {
                copyOnWrite();
                instance.setUnrealPnlPercent(value);
                return this;
            }
            public ComboModePosition.Builder setUnrealPnlPercent(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setUnrealPnlPercent(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeUnrealPnlPercent(DoubleValue value) {
                copyOnWrite();
                instance.mergeUnrealPnlPercent(value);
                return this;
            }
            public ComboModePosition.Builder clearUnrealPnlPercent() {  copyOnWrite();
                instance.clearUnrealPnlPercent();
                return this;
            }

            @Override
            public boolean hasUnrealPnlPercentByAverage() {
                return instance.hasUnrealPnlPercentByAverage();
            }
            @Override
            public DoubleValue getUnrealPnlPercentByAverage() {
                return instance.getUnrealPnlPercentByAverage();
            }
            public ComboModePosition.Builder setUnrealPnlPercentByAverage(DoubleValue value) {
                copyOnWrite();
                instance.setUnrealPnlPercentByAverage(value);
                return this;
            }
            public ComboModePosition.Builder setUnrealPnlPercentByAverage(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setUnrealPnlPercentByAverage(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeUnrealPnlPercentByAverage(DoubleValue value) {
                copyOnWrite();
                instance.mergeUnrealPnlPercentByAverage(value);
                return this;
            }
            public ComboModePosition.Builder clearUnrealPnlPercentByAverage() {  copyOnWrite();
                instance.clearUnrealPnlPercentByAverage();
                return this;
            }

            @Override
            public boolean hasUnrealPnlPercentByCostOfCarry() {
                return instance.hasUnrealPnlPercentByCostOfCarry();
            }
            @Override
            public DoubleValue getUnrealPnlPercentByCostOfCarry() {
                return instance.getUnrealPnlPercentByCostOfCarry();
            }
            public ComboModePosition.Builder setUnrealPnlPercentByCostOfCarry(DoubleValue value) {
                copyOnWrite();
                instance.setUnrealPnlPercentByCostOfCarry(value);
                return this;
            }
            public ComboModePosition.Builder setUnrealPnlPercentByCostOfCarry(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setUnrealPnlPercentByCostOfCarry(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergeUnrealPnlPercentByCostOfCarry(DoubleValue value) {
                copyOnWrite();
                instance.mergeUnrealPnlPercentByCostOfCarry(value);
                return this;
            }
            public ComboModePosition.Builder clearUnrealPnlPercentByCostOfCarry() {  copyOnWrite();
                instance.clearUnrealPnlPercentByCostOfCarry();
                return this;
            }

            @Override
            public boolean hasPositionPnlPercent() {
                return instance.hasPositionPnlPercent();
            }
            @Override
            public DoubleValue getPositionPnlPercent() {
                return instance.getPositionPnlPercent();
            }
            public ComboModePosition.Builder setPositionPnlPercent(DoubleValue value) {
                copyOnWrite();
                instance.setPositionPnlPercent(value);
                return this;
            }
            public ComboModePosition.Builder setPositionPnlPercent(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setPositionPnlPercent(builderForValue.build());
                return this;
            }
            public ComboModePosition.Builder mergePositionPnlPercent(DoubleValue value) {
                copyOnWrite();
                instance.mergePositionPnlPercent(value);
                return this;
            }
            public ComboModePosition.Builder clearPositionPnlPercent() {  copyOnWrite();
                instance.clearPositionPnlPercent();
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
                    return new ComboModePosition();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "contractId_",
                            "symbol_",
                            "secType_",
                            "expiry_",
                            "right_",
                            "strike_",
                            "multiplier_",
                            "market_",
                            "currency_",
                            "underlyingSymbol_",
                            "latestPrice_",
                            "lastClosePrice_",
                            "position_",
                            "positionScale_",
                            "marketValue_",
                            "averageCost_",
                            "averageCostByAverage_",
                            "averageCostOfCarry_",
                            "unrealPnl_",
                            "unrealPnlByAverage_",
                            "unrealPnlByCostOfCarry_",
                            "realizedPnl_",
                            "realizedPnlByAverage_",
                            "positionPnl_",
                            "todayPnl_",
                            "unrealPnlPercent_",
                            "unrealPnlPercentByAverage_",
                            "unrealPnlPercentByCostOfCarry_",
                            "positionPnlPercent_",
                    };
                    String info =
                            "\u0000\u001d\u0000\u0000\u0001\"\u001d\u0000\u0000\u0000\u0001\u0002\u0002\u0208\u0003"
                            + "\u0208\u0004\t\u0005\t\u0006\t\u0007\u0000\b\u0208\t\u0208\n\t\u000b\t\f\t"
                            + "\r\u0002\u000e\u0004\u000f\t\u0011\u0000\u0012\u0000\u0013\t\u0014\t\u0015\t"
                            + "\u0016\t\u0017\t\u0018\t\u0019\t\u001a\t\u001d\t\u001e\t\u001f\t\"\t";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<ComboModePosition> parser = PARSER;
                    if (parser == null) {
                        synchronized (ComboModePosition.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<ComboModePosition>(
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


        private static final ComboModePosition DEFAULT_INSTANCE;
        static {
            ComboModePosition defaultInstance = new ComboModePosition();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ComboModePosition.class, defaultInstance);
        }

        public static ComboModePosition getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ComboModePosition> PARSER;

        public static com.google.protobuf.Parser<ComboModePosition> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PushedComplexPosition();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "contractId_",
                        "symbol_",
                        "secType_",
                        "expiry_",
                        "right_",
                        "strike_",
                        "multiplier_",
                        "market_",
                        "currency_",
                        "underlyingSymbol_",
                        "latestPrice_",
                        "lastClosePrice_",
                        "position_",
                        "positionScale_",
                        "marketValue_",
                        "averageCost_",
                        "averageCostByAverage_",
                        "averageCostOfCarry_",
                        "unrealPnl_",
                        "unrealPnlByAverage_",
                        "unrealPnlByCostOfCarry_",
                        "realizedPnl_",
                        "realizedPnlByAverage_",
                        "positionPnl_",
                        "todayPnl_",
                        "isOdd_",
                        "yesterdayPnl_",
                        "comboTypeMap_",
                        ComboTypeMapDefaultEntryHolder.defaultEntry,
                        "legPositions_",
                        ComboModePosition.class,
                        "positionKey_",
                        "mmValue_",
                        "mmPercent_",
                        "unrealPnlPercent_",
                        "unrealPnlPercentByAverage_",
                        "unrealPnlPercentByCostOfCarry_",
                        "accruedInterest_",
                        "positionPnlPercent_",
                };
                String info =
                        "\u0000%\u0000\u0000\u0001+%\u0001\u0001\u0000\u0001\u0002\u0002\u0208\u0003\u0208"
                        + "\u0004\t\u0005\t\u0006\t\u0007\u0000\b\u0208\t\u0208\n\t\u000b\t\f\t\r\u0002"
                        + "\u000e\u0004\u000f\t\u0011\u0000\u0012\u0000\u0013\t\u0014\t\u0015\t\u0016\t"
                        + "\u0017\t\u0018\t\u0019\t\u001a\t\u001c\t\u001d\t\u001f2 \u001b!\u0208\"\t#"
                        + "\t$\t%\t&\t*\t+\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<PushedComplexPosition> parser = PARSER;
                if (parser == null) {
                    synchronized (PushedComplexPosition.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PushedComplexPosition>(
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


    private static final PushedComplexPosition DEFAULT_INSTANCE;
    static {
        PushedComplexPosition defaultInstance = new PushedComplexPosition();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                PushedComplexPosition.class, defaultInstance);
    }

    public static PushedComplexPosition getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PushedComplexPosition> PARSER;

    public static com.google.protobuf.Parser<PushedComplexPosition> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
    private static final class ComboTypeMapDefaultEntryHolder {
        static final MapEntryLite<
                String, String> defaultEntry =
                MapEntryLite
                        .<String, String>newDefaultInstance(
                                com.google.protobuf.WireFormat.FieldType.STRING,
                                "",
                                com.google.protobuf.WireFormat.FieldType.STRING,
                                "");
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    PushedComplexPosition, PushedComplexPosition.Builder> implements
            PushedComplexPositionOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public long getContractId() {
            return instance.getContractId();
        }
        public PushedComplexPosition.Builder setContractId(long value) {
            copyOnWrite();
            instance.setContractId(value);
            return this;
        }
        public PushedComplexPosition.Builder clearContractId() {
            copyOnWrite();
            instance.clearContractId();
            return this;
        }

        @Override
        public String getSymbol() {
            return instance.getSymbol();
        }
        @Override
        public com.google.protobuf.ByteString
        getSymbolBytes() {
            return instance.getSymbolBytes();
        }
        public PushedComplexPosition.Builder setSymbol(
                String value) {
            copyOnWrite();
            instance.setSymbol(value);
            return this;
        }
        public PushedComplexPosition.Builder clearSymbol() {
            copyOnWrite();
            instance.clearSymbol();
            return this;
        }
        public PushedComplexPosition.Builder setSymbolBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSymbolBytes(value);
            return this;
        }

        @Override
        public String getSecType() {
            return instance.getSecType();
        }
        @Override
        public com.google.protobuf.ByteString
        getSecTypeBytes() {
            return instance.getSecTypeBytes();
        }
        public PushedComplexPosition.Builder setSecType(
                String value) {
            copyOnWrite();
            instance.setSecType(value);
            return this;
        }
        public PushedComplexPosition.Builder clearSecType() {
            copyOnWrite();
            instance.clearSecType();
            return this;
        }
        public PushedComplexPosition.Builder setSecTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSecTypeBytes(value);
            return this;
        }

        @Override
        public boolean hasExpiry() {
            return instance.hasExpiry();
        }
        @Override
        public StringValue getExpiry() {
            return instance.getExpiry();
        }
        public PushedComplexPosition.Builder setExpiry(StringValue value) {
            copyOnWrite();
            instance.setExpiry(value);
            return this;
        }
        public PushedComplexPosition.Builder setExpiry(
                StringValue.Builder builderForValue) {
            copyOnWrite();
            instance.setExpiry(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeExpiry(StringValue value) {
            copyOnWrite();
            instance.mergeExpiry(value);
            return this;
        }
        public PushedComplexPosition.Builder clearExpiry() {  copyOnWrite();
            instance.clearExpiry();
            return this;
        }

        @Override
        public boolean hasRight() {
            return instance.hasRight();
        }
        @Override
        public StringValue getRight() {
            return instance.getRight();
        }
        public PushedComplexPosition.Builder setRight(StringValue value) {
            copyOnWrite();
            instance.setRight(value);
            return this;
        }
        public PushedComplexPosition.Builder setRight(
                StringValue.Builder builderForValue) {
            copyOnWrite();
            instance.setRight(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeRight(StringValue value) {
            copyOnWrite();
            instance.mergeRight(value);
            return this;
        }
        public PushedComplexPosition.Builder clearRight() {  copyOnWrite();
            instance.clearRight();
            return this;
        }

        @Override
        public boolean hasStrike() {
            return instance.hasStrike();
        }
        @Override
        public StringValue getStrike() {
            return instance.getStrike();
        }
        public PushedComplexPosition.Builder setStrike(StringValue value) {
            copyOnWrite();
            instance.setStrike(value);
            return this;
        }
        public PushedComplexPosition.Builder setStrike(
                StringValue.Builder builderForValue) {
            copyOnWrite();
            instance.setStrike(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeStrike(StringValue value) {
            copyOnWrite();
            instance.mergeStrike(value);
            return this;
        }
        public PushedComplexPosition.Builder clearStrike() {  copyOnWrite();
            instance.clearStrike();
            return this;
        }

        @Override
        public double getMultiplier() {
            return instance.getMultiplier();
        }
        public PushedComplexPosition.Builder setMultiplier(double value) {
            copyOnWrite();
            instance.setMultiplier(value);
            return this;
        }
        public PushedComplexPosition.Builder clearMultiplier() {
            copyOnWrite();
            instance.clearMultiplier();
            return this;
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
        public PushedComplexPosition.Builder setMarket(
                String value) {
            copyOnWrite();
            instance.setMarket(value);
            return this;
        }
        public PushedComplexPosition.Builder clearMarket() {
            copyOnWrite();
            instance.clearMarket();
            return this;
        }
        public PushedComplexPosition.Builder setMarketBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMarketBytes(value);
            return this;
        }

        @Override
        public String getCurrency() {
            return instance.getCurrency();
        }
        @Override
        public com.google.protobuf.ByteString
        getCurrencyBytes() {
            return instance.getCurrencyBytes();
        }
        public PushedComplexPosition.Builder setCurrency(
                String value) {
            copyOnWrite();
            instance.setCurrency(value);
            return this;
        }
        public PushedComplexPosition.Builder clearCurrency() {
            copyOnWrite();
            instance.clearCurrency();
            return this;
        }
        public PushedComplexPosition.Builder setCurrencyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCurrencyBytes(value);
            return this;
        }

        @Override
        public boolean hasUnderlyingSymbol() {
            return instance.hasUnderlyingSymbol();
        }
        @Override
        public StringValue getUnderlyingSymbol() {
            return instance.getUnderlyingSymbol();
        }
        public PushedComplexPosition.Builder setUnderlyingSymbol(StringValue value) {
            copyOnWrite();
            instance.setUnderlyingSymbol(value);
            return this;
        }
        public PushedComplexPosition.Builder setUnderlyingSymbol(
                StringValue.Builder builderForValue) {
            copyOnWrite();
            instance.setUnderlyingSymbol(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeUnderlyingSymbol(StringValue value) {
            copyOnWrite();
            instance.mergeUnderlyingSymbol(value);
            return this;
        }
        public PushedComplexPosition.Builder clearUnderlyingSymbol() {  copyOnWrite();
            instance.clearUnderlyingSymbol();
            return this;
        }

        @Override
        public boolean hasLatestPrice() {
            return instance.hasLatestPrice();
        }
        @Override
        public DoubleValue getLatestPrice() {
            return instance.getLatestPrice();
        }
        public PushedComplexPosition.Builder setLatestPrice(DoubleValue value) {
            copyOnWrite();
            instance.setLatestPrice(value);
            return this;
        }
        public PushedComplexPosition.Builder setLatestPrice(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setLatestPrice(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeLatestPrice(DoubleValue value) {
            copyOnWrite();
            instance.mergeLatestPrice(value);
            return this;
        }
        public PushedComplexPosition.Builder clearLatestPrice() {  copyOnWrite();
            instance.clearLatestPrice();
            return this;
        }

        @Override
        public boolean hasLastClosePrice() {
            return instance.hasLastClosePrice();
        }
        @Override
        public DoubleValue getLastClosePrice() {
            return instance.getLastClosePrice();
        }
        public PushedComplexPosition.Builder setLastClosePrice(DoubleValue value) {
            copyOnWrite();
            instance.setLastClosePrice(value);
            return this;
        }
        public PushedComplexPosition.Builder setLastClosePrice(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setLastClosePrice(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeLastClosePrice(DoubleValue value) {
            copyOnWrite();
            instance.mergeLastClosePrice(value);
            return this;
        }
        public PushedComplexPosition.Builder clearLastClosePrice() {  copyOnWrite();
            instance.clearLastClosePrice();
            return this;
        }

        @Override
        public long getPosition() {
            return instance.getPosition();
        }
        public PushedComplexPosition.Builder setPosition(long value) {
            copyOnWrite();
            instance.setPosition(value);
            return this;
        }
        public PushedComplexPosition.Builder clearPosition() {
            copyOnWrite();
            instance.clearPosition();
            return this;
        }

        @Override
        public int getPositionScale() {
            return instance.getPositionScale();
        }
        public PushedComplexPosition.Builder setPositionScale(int value) {
            copyOnWrite();
            instance.setPositionScale(value);
            return this;
        }
        public PushedComplexPosition.Builder clearPositionScale() {
            copyOnWrite();
            instance.clearPositionScale();
            return this;
        }

        @Override
        public boolean hasMarketValue() {
            return instance.hasMarketValue();
        }
        @Override
        public DoubleValue getMarketValue() {
            return instance.getMarketValue();
        }
        public PushedComplexPosition.Builder setMarketValue(DoubleValue value) {
            copyOnWrite();
            instance.setMarketValue(value);
            return this;
        }
        public PushedComplexPosition.Builder setMarketValue(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setMarketValue(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeMarketValue(DoubleValue value) {
            copyOnWrite();
            instance.mergeMarketValue(value);
            return this;
        }
        public PushedComplexPosition.Builder clearMarketValue() {  copyOnWrite();
            instance.clearMarketValue();
            return this;
        }

        @Override
        public double getAverageCost() {
            return instance.getAverageCost();
        }
        public PushedComplexPosition.Builder setAverageCost(double value) {
            copyOnWrite();
            instance.setAverageCost(value);
            return this;
        }
        public PushedComplexPosition.Builder clearAverageCost() {
            copyOnWrite();
            instance.clearAverageCost();
            return this;
        }

        @Override
        public double getAverageCostByAverage() {
            return instance.getAverageCostByAverage();
        }
        public PushedComplexPosition.Builder setAverageCostByAverage(double value) {
            copyOnWrite();
            instance.setAverageCostByAverage(value);
            return this;
        }
        public PushedComplexPosition.Builder clearAverageCostByAverage() {
            copyOnWrite();
            instance.clearAverageCostByAverage();
            return this;
        }

        @Override
        public boolean hasAverageCostOfCarry() {
            return instance.hasAverageCostOfCarry();
        }
        @Override
        public DoubleValue getAverageCostOfCarry() {
            return instance.getAverageCostOfCarry();
        }
        public PushedComplexPosition.Builder setAverageCostOfCarry(DoubleValue value) {
            copyOnWrite();
            instance.setAverageCostOfCarry(value);
            return this;
        }
        public PushedComplexPosition.Builder setAverageCostOfCarry(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setAverageCostOfCarry(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeAverageCostOfCarry(DoubleValue value) {
            copyOnWrite();
            instance.mergeAverageCostOfCarry(value);
            return this;
        }
        public PushedComplexPosition.Builder clearAverageCostOfCarry() {  copyOnWrite();
            instance.clearAverageCostOfCarry();
            return this;
        }

        @Override
        public boolean hasUnrealPnl() {
            return instance.hasUnrealPnl();
        }
        @Override
        public DoubleValue getUnrealPnl() {
            return instance.getUnrealPnl();
        }
        public PushedComplexPosition.Builder setUnrealPnl(DoubleValue value) {
            copyOnWrite();
            instance.setUnrealPnl(value);
            return this;
        }
        public PushedComplexPosition.Builder setUnrealPnl(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setUnrealPnl(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeUnrealPnl(DoubleValue value) {
            copyOnWrite();
            instance.mergeUnrealPnl(value);
            return this;
        }
        public PushedComplexPosition.Builder clearUnrealPnl() {  copyOnWrite();
            instance.clearUnrealPnl();
            return this;
        }

        @Override
        public boolean hasUnrealPnlByAverage() {
            return instance.hasUnrealPnlByAverage();
        }
        @Override
        public DoubleValue getUnrealPnlByAverage() {
            return instance.getUnrealPnlByAverage();
        }
        public PushedComplexPosition.Builder setUnrealPnlByAverage(DoubleValue value) {
            copyOnWrite();
            instance.setUnrealPnlByAverage(value);
            return this;
        }
        public PushedComplexPosition.Builder setUnrealPnlByAverage(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setUnrealPnlByAverage(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeUnrealPnlByAverage(DoubleValue value) {
            copyOnWrite();
            instance.mergeUnrealPnlByAverage(value);
            return this;
        }
        public PushedComplexPosition.Builder clearUnrealPnlByAverage() {  copyOnWrite();
            instance.clearUnrealPnlByAverage();
            return this;
        }

        @Override
        public boolean hasUnrealPnlByCostOfCarry() {
            return instance.hasUnrealPnlByCostOfCarry();
        }
        @Override
        public DoubleValue getUnrealPnlByCostOfCarry() {
            return instance.getUnrealPnlByCostOfCarry();
        }
        public PushedComplexPosition.Builder setUnrealPnlByCostOfCarry(DoubleValue value) {
            copyOnWrite();
            instance.setUnrealPnlByCostOfCarry(value);
            return this;
        }
        public PushedComplexPosition.Builder setUnrealPnlByCostOfCarry(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setUnrealPnlByCostOfCarry(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeUnrealPnlByCostOfCarry(DoubleValue value) {
            copyOnWrite();
            instance.mergeUnrealPnlByCostOfCarry(value);
            return this;
        }
        public PushedComplexPosition.Builder clearUnrealPnlByCostOfCarry() {  copyOnWrite();
            instance.clearUnrealPnlByCostOfCarry();
            return this;
        }

        @Override
        public boolean hasRealizedPnl() {
            return instance.hasRealizedPnl();
        }
        @Override
        public DoubleValue getRealizedPnl() {
            return instance.getRealizedPnl();
        }
        public PushedComplexPosition.Builder setRealizedPnl(DoubleValue value) {
            copyOnWrite();
            instance.setRealizedPnl(value);
            return this;
        }
        public PushedComplexPosition.Builder setRealizedPnl(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setRealizedPnl(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeRealizedPnl(DoubleValue value) {
            copyOnWrite();
            instance.mergeRealizedPnl(value);
            return this;
        }
        public PushedComplexPosition.Builder clearRealizedPnl() {  copyOnWrite();
            instance.clearRealizedPnl();
            return this;
        }

        @Override
        public boolean hasRealizedPnlByAverage() {
            return instance.hasRealizedPnlByAverage();
        }
        @Override
        public DoubleValue getRealizedPnlByAverage() {
            return instance.getRealizedPnlByAverage();
        }
        public PushedComplexPosition.Builder setRealizedPnlByAverage(DoubleValue value) {
            copyOnWrite();
            instance.setRealizedPnlByAverage(value);
            return this;
        }
        public PushedComplexPosition.Builder setRealizedPnlByAverage(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setRealizedPnlByAverage(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeRealizedPnlByAverage(DoubleValue value) {
            copyOnWrite();
            instance.mergeRealizedPnlByAverage(value);
            return this;
        }
        public PushedComplexPosition.Builder clearRealizedPnlByAverage() {  copyOnWrite();
            instance.clearRealizedPnlByAverage();
            return this;
        }

        @Override
        public boolean hasPositionPnl() {
            return instance.hasPositionPnl();
        }
        @Override
        public DoubleValue getPositionPnl() {
            return instance.getPositionPnl();
        }
        public PushedComplexPosition.Builder setPositionPnl(DoubleValue value) {
            copyOnWrite();
            instance.setPositionPnl(value);
            return this;
        }
        public PushedComplexPosition.Builder setPositionPnl(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setPositionPnl(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergePositionPnl(DoubleValue value) {
            copyOnWrite();
            instance.mergePositionPnl(value);
            return this;
        }
        public PushedComplexPosition.Builder clearPositionPnl() {  copyOnWrite();
            instance.clearPositionPnl();
            return this;
        }

        @Override
        public boolean hasTodayPnl() {
            return instance.hasTodayPnl();
        }
        @Override
        public DoubleValue getTodayPnl() {
            return instance.getTodayPnl();
        }
        public PushedComplexPosition.Builder setTodayPnl(DoubleValue value) {
            copyOnWrite();
            instance.setTodayPnl(value);
            return this;
        }
        public PushedComplexPosition.Builder setTodayPnl(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setTodayPnl(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeTodayPnl(DoubleValue value) {
            copyOnWrite();
            instance.mergeTodayPnl(value);
            return this;
        }
        public PushedComplexPosition.Builder clearTodayPnl() {  copyOnWrite();
            instance.clearTodayPnl();
            return this;
        }

        @Override
        public boolean hasIsOdd() {
            return instance.hasIsOdd();
        }
        @Override
        public BoolValue getIsOdd() {
            return instance.getIsOdd();
        }
        public PushedComplexPosition.Builder setIsOdd(BoolValue value) {
            copyOnWrite();
            instance.setIsOdd(value);
            return this;
        }
        public PushedComplexPosition.Builder setIsOdd(
                BoolValue.Builder builderForValue) {
            copyOnWrite();
            instance.setIsOdd(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeIsOdd(BoolValue value) {
            copyOnWrite();
            instance.mergeIsOdd(value);
            return this;
        }
        public PushedComplexPosition.Builder clearIsOdd() {  copyOnWrite();
            instance.clearIsOdd();
            return this;
        }

        @Override
        public boolean hasYesterdayPnl() {
            return instance.hasYesterdayPnl();
        }
        @Override
        public DoubleValue getYesterdayPnl() {
            return instance.getYesterdayPnl();
        }
        public PushedComplexPosition.Builder setYesterdayPnl(DoubleValue value) {
            copyOnWrite();
            instance.setYesterdayPnl(value);
            return this;
        }
        public PushedComplexPosition.Builder setYesterdayPnl(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setYesterdayPnl(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeYesterdayPnl(DoubleValue value) {
            copyOnWrite();
            instance.mergeYesterdayPnl(value);
            return this;
        }
        public PushedComplexPosition.Builder clearYesterdayPnl() {  copyOnWrite();
            instance.clearYesterdayPnl();
            return this;
        }

        @Override
        public int getComboTypeMapCount() {
            return instance.getComboTypeMapMap().size();
        }
        @Override
        public boolean containsComboTypeMap(
                String key) {
            key.getClass();
            return instance.getComboTypeMapMap().containsKey(key);
        }
        public PushedComplexPosition.Builder clearComboTypeMap() {
            copyOnWrite();
            instance.getMutableComboTypeMapMap().clear();
            return this;
        }
        public PushedComplexPosition.Builder removeComboTypeMap(
                String key) {
            key.getClass();
            copyOnWrite();
            instance.getMutableComboTypeMapMap().remove(key);
            return this;
        }
        /**
         * Use {@link #getComboTypeMapMap()} instead.
         */
        @Override
        @Deprecated
        public Map<String, String> getComboTypeMap() {
            return getComboTypeMapMap();
        }
        @Override
        public Map<String, String> getComboTypeMapMap() {
            return java.util.Collections.unmodifiableMap(
                    instance.getComboTypeMapMap());
        }
        @Override
        public String getComboTypeMapOrDefault(
                String key,
                String defaultValue) {
            key.getClass();
            Map<String, String> map =
                    instance.getComboTypeMapMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        @Override
        public String getComboTypeMapOrThrow(
                String key) {
            key.getClass();
            Map<String, String> map =
                    instance.getComboTypeMapMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }
        public PushedComplexPosition.Builder putComboTypeMap(
                String key,
                String value) {
            key.getClass();
            value.getClass();
            copyOnWrite();
            instance.getMutableComboTypeMapMap().put(key, value);
            return this;
        }
        public PushedComplexPosition.Builder putAllComboTypeMap(
                Map<String, String> values) {
            copyOnWrite();
            instance.getMutableComboTypeMapMap().putAll(values);
            return this;
        }

        @Override
        public List<ComboModePosition> getLegPositionsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getLegPositionsList());
        }
        @Override
        public int getLegPositionsCount() {
            return instance.getLegPositionsCount();
        }
        @Override
        public ComboModePosition getLegPositions(int index) {
            return instance.getLegPositions(index);
        }
        public PushedComplexPosition.Builder setLegPositions(
                int index, ComboModePosition value) {
            copyOnWrite();
            instance.setLegPositions(index, value);
            return this;
        }
        public PushedComplexPosition.Builder setLegPositions(
                int index, ComboModePosition.Builder builderForValue) {
            copyOnWrite();
            instance.setLegPositions(index, builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder addLegPositions(ComboModePosition value) {
            copyOnWrite();
            instance.addLegPositions(value);
            return this;
        }
        public PushedComplexPosition.Builder addLegPositions(
                int index, ComboModePosition value) {
            copyOnWrite();
            instance.addLegPositions(index, value);
            return this;
        }
        public PushedComplexPosition.Builder addLegPositions(
                ComboModePosition.Builder builderForValue) {
            copyOnWrite();
            instance.addLegPositions(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder addLegPositions(
                int index, ComboModePosition.Builder builderForValue) {
            copyOnWrite();
            instance.addLegPositions(index, builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder addAllLegPositions(
                Iterable<? extends ComboModePosition> values) {
            copyOnWrite();
            instance.addAllLegPositions(values);
            return this;
        }
        public PushedComplexPosition.Builder clearLegPositions() {
            copyOnWrite();
            instance.clearLegPositions();
            return this;
        }
        public PushedComplexPosition.Builder removeLegPositions(int index) {
            copyOnWrite();
            instance.removeLegPositions(index);
            return this;
        }

        @Override
        public String getPositionKey() {
            return instance.getPositionKey();
        }
        @Override
        public com.google.protobuf.ByteString
        getPositionKeyBytes() {
            return instance.getPositionKeyBytes();
        }
        public PushedComplexPosition.Builder setPositionKey(
                String value) {
            copyOnWrite();
            instance.setPositionKey(value);
            return this;
        }
        public PushedComplexPosition.Builder clearPositionKey() {
            copyOnWrite();
            instance.clearPositionKey();
            return this;
        }
        public PushedComplexPosition.Builder setPositionKeyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPositionKeyBytes(value);
            return this;
        }

        @Override
        public boolean hasMmValue() {
            return instance.hasMmValue();
        }
        @Override
        public DoubleValue getMmValue() {
            return instance.getMmValue();
        }
        public PushedComplexPosition.Builder setMmValue(DoubleValue value) {
            copyOnWrite();
            instance.setMmValue(value);
            return this;
        }
        public PushedComplexPosition.Builder setMmValue(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setMmValue(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeMmValue(DoubleValue value) {
            copyOnWrite();
            instance.mergeMmValue(value);
            return this;
        }
        public PushedComplexPosition.Builder clearMmValue() {  copyOnWrite();
            instance.clearMmValue();
            return this;
        }

        @Override
        public boolean hasMmPercent() {
            return instance.hasMmPercent();
        }
        @Override
        public DoubleValue getMmPercent() {
            return instance.getMmPercent();
        }
        public PushedComplexPosition.Builder setMmPercent(DoubleValue value) {
            copyOnWrite();
            instance.setMmPercent(value);
            return this;
        }
        public PushedComplexPosition.Builder setMmPercent(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setMmPercent(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeMmPercent(DoubleValue value) {
            copyOnWrite();
            instance.mergeMmPercent(value);
            return this;
        }
        public PushedComplexPosition.Builder clearMmPercent() {  copyOnWrite();
            instance.clearMmPercent();
            return this;
        }

        @Override
        public boolean hasUnrealPnlPercent() {
            return instance.hasUnrealPnlPercent();
        }
        @Override
        public DoubleValue getUnrealPnlPercent() {
            return instance.getUnrealPnlPercent();
        }
        public PushedComplexPosition.Builder setUnrealPnlPercent(DoubleValue value) {
            copyOnWrite();
            instance.setUnrealPnlPercent(value);
            return this;
        }
        public PushedComplexPosition.Builder setUnrealPnlPercent(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setUnrealPnlPercent(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeUnrealPnlPercent(DoubleValue value) {
            copyOnWrite();
            instance.mergeUnrealPnlPercent(value);
            return this;
        }
        public PushedComplexPosition.Builder clearUnrealPnlPercent() {  copyOnWrite();
            instance.clearUnrealPnlPercent();
            return this;
        }

        @Override
        public boolean hasUnrealPnlPercentByAverage() {
            return instance.hasUnrealPnlPercentByAverage();
        }
        @Override
        public DoubleValue getUnrealPnlPercentByAverage() {
            return instance.getUnrealPnlPercentByAverage();
        }
        public PushedComplexPosition.Builder setUnrealPnlPercentByAverage(DoubleValue value) {
            copyOnWrite();
            instance.setUnrealPnlPercentByAverage(value);
            return this;
        }
        public PushedComplexPosition.Builder setUnrealPnlPercentByAverage(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setUnrealPnlPercentByAverage(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeUnrealPnlPercentByAverage(DoubleValue value) {
            copyOnWrite();
            instance.mergeUnrealPnlPercentByAverage(value);
            return this;
        }
        public PushedComplexPosition.Builder clearUnrealPnlPercentByAverage() {  copyOnWrite();
            instance.clearUnrealPnlPercentByAverage();
            return this;
        }

        @Override
        public boolean hasUnrealPnlPercentByCostOfCarry() {
            return instance.hasUnrealPnlPercentByCostOfCarry();
        }
        @Override
        public DoubleValue getUnrealPnlPercentByCostOfCarry() {
            return instance.getUnrealPnlPercentByCostOfCarry();
        }
        public PushedComplexPosition.Builder setUnrealPnlPercentByCostOfCarry(DoubleValue value) {
            copyOnWrite();
            instance.setUnrealPnlPercentByCostOfCarry(value);
            return this;
        }
        public PushedComplexPosition.Builder setUnrealPnlPercentByCostOfCarry(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setUnrealPnlPercentByCostOfCarry(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeUnrealPnlPercentByCostOfCarry(DoubleValue value) {
            copyOnWrite();
            instance.mergeUnrealPnlPercentByCostOfCarry(value);
            return this;
        }
        public PushedComplexPosition.Builder clearUnrealPnlPercentByCostOfCarry() {  copyOnWrite();
            instance.clearUnrealPnlPercentByCostOfCarry();
            return this;
        }

        @Override
        public boolean hasAccruedInterest() {
            return instance.hasAccruedInterest();
        }
        @Override
        public DoubleValue getAccruedInterest() {
            return instance.getAccruedInterest();
        }
        public PushedComplexPosition.Builder setAccruedInterest(DoubleValue value) {
            copyOnWrite();
            instance.setAccruedInterest(value);
            return this;
        }
        public PushedComplexPosition.Builder setAccruedInterest(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setAccruedInterest(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergeAccruedInterest(DoubleValue value) {
            copyOnWrite();
            instance.mergeAccruedInterest(value);
            return this;
        }
        public PushedComplexPosition.Builder clearAccruedInterest() {  copyOnWrite();
            instance.clearAccruedInterest();
            return this;
        }

        @Override
        public boolean hasPositionPnlPercent() {
            return instance.hasPositionPnlPercent();
        }
        @Override
        public DoubleValue getPositionPnlPercent() {
            return instance.getPositionPnlPercent();
        }
        public PushedComplexPosition.Builder setPositionPnlPercent(DoubleValue value) {
            copyOnWrite();
            instance.setPositionPnlPercent(value);
            return this;
        }
        public PushedComplexPosition.Builder setPositionPnlPercent(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setPositionPnlPercent(builderForValue.build());
            return this;
        }
        public PushedComplexPosition.Builder mergePositionPnlPercent(DoubleValue value) {
            copyOnWrite();
            instance.mergePositionPnlPercent(value);
            return this;
        }
        public PushedComplexPosition.Builder clearPositionPnlPercent() {  copyOnWrite();
            instance.clearPositionPnlPercent();
            return this;
        }
    }

    public interface ComboModePositionOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>int64 contractId = 1;</code>
         * @return The contractId.
         */
        long getContractId();

        /**
         * <pre>
         * 股票代码
         * </pre>
         *
         * <code>string symbol = 2;</code>
         * @return The symbol.
         */
        String getSymbol();
        /**
         * <pre>
         * 股票代码
         * </pre>
         *
         * <code>string symbol = 2;</code>
         * @return The bytes for symbol.
         */
        com.google.protobuf.ByteString
        getSymbolBytes();

        /**
         * <pre>
         * 证券类型
         * </pre>
         *
         * <code>string secType = 3;</code>
         * @return The secType.
         */
        String getSecType();
        /**
         * <pre>
         * 证券类型
         * </pre>
         *
         * <code>string secType = 3;</code>
         * @return The bytes for secType.
         */
        com.google.protobuf.ByteString
        getSecTypeBytes();

        /**
         * <pre>
         * 到期日
         * </pre>
         *
         * <code>.google.protobuf.StringValue expiry = 4;</code>
         * @return Whether the expiry field is set.
         */
        boolean hasExpiry();
        /**
         * <pre>
         * 到期日
         * </pre>
         *
         * <code>.google.protobuf.StringValue expiry = 4;</code>
         * @return The expiry.
         */
        StringValue getExpiry();

        /**
         * <code>.google.protobuf.StringValue right = 5;</code>
         * @return Whether the right field is set.
         */
        boolean hasRight();
        /**
         * <code>.google.protobuf.StringValue right = 5;</code>
         * @return The right.
         */
        StringValue getRight();

        /**
         * <pre>
         * 行权价
         * </pre>
         *
         * <code>.google.protobuf.StringValue strike = 6;</code>
         * @return Whether the strike field is set.
         */
        boolean hasStrike();
        /**
         * <pre>
         * 行权价
         * </pre>
         *
         * <code>.google.protobuf.StringValue strike = 6;</code>
         * @return The strike.
         */
        StringValue getStrike();

        /**
         * <pre>
         * 乘数
         * </pre>
         *
         * <code>double multiplier = 7;</code>
         * @return The multiplier.
         */
        double getMultiplier();

        /**
         * <pre>
         * 市场
         * </pre>
         *
         * <code>string market = 8;</code>
         * @return The market.
         */
        String getMarket();
        /**
         * <pre>
         * 市场
         * </pre>
         *
         * <code>string market = 8;</code>
         * @return The bytes for market.
         */
        com.google.protobuf.ByteString
        getMarketBytes();

        /**
         * <pre>
         * 货币类型
         * </pre>
         *
         * <code>string currency = 9;</code>
         * @return The currency.
         */
        String getCurrency();
        /**
         * <pre>
         * 货币类型
         * </pre>
         *
         * <code>string currency = 9;</code>
         * @return The bytes for currency.
         */
        com.google.protobuf.ByteString
        getCurrencyBytes();

        /**
         * <code>.google.protobuf.StringValue underlyingSymbol = 10;</code>
         * @return Whether the underlyingSymbol field is set.
         */
        boolean hasUnderlyingSymbol();
        /**
         * <code>.google.protobuf.StringValue underlyingSymbol = 10;</code>
         * @return The underlyingSymbol.
         */
        StringValue getUnderlyingSymbol();

        /**
         * <pre>
         * 最新价
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue latestPrice = 11;</code>
         * @return Whether the latestPrice field is set.
         */
        boolean hasLatestPrice();
        /**
         * <pre>
         * 最新价
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue latestPrice = 11;</code>
         * @return The latestPrice.
         */
        DoubleValue getLatestPrice();

        /**
         * <pre>
         * 最近收市价
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue lastClosePrice = 12;</code>
         * @return Whether the lastClosePrice field is set.
         */
        boolean hasLastClosePrice();
        /**
         * <pre>
         * 最近收市价
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue lastClosePrice = 12;</code>
         * @return The lastClosePrice.
         */
        DoubleValue getLastClosePrice();

        /**
         * <pre>
         * 持仓
         * </pre>
         *
         * <code>int64 position = 13;</code>
         * @return The position.
         */
        long getPosition();

        /**
         * <pre>
         * 持仓小数位
         * </pre>
         *
         * <code>int32 positionScale = 14;</code>
         * @return The positionScale.
         */
        int getPositionScale();

        /**
         * <pre>
         * 市值
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue marketValue = 15;</code>
         * @return Whether the marketValue field is set.
         */
        boolean hasMarketValue();
        /**
         * <pre>
         * 市值
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue marketValue = 15;</code>
         * @return The marketValue.
         */
        DoubleValue getMarketValue();

        /**
         * <pre>
         * 持仓成本
         * </pre>
         *
         * <code>double averageCost = 17;</code>
         * @return The averageCost.
         */
        double getAverageCost();

        /**
         * <code>double averageCostByAverage = 18;</code>
         * @return The averageCostByAverage.
         */
        double getAverageCostByAverage();

        /**
         * <code>.google.protobuf.DoubleValue averageCostOfCarry = 19;</code>
         * @return Whether the averageCostOfCarry field is set.
         */
        boolean hasAverageCostOfCarry();
        /**
         * <code>.google.protobuf.DoubleValue averageCostOfCarry = 19;</code>
         * @return The averageCostOfCarry.
         */
        DoubleValue getAverageCostOfCarry();

        /**
         * <code>.google.protobuf.DoubleValue unrealPnl = 20;</code>
         * @return Whether the unrealPnl field is set.
         */
        boolean hasUnrealPnl();
        /**
         * <code>.google.protobuf.DoubleValue unrealPnl = 20;</code>
         * @return The unrealPnl.
         */
        DoubleValue getUnrealPnl();

        /**
         * <code>.google.protobuf.DoubleValue unrealPnlByAverage = 21;</code>
         * @return Whether the unrealPnlByAverage field is set.
         */
        boolean hasUnrealPnlByAverage();
        /**
         * <code>.google.protobuf.DoubleValue unrealPnlByAverage = 21;</code>
         * @return The unrealPnlByAverage.
         */
        DoubleValue getUnrealPnlByAverage();

        /**
         * <code>.google.protobuf.DoubleValue unrealPnlByCostOfCarry = 22;</code>
         * @return Whether the unrealPnlByCostOfCarry field is set.
         */
        boolean hasUnrealPnlByCostOfCarry();
        /**
         * <code>.google.protobuf.DoubleValue unrealPnlByCostOfCarry = 22;</code>
         * @return The unrealPnlByCostOfCarry.
         */
        DoubleValue getUnrealPnlByCostOfCarry();

        /**
         * <code>.google.protobuf.DoubleValue realizedPnl = 23;</code>
         * @return Whether the realizedPnl field is set.
         */
        boolean hasRealizedPnl();
        /**
         * <code>.google.protobuf.DoubleValue realizedPnl = 23;</code>
         * @return The realizedPnl.
         */
        DoubleValue getRealizedPnl();

        /**
         * <code>.google.protobuf.DoubleValue realizedPnlByAverage = 24;</code>
         * @return Whether the realizedPnlByAverage field is set.
         */
        boolean hasRealizedPnlByAverage();
        /**
         * <code>.google.protobuf.DoubleValue realizedPnlByAverage = 24;</code>
         * @return The realizedPnlByAverage.
         */
        DoubleValue getRealizedPnlByAverage();

        /**
         * <code>.google.protobuf.DoubleValue positionPnl = 25;</code>
         * @return Whether the positionPnl field is set.
         */
        boolean hasPositionPnl();
        /**
         * <code>.google.protobuf.DoubleValue positionPnl = 25;</code>
         * @return The positionPnl.
         */
        DoubleValue getPositionPnl();

        /**
         * <code>.google.protobuf.DoubleValue todayPnl = 26;</code>
         * @return Whether the todayPnl field is set.
         */
        boolean hasTodayPnl();
        /**
         * <code>.google.protobuf.DoubleValue todayPnl = 26;</code>
         * @return The todayPnl.
         */
        DoubleValue getTodayPnl();

        /**
         * <code>.google.protobuf.DoubleValue unrealPnlPercent = 29;</code>
         * @return Whether the unrealPnlPercent field is set.
         */
        boolean hasUnrealPnlPercent();
        /**
         * <code>.google.protobuf.DoubleValue unrealPnlPercent = 29;</code>
         * @return The unrealPnlPercent.
         */
        DoubleValue getUnrealPnlPercent();

        /**
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByAverage = 30;</code>
         * @return Whether the unrealPnlPercentByAverage field is set.
         */
        boolean hasUnrealPnlPercentByAverage();
        /**
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByAverage = 30;</code>
         * @return The unrealPnlPercentByAverage.
         */
        DoubleValue getUnrealPnlPercentByAverage();

        /**
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByCostOfCarry = 31;</code>
         * @return Whether the unrealPnlPercentByCostOfCarry field is set.
         */
        boolean hasUnrealPnlPercentByCostOfCarry();
        /**
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByCostOfCarry = 31;</code>
         * @return The unrealPnlPercentByCostOfCarry.
         */
        DoubleValue getUnrealPnlPercentByCostOfCarry();

        /**
         * <pre>
         * 持仓盈亏比
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue positionPnlPercent = 34;</code>
         * @return Whether the positionPnlPercent field is set.
         */
        boolean hasPositionPnlPercent();
        /**
         * <pre>
         * 持仓盈亏比
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue positionPnlPercent = 34;</code>
         * @return The positionPnlPercent.
         */
        DoubleValue getPositionPnlPercent();
    }
}
