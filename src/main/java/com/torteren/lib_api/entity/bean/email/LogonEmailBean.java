/*
 * Holds a Gson-decoded email logon reply: an Integer code and a message wrapping a Data payload of
 * account strings.
 */
package com.torteren.lib_api.entity.bean.email;

import com.google.gson.annotations.SerializedName;

public class LogonEmailBean {

    /**
     * Integer rather than int, so an absent code stays null instead of reading as 0.
     */
    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("tigerAccountId")
        public String tigerAccountId;
        @SerializedName("retoken")
        public String retoken;
        @SerializedName("head")
        public String head;
        @SerializedName("name")
        public String name;
        @SerializedName("nick")
        public String nick;
        @SerializedName("id")
        public String id;
        @SerializedName("diff")
        public String diff;
    }
}
