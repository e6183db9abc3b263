/*
 * Maps the reply for a single help question. data is one DataBean, not a list, holding the
 * question id, the problem text and the answer text.
 */
package com.torteren.lib_api.entity.bean.me.help;

import com.google.gson.annotations.SerializedName;

/**
 * One help-centre question with its answer (HTML).
 */
public class HelpCenterDateInfoBean {
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    /**
     * Null when the reply has no data key, so check it before reading problem or answer.
     */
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
         * Primitive int; a missing id reads 0.
         */
        @SerializedName("id")
        public int id;
        @SerializedName("problem")
        public String problem;
        @SerializedName("answer")
        public String answer;

        public int getId() {
            return id;
        }

        public String getProblem() {
            return problem;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
