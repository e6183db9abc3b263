/*
 * Read side of the common API result envelope: return code, message as text or bytes, server time,
 * and an optional payload packed in an Any.
 */
package com.quaroza.common.pb;

import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Read accessors of {@link ApiResultPB}, implemented by the message and its builder (protobuf convention). */
public interface ApiResultPBOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    int getRet();
    String getMsg();
    ByteString getMsgBytes();
    long getServerTime();
    /**
     * False when no payload was set; getData then returns the default Any.
     */
    boolean hasData();
    com.google.protobuf.Any getData();
}
