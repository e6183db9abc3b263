package com.quaroza.common.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Read accessors of {@link StatusPB}, implemented by the message and its builder (protobuf convention). */
public interface StatusPBOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    boolean getEnable();
    int getNextRequestInterval();
}
