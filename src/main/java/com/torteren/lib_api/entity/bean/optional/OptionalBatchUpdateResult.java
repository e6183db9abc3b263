/*
 * Maps the reply to a batch edit of a watchlist group. data holds failedCodes, a list of stock
 * code strings.
 */
package com.torteren.lib_api.entity.bean.optional;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply to a batch edit of a watchlist group; failedCodes lists the codes not applied.
 */
public class OptionalBatchUpdateResult {
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply has no failedCodes key, so check it before iterating.
         */
        @SerializedName("failedCodes")
        public List<String> failedCodes;

        public List<String> getFailedCodes() {
            return failedCodes;
        }
    }
}
