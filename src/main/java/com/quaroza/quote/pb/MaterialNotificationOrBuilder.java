/*
 * Read-only accessors shared by a MaterialNotification message and its builder; its timestamp is
 * an int, not a long.
 */
package com.quaroza.quote.pb;


public interface MaterialNotificationOrBuilder extends
        // @@protoc_insertion_point(interface_extends:MaterialNotification)
        com.google.protobuf.MessageLiteOrBuilder {

    java.lang.String getGroupType();

    com.google.protobuf.ByteString getGroupTypeBytes();

    int getTimestamp();

    java.lang.String getUuid();

    com.google.protobuf.ByteString getUuidBytes();

}
