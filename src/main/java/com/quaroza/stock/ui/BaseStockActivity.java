/*
 * Base activity for the stock screens. During creation it installs a layout inflater factory,
 * picks one theme path in a fixed priority order, marks the window secure when the session is
 * sensitive, and registers an exit receiver that onDestroy unregisters. Receivers registered in
 * onCreateEventHandler turn upgrade, permission, kick-out, unusual-account, network and free-quote
 * events into dialogs, popups, navigation or reloads. A static life listener, shared by every
 * instance, hears resume, pause, network-status and configuration changes. startActivityForResult
 * stamps each started intent with the caller's class name, and finish reads that name back to
 * reroute through a fold-screen activity when a split fold display shows a stock detail page.
 */
package com.quaroza.stock.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.LayoutInflaterCompat;

import base.stock.Contexts;
import base.stock.app.BasicActivity;
import base.stock.app.LocaleHelper;
import base.stock.consts.Event;
import base.stock.tools.ColorUtil;
import base.stock.tools.FontScaleType;
import base.stock.tools.FontScaleUtil;
import base.stock.tools.L;
import base.stock.tools.LanguageUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.captcha.ICaptcha;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.media.ScreenShotListenManager;
import base.stock.tools.network.NetworkUtil;
import base.stock.tools.view.ChoiceDialogUtil;
import base.stock.tools.view.StatusBarUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.dialog.CommonDialog;

import com.google.android.material.bottomsheet.AddViewCustomBottomDialog;
import com.quaroza.common.ICaptchaActivity;
import com.quaroza.common.ui.R;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.TigerNotification;
import com.quaroza.kernel.data.config.InitState;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.notification.ITgrNotificationHost;
import com.quaroza.kernel.notification.SimpleNotificationListener;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.utils.TrackPageUtils;
import com.quaroza.stock.LandscapeFoldScreenActivity;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.dialogs.CommonDialogs;
import com.quaroza.stock.utils.AuthUtils;
import com.quaroza.stock.utils.UIUtils;

public abstract class BaseStockActivity extends BasicActivity implements ITgrNotificationHost, ICaptchaActivity {

    /**
     * Assigned only by installExitSlider and null otherwise; enableTranslucentStatusAndNotPadding
     * checks it for null.
     */
    private ExitSlider exitSlider;
    public static float downX = 0;
    public static float downY = 0;
    public static boolean moved = false;

    /**
     * Holds the popup built by the latest notifyTop call; each call replaces it with a new window.
     */
    private PopupWindow topNotify;
    /**
     * Raw Y of the previous touch event while the top notification is dragged, written on DOWN and
     * after every MOVE.
     */
    private float lastY;
    /**
     * Static, so one slot is shared by all instances: setting a new listener replaces the old one,
     * and null means no callbacks.
     */
    private static IBaseStockActivityLifeListener baseStockActivityLifeListener = null;

    /**
     * Zero until onCreate stores the display density; while it is zero or below, getResources
     * skips its density-change check.
     */
    private float density = 0.f;
    private static final String INTENT_KEY_APPOINTED_THEME = "intent_key_appointed_theme";
    /**
     * The value -1 means no theme id came with the intent; getAppointedTheme fills this in
     * onCreate.
     */
    private int appointedThemeId = -1;

    public BaseStockActivity() {
    }

    public BaseStockActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    private ScreenShotListenManager mListener;

    /**
     * The same instance stays in mListener, so unbindScreenShotManager removes exactly the
     * observer added here.
     */
    public void bindScreenShotManager(ScreenShotListenManager manager) {
        mListener = manager;
        getLifecycle().addObserver(manager);
    }

    public void unbindScreenShotManager() {
        getLifecycle().removeObserver(mListener);
        mListener = null;
    }

    /**
     * The started activity's onCreate reads this id and applies it ahead of every other theme
     * choice; a null intent is ignored.
     */
    public static void setAppointedTheme(Intent intent, int themeId) {
        if (intent != null) {
            intent.putExtra(INTENT_KEY_APPOINTED_THEME, themeId);
        }
    }

    /**
     * Writes the field instead of returning; the value stays -1 when the extra is absent.
     */
    private void getAppointedTheme() {
        if (getIntent() != null) {
            this.appointedThemeId = getIntent().getIntExtra(INTENT_KEY_APPOINTED_THEME, -1);
        }
    }

    private static final String INTENT_KEY_PENDING_TRANSITION = "intent_key_pending_transition";

    /**
     * Only the value "scale" changes anything: onCreate then uses fade animations, while any other
     * value or none uses slide-in-right.
     */
    public static void setPendingTransition(Intent intent, String animation) {
        if (intent != null) {
            intent.putExtra(INTENT_KEY_PENDING_TRANSITION, animation);
        }
    }

    private String getPendingTransition() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(INTENT_KEY_PENDING_TRANSITION);
        }
        return null;
    }

    /**
     * When true, onResume sends a logged-out user away via Navigations.quit, and
     * isScreenShotShareEnabled requires a login.
     */
    protected boolean verifyLogIn = true;

    public boolean isVerifyLogIn() {
        return verifyLogIn;
    }

    public void setVerifyLogIn(boolean verifyLogIn) {
        this.verifyLogIn = verifyLogIn;
    }

    /**
     * 使用透明主题
     */
    protected boolean isActivityInTransparent = false;

    /**
     * 日夜间模式下底部弹窗
     */
    protected boolean isBottomSheet = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Captured first so that getResources can later compare against it and detect a density
        // change.
        density = getResources().getDisplayMetrics().density;
        LayoutInflater inflater = getLayoutInflater();
        // Set before super.onCreate so it is in place before any view is inflated; a
        // LayoutInflater accepts a factory only once.
        LayoutInflaterCompat.setFactory2(inflater, KernelService.getAndroidService().getLayoutInflaterFactory(this));
        getAppointedTheme();
        // The first matching branch wins: an intent-supplied id, then the forced theme, then
        // custom (status bar only), then transparent, then bottom sheet, else the default.
        // Example: an intent carrying id 3 on a subclass with isActivityInTransparent true still
        // gets applyActionBarTheme(this, 3). All of this runs before super.onCreate.
        if (appointedThemeId != -1) {
            ThemeManager.applyActionBarTheme(this, this.appointedThemeId);
        } else if (isForceBlueTheme()) {
            ThemeManager.applyActionBarTheme(this, 1);
        } else if (isCustomTheme()) {
            setStatusBarAfterTheme(ThemeManager.isLightMode(this), false);
        } else if (isActivityInTransparent) {
            ThemeManager.applyTransparentTheme(this);
        } else if (isBottomSheet) {
            ThemeManager.applyBottomSheetTheme(this);
        } else {
            ThemeManager.applyTheme(this);
        }

        // The module theme is layered on top of the chosen theme unless isTradeUp returns true.
        if (!KernelService.getAndroidService().isTradeUp()) {
            KernelService.getAndroidService().applyModuleTheme(this);
        }

        UIUtils.setNavigationBarColor(this, R.attr.bottomBarBg);
        AndroidUtil.MIUISetNavigationBarIconDark(this.getWindow(), ThemeManager.isLightMode(this));
        UIUtils.adaptNavigationBarColorDark(this);

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while
        // Volatiles.isSensitive is true.
        if (Volatiles.isSensitive()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        LanguageUtil.initAppLanguageForActivity(this);
        super.onCreate(savedInstanceState);

        // Recaptcha setup runs only for subclasses carrying the SupportCaptchaCheck annotation and
        // only when shouldUseReCaptcha is true; onDestroy makes the same check before the matching
        // destroy call.
        if (this.getClass().isAnnotationPresent(ICaptcha.SupportCaptchaCheck.class)) {
            if (AuthUtils.shouldUseReCaptcha()) {
                AuthUtils.onActivityCreated(this);
            }
        }

        // The slider is installed only when a subclass opts in, the activity is not the task root,
        // and the device is in portrait. The window background is cleared, and the decor view's
        // first child gets the theme's colorBackground when it has no background of its own.
        if (isInstallExitSlider() && !isTaskRoot() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View contentView = ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
            if (contentView.getBackground() == null) {
                contentView.setBackgroundResource(ResourceUtil.getColorRes(this, android.R.attr.colorBackground));
            }
            installExitSlider();
        }
        if ("scale".equals(getPendingTransition())) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
        // True for every size class except LARGE, small and xlarge included;
        // onConfigurationChanged compares new configurations against this value.
        this.isNormalScreen = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_LARGE);
        // Registered under the quit-trading-activities event name with the per-instance receiver
        // that onDestroy unregisters.
        BroadcastUtil.registerReceiver(Event.QUIT_TIGER_TRADING_ACTIVITIES.name(), mExitReceiver);
    }

    /**
     * Finishes this activity on any broadcast, whatever it carries; the call goes through the
     * overridden finish below, so fold-screen rerouting still applies.
     */
    class ExitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BaseStockActivity.this.finish();
        }

    }

    private final ExitReceiver mExitReceiver = new ExitReceiver();

    @Override
    public void onBackPressed() {
        // Replaces the exit animation after super has handled back; the enter animation 0 means
        // none.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    // 页面启动蓝色主题
    protected boolean isForceBlueTheme() {
        return false;
    }

    /**
     * Subclasses return true to skip applying a theme and only set the status bar for light or
     * dark mode. This is checked after the intent-supplied id and the forced theme.
     */
    protected boolean isCustomTheme() {
        return false;
    }

    private boolean isNormalScreen;

    /**
     * Matching on the simple name disables sharing for any class called ShareScreenShotActivity,
     * whatever its package. Sharing also needs display rotation 0, and then a login unless login
     * verification is turned off.
     */
    public boolean isScreenShotShareEnabled() {
        if (this.getClass().getSimpleName().equals("ShareScreenShotActivity")) {
            return false;
        }
        if (getWindowManager().getDefaultDisplay().getRotation() != Surface.ROTATION_0) {
            return false;
        }
        return AccountKernelModel.isLogIn() || !isVerifyLogIn();
    }

    protected boolean isInstallExitSlider() {
        return false;
    }

    /**
     * The slider uses getDynamicSwitch; a float overlay is added only when a subclass returns a
     * non-null switch.
     */
    protected void installExitSlider() {
        exitSlider = ExitSlider.attach(this, getDynamicSwitch());
        FloatSliderOverlay.FloatWindowSwitch floatWindowSwitch = getFloatWindowSwitch();
        if (floatWindowSwitch != null) {
            FloatSliderOverlay floatSliderOverlay = new FloatSliderOverlay(exitSlider);
            floatSliderOverlay.setFloatWindowSwitch(floatWindowSwitch);
            exitSlider.addSliderOverlay(floatSliderOverlay);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Font scale is capped at the Maximum type on the base context, then the context is
        // wrapped with the language configuration before super, so the activity's resources
        // reflect both.
        FontScaleUtil.INSTANCE.updateActivityFontScale(base, FontScaleType.Maximum);
        Context context = LocaleHelper.getLanguageConfigurationContext(base);
        super.attachBaseContext(context);
    }

    protected FloatSliderOverlay.FloatWindowSwitch getFloatWindowSwitch() {
        return null;
    }

    @Override
    public void setActionBarBackgroundColor(int color) {
        super.setActionBarBackgroundColor(color);
        setStatusBarColor(color);
    }

    /**
     * Clears both the action bar and its grandparent view; nothing happens when the action bar
     * view is null.
     */
    public void useActionBarTransparent() {
        if (getActionBarView() != null) {
            getActionBarView().setBackgroundColor(0);
            ViewParent viewParent = getActionBarView().getParent();
            if (viewParent instanceof View) {
                ViewParent parentView = ((View) viewParent).getParent();
                if (parentView instanceof View) {
                    ((View) parentView).setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    }

    /**
     * One color fills the action bar, the status bar (through setActionBarBackgroundColor) and the
     * decor view; useA4Mode does the same with colorA4, and setActionBarA1 leaves the window
     * background untouched.
     */
    public void useA1Mode() {
        int actionBarColor = ResourceUtil.getColorFromTheme(this, R.attr.colorA1);
        setActionBarBackgroundColor(actionBarColor);
        if (getWindow() != null) {
            getWindow().getDecorView().setBackgroundColor(actionBarColor);
        }
    }

    public void useA4Mode() {
        int actionBarColor = ResourceUtil.getColorFromTheme(this, R.attr.colorA4);
        setActionBarBackgroundColor(actionBarColor);
        if (getWindow() != null) {
            getWindow().getDecorView().setBackgroundColor(actionBarColor);
        }
    }

    public void setActionBarA1() {
        int actionBarColor = ResourceUtil.getColorFromTheme(this, R.attr.colorA1);
        setActionBarBackgroundColor(actionBarColor);
    }

    public void setStatusBarColor(int statusBarColor) {
        // The result of ColorUtil.isPreferWhite for the color is passed as the dark-theme flag
        // before the color itself is applied.
        StatusBarUtil.setStatusBarDarkTheme(this, ColorUtil.isPreferWhite(statusBarColor));
        StatusBarUtil.setStatusBarColor(this, statusBarColor);
    }

    /**
     * Routing through onBackPressed makes the slider exit use the same slide-out animation
     * override.
     */
    public void onSliderExit() {
        onBackPressed();
    }

    public ExitSlider.DynamicSwitch getDynamicSwitch() {
        // The default switch lets the slider react to every event.
        return event -> true;
    }

    @Override
    public final Dialog showLoadingDialog(String message, boolean cancelable) {
        return super.showLoadingDialog(message, ThemeManager.getDialogThemeStyle(), cancelable);
    }

    /**
     * When StringUtil.extractPhone finds a number in the reason, the reason is shown with that
     * number linked to a phone call. Otherwise a fixed restricted-account text is shown with
     * customer service linked. The positive button quits the account.
     */
    public static void showUnusualStatusAccount(BaseStockActivity activity, String reason) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        final String phoneNum = StringUtil.extractPhone(reason);
        if (!TextUtils.isEmpty(phoneNum)) {
            builder.setContent(ViewUtil.addLink(reason, phoneNum, (view1, url) -> Navigations.startPhoneCall(activity, phoneNum)));
        } else {
            builder.setContent(ViewUtil.addLink(ResourceUtil.getString(R.string.mobile_comm_common_this_account_has_been_restricted), ResourceUtil.getString(R.string.mobile_comm_common_customer_service), (view1, url) -> KernelService.userService.showCustomerService(activity)));
        }
        builder.setPositiveButton(null, (dialogInterface, which) -> KernelService.getAccountService().quit(activity, "", true));
        builder.setOnDismissListener(dialogInterface -> AccountKernelModel.waitingForQuit(false));
        Dialog dialog = builder.build();
        // Set after the dialog is built and before it is shown; the dismiss listener resets it to
        // false.
        AccountKernelModel.waitingForQuit(true);
        ViewUtil.showDialog(activity, dialog);

    }

    /**
     * Remembers the last permission dialog so a second one is not stacked while it is still
     * resumed.
     */
    private AddViewCustomBottomDialog quotePermissionDialog = null;

    protected void onCheckUpgradeComplete(Intent intent) {
        // Upgrade runs only for a successful event, with false as its first argument.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            KernelService.upgradeService.upgrade(false, getActivity());
        }
    }

    protected void onCheckUnusualStatus(Intent intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            String reason = IntentUtil.extractMsg(intent);
            // The reason message from the intent becomes the dialog text; see
            // showUnusualStatusAccount.
            showUnusualStatusAccount(this, reason);
        }
    }

    protected void onCheckQuotePermission(Intent intent) {
        // Guards in order: logged in, successful intent, no recent call per
        // ViewUtil.isFastClick(3000), no resumed dialog. Anything thrown while showing is caught
        // and printed so the receiver does not throw.
        if (!AccountKernelModel.isLogIn()) {
            return;
        }
        if (IntentUtil.isSuccessWithoutError(intent)) {
            if (ViewUtil.isFastClick(3000)) {
                return;
            }
            if (quotePermissionDialog != null && quotePermissionDialog.isResumed()) {
                return;
            }
            try {
                quotePermissionDialog = CommonDialogs.showQuotePermissionDialog(this, null);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }

    }

    /**
     * 互踢时 弹出提示框
     *
     * @param intent 包含被踢时间与设备信息
     */
    protected void onCheckKickOut(Intent intent) {
        // Uses the same login, success and fast-click guards as onCheckQuotePermission; the kick
        // time and account come from the intent's long and string extras.
        if (!AccountKernelModel.isLogIn()) {
            return;
        }
        if (IntentUtil.isSuccessWithoutError(intent)) {
            if (ViewUtil.isFastClick(3000)) {
                return;
            }
            long time = IntentUtil.getExtraLong(intent);
            String account = IntentUtil.getExtraString(intent);
            CommonDialogs.showKickOutDialog(this, time, account);
        }

    }

    protected boolean checkSystemLanguageChanged() {
        return true;
    }

    @Override
    public Object getGeetestUtils() {
        return null;
    }

    /**
     * Public so other code can assign it; getRecaptchaHandle returns it as-is.
     */
    public Object recaptchaHandle;

    @Override
    public Object getRecaptchaHandle() {
        return recaptchaHandle;
    }

    @Override
    protected void onResume() {
        // Order matters: super first, then default tracking data, then the login check. The check
        // does not return, so the listener still gets onResume after Navigations.quit.
        super.onResume();

        setDefaultStatPageData();

        if (isVerifyLogIn()) {
            if (!AccountKernelModel.isLogIn()) {
                L.e("未登录状态 退出Activity");
                Navigations.quit(this);
            }
        }

        if (baseStockActivityLifeListener != null) {
            baseStockActivityLifeListener.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        // The listener hears of the pause before super.onPause, the reverse of onResume.
        if (baseStockActivityLifeListener != null) {
            baseStockActivityLifeListener.onPause(this);
        }
        super.onPause();
    }

    /**
     * While null, the notification host methods below do nothing and requestShowBrokersTips drops
     * its notification.
     */
    private ITgrNotificationHost tgrNotificationHostImpl;

    @Override
    protected void onDestroy() {
        if (this.getClass().isAnnotationPresent(ICaptcha.SupportCaptchaCheck.class)) {
            if (AuthUtils.shouldUseReCaptcha()) {
                AuthUtils.onActivityDestroyed(this);
            }
        }

        // Unregisters the same receiver object that onCreate registered.
        BroadcastUtil.unregisterReceiver(mExitReceiver);
        super.onDestroy();
    }

    @Override
    protected void onCreateEventHandler() {
        // Each receiver is created here and registered through the base class's registerEvent.
        super.onCreateEventHandler();
        registerEvent(Event.NETWORK_CHANGE, new NetworkChangeReceiver());
        registerEvent(Event.NETWORK_STATUS_CHANGE, new NetworkStatusChangeReceiver());
        registerEvent(Event.USER_LOCATION_LEAVE_MAINLAND_CHINA, new UserLeaveMainlandChinaReceiver());
        registerEvent(Event.TRADE_NEED_REVALIDATION, new TradeValidateReceiver());

        registerEvent(Event.APP_CHECK_UPGRADE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onCheckUpgradeComplete(intent);
            }
        });

        registerEvent(Event.AUTH_LOST_QUOTE_PERMISSION, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onCheckQuotePermission(intent);
            }
        });

        registerEvent(Event.AUTH_USER_KICKED_OUT, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onCheckKickOut(intent);
            }
        });

        registerEvent(Event.AUTH_STATUS_UNUSUAL_ACCOUNT, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onCheckUnusualStatus(intent);
            }
        });
        registerEvent(Event.STOCK_DETAIL_FREE_QUOTE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Needs a successful intent and a bundle carrying title, content and url. Nothing
                // is shown when both title and content are empty, or while a previous window is
                // still showing. A click opens the url only when it is non-empty.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    final Bundle bundle = IntentUtil.getExtraBundle(intent);
                    final String title = bundle.getString("title");
                    final String content = bundle.getString("content");
                    final String url = bundle.getString("url");

                    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                        return;
                    }

                    if (strongTipsWindow == null || !strongTipsWindow.isShowing()) {
                        // notifyQuoteWindow returns null for a null activity, so the field may
                        // stay null and the next event tries again.
                        strongTipsWindow = notifyQuoteWindow(getActivity(), title, content, view -> {
                            if (!TextUtils.isEmpty(url)) {
                                Navigations.startNativeOrWebView(context, url);
                            }
                        });
                    }

                }
            }
        });

    }

    private class UserLeaveMainlandChinaReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows a one-button dialog with a fixed string on every broadcast.
            ChoiceDialogUtil.showOneButton(getActivity(), ResourceUtil.getString(R.string.common_level_stock_quotes_can));
        }

    }

    private class ServerConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private class QuotePermissionUsLv1DownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Goes through the same guards as the quote permission event.
            onCheckQuotePermission(intent);
        }
    }

    /**
     * 交易需要重新验证
     */
    private class TradeValidateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 需要重新验证
            ITradeNavigations.Companion.verifyTrade(getActivity(), null);
        }
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 网络连接状态改变
            if (NetworkUtil.available()) {
                loadDataOnResume();
            }
        }
    }

    private class NetworkStatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards to the shared static listener when one is set.
            if (baseStockActivityLifeListener != null) {
                baseStockActivityLifeListener.onNetworkStatusChanged(BaseStockActivity.this);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes are passed to the notification host so it can react to them.
        onNotificationHostFocusChanged(hasFocus);
    }

    @Override
    protected void startHomePage() {
        Navigations.startHome(this, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared unmasked; equal to ACTION_UP or ACTION_POINTER_UP triggers
        // exposure collection, and every event still reaches super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                KernelService.getAndroidService().onCollectExposure();
        }
        return super.dispatchTouchEvent(ev);
    }

    // distance between two points
    public static double calcDistance(float x1, float y1, float x2, float y2) {
        // Euclidean distance; for example (0,0) to (3,4) gives sqrt(9+16) = 5.
        return Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y2 - y1), 2));
    }

    /**
     * Returns null when there is no fake action bar title, when it is blank after trimming, or
     * when it equals "Title"; " Orders " becomes "Orders".
     */
    public String getPageTitle() {
        String pageTitle = null;
        CharSequence title = getFakeActionBarTitle();
        if (title != null) {
            String text = String.valueOf(title).trim();
            if (!TextUtils.isEmpty(text)) {
                if ("Title".equals(text)) {
                    text = null;
                }
                pageTitle = text;
            }
        }
        return pageTitle;
    }


    /**
     * Static canonical class name of the stock detail activity; while null, startActivityForResult
     * and finish skip fold-screen rerouting.
     */
    @Nullable
    public static String currentStockDetailActivityClass = null;

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The intent must be non-null, since an extra is written to it. getCanonicalName is null
        // for local or anonymous classes. Example: on a split fold display with this field set to
        // X, an intent whose component class is X is launched by LandscapeFoldScreenActivity from
        // its callback; any other intent goes to super.
        TrackPageUtils.INSTANCE.onStartActivity(this, intent);
        intent.putExtra("refer_activity_class_name", this.getClass().getCanonicalName());
        boolean isSplitFold = DensityUtil.isSpitInFoldDisplay(this);
        boolean foldInStockDetail = isSplitFold && currentStockDetailActivityClass != null;
        if (foldInStockDetail && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(currentStockDetailActivityClass)) {
            // 折叠屏分屏下再次启动个股详情页时，通过折叠屏页面启动
            LandscapeFoldScreenActivity.startActivityForFoldScreen(BaseStockActivity.this, activity -> {
                activity.startActivityForResult(intent, requestCode, options);
                return null;
            });
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public void finish() {
        // A plain finish happens unless a split fold display, a detail class and an intent are all
        // present. Then, if the caller was the detail page, the fold activity is reopened with
        // that class and super.finish is not called. If this page is the detail page, the task is
        // cleared and main is posted 10 ms later. Otherwise the finish is plain.
        Intent intent = getIntent();
        boolean foldInStockDetail = currentStockDetailActivityClass != null && intent != null
                && DensityUtil.isSpitInFoldDisplay(this);
        if (!foldInStockDetail) {
            super.finish();
            return;
        }

        String fromActivityClassName = intent.getStringExtra("refer_activity_class_name");
        if (currentStockDetailActivityClass.equals(fromActivityClassName)) {
            // 上一个页面是个股详情页时，回到该页面
            LandscapeFoldScreenActivity.startActivityForFoldScreen(this, fromActivityClassName);
        } else if (currentStockDetailActivityClass.equals(this.getClass().getCanonicalName())) {
            // 当前页面是个股详情页时，清栈后回到主页
            LandscapeFoldScreenActivity.startActivityForClearTask(this,
                    activity -> {
                        Contexts.getHandler().postDelayed(() -> Navigations.startMain(Contexts.getContext()), 10l);
                        return null;
                    });
        } else {
            super.finish();
        }
    }

    @Override
    public void onNotificationHostFocusChanged(boolean hasFocus) {
        // The notification host methods forward only when the host implementation is set.
        if (tgrNotificationHostImpl != null) {
            tgrNotificationHostImpl.onNotificationHostFocusChanged(hasFocus);
        }
    }

    @Override
    public void setNotificationPriority(int priority) {
        if (tgrNotificationHostImpl != null) {
            tgrNotificationHostImpl.setNotificationPriority(priority);
        }
    }

    @Override
    public void setTgrNotification(TigerNotification notification) {
        if (tgrNotificationHostImpl != null) {
            tgrNotificationHostImpl.setTgrNotification(notification);
        }
    }

    private PopupWindow strongTipsWindow;

    /**
     * 顶部提示框
     */
    @SuppressLint("ClickableViewAccessibility")
    public void notifyTop(String title, String content, View.OnClickListener listener) {
        // Each call builds a new window and replaces topNotify. Title and content are set only
        // when non-empty, otherwise the layout's own text remains. Tapping R.id.layout calls the
        // listener and then dismisses.
        View mTopView = ViewUtil.newInstance(getContext(), R.layout.layout_top_notify);
        topNotify = new PopupWindow(mTopView);
        topNotify.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        topNotify.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        topNotify.setFocusable(true);
        topNotify.setTouchable(true);
        TextView mTitle = topNotify.getContentView().findViewById(R.id.title);
        TextView mContent = topNotify.getContentView().findViewById(R.id.description);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        }
        topNotify.getContentView().findViewById(R.id.layout).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            topNotify.dismiss();
        });
        // Returning true on ACTION_DOWN keeps MOVE events coming. Each move shifts the view by the
        // raw distance since the previous event.
        mTopView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Example: DOWN at raw Y 200 and MOVE to 230 shifts the view by +30; a next
                    // MOVE to 225 shifts it by -5. The cast truncates fractions.
                    v.offsetTopAndBottom((int) (event.getRawY() - lastY));
                    lastY = event.getRawY();
                    break;
            }
            // MOVE and every action other than DOWN end here with false.
            return false;
        });
        topNotify.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * 顶部文案弹窗
     *
     * @param activity 可能为空
     */
    private PopupWindow notifyQuoteWindow(Activity activity, String title, String content, View.OnClickListener onClickListener) {
        // Returns null for a null activity. Focusable plus outside-touchable lets a tap outside
        // dismiss it, and a tap on the content dismisses it before calling the listener.
        if (activity == null) {
            return null;
        }
        View menuLayout = activity.getLayoutInflater().inflate(R.layout.dialog_top_notify, null);
        TextView textTitle = menuLayout.findViewById(R.id.text_title);
        TextView textContent = menuLayout.findViewById(R.id.text_content);
        textTitle.setText(title);
        textContent.setText(content);
        PopupWindow popupWindow = new PopupWindow(menuLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.dropdown_menu_anim_style);
        popupWindow.setOutsideTouchable(true);
        menuLayout.setOnClickListener(view -> {
            popupWindow.dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        return popupWindow;
    }

    /**
     * Fills only fetchers not already registered, so one set earlier by a subclass is kept; both
     * default to getPageTitle, read through a method reference each time it is fetched.
     */
    private void setDefaultStatPageData() {
        if (!TrackPageUtils.INSTANCE.containsPagePositionStringFetcher(this)) {
            TrackPageUtils.INSTANCE.setPagePosition(this, this::getPageTitle);
        }
        if (!TrackPageUtils.INSTANCE.containsPageNameStringFetcher(this)) {
            TrackPageUtils.INSTANCE.setPageName(this, this::getPageTitle);
        }
    }

    protected final boolean isFromPush() {
        // True only when the source page name equals that literal; a null source gives false.
        return "推送".equals(TrackPageUtils.INSTANCE.getSourcePageName(this));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isNormalScreen = ((newConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_LARGE);
        // Going from LARGE to any other size with a configuration DensityUtil calls invalid
        // restarts main in a new task; isNormalScreen is then left unchanged and the listener is
        // not told. Every other change is recorded and forwarded.
        if (isNormalScreen && !this.isNormalScreen && DensityUtil.isInvalidConfiguration(this, newConfig)) {
            Navigations.startMainNewTask(Contexts.getContext());
        } else {
            this.isNormalScreen = isNormalScreen;
            if (baseStockActivityLifeListener != null) {
                baseStockActivityLifeListener.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Callbacks for the single static listener; onConfigurationChanged gets no activity argument.
     */
    public interface IBaseStockActivityLifeListener {
        void onPause(BaseStockActivity activity);

        void onResume(BaseStockActivity activity);

        void onNetworkStatusChanged(BaseStockActivity activity);

        void onConfigurationChanged(Configuration newConfig);
    }

    /**
     * Replaces whatever listener was set before; pass null to stop all callbacks.
     */
    public static void setBaseStockActivityLifeListener(IBaseStockActivityLifeListener listener) {
        baseStockActivityLifeListener = listener;
    }

    protected void enableTranslucentStatusAndNotPadding() {
        enableTranslucentStatusAndNotPadding(true);
    }

    /**
     * 启用透明状态栏并且不进行布局的padding移位。
     */
    protected void enableTranslucentStatusAndNotPadding(boolean translucent) {
        // When translucency is turned off and a slider is installed, the status bar takes the
        // theme's actionBarColor.
        StatusBarUtil.setTranslucentStatus(this, translucent);
        if (exitSlider != null && !translucent) {
            // 状态栏颜色与ActionBar保持一致
            setStatusBarColor(ResourceUtil.getColorFromTheme(this, R.attr.actionBarColor));
        }
    }

    @Override
    public Resources getResources() {
        // Example: stored density 2.0 and current 2.75 reapplies activity font scale with
        // getMaxFontScaleType, stores 2.75 and updates the application font scale; later calls see
        // 2.75 and do no work.
        Resources resources = super.getResources();
        if (density <= 0) {
            return resources;
        }
        if (resources.getDisplayMetrics().density != density) {
            FontScaleUtil.INSTANCE.updateActivityFontScale(getBaseContext(), getMaxFontScaleType());
            density = resources.getDisplayMetrics().density;
            FontScaleUtil.INSTANCE.updateApplicationFontScale(ResourceUtil.getContext());
        }
        return resources;
    }

    /**
     * 定制化展示经纪商交易提示
     *
     * @param tip 提示信息，可为null
     */
    public void requestShowBrokersTips(InitState.BrokersTips.Tip tip) {
        // Needs an enabled tip whose style is message box or notification.
        if (tip == null || !tip.enabled) {
            return;
        }

        if (!tip.isStyleMessageBox() && !tip.isStyleNotification()) {
            return;
        }

        final int day = tip.getDay();
        // A day of 0 always shows. Otherwise the tip is skipped while abs(now minus stored time)
        // is within day times 86400000 ms. With day 3, a time stored 2 days ago skips and one
        // stored 4 days ago shows. A stored 0 counts as long past, and a negative day never skips.
        if (day != 0 && Math.abs(System.currentTimeMillis() - KernelPrefs.getTradeTipsTime()) <= day * 86400000L) {
            return;
        }

        final TigerNotification tgrNotification = new TigerNotification();
        // Priority 5 with a 3000 ms auto-dismiss applies to both styles.
        tgrNotification.setPriority(5);
        tgrNotification.setContent(tip.content);
        tgrNotification.setAutoDismissDuration(3_000L);

        if (tip.isStyleMessageBox()) {
            tgrNotification.setStyle("messageBox");
            if (day > 0) {
                // The "no more prompts" checkbox appears only for a positive day count.
                tgrNotification.setCheckBoxText(ResourceUtil.getString(R.string.common_no_more_prompts_for_s, day + ""));
            }
            tgrNotification.setMessageBoxListener(new TigerNotification.MessageBoxListener() {
                @Override
                public void onOK(CommonDialog messageBox) {
                    // Checked stores now, starting the suppression window; unchecked stores 0 so
                    // the next request shows again. putTradeTips runs either way.
                    if (messageBox.isChecked()) {
                        KernelPrefs.setTradeTipsTime(System.currentTimeMillis());
                    } else {
                        KernelPrefs.setTradeTipsTime(0L);
                    }
                    KernelService.getAccountService().putTradeTips();
                }
            });
        } else {
            tgrNotification.setNotificationListener(new SimpleNotificationListener() {
                @Override
                public void onDismiss(View view, boolean timeout, long duration) {
                    // Any dismissal, timed out or not, stores now and starts the suppression
                    // window.
                    KernelPrefs.setTradeTipsTime(System.currentTimeMillis());
                }
            });
        }
        if (tgrNotificationHostImpl != null) {
            tgrNotificationHostImpl.setTgrNotification(tgrNotification);
        }
    }

    /**
     * 展示经纪商底部提示信息
     *
     * @param textView 底部文本控件
     * @param tip      提示信息，可为null
     */
    public static void renderBrokersBottomTips(TextView textView, InitState.BrokersTips.Tip tip) {
        // A null view is ignored; a tip with non-empty bottom text is shown, and anything else
        // hides the view with GONE.
        if (textView == null) {
            return;
        }

        if (tip != null && !TextUtils.isEmpty(tip.bottom)) {
            textView.setText(tip.bottom);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

}
