/*
 * Shows a list of company actions, each row giving the action's title and alarm text and, when
 * allowed, a button that adds the action to the device calendar. The adapter inflates each row and
 * hands the item to ViewHolder, which passes binding on to ActionViewHolder. A successful calendar
 * add is stored in BaseUIPrefs under the action id, and that stored id hides the button when the
 * row is bound again.
 */
package com.quaroza.action.ui.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.quote.fundamental.BannerType
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.utils.AddAlarmUtils

class CompanyActionAdapter : RecyclerArrayAdapter<CompanyAction, CompanyActionAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_company_action_all))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(get(position))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * ActionViewHolder needs only the row view; it looks up its three child views once, when
         * this holder is created.
         */
        val actionViewHolder = ActionViewHolder(itemView)

        fun bindData(action: CompanyAction?) {
            actionViewHolder.bindData(action)
        }
    }

    class ActionViewHolder(val itemView: View) {
        val actionType: TextView = itemView.findViewById(R.id.text_action_type)
        val actionContent: TextView = itemView.findViewById(R.id.text_action_content)
        val calendar: Button = itemView.findViewById(R.id.button_add_calendar)

        fun bindData(action: CompanyAction?) {
            // A null item returns before touching any view, so the row keeps whatever it showed
            // last.
            if (action == null) return
            actionType.text = action.title
            actionContent.text = action.alarmContent
            if (needShowAlarmButton(action)) {
                calendar.visibility = View.VISIBLE
                calendar.setOnClickListener {
                    // Unwrap theme/font-scale wrappers to reach the hosting activity
                    val context: Context = it.context
                    // Only one wrapper level is removed; the cast below gives null when the result
                    // is not an Activity, and that null is passed on to AddAlarmUtils.
                    val realContext: Context = when (context) {
                        is FontScaleContext -> context.originalContext
                        is TigerThemeContext -> context.originalContext
                        else -> context
                    }
                    val activity = realContext as? Activity
                    AddAlarmUtils.addAlarmAtCalender(activity, action.contract?.nameCN + action.title,
                            action.alarmContent, action.alarmTime) { result ->
                        if (result) {
                            calendar.visibility = View.GONE
                            BaseUIPrefs.putCompanyActionAlarmed(action.id)
                        }
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_ALARM_ADDED, result))
                    }
                }
            } else {
                // Visibility must be reset here because RecyclerView reuses holders that may have
                // shown the button for an earlier item.
                calendar.visibility = View.GONE
            }
        }

        /**
         * The button is hidden for US_IPO and SYMBOL_CHANGE actions, for expired actions, for
         * actions without an id and for ids already stored as alarmed; it shows only when none of
         * these hold.
         */
        private fun needShowAlarmButton(action: CompanyAction): Boolean {
            return !(action.type == BannerType.US_IPO || action.isOutOfDate ||
                    action.id == null || BaseUIPrefs.isCompanyActionAlarmed(action.id) || action.type == BannerType.SYMBOL_CHANGE)
        }
    }
}
