/*
 * Turns a list of future contract categories into a two-level expandable list: one group row per
 * category name, with one child row per contract showing price, change and volume. setData
 * rebuilds an ordered name list and a name-to-contracts map from the categories. Every position
 * lookup goes through the name list into the map, so the two must stay in step.
 * updateFutureQuoteData later attaches fresh quotes to the existing contract wrappers by contract
 * code and redraws. Tapping a child row opens the contract's detail page through a click listener
 * on the row, not through list selection.
 */
package com.quaroza.quote.ui.market;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import base.stock.data.contract.FutureContract;
import base.stock.data.contract.FutureContractCategory;
import base.stock.data.contract.FutureQuote;
import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.quote.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FutureExpandableListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupClickListener {
    /**
     * groupList fixes the order of groups, and groupChildrenMap holds each group's contracts under
     * the same name. If two categories share a name, the second put overwrites the first, so both
     * group rows show the later category's contracts.
     */
    private final List<String> groupList = new ArrayList<>();                             //组列表数据
    private final Map<String, java.util.List<IBContract>> groupChildrenMap = new LinkedHashMap<>(); //子列表数据
    /**
     * Holds the categories last passed to setData, which may be null.
     */
    private List<FutureContractCategory> list;
    Context context;
    private LayoutInflater inflater;

    public FutureExpandableListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public List<FutureContractCategory> getData() {
        return list;
    }

    public void setData(List<FutureContractCategory> list) {
        this.list = list;
        // The rebuild finishes before notifyDataSetChanged so the list redraws from the new
        // groups.
        generateItems();
        notifyDataSetChanged();
    }

    public void updateFutureQuoteData(Map<String, FutureQuote> dataMap) {
        // There is nothing to update before setData has produced groups, or when the push carries
        // no quotes.
        if (CollectionUtil.isEmpty(groupChildrenMap) || CollectionUtil.isEmpty(dataMap)) return;
        for (Map.Entry<String, java.util.List<IBContract>> entry : groupChildrenMap.entrySet()) {
            if (entry == null || CollectionUtil.isEmpty(entry.getValue())) continue;
            for (IBContract ibContract : entry.getValue()) {
                if (ibContract == null || ibContract.getFutureContract() == null || TextUtils.isEmpty(ibContract.getFutureContract().getContractCode()))
                    continue;
                // Quotes are looked up by contract code. A contract whose code is absent from
                // dataMap gets null, replacing any quote it held. For example, a dataMap holding
                // only code X leaves every other contract with a null quote.
                ibContract.setFutureQuote(dataMap.get(ibContract.getFutureContract().getContractCode()));
            }
        }
        notifyDataSetChanged();
    }

    private void generateItems() {
        // A null or empty list clears the previous groups and leaves none on screen.
        if (groupList != null) groupList.clear();
        if (groupChildrenMap != null) groupChildrenMap.clear();
        if (CollectionUtil.isEmpty(list)) return;
        for (FutureContractCategory futureCategory : list) {
            groupList.add(futureCategory.getSymbol().getName());
            java.util.List<IBContract> contractList = new ArrayList<>();
            // A category with no contracts still gets a group, with an empty child list.
            if (!CollectionUtil.isEmpty(futureCategory.getContracts())) {
                for (FutureContract futureContract : futureCategory.getContracts()) {
                    // Each contract gets a new IBContract wrapper that keeps the raw
                    // FutureContract, whose code updateFutureQuoteData reads later.
                    IBContract contract = IBContract.newFutureContract(futureContract.getContractCode(), futureContract.getName());
                    contract.setFutureContract(futureContract);
                    contractList.add(contract);
                }
            }
            // The same name serves as the group label in groupList and as the key here.
            groupChildrenMap.put(futureCategory.getSymbol().getName(), contractList);
        }
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The position resolves to a name, and the name resolves to the child list, so the
        // position must be below getGroupCount.
        java.util.List<IBContract> list = groupChildrenMap.get(groupList.get(groupPosition));
        return list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's child list, not its name.
        return groupChildrenMap.get(groupList.get(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        java.util.List<IBContract> list = groupChildrenMap.get(groupList.get(groupPosition));
        return list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        String name = groupList.get(groupPosition);
        // The id is the name's hash, so groups sharing a name share an id, and a null name maps to
        // 0.
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are bare positions, so with hasStableIds true the same position in any group
        // reports the same id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(
        final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent
    ) {
        // Each inflated row gets one holder, which is reused through the view tag when convertView
        // is recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_future_category_group, parent, false);
            GroupViewHolder holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        // bindData resets the title, arrow and header visibility on every call, so a recycled row
        // shows its current group.
        holder.bindData(groupList.get(groupPosition), isExpanded);

        return convertView;
    }

    @Override
    public View getChildView(
        final int groupPosition, final int childPosition, final boolean isLastChild, View convertView,
        ViewGroup parent
    ) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_future_category_item, parent, false);
            ItemViewHolder holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }
        IBContract child = groupChildrenMap.get(groupList.get(groupPosition)).get(childPosition);
        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        holder.bindData(child);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled by the listener set in
        // ItemViewHolder.bindData.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets ExpandableListView run its default expand or collapse.
        return false;
    }


    /**
     * The class is not static because bindData resolves the arrow icon through the adapter's
     * context.
     */
    private class GroupViewHolder {
        View layout;
        View header;
        TextView name;
        ImageView icon;

        GroupViewHolder(View itemView) {
            layout = itemView.findViewById(R.id.layout_item_content);
            header = itemView.findViewById(R.id.layout_header);
            name = (TextView) itemView.findViewById(R.id.text_item_group_title);
            icon = (ImageView) itemView.findViewById(R.id.image_item_group_more);
        }

        public void bindData(String name, boolean isExpanded) {
            this.name.setText(name);
            // The up arrow shows when the group is expanded and the down arrow when it is
            // collapsed. The header view is visible only while expanded.
            icon.setImageResource(ResourceUtil.getResIdByAttr(context, (isExpanded ? R.attr.arrowUpIcon : R.attr.arrowDownIcon)));
            ViewUtil.setVisibleOrGone(header, isExpanded);
        }
    }

    static class ItemViewHolder {
        ImageView icon;
        TextView name;
        TextView code;
        TextView latestPrice;
        TextView volume;
        TextView change;
        TextView changeRatio;
        View itemView;
        Context context;

        ItemViewHolder(View itemView) {
            context = itemView.getContext();
            this.itemView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.image_region);
            name = (TextView) itemView.findViewById(R.id.text_name);
            code = (TextView) itemView.findViewById(R.id.text_code);
            latestPrice = (TextView) itemView.findViewById(R.id.text_latest_price);
            volume = (TextView) itemView.findViewById(R.id.text_volume);
            change = (TextView) itemView.findViewById(R.id.text_price_change);
            changeRatio = (TextView) itemView.findViewById(R.id.text_price_change_ratio);
        }

        public void bindData(IBContract item) {
            if (item != null) {
                name.setText(item.getFirstLineInfo());

                // Adds the main-future mark only for contracts that refer to the main future; 0
                // clears any drawable left from a recycled row.
                ViewUtil.setTextViewDrawable(name, item.isReferMainFuture() ? R.drawable.ic_future_main : 0,2);
                code.setText(item.getSecondLineInfo());
                change.setText(item.getChangeString());
                changeRatio.setText(item.getChangeRatioString());
                int color = item.getChangeColor();
                change.setTextColor(color);
                changeRatio.setTextColor(color);

                volume.setText(item.getVolumeText());
                latestPrice.setText(item.getLatestPriceString());
                // The listener is replaced on each bind, so a recycled row opens the contract it
                // currently shows.
                itemView.setOnClickListener(v -> Navigations.startStockDetail(context, item));
            }
        }
    }
}
