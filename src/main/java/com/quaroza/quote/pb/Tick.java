/*
 * Static holder whose registerAllExtensions adds nothing; its private constructor blocks
 * instances.
 */
package com.quaroza.quote.pb;

public final class Tick {
  private Tick() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
