/*
 * Decodes one reference-data row at the top level, with no code or message wrapper.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

public class RefDataResult {
    /**
     * id : 20
     * typecode : CURRENCY
     * contexts : en:'美元'
     * language : en
     * createdate : 2021-02-22 15:44:34.0
     * updatedate :
     * creater : null
     * updater : null
     */

    @SerializedName("id")
    public Integer id;
    @SerializedName("typecode")
    public String typecode;
    /**
     * contexts is kept as raw text; the sample embeds a language prefix and a quoted value in it,
     * and nothing here splits them apart.
     */
    @SerializedName("contexts")
    public String contexts;
    @SerializedName("language")
    public String language;
    @SerializedName("createdate")
    public String createdate;
    @SerializedName("updatedate")
    public String updatedate;
    @SerializedName("creater")
    public String creater;
    @SerializedName("updater")
    public String updater;
}
