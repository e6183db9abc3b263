/*
 * Gson model of a member search reply: the top-level code and message, and under data a list of
 * members, each with id, name, nick, head, photo, fansId, mutual and a nested info object holding
 * memberId and fans. Callers read every field through its getter, and fansId is the only field
 * with a setter, so it can be changed after parsing.
 */
package com.torteren.lib_api.entity.bean.search;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Member search results.
 */
public class SearchMemberBean {
    /**
     * Stays Integer.MIN_VALUE when the JSON has no "code" key, because Gson keeps field
     * initializers for a class with a no-arg constructor; that sets a missing code apart from a
     * real one such as 0.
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
         * Null, not an empty list, when data has no "member" key.
         */
        @SerializedName("member")
        public List<MemberBean> member;

        public List<MemberBean> getMember() {
            return member;
        }

        public static class MemberBean {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("nick")
            public String nick;
            @SerializedName("head")
            public String head;
            @SerializedName("photo")
            public String photo;
            /**
             * Boxed, like mutual, so a missing key leaves null rather than 0 or false; unboxing it
             * without a null check throws.
             */
            @SerializedName("fansId")
            public Integer fansId;
            @SerializedName("mutual")
            public Boolean mutual;
            @SerializedName("info")
            public InfoBean info;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNick() {
                return nick;
            }

            public String getHead() {
                return head;
            }

            public String getPhoto() {
                return photo;
            }

            public Integer getFansId() {
                return fansId;
            }

            public void setFansId(Integer fansId) {
                this.fansId = fansId;
            }

            public Boolean getMutual() {
                return mutual;
            }

            public InfoBean getInfo() {
                return info;
            }

            public static class InfoBean {
                @SerializedName("memberId")
                public String memberId;
                /**
                 * Primitive, so an absent key parses as 0, which looks the same as a real count of
                 * zero.
                 */
                @SerializedName("fans")
                public int fans;

                public String getMemberId() {
                    return memberId;
                }

                public int getFans() {
                    return fans;
                }
            }
        }
    }
}
