/*
 * Shows up to three index cards side by side in the market list. pickDataAddItem appends an
 * optional HeaderItem title row and then an ImportantItem, both taken from the dataset's important
 * index. getView reuses a recycled view through its tag holder and calls bindData, which fills
 * name, symbol and colored change text for each of the first three indices. A tap on a card opens
 * that index's stock detail screen.
 */
package com.quaroza.quote.ui.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.data.Region;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.market.R;
import com.quaroza.stock.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches the three card containers and their text views, so each bind only sets text and click
 * listeners.
 */
public class ViewHolderImportantIndex {
    LinearLayout block1;
    TextView name1;
    TextView symbol1;
    TextView change1;
    LinearLayout block2;
    TextView name2;
    TextView symbol2;
    TextView change2;
    LinearLayout block3;
    TextView name3;
    TextView symbol3;
    TextView change3;

    public ViewHolderImportantIndex(View itemView) {
        block1 = (LinearLayout) itemView.findViewById(R.id.layout_index_1);
        name1 = (TextView) itemView.findViewById(R.id.text_index_name_1);
        symbol1 = (TextView) itemView.findViewById(R.id.text_index_symbol_1);
        change1 = (TextView) itemView.findViewById(R.id.text_index_change_1);

        block2 = (LinearLayout) itemView.findViewById(R.id.layout_index_2);
        name2 = (TextView) itemView.findViewById(R.id.text_index_name_2);
        symbol2 = (TextView) itemView.findViewById(R.id.text_index_symbol_2);
        change2 = (TextView) itemView.findViewById(R.id.text_index_change_2);

        block3 = (LinearLayout) itemView.findViewById(R.id.layout_index_3);
        name3 = (TextView) itemView.findViewById(R.id.text_index_name_3);
        symbol3 = (TextView) itemView.findViewById(R.id.text_index_symbol_3);
        change3 = (TextView) itemView.findViewById(R.id.text_index_change_3);

        // Each card container is passed to softenShadows once at construction.
        ViewUtilKt.softenShadows(block1);
        ViewUtilKt.softenShadows(block2);
        ViewUtilKt.softenShadows(block3);
    }

    /**
     * Adds nothing when the important index is missing or its data is empty. Otherwise the title
     * row is added before the index row so it sits above it, unless the adapter hides package
     * names.
     */
    public static void pickDataAddItem(MarketListAdapter adapter, MarketDataset dataset, boolean refresh) {
        if (dataset.getImportantIndex() != null && !CollectionUtil.isEmpty(dataset.getImportantIndex().getData())) {
            String label_name = dataset.getImportantIndex().getName();
            String label_id = dataset.getImportantIndex().getId();

            if (!adapter.isHidePackageName()) {
                // The header is built with an empty header list and an empty topic type, so
                // bindData shows no subtitle columns for it.
                adapter.add(new ViewHolderHeader.HeaderItem(adapter.getRegion(), label_name, label_id, new ArrayList<String>(), ""));
            }

            // Item type 11 is the value this row is created with.
            adapter.add(new ImportantItem(adapter.getRegion(), dataset.getImportantIndex().getData(), 11));
        }
    }

    /**
     * Expects item to be an ImportantItem; it is cast without a check.
     */
    public static View getView(ViewGroup parentView, View view, Context context, MarketDataset.MarketBaseItem item) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_important_index, parentView, false);
            ViewHolderImportantIndex holder = new ViewHolderImportantIndex(view);
            view.setTag(holder);
        }
        ViewHolderImportantIndex holder = (ViewHolderImportantIndex) view.getTag();
        holder.bindData((ImportantItem) item);
        return view;
    }

    public void bindData(ImportantItem item) {
        if (item.getIndices() != null) {
            final List<MarketDataset.IndexBean> indices = item.getIndices();
            // A null or empty list leaves all three cards untouched. With fewer than three
            // entries, only the matching number of cards are updated; for example, two indices
            // fill the first and second cards and leave the third as it was.
            if (CollectionUtil.isEmpty(indices)) {
                return;
            }
            if (indices.size() >= 1) {
                MarketDataset.IndexBean indexBean = indices.get(0);
                name1.setText(indexBean.getName());
                symbol1.setText(indexBean.getSymbol());
                // The change amount passed with the text lets UIUtils pick the color of the
                // combined change-and-ratio string.
                UIUtils.setTextWithColor(change1, indexBean.getChangeAndRationString(), indexBean.getChange());
                block1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads the captured list again when tapped, so it opens
                        // whatever entry sits at index 0 at that moment.
                        MarketDataset.IndexBean indexBean = indices.get(0);
                        Navigations.startStockDetail(v.getContext(), indexBean.toIBContract());
                    }
                });
            }

            if (indices.size() >= 2) {
                MarketDataset.IndexBean indexBean = indices.get(1);
                name2.setText(indexBean.getName());
                symbol2.setText(indexBean.getSymbol());
                UIUtils.setTextWithColor(change2, indexBean.getChangeAndRationString(), indexBean.getChange());
                block2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MarketDataset.IndexBean indexBean = indices.get(1);
                        Navigations.startStockDetail(v.getContext(), indexBean.toIBContract());
                    }
                });
            }

            if (indices.size() >= 3) {
                MarketDataset.IndexBean indexBean = indices.get(2);
                name3.setText(indexBean.getName());
                symbol3.setText(indexBean.getSymbol());
                UIUtils.setTextWithColor(change3, indexBean.getChangeAndRationString(), indexBean.getChange());
                block3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MarketDataset.IndexBean indexBean = indices.get(2);
                        Navigations.startStockDetail(v.getContext(), indexBean.toIBContract());
                    }
                });
            }
        }
    }

    /**
     * Row item that carries the index list for one three-card row; the list is kept as given, not
     * copied.
     */
    public static class ImportantItem extends MarketDataset.MarketBaseItem {
        List<MarketDataset.IndexBean> indices;

        public ImportantItem(Region region, List<MarketDataset.IndexBean> indices, int itemType) {
            super(region, itemType);
            this.indices = indices;
        }

        public List<MarketDataset.IndexBean> getIndices() {
            return indices;
        }
    }
}
