package com.norvafen.roro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norvafen.roro.view.activity.LaunchActivity;
import com.quaroza.kernel.api.Api;
import com.quaroza.standin.SdkStandIn;
import com.torteren.lib_api.config.API;
import com.torteren.standin.HostStandInServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does (LaunchActivity with the app's own MyApplication) and follows
 * each activity it starts, as the system would.
 */
final class AppStart {
    private AppStart() {
    }

    private static SdkStandIn sdk;

    /**
     * Points the app's host backend and the broker SDK's servers at stand-ins on this machine (and
     * ZEGO IM at one in this process), so that no run calls the addresses the code names. Returns
     * the host backend's stand-in.
     */
    static HostStandInServer startBackends() throws IOException {
        System.setProperty(API.HOST_OVERRIDE_PROPERTY, HostStandInServer.start(0));
        System.setProperty("zego.im.server", "inprocess");
        sdk = SdkStandIn.start();
        System.setProperty(SdkStandIn.CONFIG_URL_PROPERTY, sdk.configUrl());
        Api.CONFIG_URL_ONLINE = sdk.configUrl();
        return HostStandInServer.last();
    }

    static void stopBackends() {
        HostStandInServer.last().stop();
        sdk.stop();
    }

    /** The launcher's intent for LaunchActivity, set up to resumed. */
    static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }

    /**
     * Runs the main looper for the given time, then sets up the app's activity started meanwhile,
     * or returns null if none was started.
     */
    static Activity next(long millis) throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents without a component open system screens (e.g. the permission request): skipped.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (answers of background calls arrive there) until the condition holds or 60 s pass. */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return true;
    }
}
