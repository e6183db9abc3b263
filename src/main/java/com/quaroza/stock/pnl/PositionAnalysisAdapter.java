/*
 * Shows name-to-fraction entries as grid cells in one of two modes chosen by setData. In kind mode
 * each entry shows its key and percentage, with spacer weights that align it within its column,
 * and it adds a warning icon and tap dialog when the overall risk level is 4 or more and the share
 * is at least 0.5. In distribution mode the entries are sorted largest first and, past six
 * entries, the tail is folded into one "others" entry. The holder type comes from the isKind flag
 * rather than a per-item view type.
 */
package com.quaroza.stock.pnl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.ui.MessageDialogs;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import java8.util.stream.StreamSupport;

public class PositionAnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * setData sorts the list it is given in place, so callers pass their own copy.
     */
    private List<Map.Entry<String, Float>> data;

    private Context context;
    /**
     * Only read when a kind cell is bound; warnings appear from level 4 upward.
     */
    private int riskLevel = 0;
    /**
     * Decides both the holder type created and whether the tail is folded into "others".
     */
    private boolean isKind = false;

    public PositionAnalysisAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be called before the cells are bound, because bind reads the level it finds at that
     * moment.
     */
    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setData(List<Map.Entry<String, Float>> data, boolean isKind) {
        this.data = data;
        this.isKind = isKind;
        //进行排序
        if (this.data != null) {
            // Returns -1 when o1 is larger, so the list runs largest first; equal values keep
            // their order because Collections.sort is stable.
            Collections.sort(this.data, (o1, o2) -> {
                float result = o1.getValue() - o2.getValue();
                if (result > 0) {
                    return -1;
                } else if (result < 0) {
                    return 1;
                } else {
                    return 0;
                }
            });
        }
        //给处理的数据进行处理
        if (!isKind && this.data != null && this.data.size() > 6) {
            // For example, 8 entries worth 0.3, 0.2, 0.15, 0.1, 0.1, 0.05, 0.05 and 0.05 become
            // the first five plus an "others" entry of 0.15, giving six rows. This is a view of
            // the first five, so adding to it inserts into the backing list at index 5.
            List<Map.Entry<String, Float>> newData = this.data.subList(0, 5);
            // A one-element array lets the lambda add to the total while the variable stays
            // effectively final.
            final float[] total = {0f};
            // The tail is summed before the add below, because that insert shifts the backing
            // list.
            StreamSupport.stream(this.data.subList(5, this.data.size()))
                    .forEach(item -> total[0] += item.getValue());
            Map.Entry<String, Float> other = new AbstractMap.SimpleEntry<>(ResourceUtil.getString(R.string.mobile_comm_common_others), total[0]);
            newData.add(other);
            this.data = newData;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so every item shares one type and the mode flag picks
        // the holder.
        if (isKind) {
            return new CategoryViewHolder(context, ViewUtil.newInstance(parent, R.layout.layout_position_category_item));
        }
        return new DistributionViewHolder(ViewUtil.newInstance(parent, R.layout.layout_position_range_item));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isKind) {
            ((CategoryViewHolder) holder).bind(data.get(position), position, riskLevel);
        } else {
            ((DistributionViewHolder) holder).bind(data.get(position), position);
        }
    }


    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView categoryValue;
        TextView categoryKey;
        Space left;
        Space right;
        private Context context;

        CategoryViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            categoryValue = itemView.findViewById(R.id.text_category_value);
            categoryKey = itemView.findViewById(R.id.text_category_key);
            left = itemView.findViewById(R.id.space_left);
            right = itemView.findViewById(R.id.space_right);
        }

        /**
         * Opens a dialog whose message has the holding's key formatted into it, with a single
         * acknowledge button and no listener.
         */
        public static void showHighRiskHoldingTips(Context context, String key) {
            String title = ResourceUtil.getString(R.string.common_risk_alert);
            String content = ResourceUtil.getString(R.string.common_the_position_of_s_has, key);
            MessageDialogs.showMessage(context,
                    title,
                    content, R.string.mobile_comm_common_got_it,
                    null);
        }

        public void bind(Map.Entry<String, Float> item, int position, int riskLevel) {
            categoryKey.setText(item.getKey());
            categoryValue.setText(NumberUtil.doubleToIntPercentageString(item.getValue()));
            // The value is a fraction, so 0.5 means half the total. For example, at level 4 a
            // share of 0.62 gets the icon and the tap dialog, while 0.4 gets neither here.
            if (riskLevel >= 4 && item.getValue() >= 0.5) {
                ViewUtil.setTextViewDrawable(categoryValue, R.drawable.ic_notice_serious, 2);
                itemView.setOnClickListener(v -> showHighRiskHoldingTips(context, item.getKey()));
            }
            // This spacing assumes the three-column grid the callers set. Column 0 pushes content
            // left, column 1 centres it and column 2 pushes it right; position 4 gives 4 % 3 = 1,
            // so that cell is centred.
            if (position % 3 == 0) {
                ViewUtil.setViewWeight(left, 0f);
                ViewUtil.setViewWeight(right, 1f);
            } else if (position % 3 == 1) {
                ViewUtil.setViewWeight(left, 1f);
                ViewUtil.setViewWeight(right, 1f);
            } else {
                ViewUtil.setViewWeight(left, 1f);
                ViewUtil.setViewWeight(right, 0f);
            }
        }
    }

    public static class DistributionViewHolder extends RecyclerView.ViewHolder {

        TextView rangeValue;
        TextView rangeKey;

        DistributionViewHolder(View itemView) {
            super(itemView);
            rangeValue = itemView.findViewById(R.id.text_range_value);
            rangeKey = itemView.findViewById(R.id.text_range_key);
        }

        /**
         * position is unused; each cell shows only the key and the percentage.
         */
        public void bind(Map.Entry<String, Float> item, int position) {
            rangeKey.setText(item.getKey());
            rangeValue.setText(NumberUtil.doubleToIntPercentageString(item.getValue()));
        }
    }


}
