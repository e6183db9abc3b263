/*
 * An adapter for deposit and withdrawal transaction rows, followed by one extra tips row at the
 * end. getCount adds that slot when there is at least one item, and getView draws the last
 * position as the tips view with a customer-service link. Item rows reuse convertView when it
 * carries a holder tag. The holder fills in the date, amount and currency, plus a deposit or
 * withdrawal label, its color, and a type description. The label, color and description depend on
 * ElmeRioModel.isUsingFdOrNd(). A timestamp comparator is exposed for sorting.
 */
package base.stock.trade.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.stock.data.config.ColorConfigs;
import base.stock.tiger.trade.data.Transactions;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tiger.trade.utils.StrategyTurnable;
import base.stock.tools.NumberUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;

import java.util.Comparator;

class TransactionAdapter extends MyArrayAdapter<Transactions> {

    private final BaseStockActivity activity;

    /**
     * Returns the same instance on every call, so any strategy state set on it carries over to
     * later sorts.
     */
    public TransactionComparator getTransactionComparator() {
        return transactionComparator;
    }

    private final TransactionComparator transactionComparator = new TransactionComparator();

    static class TransactionComparator extends StrategyTurnable implements Comparator<Transactions> {
        @Override
        public int compare(Transactions lhs, Transactions rhs) {

            // The Double.compare result is multiplied by getStrategy(). With a strategy of 1,
            // earlier timestamps sort first; with -1, the order is reversed.
            return Double.compare(lhs.getTimestamp(), rhs.getTimestamp()) * getStrategy();
        }
    }

    TransactionAdapter(BaseStockActivity activity, int resource) {
        super(activity, resource);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, so the tips row never shows alone. With 5 items the count is 6:
        // positions 0 to 4 are items and position 5 is the tips row.
        if (super.getCount() == 0) {
            return 0;
        }
        return super.getCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The last position is the tips row; every position before it maps straight to
        // getItem(position).
        if (position == getCount() - 1) {
            return getHeaderView1(parent);
        } else {
            return getContentView(getItem(position), convertView, parent);
        }
    }

    private View getContentView(Transactions item, View convertView, ViewGroup parent) {
        // The tips view never gets a tag, so a recycled tips view is not reused as an item row and
        // a new item layout is inflated instead.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_transcation, parent, false);

            TransactionAdapter.TransactionDividendViewHolder viewHolder = new TransactionDividendViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        TransactionDividendViewHolder viewHolder = (TransactionDividendViewHolder) convertView.getTag();
        viewHolder.bindData(item);
        return convertView;
    }

    private View getHeaderView1(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_transcation_group_tips, parent, false);
        TextView tipsView = view.findViewById(R.id.text_not_empty_tips);
        // The customer-service link text inside the tips opens customer service for this activity
        // when tapped.
        ViewUtil.addLink(tipsView, R.string.mobile_comm_common_contact_customer_service, R.string.mobile_comm_common_customer_service,
                true, R.color.text_link2, (v, linkText) -> KernelService.userService.showCustomerService(activity));
        return view;
    }

    private static class TransactionDividendViewHolder {

        TextView date;
        TextView amount;
        TextView currency;
        TextView op;
        TextView detail;

        void bindData(Transactions item) {
            date.setText(item.getDate());
            amount.setText(NumberUtil.formatNumber(item.getAmount(), true));
            // A null currency becomes an empty string, so a recycled row does not keep the
            // previous row's currency.
            currency.setText(null != item.getCurrency() ? item.getCurrency() : "");
            op.setText(item.isDeposit(ElmeRioModel.isUsingFdOrNd()) ? R.string.common_deposit_6 : R.string.common_withdrawal_1);
            op.setTextColor(ColorConfigs.getColor(item.isDeposit(ElmeRioModel.isUsingFdOrNd())));
            // A null description is also replaced with an empty string, which clears text left on
            // a reused row.
            detail.setText(item.getTypeDesc(ElmeRioModel.isUsingFdOrNd()) != null ? item.getTypeDesc(ElmeRioModel.isUsingFdOrNd()) : "");
        }

        TransactionDividendViewHolder(View convertView) {
            date = convertView.findViewById(R.id.text_date);
            amount = convertView.findViewById(R.id.text_amount);
            currency = convertView.findViewById(R.id.text_currency);
            op = convertView.findViewById(R.id.text_withdraw_or_deposit);
            detail = convertView.findViewById(R.id.detail_withdraw_or_deposit);
        }
    }

}
