/*
 * Read-only accessors shared by the KlineResponsesPB message and its builder, exposing one
 * repeated list of KlineResponsePB items.
 */
package com.quaroza.quote.common.pb;

import java.util.List;

public interface KlineResponsesPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:KlineResponsesPB)
        com.google.protobuf.MessageLiteOrBuilder {

    List<KlineResponsePB> getItemsList();

    int getItemsCount();

    KlineResponsePB getItems(int index);

}
