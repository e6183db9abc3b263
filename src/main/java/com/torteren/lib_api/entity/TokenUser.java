/*
 * Holds the client identity in five private fields that are filled one by one through setters; the
 * class defines no getters, so none of the values can be read back through its own methods.
 */
package com.torteren.lib_api.entity;

/**
 * The client identity sent, encrypted, in the x-client-token-user header.
 */
public class TokenUser {
    private int appId;
    private String packageName;
    private int versionCode;
    private String gaid;
    private String uuid;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
