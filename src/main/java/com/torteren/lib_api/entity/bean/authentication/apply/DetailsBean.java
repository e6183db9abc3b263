/*
 * Holds the bank details section as seven Strings read from camel-case JSON keys, with no status
 * code or message of its own.
 */
package com.torteren.lib_api.entity.bean.authentication.apply;

import com.google.gson.annotations.SerializedName;

/**
 * The bank details section of the application.
 */
public class DetailsBean {
    /**
     * A String id; null when the key is absent.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    /**
     * The key here is accountNo, not account_no, so JSON in the snake-case form that
     * AuthenticationInfo reads leaves these fields null.
     */
    @SerializedName("accountNo")
    public String accountNo;
    @SerializedName("bankName")
    public String bankName;
    @SerializedName("bankAddress")
    public String bankAddress;
    @SerializedName("contactNo")
    public String contactNo;
    @SerializedName("swiftCode")
    public String swiftCode;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getSwiftCode() {
        return swiftCode;
    }
}
