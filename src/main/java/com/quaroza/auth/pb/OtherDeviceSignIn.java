/*
 * Protobuf extension registration hook that adds nothing to the given registry.
 */
package com.quaroza.auth.pb;

import com.google.protobuf.ExtensionRegistryLite;

public final class OtherDeviceSignIn {
    private OtherDeviceSignIn() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
