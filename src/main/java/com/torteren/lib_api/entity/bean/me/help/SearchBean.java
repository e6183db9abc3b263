/*
 * Holds a help search result: the searched term and the matching help-center entries, both filled
 * by Gson and read only through getters.
 */
package com.torteren.lib_api.entity.bean.me.help;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchBean {

    @SerializedName("searchTerm")
    private String searchTerm;

    @SerializedName("data")
    private List<HelpCenterListBean.DataBean> data;

    public String getSearchTerm() {
        return searchTerm;
    }
    public List<HelpCenterListBean.DataBean> getData() {
        return data;
    }
}
