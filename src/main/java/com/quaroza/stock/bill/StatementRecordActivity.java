/*
 * Shows an account statement for one date range. The range arrives in the launching Intent as a
 * single string, is parsed in onCreate, and is sent as two yyyyMMdd dates when the report is
 * requested. Every list first gets a placeholder adapter. When the IB_STATEMENT_REPORT broadcast
 * reports success, the message is parsed into one JSON object, and update fills the account
 * fields, asset totals and order panel, then swaps in a real adapter only for lists that have
 * data. The IPO and cash-transfer sections are shown and filled only when the matching
 * ElmeRioModel flag is set.
 */
package com.quaroza.stock.bill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.consts.Event;
import base.stock.data.Currency;
import base.stock.data.config.ColorConfigs;
import base.stock.tiger.trade.data.StatementData;
import base.stock.tiger.trade.model.PnlModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.google.gson.JsonObject;
import com.quaroza.kernel.KernelService;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.hscroll.ScrollableLinearLayoutManager;
import com.quaroza.stock.ui.widget.LeftRightTextView;

import java.util.ArrayList;
import java.util.Map;

public class StatementRecordActivity extends BaseStockActivity {
    /**
     * Key under which putExtraData stores the range and onCreate reads it back, so both sides must
     * use this constant.
     */
    private static final String EXTRAS_DATA_RANGE = "data_range";

    /**
     * Range bounds in milliseconds, parsed once in onCreate and reused for the subtitle and for
     * the report request.
     */
    private long startData;
    private long endData;

    private View pnlColumnHeader;
    private RecyclerView pnlRecyclerView;
    private RecyclerView dividendsRecyclerView;
    private RecyclerView interestsRecyclerView;
    private RecyclerView transferShareRecyclerView;
    private RecyclerView transferCashRecyclerView;
    private View ipoColumnHeader;
    private RecyclerView ipoRecyclerView;

    /**
     * For example, start 1000 and end 2000 are stored as "1000&2000", which onCreate splits on '&'
     * into exactly two parts.
     */
    public static void putExtraData(Intent intent, long start, long end) {
        // Range is passed as "start&end" in milliseconds
        intent.putExtra(EXTRAS_DATA_RANGE, String.format("%d&%d", start, end));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.common_statements);
        setBackEnabled(true);

        // The launching Intent must carry the extra written by putExtraData; the length check
        // rejects strings such as "1000" or "1&2&3" by throwing.
        final String[] timeArray = getIntent().getStringExtra(EXTRAS_DATA_RANGE).split("&");
        if (timeArray == null || timeArray.length != 2) {
            throw new IllegalArgumentException("invalid data range");
        }

        // A part that is not a plain integer makes parseLong throw NumberFormatException, which
        // also ends onCreate.
        startData = Long.parseLong(timeArray[0]);
        endData = Long.parseLong(timeArray[1]);

        setSubtitle(String.format("%s~%s", TimeUtil.toDateCN(startData), TimeUtil.toDateCN(endData)));

        setContentView(R.layout.activity_statement_record);
        // Inherited field that showProgressBar and hideProgressBar toggle while the report request
        // is pending.
        progressBar = findViewById(R.id.progress_container_solid);

        pnlColumnHeader = findViewById(R.id.statement_pnl_column_header);
        // The header's columns depend on the omnibus flag, the same flag later passed to
        // StatementPnlAdapter, so the header and the rows line up.
        StatementPnlAdapter.initPnlHeader(pnlColumnHeader, ElmeRioModel.isUsingOmnibus());
        pnlRecyclerView = (RecyclerView) findViewById(R.id.pnl_recyclerView);
        // Keep the column header scrolled in step with the rows
        pnlRecyclerView.setLayoutManager(new ScrollableLinearLayoutManager(getContext(), false) {
            @Override
            public void offsetChildrenHorizontal(int dx) {
                super.offsetChildrenHorizontal(dx);
                // The header sits outside the RecyclerView, so it has to be shifted by the same dx
                // the rows receive.
                pnlColumnHeader.offsetLeftAndRight(dx);
            }
        });
        // Placeholder until the report arrives; update replaces it only when parsed data is
        // non-empty, so an empty section keeps this adapter.
        pnlRecyclerView.setAdapter(new StatementEmptyAdapter());

        dividendsRecyclerView = (RecyclerView) findViewById(R.id.dividends_recyclerView);
        dividendsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dividendsRecyclerView.setAdapter(new StatementEmptyAdapter());

        interestsRecyclerView = (RecyclerView) findViewById(R.id.interests_recyclerView);
        interestsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        interestsRecyclerView.setAdapter(new StatementEmptyAdapter());

        transferShareRecyclerView = (RecyclerView) findViewById(R.id.transfer_share_recyclerView);
        transferShareRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        transferShareRecyclerView.setAdapter(new StatementEmptyAdapter());

        View layoutTransferCash = findViewById(R.id.layout_transfer_cash);
        transferCashRecyclerView = (RecyclerView) findViewById(R.id.transfer_cash_recyclerView);
        transferCashRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        transferCashRecyclerView.setAdapter(new StatementEmptyAdapter());

        View layoutIpo = findViewById(R.id.layout_ipo);
        ipoColumnHeader = findViewById(R.id.statement_ipo_column_header);
        ipoRecyclerView = (RecyclerView) findViewById(R.id.ipo_recyclerView);
        // Same header sync as the P&L list, applied to the IPO columns.
        ipoRecyclerView.setLayoutManager(new ScrollableLinearLayoutManager(getContext(), false) {
            @Override
            public void offsetChildrenHorizontal(int dx) {
                super.offsetChildrenHorizontal(dx);
                ipoColumnHeader.offsetLeftAndRight(dx);
            }
        });
        ipoRecyclerView.setAdapter(new StatementEmptyAdapter());

        // Visibility is fixed once here from the account-mode flags, and update checks the same
        // flags before parsing these sections.
        ViewUtil.setVisibleOrGone(layoutIpo, ElmeRioModel.isUsingOmnibus());
        ViewUtil.setVisibleOrGone(layoutTransferCash, ElmeRioModel.isUsingFdOrNd());

        TextView textTips = (TextView) findViewById(R.id.text_contact_service);
        // Turns the customer-service phrase in the tip text into a link that opens customer
        // service for this activity through KernelService.userService.
        ViewUtil.addLink(textTips, R.string.mobile_comm_common_the_data_in_this_bill_a, R.string.mobile_comm_common_customer_service
                , (v, linkText) -> KernelService.userService.showCustomerService(StatementRecordActivity.this));
    }


    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        // The request and its response share the event key, and the response is handled by the
        // receiver registered in onCreateEventHandler.
        PnlModel.requestStatementReport(Event.IB_STATEMENT_REPORT, getDataString(startData), getDataString(endData));
        showProgressBar();
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.IB_STATEMENT_REPORT, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The spinner is hidden and the content shown even on failure; in that case every
                // section keeps its placeholder adapter and default text.
                hideProgressBar();
                ViewUtil.setVisibleOrGone(findViewById(R.id.scroll_view), true);
                if (IntentUtil.isSuccess(intent)) {
                    String msg = IntentUtil.extractMsg(intent);
                    // The whole response is parsed once, and each StatementData type below reads
                    // its own part from this same object.
                    JsonObject jsonMap = GsonHelper.getAsJsonObject(msg);
                    update(jsonMap);
                }
            }
        });
    }

    private void update(JsonObject jsonMap) {
        StatementData.AccountInfo accountInfo = StatementData.AccountInfo.fromJson(jsonMap);
        // Without account info nothing else is filled, because every asset label needs its
        // currency code.
        if (accountInfo == null) return;

        ((LeftRightTextView) findViewById(R.id.u_code)).setTextRight(accountInfo.getAccount());
        ((LeftRightTextView) findViewById(R.id.account_type)).setTextRight(accountInfo.getCapabilityText(ElmeRioModel.isUsingOmnibus()));
        ((LeftRightTextView) findViewById(R.id.account_currency)).setTextRight(Currency.getCurrencyByName(accountInfo.getCurrency()).getDetailName());


        StatementData.AccountAsset accountAsset = StatementData.AccountAsset.fromJson(jsonMap);
        LeftRightTextView asset_initail = (LeftRightTextView) findViewById(R.id.asset_initail);
        // Each asset row gets a "name(currency)" label and an amount formatted by NumberUtil.
        addCurrency(asset_initail, getString(R.string.common_initial_balance), accountInfo.getCurrency());
        asset_initail.setTextRight(NumberUtil.formatNumber(accountAsset.getStartNetLiq(), false));
        LeftRightTextView asset_final = (LeftRightTextView) findViewById(R.id.asset_final);
        addCurrency(asset_final, getString(R.string.common_final_assets), accountInfo.getCurrency());
        asset_final.setTextRight(NumberUtil.formatNumber(accountAsset.getEndNetLiq(), false));
        LeftRightTextView asset_deposit = (LeftRightTextView) findViewById(R.id.asset_deposit);
        addCurrency(asset_deposit, getString(R.string.common_deposit_6), accountInfo.getCurrency());
        asset_deposit.setTextRight(NumberUtil.formatNumber(accountAsset.getDepositAmount(), false));
        LeftRightTextView asset_withdraw = (LeftRightTextView) findViewById(R.id.asset_withdraw);
        addCurrency(asset_withdraw, getString(R.string.common_withdrawal_1), accountInfo.getCurrency());
        asset_withdraw.setTextRight(NumberUtil.formatNumber(accountAsset.getWithdrawsAmount(), false));
        LeftRightTextView asset_pnl = (LeftRightTextView) findViewById(R.id.asset_pnl);
        addCurrency(asset_pnl, getString(R.string.common_total_pl), accountInfo.getCurrency());
        // Total P&L is shown with its sign and two decimals and coloured by ColorConfigs according
        // to the same value.
        asset_pnl.setTextRight(NumberUtil.formatPriceWithSign(accountAsset.getTotalPnl(), 2, 2));
        asset_pnl.setTextColorRight(ColorConfigs.getColor(accountAsset.getTotalPnl()));

        Map<String, StatementData.TransactionPnl> pnlMap = StatementData.TransactionPnl.fromJson(jsonMap);
        if (!CollectionUtil.isEmpty(pnlMap)) {
            pnlRecyclerView.setAdapter(new StatementPnlAdapter(pnlMap, ElmeRioModel.isUsingOmnibus()));
        }

        StatementOrderPanel orderPanel = (StatementOrderPanel) findViewById(R.id.order_panel);
        // The order panel is filled on every successful response, with no emptiness check here.
        orderPanel.setData(StatementData.TotalOrder.fromJson(jsonMap), ElmeRioModel.isUsingOmnibus());

        ArrayList<StatementData.Dividends> dividendsList = StatementData.Dividends.fromJson(jsonMap);
        if (!CollectionUtil.isEmpty(dividendsList)) {
            dividendsRecyclerView.setAdapter(new StatementDividendsAdapter(dividendsList));
        }

        ArrayList<StatementData.BrokerInterests> interestsList = StatementData.BrokerInterests.fromJson(jsonMap);
        if (!CollectionUtil.isEmpty(interestsList)) {
            interestsRecyclerView.setAdapter(new StatementInterestsAdapter(this, interestsList));
        }

        ArrayList<StatementData.TransferShare> transferShareList = StatementData.TransferShare.fromJson(jsonMap);
        if (!CollectionUtil.isEmpty(transferShareList)) {
            transferShareRecyclerView.setAdapter(new StatementTransferShareAdapter(transferShareList));
        }

        // This is guarded by the same flag that decided whether the cash-transfer layout is
        // visible.
        if (ElmeRioModel.isUsingFdOrNd()) {
            ArrayList<StatementData.TransferCash> transferCashList = StatementData.TransferCash.fromJson(jsonMap);
            if (!CollectionUtil.isEmpty(transferCashList)) {
                transferCashRecyclerView.setAdapter(new StatementTransferCashAdapter(transferCashList));
            }
        }

        // IPO rows are parsed only in omnibus mode, which matches when the IPO layout is shown.
        if (ElmeRioModel.isUsingOmnibus()) {
            ArrayList<StatementData.IpoData> ipoList = StatementData.IpoData.fromJson(jsonMap);
            if (!CollectionUtil.isEmpty(ipoList)) {
                ipoRecyclerView.setAdapter(new StatementIpoAdapter(ipoList));
            }
        }
    }

    /**
     * Builds the left label, for example name "Deposit" and currency "USD" give "Deposit(USD)".
     */
    private void addCurrency(LeftRightTextView view, String name, String currency) {
        view.setTextLeft(String.format("%s(%s)", name, currency));
    }

    /**
     * Converts a bound to a yyyyMMdd date string for the request, using the America/New_York zone
     * passed here rather than the device zone.
     */
    private static String getDataString(long date) {
        return TimeUtil.toString(date, "yyyyMMdd", "America/New_York");
    }

}
