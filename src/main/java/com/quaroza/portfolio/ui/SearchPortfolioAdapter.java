/*
 * Binds a cursor of security suggestions into one list in which sentinel _id values mark two
 * section headers and an empty-results row, and the remaining rows show securities. For each
 * security row, bindView sets a region icon, stores the contract fields as tags on the add/remove
 * button, and wires that button to record a recent search and toggle the security in the group set
 * by setGroup. onItemClick reads the same tags back from the clicked view to open stock detail, so
 * it relies on bindView having run on that view first. The button icon reflects membership in the
 * default portfolio when group is "0" and in the custom group portfolio otherwise.
 */
package com.quaroza.portfolio.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import base.stock.data.Region;
import base.stock.data.contract.Contract;
import base.stock.data.contract.SecType;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.search.ContractSuggestionsProvider;
import com.quaroza.kernel.search.SecurityEntry;
import com.quaroza.portfolio.R;
import com.quaroza.quote.model.PortfolioModel;
import com.quaroza.stock.utils.UIUtils;

public class SearchPortfolioAdapter extends SimpleCursorAdapter implements AdapterView.OnItemClickListener {

    /**
     * An _id equal to one of these sentinels makes the row a portfolio header, a search header, or
     * show the empty-results text.
     */
    static final String SECTION_PORTFOLIO_HEADER = "-1000";
    static final String SECTION_SEARCH_HEADER = "-1001";
    static final String SECTION_EMPTY = "-1002";

    private Context context;
    /**
     * "0" selects the default portfolio for membership checks, and any other value selects the
     * custom group check; the value is passed unchanged to togglePortfolio.
     */
    private String group = "0";

    public Context getContext() {
        return context;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public SearchPortfolioAdapter(Activity context) {
        // Starts without a cursor, so nothing shows until one is supplied; the display columns map
        // in order to the name and code text views.
        super(context, R.layout.list_item_search_portfolio, null,
                SecurityEntry.COLUMNS_DISPLAY,
                new int[]{
                        R.id.text_search_stock_name,
                        R.id.text_search_stock_code
                },
                1
        );
        this.context = context;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The superclass binds the display columns first, so the name view already holds the
        // cursor text that is rewritten below.
        super.bindView(view, context, cursor);

        final TextView header = (TextView) view.findViewById(R.id.text_header);
        final RelativeLayout layoutItem = (RelativeLayout) view.findViewById(R.id.layout_item);
        final TextView textEmpty = (TextView) view.findViewById(R.id.text_empty);
        final ImageView addBtn = (ImageView) view.findViewById(R.id.image_search_stock_add_or_remove);
        final ImageView regionView = (ImageView) view.findViewById(R.id.image_stock_region);
        TextView symbolView = (TextView) view.findViewById(R.id.text_search_stock_name);

        // Replaces the text the superclass just bound with Contract.getPureSymbol of that text.
        String originalSymbol = symbolView.getText().toString();
        symbolView.setText(Contract.getPureSymbol(originalSymbol));
        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        final String symbol = cursor.getString(cursor.getColumnIndexOrThrow("security_key"));
        final String name = cursor.getString(cursor.getColumnIndexOrThrow("security_name"));
        String region = cursor.getString(cursor.getColumnIndexOrThrow("security_region"));
        final String secType = cursor.getString(cursor.getColumnIndexOrThrow("security_sec_type"));
        // Boxed so it can be stored as a view tag and cast back to Integer when clicked.
        final Integer halted = cursor.getInt(cursor.getColumnIndexOrThrow("security_halted"));
        ViewUtil.setVisibleOrGone(textEmpty, SECTION_EMPTY.equals(id));
        ViewUtil.setVisibleOrGone(header, SECTION_PORTFOLIO_HEADER.equals(id) || SECTION_SEARCH_HEADER.equals(id));
        ViewUtil.setVisibleOrGone(layoutItem, !SECTION_PORTFOLIO_HEADER.equals(id) && !SECTION_SEARCH_HEADER.equals(id));
        // Only the search header gets a top margin, which separates it from the rows above it.
        ViewUtil.setMarginTop(header, SECTION_SEARCH_HEADER.equals(id) ? R.dimen.padding_global_vertical : R.dimen.zero_dp);

        if (SECTION_PORTFOLIO_HEADER.equals(id)) {
            header.setText(R.string.common_the_current_manage_exists);
        } else if (SECTION_SEARCH_HEADER.equals(id)) {
            header.setText(R.string.common_search_results);
        } else {
            if (SecType.isFuture(secType)) {
                regionView.setImageResource(R.drawable.ic_region_future);
                // Overwrites the cursor's region so the tags, and any contract later built from
                // them, carry the FUT region name for futures.
                region = Region.FUT.name();
            } else {
                final Region regionType = Region.fromString(region);
                UIUtils.setRegionIcon(regionView, regionType);
            }

            // The tags are read when a click happens, so a recycled view acts on whichever row it
            // was last bound to.
            addBtn.setTag(R.id.tag_symbol, symbol);
            addBtn.setTag(R.id.tag_name, name);
            addBtn.setTag(R.id.tag_region, region);
            addBtn.setTag(R.id.tag_sec_type, secType);
            addBtn.setTag(R.id.tag_halted, halted);

            // BK and WI chain rows hide the button but keep its space; WI chain rows also remove
            // the symbol view from the layout.
            ViewUtil.setVisibleOrInvisible(addBtn, !(SecType.isBK(secType) || SecType.isWIChain(secType)));
            ViewUtil.setVisibleOrGone(symbolView, !SecType.isWIChain(secType));

            if (!(SecType.isBK(secType) || SecType.isWIChain(secType))) {
                // Sets the added or not-added icon before the listener is attached, using the
                // group current at bind time.
                updateAddBtnState(addBtn, symbol);
                addBtn.setOnClickListener(v -> {
                    final String tagSymbol = (String) v.getTag(R.id.tag_symbol);
                    final String tagName = (String) v.getTag(R.id.tag_name);
                    final String tagRegion = (String) v.getTag(R.id.tag_region);
                    final String tagSecType = (String) v.getTag(R.id.tag_sec_type);
                    final Integer tagHalted = (Integer) v.getTag(R.id.tag_halted);
                    L.d("click toggle: ", tagSymbol + " group: " + group);
                    // Builds two contracts from the same tags, one for recent searches and one for
                    // the toggle; the icon changes only when updateAddBtnState runs on the next
                    // bind.
                    ContractSuggestionsProvider.saveRecentSearches(getContext(), new IBContract(tagSymbol, tagName, tagRegion, tagSecType, tagHalted.intValue()));
                    PortfolioModel.togglePortfolio(new IBContract(tagSymbol, tagName, tagRegion, tagSecType, tagHalted.intValue()), group);
                });
            }
        }
    }

    private void updateAddBtnState(ImageView addBtn, String symbol) {
        if (isInPortfolio(symbol)) {
            // Icons come from theme attributes, so the drawable used depends on the activity's
            // theme.
            addBtn.setImageResource(ResourceUtil.getResIdByAttr(context, R.attr.addedPortfolioIcon));
        } else {
            addBtn.setImageResource(ResourceUtil.getResIdByAttr(context, R.attr.addPortfolioIcon));
        }
    }

    private boolean isInPortfolio(String symbol) {
        if (group.equals("0")) {
            return PortfolioModel.isInPortfolio(symbol);
        } else {
            return PortfolioModel.isInCustomGroupPortfolio(symbol);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, final long id) {
        ImageView regionView = (ImageView) view.findViewById(R.id.image_stock_region);
        ImageView addBtn = (ImageView) view.findViewById(R.id.image_search_stock_add_or_remove);
        // Clicks on rows without a region view, or whose region view is not visible, do nothing.
        if (regionView == null || !ViewUtil.isVisible(regionView))
            return;

        final String symbol = (String) addBtn.getTag(R.id.tag_symbol);
        final String name = (String) addBtn.getTag(R.id.tag_name);
        final String region = (String) addBtn.getTag(R.id.tag_region);
        final String secType = (String) addBtn.getTag(R.id.tag_sec_type);
        final Integer halted = (Integer) addBtn.getTag(R.id.tag_halted);

        L.d("click item: ", symbol);

        // Returns when the symbol tag is empty, before halted is unboxed or any contract is built.
        if (TextUtils.isEmpty(symbol))
            return;
        final IBContract contract = new IBContract(symbol, name, region, secType, halted.intValue());
        Navigations.startStockDetail(getContext(), contract);
    }
}
