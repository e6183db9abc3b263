/*
 * Lists a strategy's fund transfer records. Each row shows an amount in a title template and a
 * creation time. Tapping a row opens that record's transfer detail by its id. setData replaces the
 * whole list, and getView reuses rows through a tagged ViewHolder.
 */
package base.stock.trade.ui.entrust.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import base.stock.tiger.trade.data.entrust.FundTransferHistoryInfo;
import base.stock.trade.ui.R;
import base.stock.widget.PrefItemView;

import com.quaroza.stock.navigation.ITradeNavigations;

import java.util.ArrayList;
import java.util.List;

public class FundTransferRecordsAdapter extends BaseAdapter {

    private Context context;
    private List<FundTransferHistoryInfo> records = new ArrayList<>();

    public FundTransferRecordsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passing null empties the list; otherwise the old contents are replaced and observers
     * notified.
     */
    public void setData(List<FundTransferHistoryInfo> cData) {
        records.clear();
        if(cData != null) {
            records.addAll(cData);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public FundTransferHistoryInfo getItem(int position) {
        // A position outside the list throws, as ArrayList does.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_fund_transfer_record, null);

            holder = new ViewHolder();
            holder.itemView = convertView.findViewById(R.id.transfer_record_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FundTransferHistoryInfo record = getItem(position);
        // The formatted amount is placed into a localized title template.
        holder.itemView.setTitle(context.getString(R.string.common_nan_296, record.getFormattedAmount()));
        holder.itemView.setRightText(record.getCreatedTimeText());
        // Set again on each bind, so a recycled row opens the record it currently shows.
        holder.itemView.setOnClickListener(v -> {
            ITradeNavigations.Companion.startEntrustTransferDetail(context, record.getId());
        });

        return convertView;
    }

    private static class ViewHolder {
        PrefItemView itemView;
    }
}
