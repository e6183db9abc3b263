/*
 * Gives RSA key encryption a shared path: encrypt uses a public key and decrypt a private key, and
 * both go through run. run rejects a null key, gets an initialised Cipher from the subclass and
 * finishes with a single doFinal. Any GeneralSecurityException becomes InvalidKeyException.
 */
package com.garrinia.crypto.jose.jwe.algorithms;

import com.garrinia.crypto.jose.common.exception.InvalidKeyException;
import com.garrinia.crypto.jose.jwe.EncryptionAlgorithm;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * An RSA key-encryption algorithm: the content key is encrypted with the recipient's public key
 * and decrypted with the private key. Subclasses name the JCE transformation.
 */
public abstract class AsymmetricEncryptionAlgorithm implements EncryptionAlgorithm {

    /**
     * Must return a Cipher already initialised with this mode and key.
     */
    protected abstract Cipher initCipher(int mode, java.security.Key key) throws GeneralSecurityException;

    public byte[] encrypt(PublicKey publicKey, byte[] plainText) throws InvalidKeyException {
        return run(Cipher.ENCRYPT_MODE, publicKey, plainText);
    }

    public byte[] decrypt(PrivateKey privateKey, byte[] cipherText) throws InvalidKeyException {
        return run(Cipher.DECRYPT_MODE, privateKey, cipherText);
    }

    private byte[] run(int mode, java.security.Key key, byte[] input) throws InvalidKeyException {
        if (key == null) {
            throw new InvalidKeyException("No key given");
        }
        try {
            // A new cipher is built for each call, so no cipher state is shared between calls.
            return initCipher(mode, key).doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new InvalidKeyException(e.getMessage());
        }
    }
}
