/*
 * Builds a body with two nested objects, each mapped by SerializedName. The first holds a
 * beneficiary's name, passport number and contact number; the second is an introducer holding only
 * a roro_account value.
 */
package com.torteren.lib_api.entity.json_body;

import com.google.gson.annotations.SerializedName;

public class BeneficiaryBody {

    @SerializedName("beneficiary")
    public BeneficiaryDTO beneficiary;
    @SerializedName("introducer")
    public IntroducerDTO introducer;

    public static class BeneficiaryDTO {

        @SerializedName("name")
        public String name;
        @SerializedName("passport_no")
        public String passportNo;
        @SerializedName("contact_no")
        public String contactNo;

    }

    public static class IntroducerDTO {

        @SerializedName("roro_account")
        public String roroAccount;
    }
}
