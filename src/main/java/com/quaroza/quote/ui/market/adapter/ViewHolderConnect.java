/*
 * Renders one market-list row holding two side-by-side fund-flow cards, built from a ConnectItem
 * that wraps a list of MarketWide entries. getView inflates the row once, stores a
 * ViewHolderConnect in the view's tag and registers the row for exposure tracking; every call,
 * first or recycled, then rebinds through bindData. bindData fills the left card from the first
 * MarketWide and the right card from the second, each card showing up to two MarketConnect rows
 * with a name, a colored inflow and a remainder. Tapping a row or a whole card opens the connect
 * detail page for that MarketConnect and logs an app behavior event.
 */
package com.quaroza.quote.ui.market.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.stock.data.Region;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.ResourceUtil;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.market.R;
import com.quaroza.stock.navigation.IMarketUiNavigations;
import com.quaroza.stock.ui.widget.LeftRightTextView;
import com.quaroza.stock.ui.widget.SimpleAutoSizeTextView;

import java.util.List;

/**
 * Caches the child views of one connect row so a recycled row skips repeated findViewById lookups;
 * one instance lives in each row view's tag.
 */
public class ViewHolderConnect {

    /**
     * Left card views, filled from the first MarketWide of the item.
     */
    private View layoutFlowLeft;
    private TextView dateLeft;
    private TextView titleLeft;
    private TextView amountLeft;

    /**
     * Left card rows: the HkSh pair shows the first MarketConnect of that MarketWide, the HkSz
     * pair the second.
     */
    private LeftRightTextView lrtvHkShInflow;
    private LeftRightTextView lrtvHkShRemain;
    private LeftRightTextView lrtvHkSzInflow;
    private LeftRightTextView lrtvHkSzRemain;

    /**
     * Right card views, filled from the second MarketWide with the same layout as the left card.
     */
    private View layoutFlowRight;
    private TextView dateRight;
    private SimpleAutoSizeTextView titleRight;
    private TextView amountRight;

    /**
     * Right card rows: the ShHk pair shows the first MarketConnect of the second MarketWide, the
     * SzHk pair the second.
     */
    private LeftRightTextView lrtvShHkInflow;
    private LeftRightTextView lrtvShHkRemain;
    private LeftRightTextView lrtvSzHkInflow;
    private LeftRightTextView lrtvSzHkRemain;

    /**
     * The view must be inflated from list_item_market_connect, because each id is cast to a
     * specific widget type and the constructor immediately dereferences the inflow rows.
     */
    public ViewHolderConnect(View view) {
        layoutFlowLeft = view.findViewById(R.id.layout_flow_left);
        dateLeft = (TextView) view.findViewById(R.id.text_date_left);
        titleLeft = (TextView) view.findViewById(R.id.text_flow_left_title);
        amountLeft = (TextView) view.findViewById(R.id.text_flow_left_amount);

        lrtvHkShInflow = (LeftRightTextView) view.findViewById(R.id.lrtv_hk_sh_inflow);
        lrtvHkShRemain = (LeftRightTextView) view.findViewById(R.id.lrtv_hk_sh_remain);
        lrtvHkSzInflow = (LeftRightTextView) view.findViewById(R.id.lrtv_hk_sz_inflow);
        lrtvHkSzRemain = (LeftRightTextView) view.findViewById(R.id.lrtv_hk_sz_remain);

        layoutFlowRight = view.findViewById(R.id.layout_flow_right);
        dateRight = (TextView) view.findViewById(R.id.text_date_right);
        titleRight = (SimpleAutoSizeTextView) view.findViewById(R.id.text_flow_right_title);
        amountRight = (TextView) view.findViewById(R.id.text_flow_right_amount);

        lrtvShHkInflow = (LeftRightTextView) view.findViewById(R.id.lrtv_sh_hk_inflow);
        lrtvShHkRemain = (LeftRightTextView) view.findViewById(R.id.lrtv_sh_hk_remain);
        lrtvSzHkInflow = (LeftRightTextView) view.findViewById(R.id.lrtv_sz_hk_inflow);
        lrtvSzHkRemain = (LeftRightTextView) view.findViewById(R.id.lrtv_sz_hk_remain);

        // Only the right-hand text of the four inflow rows gets the default font in bold; the
        // remainder rows keep the typeface from the layout.
        lrtvHkShInflow.getTextRight().setTypeface(ResourceUtil.getDefaultFont(view.getContext()), Typeface.BOLD);
        lrtvShHkInflow.getTextRight().setTypeface(ResourceUtil.getDefaultFont(view.getContext()), Typeface.BOLD);
        lrtvHkSzInflow.getTextRight().setTypeface(ResourceUtil.getDefaultFont(view.getContext()), Typeface.BOLD);
        lrtvSzHkInflow.getTextRight().setTypeface(ResourceUtil.getDefaultFont(view.getContext()), Typeface.BOLD);

        ViewUtilKt.softenShadows(layoutFlowLeft);
        ViewUtilKt.softenShadows(layoutFlowRight);
    }

    public static void pickDataAddItem(MarketListAdapter adapter, MarketDataset dataset, boolean clearOrigin) {
    }

    /**
     * When convertView is null, inflates the layout without attaching it to parent, because the
     * list attaches the returned view itself. It then disables the row, stores a fresh holder in
     * the tag and registers exposure tracking. A recycled view reuses its tagged holder. The item
     * must be a ConnectItem or the cast fails.
     */
    public static View getView(ViewGroup parent, View convertView, Context context, MarketDataset.MarketBaseItem item) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_market_connect,
                    parent, false);
            // The row itself is disabled; taps are handled by the listeners bindData puts on the
            // cards and their rows.
            convertView.setEnabled(false);
            ViewHolderConnect holder = new ViewHolderConnect(convertView);
            convertView.setTag(holder);
            // Exposure registration runs only when a view is created, so each inflated view is
            // registered once however often it is rebound.
            KernelService.getAndroidService().addExposureTarget(
                    convertView,
                    "\u884c\u60c5",
                    "\u6e2f\u80a1Tab",
                    "\u5e02\u573a_\u6caa\u6df1\u6e2f\u901a",
                    null,
                    null);
        }
        ViewHolderConnect holder = (ViewHolderConnect) convertView.getTag();
        holder.bindData(context, (ConnectItem) item);
        return convertView;
    }

    /**
     * Each card and row is written only when its data exists: the left card needs at least one
     * MarketWide and the right card two. Within a card, the first row needs one MarketConnect and
     * the second needs two. For example, if the first MarketWide has one entry, only the HkSh rows
     * are set and the HkSz rows keep whatever a recycled view last showed.
     */
    public void bindData(Context context, ConnectItem item) {
        if (CollectionUtil.moreOrEqualThan(item.getMarketWide(), 1)) {
            MarketDataset.MarketWide wide = item.getMarketWide().get(0);
            dateLeft.setText(wide.getDateString());
            titleLeft.setText(wide.getFlowTitleString());
            amountLeft.setText(wide.getFlowAmountSpannable());
            if (CollectionUtil.moreOrEqualThan(wide.getData(), 1)) {
                MarketDataset.MarketConnect connect = wide.getData().get(0);
                lrtvHkShInflow.setTextLeft(connect.getName());
                lrtvHkShInflow.setTextRight(connect.getInflowString());
                // ColorConfigs.getColor picks the text color from the numeric inflow, so the
                // string and its color come from the same MarketConnect.
                lrtvHkShInflow.setTextColorRight(ColorConfigs.getColor(connect.getInflow()));
                // Only the right text of the remainder row is set; its left label stays as the
                // layout defines it.
                lrtvHkShRemain.setTextRight(connect.getRemainderString());
                // The lambda captures this MarketConnect. setOnClickListener replaces any listener
                // the recycled row held, so rebinding never stacks handlers.
                lrtvHkShInflow.setOnClickListener(v -> {
                    IMarketUiNavigations.Companion.startConnectDetailPage(context, connect.getId(), connect.getName());
                    TrackUtils.onAppBehavior("\u6e2f\u80a1Tab", "\u6caa\u6df1\u6e2f\u901a-\u6e2f\u80a1\u901a");
                });
                lrtvHkShInflow.setOnClickListener(v -> {
                    IMarketUiNavigations.Companion.startConnectDetailPage(context, connect.getId(), connect.getName());
                    TrackUtils.onAppBehavior("\u6e2f\u80a1Tab", "\u6caa\u6df1\u6e2f\u901a-\u6e2f\u80a1\u901a");
                });
            }
            if (CollectionUtil.moreOrEqualThan(wide.getData(), 2)) {
                MarketDataset.MarketConnect connect = wide.getData().get(1);
                lrtvHkSzInflow.setTextLeft(connect.getName());
                lrtvHkSzInflow.setTextRight(connect.getInflowString());
                lrtvHkSzInflow.setTextColorRight(ColorConfigs.getColor(connect.getInflow()));
                lrtvHkSzRemain.setTextRight(connect.getRemainderString());
                lrtvHkSzInflow.setOnClickListener(v -> {
                    IMarketUiNavigations.Companion.startConnectDetailPage(context, connect.getId(), connect.getName());
                    TrackUtils.onAppBehavior("\u6e2f\u80a1Tab", "\u6caa\u6df1\u6e2f\u901a-\u6e2f\u80a1\u901a");
                });
                lrtvHkSzInflow.setOnClickListener(v -> {
                    IMarketUiNavigations.Companion.startConnectDetailPage(context, connect.getId(), connect.getName());
                    TrackUtils.onAppBehavior("\u6e2f\u80a1Tab", "\u6caa\u6df1\u6e2f\u901a-\u6e2f\u80a1\u901a");
                });
            }
            // The card listener rereads wide.getData() at tap time and opens its first
            // MarketConnect. The emptiness check makes a tap on a card with no rows do nothing.
            layoutFlowLeft.setOnClickListener(v -> {
                if (!CollectionUtil.isEmpty(wide.getData())) {
                    MarketDataset.MarketConnect connect = wide.getData().get(0);
                    IMarketUiNavigations.Companion.startConnectDetailPage(context, connect.getId(), connect.getName());
                    TrackUtils.onAppBehavior("\u6e2f\u80a1Tab", "\u6caa\u6df1\u6e2f\u901a-\u6e2f\u80a1\u901a");
                }
            });
        }
        // The right card mirrors the left one but reads the second MarketWide. With only one
        // MarketWide in the list, this block is skipped and the right card keeps its previous
        // content.
        if (CollectionUtil.moreOrEqualThan(item.getMarketWide(), 2)) {
            MarketDataset.MarketWide wide = item.getMarketWide().get(1);
            dateRight.setText(wide.getDateString());
            titleRight.setText(wide.getFlowTitleString());
            amountRight.setText(wide.getFlowAmountSpannable());
            if (CollectionUtil.moreOrEqualThan(wide.getData(), 1)) {
                MarketDataset.MarketConnect connect = wide.getData().get(0);
                lrtvShHkInflow.setTextLeft(connect.getName());
                lrtvShHkInflow.setTextRight(connect.getInflowString());
                lrtvShHkInflow.setTextColorRight(ColorConfigs.getColor(connect.getInflow()));
                lrtvShHkRemain.setTextRight(connect.getRemainderString());
                lrtvShHkInflow.setOnClickListener(v -> {
                    IMarketUiNavigations.Companion.startConnectDetailPage(context, connect.getId(), connect.getName());
                    // Taps on the right card log a different second label from the left card, so
                    // the two cards are recorded separately.
                    TrackUtils.onAppBehavior("\u6e2f\u80a1Tab", "\u6caa\u6df1\u6e2f\u901a-A\u80a1\u901a");
                });
                lrtvShHkInflow.setOnClickListener(v -> {
                    IMarketUiNavigations.Companion.startConnectDetailPage(context, connect.getId(), connect.getName());
                    TrackUtils.onAppBehavior("\u6e2f\u80a1Tab", "\u6caa\u6df1\u6e2f\u901a-A\u80a1\u901a");
                });
            }
            if (CollectionUtil.moreOrEqualThan(wide.getData(), 2)) {
                MarketDataset.MarketConnect connect = wide.getData().get(1);
                lrtvSzHkInflow.setTextLeft(connect.getName());
                lrtvSzHkInflow.setTextRight(connect.getInflowString());
                lrtvSzHkInflow.setTextColorRight(ColorConfigs.getColor(connect.getInflow()));
                lrtvSzHkRemain.setTextRight(connect.getRemainderString());
                lrtvSzHkInflow.setOnClickListener(v -> {
                    IMarketUiNavigations.Companion.startConnectDetailPage(context, connect.getId(), connect.getName());
                    TrackUtils.onAppBehavior("\u6e2f\u80a1Tab", "\u6caa\u6df1\u6e2f\u901a-A\u80a1\u901a");
                });
                lrtvSzHkInflow.setOnClickListener(v -> {
                    IMarketUiNavigations.Companion.startConnectDetailPage(context, connect.getId(), connect.getName());
                    TrackUtils.onAppBehavior("\u6e2f\u80a1Tab", "\u6caa\u6df1\u6e2f\u901a-A\u80a1\u901a");
                });
            }
            // As with the left card, a tap opens the first MarketConnect of this MarketWide when
            // its data is non-empty.
            layoutFlowRight.setOnClickListener(v -> {
                if (!CollectionUtil.isEmpty(wide.getData())) {
                    MarketDataset.MarketConnect connect = wide.getData().get(0);
                    IMarketUiNavigations.Companion.startConnectDetailPage(context, connect.getId(), connect.getName());
                    TrackUtils.onAppBehavior("\u6e2f\u80a1Tab", "\u6caa\u6df1\u6e2f\u901a-A\u80a1\u901a");
                }
            });
        }
    }

    /**
     * Adapter item carrying the MarketWide list for one connect row. It passes the region and the
     * fixed value 7 to MarketBaseItem, and holds the list it is given by reference.
     */
    public static class ConnectItem extends MarketDataset.MarketBaseItem {
        List<MarketDataset.MarketWide> marketWide;

        public ConnectItem(Region region, List<MarketDataset.MarketWide> marketWide) {
            super(region, 7);
            this.marketWide = marketWide;
        }

        public List<MarketDataset.MarketWide> getMarketWide() {
            return marketWide;
        }
    }

}
