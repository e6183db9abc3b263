/*
 * Maps one page of the user's own topics. data is a DataBean with this page's ListBean rows and a
 * server-sent total. Each row holds the text, author name and photo, creation time, like and
 * comment counts, a like flag, its pictures as PicturesBean URLs and a comment list of
 * CommentsBean entries with author and text. setLikeNum and setIslike let a row's like state
 * change in place after parsing; commentNum and the lists have no setter.
 */
package com.torteren.lib_api.entity.bean.me;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of one's own topics.
 */
public class MyTopicBean {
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
         * Count sent by the server, separate from list, so a page may hold fewer rows than total.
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
             * An int here, unlike the String ids of member rows; a missing key reads 0.
             */
            @SerializedName("id")
            public int id;
            @SerializedName("memberName")
            public String memberName;
            @SerializedName("memberPhoto")
            public String memberPhoto;
            @SerializedName("contexts")
            public String contexts;
            @SerializedName("createdate")
            public String createdate;
            /**
             * Changed in place through setLikeNum; islike has its own setter, so the count and the
             * flag are updated by separate calls.
             */
            @SerializedName("likeNum")
            public int likeNum;
            /**
             * Read as sent and not derived from comments, whose size can differ from this count.
             */
            @SerializedName("commentNum")
            public int commentNum;
            @SerializedName("islike")
            public boolean islike;
            /**
             * Null when the pictures key is absent and empty when the server sends an empty array,
             * so check both before showing images.
             */
            @SerializedName("pictures")
            public List<PicturesBean> pictures;
            /**
             * Each entry holds only an author name and text; null when the key is absent.
             */
            @SerializedName("comments")
            public List<CommentsBean> comments;

            public int getId() {
                return id;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getMemberPhoto() {
                return memberPhoto;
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

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public boolean isIslike() {
                return islike;
            }

            /**
             * Flips the like flag locally; it does not touch likeNum.
             */
            public void setIslike(boolean islike) {
                this.islike = islike;
            }

            public List<PicturesBean> getPictures() {
                return pictures;
            }

            public List<CommentsBean> getComments() {
                return comments;
            }

            public static class PicturesBean {
                @SerializedName("url")
                public String url;

                public String getUrl() {
                    return url;
                }
            }

            public static class CommentsBean {
                @SerializedName("memberName")
                public String memberName;
                @SerializedName("contexts")
                public String contexts;

                public String getMemberName() {
                    return memberName;
                }

                public String getContexts() {
                    return contexts;
                }
            }
        }
    }
}
