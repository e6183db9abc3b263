package com.garrinia.crypto.jose.jwe;

/**
 * A JWE key-management or content-encryption algorithm; either symmetric or asymmetric.
 */
public interface EncryptionAlgorithm {
}
