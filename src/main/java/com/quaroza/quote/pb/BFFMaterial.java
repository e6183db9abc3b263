/*
 * Holder with a private constructor; registerAllExtensions accepts any registry and registers
 * nothing.
 */
package com.quaroza.quote.pb;

import com.google.protobuf.ExtensionRegistryLite;

public final class BFFMaterial {
    private BFFMaterial() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
