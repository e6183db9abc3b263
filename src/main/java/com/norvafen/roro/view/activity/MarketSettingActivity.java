/*
 * Lets the user choose between two rise/fall colour display modes. Option 1 stores increase_type 1
 * with setRiseDownDisplay(true), and option 2 stores 2 with false. Each choice syncs a custom
 * preference, shows a success toast, finishes the other activities and starts MainActivity2.
 * Picking the option that is already selected still repeats every step.
 */
package com.norvafen.roro.view.activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import base.stock.tools.io.PrefUtil;

import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityMarketSettingBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.MainActivity2;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.MainViewModel;
import com.torteren.lib_common.util.SPUtils;
import com.quaroza.kernel.KernelPrefs;

public class MarketSettingActivity extends MyBaseActivity<ActivityMarketSettingBinding, MainViewModel> {
    public int onBindLayout() {
        return R.layout.activity_market_setting;
    }

    public int onBindVariableId() {
        return 71;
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

    public void initData() {
        super.initData();
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);

        // If the value was never stored it defaults to 1. Any stored value other than 1 marks the
        // second radio.
        int increase_type = SPUtils.getInstance().getInt("increase_type", 1);
        if (increase_type == 1) {
            mBinding.img1.setImageResource(R.drawable.radio_button_selected);
        } else {
            mBinding.img2.setImageResource(R.drawable.radio_button_selected);
        }

        mBinding.marketSettingBack.setOnClickListener(v -> {
            finish();
        });
        mBinding.cl1.setOnClickListener(view -> {
            // The app's increase_type and the kernel's rise-down flag are written together, so
            // they stay in step: 1 goes with true and 2 with false.
            SPUtils.getInstance().put("increase_type", 1, true);
            KernelPrefs.setRiseDownDisplay(true);
            // The shared preference file is synced after KernelPrefs has been updated.
            PrefUtil.getDefaultCustomPref("ACCOUNT___SETTING_DISPLAY_RED_DOWN").sync();
            Toast.makeText(MarketSettingActivity.this, getString(R.string.success), Toast.LENGTH_SHORT).show();
            // Other activities are finished before MainActivity2 is started with no launch flags.
            MyApplication.finishOtherActivity();
            startActivity(new Intent(MarketSettingActivity.this, MainActivity2.class));
        });
        mBinding.cl2.setOnClickListener(view -> {
            SPUtils.getInstance().put("increase_type", 2, true);
            KernelPrefs.setRiseDownDisplay(false);
            PrefUtil.getDefaultCustomPref("ACCOUNT___SETTING_DISPLAY_RED_DOWN").sync();
            Toast.makeText(MarketSettingActivity.this, getString(R.string.success), Toast.LENGTH_SHORT).show();
            MyApplication.finishOtherActivity();
            startActivity(new Intent(MarketSettingActivity.this, MainActivity2.class));
        });
    }

    public void initViewObservable() {

    }
}
