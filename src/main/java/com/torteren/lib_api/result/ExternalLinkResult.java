/*
 * Gson model of a list of link entries, each with an action type, image, title, URL, a links-page
 * value and a sort value, returned alongside a code and a message.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExternalLinkResult {

    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<DataDTO> data;

    public static class DataDTO {
        /**
         * A primitive int, so an absent actionType reads as 0, while the boxed fields beside it
         * stay null.
         */
        @SerializedName("actionType")
        public int actionType;
        @SerializedName("id")
        public Integer id;
        @SerializedName("image")
        public String image;
        @SerializedName("linksPage")
        public Integer linksPage;
        /**
         * sort arrives as a boxed Integer, and nothing in the model orders the list by it.
         */
        @SerializedName("sort")
        public Integer sort;
        @SerializedName("title")
        public String title;
        @SerializedName("url")
        public String url;
    }
}
