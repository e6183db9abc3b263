/*
 * Decodes a data object holding a top-level professional flag and a list of price configs; each
 * config carries its own professional flag, type, price and currency.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuoteSubscribeCostResult {

    /**
     * code : 200
     * message : 获取订阅行情价格配置
     * data : {"professional":false,"configs":[{"id":1,"name":"tiger","type":1,"price":30,"currency":"USD","createTime":"2023-11-16 15:57:46","updateTime":"2023-11-16 15:57:48","professional":false},{"id":2,"type":1,"price":60,"currency":"USD","createTime":"2023-11-16 15:59:02","updateTime":"2023-11-16 15:59:05","professional":true},{"id":3,"name":"coinback","type":2,"price":45,"currency":"USD","createTime":"2023-11-16 15:59:39","updateTime":"2023-11-16 15:59:43","professional":false},{"id":4,"name":"coinback","type":2,"price":100,"currency":"USD","createTime":"2023-11-16 15:59:57","updateTime":"2023-11-16 15:59:57","professional":true}]}
     */

    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataDTO data;

    public static class DataDTO {
        /**
         * professional : false
         * configs : [{"id":1,"name":"tiger","type":1,"price":30,"currency":"USD","createTime":"2023-11-16 15:57:46","updateTime":"2023-11-16 15:57:48","professional":false},{"id":2,"type":1,"price":60,"currency":"USD","createTime":"2023-11-16 15:59:02","updateTime":"2023-11-16 15:59:05","professional":true},{"id":3,"name":"coinback","type":2,"price":45,"currency":"USD","createTime":"2023-11-16 15:59:39","updateTime":"2023-11-16 15:59:43","professional":false},{"id":4,"name":"coinback","type":2,"price":100,"currency":"USD","createTime":"2023-11-16 15:59:57","updateTime":"2023-11-16 15:59:57","professional":true}]
         */

        @SerializedName("professional")
        public Boolean professional;
        /**
         * In the sample each type appears twice, once per professional value (type 1 at 30 and 60,
         * type 2 at 45 and 100), so a lookup by type alone matches two entries, and their
         * professional field is what tells them apart.
         */
        @SerializedName("configs")
        public List<ConfigsDTO> configs;

        public static class ConfigsDTO {
            /**
             * id : 1
             * name : tiger
             * type : 1
             * price : 30.0
             * currency : USD
             * createTime : 2023-11-16 15:57:46
             * updateTime : 2023-11-16 15:57:48
             * professional : false
             */

            @SerializedName("id")
            public Integer id;
            /**
             * The sample's second config has no name key, so name reads as null there.
             */
            @SerializedName("name")
            public String name;
            @SerializedName("type")
            public Integer type;
            /**
             * A Double, so the sample's integer price 30 arrives as 30.0.
             */
            @SerializedName("price")
            public Double price;
            @SerializedName("currency")
            public String currency;
            @SerializedName("createTime")
            public String createTime;
            @SerializedName("updateTime")
            public String updateTime;
            /**
             * Boxed Boolean: Boolean.TRUE.equals(professional) treats a missing flag as false,
             * while unboxing it directly throws NullPointerException.
             */
            @SerializedName("professional")
            public Boolean professional;
        }
    }
}
