/*
 * Accessors for LongArrayPB and its builder, holding a single repeated field of 64-bit integers.
 */
package com.quaroza.quote.common.pb;

import java.util.List;

public interface LongArrayPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:LongArrayPB)
        com.google.protobuf.MessageLiteOrBuilder {

    List<Long> getListList();

    int getListCount();

    long getList(int index);

}
