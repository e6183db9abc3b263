/*
 * Wraps bank account details in one object under the capitalized key AccountDetails. Gson maps its
 * four string fields to the snake_case keys name, bank_name, account_no and swift_code.
 */
package com.torteren.lib_api.entity.json_body;

import com.google.gson.annotations.SerializedName;

public class AccountDetailBody {


    /**
     * AccountDetails : {"name":"","bank_name":"","account_no":"","swift_code":""}
     */

    @SerializedName("AccountDetails")
    public AccountDetailsDTO accountDetails;

    public static class AccountDetailsDTO {
        /**
         * name :
         * bank_name :
         * account_no :
         * swift_code :
         */

        @SerializedName("name")
        public String name;
        @SerializedName("bank_name")
        public String bankName;
        @SerializedName("account_no")
        public String accountNo;
        @SerializedName("swift_code")
        public String swiftCode;
    }
}
