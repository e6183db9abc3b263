/*
 * Decodes a member profile: data holds account-level fields and a nested Info object with
 * per-member settings and counters. It declares code and data but no message, so Gson skips the
 * message key the sample shows. Every field is private with no accessors and is written by Gson
 * through reflection. Several keys are declared Object, so their runtime class depends on the JSON
 * received.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserMemberInfoResult {
    /**
     * code : 200
     * message : 获取会员信息
     * data : {"id":"105521","email":null,"tel":null,"addr":null,"state":1,"info":{"id":1052,"member_id":"105521","market":"0","language":"zh-hant","multiple_device":false,"device_id":2,"cid":null,"topic":1,"fans":0,"following":1,"clientid":"1111","trade_pwd_error":0,"trade_pwd_disabeld":null,"createdate":"2023-10-10 18:17:14","creater":"105521","updatedate":null,"updater":null,"authentication":0,"logonoff_duration":1},"agentid":1,"createdate":"2023-10-10 18:17:14","creater":"105521","updatedate":null,"updater":null,"trade_time":0,"limits":[],"signUrl":null,"sex":0,"diff":0,"country_code":"+52","country_two_code":"MX","source":0,"isdel":false,"permissionCreateTime":"2023-12-29 08:24:38"}
     */

    @SerializedName("code")
    private Integer code;
    @SerializedName("data")
    private Data data;


    public static class Data {
        /**
         * id : 105521
         * nick :
         * trade_pwd :
         * name :
         * email : null
         * mobile :
         * tel : null
         * pwd :
         * head :
         * addr : null
         * state : 1
         * photo :
         * info : {"id":1052,"member_id":"105521","market":"0","language":"zh-hant","multiple_device":false,"device_id":2,"cid":null,"topic":1,"fans":0,"following":1,"clientid":"1111","trade_pwd_error":0,"trade_pwd_disabeld":null,"createdate":"2023-10-10 18:17:14","creater":"105521","updatedate":null,"updater":null,"authentication":0,"logonoff_duration":1}
         * agentid : 1
         * createdate : 2023-10-10 18:17:14
         * creater : 105521
         * updatedate : null
         * updater : null
         * tiger_userId :
         * trade_time : 0
         * limits : []
         * signUrl : null
         * sex : 0
         * diff : 0
         * country_code : +52
         * country_two_code : MX
         * source : 0
         * isdel : false
         * tigerAccountId :
         * permissionCreateTime : 2023-12-29 08:24:38
         */

        @SerializedName("id")
        private String id;
        @SerializedName("nick")
        private String nick;
        @SerializedName("trade_pwd")
        private String tradePwd;
        @SerializedName("name")
        private String name;
        @SerializedName("email")
        private Object email;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("tel")
        private Object tel;
        @SerializedName("pwd")
        private String pwd;
        @SerializedName("head")
        private String head;
        @SerializedName("addr")
        private Object addr;
        @SerializedName("state")
        private Integer state;
        @SerializedName("photo")
        private String photo;
        /**
         * info is a separate object; its id (1052 in the sample) is an Integer unrelated to this
         * object's String id, while its memberId repeats that String id ("105521").
         */
        @SerializedName("info")
        private Info info;
        @SerializedName("agentid")
        private Integer agentid;
        @SerializedName("createdate")
        private String createdate;
        @SerializedName("creater")
        private String creater;
        @SerializedName("updatedate")
        private Object updatedate;
        @SerializedName("updater")
        private Object updater;
        @SerializedName("tiger_userId")
        private String tigerUserid;
        /**
         * tradeTime, signUrl and diff are Object, so under Gson's default number handling a JSON
         * number lands as a Double: trade_time 0 becomes 0.0, and casting it to Integer throws
         * ClassCastException.
         */
        @SerializedName("trade_time")
        private Object tradeTime;
        @SerializedName("signUrl")
        private Object signUrl;
        @SerializedName("sex")
        private Integer sex;
        @SerializedName("diff")
        private Object diff;
        /**
         * countryCode keeps its leading plus sign (+52 in the sample) as text, and countryTwoCode
         * holds letters, so neither should be parsed as a number.
         */
        @SerializedName("country_code")
        private String countryCode;
        @SerializedName("country_two_code")
        private String countryTwoCode;
        @SerializedName("source")
        private Integer source;
        /**
         * isdel is a Boolean, false in the sample; an absent key gives null instead of false.
         */
        @SerializedName("isdel")
        private Boolean isdel;
        @SerializedName("tigerAccountId")
        private String tigerAccountId;
        @SerializedName("permissionCreateTime")
        private String permissionCreateTime;
        /**
         * List<?> gives Gson no element type, so each element becomes a generic value (a map for a
         * JSON object, a String, a Double or a Boolean); the sample's empty array gives an empty
         * list.
         */
        @SerializedName("limits")
        private List<?> limits;

        /**
         * Filled only when the data object contains an info key; otherwise Data.info stays null.
         */
        public static class Info {
            /**
             * id : 1052
             * member_id : 105521
             * market : 0
             * language : zh-hant
             * multiple_device : false
             * device_id : 2
             * cid : null
             * topic : 1
             * fans : 0
             * following : 1
             * clientid : 1111
             * trade_pwd_error : 0
             * trade_pwd_disabeld : null
             * createdate : 2023-10-10 18:17:14
             * creater : 105521
             * updatedate : null
             * updater : null
             * authentication : 0
             * logonoff_duration : 1
             */

            @SerializedName("id")
            private Integer id;
            @SerializedName("member_id")
            private String memberId;
            /**
             * market is a String even though the sample sends "0", so compare it as text, not as
             * an integer.
             */
            @SerializedName("market")
            private String market;
            @SerializedName("language")
            private String language;
            @SerializedName("multiple_device")
            private Boolean multipleDevice;
            @SerializedName("device_id")
            private Integer deviceId;
            @SerializedName("cid")
            private Object cid;
            @SerializedName("topic")
            private Integer topic;
            @SerializedName("fans")
            private Integer fans;
            @SerializedName("following")
            private Integer following;
            @SerializedName("clientid")
            private String clientid;
            /**
             * A boxed Integer: the sample's 0 arrives as 0, but a missing key gives null, which
             * throws when unboxed.
             */
            @SerializedName("trade_pwd_error")
            private Integer tradePwdError;
            /**
             * Object, null in the sample; a string or a number would arrive as a String or a
             * Double.
             */
            @SerializedName("trade_pwd_disabeld")
            private Object tradePwdDisabeld;
            @SerializedName("createdate")
            private String createdate;
            @SerializedName("creater")
            private String creater;
            @SerializedName("updatedate")
            private Object updatedate;
            @SerializedName("updater")
            private Object updater;
            @SerializedName("authentication")
            private Integer authentication;
            /**
             * An Integer, so a fractional JSON value fails to decode with a JsonSyntaxException
             * rather than being truncated.
             */
            @SerializedName("logonoff_duration")
            private Integer logonoffDuration;
        }
    }
}
