/*
 * Gson model of an update check: a code, a message and one data object carrying a force flag, an
 * md5 string, a package name, a download URL, an integer version code and a version string.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

public class CheckUpdateResult {

    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataDTO data;

    public static class DataDTO {

        /**
         * A Boolean, so an absent force key stays null; unboxing it without a check throws.
         */
        @SerializedName("force")
        public Boolean force;
        @SerializedName("md5")
        public String md5;
        @SerializedName("packageName")
        public String packageName;
        @SerializedName("url")
        public String url;
        @SerializedName("versionCode")
        public Integer versionCode;
        @SerializedName("versionNumber")
        public String versionNumber;
    }
}
