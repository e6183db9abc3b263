/*
 * Hosts the app's main tabbed screen and runs its background work. Five fragment pages sit in a
 * ViewPager2 with swiping turned off, and a custom bottom bar plus per-page status bar styling
 * drive them. initData wires LiveData observers and starts two self-rescheduling 10-second handler
 * loops, which fill a shared symbols list from the watchlist, positions and today's orders and
 * push quotes to the main view model. It also logs the user into ZIMKit chat and keeps the
 * TigerSDKConfig session alive through an auth code that is renewed after 24 hours, with atomic
 * flags and a 15-second timeout guarding it. After each resume it checks the clipboard for an
 * invite link or code, dedupes it by fingerprint, rules out the user's own code and shows an
 * invite prompt dialog.
 */
package com.norvafen.roro.view;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.database.entity.UserInfo;
import com.norvafen.roro.databinding.ActivityMain2Binding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.ext.MMKVExtKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.message.UnreadCenter;
import com.norvafen.roro.message.UnreadSnapshot;
import com.norvafen.roro.model.MainActivityViewModel;
import com.norvafen.roro.model.TradingModel;
import com.norvafen.roro.referral.ReferralStateManager;
import com.norvafen.roro.utils.NotificationPermissionRequestPolicy;
import com.norvafen.roro.utils.TigerSdkThemeAdapter;
import com.norvafen.roro.utils.ZIMKitUserProfileSync;
import com.norvafen.roro.view.activity.WebViewActivity;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.dialog.ForceUpgradeDialog;
import com.norvafen.roro.view.dialog.InviteCodePromptDialog;
import com.norvafen.roro.view.fragment.CommunityFragment;
import com.norvafen.roro.view.fragment.HomeNewFragment;
import com.norvafen.roro.view.fragment.MarketFragment;
import com.norvafen.roro.view.fragment.MyFragment;
import com.norvafen.roro.view.fragment.TradeFragment;
import com.norvafen.roro.viewmodel.MainViewModel;
import com.norvafen.roro.viewmodel.RegisterViewModel;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;
import com.norvafen.roro.viewmodel.TradingViewModel;
import com.norvafen.roro.viewmodel.home.HomeViewModel;
import com.torteren.lib_api.entity.bean.BaseResult;
import com.torteren.lib_api.entity.bean.account.StockTransactionBean;
import com.torteren.lib_api.entity.bean.optional.OptionalAllBean;
import com.torteren.lib_api.entity.bean.trading.TodayOrderBean;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.result.CheckUpdateResult;
import com.torteren.lib_common.util.SPUtils;
import com.quaroza.kernel.KernelService;
import com.quaroza.stock.sdk.TTSDKService;
import com.cyvalin.zimkit.services.ZIMKit;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class MainActivity2 extends MyBaseActivity<ActivityMain2Binding, MainViewModel> {

    /**
     * Bundle key for the pager position, written in onSaveInstanceState and read in onCreate
     * before super.onCreate so restoreSelectedPageAfterRecreate can use it.
     */
    private static final String KEY_SELECTED_PAGE = "selected_page";
    /**
     * Preference key holding one fingerprint, the last invite clipboard the user ignored or used.
     * A newer fingerprint overwrites it, so only the most recent consumed clipboard is remembered.
     */
    private static final String KEY_CONSUMED_INVITE_CLIPBOARD = "consumed_invite_clipboard_fingerprint";
    /**
     * Local asset page opened in WebViewActivity; openFillInviteCodePage appends a referral_code
     * query to it.
     */
    private static final String FILL_INVITE_CODE_ASSET_URL =
            "file:///android_asset/invite/fill_invite_code.html";
    /**
     * 24 h in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. A stored lastLoginTime older than
     * this makes requestTigerAuthCode and checkLastLoginTime ask for a new auth code.
     */
    private static final long TIGER_SESSION_REFRESH_INTERVAL_MS = 24L * 60L * 60L * 1000L;
    /**
     * Matches http or https followed by a run of non-whitespace. The run can swallow trailing
     * punctuation, which parseInviteUrl strips afterwards.
     */
    private static final Pattern INVITE_URL_PATTERN = Pattern.compile("https?://[^\\s]+");
    /**
     * Matches a word-bounded token starting with RO_ followed by letters, digits or underscores;
     * for "use RO_AB12 today" the match is "RO_AB12".
     */
    private static final Pattern INVITE_CODE_PATTERN = Pattern.compile("\\bRO_[A-Za-z0-9_]+\\b");
    private MainActivityViewModel mainActivityViewModel;
    private StockOptionalViewModel stockOptionalViewModel;
    private HomeViewModel homeViewModel;
    private RegisterViewModel registerViewModel;
    /**
     * Page fragments in bottom bar order: 0 home, 1 market, 2 trade, 3 community, 4 my. These
     * indices are hard-coded in the navigation switch, applyNavSelection and the switch methods,
     * so reordering the list means updating all of them.
     */
    private ArrayList<Fragment> list;
    public ViewPager2 viewPager; //用于切换fragment
    /**
     * 0 means no pending first back press; otherwise it holds the time of the first press in
     * milliseconds.
     */
    private long lastBackTime = 0;
    /**
     * Symbols used by the quote poll. The watchlist observer replaces the whole list, while the
     * position and today-order observers only append symbols not yet present. It is changed only
     * from LiveData observers, which run on the main thread.
     */
    private final ArrayList<String> symbols = new ArrayList<>();
    /**
     * Assigned in onCreate before super.onCreate, because checkTradePwdIsSet and getTodayOrder
     * dereference it from initData without a null check.
     */
    private TradingViewModel tradingViewModel;
    /**
     * Starts true; the first onResume clears it and reads lastSelectedPage once, for logging only.
     */
    private boolean isReCreate = true;

    /**
     * Reset on every onResume. The switch methods ignore calls within 1000 ms of this time.
     */
    private long firstOpenTime = 0;

    /**
     * Set true from the ZIMKit connectUser callback once login succeeds.
     */
    private final AtomicBoolean isZeGoLogin = new AtomicBoolean(false);
    /**
     * Lock allowing one session bootstrap at a time, covering both a fresh auth-code request and
     * an init from the cached code. requestTigerAuthCode takes it with compareAndSet. It is
     * released when init completes, when the auth-code response is null or failed, or by
     * tigerInitTimeoutRunnable.
     */
    private final AtomicBoolean isTigerInitInFlight = new AtomicBoolean(false);
    /**
     * True after TigerSDKConfig init returns data, false after a failed init. It lets
     * requestTigerAuthCode skip re-init while the cached session is within 24 h.
     */
    private final AtomicBoolean isTigerSdkInitialized = new AtomicBoolean(false);
    /**
     * Main-looper handler for the polling loops, the init timeout and delayed retries; onDestroy
     * removes every pending callback and message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * -1 means nothing to restore; otherwise the page index saved before recreation.
     */
    private int restoredSelectedPage = -1;
    /**
     * In-memory fingerprint of the clipboard last sent into the prompt flow. It stops later
     * resumes of this instance from prompting again for the same clipboard, even when the user
     * only dismissed the dialog.
     */
    private String lastPromptedInviteClipboard = "";
    /**
     * Subscription of the pending inviter lookup, disposed when a new lookup starts or in
     * onDestroy.
     */
    private Disposable referralInviterDisposable;
    /**
     * While true, checkClipboardInviteLink returns at once; set when the invite dialog is shown
     * and cleared by its dismiss callback.
     */
    private boolean inviteClipboardDialogShowing = false;
    /**
     * True from the start of the inviter lookup until its first terminal callback; it also blocks
     * new clipboard checks meanwhile.
     */
    private boolean inviteInviterRequestInFlight = false;

    /**
     * Posted 15 s after a bootstrap starts. If the lock is still held it frees it so a later call
     * can retry. It does not cancel the request, so a late auth code still reaches
     * registerAuthenticationCode through the observer.
     */
    private final Runnable tigerInitTimeoutRunnable = () -> {
        if (isTigerInitInFlight.compareAndSet(true, false)) {
            Log.w("MainActivity2", "Tiger init timed out, releasing request lock");
        }
    };

    /**
     * Resolves the colour against this activity, so night-mode resource variants apply.
     */
    private int themedColor(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    /**
     * Passes a fixed true for the custom navigation background plus the current night-mode state.
     * The result is the statusBarDarkFont argument in every status bar helper below.
     */
    private boolean shouldUseLightStatusBar() {
        boolean hasCustomNavigationBackground = true;
        return com.norvafen.roro.utils.GeneralSettingsManager.shouldUseLightStatusBar(
                hasCustomNavigationBackground,
                com.norvafen.roro.utils.GeneralSettingsManager.isCurrentNightMode(getResources()));
    }

    /**
     * Themed white status bar; used for the home page when scrolled to the top. Each helper builds
     * a fresh ImmersionBar configuration and applies it with init().
     */
    private void applySurfaceStatusBar() {
        com.gyf.immersionbar.ImmersionBar.with(this)
                .statusBarColorInt(themedColor(R.color.white))
                .statusBarDarkFont(shouldUseLightStatusBar())
                .init();
    }

    /**
     * Transparent status bar that keeps the same font-colour rule; used for market and for pages
     * not at their top state.
     */
    private void applyTransparentStatusBar() {
        com.gyf.immersionbar.ImmersionBar.with(this)
                .statusBarColorInt(android.graphics.Color.TRANSPARENT)
                .statusBarDarkFont(shouldUseLightStatusBar())
                .init();
    }

    /**
     * Status bar in the trade page background colour; applied whenever page 2 is selected.
     */
    private void applyTradeStatusBar() {
        com.gyf.immersionbar.ImmersionBar.with(this)
                .statusBarColorInt(themedColor(R.color.trade_page_bg))
                .statusBarDarkFont(shouldUseLightStatusBar())
                .init();
    }


    @Override
    public int onBindLayout() {
        return R.layout.activity_main2;
    }

    @Override
    public Class<MainViewModel> onBindViewModel() {
        return MainViewModel.class;
    }


    @Override
    public void initViewObservable() {

    }

    @Override
    public int onBindVariableId() {
        return 68;
    }

    /**
     * The view model factory comes from a MainViewModelFactory instance built from the
     * application.
     */
    @Override
    public androidx.lifecycle.ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public void initView() {
        super.initView();
        // Caches the pager in a public field so later code and restore logic can use it without
        // the binding.
        viewPager = mBinding.viewPager;
        Log.d("devlog", "MainActivity2 initView finished！");
    }

    @Override
    public void initData() {
        super.initData();
        // Registers this activity as the HTTP request exception callback of the RetrofitManager
        // singleton.
        RetrofitManager.getInstance().setHttpRequestExceptionCallback(this);
        // FLAG_SHOW_BAR keeps the system bars visible while this screen's ImmersionBar setup runs.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR)
                .init();

        // Tying the callback to this activity as lifecycle owner removes it automatically when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackCallback); //按两次退出

        // Activity-scoped instances; registerViewModel must exist before observeTigerAuthCode
        // subscribes to its auth-code LiveData.
        mainActivityViewModel = new androidx.lifecycle.ViewModelProvider(this).get(MainActivityViewModel.class);
        stockOptionalViewModel = new androidx.lifecycle.ViewModelProvider(this).get(StockOptionalViewModel.class);
        homeViewModel = new androidx.lifecycle.ViewModelProvider(this).get(HomeViewModel.class);
        registerViewModel = new androidx.lifecycle.ViewModelProvider(this).get(RegisterViewModel.class);
        // Registered before checkLastLoginTime and checkIsSwitchAccount below, since either may
        // start an auth-code request whose result arrives here.
        observeTigerAuthCode();
        ReferralStateManager.getInstance().prefetch();

        // Fragments are created up front and handed out by the adapter's createFragment, so the
        // list order defines the page indices.
        list = new ArrayList<>();
        list.add(new HomeNewFragment());
        list.add(new MarketFragment());
        list.add(new TradeFragment());
        list.add(new CommunityFragment());
        list.add(new MyFragment());
        // 禁止用户手动滑动，但允许通过代码切换
        viewPager.setUserInputEnabled(false);
        // Programmatic navigation moves the pager first, then runs the matching switch method for
        // styling and persistence. The switch methods do nothing within 1 s of a resume, so in
        // that window only the pager moves, and the page-change callback from
        // restoreSelectedPageAfterRecreate restyles the bar. A value outside 0–4 only moves the
        // pager.
        mainActivityViewModel.getNavigationToFragmentLiveData().observe(this, integer -> {
            mBinding.viewPager.setCurrentItem(integer, false);
            switch (integer) {
                case 0:
                    switchToIndex();
                    break;
                case 1:
                    switchToMarket();
                    break;
                case 2:
                    switchToTrade();
                    break;
                case 3:
                    switchToCommunity();
                    break;
                case 4:
                    switchToMy();
                    break;
            }
        });

        // Opens the community page by restyling directly instead of through switchToCommunity.
        // startCommunityLazyLoad and the lastSelectedPage write therefore do not run on this path.
        mainActivityViewModel.getJumpToNewsPageLiveData().observe(this, aBoolean -> {
            resetNavItemStyle();
            mBinding.viewPager.setCurrentItem(3, false);
            ImmersionBar.with(this).statusBarDarkFont(shouldUseLightStatusBar()).init();
            mBinding.imgCommunity.setImageResource(R.drawable.community_selected);
        });

        // Sends the trade-password check now and stores the result flag when the response arrives.
        checkTradePwdIsSet();
        //default chatCount
        SPUtils.getInstance().put("chatCount", 0, true);

        // May start a session bootstrap when the stored session is over 24 h old or has no cached
        // code.
        checkLastLoginTime();

        // Each unread snapshot updates the stored chat count and the main view model badges; null
        // snapshots are ignored.
        UnreadCenter.getSnapshotLiveData().observe(this, snapshot -> {
            if (snapshot == null) {
                return;
            }
            bindUnreadSnapshot(snapshot);
        });

        // Receives both the US and HK position responses requested in updateStockInfo. Symbols
        // already listed are skipped, and a response without data or positions is dropped.
        homeViewModel.getStockTransactionBeanMutableLiveData().observe(this, stockTransactionBean -> {
            if (stockTransactionBean.data == null || stockTransactionBean.data.positions == null)
                return;
            for (StockTransactionBean.Data.Positions position : stockTransactionBean.data.positions) {
                if (!symbols.contains(position.contract.symbol)) {
                    symbols.add(position.contract.symbol);
                    Log.d("MainActivity2", "已从持仓列表添加" + position.contract.symbol + "到股票列表!");
                }
            }
        });

        // Both calls start self-rescheduling 10 s loops. The first updateStockInfo usually finds
        // symbols still empty, because the watchlist request was just sent, and only reschedules.
        updateStockCode();
        updateStockInfo();

        // Item count follows the list, and createFragment returns the pre-built instance at that
        // index.
        mBinding.viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public int getItemCount() {
                return list.size();
            }

            @Override
            public Fragment createFragment(int index) {
                return list.get(index);
            }
        });

        //限制缓存页面为3
        viewPager.setOffscreenPageLimit(3);

        // Reads the active user from the local database and starts the chat login. It must run
        // before checkIsSwitchAccount, which clears the IsSwitchAccount flag this method reads.
        zeGoLogin();

        // 恢复上次选择的页面
        mBinding.imgIndex.setImageResource(R.drawable.index_selected);
        // Default highlight for home; restoreSelectedPageAfterRecreate may replace it with the
        // restored page.
        mBinding.tvIndex.setTextColor(themedColor(R.color.bottom_nav_icon_selected));
        // Needs the adapter set and the list filled, since it range-checks the restored index
        // against list.size().
        restoreSelectedPageAfterRecreate();



        setOnNavItemClick();
        // Runs after zeGoLogin has read IsSwitchAccount, then clears the flag and forces a new
        // auth code.
        checkIsSwitchAccount();
        checkNotificationPermission();

        // 延迟检查应用版本更新
        mBinding.getRoot().postDelayed(this::checkUpdate, 500);
    }

    /**
     * The page callback is registered before the restore so setCurrentItem triggers
     * applyNavSelection. The range check drops indices that no longer fit the list. The posted
     * call restyles for the real current item after the pager settles, which covers cases with no
     * page change, such as a restore to page 0 or no restore at all.
     */
    private void restoreSelectedPageAfterRecreate() {

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                applyNavSelection(position);
            }
        });
        if (restoredSelectedPage >= 0 && restoredSelectedPage < list.size()) {
            viewPager.setCurrentItem(restoredSelectedPage, false);
        }

        viewPager.post(() -> applyNavSelection(viewPager.getCurrentItem()));
    }

    /**
     * Resets every item, then highlights one. Unknown positions fall into default and highlight
     * home. Only the trade case also changes the status bar; the other cases leave it as it is.
     */
    private void applyNavSelection(int position) {
        resetNavItemStyle();
        int selectedColor = themedColor(R.color.bottom_nav_icon_selected);
        switch (position) {
            default:
                mBinding.imgIndex.setImageResource(R.drawable.index_selected);
                mBinding.tvIndex.setTextColor(selectedColor);

                break;
            case 1:
                mBinding.imgQuotes.setImageResource(R.drawable.quotes_selected);
                mBinding.tvMarket.setTextColor(selectedColor);

                break;
            case 2:
                mBinding.imgTrade.setImageResource(R.drawable.trade_selected);
                mBinding.tvTrade.setTextColor(selectedColor);
                applyTradeStatusBar();

                break;
            case 3:
                mBinding.imgCommunity.setImageResource(R.drawable.community_selected);
                mBinding.tvCommunity.setTextColor(selectedColor);

                break;
            case 4:
                mBinding.imgMy.setImageResource(R.drawable.bottom_my_selected);
                mBinding.tvMy.setTextColor(selectedColor);

                break;
        }
    }

    /**
     * getVersionCode runs first so versionCode is filled before the comparison. The server's
     * versionCode is compared with the installed one. Equal or lower only logs; higher shows
     * ForceUpgradeDialog with the server's force flag. Example: server 12, installed 10 shows the
     * dialog; server 9, installed 10 only logs.
     */
    private void checkUpdate() {

        getVersionCode();

        // The request sends this fixed version string.
        mViewModel.checkUpdate("V1.3.0");

        mViewModel.getCheckUpdateResultMutableLiveData().observe(this, new Observer<CheckUpdateResult>() {
            @Override
            public void onChanged(CheckUpdateResult checkUpdateResult) {

                if (checkUpdateResult == null || checkUpdateResult.data == null) {

                    return;
                }
                if (checkUpdateResult.data.versionCode.intValue() == versionCode) {
                    LogExtendKt.LogD(this, getString(R.string.later_version_tips));

                } else if (checkUpdateResult.data.versionCode.intValue() < versionCode) {
                    LogExtendKt.LogD(this, "服务器版本低于当前版本，无需更新!");
                } else {


                    ForceUpgradeDialog forceUpgradeDialog = new ForceUpgradeDialog(checkUpdateResult.data.force);

                    forceUpgradeDialog.show(getSupportFragmentManager());
                }
            }
        });
    }

    /**
     * A second press within 3000 ms of the first closes the activity. A press after that resets
     * the timer to 0, so the following press counts as a first press. Trace: presses at 0 ms, 5000
     * ms (resets), 6000 ms (records) and 7000 ms (finishes).
     */
    private final OnBackPressedCallback onBackCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {

            if (lastBackTime == 0) {
                LogExtendKt.LogD(this, "第一次按下返回键!");
                lastBackTime = System.currentTimeMillis(); // 记录第一次按下返回键的时间
            } else {
                if (System.currentTimeMillis() - lastBackTime < 3000) {
                    LogExtendKt.LogD(this, "第二次按下返回键!");
                    finish(); // 关闭应用
                } else {
                    lastBackTime = 0; // 如果超过3秒，重置计时器
                }
            }
        }
    };
    /**
     * Stays -1 until getVersionCode runs; becomes 1 if the package lookup throws.
     */
    private int versionCode = -1; //软件版本号
    private boolean isInitPushEngaged = false;

    /**
     * From API 28 it reads the long version code and casts it to int; older releases use the
     * deprecated int field.
     */
    private void getVersionCode() {

        try {

            PackageManager packageManager = this.getPackageManager();

            PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);

            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = (int) packInfo.getLongVersionCode();
            } else {
                versionCode = packInfo.versionCode;
            }

        } catch (Exception e) {
            versionCode = 1;
        }
    }

    private void init() {
    }

    /**
     * Checks once now and again after 1 s, in case the state changed meanwhile. The stored
     * requested flag is set before the system dialog opens, so a later launch sees
     * alreadyRequested as true. Request code 9999 is the one checked in
     * onRequestPermissionsResult.
     */
    private void checkNotificationPermission() {

        if (!shouldRequestNotificationPermission()) {
            return;
        }
        // 延时1秒后再次检查并申请
        mBinding.getRoot().postDelayed(() -> {
            if (shouldRequestNotificationPermission()) {
                SPUtils.getInstance().put("notification_permission_requested", true, true);
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 9999);
            }
        }, 1000);
    }

    /**
     * granted can be true only on API 33 and above with the permission held. Below API 33 it is
     * false, and the SDK level passed alongside lets NotificationPermissionRequestPolicy decide.
     */
    private boolean shouldRequestNotificationPermission() {

        boolean granted =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        == PackageManager.PERMISSION_GRANTED;
        boolean alreadyRequested =
                SPUtils.getInstance().getBoolean("notification_permission_requested", false);
        return NotificationPermissionRequestPolicy.shouldRequest(
                Build.VERSION.SDK_INT, granted, alreadyRequested);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9999) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
            }
        }
    }

    /**
     * The flag is cleared before the request so a later call or recreate does not repeat it.
     * force=true requests a fresh auth code regardless of the cached session.
     */
    private void checkIsSwitchAccount() {

        boolean isSwitchAccount = SPUtils.getInstance().getBoolean("IsSwitchAccount");
        if (isSwitchAccount) {
            SPUtils.getInstance().put("IsSwitchAccount", false, true);
            requestTigerAuthCode("switch_account", true);
        }
    }

    /**
     * On success (code 0 with a non-empty code), registerAuthenticationCode takes over and keeps
     * the lock held until init completes. A null or failed response cancels the timeout and frees
     * the lock at once, so the next trigger can retry.
     */
    private void observeTigerAuthCode() {

        registerViewModel.getTigerAuthCodeBeanMutableLiveData().observe(this, tigerAuthCodeBean -> {
            if (tigerAuthCodeBean == null) {
                handler.removeCallbacks(tigerInitTimeoutRunnable);
                isTigerInitInFlight.set(false);
                return;
            }

            if (tigerAuthCodeBean.getCode() == 0 && tigerAuthCodeBean.getData() != null && !tigerAuthCodeBean.getData().isEmpty()) {
                registerAuthenticationCode(tigerAuthCodeBean.getData());
                return;
            }

            handler.removeCallbacks(tigerInitTimeoutRunnable);
            isTigerInitInFlight.set(false);
            Log.w("MainActivity2", "Tiger auth code request failed: " + new Gson().toJson(tigerAuthCodeBean));
        });
    }

    /**
     * A refresh happens when force is set, when no login time is stored, when the last successful
     * init is over 24 h old, or when no auth code is cached. Example: an init 25 h ago gives
     * 90,000,000 ms, which exceeds 86,400,000, so a new code is requested. Otherwise an SDK
     * already initialised in memory is left alone, and one not yet initialised, as after a process
     * restart within 24 h, is bootstrapped with the cached code.
     */
    private void requestTigerAuthCode(String reason, boolean force) {
        long lastLoginTime = SPUtils.getInstance().getLong("lastLoginTime");
        String cachedAuthorizationCode = SPUtils.getInstance().getString("authorizationCode");
        boolean shouldRefresh = force
                || lastLoginTime <= 0
                || System.currentTimeMillis() - lastLoginTime > TIGER_SESSION_REFRESH_INTERVAL_MS
                || cachedAuthorizationCode == null
                || cachedAuthorizationCode.isEmpty();

        if (!shouldRefresh) {
            if (isTigerSdkInitialized.get()) {
                Log.d("MainActivity2", "Tiger session still valid, skip init. reason=" + reason);
                return;
            }

            // The cached-code path takes the same lock as a fresh request, so a bootstrap already
            // running from either path blocks this one.
            if (!isTigerInitInFlight.compareAndSet(false, true)) {
                Log.d("MainActivity2", "Tiger cached session bootstrap already in progress, skip duplicate request. reason=" + reason);
                return;
            }

            Log.d("MainActivity2", "Tiger session still valid, bootstrap SDK with cached authorization code. reason=" + reason);
            // Cancelling before posting keeps a single pending timeout across repeated bootstraps.
            handler.removeCallbacks(tigerInitTimeoutRunnable);
            handler.postDelayed(tigerInitTimeoutRunnable, 15000);
            registerAuthenticationCode(cachedAuthorizationCode);
            return;
        }

        if (!isTigerInitInFlight.compareAndSet(false, true)) {
            Log.d("MainActivity2", "Tiger init already in progress, skip duplicate request. reason=" + reason);
            return;
        }

        Log.d("MainActivity2", "Request Tiger auth code. reason=" + reason + ", lastLoginTime=" + lastLoginTime);
        handler.removeCallbacks(tigerInitTimeoutRunnable);
        handler.postDelayed(tigerInitTimeoutRunnable, 15000);
        // The response is delivered to the observer registered in observeTigerAuthCode.
        registerViewModel.TigerAuthCode();
    }

    /**
     * The chat count goes to the same preference key that initData resets to 0. Total and chat
     * counts then go to the main view model.
     */
    private void bindUnreadSnapshot(UnreadSnapshot snapshot) {
        int totalUnread = snapshot.getTotalUnread();
        int chatUnread = snapshot.getChatUnread();
        SPUtils.getInstance().put("chatCount", chatUnread, true);
        mainActivityViewModel.setNoReadNoticeCount(totalUnread);
        mainActivityViewModel.setChatMessageCount(chatUnread);
        Log.d("MainActivity2", "bindUnreadSnapshot: notice=" + snapshot.getNoticeUnread()
                + ", chat=" + chatUnread
                + ", total=" + totalUnread
                + ", reason=" + snapshot.getReason());
    }

    /**
     * Returns quietly when there is no active user or the user id is empty. The display name falls
     * back to the user id when the nickname is empty. Exceptions from the database lookup or
     * connectUser are caught and logged.
     */
    private void zeGoLogin() {

        try {
            UserInfo userInfo = MyApplication.getDataBase().userInfoDao().getActiveUser();
            
            if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) {
                return;
            }

            // 切换账户后登录成功时延迟再刷新一次聊天未读数
            final boolean isSwitchAccountLaunch =
                    SPUtils.getInstance().getBoolean("IsSwitchAccount");
            final String userId = userInfo.getUserId();
            final String userName = TextUtils.isEmpty(userInfo.getNickName()) ? userId : userInfo.getNickName();
            ZIMKit.connectUser(userId, userName, "", errorInfo -> {
                // A null error or an error with code value 0 counts as success.
                if (errorInfo != null && errorInfo.code.value() != 0) {
                    Log.d("ZeGoSDK login", "即购SDK登录失败 :" + errorInfo);
                } else {
                    ZIMKitUserProfileSync.applyLocalUserProfile(userInfo);
                    // 登录成功
                    isZeGoLogin.set(true);
                    UnreadCenter.refreshChatUnread("zego_login_chat_unread");
                    UnreadCenter.refreshAll("zego_login");
                    // After an account switch, chat unread is refreshed again 1200 ms later in
                    // addition to the immediate refreshes.
                    if (isSwitchAccountLaunch) {
                        handler.postDelayed(() ->
                                UnreadCenter.refreshChatUnread("account_switch_zego_login_chat_retry"),
                                1200L);
                    }
                    MyApplication.requestCurrentFcmToken("zego_login");
                    Log.d("ZeGoSDK login", userId + "登录成功");
                }
            });
        } catch (Exception e) {
            LogExtendKt.LogD(this, e.getMessage());
        }
    }

    /**
     * The completion callback first cancels the timeout and frees the lock, whatever the outcome,
     * so a failed init does not block later attempts. On success it stores the returned tokens,
     * the auth code and the current time, marks the SDK initialised, applies the stored theme and
     * runs a quote probe whose result is only logged.
     */
    private void registerAuthenticationCode(String authorizationCode) {
        Log.v("authorizationCode", "authorizationCode received");
        //初始化SDK
        com.quaroza.stock.sdk.TigerSDKConfig.INSTANCE.init(authorizationCode)
                .whenComplete((data, err) -> {
                    handler.removeCallbacks(tigerInitTimeoutRunnable);
                    isTigerInitInFlight.set(false);

                    // Failure clears the initialised flag but keeps the cached code and
                    // lastLoginTime. If those are still within 24 h, the next requestTigerAuthCode
                    // retries init with the same cached code.
                    if (err != null || data == null || data.getData() == null) {
                        isTigerSdkInitialized.set(false);
                        Log.w("MainActivity2", "Tiger SDK init failed", err);
                        return;
                    }

                    String accessToken = data.getData().getAccessToken();
                    String brokerAccessToken = data.getData().getBrokerAccessToken();
                    String refreshToken = data.getData().getRefreshToken();

                    SPUtils.getInstance().put("accessToken", accessToken, true);
                    SPUtils.getInstance().put("refreshToken", refreshToken, true);
                    SPUtils.getInstance().put("brokerAccessToken", brokerAccessToken, true);
                    SPUtils.getInstance().put("authorizationCode", authorizationCode, true);
                    // This timestamp starts the 24 h window measured by requestTigerAuthCode and
                    // checkLastLoginTime, so cached-code bootstraps also restart it.
                    SPUtils.getInstance().put("lastLoginTime", System.currentTimeMillis(), true);
                    SPUtils.getInstance().put("UnauthorizedState", false, true);
                    SPUtils.getInstance().put("isShowQuotePermissionDialog", false, true);
                    isTigerSdkInitialized.set(true);
                    TigerSdkThemeAdapter.applyStoredTheme(getResources());

                    //初始化SDK之后，重新探测一次拉取行情权限
                    com.quaroza.quote.model.UniversalQuoteModel.Companion.quoteProbe()
                            .whenComplete((quoteProbeResponse, quoteProbeThrowable) -> {
                                if (quoteProbeThrowable != null || quoteProbeResponse == null) {
                                    Log.w("MainActivity2", "Quote probe failed", quoteProbeThrowable);
                                    return;
                                }
                                Log.v("isSuccessful", "isSuccessful : " + quoteProbeResponse.isSuccessful());
                            });
                });
    }


    /**
     * Called from onResume. Trade uses its own bar; other pages use the surface bar at the top and
     * the transparent bar otherwise.
     */
    private void checkPageScrollState() {
        if (mBinding.viewPager.getCurrentItem() == 2) {
            applyTradeStatusBar();
            return;
        }
        if (mainActivityViewModel.isScrollToTop()) {
            applySurfaceStatusBar();
        } else {
            applyTransparentStatusBar();
        }
    }

    /**
     * firstOpenTime is set in onResume, so this check drops calls in the first second after a
     * resume, not between consecutive taps. Example: resume at t, a tap at t+500 ms is ignored and
     * a tap at t+1200 ms switches. The same guard applies in the other switch methods.
     */
    private void switchToIndex() {
        long now = System.currentTimeMillis();
        //过滤高频点击切换
        if (now - firstOpenTime < 1000)
            return;

        resetNavItemStyle(); //重置按钮样式

        mBinding.viewPager.setCurrentItem(0, false);

        // Home uses the white surface bar when scrolled to the top and the transparent bar
        // otherwise.
        if (mainActivityViewModel.isScrollToTop()) {

            applySurfaceStatusBar();
        } else {
            applyTransparentStatusBar();
        }

        // Saved so onResume can log the last page; the restore uses the saved bundle instead.
        SPUtils.getInstance().put("lastSelectedPage", 0, true);
        //设置当前项为选中状态
        mBinding.imgIndex.setImageResource(R.drawable.index_selected);
        mBinding.tvIndex.setTextColor(themedColor(R.color.bottom_nav_icon_selected));
    }

    /**
     * The session check runs before the debounce, so even a tap that gets ignored can trigger an
     * auth-code refresh. After switching it tells the main view model that the market page is
     * showing.
     */
    private void switchToMarket() {
        checkLastLoginTime();

        long now = System.currentTimeMillis();
        //过滤高频点击切换
        if (now - firstOpenTime < 1000)
            return;
        resetNavItemStyle(); //重置按钮样式
        applyTransparentStatusBar();

        mBinding.viewPager.setCurrentItem(1, false);
        SPUtils.getInstance().put("lastSelectedPage", 1, true);

        //设置当前项为选中状态
        mBinding.imgQuotes.setImageResource(R.drawable.quotes_selected);
        mBinding.tvMarket.setTextColor(themedColor(R.color.bottom_nav_icon_selected));
        mainActivityViewModel.onMarketFragmentShow();
    }

    /**
     * Same order as market: session check first, then the debounce, then the switch with the trade
     * status bar.
     */
    private void switchToTrade() {

        checkLastLoginTime();

        long now = System.currentTimeMillis();
        //过滤高频点击切换
        if (now - firstOpenTime < 1000)
            return;

        resetNavItemStyle(); //重置按钮样式
        mBinding.viewPager.setCurrentItem(2, false);
        applyTradeStatusBar();
        SPUtils.getInstance().put("lastSelectedPage", 2, true);
        //设置当前项为选中状态
        mBinding.imgTrade.setImageResource(R.drawable.trade_selected);
        mBinding.tvTrade.setTextColor(themedColor(R.color.bottom_nav_icon_selected));
    }

    /**
     * Starts the community lazy load on each switch that passes the debounce. The status bar rule
     * is the reverse of home: transparent at the top, otherwise only the font colour is updated
     * and the previous bar colour stays.
     */
    private void switchToCommunity() {

        long now = System.currentTimeMillis();
        //过滤高频点击切换
        if (now - firstOpenTime < 1000)
            return;

        resetNavItemStyle(); //重置按钮样式
        mBinding.viewPager.setCurrentItem(3, false);
        mainActivityViewModel.startCommunityLazyLoad();

        if (mainActivityViewModel.isScrollToTop()) {
            applyTransparentStatusBar();
        } else {
            com.gyf.immersionbar.ImmersionBar.with(this).statusBarDarkFont(shouldUseLightStatusBar()).init();
        }

        SPUtils.getInstance().put("lastSelectedPage", 3, true);
        //设置当前项为选中状态
        mBinding.imgCommunity.setImageResource(R.drawable.community_selected);
        mBinding.tvCommunity.setTextColor(themedColor(R.color.bottom_nav_icon_selected));

    }

    /**
     * The status bar changes only when the page reports it is at the top; otherwise the previous
     * bar is kept.
     */
    private void switchToMy() {

        long now = System.currentTimeMillis();
        //过滤高频点击切换
        if (now - firstOpenTime < 1000)
            return;

        resetNavItemStyle(); //重置按钮样式

        if (mainActivityViewModel.isScrollToTop()) {
            applyTransparentStatusBar();
        }
        mBinding.viewPager.setCurrentItem(4, false);

        SPUtils.getInstance().put("lastSelectedPage", 4, true);
        //设置当前项为选中状态
        mBinding.imgMy.setImageResource(R.drawable.bottom_my_selected);
        mBinding.tvMy.setTextColor(themedColor(R.color.bottom_nav_icon_selected));

    }

    /**
     * Each bottom container routes to its switch method, so taps get the same debounce and
     * persistence as programmatic navigation.
     */
    private void setOnNavItemClick() {
        mBinding.clIndex.setOnClickListener(view -> {
            switchToIndex();
        });

        //设置点击事件
        mBinding.clQuote.setOnClickListener(view -> {
            switchToMarket();
        });

        mBinding.clTrade.setOnClickListener(view -> {
            switchToTrade();
        });

        mBinding.clCommunity.setOnClickListener(view -> {
            switchToCommunity();
        });

        mBinding.clMy.setOnClickListener(view -> {
            switchToMy();
        });
    }


    /**
     * Default state for every item; the callers then highlight the selected item.
     */
    private void resetNavItemStyle() {
        //将所有图标恢复为默认样式
        mBinding.imgIndex.setImageResource(R.drawable.index_default);
        mBinding.imgQuotes.setImageResource(R.drawable.quotes_default);
        mBinding.imgTrade.setImageResource(R.drawable.trade_default);
        mBinding.imgCommunity.setImageResource(R.drawable.community_default);
        mBinding.imgMy.setImageResource(R.drawable.bottom_my_default);

        //文字恢复默认颜色
        int defaultTextColor = themedColor(R.color.black);
        mBinding.tvIndex.setTextColor(defaultTextColor);
        mBinding.tvMarket.setTextColor(defaultTextColor);
        mBinding.tvTrade.setTextColor(defaultTextColor);
        mBinding.tvCommunity.setTextColor(defaultTextColor);
        mBinding.tvMy.setTextColor(defaultTextColor);

    }

    /**
     * Requests the watchlist, observes its LiveData and reschedules itself every 10 s. A non-empty
     * result replaces symbols entirely, so symbols added from positions or orders are gone until
     * those observers add them again. Null or empty data leaves the list untouched.
     */
    private void updateStockCode() {
        Log.d("MainActivity2", "开始获取所以自选股票code！");
        stockOptionalViewModel.OptionalAll();
        stockOptionalViewModel.getOptionalAllBeanMutableLiveData().observe(this, new Observer<OptionalAllBean>() {
            @Override
            public void onChanged(OptionalAllBean optionalAllBean) {

                if (optionalAllBean.getData() == null || optionalAllBean.getData().isEmpty())
                    return;

                Log.d("MainActivity2", "getOptionalAllBeanMutableLiveData 成功获取到" + optionalAllBean.getData().size() + "条自选股票信息!");

                // 从optionalAllBean.getData()中获取股票symbols
                symbols.clear();
                symbols.addAll(optionalAllBean.getData()
                        .stream()
                        .map(bean -> bean.getSymbol())
                        .collect(Collectors.toList()));

                //获取到最新的股票列表，赋值给mainActivityViewModel
                mainActivityViewModel.setSymbols(symbols);

                mainActivityViewModel.updateOptionalStockInfo(optionalAllBean.getData());
            }
        });
        handler.postDelayed(this::updateStockCode, 10 * 1000L);
    }

    /**
     * Runs every 10 s. With no symbols it only reschedules and polls unread counts. Otherwise it
     * refreshes the SDK auth status, loads quotes for the current symbols, requests US and HK
     * positions and today's orders, then reschedules.
     */
    private void updateStockInfo() {

        Log.d("MainActivity2", "isAccountPermissionLimited = " + KernelService.accountService.isAccountPermissionLimited(this));
        if (symbols.isEmpty()) {
            Log.d("MainActivity2", "没有自选股票，跳过更新!");
            handler.postDelayed(() -> {
                updateStockInfo();
                UnreadCenter.refreshIfNeeded("main_activity_poll");
                Log.d("MainActivity2定时任务", "handler.postDelayed 5秒执行...");
            }, 10 * 1000L);
            return;
        }

        // 刷新老虎SDK授权状态
        TTSDKService.refreshAuthStatus();

        Log.d("MainActivity2", "开始更新自选股票信息，一共" + symbols.size() + "条股票!");

        fetchStockData(this.symbols);
        homeViewModel.StockTransaction("US");
        homeViewModel.StockTransaction("HK");
        getTodayOrder();

        handler.postDelayed(() -> {
            updateStockInfo();

            UnreadCenter.refreshIfNeeded("main_activity_poll");
            Log.d("MainActivity2定时任务", "handler.postDelayed 5秒执行...");
        }, 10 * 1000L);
    }


    /**
     * Sends the today-order request and appends symbols not yet in the list once the response
     * arrives. Null data or null orders are ignored.
     */
    private void getTodayOrder() {
        tradingViewModel.TodayOrder();

        tradingViewModel.getTodayOrderBeanMutableLiveData().observe(this, new Observer<TodayOrderBean>() {
            @Override
            public void onChanged(TodayOrderBean todayOrderBean) {
                if (todayOrderBean.data == null || todayOrderBean.data.orders == null)
                    return;
                ArrayList<String> temp = new ArrayList<>();
                for (TodayOrderBean.Data.Orders order : todayOrderBean.data.orders) {
                    if (!symbols.contains(order.symbol)) {
                        temp.add(order.symbol);
                    }
                }
                symbols.addAll(temp);
                LogExtendKt.LogD(this, "MainActivity2 从今日订单获取到" + temp.size() + "条股票code！");
            }
        });
    }


    /**
     * Errors and null results are logged and dropped; successful quote briefs go to the main view
     * model.
     */
    public void fetchStockData(List<String> symbols) {
        KernelService.getQuoteService().loadStockBriefData(symbols, true, true)
                .whenComplete((stockBriefs, error) -> {
                    if (error != null || stockBriefs == null) {
                        Log.w("MainActivity2", "loadStockBriefData failed", error);
                        return;
                    }
                    Log.d("MainActivity2", "成功获取到" + stockBriefs.size() + "条股票信息!");
                    mainActivityViewModel.updateStockInfo(stockBriefs);
                });
    }

    /**
     * 检查交易密码是否设置
     */
    private void checkTradePwdIsSet() {

        // Sends the request; the response arrives at the observer below.
        tradingViewModel.checkTradePwdIsSet();

        tradingViewModel.getCheckTradePwdIsSetLiveData().observe(this, new Observer<BaseResult>() {
            @Override
            public void onChanged(BaseResult baseResult) {

                // Code 0 stores true and code 900003 stores false. Other codes leave the stored
                // flag unchanged.
                if (baseResult.code == 0) {
                    MMKVExtKt.putBoolean(MainActivity2.this, "isSetTradePwd", true);
                    Log.d("MainActivity2", "交易密码已设置!");
                }
                if (baseResult.code == 900003) {
                    MMKVExtKt.putBoolean(MainActivity2.this, "isSetTradePwd", false);
                    Log.d("MainActivity2", "交易密码未设置!");
                }
            }
        });
    }

    /**
     * tradingViewModel and restoredSelectedPage are set before super.onCreate so they are ready
     * when initData runs. mainActivityViewModel is assigned only in initData, so the recreate call
     * below relies on super.onCreate having run it. A non-null bundle marks a recreation, which is
     * reported to the main view model.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在super.onCreate()之前创建tradingViewModel
        tradingViewModel = new TradingViewModel(getApplication(), new TradingModel(getApplication()));
        
        // 提前缓存需要恢复的页面位置
        if (savedInstanceState != null) {
            restoredSelectedPage = savedInstanceState.getInt(KEY_SELECTED_PAGE, -1);
        }
        

        
        super.onCreate(savedInstanceState);
        
        Log.d("MainActivity2", "onCreate...");

        if (savedInstanceState != null) {
            mainActivityViewModel.onMainActivityReCreate();
            isReCreate = true;
            LogExtendKt.LogD(this, "onCreate savedInstanceState != null");
        }
    }

    @Override
    protected void onStart() {

        super.onStart();

        Log.d("MainActivity2", "onStart...");

    }

    @Override
    protected void onPause() {

        super.onPause();

        Log.d("MainActivity2", "onPause...");

    }

    @Override
    protected void onStop() {

        super.onStop();

        Log.d("MainActivity2", "onStop...");

    }

    @Override
    protected void onRestart() {

        super.onRestart();
        Log.d("MainActivity2", "onRestart...");
        // Asks the main view model to refresh stock data when the activity comes back from
        // stopped.
        mainActivityViewModel.needUpdateStockLiveData();

        //检查是否需要切换语言
        checkLanguage();
    }

    /**
     * One-shot restart: the flag is cleared before finishing and launching a new MainActivity2, so
     * the new instance does not loop. It runs from both onRestart and onResume, and the second
     * call finds the flag already cleared.
     */
    private void checkLanguage() {

        boolean needChangeLang = SPUtils.getInstance().getBoolean("needChangeLang", false);
        if (needChangeLang) {
            Log.d("MainActivity2", "需要切换语言!");
            SPUtils.getInstance().put("needChangeLang", false, true);
            finish();
            startActivity(new Intent(this, MainActivity2.class));
        }
    }

    /**
     * Only decides whether to call requestTigerAuthCode; the method itself decides whether a
     * request is actually sent.
     */
    private void checkLastLoginTime() {

        long lastLoginTime = SPUtils.getInstance().getLong("lastLoginTime");

        String cachedAuthorizationCode = SPUtils.getInstance().getString("authorizationCode");
        boolean hasAuthorizationCode = cachedAuthorizationCode != null && !cachedAuthorizationCode.isEmpty();

        // The session counts as expired after TIGER_SESSION_REFRESH_INTERVAL_MS (24 h). force is
        // false, so requestTigerAuthCode still applies its own checks and lock.
        if (System.currentTimeMillis() - lastLoginTime > TIGER_SESSION_REFRESH_INTERVAL_MS || !hasAuthorizationCode) {
            LogExtendKt.LogD(this, "checkLastLoginTime  Tiger会话已过期或授权码缺失，需要重新注册SDK！");
            requestTigerAuthCode("session_expired", false);
        } else {
            LogExtendKt.LogD(this, "checkLastLoginTime 距离上次注册SDK还不足一天，无需重新注册!");
        }
    }

    /**
     * Sets increase_type to 1 only when it was never stored. It then restarts the 1 s debounce
     * window, reapplies the status bar for the current page and schedules the clipboard check.
     */
    @Override
    protected void onResume() {

        super.onResume();

        //检查是否需要切换语言
        checkLanguage();

        //未设置时初始化涨跌幅样式
        if (SPUtils.getInstance().getInt("increase_type", -1) == -1) {
            SPUtils.getInstance().put("increase_type", 1, true);
        }

        firstOpenTime = System.currentTimeMillis();

        Log.d("MainActivity2", "onResume...");

        if (isReCreate) {
            isReCreate = false;

            int lastSelectedPage = SPUtils.getInstance().getInt("lastSelectedPage");
            LogExtendKt.LogD(this, "当前首页记录页面 lastSelectedPage = " + lastSelectedPage);
        }

        checkPageScrollState();
        // Android 10 and later let only the app with input focus read the clipboard, and focus can
        // arrive after onResume; the 600 ms delay moves the read past that point.
        handler.postDelayed(this::checkClipboardInviteLink, 600);

    }

    /**
     * Reads only the first clip item, converting non-text items with coerceToText. A parsed code
     * gets a fingerprint from the code, the clip timestamp and the text. The prompt is skipped if
     * that fingerprint matches the last one prompted in this instance or the one stored as
     * consumed.
     */
    private void checkClipboardInviteLink() {
        if (isFinishing() || inviteClipboardDialogShowing || inviteInviterRequestInFlight) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
            return;
        }

        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() <= 0) {
            return;
        }

        CharSequence text = clipData.getItemAt(0).coerceToText(this);
        if (TextUtils.isEmpty(text)) {
            return;
        }

        ClipboardInviteInfo inviteInfo = parseClipboardInviteInfo(text.toString());
        if (inviteInfo == null || TextUtils.isEmpty(inviteInfo.inviteCode)) {
            return;
        }
        String clipboardFingerprint = buildInviteClipboardFingerprint(
                inviteInfo.inviteCode, text.toString(), getClipboardTimestamp(clipData));
        inviteInfo.clipboardFingerprint = clipboardFingerprint;
        if (clipboardFingerprint.equals(lastPromptedInviteClipboard)
                || isConsumedInviteClipboard(clipboardFingerprint)) {
            return;
        }
        checkReferralStateBeforeInvitePrompt(inviteInfo, clipboardFingerprint);
    }

    /**
     * The clip description timestamp exists from API 26; older devices return 0.
     */
    private long getClipboardTimestamp(ClipData clipData) {
        if (clipData == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || clipData.getDescription() == null) {
            return 0L;
        }
        return clipData.getDescription().getTimestamp();
    }

    /**
     * Example: code "RO_AB12", timestamp 0 and text " Join RO_AB12 " give
     * "RO_AB12|no_timestamp|Join RO_AB12". Without a timestamp, copying the same text again gives
     * the same fingerprint, so a consumed clipboard stays suppressed.
     */
    private String buildInviteClipboardFingerprint(String inviteCode, String rawClipboardText,
            long timestamp) {
        String safeInviteCode = inviteCode == null ? "" : inviteCode.trim();
        String safeRawText = rawClipboardText == null ? "" : rawClipboardText.trim();
        String versionPart = timestamp > 0L ? String.valueOf(timestamp) : "no_timestamp";
        return safeInviteCode + "|" + versionPart + "|" + safeRawText;
    }

    /**
     * Empty fingerprints are not stored, so they cannot overwrite a real one.
     */
    private void consumeInviteClipboard(String clipboardFingerprint) {
        if (!TextUtils.isEmpty(clipboardFingerprint)) {
            SPUtils.getInstance().put(KEY_CONSUMED_INVITE_CLIPBOARD, clipboardFingerprint, true);
        }
    }

    /**
     * An empty fingerprint never counts as consumed.
     */
    private boolean isConsumedInviteClipboard(String clipboardFingerprint) {
        return !TextUtils.isEmpty(clipboardFingerprint)
                && TextUtils.equals(clipboardFingerprint,
                        SPUtils.getInstance().getString(KEY_CONSUMED_INVITE_CLIPBOARD));
    }

    /**
     * Links are tried first, in text order, and the first one yielding a code wins. If none does,
     * the first bare RO_ token anywhere in the text is used, with an empty inviter name. Example:
     * text with a link whose ref query is ABC plus a bare RO_Z token returns ABC.
     */
    private ClipboardInviteInfo parseClipboardInviteInfo(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        ClipboardInviteInfo inviteInfo = new ClipboardInviteInfo();
        Matcher urlMatcher = INVITE_URL_PATTERN.matcher(text);
        while (urlMatcher.find()) {
            ClipboardInviteInfo urlInfo = parseInviteUrl(urlMatcher.group());
            if (urlInfo != null && !TextUtils.isEmpty(urlInfo.inviteCode)) {
                return urlInfo;
            }
        }

        Matcher codeMatcher = INVITE_CODE_PATTERN.matcher(text);
        if (codeMatcher.find()) {
            inviteInfo.inviteCode = codeMatcher.group();
            return inviteInfo;
        }

        return null;
    }

    private ClipboardInviteInfo parseInviteUrl(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl)) {
            return null;
        }

        // Strips trailing , . ; ) ] } characters picked up from surrounding prose;
        // "...ref=RO_A1)." becomes "...ref=RO_A1".
        String url = rawUrl.replaceAll("[,.;)\\]}]+$", "");
        try {
            Uri uri = Uri.parse(url);
            // The first non-empty value among the listed query keys wins. If there is none, an RO_
            // token anywhere in the URL is used.
            String inviteCode = getFirstQueryParameter(uri,
                    "ref", "referral_code", "invite_code", "inviteCode", "code");
            if (TextUtils.isEmpty(inviteCode)) {
                Matcher codeMatcher = INVITE_CODE_PATTERN.matcher(url);
                if (codeMatcher.find()) {
                    inviteCode = codeMatcher.group();
                }
            }
            if (TextUtils.isEmpty(inviteCode)) {
                return null;
            }

            ClipboardInviteInfo inviteInfo = new ClipboardInviteInfo();
            inviteInfo.inviteCode = inviteCode;
            // The inviter name comes from name, nick or inviter_name in that order, or "" when
            // none is present.
            inviteInfo.inviterName = getFirstQueryParameter(uri,
                    "name", "nick", "inviter_name");
            return inviteInfo;
        } catch (Exception e) {
            Log.w("MainActivity2", "parse invite url failed: " + rawUrl, e);
            return null;
        }
    }

    /**
     * Returns "" instead of null, so callers only need TextUtils.isEmpty.
     */
    private String getFirstQueryParameter(Uri uri, String... keys) {
        if (uri == null || keys == null) {
            return "";
        }
        for (String key : keys) {
            String value = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Disposes an earlier lookup, then marks a lookup in flight. Success and failure both clear
     * the flag and show the dialog; on failure the dialog uses the name from the link, if any.
     * onComplete shows the dialog only when onNext has not already cleared the flag, so the dialog
     * is shown once per lookup.
     */
    private void requestReferralInviterInfo(ClipboardInviteInfo inviteInfo) {
        if (inviteInfo == null || TextUtils.isEmpty(inviteInfo.inviteCode)) {
            return;
        }
        if (referralInviterDisposable != null && !referralInviterDisposable.isDisposed()) {
            referralInviterDisposable.dispose();
        }

        inviteInviterRequestInFlight = true;
        RetrofitManager.getInstance().getCommonService()
                .getReferralInviter(inviteInfo.inviteCode)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(new io.reactivex.Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        referralInviterDisposable = d;
                    }

                    @Override
                    public void onNext(JsonObject result) {
                        inviteInfo.inviterName = resolveInviterDisplayName(result, inviteInfo.inviterName);
                        inviteInviterRequestInFlight = false;
                        referralInviterDisposable = null;
                        showClipboardInviteDialog(inviteInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.w("MainActivity2", "requestReferralInviterInfo failed, code=" + inviteInfo.inviteCode,
                                throwable);
                        inviteInviterRequestInFlight = false;
                        referralInviterDisposable = null;
                        showClipboardInviteDialog(inviteInfo);
                    }

                    @Override
                    public void onComplete() {
                        if (inviteInviterRequestInFlight) {
                            inviteInviterRequestInFlight = false;
                            referralInviterDisposable = null;
                            showClipboardInviteDialog(inviteInfo);
                        }
                    }
                });
    }

    /**
     * The fingerprint is recorded before the asynchronous state load so later resumes do not start
     * a second check for the same clipboard. A code equal to the user's own referral code ends the
     * flow without a prompt. If the load fails, the manager's cached referral code is compared
     * instead.
     */
    private void checkReferralStateBeforeInvitePrompt(ClipboardInviteInfo inviteInfo,
            String clipboardFingerprint) {
        lastPromptedInviteClipboard = clipboardFingerprint;
        ReferralStateManager.getInstance().getOrLoad(new ReferralStateManager.Callback() {
            @Override
            public void onSuccess(JsonObject result) {
                if (isOwnReferralCode(result, inviteInfo.inviteCode)) {
                    return;
                }
                requestReferralInviterInfo(inviteInfo);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.w("MainActivity2", "show invite clipboard prompt without referral state", throwable);
                if (isOwnReferralCode(ReferralStateManager.getInstance().getReferralCode(), inviteInfo.inviteCode)) {
                    return;
                }
                requestReferralInviterInfo(inviteInfo);
            }
        });
    }

    /**
     * Reads data.referral_code from the state JSON; a missing field gives "" and therefore false.
     */
    private boolean isOwnReferralCode(JsonObject referralState, String inviteCode) {
        JsonObject data = getJsonObject(referralState, "data");
        String ownReferralCode = getJsonString(data, "referral_code");
        return isOwnReferralCode(ownReferralCode, inviteCode);
    }

    /**
     * Compares trimmed values; an empty value on either side never matches.
     */
    private boolean isOwnReferralCode(String ownReferralCode, String inviteCode) {
        if (TextUtils.isEmpty(ownReferralCode) || TextUtils.isEmpty(inviteCode)) {
            return false;
        }
        return TextUtils.equals(ownReferralCode.trim(), inviteCode.trim());
    }

    /**
     * A missing object, key, JSON null or non-boolean value returns defaultValue.
     */
    private boolean getJsonBoolean(JsonObject jsonObject, String key, boolean defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull()) {
            return defaultValue;
        }
        try {
            return element.getAsBoolean();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Prefers data.name, then data.nick, and otherwise keeps the fallback, usually the name taken
     * from the link or "".
     */
    private String resolveInviterDisplayName(JsonObject result, String fallbackName) {
        if (result == null) {
            return fallbackName;
        }
        JsonObject data = getJsonObject(result, "data");
        if (data == null) {
            return fallbackName;
        }
        String name = getJsonString(data, "name");
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        String nick = getJsonString(data, "nick");
        if (!TextUtils.isEmpty(nick)) {
            return nick;
        }
        return fallbackName;
    }

    /**
     * Returns null unless the key holds a JSON object.
     */
    private JsonObject getJsonObject(JsonObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }
        JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
            return null;
        }
        return element.getAsJsonObject();
    }

    /**
     * Returns "" for missing or null keys and for arrays or objects, where getAsString throws.
     */
    private String getJsonString(JsonObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return "";
        }
        JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        try {
            return element.getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Called from asynchronous callbacks, so it checks that the activity is still alive. The tag
     * check prevents a second dialog. Ignore and use both store the fingerprint so the same
     * clipboard is not offered again. A plain dismiss stores nothing and only clears the showing
     * flag.
     */
    private void showClipboardInviteDialog(ClipboardInviteInfo inviteInfo) {
        if (inviteInfo == null || isFinishing() || isDestroyed()) {
            return;
        }
        if (getSupportFragmentManager().findFragmentByTag(InviteCodePromptDialog.class.getSimpleName()) != null) {
            return;
        }
        inviteClipboardDialogShowing = true;
        InviteCodePromptDialog dialog = new InviteCodePromptDialog();
        dialog.setInviteCode(inviteInfo.inviteCode);
        dialog.setInviterName(inviteInfo.inviterName);
        dialog.setOnDismissCallback(() -> inviteClipboardDialogShowing = false);
        dialog.setOnIgnoreCallback(() -> consumeInviteClipboard(inviteInfo.clipboardFingerprint));
        dialog.setOnUseCallback(() -> {
            consumeInviteClipboard(inviteInfo.clipboardFingerprint);
            handleClipboardInviteUse(inviteInfo.inviteCode);
        });
        dialog.show(getSupportFragmentManager(), InviteCodePromptDialog.class.getSimpleName());
    }

    /**
     * Checks again at use time whether the user counts as new. New users get the fill page; others
     * get a tip. If the state load fails, the manager's cached new-user value decides.
     */
    private void handleClipboardInviteUse(String inviteCode) {
        ReferralStateManager.getInstance().getOrLoad(new ReferralStateManager.Callback() {
            @Override
            public void onSuccess(JsonObject result) {
                if (isReferralNewUser(result)) {
                    openFillInviteCodePage(inviteCode);
                } else {
                    showNotNewUserInviteTip();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.w("MainActivity2", "check referral state before invite use failed", throwable);
                if (ReferralStateManager.getInstance().isNewUser()) {
                    openFillInviteCodePage(inviteCode);
                } else {
                    showNotNewUserInviteTip();
                }
            }
        });
    }

    /**
     * A missing data object or is_new_user field counts as not new.
     */
    private boolean isReferralNewUser(JsonObject referralState) {
        JsonObject data = getJsonObject(referralState, "data");
        return getJsonBoolean(data, "is_new_user", false);
    }

    private void showNotNewUserInviteTip() {
        ExtendKt.showTips(this, getString(R.string.invite_code_not_new_user_tip));
    }

    /**
     * The code is percent-encoded for the query; "RO_A 1" becomes "RO_A%201".
     */
    private void openFillInviteCodePage(String inviteCode) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("WebDetailsUrl",
                FILL_INVITE_CODE_ASSET_URL + "?referral_code=" + Uri.encode(inviteCode));
        intent.putExtra("title", getString(R.string.fill_invite_code_title));
        startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (viewPager != null) {
            // The current page is saved before super.onSaveInstanceState so it is included in the
            // bundle onCreate reads.
            outState.putInt(KEY_SELECTED_PAGE, viewPager.getCurrentItem());
        }
        super.onSaveInstanceState(outState);
        Log.d("MainActivity2", "onSaveInstanceState...");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("MainActivity2", "onRestoreInstanceState...");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d("MainActivity2", "onLowMemory...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every handler callback stops both 10 s polling loops, the init timeout, the
        // chat retry and any pending clipboard check.
        handler.removeCallbacksAndMessages(null);
        // Disposes the inviter lookup so its callbacks cannot show a dialog on the destroyed
        // activity.
        if (referralInviterDisposable != null && !referralInviterDisposable.isDisposed()) {
            referralInviterDisposable.dispose();
        }
        referralInviterDisposable = null;
        inviteInviterRequestInFlight = false;
        Log.d("MainActivity2", "onDestroy...");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("MainActivity2", "onConfigurationChanged...");
    }

    /**
     * Parsed invite data. Its fields default to "" so later checks do not meet null. inviterName
     * may come from the link and later be replaced by the server's name. clipboardFingerprint is
     * set after parsing and marks the clipboard as consumed when the dialog is ignored or used.
     */
    private static class ClipboardInviteInfo {
        String inviteCode = "";
        String inviterName = "";
        String clipboardFingerprint = "";
    }
}
