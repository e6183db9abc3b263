/*
 * Hosts a stock detail screen in one activity, putting either a portrait or a landscape fragment
 * into android.R.id.content. The choice at creation comes from the "start_with_landscape" extra,
 * and later swaps also go through replace transactions. Both fragments live in static fields, so
 * later activity instances can reuse them while they are not added and were built for the current
 * theme index, which addArguments stores as "theme_id". addArguments also turns the intent into
 * fragment arguments, with a data URI's last path segment taking priority over the "contract"
 * extra. Going back from landscape either finishes the activity or returns to portrait, first
 * copying the landscape contract and period into the intent.
 */
package com.quaroza.stockdetail.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.tools.L;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.hardware.DensityUtil;

import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.oauth.AccountStatusModel;
import com.quaroza.kernel.utils.ContractTrackUtils;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.ExitSlider;
import com.quaroza.stock.ui.FloatSliderOverlay;
import com.quaroza.stock.ui.ThemeManager;
import com.quaroza.stockdetail.ui.fragment.StockDetailLandscapeFragment;
import com.quaroza.stockdetail.ui.fragment.StockDetailPortraitFragment;
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar;
import com.quaroza.stockdetail.utils.StockDetailUIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wrapper for holding {@link StockDetailPortraitFragment} or {@link StockDetailLandscapeFragment}
 */
public class StockDetailPortraitWrapperActivity extends BaseStockActivity {

    /**
     * Shared by every instance of this activity; attachPortraitFragment reuses it only while it is
     * not added and matches the current theme, and otherwise replaces it with a new fragment.
     */
    static StockDetailPortraitFragment cachedFragment;

    /**
     * Also shared across instances; it is rebuilt when missing, built for another theme, or
     * already added somewhere.
     */
    static StockDetailLandscapeFragment landscapeFragment;

    IBContract contract;

    /**
     * Set through putExtra(List) instead of the intent; the caller's list is assigned as is, so
     * later changes the caller makes are seen here.
     */
    static List<IBContract> quickSwitchList = new ArrayList<>();


    /**
     * Portrait fragment shown by this instance, or null until attachPortraitFragment sets it,
     * which is why every user of it checks for null first.
     */
    StockDetailPortraitFragment currentFragment;

    public static final int REQUEST_CODE_STOCK_SETTING = 101;

    /**
     * The contract goes in as its IBContract.toString form under "contract", which extractExtra
     * and addArguments read back.
     */
    public static void putExtra(Intent intent, IBContract ibContract) {
        intent.putExtra("contract", IBContract.toString(ibContract));
    }

    public static void putExtra(List<IBContract> list) {
        quickSwitchList = list;
    }

    /**
     * addArguments uses "tab_id" once and then resets it to QUOTE.
     */
    public static void putExtra(Intent intent, StockInfoTabBar.TabType tabType) {
        intent.putExtra("tab_id", tabType);
    }

    public static void putExtra(Intent intent, String key, boolean value) {
        intent.putExtra(key, value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The contract must be parsed before the theme is applied, because the pro or lite choice
        // depends on it, and the theme is set before super.onCreate.
        extractExtra();
        ThemeManager.applyProLiteTheme(this, false, StockDetailUIUtil.isProVision(contract));
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        // Ensuring the cached fragment first lets attachPortraitFragment get past its null check
        // on a first launch.
        ensureCachedFragment();
        attachFragmentOnCreate();
        setNotificationPriority(2);
        // Cleared again in onDestroy.
        currentStockDetailActivityClass = getClass().getCanonicalName();
        KernelService.getThirdPartService().setRecordDetailTrace();
    }

    private void extractExtra() {
        if (getIntent() != null) {
            contract = IBContract.fromString(getIntent().getStringExtra("contract"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents only take effect while a portrait fragment is shown; a URI symbol wins over
        // the "contract" extra, and a null contract leaves the fragment unchanged.
        if (currentFragment != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String symbol = uri.getLastPathSegment();
                contract = new IBContract(symbol, "", Region.getRegionBySymbol(symbol));
            } else {
                contract = IBContract.fromString(intent.getStringExtra("contract"));
            }
            if (contract != null) {
                // The tab anchor is cleared before the contract changes, so the new contract does
                // not jump to the old anchor.
                currentFragment.clearTabTypeToAnchor();
                currentFragment.updateContract(contract);
            }
        }
    }

    private void changeColorByUriConfig() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            KernelPrefs.setRiseDownDisplay(TextUtils.equals(uri.getQueryParameter("reverse_color"), "1"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void attachFragmentOnCreate() {
        if (isStartWithLandscape()) {
            attachLandscapeFragment(getIntent());
        } else {
            attachPortraitFragment();
        }
    }

    private boolean isStartWithLandscape() {
        // With the extra missing the default is false, so the activity starts in portrait.
        return getIntent().getBooleanExtra("start_with_landscape", false);
    }

    @Override
    protected boolean isInstallExitSlider() {
        return true;
    }

    @Override
    public ExitSlider.DynamicSwitch getDynamicSwitch() {
        // Returns false for every event.
        return event -> false;
    }

    @Override
    protected FloatSliderOverlay.FloatWindowSwitch getFloatWindowSwitch() {
        return new FloatSliderOverlay.FloatWindowSwitch() {
            @Override
            public boolean isEnabled() {
                // Disabled when no portrait fragment is shown or when it was opened from a float
                // window.
                return currentFragment != null && !currentFragment.isFromFloatWindow();
            }

            @Override
            public void onAdd() {
                if (currentFragment != null) {
                    currentFragment.newFloatWindow();
                    TrackUtils.onAppBehavior("标的详情页", "右下角开启浮窗手势");
                }
            }
        };
    }

    @Override
    public boolean isScreenShotShareEnabled() {
        if (currentFragment != null) {
            // Only records a tracking event; the result is still whatever the superclass decides.
            ContractTrackUtils.onActionScreenShot("标的详情页", "标的详情页截屏",currentFragment.getStockDetail(), new HashMap<>());
        }
        return super.isScreenShotShareEnabled();
    }

    private boolean isPortraitMode() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private boolean isCurrentTheme(Fragment cachedFragment) {
        // Missing arguments or a missing "theme_id" count as not matching the current theme.
        return cachedFragment != null
                && cachedFragment.getArguments() != null
                && cachedFragment.getArguments().getInt("theme_id", -1) == ThemeManager.getCurrentThemeIndex();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.codeWithLogcat("StockDetailPortraitWrapperActivity + onConfigurationChanged:" + newConfig);
    }

    public View getContentView() {
        if (currentFragment != null) {
            return currentFragment.getContentView();
        }
        // Falls back to the window's decor view when no portrait fragment is attached.
        return getWindow().getDecorView();
    }

    private void ensureCachedFragment() {
        if (cachedFragment == null) {
            cachedFragment = new StockDetailPortraitFragment();
        }
    }

    /**
     * Builds the fragment arguments from the intent; for example, a data URI ending in 00700 gives
     * a contract for symbol 00700, with its region from Region.getRegionBySymbol and an empty
     * second field.
     */
    private void addArguments(Fragment fragment, Intent intent) {
        Bundle extras = new Bundle();
        String contractString;
        //URI priority
        Uri uri = intent.getData();
        if (uri != null) {
            String symbol = uri.getLastPathSegment();
            IBContract contract = new IBContract(symbol, "", Region.getRegionBySymbol(symbol));
            contractString = IBContract.toString(contract);
        } else {
            contractString = intent.getStringExtra("contract");
        }
        extras.putString("contract", contractString);
        extras.putBoolean("from_ah", intent.getBooleanExtra("from_ah", false));
        extras.putSerializable("tab_id", intent.getSerializableExtra("tab_id"));
        // reset the requested tab once it has been passed on
        intent.putExtra("tab_id", StockInfoTabBar.TabType.QUOTE);

        // Read back by isCurrentTheme to decide whether the fragment can be reused.
        extras.putInt("theme_id", ThemeManager.getCurrentThemeIndex());
        extras.putBoolean("is_chip_distribution", intent.getBooleanExtra("is_chip_distribution", false));
        extras.putString("symbol", intent.getStringExtra("symbol"));
        fragment.setArguments(extras);
    }

    /**
     * Three cases: a cached fragment that is not added and matches the theme is reused; one
     * already shown here with the current theme needs nothing; any other case builds a new
     * fragment and caches it.
     */
    void attachPortraitFragment() {
        if (cachedFragment == null) {
            return;
        }
        if (!cachedFragment.isAdded() && isCurrentTheme(cachedFragment)) {
            currentFragment = cachedFragment;
        } else {
            // already shown in this activity with the current theme
            if (isCurrentTheme(cachedFragment) && equals(cachedFragment.getActivity())) {
                return;
            }
            // theme changed or the cached fragment is attached elsewhere
            currentFragment = new StockDetailPortraitFragment();
            cachedFragment = currentFragment;
        }
        // Arguments are rebuilt from the current intent on every attach, so a contract written by
        // back2PortraitFromLandscape is picked up here.
        addArguments(currentFragment, getIntent());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the swap run even after state has been saved, at the cost
        // of the change being lost if the activity is restored.
        transaction.replace(android.R.id.content, currentFragment).commitAllowingStateLoss();
    }

    public void attachLandscapeFragment(Intent intent) {
        // On a split foldable display the fragment is built by a factory and shown through
        // StockDetailFoldFullScreenActivity; this activity's content and the static
        // landscapeFragment stay untouched.
        if (DensityUtil.isSpitInFoldDisplay(this)) {
            StockDetailFoldFullScreenActivity.showFragment(this, activity -> {
                StockDetailLandscapeFragment fragment = new StockDetailLandscapeFragment();
                addArguments(fragment, intent);
                return fragment;
            });
            return;
        }
        if(landscapeFragment == null || !isCurrentTheme(landscapeFragment) || landscapeFragment.isAdded()){
            landscapeFragment = new StockDetailLandscapeFragment();
        }
        addArguments( landscapeFragment, intent);
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(android.R.id.content, landscapeFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // With landscape shown, starting in landscape always ends in finishing, either here or
        // inside back2PortraitFromLandscape; otherwise the portrait fragment comes back whether or
        // not the landscape fragment handled the press.
        if (landscapeFragment != null && landscapeFragment.isAdded()) {
            if (!landscapeFragment.onBackPressed()) {
                if (isStartWithLandscape()) {
                    finishActivity();
                    return;
                }
            }
            back2PortraitFromLandscape();
        } else {
            finishActivity();
        }
    }

    public void back2PortraitFromLandscape() {
        if (isStartWithLandscape()) {
            finishActivity();
            return;
        }
        // The landscape contract and period are written into this activity's intent before the
        // portrait fragment is attached.
        if (landscapeFragment != null && landscapeFragment.getIBContract() != null) {
            getIntent().putExtra("contract", IBContract.toString(landscapeFragment.getIBContract()));
            getIntent().putExtra("period", landscapeFragment.getCurrentPeriod());
        }
        attachPortraitFragment();
    }

    public void finishActivity() {
        // Runs the default back handling with no transition animation.
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 reattaches portrait, which builds a new fragment if the theme index no
        // longer matches.
        if (requestCode == 100) {
            attachPortraitFragment();
        } else if (requestCode == 5) {
            // refresh permission status, then notify the order book
            AccountStatusModel.doUpdatePermissionStatus();
            // The broadcast is posted one second later on the activity's handler.
            getHandler().postDelayed(() -> BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ORDER_BOOK_UPDATE_PERMISSION)), 1000);
        }
    }

    @Override
    protected void onDestroy() {
        if (currentFragment != null) {
            // The portrait fragment is asked to show its float window before the activity is torn
            // down.
            currentFragment.showFloatWindow();
        }
        super.onDestroy();
        currentStockDetailActivityClass = null;
    }

    public static List<IBContract> getQuickSwitchList() {
        // Returns the shared static list itself, not a copy.
        return quickSwitchList;
    }
}
