/*
 * Holds the watchlist groups as Gson decodes them: data is a bare JSON array of DataBean, one per
 * group, with no paging or total. Each group carries values from the reply plus isSelected.
 * isSelected has a setter, so the parsed item can be marked in place; the setter changes only this
 * object.
 */
package com.torteren.lib_api.entity.bean.group;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The watchlist groups; issys 1 marks the built-in groups, marketCode the market group.
 */
public class StockAllGroupBean {
    /**
     * Stays Integer.MIN_VALUE when the reply has no code key.
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    /**
     * Null when the reply omits data.
     */
    @SerializedName("data")
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("marketCode")
        public String marketCode;
        @SerializedName("issys")
        public int issys;
        /**
         * Read as sent. The list keeps reply order, and nothing here sorts by iorder.
         */
        @SerializedName("iorder")
        public int iorder;
        /**
         * The annotation string must match the reply key exactly. If it changes, Gson no longer
         * reads the count and it stays 0.
         */
        @SerializedName("stcokCount")
        public int stcokCount;
        /**
         * Both flags read as false when their keys are missing, the same as an explicit false.
         */
        @SerializedName("isHave")
        public boolean isHave;
        @SerializedName("isSelected")
        public boolean isSelected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMarketCode() {
            return marketCode;
        }

        public int getIssys() {
            return issys;
        }

        public int getIorder() {
            return iorder;
        }

        public int getStcokCount() {
            return stcokCount;
        }

        public boolean isIsHave() {
            return isHave;
        }

        public boolean isIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
