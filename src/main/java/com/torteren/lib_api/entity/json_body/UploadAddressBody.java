/*
 * Collects home address parts, residence country and employment details as thirteen strings, each
 * mapped by SerializedName and left null until set.
 */
package com.torteren.lib_api.entity.json_body;

import com.google.gson.annotations.SerializedName;

public class UploadAddressBody {

    @SerializedName("homeAddressFull")
    public String homeAddressFull;
    @SerializedName("homeAddress")
    public String homeAddress;
    @SerializedName("homeCity")
    public String homeCity;
    @SerializedName("homeState")
    public String homeState;
    @SerializedName("homeDistrict")
    public String homeDistrict;
    @SerializedName("industry")
    public String industry;
    /**
     * The JSON key is legalResidencecountry with a lowercase c, unlike the camel-cased field name,
     * so code handling the raw JSON must use that spelling.
     */
    @SerializedName("legalResidencecountry")
    public String legalResidenceCountry;
    @SerializedName("employment")
    public String employment;
    @SerializedName("selfEmployment")
    public String selfEmployment;
    @SerializedName("companyName")
    public String companyName;
    @SerializedName("companyAddress")
    public String companyAddress;
    @SerializedName("department")
    public String department;
    @SerializedName("position")
    public String position;
}
