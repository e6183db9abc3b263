/*
 * Carries a string code and a Long endTime, which is null when its key is missing.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

public class QuotePermissionRemainData {
    @SerializedName("code")
    public String code;
    @SerializedName("endTime")
    public Long endTime;

}
