/*
 * Gson model of an account verification record with six sections: beneficiary, bank details,
 * uploaded files, individual, introducer and tax, each decoded from the key of the same name. It
 * has no code field, only these sections. Any section missing from the JSON stays null, and files
 * stays null rather than becoming an empty list.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthenticationData {

    @SerializedName("beneficiary")
    public BeneficiaryDTO beneficiary;
    @SerializedName("details")
    public DetailsDTO details;
    @SerializedName("files")
    public List<FilesDTO> files;
    @SerializedName("individual")
    public IndividualDTO individual;
    @SerializedName("introducer")
    public IntroducerDTO introducer;
    @SerializedName("tax")
    public TaxDTO tax;

    /**
     * Bank details: account number, bank name and address, SWIFT code, contact, holder name and an
     * integer state.
     */
    public static class DetailsDTO {

        @SerializedName("account_no")
        public String accountNo;
        @SerializedName("bank_address")
        public String bankAddress;
        @SerializedName("bank_name")
        public String bankName;
        @SerializedName("contact_no")
        public String contactNo;
        @SerializedName("createdate")
        public String createdate;
        @SerializedName("creater")
        public String creater;
        @SerializedName("id")
        public Integer id;
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("name")
        public String name;
        @SerializedName("state")
        public Integer state;
        @SerializedName("swift_code")
        public String swiftCode;
        /**
         * Declared as Object, so Gson gives a String for JSON text, a Double for a number, a map
         * for an object, and null when the value is absent or JSON null. Callers must check the
         * type before casting.
         */
        @SerializedName("updatedate")
        public Object updatedate;
        @SerializedName("updater")
        public Object updater;
    }

    /**
     * Beneficiary section with identity, address and contact fields, bank account data and a
     * relationship string.
     */
    public static class BeneficiaryDTO {

        @SerializedName("account_name")
        public String accountName;
        @SerializedName("account_no")
        public String accountNo;
        @SerializedName("account_type")
        public String accountType;
        @SerializedName("address")
        public String address;
        @SerializedName("bank_address")
        public String bankAddress;
        @SerializedName("bank_name")
        public String bankName;
        @SerializedName("city")
        public String city;
        @SerializedName("contact_no")
        public String contactNo;
        @SerializedName("contact_one")
        public String contactOne;
        @SerializedName("contact_two")
        public String contactTwo;
        @SerializedName("country")
        public String country;
        @SerializedName("createdate")
        public String createdate;
        @SerializedName("creater")
        public String creater;
        @SerializedName("email")
        public String email;
        /**
         * id is an Integer here but a String in IndividualDTO, so the JSON value type must match
         * each section's field.
         */
        @SerializedName("id")
        public Integer id;
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("name")
        public String name;
        @SerializedName("passport_no")
        public String passportNo;
        @SerializedName("postcode")
        public String postcode;
        @SerializedName("relationship")
        public String relationship;
        /**
         * state is a boxed Integer, so an absent value is null rather than zero.
         */
        @SerializedName("state")
        public Integer state;
        @SerializedName("swift_code")
        public String swiftCode;
        @SerializedName("updatedate")
        public String updatedate;
        @SerializedName("updater")
        public String updater;
    }

    /**
     * Individual section with passport, address, contact, nationality and tax-country data, plus
     * the tiger_accountid and tiger_sync_flag values.
     */
    public static class IndividualDTO {

        /**
         * accountNo is an Object, so its runtime type follows the JSON value in the same way as
         * updatedate.
         */
        @SerializedName("account_no")
        public Object accountNo;
        @SerializedName("address")
        public String address;
        @SerializedName("address_correspondence")
        public String addressCorrespondence;
        @SerializedName("city")
        public String city;
        @SerializedName("contact_no")
        public String contactNo;
        @SerializedName("country")
        public String country;
        /**
         * Each country-type field has a separate three_code key that is decoded on its own;
         * nothing here keeps the two in step.
         */
        @SerializedName("country_three_code")
        public String countryThreeCode;
        @SerializedName("createdate")
        public String createdate;
        @SerializedName("creater")
        public String creater;
        @SerializedName("email")
        public String email;
        @SerializedName("id")
        public String id;
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("nationality")
        public String nationality;
        @SerializedName("nationality_three_code")
        public String nationalityThreeCode;
        @SerializedName("passport_name")
        public String passportName;
        @SerializedName("passport_no")
        public String passportNo;
        @SerializedName("postcode")
        public String postcode;
        @SerializedName("state")
        public Integer state;
        @SerializedName("tax_country")
        public String taxCountry;
        @SerializedName("tax_country_three_code")
        public String taxCountryThreeCode;
        @SerializedName("tiger_accountid")
        public String tigerAccountid;
        /**
         * A Boolean, so an absent tiger_sync_flag stays null instead of false.
         */
        @SerializedName("tiger_sync_flag")
        public Boolean tigerSyncFlag;
        @SerializedName("updatedate")
        public Object updatedate;
        @SerializedName("updater")
        public Object updater;
    }

    /**
     * Introducer section linking a member to the roro_account string and an integer state.
     */
    public static class IntroducerDTO {

        @SerializedName("createdate")
        public String createdate;
        @SerializedName("creater")
        public String creater;
        @SerializedName("id")
        public Integer id;
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("roro_account")
        public String roroAccount;
        @SerializedName("state")
        public Integer state;
        @SerializedName("updatedate")
        public Object updatedate;
        @SerializedName("updater")
        public Object updater;
    }

    /**
     * Tax section holding an identity number, a TIN string and an integer tax_type.
     */
    public static class TaxDTO {

        @SerializedName("createdate")
        public String createdate;
        @SerializedName("creater")
        public String creater;
        @SerializedName("id")
        public Integer id;
        @SerializedName("identity_number")
        public String identityNumber;
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("state")
        public Integer state;
        @SerializedName("tax_type")
        public Integer taxType;
        @SerializedName("tin_no")
        public String tinNo;
        @SerializedName("updatedate")
        public Object updatedate;
        @SerializedName("updater")
        public Object updater;
    }

    /**
     * One entry per uploaded file: an integer type and its URL.
     */
    public static class FilesDTO {

        @SerializedName("type")
        public Integer type;
        @SerializedName("url")
        public String url;
    }
}
