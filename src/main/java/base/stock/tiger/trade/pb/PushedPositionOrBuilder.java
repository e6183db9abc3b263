// Generated-code companion of PushedPosition (protoc writes the OrBuilder interface of each message beside it):
// the read accessors of the message.
package base.stock.tiger.trade.pb;



/**
 * Read accessors that a pushed position message and its builder share; the option terms (expiry,
 * strike, right) come as wrapped strings.
 */
public interface PushedPositionOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * As a StringValue, the expiry can be absent, which hasExpiry reports, or present but empty.
   */
  boolean hasExpiry();
  com.google.protobuf.StringValue getExpiry();
  boolean hasStrike();
  com.google.protobuf.StringValue getStrike();
  boolean hasRight();
  com.google.protobuf.StringValue getRight();
  double getMultiplier();
  boolean hasExchange();
  com.google.protobuf.StringValue getExchange();
  boolean hasSalableQuantity();
  /**
   * A wrapped Int64 salable quantity; a separate DoubleValue salableQty appears further down.
   */
  com.google.protobuf.Int64Value getSalableQuantity();
  boolean hasEntitlementRatio();
  com.google.protobuf.Int32Value getEntitlementRatio();
  /**
   * The position is an integer with a separate scale integer.
   */
  long getPosition();
  int getPositionScale();
  boolean hasLatestPrice();
  com.google.protobuf.DoubleValue getLatestPrice();
  /**
   * Plain double: reads 0 when unset.
   */
  double getAverageCost();
  boolean hasUnrealPnl();
  com.google.protobuf.DoubleValue getUnrealPnl();
  boolean hasMarketValue();
  com.google.protobuf.DoubleValue getMarketValue();
  boolean hasTodayPnl();
  com.google.protobuf.DoubleValue getTodayPnl();
  boolean hasIsOdd();
  /**
   * A BoolValue, so the odd-lot flag has three states: unset, true or false.
   */
  com.google.protobuf.BoolValue getIsOdd();
  long getFirstOpenAt();
  boolean hasPositionsPercent();
  com.google.protobuf.DoubleValue getPositionsPercent();
  boolean hasUnrealPnlPercent();
  com.google.protobuf.DoubleValue getUnrealPnlPercent();
  boolean hasMmPercent();
  com.google.protobuf.DoubleValue getMmPercent();
  /**
   * The combo types are a repeated string field; getComboTypes(index) needs an index below
   * getComboTypesCount().
   */
  java.util.List<java.lang.String> getComboTypesList();
  int getComboTypesCount();
  java.lang.String getComboTypes(int index);
  /**
   * One combo type as UTF-8 bytes.
   */
  com.google.protobuf.ByteString getComboTypesBytes(int index);
  boolean hasMmValue();
  com.google.protobuf.DoubleValue getMmValue();
  /**
   * Plain int with no presence flag, so an unset holding period reads 0.
   */
  int getHoldingPeriod();
  boolean hasUnderlyingSymbol();
  com.google.protobuf.StringValue getUnderlyingSymbol();
  boolean hasAverageCostOfCarry();
  com.google.protobuf.DoubleValue getAverageCostOfCarry();
  boolean hasUnrealPnlByCostOfCarry();
  com.google.protobuf.DoubleValue getUnrealPnlByCostOfCarry();
  boolean hasUnrealPnlPercentByCostOfCarry();
  com.google.protobuf.DoubleValue getUnrealPnlPercentByCostOfCarry();
  boolean hasPositionPnl();
  com.google.protobuf.DoubleValue getPositionPnl();
  /**
   * Unlike the isolated-position message, the average cost by average here is a plain double, so
   * an unset value reads 0 and cannot be detected.
   */
  double getAverageCostByAverage();
  boolean hasUnrealPnlByAverage();
  com.google.protobuf.DoubleValue getUnrealPnlByAverage();
  boolean hasUnrealPnlPercentByAverage();
  com.google.protobuf.DoubleValue getUnrealPnlPercentByAverage();
  boolean hasRealizedPnl();
  com.google.protobuf.DoubleValue getRealizedPnl();
  boolean hasRealizedPnlByAverage();
  com.google.protobuf.DoubleValue getRealizedPnlByAverage();
  boolean hasYesterdayPnl();
  com.google.protobuf.DoubleValue getYesterdayPnl();
  /**
   * Fractional salable quantity, alongside the Int64 salableQuantity above.
   */
  boolean hasSalableQty();
  com.google.protobuf.DoubleValue getSalableQty();
  boolean hasTodayPnlPercent();
  com.google.protobuf.DoubleValue getTodayPnlPercent();
  boolean hasLastClosePrice();
  com.google.protobuf.DoubleValue getLastClosePrice();
  /**
   * Plain long, 0 when unset.
   */
  long getContractId();
  boolean hasAccruedInterest();
  com.google.protobuf.DoubleValue getAccruedInterest();
  boolean hasPositionPnlPercent();
  com.google.protobuf.DoubleValue getPositionPnlPercent();
  /**
   * Plain strings read as empty, never null, when unset; each Bytes getter returns the same text
   * as UTF-8.
   */
  java.lang.String getSymbol();
  com.google.protobuf.ByteString getSymbolBytes();
  java.lang.String getCurrency();
  com.google.protobuf.ByteString getCurrencyBytes();
  java.lang.String getMarket();
  com.google.protobuf.ByteString getMarketBytes();
  java.lang.String getSecType();
  com.google.protobuf.ByteString getSecTypeBytes();
  java.lang.String getNameCN();
  com.google.protobuf.ByteString getNameCNBytes();
  java.lang.String getPositionKey();
  com.google.protobuf.ByteString getPositionKeyBytes();
}
