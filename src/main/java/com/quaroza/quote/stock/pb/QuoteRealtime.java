/*
 * Static holder whose registerAllExtensions adds nothing; its private constructor blocks
 * instances.
 */
package com.quaroza.quote.stock.pb;

public final class QuoteRealtime {
  private QuoteRealtime() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
