/*
 * Holds one topic as Gson decodes it, with data as a single object rather than a page. DataBean
 * carries the author fields, two counts, two flags, pictures, themes and a forward object. Forward
 * reuses DataBean.PicturesBean for its own pictures. Theme sits on the outer class, not inside
 * DataBean, and is a different type from TopicsBean.DataBean.ListBean.Theme even though both read
 * name and stock_code. Unlike TopicsBean, this class has getters only and no setters.
 */
package com.torteren.lib_api.entity.bean.community;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One topic with its author, stocks (themes), pictures and the topic it forwards.
 */
public class RoDetailsBean {
    /**
     * Integer.MIN_VALUE survives when the reply has no code key, keeping a missing code apart from
     * 0.
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    /**
     * Null when the reply has no data key, so check it before reading any topic field.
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
        /**
         * An int, while memberId below is a String.
         */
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
         * Both counts read as 0 when their keys are missing.
         */
        @SerializedName("likeNum")
        public int likeNum;
        @SerializedName("commentNum")
        public int commentNum;
        /**
         * Both flags read as false when their keys are missing, the same as an explicit false.
         * Their getters are named isIslike and isIsfollowing.
         */
        @SerializedName("islike")
        public boolean islike;
        @SerializedName("isfollowing")
        public boolean isfollowing;
        @SerializedName("pictures")
        public List<PicturesBean> pictures;
        /**
         * Typed with the outer RoDetailsBean.Theme, not a class inside DataBean. It is null when
         * the key is absent.
         */
        @SerializedName("themes")
        public List<Theme> themes;
        /**
         * Null when the reply has no forward key, so check it before reading its id, title or
         * pictures.
         */
        @SerializedName("forward")
        public Forward forward;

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

        public boolean isIslike() {
            return islike;
        }

        public boolean isIsfollowing() {
            return isfollowing;
        }

        public List<PicturesBean> getPictures() {
            return pictures;
        }

        public List<Theme> getThemes() {
            return themes;
        }

        public Forward getForward() {
            return forward;
        }

        public static class PicturesBean {
            @SerializedName("url")
            public String url;

            public String getUrl() {
                return url;
            }
        }

        public static class Forward {
            @SerializedName("id")
            public int id;
            @SerializedName("title")
            public String title;
            /**
             * Resolves to DataBean.PicturesBean, so the forwarded topic's pictures and the topic's
             * own pictures share one element type.
             */
            @SerializedName("pictures")
            public List<PicturesBean> pictures;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public List<PicturesBean> getPictures() {
                return pictures;
            }
        }
    }

    /**
     * Reached as RoDetailsBean.Theme. Both the field and the getter keep the snake_case key name
     * stock_code.
     */
    public static class Theme {
        @SerializedName("name")
        public String name;
        @SerializedName("stock_code")
        public String stock_code;

        public String getName() {
            return name;
        }

        public String getStock_code() {
            return stock_code;
        }
    }
}
