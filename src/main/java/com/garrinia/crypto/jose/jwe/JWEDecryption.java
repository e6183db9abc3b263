package com.garrinia.crypto.jose.jwe;

import com.garrinia.crypto.jose.common.Base64Utils;
import com.garrinia.crypto.jose.common.CheckedFunction;
import com.garrinia.crypto.jose.common.Header;
import com.garrinia.crypto.jose.common.exception.InvalidAlgorithmException;
import com.garrinia.crypto.jose.common.exception.InvalidKeyException;
import com.garrinia.crypto.jose.jwe.algorithms.AES256GCMAlg;
import com.garrinia.crypto.jose.jwe.algorithms.AsymmetricEncryptionAlgorithm;
import com.garrinia.crypto.jose.jwe.algorithms.RSA1_5Alg;
import com.garrinia.crypto.jose.jwe.algorithms.RSA_OAEP_256Alg;
import com.garrinia.crypto.jose.jwe.algorithms.SymmetricEncryptionAlgorithm;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.util.Map;

import javax.crypto.SecretKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements Decryption of JWE Strings
 */
public class JWEDecryption {

    private static final Logger logger = LoggerFactory.getLogger(JWEDecryption.class);
    private final CheckedFunction<String, Map<String, Object>> jsonParser;
    private final Base64Utils base64Utils;

    public JWEDecryption(CheckedFunction<String, Map<String, Object>> jsonParser, Base64Utils base64Utils) {
        this.jsonParser = jsonParser;
        this.base64Utils = base64Utils;
    }

    /**
     * Decrypts a JWE string for which the payload has been encrypted using a Symmetric encryption algorithm, thus
     * a shared secret is used.
     *
     * @param jweString                   The JWE string, parts separated by '.'s
     * @param sharedSecret                The shared Secret used for encryption, i.e. for decrypting the CEK
     * @param cekInitializationVector Some algorithms require a cekInitializationVector
     * @return A DecryptionResult, containing the CEK, the decrypted plainText and initialization vector extracted
     *         from the JWE string
     * @throws InvalidKeyException If the shared secret is not suitable for the algorithm specified in the JWE Header
     * @throws IOException If an error occurs while parsing JSON strings
     */
    public final DecryptionResult decrypt(String jweString, SecretKey sharedSecret, byte[] cekInitializationVector)
        throws InvalidKeyException, IOException {
        String[] parts = jweString.split("\\.", -1);

        if (parts.length != 5) {
            logger.info("Illegal argument ");
            throw new IllegalArgumentException("The given JWE string does not include 5 parts separated by dots");
        }

        String headerString = new String(base64Utils.decode(parts[0]), StandardCharsets.UTF_8);
        final Header header = Header.parseFromJson(headerString, jsonParser);
        final AlgorithmsPair algorithms = extractAlgorithmsFromHeader(header);
        final String tag = String.valueOf(header.get("tag"));
        final SymmetricEncryptionAlgorithm.EncryptionOutput encryptedCek = new SymmetricEncryptionAlgorithm.EncryptionOutput(
            base64Utils.decode(parts[1]), base64Utils.decode(tag));
        final SecretKey cek = decryptCekWithSharedSecret(sharedSecret, encryptedCek, cekInitializationVector,
            algorithms);

        return getDecryptionResult(cek, parts, headerString, algorithms);
    }

    /**
     * Decrypts a JWE string for which the payload has been encrypted using an Asymmetric encryption algorithm, thus
     * a key pair is used.
     *
     * @param jweString           The JWE string, parts separated by '.'s
     * @param privateKey          The private decryption key matching the encryption public key used for encryption, i.e. for
     *                            decrypting the CEK
     * @param alternativeCEK      If the CEK is expected to be provided in clear in the JWE string, the alternativeCEK will be
     *                            used directly
     * @return A DecryptionResult, containing the CEK, the decrypted plainText and initialization vector extracted
     *         from the JWE string
     * @throws InvalidKeyException if decryption fails due to the key being invalid, invalid padding, etc
     * @throws IOException If an error occurs while parsing JSON strings
     */
    @SuppressWarnings("WeakerAccess")
    public DecryptionResult decrypt(String jweString, PrivateKey privateKey, SecretKey alternativeCEK)
        throws InvalidKeyException, IOException {
        String[] parts = jweString.split("\\.", -1);

        if (parts.length != 5) {
            logger.info("Illegal argument ");
            throw new IllegalArgumentException("The given JWE string does not include 5 parts separated by dots");
        }

        String header = new String(base64Utils.decode(parts[0]), StandardCharsets.UTF_8);
        final AlgorithmsPair algorithms = extractAlgorithmsFromHeader(header, jsonParser);
        final SecretKey cek = getCEK(parts[1], alternativeCEK, privateKey, algorithms);

        return getDecryptionResult(cek, parts, header, algorithms);
    }

    // If parts[3] is empty, then the payload is also empty
    private DecryptionResult getDecryptionResult(SecretKey cek, String[] parts, String header, AlgorithmsPair algorithms) throws InvalidKeyException {
        byte[] initializationVector = base64Utils.decode(parts[2]);
        String cipherText = parts[3];

        if (cipherText == null || cipherText.length() == 0) {
            return new DecryptionResult(cek, null, initializationVector);
        }

        byte[] cipherTextBytes = base64Utils.decode(cipherText);
        byte[] authenticationTag = base64Utils.decode(parts[4]);
        byte[] headerBytes = header.getBytes(StandardCharsets.UTF_8);
        byte[] aad = base64Utils.encodeNoPadding(headerBytes).getBytes(StandardCharsets.US_ASCII);

        byte[] plainText = algorithms.payloadEncryptionAlgorithm.decrypt(cek, initializationVector, aad,
            new SymmetricEncryptionAlgorithm.EncryptionOutput(cipherTextBytes, authenticationTag));

        return new DecryptionResult(cek, plainText, initializationVector);
    }

    private SecretKey decryptCekWithSharedSecret(SecretKey sharedSecret,
                                                 SymmetricEncryptionAlgorithm.EncryptionOutput encryptedCek,
                                                 byte[] cekInitializationVector,
                                                 AlgorithmsPair algorithmsPair) throws InvalidKeyException {
        byte[] decryptedCek = ((SymmetricEncryptionAlgorithm) algorithmsPair.cekEncryptionAlgorithm)
            .decrypt(sharedSecret, cekInitializationVector, new byte[0], encryptedCek);
        return algorithmsPair.payloadEncryptionAlgorithm.getSecretKey((decryptedCek));
    }

    private SecretKey getCEK(String encryptedCEK, SecretKey alternativeCEK, PrivateKey privateKey,
                               AlgorithmsPair algorithmsPair) throws InvalidKeyException {
        if (encryptedCEK == null || encryptedCEK.length() == 0) {
            return alternativeCEK;
        }

        byte[] encryptedCEKBytes = base64Utils.decode(encryptedCEK);
        byte[] decryptedCekBytes = ((AsymmetricEncryptionAlgorithm) algorithmsPair.cekEncryptionAlgorithm)
            .decrypt(privateKey, encryptedCEKBytes);
        return algorithmsPair.payloadEncryptionAlgorithm.getSecretKey(decryptedCekBytes);
    }

    private AlgorithmsPair extractAlgorithmsFromHeader(Header header) {
        EncryptionAlgorithm cekEncryptionAlgorithm;
        Object alg = header.get("alg");

        if ("RSA-OAEP-256".equals(alg)) {
            cekEncryptionAlgorithm = new RSA_OAEP_256Alg();
        } else if ("RSA1_5".equals(alg)) {
            cekEncryptionAlgorithm = new RSA1_5Alg();
        } else if ("A256GCMKW".equals(alg)) {
            cekEncryptionAlgorithm = new AES256GCMAlg();
        } else {
            throw new InvalidAlgorithmException("Unsupported algorithm " + alg);
        }

        Object enc = header.get("enc");
        if (!"A256GCM".equals(enc)) {
            throw new InvalidAlgorithmException("Unsupported encryption " + enc);
        }

        return new AlgorithmsPair(cekEncryptionAlgorithm, new AES256GCMAlg());
    }

    private AlgorithmsPair extractAlgorithmsFromHeader(String headerString, CheckedFunction<String, Map<String, Object>> jsonParser)
        throws IOException {
        return extractAlgorithmsFromHeader(Header.parseFromJson(headerString, jsonParser));
    }

    private static class AlgorithmsPair {
        final EncryptionAlgorithm cekEncryptionAlgorithm;
        final SymmetricEncryptionAlgorithm payloadEncryptionAlgorithm;

        private AlgorithmsPair(EncryptionAlgorithm cekEncryptionAlgorithm, SymmetricEncryptionAlgorithm payloadEncryptionAlgorithm) {
            this.cekEncryptionAlgorithm = cekEncryptionAlgorithm;
            this.payloadEncryptionAlgorithm = payloadEncryptionAlgorithm;
        }
    }

    public static class DecryptionResult {
        private final SecretKey cek;
        private final byte[] plainText;
        private final byte[] initializationVector;

        public DecryptionResult(SecretKey cek, byte[] plainText, byte[] initializationVector) {
            this.cek = cek;
            this.plainText = plainText;
            this.initializationVector = initializationVector;
        }

        public SecretKey getCek() {
            return cek;
        }

        public byte[] getPlainText() {
            return plainText;
        }

        public byte[] getInitializationVector() {
            return initializationVector;
        }
    }
}
