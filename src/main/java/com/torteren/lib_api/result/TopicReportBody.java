/*
 * Holds a topic id plus content and remark strings, bound by @SerializedName to topic_id, content
 * and remark.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

public class TopicReportBody {
    /**
     * topic_id : 10103
     * content : 1:虚假消息
     * remark : 发布不真实消息
     */

    @SerializedName("topic_id")
    public Integer topicId;
    @SerializedName("content")
    public String content;
    @SerializedName("remark")
    public String remark;
}
