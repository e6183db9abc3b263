/*
 * Maps one page of hidden members. data is a DataBean holding this page's ListBean rows, each with
 * id, nick and head, plus a total sent by the server.
 */
package com.torteren.lib_api.entity.bean.me;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of the members one has hidden.
 */
public class GetHideMemberBean {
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
         * A server-sent count kept apart from list, so it may be larger than the rows on this
         * page; a missing key reads 0.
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
            /**
             * Kept as a String, as in the other member rows.
             */
            @SerializedName("id")
            public String id;
            @SerializedName("nick")
            public String nick;
            @SerializedName("head")
            public String head;

            public String getId() {
                return id;
            }

            public String getNick() {
                return nick;
            }

            public String getHead() {
                return head;
            }
        }
    }
}
