package com.quaroza.kernel.retrofit;

/**
 * A server response that tells by itself whether the call succeeded. HttpRequestDsl uses it to
 * choose between onSuccess and onFail.
 */
public interface ITigerResponse {
    boolean isApiSuccess();
}
