/*
 * Shows CompanyAction items as list rows in one of two layouts, fixed when the adapter is built: a
 * tab layout with title, alarm text and an add-to-calendar button, or a detail layout with title,
 * date and content. getView inflates one row layout that holds both sub-layouts and keeps their
 * views in a ViewHolder stored as the row's tag, so recycled rows skip the view lookups. The
 * calendar button appears only when needShowAlarmButton passes. A granted calendar add hides the
 * button and saves the action id in preferences, and each result is broadcast as a
 * stock-alarm-added event.
 */
package com.quaroza.action.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.quote.fundamental.BannerType;
import com.quaroza.kernel.data.quote.fundamental.CompanyAction;
import com.quaroza.stock.BaseUIPrefs;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stockdetail.R;
import com.quaroza.stockdetail.utils.AddAlarmUtils;

public class CompanyActionAdapter2 extends MyArrayAdapter<CompanyAction> {
    private Activity activity;
    /**
     * Set once in the constructor, so every row in this adapter uses the same sub-layout.
     */
    private boolean isTabItem;
    private LayoutInflater inflater;

    public CompanyActionAdapter2(Activity activity, boolean isTabItem) {
        super(activity, 0);
        this.activity = activity;
        this.isTabItem = isTabItem;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CompanyAction action = getItem(position);
        // Only new rows get a holder attached here; a recycled row already carries the holder it
        // was given when it was first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_us_stock_finance_report, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.bindData(action);
        return convertView;
    }

    class ViewHolder {
        View layoutTabItem;
        TextView actionType;
        TextView actionContent;
        Button calendar;
        View layoutDetailItem;
        TextView type;
        TextView date;
        TextView content;

        public ViewHolder(View view) {
            layoutTabItem = view.findViewById(R.id.layout_company_action_tab_item);
            actionType = view.findViewById(R.id.text_action_type);
            actionContent = view.findViewById(R.id.text_action_content);
            calendar = view.findViewById(R.id.button_add_calendar);

            layoutDetailItem = view.findViewById(R.id.layout_company_action_detail_item);
            type = view.findViewById(R.id.text_type);
            date = view.findViewById(R.id.text_date);
            content = view.findViewById(R.id.text_content);
        }

        public void bindData(CompanyAction action) {
            // Exactly one of the two containers is visible, and the adapter-wide flag picks which
            // one.
            ViewUtil.setVisibleOrGone(layoutTabItem, isTabItem);
            ViewUtil.setVisibleOrGone(layoutDetailItem, !isTabItem);

            if (isTabItem) {
                // A null item in tab mode skips all text and button updates.
                if (action != null) {
                    actionType.setText(action.getTitle());
                    actionContent.setText(action.getAlarmContent());
                    if (needShowAlarmButton(action)) {
                        // Visibility is set in both branches because a recycled row may still show
                        // the button state of a different action.
                        calendar.setVisibility(View.VISIBLE);
                        // The calendar event title is the contract's getNameCN() value followed
                        // directly by the action title, with no separator.
                        calendar.setOnClickListener(v -> AddAlarmUtils.addAlarmAtCalender(activity,
                                action.getContract().getNameCN() + action.getTitle(),
                                action.getAlarmContent(),
                                action.getAlarmTime(),
                                grant -> {
                                    // Hiding the button and saving the id together keep it hidden
                                    // now and also on later binds, because needShowAlarmButton
                                    // then finds the id already alarmed.
                                    if (grant) {
                                        calendar.setVisibility(View.GONE);
                                        BaseUIPrefs.putCompanyActionAlarmed(action.getId());
                                    }
                                    // Sent whether or not permission was granted, with the grant
                                    // flag as the payload.
                                    Intent intent = IntentUtil.makeIntent(Event.STOCK_ALARM_ADDED, grant);
                                    BroadcastUtil.sendBroadcast(intent);
                                }));
                    } else {
                        calendar.setVisibility(View.GONE);
                    }
                }
            } else {
                type.setText(action.getTitle());
                date.setText(action.getDate());
                // Every '-' in the content becomes '/', so "1-2" is shown as "1/2".
                content.setText(action.getActionContent().replace("-","/"));
            }
        }

        /**
         * All five checks must hold: the type is neither US_IPO nor SYMBOL_CHANGE, the action is
         * not out of date, it has an id, and that id is not yet saved as alarmed. The null-id test
         * runs before the preference lookup, so the lookup never receives a null id.
         */
        private boolean needShowAlarmButton(CompanyAction action) {
            return action.getType() != BannerType.US_IPO
                    && !action.isOutOfDate()
                    && action.getId() != null
                    && !BaseUIPrefs.isCompanyActionAlarmed(action.getId())
                    && action.getType() != BannerType.SYMBOL_CHANGE;
        }
    }
}
