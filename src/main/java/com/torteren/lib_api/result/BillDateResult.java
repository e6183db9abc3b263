/*
 * Gson model listing, for each year, the months the server reports, alongside a code and message.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillDateResult {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public List<DataDTO> data;
    @SerializedName("message")
    public String message;

    public static class DataDTO {

        /**
         * Months are plain integers, and no range is enforced here.
         */
        @SerializedName("months")
        public List<Integer> months;
        @SerializedName("year")
        public Integer year;
    }
}
