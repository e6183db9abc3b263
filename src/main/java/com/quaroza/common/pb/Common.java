/*
 * Non-instantiable holder whose extension-registration hook leaves the given registry unchanged.
 */
package com.quaroza.common.pb;

import com.google.protobuf.ExtensionRegistryLite;

public final class Common {
    private Common() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
