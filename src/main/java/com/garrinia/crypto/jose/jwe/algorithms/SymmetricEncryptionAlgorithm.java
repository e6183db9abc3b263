package com.garrinia.crypto.jose.jwe.algorithms;

import com.garrinia.crypto.jose.common.exception.InvalidKeyException;
import com.garrinia.crypto.jose.jwe.EncryptionAlgorithm;

import javax.crypto.SecretKey;

/**
 * An authenticated symmetric cipher: encryption yields the cipher text and the authentication tag
 * apart.
 */
public interface SymmetricEncryptionAlgorithm extends EncryptionAlgorithm {

    EncryptionOutput encrypt(SecretKey key, byte[] initialisationVector, byte[] additionalAuthenticatedData,
                             byte[] plainText) throws InvalidKeyException;

    /**
     * Throws InvalidKeyException also when the tag does not match (wrong key, altered data).
     */
    byte[] decrypt(SecretKey key, byte[] initialisationVector, byte[] additionalAuthenticatedData,
                   EncryptionOutput encrypted) throws InvalidKeyException;

    /**
     * The key this algorithm uses, made from raw key bytes.
     */
    SecretKey getSecretKey(byte[] keyBytes);

    class EncryptionOutput {
        private final byte[] cipherText;
        private final byte[] authenticationTag;

        public EncryptionOutput(byte[] cipherText, byte[] authenticationTag) {
            this.cipherText = cipherText;
            this.authenticationTag = authenticationTag;
        }

        public byte[] getCipherText() {
            return cipherText;
        }

        public byte[] getAuthenticationTag() {
            return authenticationTag;
        }
    }
}
