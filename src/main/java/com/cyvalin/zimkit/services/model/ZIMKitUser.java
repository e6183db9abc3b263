/*
 * Holds the connected user's id, fixed at construction, with a name and avatar URL that setters
 * can change; ZIMKitCore creates one after a successful login.
 */
package com.cyvalin.zimkit.services.model;

/**
 * The user connected to ZIMKit: id, display name and avatar.
 */
public class ZIMKitUser {
    /**
     * ZIMKitCore compares this id to tell whether a connect call is for the user already
     * connected.
     */
    private final String id;
    private String name;
    private String avatarUrl;

    public ZIMKitUser(String id, String name, String avatarUrl) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
