/*
 * Gson model for a list of devices, each with brand, model, type and device id, location fields
 * from country down to street number, coordinates and audit fields.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceListResult {

    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public List<DataDTO> data;

    public static class DataDTO {

        @SerializedName("city")
        public String city;
        @SerializedName("city_code")
        public String cityCode;
        @SerializedName("country")
        public String country;
        @SerializedName("createdate")
        public String createdate;
        @SerializedName("creater")
        public String creater;
        @SerializedName("device_brand")
        public String deviceBrand;
        @SerializedName("device_model")
        public String deviceModel;
        @SerializedName("device_type")
        public String deviceType;
        /**
         * deviceid is a String, separate from the Integer record id below.
         */
        @SerializedName("deviceid")
        public String deviceid;
        @SerializedName("district")
        public String district;
        @SerializedName("id")
        public Integer id;
        /**
         * Coordinates are Strings, so the caller must parse them before any numeric use.
         */
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("longitude")
        public String longitude;
        /**
         * memberId is a String here, unlike the Integer member_id in the upload-file models.
         */
        @SerializedName("member_id")
        public String memberId;
        /**
         * poi_name and the address fields are all plain Strings with no structure enforced.
         */
        @SerializedName("poi_name")
        public String poiName;
        @SerializedName("postal_code")
        public String postalCode;
        @SerializedName("province")
        public String province;
        @SerializedName("street")
        public String street;
        @SerializedName("street_num")
        public String streetNum;
        /**
         * updatedate is a String here, whereas several other models declare it as Object.
         */
        @SerializedName("updatedate")
        public String updatedate;
        @SerializedName("updater")
        public String updater;
    }
}
