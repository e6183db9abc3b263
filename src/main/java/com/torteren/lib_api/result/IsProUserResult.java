/*
 * Decodes a response whose data object holds a single professional flag.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

public class IsProUserResult {

    /**
     * code : 200
     * message : 获取会员是否专业用户
     * data : {"professional":false}
     */

    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataDTO data;

    public static class DataDTO {
        /**
         * professional : false
         */

        @SerializedName("professional")
        public Boolean professional;
    }
}
