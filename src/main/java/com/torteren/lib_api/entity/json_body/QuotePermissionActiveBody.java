/*
 * Carries a code and a tradePwd string, each mapped to a JSON key of the same name.
 */
package com.torteren.lib_api.entity.json_body;

import com.google.gson.annotations.SerializedName;

public class QuotePermissionActiveBody {

    @SerializedName("code")
    public String code;
    @SerializedName("tradePwd")
    public String tradePwd;
}
