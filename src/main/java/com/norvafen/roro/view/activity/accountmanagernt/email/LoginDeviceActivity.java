/*
 * Lists the devices returned by the DeviceInfo request and offers an info dialog. initData starts
 * the request, and the observer fills a RecyclerView when the response has code 0 and at least one
 * entry. Both the device row and the trusted-devices row open the same centered dialog.
 */
package com.norvafen.roro.view.activity.accountmanagernt.email;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityLoginDeviceBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.ui.adapter.my.DeviceInfoAdapter;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.torteren.lib_api.entity.bean.me.DeviceInfoBean;

import java.util.ArrayList;

public class LoginDeviceActivity extends MyBaseActivity<ActivityLoginDeviceBinding, MyViewModel> {
    /**
     * Backing list handed to the adapter; it is cleared and refilled on each successful response,
     * so repeated deliveries do not duplicate entries.
     */
    private ArrayList<DeviceInfoBean.DataBean> mDevcieList = new ArrayList<>();

    @Override
    public int onBindLayout() {
        return R.layout.activity_login_device;
    }

    @Override
    public Class<MyViewModel> onBindViewModel() {
        return MyViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 67;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {

    }


    @Override
    public void initData() {
        super.initData();
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.marketSettingBack.setOnClickListener(v -> finish());
        // Fires the request; the result arrives through the LiveData observed in
        // initViewObservable.
        mViewModel.DeviceInfo();
        mBinding.device.setOnClickListener(v -> onDeviceDialog());
        mBinding.deviceTrustedDevices.setOnClickListener(v -> onDeviceDialog());
    }


    @Override
    public void initViewObservable() {
        mViewModel.getDeviceInfoBeanMutableLiveData().observe(this, new Observer<DeviceInfoBean>() {
            @Override
            public void onChanged(DeviceInfoBean deviceInfoBean) {
                // Only code 0 with a non-null, non-empty list reveals the section; anything else
                // leaves the section's visibility and the list untouched.
                if (deviceInfoBean.getCode() == 0) {
                    if (deviceInfoBean.getData() != null && deviceInfoBean.getData().size() > 0) {
                        mBinding.deviceInfoRelative.setVisibility(View.VISIBLE);
                        mDevcieList.clear();
                        mDevcieList.addAll(deviceInfoBean.getData());
                        // The layout manager and adapter are recreated on every qualifying
                        // response rather than notifying an existing adapter.
                        mBinding.deviceInfoRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        DeviceInfoAdapter adapter = new DeviceInfoAdapter(getContext(), R.layout.device_info_list, mDevcieList);
                        mBinding.deviceInfoRec.setAdapter(adapter);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Each tap builds a new dialog from device_dialog, shows it, then centers it; its close icon
     * dismisses that same dialog instance.
     */
    public void onDeviceDialog() {
        BaseDialog reportDialog = new BaseDialog(this, R.layout.device_dialog, true);
        reportDialog.showDialog();
        reportDialog.setGravity(Gravity.CENTER);
        ImageView device_close = (ImageView) reportDialog.getView(R.id.device_close);
        device_close.setOnClickListener((v) -> {
            reportDialog.dismissDialog();
        });
    }
}
