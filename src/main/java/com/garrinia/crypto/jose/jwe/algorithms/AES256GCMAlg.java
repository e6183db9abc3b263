/*
 * Encrypts and decrypts with AES-GCM using a 256-bit key and a 16-byte tag. encrypt runs the
 * cipher and splits its output into the cipher text and the trailing tag; decrypt joins the two
 * again and lets GCM verify the tag while decrypting. Both pass through run, which checks the key
 * length and IV and turns any JCE failure into InvalidKeyException.
 */
package com.garrinia.crypto.jose.jwe.algorithms;

import com.garrinia.crypto.jose.common.exception.InvalidKeyException;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * JWE "A256GCM" (and "A256GCMKW" for wrapping a content key): AES-GCM with a 256-bit key and a
 * 128-bit authentication tag.
 */
public class AES256GCMAlg implements SymmetricEncryptionAlgorithm {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int KEY_BYTES = 32;
    private static final int TAG_BITS = 128;
    /**
     * 128 bits / 8 = 16 bytes.
     */
    private static final int TAG_BYTES = TAG_BITS / 8;

    @Override
    public EncryptionOutput encrypt(SecretKey key, byte[] initialisationVector, byte[] additionalAuthenticatedData,
                                    byte[] plainText) throws InvalidKeyException {
        byte[] sealed = run(Cipher.ENCRYPT_MODE, key, initialisationVector, additionalAuthenticatedData, plainText);
        // The JCE appends the tag to the cipher text; for example 10 plain bytes give 26 sealed
        // bytes, split at 10.
        int split = sealed.length - TAG_BYTES;
        return new EncryptionOutput(Arrays.copyOfRange(sealed, 0, split), Arrays.copyOfRange(sealed, split, sealed.length));
    }

    @Override
    public byte[] decrypt(SecretKey key, byte[] initialisationVector, byte[] additionalAuthenticatedData,
                          EncryptionOutput encrypted) throws InvalidKeyException {
        byte[] cipherText = encrypted.getCipherText();
        byte[] tag = encrypted.getAuthenticationTag();
        // Anything other than exactly 16 tag bytes is rejected before the cipher is touched.
        if (tag == null || tag.length != TAG_BYTES) {
            throw new InvalidKeyException("Authentication tag must be " + TAG_BYTES + " bytes");
        }
        // copyOf makes room for the tag after the cipher text, and the arraycopy fills it,
        // rebuilding cipher text plus tag as GCM decryption expects.
        byte[] sealed = Arrays.copyOf(cipherText, cipherText.length + TAG_BYTES);
        System.arraycopy(tag, 0, sealed, cipherText.length, TAG_BYTES);
        return run(Cipher.DECRYPT_MODE, key, initialisationVector, additionalAuthenticatedData, sealed);
    }

    @Override
    public SecretKey getSecretKey(byte[] keyBytes) {
        return new SecretKeySpec(keyBytes, "AES");
    }

    private byte[] run(int mode, SecretKey key, byte[] iv, byte[] aad, byte[] input) throws InvalidKeyException {
        // The encoded key must be exactly 32 bytes.
        if (key == null || key.getEncoded() == null || key.getEncoded().length != KEY_BYTES) {
            throw new InvalidKeyException("A256GCM needs a 256-bit key");
        }
        if (iv == null) {
            throw new InvalidKeyException("A256GCM needs an initialisation vector");
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key, new GCMParameterSpec(TAG_BITS, iv));
            // The AAD is added only when there is some, and it must be supplied before doFinal.
            if (aad != null && aad.length > 0) {
                cipher.updateAAD(aad);
            }
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            // A tag mismatch while decrypting also lands here, so it surfaces as
            // InvalidKeyException with the JCE message.
            throw new InvalidKeyException(e.getMessage());
        }
    }
}
