package com.quaroza.kernel.data.community;

import com.quaroza.kernel.retrofit.ITigerResponse;

/**
 * The response shape of the community server: a result code (0 = success), a message and the
 * payload in "data". Failed calls are parsed into ErrorBody, which shares this shape.
 */
public class CommunityResponse<T> implements ITigerResponse {

    private int code;
    private String message;
    private T data;
    private long serverTime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getServerTime() {
        return serverTime;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public boolean isApiSuccess() {
        return isSuccess();
    }
}
