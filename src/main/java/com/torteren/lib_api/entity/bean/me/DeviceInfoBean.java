/*
 * Maps the reply listing the devices an account has logged in on. Gson fills the envelope fields
 * code and message plus a data list whose DataBean rows each describe one device by id, device id,
 * model, city and creation time.
 */
package com.torteren.lib_api.entity.bean.me;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The devices the account has logged in on.
 */
public class DeviceInfoBean {
    /**
     * Starts at Integer.MIN_VALUE, so a reply without a code key can be told apart from one that
     * sends 0.
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    /**
     * Null when the reply has no data key, so check it before iterating.
     */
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

    public static class DataBean {
        @SerializedName("id")
        public String id;
        @SerializedName("deviceid")
        public String deviceid;
        @SerializedName("deviceModel")
        public String deviceModel;
        @SerializedName("city")
        public String city;
        /**
         * Kept as the raw text the server sends; nothing here parses it as a date.
         */
        @SerializedName("createdate")
        public String createdate;

        public String getId() {
            return id;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getCity() {
            return city;
        }

        public String getCreatedate() {
            return createdate;
        }
    }
}
