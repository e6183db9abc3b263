/*
 * Supplies an RSA-OAEP cipher whose digest and MGF1 hash are both SHA-256, for the parent class's
 * encrypt and decrypt.
 */
package com.garrinia.crypto.jose.jwe.algorithms;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * JWE "RSA-OAEP-256": RSAES-OAEP with SHA-256 and MGF1 with SHA-256.
 */
public class RSA_OAEP_256Alg extends AsymmetricEncryptionAlgorithm {

    @Override
    protected Cipher initCipher(int mode, Key key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        // Giving the parameters explicitly sets MGF1 to SHA-256; with only the transformation
        // name, the JCE defaults use SHA-1.
        cipher.init(mode, key, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256,
                PSource.PSpecified.DEFAULT));
        return cipher;
    }
}
