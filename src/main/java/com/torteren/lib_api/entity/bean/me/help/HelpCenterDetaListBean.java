/*
 * Maps the questions of one help category. data is a list of DataBean rows with id, problem and
 * answer.
 */
package com.torteren.lib_api.entity.bean.me.help;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The questions of one help-centre category.
 */
public class HelpCenterDetaListBean {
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
     * Has the same fields as HelpCenterDateInfoBean.DataBean but is a separate class, so a row
     * from one cannot be passed where the other is expected.
     */
    public static class DataBean {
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
