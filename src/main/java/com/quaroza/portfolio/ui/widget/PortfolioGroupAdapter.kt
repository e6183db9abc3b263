/*
 * Builds the RecyclerView adapter for portfolio groups. Each row is inflated from one layout and
 * bound to the group's name, its count and an icon. The caller passes two lambdas: isSelected sets
 * the row's selected state on every bind, and onItemClick runs on a tap. After a tap the whole
 * adapter is notified, so every row binds again and asks isSelected once more. Custom groups take
 * their icon from a theme attribute, and every other type goes through the fixed mapping in
 * getGroupIcon.
 */
package com.quaroza.portfolio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.portfolio.R
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.notifyOnFinishInflate

class PortfolioGroupAdapter {
    companion object {

        @JvmStatic
        fun getAdapter(
            onItemClick: (adapter: DslAdapter<PortfolioGroup>, item: PortfolioGroup) -> Unit,
            isSelected: (PortfolioGroup) -> Boolean
        ): DslAdapter<PortfolioGroup> {
            // The click listener captures this same instance, so onItemClick gets back the adapter
            // it can change and refresh.
            val adapter = DslAdapter<PortfolioGroup>()
            adapter.apply {
                val layoutRes = R.layout.layout_portfolio_group
                // The lambda takes the parent ViewGroup and builds one row view together with the
                // binder that fills it.
                onInvoked { parent: ViewGroup ->
                    val v: View = if (layoutRes == View.NO_ID) {
                        // No layout resource: build a bare ViewGroup reflectively
                        parent.context.let { ViewGroup::class.java.getConstructor(Context::class.java, AttributeSet::class.java).newInstance(it, null) }
                    } else {
                        // With attachToRoot false, the parent supplies layout params but the
                        // RecyclerView keeps control of adding the view. The cast needs the
                        // layout's root to be a ViewGroup.
                        LayoutInflater.from(parent.context).inflate(layoutRes, parent, false) as ViewGroup
                    }

                    DslBindableInflater<PortfolioGroup, View, RecyclerView>(v, mutableListOf()).apply {
                        // The child views are found once per row and captured by onBind, so
                        // binding again reuses them without another lookup. A missing id fails on
                        // the assignment to a non-null type.
                        val group = v as ViewGroup
                        val name: TextView = group.findViewById(R.id.text_name)
                        val num: TextView = group.findViewById(R.id.text_num)
                        val icon: ImageView = group.findViewById(R.id.icon)
                        onBind { item: PortfolioGroup ->
                            val isItemSelected = isSelected(item)
                            // A null name becomes an empty string, so a recycled row never keeps
                            // the previous group's text.
                            name.setText(item.name ?: "");
                            // The count is passed to the format string as text; for example, a
                            // count of 12 is passed as "12".
                            num.setText(ResourceUtil.getString(R.string.common_s_4, "${item.count}"))
                            val groupType = item.groupType
                            // The CUSTOM icon is read from the current theme, so it follows a
                            // theme change; all other types use the static mapping.
                            val resourceIc = if (groupType == PortfolioGroupType.CUSTOM) {
                                ResourceUtil.getDrawableResId(group.context, R.attr.icWatchListCustom)
                            } else {
                                // A type with no mapping gives View.NO_ID, and that value is
                                // passed to setImageResource.
                                groupType.getGroupIcon()
                            }
                            icon.setImageResource(resourceIc)
                            // The selected state is set on every bind because recycled rows would
                            // otherwise keep the state of an earlier item.
                            group.isSelected = isItemSelected
                            // The listener is set again on each bind so that it captures the item
                            // currently shown in the row.
                            group.setOnClickListener {
                                onItemClick(adapter, item)
                                // A full refresh is used because a tap can change the selection in
                                // other rows as well as this one.
                                adapter.notifyDataSetChanged()
                            }
                        }
                        if (v.layoutParams == null) {
                            // This runs only when the inflated view has no params. It requires the
                            // parent to be a RecyclerView whose layoutManager is already set.
                            v.layoutParams = (parent as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
                        }
                        setLayoutParams()
                        if (layoutRes == View.NO_ID) {
                            notifyOnFinishInflate(v)
                        }
                    }
                }
            }
            return adapter
        }

        /**
         * Null and any type not listed fall to else and return View.NO_ID.
         */
        fun PortfolioGroupType?.getGroupIcon(): Int {
            return when (this) {
                PortfolioGroupType.CN -> R.drawable.portfolio_group_cn
                PortfolioGroupType.HK -> R.drawable.portfolio_group_hk
                PortfolioGroupType.SI -> R.drawable.portfolio_group_si
                PortfolioGroupType.UK -> R.drawable.portfolio_group_uk
                PortfolioGroupType.US -> R.drawable.portfolio_group_us
                PortfolioGroupType.AU -> R.drawable.portfolio_group_au
                PortfolioGroupType.ALL -> R.drawable.portfolio_group_all
                PortfolioGroupType.CC -> R.drawable.portfolio_group_digiccy
                PortfolioGroupType.FUT -> R.drawable.portfolio_group_future
                PortfolioGroupType.FUND -> R.drawable.portfolio_group_fund
                PortfolioGroupType.US_OPT -> R.drawable.portfolio_group_option
                PortfolioGroupType.HK_OPT -> R.drawable.portfolio_group_hk_option
                PortfolioGroupType.POSITION -> R.drawable.pportfolio_group_position
                PortfolioGroupType.BOND -> R.drawable.watchlist_group_bd
                PortfolioGroupType.FOREX -> R.drawable.watchlist_group_fx
                PortfolioGroupType.NZ -> R.drawable.watchlist_group_nz
                else -> View.NO_ID
            }
        }
    }
}
