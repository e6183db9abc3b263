/*
 * Shows bank transfer details passed as a JSON object in the "swiftContent" intent extra, fills
 * one text view per field, and lets a matching view copy each value to the clipboard on tap.
 * initData does all the work in order: it parses the JSON, cleans the ringgit account, wraps the
 * bank address for display, wires copy listeners with the unwrapped values, and sets up the button
 * that moves on to DepositActivity.
 */
package com.norvafen.roro.view.activity.home.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivitySwiftBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SwiftActivity extends MyBaseActivity<ActivitySwiftBinding, HomeViewModel> {
    @Override
    public int onBindLayout() {
        return R.layout.activity_swift;
    }

    @Override
    public Class<HomeViewModel> onBindViewModel() {
        return HomeViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 117;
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
        mBinding.exchangeRateHeader.setup(this);
        mBinding.flashDetailsBack.setOnClickListener(view -> finish());
        // All seven keys must be present, because getString throws JSONException on a missing key
        // and the catch below rethrows it unchecked instead of showing partial data.
        String swiftContent = getIntent().getStringExtra("swiftContent");
        try {
            JSONObject jsonObject = new JSONObject(swiftContent);
            String payee = jsonObject.getString("payee");
            String bank = jsonObject.getString("bank");
            String ringgitAccount = cleanRinggitAccount(jsonObject.getString("ringgit_account"));
            String usdAccount = jsonObject.getString("usd_account");
            String bankAddress = jsonObject.getString("bank_address");
            String swiftCode = jsonObject.getString("swift_code");
            String country = jsonObject.getString("country");
            mBinding.swiftPayee.setText(payee);
            mBinding.swiftBank.setText(bank);
            mBinding.swiftRinggitAccount.setText(ringgitAccount);
            mBinding.swiftUsdAccount.setText(usdAccount);
            // The lookbehind on \G splits right after every 30 characters, so a 65-character
            // address becomes parts of 30, 30 and 5. Each part is trimmed and ends with a newline,
            // which leaves a trailing newline after the last line.
            String[] addressParts = bankAddress.split("(?<=\\G.{30})"); // 每30字截断
            StringBuilder formattedAddress = new StringBuilder();
            for (String part : addressParts) {
                formattedAddress.append(part.trim()).append("\n"); // 将每段拼接并换行
            }
            mBinding.swiftBankAddress.setText(formattedAddress);
            mBinding.swiftSwiftCode.setText(swiftCode);
            mBinding.swiftCountry.setText(country);
            setCopyClickListener(mBinding.swiftPayeeId, payee);
            setCopyClickListener(mBinding.swiftBankId, bank);
            setCopyClickListener(mBinding.swiftRinggitAccountId, ringgitAccount);
            setCopyClickListener(mBinding.swiftUsdAccountId, usdAccount);
            // The copy listener gets the raw bankAddress, not the wrapped text, so pasted text has
            // no inserted line breaks.
            setCopyClickListener(mBinding.swiftBankAddressId, bankAddress);
            setCopyClickListener(mBinding.swiftSwiftCodeId, swiftCode);
            setCopyClickListener(mBinding.swiftCountryId, country);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // finish() only marks this screen to close, so the startActivity call after it still runs
        // and opens DepositActivity with the "swiftLinear" extra.
        mBinding.nextAfterTransfer.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), DepositActivity.class);
            intent.putExtra("swiftLinear", "swiftLinear");
            finish();
            startActivity(intent);
        });
    }

    /**
     * Strips a trailing parenthesized note that mentions Max, RM, 10000 or 10,000 and day, along
     * with the spaces around it, then trims. For example, "1234 5678 (Max RM 10,000/day)" becomes
     * "1234 5678". A value without such a note at its end is only trimmed, and null gives an empty
     * string.
     */
    private String cleanRinggitAccount(String account) {
        if (account == null) {
            return "";
        }
        return account.replaceAll("\\s*\\([^)]*Max\\s*RM\\s*10,?000[^)]*day[^)]*\\)\\s*$", "").trim();
    }

    @Override
    public void initViewObservable() {

    }

    /**
     * Attaches the copy action to the given view. An empty value is ignored on tap, so no toast
     * appears.
     */
    private void setCopyClickListener(View textView, String accountId) {
        // 设置点击事件
        textView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(accountId)) {
                copyAccountIdToClipboard(accountId);
            }
        });
    }

    /**
     * Replaces the system clipboard's primary clip with the value as plain text labelled "Account
     * ID", then confirms with a short toast.
     */
    private void copyAccountIdToClipboard(String accountId) {
        // 获取剪贴板管理器
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Account ID", accountId);
        clipboard.setPrimaryClip(clip);

        // 提示用户复制成功
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
