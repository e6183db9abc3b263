/*
 * Cannot be instantiated, and registerAllExtensions adds nothing, so the passed registry stays
 * unchanged.
 */
package com.quaroza.quote.pb;

import com.google.protobuf.ExtensionRegistryLite;

public final class FuturesDepthQuote {
    private FuturesDepthQuote() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
