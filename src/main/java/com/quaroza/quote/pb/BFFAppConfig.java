/*
 * Uninstantiable holder whose registerAllExtensions takes a registry and adds no extensions to it.
 */
package com.quaroza.quote.pb;

import com.google.protobuf.ExtensionRegistryLite;

public final class BFFAppConfig {
    private BFFAppConfig() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
