/*
 * Hosts the main screen's bottom navigation and swaps five tab fragments in one container. The
 * navigation listener maps each menu item id to a fragment and an integer tag from 0 to 4. It
 * calls switchingPages with the fragment recorded in mCurrFragment and the target, then records
 * the target as the new current fragment. switchingPages hides the current fragment and either
 * adds the target to the container under its tag the first time or shows it on later visits.
 * initData sets up the window and bottom bar, calls initFragment, and then creates the recaptcha
 * service for this activity.
 */
package com.norvafen.roro.view;

import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityMainBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.fragment.CommunityFragment;
import com.norvafen.roro.view.fragment.HomeFragment;
import com.norvafen.roro.view.fragment.MarketFragment;
import com.norvafen.roro.view.fragment.MyFragment;
import com.norvafen.roro.view.fragment.TradingFragment;
import com.norvafen.roro.viewmodel.MainViewModel;
import com.quaroza.kernel.KernelService;

public class MainActivity extends MyBaseActivity<ActivityMainBinding, MainViewModel> {
    private HomeFragment mHomeFragment;
    private MarketFragment mMarketFragment;
    private TradingFragment mTradingFragment;
    private CommunityFragment mCommunityFragment;
    private MyFragment mMyFragment;
    /**
     * The fragment treated as visible: switchingPages hides it on the next tab change, and the
     * listener replaces it after every recognised selection.
     */
    private Fragment mCurrFragment;

    public int onBindLayout() {
        return R.layout.activity_main;
    }

    public int onBindVariableId() {
        return 69;
    }

    public Class<MainViewModel> onBindViewModel() {
        return MainViewModel.class;
    }

    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    public void initView() {
        super.initView();
    }

    public void initListener() {
        // Returning true lets BottomNavigationView mark the item as selected. Returning false for
        // an unrecognised id leaves the previous selection highlighted.
        mBinding.mainBottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.navigation_home) {
                    // The integer becomes the fragment manager tag through String.valueOf, so Home
                    // is stored as "0" and My as "4".
                    switchingPages(mCurrFragment, mHomeFragment, 0);
                    // This is assigned even when switchingPages returned early or threw, so
                    // mCurrFragment always follows the last tapped tab.
                    mCurrFragment = mHomeFragment;
                    return true;
                } else if (itemId == R.id.navigation_market) {
                    switchingPages(mCurrFragment, mMarketFragment, 1);
                    mCurrFragment = mMarketFragment;
                    return true;
                } else if (itemId == R.id.navigation_trading) {
                    switchingPages(mCurrFragment, mTradingFragment, 2);
                    mCurrFragment = mTradingFragment;
                    return true;
                } else if (itemId == R.id.navigation_community) {
                    switchingPages(mCurrFragment, mCommunityFragment, 3);
                    mCurrFragment = mCommunityFragment;
                    return true;
                } else if (itemId == R.id.navigation_my) {
                    switchingPages(mCurrFragment, mMyFragment, 4);
                    mCurrFragment = mMyFragment;
                    return true;
                }
                return false;
            }
        });
    }

    public void initData() {
        super.initData();
        setFullscreen(true, true);
        setAndroidNativeLightStatusBar(this, true);
        // A null tint list draws the menu icons in their own drawable colours instead of tinting
        // them with the selection colour.
        mBinding.mainBottomNavigation.setItemIconTintList(null);
        initFragment();
        // Runs after initFragment, so the recaptcha service is created once the fragment setup
        // step has run.
        KernelService.INSTANCE.getRecaptchaService().onCreateRecaptcha(this);
    }

    public void initViewObservable() {

    }

    private void initFragment() {
    }

    /**
     * The parameters shadow the fields of the same names, so this method never changes the
     * activity's state. Only the caller updates mCurrFragment.
     */
    private void switchingPages(Fragment mCurrFragment, Fragment mTargetFragment, int tag) {
        try {
            // With nothing to hide or nothing to show, no transaction is started.
            if (mCurrFragment == null || mTargetFragment == null) {
                Log.v("初始化", "为空");
                return;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            // A fragment already registered under this tag counts as added, even if it is a
            // different instance from mTargetFragment.
            Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(tag));
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            // The target is added only when it is neither attached nor found by tag. For example,
            // the first tap on Market adds it under "1", and later taps only show it.
            if (!mTargetFragment.isAdded() && fragment == null) {
                fragmentTransaction.hide(mCurrFragment)
                        .add(R.id.main_fragment_container, mTargetFragment, String.valueOf(tag))
                        .commitNowAllowingStateLoss();
            } else {
                fragmentTransaction.hide(mCurrFragment)
                        .show(mTargetFragment)
                        .commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
            // Any failure in the transaction is printed and swallowed, so the tap still counts as
            // handled.
            e.printStackTrace();
        }
    }
}
