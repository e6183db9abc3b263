/*
 * The private constructor prevents instances; registerAllExtensions is empty, so any registry
 * passed in is left untouched.
 */
package com.quaroza.quote.pb;

import com.google.protobuf.ExtensionRegistryLite;

public final class FuturesWallBrief {
    private FuturesWallBrief() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
