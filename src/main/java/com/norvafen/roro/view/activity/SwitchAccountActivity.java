/*
 * Account switcher that loads account details for the user ids saved as a JSON list under
 * "userIds" and shows them in a list. initData sends the ids through MyViewModel.Accounts. The
 * observer set up in initViewObservable fills accountsList and creates the adapter on the first
 * successful response, then passes later responses to updateData. One header button toggles an
 * edit mode, and another logs the current account out and returns to registration.
 */
package com.norvafen.roro.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivitySwitchAccountBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.adapter.my.SwitchAccountAdapter;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.activity.login.RegisterActivity;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.torteren.lib_api.entity.bean.me.GetAccountsBean;
import com.torteren.lib_common.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SwitchAccountActivity extends MyBaseActivity<ActivitySwitchAccountBinding, MyViewModel> {

    private SwitchAccountAdapter adapter;
    /**
     * Owned by the activity and handed to the adapter. It is cleared and refilled in place on each
     * successful response, so the adapter keeps the same list instance.
     */
    private final ArrayList<GetAccountsBean.DataBean> accountsList = new ArrayList<>();
    /**
     * Flipped by the same click that toggles the adapter's editing state. false means the
     * switching button is visible and the header shows the compile text.
     */
    private boolean isEditingMode = false;
    @Override
    public int onBindLayout() {
        return R.layout.activity_switch_account;
    }

    @Override
    public Class<MyViewModel> onBindViewModel() {
        return MyViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        // 使用现有的工厂实例
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 118;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        setFullscreen(true, true);
        setAndroidNativeLightStatusBar(this, true);
        mBinding.switchAccountBack.setOnClickListener(v -> finish());
        // 账号切换：从后台获取账号列表
        // 仅从 SharedPreferences 读取“用于查询账号列表”的 ids 入参
        List<String> userIds = getUserIds();

        // No request is sent when no ids are stored or the stored list is empty. The list then
        // stays empty.
        if (userIds != null && !userIds.isEmpty()) {
            HashMap<String, Object> Accounts = new HashMap<>();
            Accounts.put("ids", userIds);
            mViewModel.Accounts(Accounts);
        }
        // 业务口径：记录“当前处于编辑页”的模式状态，统一驱动 UI 与事件处理
        mBinding.compile.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.toggleEditing();
            }
            if (!isEditingMode) {
                mBinding.compile.setText(getResources().getString(R.string.complete));
                mBinding.accountSwitching.setVisibility(View.GONE);
            } else {
                mBinding.compile.setText(getResources().getString(R.string.compile));
                mBinding.accountSwitching.setVisibility(View.VISIBLE);
            }
            isEditingMode = !isEditingMode;
        });
        // Only "isLoggedIn" is removed, which is enough for SplashActivity's next check to treat
        // the user as logged out. NEW_TASK | CLEAR_TASK drop the existing back stack.
        mBinding.accountSwitching.setOnClickListener(v -> {
            // 点击切换账号：登出当前账号并回到登录页
            // 移除isLoggedIn属性
            SPUtils.getInstance().remove("isLoggedIn", true);
            Intent intent = new Intent(getContext(), RegisterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void initViewObservable() {
        mViewModel.getAccountsBeanMutableLiveData().observe(this, new Observer<GetAccountsBean>() {
            @Override
            public void onChanged(GetAccountsBean getAccountsBean) {
                // A response with a non-zero code is ignored, and the current list and button
                // state stay as they were.
                if (getAccountsBean.getCode() == 0){
                    // 有数据
                    if (getAccountsBean.getData() != null) {
                        accountsList.clear();
                        accountsList.addAll(getAccountsBean.getData());
                        // The first data response creates the adapter and the vertical layout
                        // manager once. Later responses reuse them through updateData.
                        if (adapter == null){
                            adapter = new SwitchAccountAdapter(SwitchAccountActivity.this,R.layout.switch_account_list, accountsList,mViewModel);
                            mBinding.accountSwitchRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            mBinding.accountSwitchRec.setAdapter(adapter);
                        }else {
                            adapter.updateData(accountsList);
                        }
                    } else {
                        // 空状态
                        mBinding.accountSwitching.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 获取保存的用户ID列表
     */
    private List<String> getUserIds() {
        // Returns null when the key is absent. Otherwise Gson parses the string as a JSON array of
        // strings; for example, ["a","b"] gives a two-element list.
        String userIdsJson = SPUtils.getInstance().getString("userIds", null);
        if (userIdsJson != null) {
            Gson gson = new Gson();
            return gson.fromJson(userIdsJson, new TypeToken<List<String>>(){}.getType());
        }
        return null;
    }
}
