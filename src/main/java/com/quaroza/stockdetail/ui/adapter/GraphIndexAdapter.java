/*
 * Lists chart indicators grouped under string keys in an expandable list, for picking indicators
 * to add. Each group reports at least one child: a group with no indicators shows a single
 * placeholder with an "all added" message (child type 0), while filled groups show one row per
 * indicator with an add button (child type 1) that passes the tapped indicator to the registered
 * OnChildClickListener. Group indicator drawables get expanded and empty states from the same
 * emptiness check, and expanding or collapsing refreshes the list so those states are redrawn.
 */
package com.quaroza.stockdetail.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaroza.quotechart.ChartIndex;
import com.quaroza.stock.ui.adapter.MapExpandableListAdapter;
import com.quaroza.stockdetail.R;

import java.util.List;

public class GraphIndexAdapter extends MapExpandableListAdapter<String, ChartIndex> {
    private static final int[] EMPTY_STATE_SET = {};
    private static final int[] GROUP_EXPANDED_STATE_SET =
            {android.R.attr.state_expanded};
    private static final int[] GROUP_EMPTY_STATE_SET =
            {android.R.attr.state_empty};
    private static final int[] GROUP_EXPANDED_EMPTY_STATE_SET =
            {android.R.attr.state_expanded, android.R.attr.state_empty};
    /**
     * Indexed by a two-bit value, bit 0 for expanded and bit 1 for empty, so the array order must
     * match that encoding.
     */
    private static final int[][] GROUP_STATE_SETS = {
            EMPTY_STATE_SET,                    // 0
            GROUP_EXPANDED_STATE_SET,           // 1
            GROUP_EMPTY_STATE_SET,              // 2
            GROUP_EXPANDED_EMPTY_STATE_SET      // 3
    };

    private OnChildClickListener onChildClickListener;
    /**
     * Per-group loading flag keyed by group position; a group that was never set reads as false.
     */
    private SparseBooleanArray loadingState = new SparseBooleanArray();

    public GraphIndexAdapter(Context context) {
        super(context);
    }

    protected void setIndicatorState(Drawable indicator, int groupPosition, boolean isExpanded) {


        boolean isEmpty = isGroupDataEmpty(groupPosition);
        // Example: an expanded group with no children gives 1 | 2 = 3, selecting both
        // state_expanded and state_empty; a collapsed group with children gives 0, the empty state
        // set.
        int stateSetIndex = (isExpanded ? 1 : 0) | (isEmpty ? 2 : 0);

        indicator.setState(GROUP_STATE_SETS[stateSetIndex]);
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    public void setIndicatorLoadingState(int groupPosition, boolean state) {
        loadingState.put(groupPosition, state);
    }

    public boolean getLoadingState(int groupPosition) {
        return loadingState.get(groupPosition, false);
    }

    /**
     * Passes the list to the key-based addGroup for the key already at groupPosition; returns
     * false without any change when the position is outside 0..getGroupCount()-1.
     */
    public boolean addGroup(int groupPosition, List<ChartIndex> trades) {
        if (groupPosition >= 0
                && groupPosition < getGroupCount()) {
            String key = getGroup(groupPosition);
            addGroup(key, trades);
            return true;
        }
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        notifyDataSetChanged();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_index_edit_line, parent, false);
            HeadHolder holder = new HeadHolder(convertView);
            convertView.setTag(holder);
        }

        final HeadHolder holder = (HeadHolder) convertView.getTag();

        final String item = getGroup(groupPosition);

        holder.name.setText(item);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reports one child even for an empty group so the placeholder row can be shown;
        // isGroupDataEmpty reads the parent's count directly to tell the placeholder from a real
        // single child.
        return Math.max(super.getChildrenCount(groupPosition), 1);
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Two view types keep the list from handing a placeholder view to an indicator row, or the
        // reverse, when it recycles views.
        return isGroupDataEmpty(groupPosition) && childPosition == 0 ? 0 : 1;
    }

    private boolean isGroupDataEmpty(int groupPosition) {
        return (super.getChildrenCount(groupPosition) == 0);
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final boolean isAddAll = isGroupDataEmpty(groupPosition);

        if (isAddAll) {
            // The placeholder is inflated fresh on each call; convertView is not reused for it.
            return getEmptyView(groupPosition, parent);
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_index_edit_line_add, parent, false);
            ItemHolder holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        }

        final ItemHolder holder = (ItemHolder) convertView.getTag();
        final ChartIndex item = getChild(groupPosition, childPosition);

        holder.name.setText(item.getIndexType().getName());

        // The listener field is read at click time, not at bind time, so a listener set after
        // binding still gets clicks; the lambda captures this row's indicator, and rebinding a
        // recycled view replaces the previous listener.
        holder.btnAdd.setOnClickListener(v -> {
            if (onChildClickListener != null) {
                onChildClickListener.onClick(item);

            }
        });

        return convertView;
    }

    public View getEmptyView(int groupPosition, ViewGroup parent) {

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.list_item_index_edit_line_added_all, parent, false);

        TextView msg = (TextView) inflate.findViewById(R.id.tv_empty_msg);

        // Only group positions 0 and 1 have a message; other groups keep the text from the layout.
        if (groupPosition == 0) {
            msg.setText(R.string.common_all_main_chart_indicators_have);
        } else if (groupPosition == 1) {
            msg.setText(R.string.common_all_sub_chart_indicators_have);
        }

        return inflate;
    }

    class ItemHolder {
        TextView name;
        ImageView btnAdd;

        public ItemHolder(View view) {
            this.name = (TextView) view.findViewById(R.id.tv_name);
            this.btnAdd = (ImageView) view.findViewById(R.id.btn_add_index);
        }
    }

    class HeadHolder {
        TextView name;

        public HeadHolder(View view) {
            this.name = (TextView) view.findViewById(R.id.tv_name);
        }

    }

    public interface OnChildClickListener {
        void onClick(ChartIndex dataItem);
    }
}
