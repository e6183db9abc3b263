/*
 * Supplies a cipher for RSA with PKCS#1 v1.5 padding, initialised only with the mode and key, for
 * the parent class's encrypt and decrypt.
 */
package com.garrinia.crypto.jose.jwe.algorithms;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;

/**
 * JWE "RSA1_5": RSAES-PKCS1-v1_5.
 */
public class RSA1_5Alg extends AsymmetricEncryptionAlgorithm {

    @Override
    protected Cipher initCipher(int mode, Key key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher;
    }
}
