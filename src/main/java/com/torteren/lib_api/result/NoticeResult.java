package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

/**
 *描述：通知
 */
public class NoticeResult {


    /**
     * code : 200
     * message : 通知列表
     * data : {"list":[{"id":18,"title":"底层分类下有叶子节点不允许新增,请先删除叶子节点","contexts":"底层分类下有叶子节点不允许新增,请先删除叶子节点","type":3,"state":1,"read_state":1,"createdate":"2022-05-16 16:09:54","creater":"000","updatedate":"2022-05-16 16:10:48","updater":"000","language":"zh_hans","title_en":"The bottom classification has leaf nodes that are not allowed to be added. Please delete the leaf nodes first","contexts_en":"The bottom classification has leaf nodes that are not allowed to be added. Please delete the leaf nodes first","title_zh_hant":"底層分類下有葉子笤點不允許增加請先刪除葉子結點","contexts_zh_hant":"底層分類下有葉子結點不允許增加,請先刪除葉子結點","externalId":null,"extra":"{\"id\":2,\"type\":\"ARTICLE\"}","preset_time":null}],"total":1}
     */

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        /**
         * list : [{"id":18,"title":"底层分类下有叶子节点不允许新增,请先删除叶子节点","contexts":"底层分类下有叶子节点不允许新增,请先删除叶子节点","type":3,"state":1,"read_state":1,"createdate":"2022-05-16 16:09:54","creater":"000","updatedate":"2022-05-16 16:10:48","updater":"000","language":"zh_hans","title_en":"The bottom classification has leaf nodes that are not allowed to be added. Please delete the leaf nodes first","contexts_en":"The bottom classification has leaf nodes that are not allowed to be added. Please delete the leaf nodes first","title_zh_hant":"底層分類下有葉子笤點不允許增加請先刪除葉子結點","contexts_zh_hant":"底層分類下有葉子結點不允許增加,請先刪除葉子結點","externalId":null,"extra":"{\"id\":2,\"type\":\"ARTICLE\"}","preset_time":null}]
         * total : 1
         */

        @SerializedName("total")
        public int total;
        /**
         * The nested class List hides java.util.List inside Data, so the field names
         * java.util.List in full. Its element type List is the nested notice class.
         */
        @SerializedName("list")
        public java.util.List<List> list;

        /**
         * One notice. Each carries a default title and contexts plus _en and _zh_hant copies. The
         * sample's language is zh_hans.
         */
        public static class List {
            /**
             * id : 18
             * title : 底层分类下有叶子节点不允许新增,请先删除叶子节点
             * contexts : 底层分类下有叶子节点不允许新增,请先删除叶子节点
             * type : 3
             * state : 1
             * read_state : 1
             * createdate : 2022-05-16 16:09:54
             * creater : 000
             * updatedate : 2022-05-16 16:10:48
             * updater : 000
             * language : zh_hans
             * title_en : The bottom classification has leaf nodes that are not allowed to be added. Please delete the leaf nodes first
             * contexts_en : The bottom classification has leaf nodes that are not allowed to be added. Please delete the leaf nodes first
             * title_zh_hant : 底層分類下有葉子笤點不允許增加請先刪除葉子結點
             * contexts_zh_hant : 底層分類下有葉子結點不允許增加,請先刪除葉子結點
             * externalId : null
             * extra : {"id":2,"type":"ARTICLE"}
             * preset_time : null
             */

            @SerializedName("id")
            public int id;
            @SerializedName("title")
            public String title;
            @SerializedName("contexts")
            public String contexts;
            @SerializedName("type")
            public int type;
            @SerializedName("state")
            public int state;
            /**
             * readState, state and type are primitives, so a null or missing key reads 0 and
             * cannot be told apart from a real 0.
             */
            @SerializedName("read_state")
            public int readState;
            @SerializedName("createdate")
            public String createdate;
            @SerializedName("creater")
            public String creater;
            @SerializedName("updatedate")
            public String updatedate;
            @SerializedName("updater")
            public String updater;
            @SerializedName("language")
            public String language;
            @SerializedName("title_en")
            public String title_en;
            @SerializedName("contexts_en")
            public String contexts_en;
            @SerializedName("title_zh_hant")
            public String title_zh_hant;
            @SerializedName("contexts_zh_hant")
            public String contexts_zh_hant;
            /**
             * Null in the sample. Typed String, so a textual id maps straight in.
             */
            @SerializedName("externalId")
            public String externalId;
            /**
             * extra arrives as a JSON string that holds another object, e.g.
             * {"id":2,"type":"ARTICLE"}. Gson leaves it as text, so id and type can only be read
             * after a second parse into Extra.
             */
            @SerializedName("extra")
            public String extra;
            @SerializedName("preset_time")
            public String presetTime;
        }

        /**
         * id : 2
         * type : ARTICLE
         */

        public static  class Extra {
            /**
             * Mirrors the object inside extra. id is primitive, so a missing key reads 0.
             */
            public int id;
            public String type;
        }
    }
}
