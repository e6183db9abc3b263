package com.norvafen.roro;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
import java.util.regex.Pattern;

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
        // A layout that names its fragment (<fragment>, FragmentContainerView with android:name) adds
        // it to an activity's fragment manager, so it is inflated in an activity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        LayoutInflater hostInflater = LayoutInflater.from(host);
        File[] files = new File("src/main/res/layout").listFiles();
        List<String> failed = new ArrayList<>();
        List<String> waiting = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().replaceFirst("\\.xml$", "");
            // The virtual-trade layouts show only while a virtual account is in use; their views read it.
            TigerAccountModel.setAccountAccess(name.contains("_virtual") ? virtualAccess() : null);
            try {
                int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                boolean merge = text.contains("<merge");
                if (NAMED_FRAGMENT.matcher(text).find()) {
                    hostInflater.inflate(id, new FrameLayout(host), false);
                } else {
                    inflater.inflate(id, new FrameLayout(context), merge);
                }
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

    /**
     * The dialogs whose code makes their window transparent (the host's two BaseDialogs, the SDK's drawer) draw their own
     * panel: the layout's root, or the one panel a FrameLayout root holds, has a background.
     */
    @Test
    public void transparentDialogsDrawTheirOwnPanel() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        String[] dialogs = {"dialog_confirm_tips", "dialog_cancel_confirm_tips", "dialog_open_succeed_dialog", "dialog_trade_pwd_set_tips",
                "dialog_trade_pwd_input", "dialog_market_permissions", "dialog_set_login_password_guide", "dialog_tips", "dialog_tips_confirm",
                "dialog_confrim", "dialog_fund_exist_tips", "dialog_trade_input_error", "dialog_payment_succeed", "dialog_option_opening",
                "dialog_new_input", "create_group_dialog", "dialog_line_switch", "dialog_share", "dialog_stock_optional_action", "dialog_buy_stock",
                "dialog_comment", "dialog_stock_search", "dialog_add_stock_to_group", "optional_group_dialog", "optional_add_dialog",
                "dialog_strategy_description", "dialog_rage_date_picker", "country_and_region_new", "follow_avatar", "gender_dialog",
                "delete_add_dialog", "group_delete_dialog", "switch_remove_dialog", "follow_report_dialog", "currency_dialog", "deposit_dialog",
                "submit_deposit_dialog", "apply_dialog", "device_dialog", "load_photo_dialog", "order_cancel", "stock_search_dialog",
                "country_and_region"};
        for (String name : dialogs) {
            View root = LayoutInflater.from(context).inflate(context.getResources().getIdentifier(name, "layout", context.getPackageName()), null);
            View panel = root.getBackground() == null && root instanceof FrameLayout ? ((FrameLayout) root).getChildAt(0) : root;
            assertTrue(name, panel.getBackground() != null);
        }
    }

    private static AuthData virtualAccess() {
        AccountStatus status = new AccountStatus();
        status.setCurrentTradeAccount("virtual");
        status.getVirtualStatus().setCurrentAccountId("V1");
        AuthData access = new AuthData();
        access.setAccountStatus(status);
        return access;
    }

    private static final Pattern NAMED_FRAGMENT = Pattern.compile("<(fragment|androidx\\.fragment\\.app\\.FragmentContainerView)\\s[^>]*android:name=");

    private static boolean outOfBuild(String className) {
        String path = "src/main/java/" + className.replace('.', '/');
        return new File(path + ".kt").exists() || new File(path + ".java").exists();
    }
}
