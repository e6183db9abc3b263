/*
 * Base for trade screens that turns on the back action and runs verifyTradeStatus on every start
 * and whenever a TRADE_AUTH_LOG_OUT event is received.
 */
package base.stock.trade.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import base.stock.consts.Event;

public abstract class BaseTradeActivity extends AbsTradeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        verifyTradeStatus();
    }

    private void verifyTradeStatus() {
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // Subclasses overriding onCreateEventHandler must call super, as DividendRecordActivity
        // does, or this logout receiver is not registered.
        registerEvent(Event.TRADE_AUTH_LOG_OUT, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                verifyTradeStatus();
            }
        });
    }
}
