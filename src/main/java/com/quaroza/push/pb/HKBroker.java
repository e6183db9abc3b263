/*
 * Registers no protobuf extensions, and the class cannot be instantiated.
 */
package com.quaroza.push.pb;

import com.google.protobuf.ExtensionRegistryLite;

public final class HKBroker {

    private HKBroker() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
