/*
 * Maps one page of the user's followers. The envelope holds a DataBean with this page's ListBean
 * rows and a separate total. Each row has two groups of member fields, one with an m prefix and
 * one with a member prefix, each filled only from its own keys. mutual is the one field with a
 * setter, so it can be changed after parsing.
 */
package com.torteren.lib_api.entity.bean.me.help;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of one's followers.
 */
public class GetFansBean {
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
         * A server-sent count, not the size of list; it can exceed the rows on this page, and a
         * missing key reads 0.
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
            @SerializedName("mId")
            public String mId;
            @SerializedName("mName")
            public String mName;
            @SerializedName("mPhoto")
            public String mPhoto;
            /**
             * Primitive int, so a missing mFans key gives 0 rather than null.
             */
            @SerializedName("mFans")
            public int mFans;
            @SerializedName("memberId")
            public String memberId;
            @SerializedName("memberName")
            public String memberName;
            @SerializedName("memberPhoto")
            public String memberPhoto;
            /**
             * Also primitive; a row without memberFans reads 0.
             */
            @SerializedName("memberFans")
            public int memberFans;
            @SerializedName("mutual")
            public boolean mutual;

            public String getMId() {
                return mId;
            }

            public String getMName() {
                return mName;
            }

            public String getMPhoto() {
                return mPhoto;
            }

            public int getMFans() {
                return mFans;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getMemberPhoto() {
                return memberPhoto;
            }

            public int getMemberFans() {
                return memberFans;
            }

            public boolean isMutual() {
                return mutual;
            }

            /**
             * The only setter in ListBean; callers update mutual here without rebuilding the row.
             */
            public void setMutual(boolean mutual) {
                this.mutual = mutual;
            }
        }
    }
}
