/*
 * Maps the reply to saving the application files: data wraps a files list whose entries carry a
 * URL and an int type.
 */
package com.torteren.lib_api.entity.bean.authentication.apply;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply to saving the application files.
 */
public class FileBean {
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * A wrapper object between data and the list, so callers read getData().getFiles(), and each
     * step is null when its key is absent.
     */
    public static class DataBean {
        @SerializedName("files")
        public List<FilesBean> files;

        public List<FilesBean> getFiles() {
            return files;
        }

        public static class FilesBean {
            @SerializedName("url")
            public String url;
            /**
             * Reads 0 when the entry has no type key.
             */
            @SerializedName("type")
            public int type;

            public String getUrl() {
                return url;
            }

            public int getType() {
                return type;
            }
        }
    }
}
