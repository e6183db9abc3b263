/*
 * Holds a Gson-decoded response whose data key carries a list of Data records, one per element of
 * the JSON array. Each field is bound to its JSON key by @SerializedName, so Java names can differ
 * from the keys (user_id becomes userId) without breaking decoding.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCustomerResult {

    /**
     * code : 200
     * message : 获取客服人员
     * data : [{"user_id":500,"id":1000,"im_id":"100018776","kfcode":"ks0001","head":"","photo":"","createdate":"2021-04-15 14:34:06","creater":null,"updatedate":null,"updater":null,"state":1,"user_name":null,"nick":"","diff":14,"user_nick":null,"isdel":false}]
     */

    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    /**
     * Stays null when the response has no data key, while an empty JSON array gives an empty list,
     * so callers should check for both.
     */
    @SerializedName("data")
    public List<Data> data;


    public static class Data {
        /**
         * user_id : 500
         * id : 1000
         * im_id : 100018776
         * kfcode : ks0001
         * head :
         * photo :
         * createdate : 2021-04-15 14:34:06
         * creater : null
         * updatedate : null
         * updater : null
         * state : 1
         * user_name : null
         * nick :
         * diff : 14
         * user_nick : null
         * isdel : false
         */

        @SerializedName("user_id")
        public Integer userId;
        @SerializedName("id")
        public Integer id;
        @SerializedName("im_id")
        public String imId;
        @SerializedName("kfcode")
        public String kfcode;
        @SerializedName("head")
        public String head;
        @SerializedName("photo")
        public String photo;
        @SerializedName("createdate")
        public String createdate;
        /**
         * creater, updatedate, updater, userName and userNick are typed Object, so Gson stores
         * whatever JSON arrives there: null, a String, or a Double for a number.
         */
        @SerializedName("creater")
        public Object creater;
        @SerializedName("updatedate")
        public Object updatedate;
        @SerializedName("updater")
        public Object updater;
        @SerializedName("state")
        public Integer state;
        @SerializedName("user_name")
        public Object userName;
        @SerializedName("nick")
        public String nick;
        @SerializedName("diff")
        public Integer diff;
        @SerializedName("user_nick")
        public Object userNick;
        /**
         * Boolean, not boolean, so an absent isdel reads as null instead of false.
         */
        @SerializedName("isdel")
        public Boolean isdel;
    }
}
