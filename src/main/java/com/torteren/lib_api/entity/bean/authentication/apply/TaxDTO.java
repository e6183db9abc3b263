/*
 * Maps the tax save reply: beside the status code and message, data wraps a tax object holding the
 * saved section.
 */
package com.torteren.lib_api.entity.bean.authentication.apply;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to saving the tax section.
 */
public class TaxDTO {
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

    /**
     * Only a wrapper, so the section is reached by getData().getTax(), and either call can return
     * null.
     */
    public static class DataBean {
        @SerializedName("tax")
        public TaxBean tax;

        public TaxBean getTax() {
            return tax;
        }

        public static class TaxBean {
            @SerializedName("id")
            public String id;
            /**
             * Reads camel-case keys such as taxType, while AuthenticationInfo's TaxBean reads
             * tax_type, so the two classes parse different JSON shapes.
             */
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
    }
}
