// Generated-code companion of PushedAssetPositions (protoc writes the OrBuilder interface of each message beside it):
// the read accessors of the message.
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

/**
 * Read accessors that the message and its builder share, so either can be read without building.
 */
public interface PushedAssetPositionsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  long getAccountId();
  String getSegType();
  /**
   * The seg type string as UTF-8 bytes.
   */
  ByteString getSegTypeBytes();
  /**
   * Tells whether the snapshot was set; protobuf's message getter gives the default instance, not
   * null, when it was not.
   */
  boolean hasAssetSnapshot();
  PushedAsset getAssetSnapshot();
  List<PushedPosition> getPositionSnapshotList();
  /**
   * Valid indices for getPositionSnapshot run from zero up to this count minus one.
   */
  int getPositionSnapshotCount();
  PushedPosition getPositionSnapshot(int index);
  long getTimestamp();
  /**
   * Delay-quote markers come as a repeated field with the same list, count and index accessors as
   * the positions.
   */
  List<PushedDelayQuote> getDelayQuoteSnapshotList();
  int getDelayQuoteSnapshotCount();
  PushedDelayQuote getDelayQuoteSnapshot(int index);
  List<PushedComplexPosition> getComplexPositionSnapshotList();
  int getComplexPositionSnapshotCount();
  PushedComplexPosition getComplexPositionSnapshot(int index);
  /**
   * A proto3 scalar: it reads 0 when unset and has no has-method.
   */
  long getPortfolioId();
  String getAssetQuoteType();
  ByteString getAssetQuoteTypeBytes();
}
