package com.quaroza.quote.common.pb;

public interface YearOnYearQuotesPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:YearOnYearQuotesPB)
        com.google.protobuf.MessageLiteOrBuilder {

}
