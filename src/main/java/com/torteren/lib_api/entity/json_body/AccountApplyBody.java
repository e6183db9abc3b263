/*
 * Builds the JSON body for an account application: one object per section (individual details,
 * tax, beneficiary, introducer and account details) plus a list of uploaded files. Gson writes the
 * annotated fields under snake_case keys. The unannotated ones, including the section fields tax
 * through files, go under their Java names. Each section stays null until a caller assigns it.
 */
package com.torteren.lib_api.entity.json_body;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccountApplyBody {
    @SerializedName("accountIndividual")
    public AccountIndividualParam accountIndividual;
    public AccountTaxParam tax;
    public AccountBeneficiaryParam beneficiary;
    public AccountIntroducerParam introducer;
    public AccountDetailsParam accountDetails;
    public List<AccountFileParam> files;


    public AccountApplyBody() {
        // Starting with an empty list lets callers append files without a null check, and the body
        // serializes files as an empty array when none are added.
        this.files = new ArrayList<>();
    }


    public static class AccountTaxParam {
        /**
         * Primitive int, so an unset id serializes as 0 rather than being left out.
         */
        public int id;
        @SerializedName("tin_no")
        public String tinNo;
        @SerializedName("identity_number")
        public String identityNumber;
        @SerializedName("tax_type")
        public String taxType;
    }

    public static class AccountIntroducerParam {
        public int id;
        public int state;
        /**
         * The Java name roAccount differs from the JSON key roro_account that Gson reads and
         * writes.
         */
        @SerializedName("roro_account")
        public String roAccount;
    }

    public static class AccountFileParam{
        /**
         * Unannotated, so Gson keys type and url by their field names.
         */
        public int type;
        public String url;
    }

    /**
     * Nationality, tax country and country each have a separate three-code field, and each pair is
     * set independently of the other.
     */
    public static class AccountIndividualParam {
        public int id;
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
        @SerializedName("address_correspondence")
        public String addressCorrespondence;
        @SerializedName("country")
        public String country;
        @SerializedName("city")
        public String city;
        @SerializedName("passport_name")
        public String passportName;
        @SerializedName("contact_no")
        public String contactNo;
        @SerializedName("email")
        public String email;
        @SerializedName("postcode")
        public String postCode;
        @SerializedName("country_three_code")
        public String countryThreeCode;

    }


    public static class AccountDetailsParam {
        public int id;
        public String name;
        @SerializedName("contact_no")
        public String contactNo;
        @SerializedName("bank_name")
        public String bankName;
        @SerializedName("account_no")
        public String accountNo;
        @SerializedName("bank_address")
        public String bankAddress;
        @SerializedName("swift_code")
        public String swiftCode;
    }

    /**
     * Combines the beneficiary's personal contact details with bank account details in one
     * section; contactOne and contactTwo map to contact_one and contact_two.
     */
    public static class AccountBeneficiaryParam {
        public int id;
        public String name;
        public String relationship;
        @SerializedName("passport_no")
        public String passportNo;
        @SerializedName("address")
        public String address;
        @SerializedName("country")
        public String country;
        @SerializedName("city")
        public String city;
        @SerializedName("postcode")
        public String postCode;
        @SerializedName("email")
        public String email;
        @SerializedName("contact_one")
        public String contactOne;
        @SerializedName("contact_two")
        public String contactTwo;

        @SerializedName("account_name")
        public String accountName;
        @SerializedName("account_type")
        public String accountType;
        @SerializedName("account_no")
        public String accountNo;
        @SerializedName("bank_name")
        public String bankName;
        @SerializedName("bank_address")
        public String bankAddress;
        @SerializedName("swift_code")
        public String swiftCode;
    }
}
