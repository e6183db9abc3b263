/*
 * Read-only accessors shared by the DomainConfigNotification protobuf message and its builder: a
 * text message and a timestamp.
 */
package com.quaroza.quote.pb;

import com.google.protobuf.ByteString;

public interface DomainConfigNotificationOrBuilder extends
        // @@protoc_insertion_point(interface_extends:DomainConfigNotification)
        com.google.protobuf.MessageLiteOrBuilder {

    String getMsg();

    ByteString getMsgBytes();

    long getTimestamp();

}
