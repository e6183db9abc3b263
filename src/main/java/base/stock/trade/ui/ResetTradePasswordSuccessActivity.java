/*
 * The final screen after the trade password is set. The title-bar back is disabled and
 * onBackPressed does nothing, so the only way out is the login-again button. That button logs out
 * of the trade account and then quits the kernel account session.
 */
package base.stock.trade.ui;

import android.os.Bundle;
import android.view.View;

import base.stock.tiger.trade.model.TigerAccountModel;

import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.stock.ui.BaseStockActivity;

public class ResetTradePasswordSuccessActivity extends BaseStockActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(false);
        setTitle(R.string.common_set_trading_password);
        setContentView(R.layout.activity_set_new_password_success);
        findViewById(R.id.login_again).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_again) {
            onClickLoginAgain();
        }
    }

    private void onClickLoginAgain() {
        TigerAccountModel.logOut();
        AccountKernelModel.quit(getActivity(), null, true);
    }

    /**
     * Left empty on purpose so that the hardware back key cannot skip the forced login again.
     */
    @Override
    public void onBackPressed() {

    }
}
