package com.norvafen.roro;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import base.stock.tiger.trade.model.TigerAccountModel;
import com.quaroza.kernel.data.AuthData;
import com.quaroza.kernel.data.account.AccountStatus;
import com.quaroza.stock.sdk.SimpleModuleApp;
import com.torteren.lib_common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every layout of src/main/res/layout inflates in the app's theme. A layout whose view class is a
 * source file of src/main/java still out of the build (build-tools/compiled-set.txt) is reported
 * apart and not counted as a failure; any other error is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        // The SDK's context holders (Contexts, MMKV, density) are set up as MyApplication does.
        SimpleModuleApp sdk = new SimpleModuleApp();
        sdk.attachApplication(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication(), false);
        sdk.onCreate(RuntimeEnvironment.getApplication());
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Layouts that name their fragments (<fragment>, FragmentContainerView android:name)
        // inflate only in a FragmentActivity, whose inflater creates and adds those fragments.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().get();
        LayoutInflater hostInflater = host.getLayoutInflater().cloneInContext(new ContextThemeWrapper(host, R.style.AppTheme));
        File[] files = new File("src/main/res/layout").listFiles();
        List<String> failed = new ArrayList<>();
        List<String> waiting = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().replaceFirst("\\.xml$", "");
            // The virtual-trade layouts show only while a virtual account is in use; their views read it.
            TigerAccountModel.setAccountAccess(name.contains("_virtual") ? virtualAccess() : null);
            try {
                int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
                String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                boolean merge = xml.contains("<merge");
                (xml.contains("FragmentContainerView") || xml.contains("<fragment") ? hostInflater : inflater).inflate(id, new FrameLayout(context), merge);
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                if (cause instanceof ClassNotFoundException && outOfBuild(cause.getMessage())) {
                    waiting.add(name);
                } else {
                    failed.add(name + ": " + cause);
                }
            }
        }
        System.out.println(waiting.size() + " layouts wait on view classes still out of the build");
        assertTrue(failed.size() + " of " + files.length + " layouts fail:\n" + String.join("\n", failed), failed.isEmpty());
    }

    private static AuthData virtualAccess() {
        AccountStatus status = new AccountStatus();
        status.setCurrentTradeAccount("virtual");
        status.getVirtualStatus().setCurrentAccountId("V1");
        AuthData access = new AuthData();
        access.setAccountStatus(status);
        return access;
    }

    private static boolean outOfBuild(String className) {
        String path = "src/main/java/" + className.replace('.', '/');
        return new File(path + ".kt").exists() || new File(path + ".java").exists();
    }
}
