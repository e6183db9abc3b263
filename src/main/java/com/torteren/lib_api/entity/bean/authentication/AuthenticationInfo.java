/*
 * Maps the saved application reply. data groups five sections (individual, bank details,
 * beneficiary, introducer and tax) plus the uploaded files; each is a nested class that Gson reads
 * from snake-case JSON keys. Callers reach a field by walking getData() and then a section getter,
 * and each step may return null when that part was absent from the reply. Apart from introducer
 * state, tax type and file type, every field is a String.
 */
package com.torteren.lib_api.entity.bean.authentication;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The account application as saved so far: each section is null until filled.
 */
public class AuthenticationInfo {
    /**
     * Integer.MIN_VALUE remains when the reply lacks a code key, which keeps a missing status
     * apart from a code of 0.
     */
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

    /**
     * Null when the reply has no data object, so callers check it before any section getter below.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Only a container: it holds no values of its own, just the five sections and the file list.
     */
    public static class DataBean {
        @SerializedName("individual")
        public IndividualBean individual;
        @SerializedName("details")
        public DetailsBean details;
        @SerializedName("beneficiary")
        public BeneficiaryBean beneficiary;
        @SerializedName("introducer")
        public IntroducerBean introducer;
        @SerializedName("tax")
        public TaxBean tax;
        /**
         * A list rather than one object; null when absent, otherwise one FilesBean per stored
         * file, each tagged with an int type.
         */
        @SerializedName("files")
        public List<FilesBean> files;

        public IndividualBean getIndividual() {
            return individual;
        }

        public DetailsBean getDetails() {
            return details;
        }

        public BeneficiaryBean getBeneficiary() {
            return beneficiary;
        }

        public IntroducerBean getIntroducer() {
            return introducer;
        }

        public TaxBean getTax() {
            return tax;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        public static class IndividualBean {
            /**
             * The id is held as a String, not a number, so it is passed on exactly as the reply
             * gave it.
             */
            @SerializedName("id")
            public String id;
            @SerializedName("member_id")
            public String memberId;
            @SerializedName("passport_name")
            public String passportName;
            /**
             * passport_no maps to passportNo; the same key also appears in the beneficiary and
             * introducer sections, each bound to its own field.
             */
            @SerializedName("passport_no")
            public String passportNo;
            @SerializedName("nationality")
            public String nationality;
            @SerializedName("country")
            public String country;
            @SerializedName("tax_country")
            public String taxCountry;
            @SerializedName("city")
            public String city;
            @SerializedName("postcode")
            public String postcode;
            @SerializedName("address")
            public String address;
            /**
             * A second address field, separate from address, read from the address_correspondence
             * key.
             */
            @SerializedName("address_correspondence")
            public String addressCorrespondence;
            /**
             * The phone number stays a String, which keeps any leading zero or plus sign.
             */
            @SerializedName("contact_no")
            public String contactNo;
            @SerializedName("email")
            public String email;

            public String getId() {
                return id;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getPassportName() {
                return passportName;
            }

            public String getPassportNo() {
                return passportNo;
            }

            public String getNationality() {
                return nationality;
            }

            public String getCountry() {
                return country;
            }

            public String getTaxCountry() {
                return taxCountry;
            }

            public String getCity() {
                return city;
            }

            public String getPostcode() {
                return postcode;
            }

            public String getAddress() {
                return address;
            }

            public String getAddressCorrespondence() {
                return addressCorrespondence;
            }

            public String getContactNo() {
                return contactNo;
            }

            public String getEmail() {
                return email;
            }
        }

        /**
         * Bank account section. The apply DetailsBean reads accountNo, bankName and similar
         * camel-case keys, but this class reads account_no, bank_name and the other snake-case
         * forms, so the two classes are not interchangeable for the same JSON.
         */
        public static class DetailsBean {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("account_no")
            public String accountNo;
            @SerializedName("bank_name")
            public String bankName;
            @SerializedName("bank_address")
            public String bankAddress;
            @SerializedName("contact_no")
            public String contactNo;
            @SerializedName("swift_code")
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

        /**
         * The largest section: the beneficiary's identity, address, two contact numbers,
         * relationship and bank account, all as Strings.
         */
        public static class BeneficiaryBean {
            @SerializedName("id")
            public String id;
            /**
             * Held as a String; unlike tax_type or file type, it is not parsed as a number.
             */
            @SerializedName("account_type")
            public String accountType;
            @SerializedName("name")
            public String name;
            @SerializedName("passport_no")
            public String passportNo;
            @SerializedName("address")
            public String address;
            @SerializedName("country")
            public String country;
            @SerializedName("city")
            public String city;
            @SerializedName("postcode")
            public String postcode;
            /**
             * contact_one and contact_two map to two separate fields; a reply with only one of
             * them leaves the other null.
             */
            @SerializedName("contact_one")
            public String contactOne;
            @SerializedName("contact_two")
            public String contactTwo;
            @SerializedName("email")
            public String email;
            @SerializedName("account_name")
            public String accountName;
            /**
             * Free text from the relationship key; this class enforces no set of allowed values.
             */
            @SerializedName("relationship")
            public String relationship;
            @SerializedName("bank_name")
            public String bankName;
            @SerializedName("account_no")
            public String accountNo;
            @SerializedName("bank_address")
            public String bankAddress;
            @SerializedName("swift_code")
            public String swiftCode;

            public String getId() {
                return id;
            }

            public String getAccountType() {
                return accountType;
            }

            public String getName() {
                return name;
            }

            public String getPassportNo() {
                return passportNo;
            }

            public String getAddress() {
                return address;
            }

            public String getCountry() {
                return country;
            }

            public String getCity() {
                return city;
            }

            public String getPostcode() {
                return postcode;
            }

            public String getContactOne() {
                return contactOne;
            }

            public String getContactTwo() {
                return contactTwo;
            }

            public String getEmail() {
                return email;
            }

            public String getAccountName() {
                return accountName;
            }

            public String getRelationship() {
                return relationship;
            }

            public String getBankName() {
                return bankName;
            }

            public String getAccountNo() {
                return accountNo;
            }

            public String getBankAddress() {
                return bankAddress;
            }

            public String getSwiftCode() {
                return swiftCode;
            }
        }

        /**
         * Introducer section; it mixes four String fields with an int state.
         */
        public static class IntroducerBean {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("passport_no")
            public String passportNo;
            /**
             * roro_account maps to roroAccount through the annotation, not through any naming
             * policy.
             */
            @SerializedName("roro_account")
            public String roroAccount;
            /**
             * A primitive int, so a reply without state reads as 0 and cannot be told apart from
             * an explicit 0.
             */
            @SerializedName("state")
            public int state;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPassportNo() {
                return passportNo;
            }

            public String getRoroAccount() {
                return roroAccount;
            }

            public int getState() {
                return state;
            }
        }

        /**
         * Tax section: an int tax_type plus two String numbers, identity_number and tin_no.
         */
        public static class TaxBean {
            @SerializedName("id")
            public String id;
            /**
             * Parsed as an int; a missing or null key leaves it 0.
             */
            @SerializedName("tax_type")
            public int taxType;
            /**
             * The identity and TIN numbers are Strings, so values with letters or leading zeros
             * survive parsing intact.
             */
            @SerializedName("identity_number")
            public String identityNumber;
            @SerializedName("tin_no")
            public String tinNo;

            public String getId() {
                return id;
            }

            public int getTaxType() {
                return taxType;
            }

            public String getIdentityNumber() {
                return identityNumber;
            }

            public String getTinNo() {
                return tinNo;
            }
        }

        /**
         * One stored file with its id, URL and an int type; the id is a String while the type is
         * numeric.
         */
        public static class FilesBean {
            @SerializedName("id")
            public String id;
            @SerializedName("url")
            public String url;
            /**
             * Defaults to 0 when the reply omits type.
             */
            @SerializedName("type")
            public int type;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public int getType() {
                return type;
            }
        }
    }
}
