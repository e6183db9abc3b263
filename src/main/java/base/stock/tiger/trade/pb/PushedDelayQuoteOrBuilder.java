// Generated-code companion of PushedDelayQuote (protoc writes the OrBuilder interface of each message beside it):
// the read accessors of the message.
package base.stock.tiger.trade.pb;

import com.google.protobuf.ByteString;

public interface PushedDelayQuoteOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getMarket();
  ByteString getMarketBytes();
  long getLastTime();
}
