/*
 * Gson model of a page of release notes: code and message, then data with that page's entries (int
 * id, title, publishdate string) and a total.
 */
package com.torteren.lib_api.entity.bean.version;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of the app's release notes.
 */
public class AppVersionBean {
    /**
     * Integer.MIN_VALUE marks a reply with no "code" key, since Gson keeps this initializer.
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
        @SerializedName("list")
        public List<ListBean> list;
        /**
         * Parsed on its own, not derived from list, so it need not equal list.size(); a missing
         * key gives 0.
         */
        @SerializedName("total")
        public int total;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean {
            @SerializedName("id")
            public int id;
            @SerializedName("title")
            public String title;
            /**
             * Kept as the raw JSON string; no date parsing here.
             */
            @SerializedName("publishdate")
            public String publishdate;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPublishdate() {
                return publishdate;
            }
        }
    }
}
