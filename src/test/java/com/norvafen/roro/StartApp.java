package com.norvafen.roro;

import android.app.Activity;

import com.torteren.standin.HostStandInServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app under Robolectric as the launcher does, from
 * LaunchActivity with MyApplication, follows each screen it opens until it stays on one, and saves a
 * screenshot of that screen to target/screenshots/&lt;Screen&gt;.png. The host backend is the stand-in
 * on this machine. Not a test (its name keeps it out of `mvn test`); run it with
 * {@code mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h852dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        HostStandInServer backend = AppStart.startBackends();
        try {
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
        } finally {
            AppStart.stopBackends();
        }
    }
}
