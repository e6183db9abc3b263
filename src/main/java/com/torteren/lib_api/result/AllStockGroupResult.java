/*
 * Gson model for a list of stock groups, each with an order value, market code, name, owner, a
 * stock count and audit fields.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllStockGroupResult {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public List<DataDTO> data;

    public static class DataDTO {

        @SerializedName("createdate")
        public String createdate;
        @SerializedName("creater")
        public String creater;
        @SerializedName("id")
        public Integer id;
        @SerializedName("iorder")
        public Integer iorder;
        /**
         * A Boolean rather than a boolean, so an absent is_have stays null instead of false.
         */
        @SerializedName("is_have")
        public Boolean isHave;
        @SerializedName("issys")
        public Integer issys;
        @SerializedName("market_code")
        public String marketCode;
        /**
         * memberId is decoded as a String here, while some other models use Integer for member_id.
         */
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("name")
        public String name;
        /**
         * Bound to the key exactly as written, stcok_count; changing the annotation value would
         * leave the field unfilled.
         */
        @SerializedName("stcok_count")
        public Integer stcokCount;
        @SerializedName("updatedate")
        public String updatedate;
        @SerializedName("updater")
        public String updater;
    }
}
