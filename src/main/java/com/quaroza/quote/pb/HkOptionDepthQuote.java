/*
 * Static-only holder with a private constructor; registerAllExtensions leaves the given registry
 * unchanged.
 */
package com.quaroza.quote.pb;

public final class HkOptionDepthQuote {
	private HkOptionDepthQuote() {
	}

	public static void registerAllExtensions(
			com.google.protobuf.ExtensionRegistryLite registry) {
	}

}
