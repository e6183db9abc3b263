/*
 * Implements every `NotificationListener` callback as a no-op, so a subclass overrides only the
 * events it needs.
 */
package com.quaroza.kernel.notification;

import android.view.View;

import com.quaroza.kernel.data.TigerNotification;

public class SimpleNotificationListener implements TigerNotification.NotificationListener {

    @Override
    public void onSwipe(View view) {
    }

    @Override
    public void onClose(View view) {
    }

    @Override
    public void onTimeout(View view) {
    }

    @Override
    public void onOpen(View view) {
    }

    @Override
    public void onDismiss(View view, boolean isUserClose, long showTime) {
    }
}
