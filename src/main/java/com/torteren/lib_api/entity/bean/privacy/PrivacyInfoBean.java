/*
 * Maps an agreement or privacy text. Unlike the other beans it has no code or message envelope, so
 * Gson fills title and contexts straight from the object.
 */
package com.torteren.lib_api.entity.bean.privacy;

import com.google.gson.annotations.SerializedName;

/**
 * An agreement or privacy text (HTML).
 */
public class PrivacyInfoBean {
    @SerializedName("title")
    public String title;
    @SerializedName("contexts")
    public String contexts;

    public String getTitle() {
        return title;
    }

    public String getContexts() {
        return contexts;
    }
}
