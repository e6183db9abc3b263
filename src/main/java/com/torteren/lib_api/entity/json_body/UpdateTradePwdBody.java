/*
 * Carries pwd and sms_code in private fields with no accessors; Gson still reads them reflectively
 * when serializing.
 */
package com.torteren.lib_api.entity.json_body;

public class UpdateTradePwdBody  {

    private String pwd;
    private String sms_code;

    public UpdateTradePwdBody(String pwd, String sms_code) {
        this.pwd = pwd;
        this.sms_code = sms_code;
    }
}
