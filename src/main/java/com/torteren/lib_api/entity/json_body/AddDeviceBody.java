/*
 * Describes a device as four strings keyed by their field names.
 */
package com.torteren.lib_api.entity.json_body;

public class AddDeviceBody {
    public String device_type;
    public String device_brand;
    public String device_model;
    public String deviceid;


    /**
     * Parameter order (brand, id, model, type) differs from field order, so arguments must follow
     * this signature.
     */
    public AddDeviceBody(String device_brand, String deviceid, String device_model, String device_type) {
        this.device_type = device_type;
        this.device_brand = device_brand;
        this.device_model = device_model;
        this.deviceid = deviceid;
    }
}
