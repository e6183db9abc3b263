/*
 * Sends a broadcast limited to this app asking receivers to refresh community topics, optionally
 * tagged with a reason under EXTRA_REASON.
 */
package com.norvafen.roro.utils;

import android.content.Context;
import android.content.Intent;

public final class CommunityTopicRefreshBridge {

    public static final String ACTION_COMMUNITY_TOPIC_REFRESH = "com.norvafen.roro.action.COMMUNITY_TOPIC_REFRESH";
    public static final String EXTRA_REASON = "reason";

    private CommunityTopicRefreshBridge() {
    }

    public static void notifyRefresh(Context context, String reason) {
        Intent intent = new Intent(ACTION_COMMUNITY_TOPIC_REFRESH);
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(context.getPackageName());
        // A null or empty reason leaves the extra out, so receivers read null for it.
        if (reason != null && !reason.isEmpty()) {
            intent.putExtra(EXTRA_REASON, reason);
        }
        context.sendBroadcast(intent);
    }
}
