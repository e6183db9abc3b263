package com.norvafen.roro;

import android.app.Activity;

import com.torteren.lib_common.util.SPUtils;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app under Robolectric as the launcher does, from
 * LaunchActivity with MyApplication, follows each screen it opens until it stays on one, and saves a
 * screenshot of that screen to target/screenshots/&lt;Screen&gt;.png. The host backend is the stand-in
 * on this machine, started with the settings that point the app at it before MyApplication is
 * created; with {@code -Droro.start.mobile=<mobile>} that member has signed in before. Not a test
 * (its name keeps it out of `mvn test`); run it with
 * {@code mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h852dp-xhdpi")
public class StartApp {

    /** The stand-ins and the settings that point the app at them, before Robolectric creates MyApplication. */
    @BeforeClass
    public static void startBackends() throws Exception {
        AppStart.startBackends();
    }

    @AfterClass
    public static void stopBackends() {
        AppStart.stopBackends();
    }

    @Test
    public void start() throws Exception {
        String mobile = System.getProperty("roro.start.mobile");
        if (mobile != null) {
            // A member who signed in before: the start then reaches the main screen and the SDK sign-in.
            Members.signIn(mobile);
            SPUtils.getInstance().put("isLoggedIn", true, true);
        }
        Activity screen = AppStart.launch();
        for (int i = 0; i < 10; i++) {
            Activity next = AppStart.next(1000);
            if (next == null) {
                break;
            }
            screen = next;
        }
        File png = Screenshots.save(screen, screen.getClass().getSimpleName());
        System.out.println("[start] reached " + screen.getClass().getName() + "; screenshot " + png.getAbsolutePath());
    }
}
