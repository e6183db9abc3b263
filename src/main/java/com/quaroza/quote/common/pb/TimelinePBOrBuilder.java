package com.quaroza.quote.common.pb;

public interface TimelinePBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:TimelinePB)
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>int64 time = 1;</code>
     *
     * @return The time.
     */
    long getTime();

    /**
     * <code>double price = 2;</code>
     *
     * @return The price.
     */
    double getPrice();

    /**
     * <code>double avgPrice = 3;</code>
     *
     * @return The avgPrice.
     */
    double getAvgPrice();

    /**
     * <code>double volume = 4;</code>
     *
     * @return The volume.
     */
    double getVolume();

}
