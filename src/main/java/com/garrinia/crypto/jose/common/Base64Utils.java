package com.garrinia.crypto.jose.common;

/**
 * The Base64 codec JWE uses for its parts (base64url without padding); the caller supplies it.
 */
public interface Base64Utils {

    String encodeNoPadding(byte[] data);

    byte[] decode(String data);
}
