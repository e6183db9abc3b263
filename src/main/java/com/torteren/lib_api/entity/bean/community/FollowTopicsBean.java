/*
 * Holds one page of topics from followed members as Gson decodes it. The reply nests twice: data
 * carries the list and a total, and each ListBean carries its own list of PicturesBean items.
 * Nothing here pages, counts or sorts, so total comes straight from the reply and is never
 * compared with the size of list. Every field is public and also has a getter.
 */
package com.torteren.lib_api.entity.bean.community;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of topics by the members one follows.
 */
public class FollowTopicsBean {
    /**
     * The field starts as Integer.MIN_VALUE before Gson fills in keys, so a reply with no code key
     * leaves that value and it stays distinct from a real 0.
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    /**
     * Null when the reply has no data key or sends null, so check it before calling getList or
     * getTotal.
     */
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
         * Read as sent and never checked against list.size(). It reads as 0 when the key is
         * missing.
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
            @SerializedName("memberId")
            public String memberId;
            @SerializedName("memberName")
            public String memberName;
            @SerializedName("memberPhoto")
            public String memberPhoto;
            @SerializedName("title")
            public String title;
            @SerializedName("contexts")
            public String contexts;
            @SerializedName("createdate")
            public String createdate;
            /**
             * Both counts read as 0 when their keys are missing, so 0 cannot tell an empty count
             * from an absent one.
             */
            @SerializedName("likeNum")
            public int likeNum;
            @SerializedName("commentNum")
            public int commentNum;
            /**
             * Null, not empty, when the reply omits pictures. Each entry holds only a url string.
             */
            @SerializedName("pictures")
            public List<PicturesBean> pictures;

            public int getId() {
                return id;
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

            public String getTitle() {
                return title;
            }

            public String getContexts() {
                return contexts;
            }

            public String getCreatedate() {
                return createdate;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public List<PicturesBean> getPictures() {
                return pictures;
            }

            public static class PicturesBean {
                @SerializedName("url")
                public String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
