/*
 * Read-only accessors shared by the AppConfigNotification protobuf message and its builder: a text
 * message and a timestamp.
 */
package com.quaroza.quote.pb;

import com.google.protobuf.ByteString;

public interface AppConfigNotificationOrBuilder extends
        // @@protoc_insertion_point(interface_extends:AppConfigNotification)
        com.google.protobuf.MessageLiteOrBuilder {

    String getMsg();

    /**
     * UTF-8 bytes of the same string that getMsg returns.
     */
    ByteString getMsgBytes();

    long getTimestamp();

}
