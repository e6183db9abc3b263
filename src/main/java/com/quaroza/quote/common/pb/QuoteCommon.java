/*
 * Static holder whose registerAllExtensions leaves the given registry unchanged, registering
 * nothing.
 */
package com.quaroza.quote.common.pb;

import com.google.protobuf.ExtensionRegistryLite;

public final class QuoteCommon {
  /**
   * Private constructor blocks instantiation.
   */
  private QuoteCommon() {}
  public static void registerAllExtensions(
          ExtensionRegistryLite registry) {
    }
}
