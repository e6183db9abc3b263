/*
 * Maps the payment-channel reply: a status code and a message, plus one DataBean per channel.
 */
package com.torteren.lib_api.entity.bean.account;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The payment channels (code such as "payment_bank", state 1 = on, content = JSON settings).
 */
public class PaymentsBean {
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("code")
        public String code;
        /**
         * An int that reads 0 when the key is absent, so such a channel does not count as on.
         */
        @SerializedName("state")
        public int state;
        /**
         * Kept as the raw JSON text; callers need a second parse to read the settings inside it.
         */
        @SerializedName("content")
        public String content;

        public String getCode() {
            return code;
        }

        public int getState() {
            return state;
        }

        public String getContent() {
            return content;
        }
    }
}
