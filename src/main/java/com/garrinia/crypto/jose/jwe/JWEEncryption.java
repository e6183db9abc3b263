package com.garrinia.crypto.jose.jwe;

import com.garrinia.crypto.jose.common.Base64Utils;
import com.garrinia.crypto.jose.common.Header;
import com.garrinia.crypto.jose.common.exception.InvalidKeyException;
import com.garrinia.crypto.jose.jwe.algorithms.AsymmetricEncryptionAlgorithm;
import com.garrinia.crypto.jose.jwe.algorithms.SymmetricEncryptionAlgorithm;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.crypto.SecretKey;

/**
 * Encrypts data according to the JWE specification.
 */
public class JWEEncryption {

    private final EncryptionAlgorithm cekEncryptionAlgorithm;
    private final SymmetricEncryptionAlgorithm payloadEncryptionAlgorithm;
    private final Header header;
    private final Base64Utils base64Utils;

    public JWEEncryption(EncryptionAlgorithm cekEncryptionAlgorithm,
                         SymmetricEncryptionAlgorithm payloadEncryptionAlgorithm,
                         Header header,
                         Base64Utils base64Utils) {
        this.cekEncryptionAlgorithm = cekEncryptionAlgorithm;
        this.payloadEncryptionAlgorithm = payloadEncryptionAlgorithm;
        this.header = header;
        this.base64Utils = base64Utils;
    }

    /**
     * Encrypts a JWE string using a Symmetric encryption algorithm.
     *
     * @param sharedSecret            The shared Secret to be used for encryption of the CEK
     * @param cek                     The CEK to be used for encryption of the plainText
     * @param cekInitialisationVector Some encryption algorithms require an initialisation vector
     * @param payload                 The payload to be encrypted into the JWE String
     * @param payloadInitialisationVector    The initialisation vector to be used for encryption of the payload
     * @return A JWE String, encoded in BASE64URL_ENCODED, with parts separated by a '.'
     * @throws InvalidKeyException if a shared secret suitable with a symmetric encryption algorithm is not provided
     */
    public String encrypt(SecretKey sharedSecret, SecretKey cek, byte[] cekInitialisationVector,
                          byte[] payload, byte[] payloadInitialisationVector) throws InvalidKeyException {
        if (!(cekEncryptionAlgorithm instanceof SymmetricEncryptionAlgorithm)) {
            throw new IllegalArgumentException("Shared secret provided, but cekEncryptionAlgorithm "
                + "provided is Asymmetric");
        }

        if (cek == null) {
            throw new AssertionError();
        }

        // The given cek initialisation vector should only be used for the encryption of the cek
        SymmetricEncryptionAlgorithm.EncryptionOutput encryptedCek = ((SymmetricEncryptionAlgorithm) cekEncryptionAlgorithm)
            .encrypt(sharedSecret, cekInitialisationVector, new byte[0], cek.getEncoded());

        Header updatedHeader = new Header.Builder(header)
            .authTag(base64Utils.encodeNoPadding(encryptedCek.getAuthenticationTag()))
            .build();
        byte[] headerBytes = updatedHeader.toString().getBytes(StandardCharsets.UTF_8);

        if (payload == null) {
            return encodeJWE(headerBytes, encryptedCek.getCipherText(), payloadInitialisationVector, null, null);
        }

        if (payloadInitialisationVector == null) {
            throw new IllegalArgumentException("Expected initialisationVector if payload is provided");
        }

        return encryptPayload(cek, payloadInitialisationVector, payload, headerBytes, encryptedCek.getCipherText());
    }

    /**
     * Encrypts a JWE string using an Asymmetric encryption algorithm.
     *
     * @param encryptionPublicKey The public encryption key to be used for encryption of the CEK
     * @param cek                 The CEK to be used for encryption of the plainText
     * @param plainText           The plainText to be encrypted into the JWE String
     * @param initialisationVector   The initialisation vector to be used for encryption of the plainText
     * @return A JWE String, encoded in BASE64URL_ENCODED, with parts separated by a '.'
     * @throws InvalidKeyException If the public key is not suitable for the configured encryption algorithm
     */
    public String encrypt(PublicKey encryptionPublicKey, SecretKey cek, byte[] plainText, byte[] initialisationVector) throws InvalidKeyException {

        if (!(cekEncryptionAlgorithm instanceof AsymmetricEncryptionAlgorithm)) {
            throw new IllegalArgumentException("A PublicKey has been provided, "
                + "cekEncryptionAlgorithm should be Asymmetric");
        }

        byte[] encryptedCek = encryptionPublicKey == null ? null :
            ((AsymmetricEncryptionAlgorithm) cekEncryptionAlgorithm).encrypt(encryptionPublicKey, cek.getEncoded());
        byte[] headerBytes = header.toString().getBytes(StandardCharsets.UTF_8);

        if (plainText == null) {
            return encodeJWE(headerBytes, encryptedCek, initialisationVector, null, null);
        }

        if (initialisationVector == null) {
            throw new IllegalArgumentException("Expected initialisationVector if plainText is provided");
        }

        return encryptPayload(cek, initialisationVector, plainText, headerBytes, encryptedCek);
    }

    /**
     * Performs common payload encryption functionality
     *
     * @param cek                 The CEK from which to derive the AES GCM SecretKey
     * @param initialisationVector The Initialisation Vector
     * @param plainText           The plainText to be encrypted
     * @param headerBytes         Bytes representing the header to use for AAD
     * @param encryptedCek        The encryptedCEK to be included in the return value
     * @return A JWE String representing the final result
     */
    private String encryptPayload(SecretKey cek, byte[] initialisationVector, byte[] plainText, byte[] headerBytes,
                                  byte[] encryptedCek) throws InvalidKeyException {
        byte[] aad = base64Utils.encodeNoPadding(headerBytes).getBytes(StandardCharsets.US_ASCII);
        SymmetricEncryptionAlgorithm.EncryptionOutput encryptionOutput = payloadEncryptionAlgorithm
            .encrypt(cek, initialisationVector, aad, plainText);

        return encodeJWE(headerBytes, encryptedCek, initialisationVector, encryptionOutput.getCipherText(),
            encryptionOutput.getAuthenticationTag());
    }

    /**
     * Encodes the parts of a JWE String into BASE64URL_ENCODED, separated by '.'s
     *
     * @param part0 The JWE Header
     * @param part1 Encrypted Key
     * @param part2 Initialisation Vector
     * @param part3 Cipher Text
     * @param part4 Authentication Tag
     * @return A String representing the parts provided, encoded in BASE64URL_ENCODED as per JWE standard format
     */
    String encodeJWE(byte[] part0, byte[] part1, byte[] part2, byte[] part3, byte[] part4) {
        Objects.requireNonNull(part0, "JWE Header must not be null");

        List<byte[]> parts = Arrays.asList(part0, part1, part2, part3, part4);
        StringBuilder encodeBuilder = new StringBuilder();

        for (byte[] part : parts) {
            if (part != null) {
                encodeBuilder.append(base64Utils.encodeNoPadding(part));
            }

            encodeBuilder.append(".");
        }

        encodeBuilder.deleteCharAt(encodeBuilder.length() - 1);

        return encodeBuilder.toString();
    }
}
