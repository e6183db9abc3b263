/*
 * Shows the managed account's currency and asset amount, and links to the entrust trade screen.
 * Loading on creation starts a request whose result arrives as the ADVISOR_ACCOUNT_ASSET
 * broadcast; on success the JSON is parsed and written into the labels. Tapping the entrust row
 * opens entrust trading.
 */
package base.stock.trade.ui.entrust;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.tiger.trade.data.entrust.EntrustAsset;
import base.stock.tiger.trade.model.EntrustModel;
import base.stock.tools.component.IntentUtil;
import base.stock.trade.ui.R;

import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.BaseStockActivity;

/**
 * Description 托管账户主页
 */
public class ManagedAccountActivity extends BaseStockActivity implements View.OnClickListener {

    private TextView unitTV, totalAssetsTV, ffaAssetsTV;
    private LinearLayout ffaLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackEnabled(true);
        setTitle(R.string.common_tiger_passive_management_accounts);
        setContentView(R.layout.activity_managed_account);
        this.unitTV = (TextView) findViewById(R.id.managed_account_unit);
        this.totalAssetsTV = (TextView) findViewById(R.id.managed_account_total_asset);
        this.ffaAssetsTV = (TextView) findViewById(R.id.managed_account_ffa_asset);
        this.ffaLayout = (LinearLayout) findViewById(R.id.managed_account_ffa);
        this.ffaLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.ADVISOR_ACCOUNT_ASSET, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    // A failed request or a null parse leaves the labels with their layout text.
                    EntrustAsset asset = EntrustAsset.fromJson(IntentUtil.extractMsg(intent));
                    if (asset != null) {
                        // The unit label is formatted from a string resource with the asset's
                        // currency. The same asset text is then written to both the entrust row
                        // and the total.
                        unitTV.setText(getString(R.string.common_currencys_2, asset.getCurrency()));
                        ffaAssetsTV.setText(asset.getAssetText());
                        totalAssetsTV.setText(asset.getAssetText());
                    }
                }
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        EntrustModel.getAdvisorAccountAsset();
    }

    @Override
    public void onClick(View v) {
        // The id check limits navigation to the entrust row, which is the only view this listener
        // is set on.
        if (v.getId() == R.id.managed_account_ffa) {
            ITradeNavigations.Companion.startEntrustTrade(this);
        }
    }
}
