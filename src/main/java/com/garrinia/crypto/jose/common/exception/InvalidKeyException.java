package com.garrinia.crypto.jose.common.exception;

/**
 * Exception which should be thrown when an inappropriate key is provided to an
 * encryption/signature/MAC algorithm.
 */
public class InvalidKeyException extends Exception {

    public InvalidKeyException() {
        super();
    }

    public InvalidKeyException(String description) {
        super(description);
    }
}
