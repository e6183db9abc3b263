/*
 * Shows the position-analysis help screen: a header with a title and intro text above a ListView
 * of collapsible explanations. getPositionExplain supplies two entries, one for position type and
 * one for position distribution. ExplainAdapter expands or collapses an entry when its title row
 * is tapped, by flipping the entry's opened flag and redrawing the list.
 */
package com.quaroza.stock.pnl;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.stock.data.Explain;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class PositionExplainActivity extends BaseStockActivity {
    private ListView listView;
    private ExplainAdapter adapter;
    private View header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_explain);
        setBackEnabled(true);
        setTitle(R.string.common_description_of_sectors_and_indicator);
        // The header must exist before addHeaderView, which is called before setAdapter as older
        // ListView versions require.
        initHeader();
        listView = findViewById(R.id.lv_index_explain);
        adapter = new ExplainAdapter(PositionExplainActivity.this);
        adapter.addAll(getPositionExplain());
        listView.addHeaderView(header);
        listView.setAdapter(adapter);

    }

    /**
     * Only acts when pos is the last row, counting header rows; with 2 items and 1 header that is
     * pos 2. The selection is posted so it runs after the list's pending layout.
     */
    private void scrollListViewToBottomIfNeeded(int pos) {
        if (pos == adapter.getCount() + listView.getHeaderViewsCount() - 1) listView.post(() -> listView.setSelection(adapter.getCount() - 1));
    }

    private void initHeader() {
        // Inflated with no parent; the ListView supplies its layout params when it is added as a
        // header.
        header = View.inflate(getContext(), R.layout.list_header_index_explain, null);
        TextView headerTitle = header.findViewById(R.id.tv_index_name);
        TextView headerExplain = header.findViewById(R.id.tv_index_explain);
        headerTitle.setText(R.string.common_position_analysis);
        headerExplain.setText(R.string.common_we_use_the_users_financing);
    }

    /**
     * Builds new Explain objects on each call, so opened state is not shared between lists built
     * from separate calls.
     */
    public static List<Explain> getPositionExplain() {
        List<Explain> res = new ArrayList<>();
        res.add(new Explain(Explain.Str(R.string.common_position_type),
                Explain.Str(R.string.common_leveraged_etf_option_and_penny)));
        res.add(new Explain(Explain.Str(R.string.common_position_distribution),
                Explain.Str(R.string.common_your_position_can_be_divided)));
        return res;
    }

    /**
     * The resource id of 0 is never used for inflation, because getView inflates its own row
     * layout.
     */
    public static class ExplainAdapter extends MyArrayAdapter<Explain> {

        public ExplainAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A holder is created only for a newly inflated row and stored as its tag, so recycled
            // rows reuse their lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_index_explain, parent, false);
                holder = new ViewHolder((ViewGroup) convertView);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            final Explain item = getItem(position);
            holder.name.setText(item.getTitle());
            holder.explain.setText(item.getExplain());
            // The body is visible only while the entry is opened, and the arrow icon follows the
            // same state.
            ViewUtil.setVisibleOrGone(holder.explain, item.getOpened());
            if (item.getOpened()) {
                holder.indicator.setImageResource(ResourceUtil.getResIdByAttr(getContext(), R.attr.arrowUpIcon));
            } else {
                holder.indicator.setImageResource(ResourceUtil.getResIdByAttr(getContext(), R.attr.arrowDownIcon));
            }
            // The listener is replaced on every bind so that it toggles the item now shown in this
            // row, not one from an earlier recycle.
            holder.titleLayout.setOnClickListener(v -> {
                item.setOpened(!item.getOpened());
                notifyDataSetChanged();
            });
            return convertView;
        }

        class ViewHolder {

            private RelativeLayout titleLayout;
            private TextView name;
            private TextView explain;
            private ImageView indicator;

            public ViewHolder(ViewGroup rootView) {
                titleLayout = rootView.findViewById(R.id.index_title_layout);
                name = (TextView) rootView.findViewById(R.id.tv_index_name);
                explain = (TextView) rootView.findViewById(R.id.tv_index_explain);
                indicator = (ImageView) rootView.findViewById(R.id.iv_state_indicator);
                // Lets links inside the explanation text respond to taps.
                explain.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
}
