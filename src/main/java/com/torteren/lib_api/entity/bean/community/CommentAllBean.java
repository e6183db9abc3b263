/*
 * Maps a topic's comment thread. data is a list of top-level comments, each a DataBean that holds
 * its replies as CommentsBean entries. Replies carry no photo and no reply list of their own, so
 * the parsed thread is at most two levels deep.
 */
package com.torteren.lib_api.entity.bean.community;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The comments of a topic, each with its replies.
 */
public class CommentAllBean {
    /**
     * Integer.MIN_VALUE stays when the reply has no code key.
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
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
        /**
         * A primitive int that reads 0 when missing, while commentId and rootCommentId are Integer
         * and read null.
         */
        @SerializedName("id")
        public int id;
        /**
         * Integer rather than int, so a missing or JSON null value stays null instead of
         * collapsing to 0.
         */
        @SerializedName("commentId")
        public Integer commentId;
        @SerializedName("rootCommentId")
        public Integer rootCommentId;
        @SerializedName("memberId")
        public String memberId;
        @SerializedName("memberName")
        public String memberName;
        @SerializedName("memberPhoto")
        public String memberPhoto;
        /**
         * mName comes from its own key, separate from memberName; both are kept as given.
         */
        @SerializedName("mName")
        public String mName;
        /**
         * The comment text, under the key contexts.
         */
        @SerializedName("contexts")
        public String contexts;
        @SerializedName("createdate")
        public String createdate;
        /**
         * Null when the key is absent, so a comment without replies may hold null rather than an
         * empty list.
         */
        @SerializedName("comments")
        public List<CommentsBean> comments;

        public int getId() {
            return id;
        }

        public Integer getCommentId() {
            return commentId;
        }

        public Integer getRootCommentId() {
            return rootCommentId;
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

        public String getMName() {
            return mName;
        }

        public String getContexts() {
            return contexts;
        }

        public String getCreatedate() {
            return createdate;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        /**
         * A reply mirrors DataBean minus memberPhoto and comments; Gson ignores any such keys in a
         * reply's JSON.
         */
        public static class CommentsBean {
            @SerializedName("id")
            public int id;
            /**
             * Same Integer typing as the top level, so null parent ids survive parsing.
             */
            @SerializedName("commentId")
            public Integer commentId;
            @SerializedName("rootCommentId")
            public Integer rootCommentId;
            @SerializedName("memberId")
            public String memberId;
            @SerializedName("memberName")
            public String memberName;
            @SerializedName("mName")
            public String mName;
            @SerializedName("contexts")
            public String contexts;
            @SerializedName("createdate")
            public String createdate;

            public int getId() {
                return id;
            }

            public Integer getCommentId() {
                return commentId;
            }

            public Integer getRootCommentId() {
                return rootCommentId;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getMName() {
                return mName;
            }

            public String getContexts() {
                return contexts;
            }

            public String getCreatedate() {
                return createdate;
            }
        }
    }
}
