/*
 * Wraps an individual's personal details under the capitalized key AccountIndividual, with Gson
 * mapping each string field to a snake_case key.
 */
package com.torteren.lib_api.entity.json_body;

import com.google.gson.annotations.SerializedName;

public class IndividualBody {

    @SerializedName("AccountIndividual")
    public AccountIndividualDTO accountIndividual;

    /**
     * Holds a subset of the fields in AccountApplyBody.AccountIndividualParam: it has no id, city,
     * country, postcode, correspondence address or country three-code.
     */
    public static class AccountIndividualDTO {

        @SerializedName("nationality")
        public String nationality;
        @SerializedName("nationality_three_code")
        public String nationalityThreeCode;
        @SerializedName("tax_country")
        public String taxCountry;
        @SerializedName("tax_country_three_code")
        public String taxCountryThreeCode;
        @SerializedName("passport_no")
        public String passportNo;
        @SerializedName("address")
        public String address;
        @SerializedName("passport_name")
        public String passportName;
        @SerializedName("contact_no")
        public String contactNo;
        @SerializedName("email")
        public String email;

    }
}
