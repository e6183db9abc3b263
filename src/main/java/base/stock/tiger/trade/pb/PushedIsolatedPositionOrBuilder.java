// Generated-code companion of PushedIsolatedPosition (protoc writes the OrBuilder interface of each message beside it):
// the read accessors of the message.
package base.stock.tiger.trade.pb;

import com.google.protobuf.DoubleValue;

/**
 * Read accessors that an isolated-position message and its builder share.
 */
public interface PushedIsolatedPositionOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  long getOpenOrderId();
  long getContractId();
  java.lang.String getSymbol();
  com.google.protobuf.ByteString getSymbolBytes();
  /**
   * Plain proto3 scalars such as this read 0 when unset and cannot be told apart from a real zero.
   */
  double getMultiplier();
  java.lang.String getCurrency();
  com.google.protobuf.ByteString getCurrencyBytes();
  java.lang.String getMarket();
  com.google.protobuf.ByteString getMarketBytes();
  java.lang.String getSecType();
  com.google.protobuf.ByteString getSecTypeBytes();
  /**
   * The wrapped values have a has-method, so an unset latest price differs from a price of 0.
   */
  boolean hasLatestPrice();
  DoubleValue getLatestPrice();
  double getLeverageRatio();
  /**
   * The quantity comes as an integer with a separate integer scale, not as a double.
   */
  long getPosition();
  int getPositionScale();
  boolean hasSalableQty();
  DoubleValue getSalableQty();
  double getAverageCost();
  boolean hasUnrealPnl();
  DoubleValue getUnrealPnl();
  boolean hasUnrealPnlPercent();
  DoubleValue getUnrealPnlPercent();
  /**
   * The cost basis comes in three forms: plain, by average and by cost of carry, each with its own
   * unrealised P&L and percentage.
   */
  boolean hasAverageCostByAverage();
  DoubleValue getAverageCostByAverage();
  boolean hasUnrealPnlByAverage();
  DoubleValue getUnrealPnlByAverage();
  boolean hasUnrealPnlPercentByAverage();
  DoubleValue getUnrealPnlPercentByAverage();
  boolean hasAverageCostOfCarry();
  DoubleValue getAverageCostOfCarry();
  boolean hasUnrealPnlByCostOfCarry();
  DoubleValue getUnrealPnlByCostOfCarry();
  boolean hasUnrealPnlPercentByCostOfCarry();
  DoubleValue getUnrealPnlPercentByCostOfCarry();
  boolean hasPositionPnl();
  DoubleValue getPositionPnl();
  boolean hasRealizedPnl();
  DoubleValue getRealizedPnl();
  boolean hasRealizedPnlByAverage();
  DoubleValue getRealizedPnlByAverage();
  boolean hasImValue();
  DoubleValue getImValue();
  boolean hasImPercent();
  DoubleValue getImPercent();
  long getFirstOpenAt();
  boolean hasAccruedSwapFee();
  DoubleValue getAccruedSwapFee();
  /**
   * String getters give an empty string, never null, when the field is unset.
   */
  java.lang.String getPositionKey();
  com.google.protobuf.ByteString getPositionKeyBytes();
}
