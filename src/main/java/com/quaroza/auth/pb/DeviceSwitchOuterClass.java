/*
 * Protobuf extension registration hook whose empty body leaves the given registry unchanged.
 */
package com.quaroza.auth.pb;

import com.google.protobuf.ExtensionRegistryLite;

public final class DeviceSwitchOuterClass {
    private DeviceSwitchOuterClass() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
