/*
 * Decodes a response whose data key holds a plain string, not an object.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

public class PdfBillResult {

    /**
     * code : 200
     * message : 生成对账单
     */

    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public String data;
}
