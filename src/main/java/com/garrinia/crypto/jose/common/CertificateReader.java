/*
 * Turns a Base64 certificate, with or without PEM armor lines and whitespace, into its X.509
 * public key, logging certificate parse failures and rethrowing them as the project's
 * InvalidKeyException.
 */
package com.garrinia.crypto.jose.common;

import com.garrinia.crypto.jose.common.exception.InvalidKeyException;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Base64;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CertificateReader {

    private final static Logger logger = LoggerFactory.getLogger(CertificateReader.class);

    private static final String X_509 = "X.509";

    public static PublicKey publicKeyFromCertificate(String certificateBase64) throws InvalidKeyException {
        try {
            // Strips the BEGIN/END armor lines and all whitespace so only the Base64 body reaches
            // the basic decoder, which rejects line breaks.
            String sanitized = certificateBase64.replaceAll("-----BEGIN CERTIFICATE-----", "")
                    .replaceAll("-----END CERTIFICATE-----", "")
                    .replaceAll("-----END CERTIFICATE-----", "")
                    .replaceAll("\\s+","")
                    .replaceAll("\n","");
            byte[] decoded = Base64.getDecoder().decode(sanitized);
            CertificateFactory certFactory = CertificateFactory.getInstance(X_509);
            // generateCertificate reads one certificate from the decoded DER bytes, and
            // getPublicKey returns its subject key.
            return certFactory.generateCertificate(new ByteArrayInputStream(decoded)).getPublicKey();
        } catch (CertificateException e) {
            logger.warn("Invalid certificate received", e);
            throw new InvalidKeyException();
        }
    }
}
