/*
 * Wraps tax details under the capitalized key Tax: a TIN, an identity number and a tax_type.
 */
package com.torteren.lib_api.entity.json_body;

import com.google.gson.annotations.SerializedName;

public class TaxBody {


    /**
     * Tax : {"tin_no":"","identity_number":"","tax_type":0}
     */

    @SerializedName("Tax")
    public TaxDTO tax;

    public static class TaxDTO {
        /**
         * tin_no :
         * identity_number :
         * tax_type : 0
         */

        @SerializedName("tin_no")
        public String tinNo;
        @SerializedName("identity_number")
        public String identityNumber;
        /**
         * Integer here, while AccountApplyBody declares tax_type as a string, so the two bodies
         * emit different JSON types for that key.
         */
        @SerializedName("tax_type")
        public Integer taxType;
    }
}
