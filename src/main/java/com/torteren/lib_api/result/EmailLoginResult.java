/*
 * Gson model of an email login response whose data holds identity and profile strings along with a
 * retoken and a tigerAccountId. Every field in data, id included, is decoded as a String.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

public class EmailLoginResult {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("diff")
        public String diff;
        @SerializedName("head")
        public String head;
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("nick")
        public String nick;
        @SerializedName("retoken")
        public String retoken;
        @SerializedName("tigerAccountId")
        public String tigerAccountId;
    }
}
