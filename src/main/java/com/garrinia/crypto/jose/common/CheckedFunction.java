package com.garrinia.crypto.jose.common;

import java.io.IOException;

/**
 * A function that may fail with an IOException, such as a JSON parser.
 */
@FunctionalInterface
public interface CheckedFunction<T, R> {

    R apply(T t) throws IOException;
}
