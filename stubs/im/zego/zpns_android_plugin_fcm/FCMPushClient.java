// Stand-in for the ZEGO ZPNs FCM plug-in (im.zego.zpns_android_plugin_fcm, not served), which ZPNsManagerInternal
// loads by name when FCM push is enabled. No push service is reached from here: register hands the app this
// install's device token (made once, kept in its preferences) through the dispatcher, as a provider's registration
// result goes; a notification click's message is read from the intent the click opened (its "title", "content" and
// "payload" extras).
package im.zego.zpns_android_plugin_fcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.entity.ZPNsRegisterMessage;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.enums.ZPNsType;
import im.zego.zpns.internal.basic.PushClient;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;
import im.zego.zpns.util.ZPNsConfig;

import java.util.UUID;

public class FCMPushClient extends PushClient {
    private static final String PREFS = "ZPNsFCMPrefs";
    private static final String TOKEN = "token";

    public FCMPushClient(ZPNsConfig config) {
    }

    @Override
    public ZPNsConstants.PushSource getType() {
        return ZPNsConstants.PushSource.FCM;
    }

    @Override
    public ZPNsErrorCode register(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(TOKEN, token).apply();
        }
        ZPNsBroadcastDispatcher.create(context).commandDispatch(ZPNsRegisterMessage.builder()
                .errorCode(ZPNsErrorCode.SUCCESS).pushSource(getType()).commandResult(token).msg("").build());
        return ZPNsErrorCode.SUCCESS;
    }

    /** The token is dropped; the next registration makes a new one. */
    @Override
    public void unRegister(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(TOKEN).apply();
    }

    /** FCM keeps no badge number. */
    @Override
    public void setApplicationIconBadgeNumber(Context context, int badgeNumber) {
    }

    @Override
    public ZPNsMessage getZPNsMessage(Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        return ZPNsMessage.builder().pushType(ZPNsType.NOTIFICATION_CLICK).pushSource(getType())
                .title(extras.getString("title")).content(extras.getString("content")).payload(extras.getString("payload"))
                .build();
    }
}
