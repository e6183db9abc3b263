/*
 * Sends a list of files under the capitalized key Files, each entry an Integer type and a string
 * url.
 */
package com.torteren.lib_api.entity.json_body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataFileBody {


    @SerializedName("Files")
    public List<FilesDTO> files;

    public static class FilesDTO {
        /**
         * type : 0
         * url :
         */

        @SerializedName("type")
        public Integer type;
        @SerializedName("url")
        public String url;
    }
}
