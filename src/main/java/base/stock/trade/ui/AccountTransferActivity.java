/*
 * Screen where the user picks the broker they are moving an account from, then either submits a
 * transfer request or is sent elsewhere. onCreate binds the views and wires the clicks, initDatas
 * fills a fixed broker list, and initViews hands that list to the spinner. The spinner selection
 * decides which inputs are visible and what the submit button does. Brokers without a URL go to
 * online customer service, three instruction-only brokers open their help page, and the rest need
 * an account number and send a request through AccountTransferModel. The result returns as an
 * ACCOUNT_TRANSFER_SUBMIT event; on success the screen shows a toast and closes.
 */
package base.stock.trade.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import base.stock.consts.Event;
import base.stock.tiger.trade.data.AccountTransferItem;
import base.stock.tiger.trade.model.AccountTransferModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.TextViewUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;
import base.stock.trade.ui.widget.HintSpinner;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.WebApi;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 转户入金 Activity
 */
public class AccountTransferActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * These views are bound in onCreate after setContentView. The spinner listener and the submit
     * logic read them, so they must be set before initViews runs.
     */
    EditText editAccountNum;
    Button btnSubmit;
    HintSpinner spinnerBrokers;
    Button btnGetAccountNum;
    View layoutTransferOutAccount;

    /**
     * Spinner entries in display order. Each entry's position is also its index into the broker
     * code array used on submit.
     */
    List<AccountTransferItem> transferItems = new ArrayList<>();

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.common_transfer_2);
        setActionTextRight(R.string.common_transfer_history_1);
        setBackEnabled(true);
        setContentView(R.layout.activity_account_transfer);
        editAccountNum = findViewById(R.id.edit_account_transfer_account);
        btnSubmit = findViewById(R.id.btn_account_transfer_submit);
        spinnerBrokers = findViewById(R.id.spinner_account_transfer_brokers);
        btnGetAccountNum = findViewById(R.id.btn_account_transfer_help_account_num);
        layoutTransferOutAccount = findViewById(R.id.layout_transfer_out_account);
        // The banner is shown only when the account model's isDeposit() returns false.
        ViewUtil.setVisibleOrGone(findViewById(R.id.image_banner), !TigerAccountModel.isDeposit());
        findViewById(R.id.btn_account_transfer_learn_more).setOnClickListener(this);
        findViewById(R.id.btn_account_transfer_submit).setOnClickListener(this);
        findViewById(R.id.btn_account_transfer_help_account_num).setOnClickListener(this);
        // initDatas must run before initViews because the adapter copies transferItems when it is
        // filled.
        initDatas();
        initViews();
    }

    /**
     * Adds eleven brokers in a fixed order. Five entries have a URL and the transfer label and
     * need an account number. Three have a URL and the instructions label and only open that page.
     * Three have a null URL and the customer-service label. Reordering or inserting entries shifts
     * their positions against R.array.transferred_brokers_code.
     */
    private void initDatas() {
        transferItems.add(new AccountTransferItem(R.string.common_scottrade,
                WebApi.URL_ACCOUNT_TRANSFER_SCOTT, R.string.common_transfer_account_to_tiger_trad));
        transferItems.add(new AccountTransferItem(R.string.common_firstrade,
                WebApi.URL_ACCOUNT_TRANSFER_FIRST, R.string.common_transfer_account_to_tiger_trad));
        transferItems.add(new AccountTransferItem(R.string.common_jimu_stock,
                WebApi.URL_ACCOUNT_TRANSFER_JIMU, R.string.common_transfer_account_to_tiger_trad));
        transferItems.add(new AccountTransferItem(R.string.common_boc_international,
                WebApi.URL_ACCOUNT_TRANSFER_BOCI, R.string.common_transfer_account_to_tiger_trad));
        transferItems.add(new AccountTransferItem(R.string.common_futu_securities,
                WebApi.URL_ACCOUNT_TRANSFER_FUTU, R.string.common_view_account_transfer_instructions));
        transferItems.add(new AccountTransferItem(R.string.common_sogotrade,
                WebApi.URL_ACCOUNT_TRANSFER_SOGOTRADE, R.string.common_transfer_account_to_tiger_trad));
        transferItems.add(new AccountTransferItem(R.string.common_interactive_brokers,
                WebApi.URL_ACCOUNT_TRANSFER_IB, R.string.common_view_account_transfer_instructions));
        transferItems.add(new AccountTransferItem(R.string.common_snowball_securities,
                WebApi.URL_ACCOUNT_TRANSFER_SNOW, R.string.common_view_account_transfer_instructions));
        transferItems.add(new AccountTransferItem(R.string.common_bluestone_securities,
                null, R.string.common_contact_customer_service_2));
        transferItems.add(new AccountTransferItem(R.string.common_valuable_capital,
                null, R.string.common_contact_customer_service_2));
        transferItems.add(new AccountTransferItem(R.string.common_other_brokers,
                null, R.string.common_contact_customer_service_2));
    }

    private void initViews() {
        // The closed spinner and its drop-down rows use different layouts. addAll copies the
        // current list into the adapter, so later changes to transferItems do not reach the
        // spinner.
        ArrayAdapter<AccountTransferItem> adapter = new ArrayAdapter<>(this, R.layout.widget_spinner_item_yellow);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_single_line);
        adapter.addAll(transferItems);
        spinnerBrokers.setAdapter(adapter);
        spinnerBrokers.setOnItemSelectedListener(new HintSpinner.OnItemSelectedListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AccountTransferItem item = (AccountTransferItem) parent.getSelectedItem();
                // For instruction-only or no-URL brokers, the account input and the how-to button
                // are hidden. The submit button always takes the selected item's label, so a
                // customer-service entry also relabels submit to match.
                boolean notSelect = isNotNeedEditAccountSelected() || isNeedContractService();
                ViewUtil.setVisibleOrInvisible(layoutTransferOutAccount, !notSelect);
                ViewUtil.setVisibleOrInvisible(btnGetAccountNum, !notSelect);
                btnSubmit.setText(item.getBtn());
                btnGetAccountNum.setText(R.string.common_how_to_get_account_numbe);
            }
        });
        ViewUtil.validAttrOnTextChange(editAccountNum, android.R.attr.textColorPrimary);
    }

    private AccountTransferItem getCurrentTransferItem() {
        return (AccountTransferItem) spinnerBrokers.getSelectedItem();
    }

    /**
     * Matches on the broker-name string resource id, so it stays tied to these three brokers even
     * if their order changes. Returns false when nothing is selected.
     */
    private boolean isNotNeedEditAccountSelected() {
        AccountTransferItem item = getCurrentTransferItem();
        return item != null && (item.getBrokerName() == R.string.common_futu_securities
                || item.getBrokerName() == R.string.common_interactive_brokers
                || item.getBrokerName() == R.string.common_snowball_securities);
    }

    /**
     * True for entries whose URL is null or empty, which are the brokers handled by customer
     * service. Returns false when nothing is selected.
     */
    private boolean isNeedContractService(){
        AccountTransferItem item = getCurrentTransferItem();
        return item != null && TextUtils.isEmpty(item.getUrl());
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The learn-more button always opens the fixed general help URL,
        // whichever broker is selected.
        int id = view.getId();
        if (id == R.id.btn_account_transfer_submit) {
            onClickSubmit();
        } else if (id == R.id.btn_account_transfer_help_account_num) {
            onClickHelp();
        } else if (id == R.id.btn_account_transfer_learn_more){
            Navigations.startInnerBrowser(getContext(), WebApi.URL_ACCOUNT_TRANSFER_HELP);
        }
    }

    @Override
    public void onClickTextRight() {
        super.onClickTextRight();
        // The right-hand action text opens the transfer history screen.
        ITradeNavigations.Companion.startAccountTransferRecord(this);
    }

    private void onClickSubmit() {
        // Customer-service brokers and instruction-only brokers return before the account field is
        // checked, so those entries never need an account number.
        if(isNeedContractService()){
            onClickOthers();
            return;
        }

        if (isNotNeedEditAccountSelected()) {
            onClickHelp();
            return;
        }

        // Stops when the account field is empty; TextViewUtil is given the prompt string to use in
        // that case.
        if (TextViewUtil.checkEmpty(editAccountNum, R.string.common_the_account_number_to_be)) {
            return;
        }

        int position = spinnerBrokers.getSelectedItemPosition();
        String[] brokerCode = ResourceUtil.getStringArray(R.array.transferred_brokers_code);
        // Guards against a selection with no matching broker code, such as position -1 or an index
        // past the end of the array.
        if (position < 0 || position >= brokerCode.length) {
            Toasts.show(R.string.common_please_select_brokers_for_withdrawa);
            return;
        }
        // For example, the first spinner entry (position 0) sends brokerCode[0] together with the
        // typed account text.
        String broker = brokerCode[position];
        String account = editAccountNum.getText().toString();
        // The reply arrives later as the ACCOUNT_TRANSFER_SUBMIT event, which onRequestComplete
        // handles.
        AccountTransferModel.submitTransferRequest(Event.ACCOUNT_TRANSFER_SUBMIT, broker, account);
    }

    private void onClickOthers(){
        KernelService.getUserService().showOnlineCustomerService(getActivity());
    }

    private void onClickHelp() {
        // Opens the selected broker's page in the in-app browser. No-URL entries and an empty
        // selection do nothing.
        AccountTransferItem item = (AccountTransferItem) spinnerBrokers.getSelectedItem();
        if (item != null && !TextUtils.isEmpty(item.getUrl())) {
            Navigations.startInnerBrowser(getContext(), item.getUrl());
        }
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // Sends the submit result event to onRequestComplete.
        registerEvent(Event.ACCOUNT_TRANSFER_SUBMIT, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onRequestComplete(intent);
            }
        });
    }

    private void onRequestComplete(Intent intent) {
        // Only success is handled here: the screen shows a toast and finishes. A failed request
        // leaves the screen open, and this class shows no extra message.
        if(IntentUtil.isSuccess(intent)) {
            Toasts.show(R.string.common_transfer_request_successfully_submitted);
            finish();
        }
    }
}
