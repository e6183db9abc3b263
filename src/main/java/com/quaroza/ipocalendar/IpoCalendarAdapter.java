/*
 * Binds a list of IPO stocks into RecyclerView rows and sends taps on a row to the stock detail
 * screen and taps on its issue button to one listener held by the adapter. setArray replaces the
 * whole list and triggers a full rebind. Each ViewHolder's onBind then fills the labels from the
 * stock's region, allocation state and status, and chooses which text rows show. The holder keeps
 * the stock it was last bound to so its click handler can build a contract from it. The listener
 * is read at click time, so it may be set before or after rows are bound.
 */
package com.quaroza.ipocalendar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.data.Region;
import base.stock.data.contract.SecType;
import base.stock.discovery.data.IpoStocksData.IPOStock;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.market.R;
import com.quaroza.stock.ui.widget.LeftRightTextView;
import com.quaroza.stock.utils.UIUtils;

import java.util.ArrayList;

public class IpoCalendarAdapter extends RecyclerView.Adapter<IpoCalendarAdapter.ViewHolder> {
    /**
     * The adapter owns this list: setArray copies the caller's elements into it, so later changes
     * to the caller's list are not seen until setArray is called again.
     */
    ArrayList<IPOStock> list = new ArrayList<>();

    public void setArray(ArrayList<IPOStock> list) {
        this.list.clear();
        // A null or empty argument leaves the list cleared, so the RecyclerView shows no rows
        // instead of failing.
        if (!CollectionUtil.isEmpty(list)) {
            this.list.addAll(list);
        }
        // The whole list may change at once, so every row is rebound rather than reporting
        // item-level changes.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row inflates the same item layout.
        return new ViewHolder(ViewUtil.newInstance(parent, R.layout.ipo_calendar_stock_item));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.onBind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One listener is shared by all rows and is looked up when a click happens, so replacing it
     * affects rows that are already on screen.
     */
    OnIssueListener onIssueListener;

    public void setOnIssueListener(OnIssueListener onIssueListener) {
        this.onIssueListener = onIssueListener;
    }

    /*-------------------------------------------View Holder-----------------------------------------------------------*/

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LeftRightTextView firstText;
        LeftRightTextView secondText;
        LeftRightTextView thirdText;
        LeftRightTextView fourthText;
        TextView status, name, issue;
        View layoutSecond, titleBkg, tigerMark, bottomBkg;
        TextView title;
        IPOStock stock;

        /**
         * The issue button and the whole row share this holder as their click listener; onClick
         * tells them apart by the view that was clicked.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            firstText = (LeftRightTextView) itemView.findViewById(R.id.first_text);
            secondText = (LeftRightTextView) itemView.findViewById(R.id.second_text);
            thirdText = (LeftRightTextView) itemView.findViewById(R.id.third_text);
            fourthText = (LeftRightTextView) itemView.findViewById(R.id.fourth_text);
            layoutSecond = itemView.findViewById(R.id.layout_second);
            name = itemView.findViewById(R.id.stock_name);
            status = itemView.findViewById(R.id.status);
            issue = itemView.findViewById(R.id.issue);
            issue.setOnClickListener(this);
            itemView.setOnClickListener(this);
            title = itemView.findViewById(R.id.title);
            titleBkg = itemView.findViewById(R.id.title_bkg);
            bottomBkg = itemView.findViewById(R.id.bottom_bkg);
            tigerMark = itemView.findViewById(R.id.tiger_mark);
        }

        public int getMarketIconId(Region region) {
            return UIUtils.getRegionImageRes(region);
        }

        public void onBind(IPOStock stockItem) {
            // The stock is kept so that onClick, which runs later, can build a contract from the
            // row's current item.
            stock = stockItem;
            // The issue button shows only when the status string is exactly "OPEN"; any other
            // value, including null, hides it.
            ViewUtil.setVisibleOrGone(issue, "OPEN".equals(stockItem.getStatus()));
            name.setText(mergeIpoCalendarText(name.getContext(),
                    stockItem.getName(), stockItem.getSymbol()));
            Drawable drawable = ResourceUtil.getDrawable(getMarketIconId(stock.getRegion()));
            // setCompoundDrawables draws the drawable within its own bounds, so without explicit
            // bounds the region icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            name.setCompoundDrawables(drawable, null, null, null);
            // Holders are recycled across regions, so each branch sets the visibility of the first
            // and second rows and layoutSecond explicitly. Otherwise a row last bound to a US
            // stock would keep showing extra rows for a CN stock.
            if (stockItem.getRegion().isCn()) {
                ViewUtil.setVisibleOrGone(firstText, true);
                ViewUtil.setVisibleOrGone(secondText, false);
                ViewUtil.setVisibleOrGone(layoutSecond, false);
                // For CN stocks the single visible row shows the date, labelled as the
                // subscription period while purchase is open and as the allotment day otherwise.
                if (stockItem.isPurchase()) {
                    firstText.setTextLeft(R.string.common_period_of_subscription);
                } else {
                    firstText.setTextLeft(R.string.common_allotment_day);
                }
                firstText.setTextRight(stockItem.getDate());
            } else if (stockItem.isAllocated()) {
                ViewUtil.setVisibleOrGone(firstText, true);
                ViewUtil.setVisibleOrGone(secondText, true);
                ViewUtil.setVisibleOrGone(layoutSecond, true);
                firstText.setTextLeft(R.string.common_issue_price);
                firstText.setTextRight(stockItem.getListedPrice());

                secondText.setTextLeft(R.string.common_price_4);
                secondText.setTextRight(stockItem.getLatestPrice());

                thirdText.setTextLeft(R.string.common_listing_date);
                thirdText.setTextRight(stockItem.getDate());
            } else {
                ViewUtil.setVisibleOrGone(firstText, true);
                ViewUtil.setVisibleOrGone(secondText, true);
                ViewUtil.setVisibleOrGone(layoutSecond, true);
                firstText.setTextLeft(R.string.common_issue_price);
                firstText.setTextRight(stockItem.getPriceRange());

                // For stocks not yet allocated, the second row depends on region: US stocks show
                // the offered share count, and all other non-CN regions show the minimum lot.
                if (stockItem.getRegion().isUs()) {
                    secondText.setTextLeft(R.string.common_offer_volume);
                    secondText.setTextRight(stockItem.getShares());
                } else {
                    secondText.setTextLeft(R.string.common_minimum_lot);
                    secondText.setTextRight(stockItem.getMinQty());
                }

                thirdText.setTextLeft(R.string.common_listing_date);
                thirdText.setTextRight(stockItem.getDate());
            }

            // The total change row is filled in every branch, and its right-hand colour comes from
            // the stock itself.
            fourthText.setTextLeft(R.string.common_total_chg);
            fourthText.setTextRight(stockItem.getTotalChangeRate());
            fourthText.setTextColorRight(stockItem.getStockColor());

            // The title strip is hidden when the stock has no title, so a recycled row does not
            // keep an earlier title visible.
            if (!TextUtils.isEmpty(stockItem.getTitle())) {
                ViewUtil.setVisibleOrGone(titleBkg, true);
                title.setText(stockItem.getTitle());
            } else {
                ViewUtil.setVisibleOrGone(titleBkg, false);
            }
            updateStatus(stockItem);

        }

        /**
         * Sets the bottom status strip and its text from the status string. Allocated stocks keep
         * the strip hidden even though their status text is still set.
         */
        private void updateStatus(IPOStock ipoStock) {
            if (TextUtils.isEmpty(ipoStock.getStatus())) {
                ViewUtil.setVisibleOrGone(bottomBkg, false);
                return;
            }
            if (ipoStock.isAllocated()) {
                ViewUtil.setVisibleOrGone(bottomBkg, false);
            } else {
                ViewUtil.setVisibleOrGone(bottomBkg, true);
            }
            // Statuses that share a colour group: PENDING and BOOKING use the appointment colour;
            // CLOSED, LOCKED and CANCELLED use the end colour.
            switch (ipoStock.getStatus()) {
                case "PENDING":
                    status.setText(R.string.common_submitted_4);
                    status.setTextColor(ResourceUtil.getColor(R.color.ipo_calendar_appointment));
                    break;
                case "BOOKING":
                    status.setText(R.string.common_appointment_opening);
                    status.setTextColor(ResourceUtil.getColor(R.color.ipo_calendar_appointment));
                    break;
                case "OPEN":
                    status.setText(R.string.common_issuance_opening);
                    status.setTextColor(ResourceUtil.getColor(R.color.ipo_calendar_issue_start));
                    break;
                case "CLOSED":
                    status.setText(R.string.common_issurance_end);
                    status.setTextColor(ResourceUtil.getColor(R.color.ipo_calendar_end));
                    break;
                case "LOCKED":
                    status.setText(R.string.common_locked);
                    status.setTextColor(ResourceUtil.getColor(R.color.ipo_calendar_end));
                    break;
                case "CANCELLED":
                    status.setText(R.string.common_canceled);
                    status.setTextColor(ResourceUtil.getColor(R.color.ipo_calendar_end));
                    break;
                case "ALLOCATED":
                    status.setText(R.string.common_listed);
                    status.setTextColor(ResourceUtil.getColor(R.color.ipo_calendar_already));
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                // The contract is built from the row's symbol, name, region enum name and the
                // stock security type, and parseOptionKey is run on it before it is handed to the
                // detail screen.
                IBContract ibContract = new IBContract(stock.getSymbol(), stock.getName(),
                        stock.getRegion().name(), SecType.STK.name());
                ibContract.parseOptionKey();
                Navigations.startStockDetail(v.getContext(), ibContract);
            } else if (v.getId() == R.id.issue) {
                // Nothing happens if no listener has been set.
                if (onIssueListener != null) {
                    onIssueListener.onIssue();
                }
            }

        }
    }

    /**
     * Builds the row name as the shortened title followed by the symbol in brackets. For example,
     * name "Acme Corp" and symbol "ACME" give "Acme Corp(ACME)", with "(ACME)" drawn in the
     * theme's secondary text colour.
     */
    private static CharSequence mergeIpoCalendarText(Context context, String stockTitle, String code) {
        // The title is cut with StringUtil.cutStringByLen to a limit of 20 before the code is
        // appended, so the bracketed symbol always stays in full.
        String title = StringUtil.cutStringByLen(stockTitle, 20);
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        int secondaryColor = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary);
        CharSequence stockCode = StringUtil.getColorIntTextSpannable(String.format("(%s)", code), secondaryColor);
        builder.append(stockCode);
        return builder;
    }

    public interface OnIssueListener {
        void onIssue();
    }
}
