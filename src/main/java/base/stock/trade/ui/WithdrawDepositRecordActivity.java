/*
 * Shows a list of fund deposit and withdrawal transactions for the account and segment type passed
 * in the intent extras, with type and currency filters and a sortable date column. On creation it
 * requests the history through PnlModel under Event.DEPOSIT_HISTORY. The registered receiver
 * parses the JSON reply, rebuilds the type and currency choice lists, and calls notifyDataChanged,
 * which filters and sorts the rows and hands them to the adapter. The filter dialog writes
 * typeFilter and currencyFilter and reruns notifyDataChanged, while the header's sort label
 * re-sorts the adapter's current list in place. The filter helpers rely on types and currencies
 * having been built by a successful, non-empty load.
 */
package base.stock.trade.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.data.SegType;
import base.stock.tiger.trade.data.Transactions;
import base.stock.tiger.trade.model.PnlModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.account.Account;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.dialogs.BottomGroupSelectionsDialog;
import com.quaroza.stock.ui.widget.CommonEmptyView;
import com.quaroza.stock.ui.widget.EWBDisclosureWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * @discription 出入金变动记录
 */
public class WithdrawDepositRecordActivity extends BaseTradeActivity {

    /**
     * Stores the account type string, or an empty string when account is null, and the segment
     * name under the keys that getAccount and extractSegType read back; secType must be non-null
     * because name() is called on it.
     */
    public static void addExtra(Intent intent, Account account, SegType secType) {
        if (intent != null) {
            intent.putExtra("account", account == null ? "" : account.getType());
            intent.putExtra("seg_type", secType.name());
        }
    }

    private ListView listView;
    private CommonEmptyView emptyView;
    private LinearLayout listHeader;
    private TransactionAdapter adapter;
    private List<Transactions> data;
    /**
     * Rebuilt on each successful non-empty load with "all" at index 0, deposit at 1 and withdrawal
     * at 2; isTypeAll and isTypeDeposit compare the filter against these positions.
     */
    private List<String> types = null;
    /**
     * Holds the selected type label; it stays null until the first non-empty load, and null is
     * treated as "all".
     */
    private String typeFilter = null;
    /**
     * Holds "all" at index 0, followed by each distinct non-empty currency in the order it first
     * appears in the data.
     */
    private List<String> currencies = null;
    private String currencyFilter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        setTitle(getString(R.string.common_funding_history));
        setBackEnabled(true);
        this.listView = (ListView) findViewById(R.id.list_withdraw_record);

        this.emptyView = (CommonEmptyView) findViewById(R.id.list_layout_empty_data);
        this.listHeader = (LinearLayout) findViewById(R.id.layout_list_item_header);
        listView.setDivider(null);
        adapter = new TransactionAdapter(this, 0);
        listView.setAdapter(adapter);

        initHeader();

        //是BS户或者Ib非独立户才需要查申请记录列表
        if(ElmeRioModel.isUsingOmnibus() || TigerAccountModel.isUsingIbNd()) {
            setActionTextRight(R.string.common_requests);
        }

    }

    @Override
    public void onClickTextRight() {
        ITradeNavigations.Companion.startWithdrawalRequestPage(this);
    }

    private SegType extractSegType() {
        if (getIntent() != null) {
            // Falls back to SEC only when there is no intent; a missing extra is passed to
            // SegType.fromString as null.
            return SegType.fromString(getIntent().getStringExtra("seg_type"));
        }
        return SegType.SEC;
    }

    private Account getAccount() {
        if (getIntent() != null) {
            // Account.fromType receives an empty string when addExtra was given a null account.
            return Account.fromType(getIntent().getStringExtra("account"));
        }
        return null;
    }

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        // The reply arrives later through the DEPOSIT_HISTORY receiver registered in
        // onCreateEventHandler, which calls onGetDepositHistoryComplete.
        PnlModel.loadDepositHistory(Event.DEPOSIT_HISTORY, getAccount(), extractSegType());
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.DEPOSIT_HISTORY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onGetDepositHistoryComplete(intent);
            }
        });
    }

    /**
     * A failed reply is ignored and leaves the earlier data and filters as they were; a successful
     * empty list also keeps the previous data, types and currencies but still refreshes the
     * empty-view text.
     */
    private void onGetDepositHistoryComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            String json = IntentUtil.extractMsg(intent);
            List<Transactions> tmpList = Transactions.listFromJson(json);
            if (!CollectionUtil.isEmpty(tmpList)) {
                this.data = tmpList;
                types = Arrays.asList(ResourceUtil.getString(R.string.mobile_comm_common_all), ResourceUtil.getString(R.string.common_deposit_6), ResourceUtil.getString(R.string.common_withdrawal_1));
                // Keeps the user's type choice across reloads while its label still exists;
                // otherwise, including the first load when the filter is null, it resets to "all".
                if (!types.contains(typeFilter)) {
                    typeFilter = types.get(0);
                }

                currencies = new ArrayList<>();
                currencies.add(ResourceUtil.getString(R.string.mobile_comm_common_all));
                // Example: rows in USD, HKD and USD produce ["all", "USD", "HKD"]; rows with an
                // empty currency add nothing.
                StreamSupport.stream(tmpList).forEach(transaction -> {
                    if (!TextUtils.isEmpty(transaction.getCurrency())) {
                        if (!currencies.contains(transaction.getCurrency())) {
                            currencies.add(transaction.getCurrency());
                        }
                    }
                });
                // A currency chosen earlier that does not appear in the new data resets to "all".
                if (!currencies.contains(currencyFilter)) {
                    currencyFilter = currencies.get(0);
                }
                notifyDataChanged();
            } else {
                notifyDataChanged();
            }
        }
    }

    private boolean isTypeAll() {
        return this.typeFilter == null || this.typeFilter.equals(types.get(0));
    }

    private boolean isTypeDeposit() {
        return this.typeFilter != null && this.typeFilter.equals(types.get(1));
    }

    /**
     * Returns this.data itself when nothing is filtered out, so the sort in notifyDataChanged then
     * reorders the backing list in place; otherwise it returns a new list holding only the
     * matching rows.
     */
    private List<Transactions> filterData() {
        if (this.data == null || this.data.isEmpty()) {
            return this.data;
        }

        boolean isTypeAll = isTypeAll();
        boolean isCurrencyAll = this.currencyFilter == null || this.currencyFilter.equals(currencies.get(0));
        if (isTypeAll && isCurrencyAll) {
            return this.data;
        }

        // Example: with the deposit type and USD selected, a row is kept only if
        // isDeposit(ElmeRioModel.isUsingFdOrNd()) is true and its currency equals "USD"; with the
        // type set to "all", only the currency is checked.
        boolean isTypeDeposit = isTypeDeposit();
        return StreamSupport.stream(this.data)
                .filter(transactions -> (isTypeAll
                        || isTypeDeposit == transactions.isDeposit(ElmeRioModel.isUsingFdOrNd()))
                        && (isCurrencyAll
                        || this.currencyFilter.equals(transactions.getCurrency())))
                .collect(Collectors.toList());
    }

    /**
     * The adapter is updated only once data exists, but the empty-view description is always set,
     * following the current type filter.
     */
    private void notifyDataChanged() {
        if (this.data != null) {
            List<Transactions> list = filterData();
            if (!CollectionUtil.isEmpty(list)) {
                Collections.sort(list, adapter.getTransactionComparator());
            }
            adapter.set(list);
        }

        if (isTypeAll()) {
            emptyView.setDescription(ResourceUtil.getString(R.string.common_no_records_of_deposit_or));
        } else if (isTypeDeposit()) {
            emptyView.setDescription(ResourceUtil.getString(R.string.common_no_deposit_records));
        } else {
            emptyView.setDescription(ResourceUtil.getString(R.string.common_no_withdrawal_records));
        }
        // With no rows, the empty layout with its disclosure is shown; otherwise that layout is
        // hidden and a disclosure footer is added, and the footer-count check stops repeated
        // refreshes from stacking extra footers.
        if (CollectionUtil.isEmpty(adapter.getList())) {
            ViewUtil.setVisibleOrGone(findViewById(R.id.list_layout_empty_data_with_disclosure), true);
        } else if (listView.getFooterViewsCount() == 0) {
            ViewUtil.setVisibleOrGone(findViewById(R.id.list_layout_empty_data_with_disclosure), false);
            listView.addFooterView(new EWBDisclosureWidget(getContext(), null));
        }
    }

    private void initHeader() {
        TextView sortLabel = (TextView) listHeader.findViewById(R.id.text_date_label);
        View filter = listHeader.findViewById(R.id.text_filter);

        // Toggles the comparator strategy, which also updates the label, then re-sorts only the
        // adapter's current, already filtered list.
        sortLabel.setOnClickListener(v -> {
            adapter.getTransactionComparator().turnStrategyAndUpdate(sortLabel);
            Collections.sort(adapter.getList(), adapter.getTransactionComparator());
            adapter.notifyDataSetChanged();
        });
        filter.setOnClickListener(v -> {
            // Ignores a tap that comes within 600 ms of the previous one, so rapid taps open only
            // one dialog.
            if (ViewUtil.isFastClick(600, false)) {
                return;
            }
            showFilterDialog();
        });
    }

    private void showFilterDialog() {
        // No dialog is shown before data has loaded, because types and currencies are still null
        // at that point.
        if (data == null || data.isEmpty()) {
            return;
        }
        BottomGroupSelectionsDialog dialog = new BottomGroupSelectionsDialog(this);
        dialog.showCancelOkBar(true);
        dialog.showTitle(false);
        // indexOf returns -1 for a null or unknown filter, and clamping that to 0 preselects
        // "all".
        int indexTypeSelection = Math.max(0, types.indexOf(typeFilter));
        int indexCurrencySelection = Math.max(0, currencies.indexOf(currencyFilter));
        BottomGroupSelectionsDialog.IGroup groupType = new BottomGroupSelectionsDialog.SimpleGroup(ResourceUtil.getString(R.string.common_choose_type), types, indexTypeSelection);
        BottomGroupSelectionsDialog.IGroup groupCurrency = new BottomGroupSelectionsDialog.SimpleGroup(ResourceUtil.getString(R.string.common_choose_currency), currencies, indexCurrencySelection);

        dialog.setData(Arrays.asList(groupType, groupCurrency));
        dialog.setOnOpListener(dialog1 -> {
            // The filters are applied only when either selection differs from the one the dialog
            // opened with; both values are then written together before the refresh.
            if (groupType.getIndexSelected() != indexTypeSelection
                    || groupCurrency.getIndexSelected() != indexCurrencySelection) {
                typeFilter = groupType.getSelectionSelected();
                currencyFilter = groupCurrency.getSelectionSelected();
                notifyDataChanged();
            }
        });
        dialog.show();
    }

}
