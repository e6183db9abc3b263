/*
 * Static holder whose registerAllExtensions adds nothing; its private constructor blocks
 * instances.
 */
package com.quaroza.quote.pb;

public final class USQuoteDepth {
  private USQuoteDepth() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
