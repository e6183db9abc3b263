/*
 * Wraps a list of BondTimeLinePB points, read as a whole list, by count, or one at a time by
 * index.
 */
package com.quaroza.quote.common.pb;

import java.util.List;

public interface BondMutiTimeLinePBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:BondMutiTimeLinePB)
        com.google.protobuf.MessageLiteOrBuilder {

    List<BondTimeLinePB> getItemsList();

    int getItemsCount();

    BondTimeLinePB getItems(int index);

}
