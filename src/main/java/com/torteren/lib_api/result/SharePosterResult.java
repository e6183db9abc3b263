/*
 * Decodes a response whose data is a flat JSON array of strings into a List<String>, which is null
 * when data is absent.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *描述：分享模板
 */
public class SharePosterResult {

    /**
     * code : 200
     * message : 分享模板
     * data : 模板图片地址列表
     */

    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<String> data;
}
