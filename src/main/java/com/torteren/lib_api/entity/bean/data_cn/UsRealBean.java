/*
 * Holds real-time quotes as Gson decodes them: data wraps a list of HSIBean entries, each with a
 * name and three double values. Unlike the paged beans, there is no total.
 */
package com.torteren.lib_api.entity.bean.data_cn;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Real-time index quotes from the data service.
 */
public class UsRealBean {
    /**
     * Integer.MIN_VALUE stays when the reply lacks a code key, marking the code as absent rather
     * than 0.
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply omits the list.
         */
        @SerializedName("list")
        public List<HSIBean> list;

        public List<HSIBean> getList() {
            return list;
        }

        public static class HSIBean {
            @SerializedName("name")
            public String name;
            /**
             * price, change and changeRate are primitive doubles, so a missing key reads as 0.0,
             * the same as a real zero. Nothing here computes changeRate from price and change; all
             * three come from the reply.
             */
            @SerializedName("price")
            public double price;
            @SerializedName("change")
            public double change;
            @SerializedName("changeRate")
            public double changeRate;

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public double getChange() {
                return change;
            }

            public double getChangeRate() {
                return changeRate;
            }
        }
    }
}
