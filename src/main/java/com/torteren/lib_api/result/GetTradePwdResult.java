/*
 * Holds one private string that a reflective decoder fills, read back through getTradePwd.
 */
package com.torteren.lib_api.result;

public class GetTradePwdResult {

    /**
     * tradePwd : abc
     */

    private String tradePwd;

    public String getTradePwd() {
        return tradePwd;
    }
}
