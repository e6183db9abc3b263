/*
 * Maps the help-centre categories with their questions. The outer bean, each DataBean category and
 * each QuestionsBean question implement Serializable, so the whole tree can pass through Java
 * serialization. For Lists Gson builds an ArrayList, which is serializable; any nested type added
 * later must implement Serializable as well, or writing the tree throws NotSerializableException.
 */
package com.torteren.lib_api.entity.bean.me.help;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The help-centre categories with their questions.
 */
public class HelpCenterListBean implements Serializable {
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

    /**
     * One category: an int id, a name and its questions list, which is null when the key is
     * absent.
     */
    public static class DataBean implements Serializable {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("questions")
        public List<QuestionsBean> questions;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        /**
         * Must stay Serializable too, since it sits inside the serialized DataBean list.
         */
        public static class QuestionsBean implements Serializable {
            @SerializedName("id")
            public int id;
            @SerializedName("problem")
            public String problem;
            @SerializedName("answer")
            public String answer;

            public int getId() {
                return id;
            }

            public String getProblem() {
                return problem;
            }

            public String getAnswer() {
                return answer;
            }
        }
    }
}
