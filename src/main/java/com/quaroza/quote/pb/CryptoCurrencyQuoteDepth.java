/*
 * Non-instantiable holder whose extension-registration hook leaves the given registry unchanged.
 */
package com.quaroza.quote.pb;

import com.google.protobuf.ExtensionRegistryLite;

public final class CryptoCurrencyQuoteDepth {
    private CryptoCurrencyQuoteDepth() {
    }

    /**
     * The body is empty, so calling this adds nothing to the registry.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

}
