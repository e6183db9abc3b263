package com.torteren.lib_api.entity.bean.authentication;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The account application as saved so far: each section is null until filled.
 */
public class AuthenticationInfo {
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

    public DataBean getData() {
        return data;
    }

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
            @SerializedName("id")
            public String id;
            @SerializedName("memberId")
            public String memberId;
            @SerializedName("passportName")
            public String passportName;
            @SerializedName("passportNo")
            public String passportNo;
            @SerializedName("nationality")
            public String nationality;
            @SerializedName("country")
            public String country;
            @SerializedName("taxCountry")
            public String taxCountry;
            @SerializedName("city")
            public String city;
            @SerializedName("postcode")
            public String postcode;
            @SerializedName("address")
            public String address;
            @SerializedName("addressCorrespondence")
            public String addressCorrespondence;
            @SerializedName("contactNo")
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

        public static class DetailsBean {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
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

        public static class BeneficiaryBean {
            @SerializedName("id")
            public String id;
            @SerializedName("accountType")
            public String accountType;
            @SerializedName("name")
            public String name;
            @SerializedName("passportNo")
            public String passportNo;
            @SerializedName("address")
            public String address;
            @SerializedName("country")
            public String country;
            @SerializedName("city")
            public String city;
            @SerializedName("postcode")
            public String postcode;
            @SerializedName("contactOne")
            public String contactOne;
            @SerializedName("contactTwo")
            public String contactTwo;
            @SerializedName("email")
            public String email;
            @SerializedName("accountName")
            public String accountName;
            @SerializedName("relationship")
            public String relationship;
            @SerializedName("bankName")
            public String bankName;
            @SerializedName("accountNo")
            public String accountNo;
            @SerializedName("bankAddress")
            public String bankAddress;
            @SerializedName("swiftCode")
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

        public static class IntroducerBean {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("passportNo")
            public String passportNo;
            @SerializedName("roroAccount")
            public String roroAccount;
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

        public static class TaxBean {
            @SerializedName("id")
            public String id;
            @SerializedName("taxType")
            public int taxType;
            @SerializedName("identityNumber")
            public String identityNumber;
            @SerializedName("tinNo")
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

        public static class FilesBean {
            @SerializedName("id")
            public String id;
            @SerializedName("url")
            public String url;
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
