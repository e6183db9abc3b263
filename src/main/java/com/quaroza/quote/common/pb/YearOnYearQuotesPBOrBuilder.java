package com.quaroza.quote.common.pb;

public interface YearOnYearQuotesPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:YearOnYearQuotesPB)
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>int32 month = 1;</code>
     *
     * @return The month.
     */
    int getMonth();

    /**
     * <code>double riseRate = 2;</code>
     *
     * @return The riseRate.
     */
    double getRiseRate();

    /**
     * <code>double avgChangeRate = 3;</code>
     *
     * @return The avgChangeRate.
     */
    double getAvgChangeRate();

}
