/*
 * Carries a permission name and a signUrl string, both set by the constructor and keyed by their
 * field names.
 */
package com.torteren.lib_api.entity.json_body;

public class AccountPermissionGrantBody {

    public String permission;
    public String signUrl;


    public AccountPermissionGrantBody(String permission, String signUrl) {
        this.permission = permission;
        this.signUrl = signUrl;
    }
}
