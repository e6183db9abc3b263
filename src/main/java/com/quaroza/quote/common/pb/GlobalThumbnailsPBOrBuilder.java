/*
 * Wraps a list of GlobalThumbnailPB entries, read as a whole list, by count, or one at a time by
 * index.
 */
package com.quaroza.quote.common.pb;

import java.util.List;

public interface GlobalThumbnailsPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:GlobalThumbnailsPB)
        com.google.protobuf.MessageLiteOrBuilder {

    List<GlobalThumbnailPB> getItemsList();

    int getItemsCount();

    GlobalThumbnailPB getItems(int index);

}
