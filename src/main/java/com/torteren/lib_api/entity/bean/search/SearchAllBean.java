/*
 * Maps a search that returns members, news and topics together. DataBean holds three separate
 * lists, one per kind. MemberBean uses the boxed types Integer and Boolean for fansId and mutual,
 * so missing keys read null, unlike the primitive fields elsewhere. fansId is its one field with a
 * setter. Each member's nested InfoBean adds a member id and a follower count. News and topic rows
 * use int ids while member ids are Strings.
 */
package com.torteren.lib_api.entity.bean.search;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Search results of every kind.
 */
public class SearchAllBean {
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
         * Each of the three lists is null when its key is absent, so a reply with only news can
         * leave member and topic null unless the server sends empty arrays.
         */
        @SerializedName("member")
        public List<MemberBean> member;
        @SerializedName("news")
        public List<NewsBean> news;
        @SerializedName("topic")
        public List<TopicBean> topic;

        public List<MemberBean> getMember() {
            return member;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        public List<TopicBean> getTopic() {
            return topic;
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
             * Boxed Integer: a missing or null key reads null rather than 0, and unboxing it into
             * an int without a check throws NullPointerException.
             */
            @SerializedName("fansId")
            public Integer fansId;
            /**
             * Boxed Boolean, so null means the key was not sent; getMutual returns it
             * unboxed-free, and testing it directly in an if throws on null.
             */
            @SerializedName("mutual")
            public Boolean mutual;
            /**
             * Nested object with a memberId and a fans count; null when the info key is absent.
             */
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

            /**
             * The only setter in MemberBean; null is accepted because the field is boxed.
             */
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
                 * Primitive int, so a missing fans key reads 0.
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

        public static class NewsBean {
            /**
             * An int id, unlike MemberBean's String id; a missing key reads 0.
             */
            @SerializedName("id")
            public int id;
            @SerializedName("title")
            public String title;
            @SerializedName("publisher")
            public String publisher;
            @SerializedName("createdate")
            public String createdate;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPublisher() {
                return publisher;
            }

            public String getCreatedate() {
                return createdate;
            }
        }

        public static class TopicBean {
            @SerializedName("id")
            public int id;
            @SerializedName("title")
            public String title;
            @SerializedName("memberName")
            public String memberName;
            @SerializedName("memberPhoto")
            public String memberPhoto;
            @SerializedName("createdate")
            public String createdate;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getMemberPhoto() {
                return memberPhoto;
            }

            public String getCreatedate() {
                return createdate;
            }
        }
    }
}
