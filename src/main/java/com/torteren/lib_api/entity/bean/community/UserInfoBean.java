/*
 * Maps a user-info response onto public fields for Gson: code, message and a DataDTO, which nests
 * one InfoDTO. The JSON keys mix cases and underscores, and each @SerializedName pins the exact
 * key, so for example the key Fans_id fills fansId. Every number and flag in all three classes is
 * boxed, so absent keys give null rather than 0 or false. All three classes implement
 * Serializable.
 */
package com.torteren.lib_api.entity.bean.community;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoBean implements Serializable {


    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public DataDTO data;
    @SerializedName("message")
    public String message;

    public static class DataDTO implements Serializable {
        @SerializedName("Fans_id")
        public Integer fansId;
        @SerializedName("agentid")
        public Integer agentid;
        @SerializedName("country_code")
        public String countryCode;
        @SerializedName("country_two_code")
        public String countryTwoCode;
        @SerializedName("createdate")
        public String createdate;
        @SerializedName("creater")
        public String creater;
        @SerializedName("email")
        public String email;
        @SerializedName("follow")
        public Integer follow;
        @SerializedName("head")
        public String head;
        /**
         * The id is a String here while InfoDTO.id is an Integer, so the two cannot be compared
         * directly without conversion.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("info")
        public InfoDTO info;
        /**
         * Boxed Boolean and null when absent, so test it with Boolean.TRUE.equals rather than by
         * unboxing.
         */
        @SerializedName("isdel")
        public Boolean isdel;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("mutual")
        public Boolean mutual;
        @SerializedName("name")
        public String name;
        @SerializedName("nick")
        public String nick;
        @SerializedName("permissionCreateTime")
        public String permissionCreateTime;
        @SerializedName("photo")
        public String photo;
        @SerializedName("pwd")
        public String pwd;
        @SerializedName("sex")
        public Integer sex;
        @SerializedName("source")
        public Integer source;
        @SerializedName("state")
        public Integer state;
        @SerializedName("tigerAccountId")
        public String tigerAccountId;
        /**
         * Boxed Long, so values past the int range fit and an absent key stays null; unboxing it
         * into a long without a check would throw.
         */
        @SerializedName("tiger_userId")
        public Long tigerUserid;
        @SerializedName("trade_pwd")
        public String tradePwd;
        @SerializedName("trade_time")
        public Integer tradeTime;
        @SerializedName("diff")
        public String diff;

        public static class InfoDTO implements Serializable {
            @SerializedName("authentication")
            public Integer authentication;
            @SerializedName("clientid")
            public String clientid;
            @SerializedName("createdate")
            public String createdate;
            @SerializedName("creater")
            public String creater;
            /**
             * An Integer, so a value in the JSON that exceeds the int range or has a fraction
             * makes Gson fail the whole parse with a JsonSyntaxException.
             */
            @SerializedName("device_id")
            public Integer deviceId;
            @SerializedName("fans")
            public Integer fans;
            @SerializedName("following")
            public Integer following;
            @SerializedName("id")
            public Integer id;
            @SerializedName("language")
            public String language;
            @SerializedName("logonoff_duration")
            public Integer logonoffDuration;
            @SerializedName("market")
            public String market;
            @SerializedName("member_id")
            public String memberId;
            @SerializedName("multiple_device")
            public Boolean multipleDevice;
            @SerializedName("topic")
            public Integer topic;
            @SerializedName("trade_pwd_error")
            public Integer tradePwdError;
            @SerializedName("updatedate")
            public String updatedate;
            @SerializedName("updater")
            public String updater;
        }
    }
}
