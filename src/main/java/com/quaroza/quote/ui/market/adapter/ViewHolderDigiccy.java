/*
 * Renders digital-currency category sections in the market list. pickDataAddItem turns each
 * DigiccyCategory of a MarketDataset into a DigiccyCategoryItem and appends it to the adapter.
 * getView inflates or recycles a row and binds it through ViewHolderDigiccy, which shows the
 * category name above a nested three-column grid driven by HotDigiccyAdapter. Each
 * HotDigiccyViewHolder card shows name, price, change and change ratio in one shared color, and
 * opens the stock detail page when tapped.
 */
package com.quaroza.quote.ui.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.data.Region;
import base.stock.tools.L;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.market.R;
import com.quaroza.stock.ui.divider.GridMarginDecoration;

import java.util.List;

/**
 * Holds the views of one category row and is stored in the row view's tag for reuse.
 */
public class ViewHolderDigiccy {

    private RecyclerView recyclerView;
    private TextView categoryName;
    private View more;

    public ViewHolderDigiccy(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        categoryName = (TextView) view.findViewById(R.id.text_category_name);
        more = view.findViewById(R.id.layout_more);
        // The margin decoration is added once per holder, because each addItemDecoration call
        // appends another decoration and adding it in bindData would stack margins on every
        // rebind. Its span count of 3 matches the GridLayoutManager built in bindData.
        recyclerView.addItemDecoration(new GridMarginDecoration(3, R.dimen.dp_10, R.dimen.zero_dp));
    }

    /**
     * Appends one item per category, in dataset order, after whatever the adapter already holds.
     */
    public static void pickDataAddItem(MarketListAdapter adapter, MarketDataset dataset, boolean clearOrigin) {
        for (MarketDataset.DigiccyCategory digiccyCategory : dataset.getDigiccyCategories()) {
            adapter.add(new DigiccyCategoryItem(adapter.getRegion(), digiccyCategory));
        }
    }

    /**
     * Inflates and tags a new holder only when convertView is null; otherwise reuses the tagged
     * holder. The item must be a DigiccyCategoryItem or the cast fails.
     */
    public static View getView(ViewGroup parent, View convertView, Context context, MarketDataset.MarketBaseItem item) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_market_digiccy_category,
                    parent, false);
            ViewHolderDigiccy holder = new ViewHolderDigiccy(convertView);
            convertView.setTag(holder);
        }
        ViewHolderDigiccy holder = (ViewHolderDigiccy) convertView.getTag();
        holder.bindData(context, (DigiccyCategoryItem) item);
        return convertView;
    }

    /**
     * A null category leaves a recycled row showing its previous content. Each bind creates a new
     * grid layout manager and a new HotDigiccyAdapter, so the grid always shows the current
     * category. Nested scrolling is turned off so the outer list handles the scrolling.
     */
    public void bindData(Context context, DigiccyCategoryItem item) {
        MarketDataset.DigiccyCategory category = item.getDigiccyCategory();
        if (category != null) {
            categoryName.setText(category.getCategory());
            more.setOnClickListener(v -> {
                L.d("===== start digiccy category list");
            });
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            HotDigiccyAdapter hotAdapter = new HotDigiccyAdapter();
            hotAdapter.setData(category);
            recyclerView.setAdapter(hotAdapter);
        }
    }

    /**
     * Adapter item for one category section. It passes the region and the fixed value 9 to
     * MarketBaseItem.
     */
    public static class DigiccyCategoryItem extends MarketDataset.MarketBaseItem {

        MarketDataset.DigiccyCategory digiccyCategory;

        public DigiccyCategoryItem(Region region, MarketDataset.DigiccyCategory digiccyCategory) {
            super(region, 9);
            this.digiccyCategory = digiccyCategory;
        }

        public MarketDataset.DigiccyCategory getDigiccyCategory() {
            return digiccyCategory;
        }
    }

    /**
     * setData must run before the adapter is attached, since items starts null and getItemCount
     * calls items.size(). The category's list is kept by reference, not copied.
     */
    public static class HotDigiccyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<MarketDataset.DigiccyItem> items;

        void setData(MarketDataset.DigiccyCategory category) {
            this.items = category.getItems();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HotDigiccyViewHolder(ViewUtil.newInstance(parent, R.layout.layout_digiccy_item));
        }

        /**
         * Position indexes items directly; a null entry reaches bind, which leaves that card
         * unchanged.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((HotDigiccyViewHolder) holder).bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class HotDigiccyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The context is taken from itemView and used only for the navigation on tap.
         */
        private Context context;

        private TextView name;
        private TextView price;
        private TextView change;
        private TextView ratio;

        public HotDigiccyViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            name = itemView.findViewById(R.id.text_name);
            price = itemView.findViewById(R.id.text_price);
            change = itemView.findViewById(R.id.text_change);
            ratio = itemView.findViewById(R.id.text_change_ratio);

            ViewUtilKt.softenShadows(itemView.findViewById(R.id.layout_card));
        }

        /**
         * A null item leaves the recycled card's old text, colors and click listener in place. One
         * color from getChangeColor is applied to price, change and ratio alike.
         */
        public void bind(MarketDataset.DigiccyItem item) {
            if (item != null) {
                name.setText(item.getName());
                price.setText(item.getLastPriceString());
                change.setText(item.getChangeValueString());
                ratio.setText(item.getChangePercentString());
                int color = item.getChangeColor();
                price.setTextColor(color);
                change.setTextColor(color);
                ratio.setTextColor(color);
                // A tap converts the item with toContract and opens its stock detail page.
                itemView.setOnClickListener(v -> {
                    Navigations.startStockDetail(context, item.toContract());
                });
            }
        }

    }

}
