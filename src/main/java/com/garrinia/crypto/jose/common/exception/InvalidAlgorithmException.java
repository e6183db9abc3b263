package com.garrinia.crypto.jose.common.exception;

/**
 * This exception should be thrown when a JSON Web Algorithm is encountered which is
 * not supported.
 */
public class InvalidAlgorithmException extends RuntimeException {

    public InvalidAlgorithmException(String algorithm, String transformation) {
        super(String.format("Algorithm: %s, Transformation: %s ", algorithm, transformation));
    }

    public InvalidAlgorithmException(String description) {
        super(description);
    }
}
