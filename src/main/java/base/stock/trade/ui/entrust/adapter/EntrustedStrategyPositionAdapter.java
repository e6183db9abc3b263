/*
 * Shows the positions of an entrusted strategy in a list, one row per position. The adapter keeps
 * its own list, which setData replaces in full. getView reuses rows through a tagged ViewHolder.
 * Each row gets a region icon, the name, the code, the quantity, and the price, cost and profit
 * texts. The profit and ratio texts share one colour.
 */
package base.stock.trade.ui.entrust.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import base.stock.data.Region;
import base.stock.tiger.trade.data.entrust.AdvisorStrategyPositionInfo;
import base.stock.tools.StringUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.trade.ui.R;

import com.quaroza.stock.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class EntrustedStrategyPositionAdapter extends BaseAdapter {

    private Context context;
    /**
     * setData clears and refills this list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private List<AdvisorStrategyPositionInfo> positionInfos = new ArrayList<>();

    public EntrustedStrategyPositionAdapter(Context context) {
        this.context = context;
        // setData(null) leaves the list empty and notifies observers once.
        setData(null);
    }

    /**
     * Passing null empties the list. A non-null list replaces the old contents, followed by a
     * single notifyDataSetChanged.
     */
    public void setData(List<AdvisorStrategyPositionInfo> cData) {
        positionInfos.clear();
        if (null != cData) {
            positionInfos.addAll(cData);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return positionInfos.isEmpty();
    }

    @Override
    public int getCount() {
        return positionInfos.size();
    }

    @Override
    public AdvisorStrategyPositionInfo getItem(int position) {
        // There is no bounds check: a position outside the list throws IndexOutOfBoundsException
        // from ArrayList.
        return positionInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the data is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters declared on the item's root
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_entrusted_strategy_position, null);

            holder = new ViewHolder();
            holder.holdingRegion = convertView.findViewById(R.id.entrusted_holding_region);
            holder.holdingName = convertView.findViewById(R.id.entrusted_holding_name);
            holder.holdingCode = convertView.findViewById(R.id.entrusted_holding_code);
            holder.holdingPosition = convertView.findViewById(R.id.entrusted_holding_position);
            holder.holdingPrice = convertView.findViewById(R.id.entrusted_holding_price);
            holder.holdingCost = convertView.findViewById(R.id.entrusted_holding_cost);
            holder.holdingProfit = convertView.findViewById(R.id.entrusted_holding_profit);
            holder.holdingLoss = convertView.findViewById(R.id.entrusted_holding_loss);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AdvisorStrategyPositionInfo positionInfo = getItem(position);
        holder.holdingName.setText(positionInfo.getNameCN());
        holder.holdingCode.setText(positionInfo.getSymbol());
        // The code text, not the name, changes size based on the name's UTF-16 length: a 13-unit
        // name gets the small size, and 12 or fewer get the big one. Both branches set the size,
        // so a recycled row never keeps an old one.
        if (StringUtil.getLengthUtf16(positionInfo.getNameCN()) > 12) {
            ViewUtil.setTextSize(holder.holdingCode, R.dimen.text_list_item_stock_name_small);
        } else {
            ViewUtil.setTextSize(holder.holdingCode, R.dimen.text_dual_line_big);
        }
        // The market string is turned into a Region, which picks the flag icon.
        UIUtils.setRegionIcon(holder.holdingRegion, Region.fromString(positionInfo.getMarket()));
        holder.holdingPosition.setText(String.valueOf(positionInfo.getPosition()));
        holder.holdingPrice.setText(positionInfo.getLatestPricePercentileText());
        holder.holdingCost.setText(positionInfo.getAverageCostPercentileText());
        holder.holdingProfit.setText(positionInfo.getUnrealPnlPercentileText());
        holder.holdingLoss.setText(positionInfo.getPnlRatioPercentageText());
        // The profit and ratio texts share one colour, taken from the unrealised pnl.
        final int color = positionInfo.getUnrealPnlTextColor();
        holder.holdingProfit.setTextColor(color);
        holder.holdingLoss.setTextColor(color);

        return convertView;
    }

    private static class ViewHolder {
        ImageView holdingRegion;
        AppCompatTextView holdingName;
        TextView holdingCode;
        TextView holdingPosition;
        TextView holdingPrice;
        TextView holdingCost;
        TextView holdingProfit;
        TextView holdingLoss;
    }
}
