package com.quaroza.push.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.Int64Value;

public interface HkQuoteBrokerOrBuilder extends
        // @@protoc_insertion_point(interface_extends:HkQuoteBroker)
        com.google.protobuf.MessageLiteOrBuilder {

    /** <code>string symbol = 1;</code> */
    String getSymbol();

    ByteString getSymbolBytes();

    /** <code>int64 timestamp = 2;</code> */
    long getTimestamp();

    /** <code>repeated msg askBrokers = 3;</code> */
    java.util.List<HkQuoteBroker.Brokers> getAskBrokersList();

    int getAskBrokersCount();

    HkQuoteBroker.Brokers getAskBrokers(int index);

    /** <code>repeated msg bidBrokers = 4;</code> */
    java.util.List<HkQuoteBroker.Brokers> getBidBrokersList();

    int getBidBrokersCount();

    HkQuoteBroker.Brokers getBidBrokers(int index);

    /** <code>repeated string brokerIds = 5;</code> */
    java.util.List<String> getBrokerIdsList();

    int getBrokerIdsCount();

    String getBrokerIds(int index);

    ByteString getBrokerIdsBytes(int index);

    /** <code>repeated int32 compactBrokerIds = 6;</code> */
    java.util.List<Integer> getCompactBrokerIdsList();

    int getCompactBrokerIdsCount();

    int getCompactBrokerIds(int index);

    /** <code>repeated string brokerNames = 7;</code> */
    java.util.List<String> getBrokerNamesList();

    int getBrokerNamesCount();

    String getBrokerNames(int index);

    ByteString getBrokerNamesBytes(int index);

}
