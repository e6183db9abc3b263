/*
 * Shows one advised strategy's assets, status-dependent action buttons and position list, for the
 * id passed as the "strategy_id" extra. Loading is a chain of requests whose answers arrive as
 * broadcasts registered in onCreateEventHandler: loadDataOnCreate asks EntrustModel for the asset,
 * a parsed asset response asks for the status, and the status response lays out buttons and
 * figures and, only for an in-progress strategy, asks for positions. The fields totalAsset,
 * strategyAssetInfo and strategyStatusInfo carry values between these steps. Child screens started
 * for a result trigger a full reload when they return RESULT_OK, and confirming the cancel dialog
 * sends an unlink request that leads to the result screen.
 */
package base.stock.trade.ui.entrust;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import base.stock.consts.Event;
import base.stock.data.config.ColorConfigs;
import base.stock.tiger.trade.data.entrust.AdvisorStrategyAssetInfo;
import base.stock.tiger.trade.data.entrust.AdvisorStrategyPositionInfo;
import base.stock.tiger.trade.data.entrust.AdvisorStrategyStatusInfo;
import base.stock.tiger.trade.model.EntrustModel;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.trade.ui.R;
import base.stock.trade.ui.entrust.adapter.EntrustedStrategyPositionAdapter;

import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.widget.EmptyView;
import com.quaroza.stock.ui.widget.UpDownTextView;

import java.util.List;

public class EntrustedStrategyPreviewActivity extends BaseStockActivity implements View.OnClickListener {
    private UpDownTextView totalAssetsUDTV;
    private UpDownTextView totalProfitUDTV;
    private UpDownTextView entrustedAssetsUDTV;
    private EmptyView emptyView;
    private Button action1;
    private Button cancelApplicationBtn;
    private ListView listView;

    /**
     * Defaults to 0 when the extra is missing; the same id is sent with every asset, status,
     * position and unlink request.
     */
    private long strategyId;

    /**
     * Set from the asset response before the status is requested, so the status handler can test
     * it for zero when choosing button labels.
     */
    private double totalAsset = 0.0;
    private AdvisorStrategyAssetInfo strategyAssetInfo;
    private AdvisorStrategyStatusInfo strategyStatusInfo;
    private EntrustedStrategyPositionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        Intent intent = getIntent();
        if (intent != null) {
            strategyId = intent.getLongExtra("strategy_id", 0L);
            setTitle(intent.getStringExtra("title"));
            setSubtitle(intent.getStringExtra("symbol"));
        }
        setIconRight(ResourceUtil.getDrawableResId(this, R.attr.entrustStrategyDetail));
        // When the screen was opened with "from_searched_strategy" true, the right icon finishes
        // it instead of starting another StrategyDetailActivity; otherwise it opens the detail.
        getActionBarView().setOnClickIconRightListener(v -> {
            if (getIntent().getBooleanExtra("from_searched_strategy", false)) {
                finish();
            } else {
                startStrategyDetail();
            }
        });
        setContentView(R.layout.activity_entrusted_strategy_preview);
        totalAssetsUDTV = (UpDownTextView) findViewById(R.id.strategy_preview_total_assets);
        totalProfitUDTV = (UpDownTextView) findViewById(R.id.strategy_preview_total_profit);
        entrustedAssetsUDTV = (UpDownTextView) findViewById(R.id.strategy_preview_entrusted_assets);
        emptyView = (EmptyView) findViewById(R.id.strategy_preview_empty_view);
        action1 = (Button) findViewById(R.id.strategy_preview_action1);
        cancelApplicationBtn = (Button) findViewById(R.id.strategy_preview_action2);
        listView = (ListView) findViewById(R.id.strategy_preview_list_view);
        adapter = new EntrustedStrategyPositionAdapter(this);
        listView.setAdapter(adapter);
        // The ListView itself shows emptyView whenever the adapter reports no rows.
        listView.setEmptyView(emptyView);
        action1.setOnClickListener(this);
        cancelApplicationBtn.setOnClickListener(this);
    }

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        // Only the first request of the chain; onActivityResult calls this method again to reload
        // everything.
        EntrustModel.getAdvisorStrategyAsset(strategyId);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // Each registered event delivers the answer to one request: status, asset, positions and
        // unlink.
        registerEvent(Event.ADVISOR_STRATEGY_STATUS, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                parseAdvisorStrategyStatus(intent);
            }
        });
        registerEvent(Event.ADVISOR_STRATEGY_ASSET, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onAdvisorStrategyAssetRequestComplete(intent);
            }
        });
        registerEvent(Event.ADVISOR_STRATEGY_POSITION, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onAdvisorStrategyPositionRequestComplete(intent);
            }
        });
        registerEvent(Event.ADVISOR_STRATEGY_UNLINK, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onAdvisorStrategyUnlinkRequestComplete(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.strategy_preview_action1) {
            // The action is chosen by comparing the button's current label with string resources,
            // because parseAdvisorStrategyStatus records the chosen action only as that label. For
            // example, an in-progress strategy with a non-zero asset is labelled common_nan_9,
            // which starts TransferInActivity with act_type 1 and request code 9006; the
            // common_transfer_1 label set for a zero asset reaches the last branch and uses
            // act_type 2.
            String action = action1.getText().toString();
            Intent it;
            int requestCode;
            if (getString(R.string.common_nan_9).equals(action)) {
                //转入
                it = new Intent(this, TransferInActivity.class);
                requestCode = 9006;
                it.putExtra("act_type", 1);
            } else if (getString(R.string.common_nan_10).equals(action)) {
                startStrategyDetail();
                return;
            } else if (getString(R.string.common_nan_95).equals(action)) {
                requestCode = 9010;
                it = new Intent(this, TransferOutActivity.class);
            } else {
                requestCode = 9006;
                it = new Intent(this, TransferInActivity.class);
                it.putExtra("act_type", 2);
            }
            // Every branch that reaches here passes the strategy id to the started screen.
            it.putExtra("strategy_id", strategyId);
            startActivityForResult(it, requestCode);
        } else if (viewId == R.id.strategy_preview_action2) {
            showCancelApplicationDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from one of the four request codes reloads; any other return
        // keeps the figures already shown.
        if (resultCode == RESULT_OK) {
            if (requestCode == 9006
                    || requestCode == 9007
                    || requestCode == 9010
                    || requestCode == 9012) {
                loadDataOnCreate();
            }
        }
    }

    private void onAdvisorStrategyAssetRequestComplete(Intent intent) {
        // A failed response is ignored, so the chain stops and the screen keeps whatever it showed
        // before.
        String msg = IntentUtil.extractMsg(intent);
        if (IntentUtil.isSuccess(intent)) {
            parseAdvisorStrategyAssetResponse(msg);
        }
    }

    private void onAdvisorStrategyPositionRequestComplete(Intent intent) {
        String msg = IntentUtil.extractMsg(intent);
        if (IntentUtil.isSuccess(intent)) {
            parseAdvisorStrategyPositionResponse(msg);
        }
    }

    private void onAdvisorStrategyUnlinkRequestComplete(Intent intent) {
        // The result screen is started with code 9007; because it always finishes with RESULT_OK,
        // its return reloads this screen through onActivityResult.
        if (IntentUtil.isSuccess(intent)) {
            Intent it = new Intent(this, EntrustActResultActivity.class);
            it.putExtra("act_type", EntrustActResultActivity.ACT_TYPE_CANCEL_ENTRUST_SUCC);
            startActivityForResult(it, 9007);
        }
    }

    private void parseAdvisorStrategyAssetResponse(String msg) {
        // If parsing gives null, the chain stops here and neither status nor positions are
        // requested.
        strategyAssetInfo = AdvisorStrategyAssetInfo.parseFrom(msg);
        if (strategyAssetInfo == null) {
            return;
        }
        totalAsset = strategyAssetInfo.getAsset();
        // The status is requested only after a parsed asset response, so the status handler runs
        // with totalAsset and strategyAssetInfo from this response.
        EntrustModel.getAdvisorStrategyStatus(strategyId);
    }

    private void displayAssetInfo() {
        if (strategyAssetInfo == null) {
            return;
        }
        // Re-reads the asset into totalAsset, then writes total asset, profit and invested amount,
        // with the profit colour taken from the asset info.
        totalAsset = strategyAssetInfo.getAsset();
        totalAssetsUDTV.setDownText(strategyAssetInfo.getFormattedAsset());
        totalProfitUDTV.setDownText(strategyAssetInfo.getFormattedPnl());
        totalProfitUDTV.setDownTextColor(strategyAssetInfo.getPnlTextColor());
        entrustedAssetsUDTV.setDownText(strategyAssetInfo.getFormattedInvest());
    }

    private void parseAdvisorStrategyPositionResponse(String msg) {
        // The parsed list replaces the adapter's data, and emptyView's visibility is then set from
        // whether the adapter has any rows.
        List<AdvisorStrategyPositionInfo> data = AdvisorStrategyAssetInfo.parseListFrom(msg);
        adapter.setData(data);
        ViewUtil.setVisibleOrGone(emptyView, adapter.isEmpty());
    }

    private void showCancelApplicationDialog() {
        // The negative button only dismisses; the positive one posts the unlink request, whose
        // answer is handled by onAdvisorStrategyUnlinkRequestComplete.
        new AlertDialog.Builder(this)
                .setMessage(R.string.common_nan_37)
                .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                .setPositiveButton(R.string.common_continue, (dialog, which) -> EntrustModel.postAdvisorStrategyUnlink(strategyId))
                .show();
    }

    private void parseAdvisorStrategyStatus(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            // The empty view is shown before parsing, so it stays visible even when a null status
            // makes the method return early.
            emptyView.setVisibility(View.VISIBLE);
            String msg = IntentUtil.extractMsg(intent);
            strategyStatusInfo = AdvisorStrategyStatusInfo.parseFrom(msg);
            if (strategyStatusInfo == null) {
                return;
            }

            // Set action1 view & its text
            if (strategyStatusInfo.isFinished()) {
                // For a finished strategy the cancel button is hidden, and action1 appears with
                // the common_nan_95 label, which onClick maps to TransferOutActivity, only when
                // the asset is non-zero; a totalAsset of 0.0 hides and clears it.
                cancelApplicationBtn.setVisibility(View.GONE);
                if (NumberUtil.equalToZero(totalAsset)) {
                    action1.setVisibility(View.GONE);
                    action1.setText("");
                } else {
                    action1.setVisibility(View.VISIBLE);
                    action1.setText(R.string.common_nan_95);
                }
            } else if (strategyStatusInfo.isApplying()) {
                // While applying, only the cancel button is offered.
                action1.setVisibility(View.GONE);
                cancelApplicationBtn.setVisibility(View.VISIBLE);
                cancelApplicationBtn.setText(R.string.common_nan_21);
            } else if (strategyStatusInfo.isApplyRefused()) {
                // A refused application shows action1 with the common_nan_10 label, which onClick
                // maps to opening the strategy detail.
                action1.setVisibility(View.VISIBLE);
                action1.setText(R.string.common_nan_10);
                cancelApplicationBtn.setVisibility(View.GONE);
            } else if (strategyStatusInfo.isInProgress()) {
                action1.setVisibility(View.VISIBLE);
                cancelApplicationBtn.setVisibility(View.VISIBLE);
                // In progress, both buttons show; a zero asset labels action1 common_transfer_1
                // and a non-zero one common_nan_9, which onClick turns into act_type 2 or act_type
                // 1 for TransferInActivity.
                if (NumberUtil.equalToZero(totalAsset)) {
                    action1.setText(R.string.common_transfer_1);
                    cancelApplicationBtn.setText(R.string.common_nan_21);
                } else {
                    action1.setText(R.string.common_nan_9);
                    cancelApplicationBtn.setText(R.string.common_nan_21);
                }
            } else {
                // Any status not matched above hides both buttons.
                cancelApplicationBtn.setVisibility(View.GONE);
                action1.setVisibility(View.GONE);
            }

            // Set assets info view
            if (strategyStatusInfo.isFinished()) {
                // A finished strategy keeps only the total asset; profit and invested amount are
                // replaced by the common_22 text and the profit colour becomes the one
                // ColorConfigs gives for 0.0.
                if (strategyAssetInfo != null) {
                    totalAssetsUDTV.setDownText(strategyAssetInfo.getFormattedAsset());
                }
                totalProfitUDTV.setDownText(R.string.common_22);
                entrustedAssetsUDTV.setDownText(R.string.common_22);
                totalProfitUDTV.setDownTextColor(ColorConfigs.getColor(0.0));
            } else {
                displayAssetInfo();
            }
            // Positions are requested only for an in-progress strategy; for other states the list
            // keeps its previous rows.
            if (strategyStatusInfo.isInProgress()) {
                EntrustModel.getAdvisorStrategyPosition(strategyId);
            }
            // The status message becomes the empty view's text, shown whenever the position list
            // has no rows.
            emptyView.setText(strategyStatusInfo.getMessage());
        } else {
            // On a failed status request, asset figures from an earlier parsed asset response are
            // still shown, if there are any.
            displayAssetInfo();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void startStrategyDetail() {
        // Opened with "from_entrusted_strategy" true and request code 9012, so a RESULT_OK return
        // reloads this screen.
        Intent it = new Intent(this, StrategyDetailActivity.class);
        it.putExtra("strategy_id", strategyId);
        it.putExtra("from_entrusted_strategy", true);
        startActivityForResult(it, 9012);
    }
}
