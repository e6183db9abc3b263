/*
 * Copies the stored user's nickname and avatar onto the ZIMKit SDK's local user. Avatar URLs are
 * built through API.buildUserFileUrl, with a default member image when no path is given.
 */
package com.norvafen.roro.utils;

import android.text.TextUtils;

import com.norvafen.roro.database.entity.UserInfo;
import com.torteren.lib_api.config.API;
import com.cyvalin.zimkit.services.ZIMKit;
import com.cyvalin.zimkit.services.model.ZIMKitUser;

public final class ZIMKitUserProfileSync {

    private ZIMKitUserProfileSync() {
    }

    public static void applyLocalUserProfile(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // Returns without changes when ZIMKit has no local user.
        ZIMKitUser localUser = ZIMKit.getLocalUser();
        if (localUser == null) {
            return;
        }
        String userId = userInfo.getUserId();
        // Skips a userInfo that belongs to a different user than ZIMKit's local one. An empty
        // userId bypasses this check and updates anyway.
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals(localUser.getId(), userId)) {
            return;
        }
        String nickName = userInfo.getNickName();
        // An empty nickname keeps the current name, but the avatar is always overwritten, falling
        // back to the default image.
        if (!TextUtils.isEmpty(nickName)) {
            localUser.setName(nickName);
        }
        localUser.setAvatarUrl(buildUserAvatarUrl(userInfo.getUserAvatarUrl()));
    }

    public static String buildUserAvatarUrl(String avatarPath) {
        // A null or empty path uses the default member image path.
        if (TextUtils.isEmpty(avatarPath)) {
            return API.buildUserFileUrl("static/member/default.png?2011");
        }
        return API.buildUserFileUrl(avatarPath);
    }
}
