/*
 * An activity started by a notification click: it restores the saved push config, turns its launch
 * intent into a push message, broadcasts that message and then closes at once.
 */
package im.zego.zpns;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.internal.ZPNsManagerInternal;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;

/**
 * Default click callback activity.
 */
public class ZPNsOpenClickedActivity extends Activity {

    public final static String TAG = "ZPNsOpenClickedActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate" + getIntent());

        ((ZPNsManagerInternal) ZPNsManagerInternal.getInstance()).assignMyContext(getApplicationContext());

        // Runs after assignMyContext so that the client is picked from the restored config, not
        // from the defaults.
        ZPNsMessage pushMessage = ZPNsManagerInternal.getInstance().getZPNsMessage(getApplication(), getIntent());
        ZPNsBroadcastDispatcher.create(getApplication()).messageDispatch(pushMessage);

        finish();
    }
}
