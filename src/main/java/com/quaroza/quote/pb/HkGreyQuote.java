/*
 * Static-only holder with a private constructor; its extension registration hook adds nothing to
 * the registry.
 */
package com.quaroza.quote.pb;

public final class HkGreyQuote {
	private HkGreyQuote() {
	}

	public static void registerAllExtensions(
			com.google.protobuf.ExtensionRegistryLite registry) {
	}

}
