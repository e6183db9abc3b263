/*
 * Shows filter options just as FilterOptionsBar does, but inflates a two-line item layout for each
 * option. setFilterOptionName writes into a separate filter_option_select_name text, so the
 * option's own name set by setFilterOptions stays visible. selectFilterOption is private here, so
 * callers can mark a selection only through selectOnlyOneFilterOption, which first clears all
 * items. Selection is visual only, and tapping an item just runs its FilterOption's onClick.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.forEach
import androidx.core.view.get

import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R

class FilterOptionsBar2Line @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Looked up lazily in the shared bar layout that init inflates.
     */
    private val filterOptionsContainer by lazyFind<ViewGroup>(R.id.filter_options_container)

    init {
        inflate(context, R.layout.view_filter_options_bar, this)
    }

    fun setFilterOptions(filterOption: List<FilterOption>) {
        // Removes the previous items so each call rebuilds the list from scratch.
        filterOptionsContainer.removeAllViews()
        filterOption.forEach {
            val itemView = LayoutInflater.from(context).inflate(
                R.layout.view_filter_options_bar_item_2line,
                filterOptionsContainer,
                false
            )

            val optionNameView = itemView.findViewById<TextView>(R.id.filter_option_name)
            optionNameView.text = it.name
            // Runs the tapped option's own action; the bar does not change its selection state
            // here.
            itemView.setOnClickListener { _ ->
                it.onClick.invoke()
            }
            filterOptionsContainer.addView(itemView)
        }

        // Every rebuilt item starts with a down triangle and a hidden bottom line.
        cancelAllFilterOptionSelected()
    }

    /**
     * Clearing first guarantees that at most one item shows the up triangle and line afterwards.
     */
    fun selectOnlyOneFilterOption(idx: Int) {
        cancelAllFilterOptionSelected()
        selectFilterOption(idx)
    }

    private fun selectFilterOption(idx: Int) {
        // An index at or past the item count changes nothing, so after selectOnlyOneFilterOption
        // every item stays unselected.
        if (idx < filterOptionsContainer.childCount) {
            val optionView = filterOptionsContainer[idx]
            val optionNameView = optionView.findViewById<TextView>(R.id.filter_option_name)

            ViewUtil.setTextViewDrawable(
                optionNameView,
                ResourceUtil.getDrawableFromTheme(context, R.attr.triangleUpIcon),
                2
            )

            visible(optionView.findViewById(R.id.bottom_line))
        }
    }

    fun setFilterOptionName(idx: Int, name: CharSequence) {
        if (idx < filterOptionsContainer.childCount) {
            val optionView = filterOptionsContainer[idx]
            // Targets the second text line, unlike FilterOptionsBar, which overwrites the option
            // name itself.
            val optionNameView = optionView.findViewById<TextView>(R.id.filter_option_select_name)
            optionNameView.text = name
        }
    }

    fun cancelAllFilterOptionSelected() {
        // Applies to every current child, even when no item was marked as selected.
        filterOptionsContainer.forEach {
            it.findViewById<TextView>(R.id.filter_option_name)
                .let { option ->
                    ViewUtil.setTextViewDrawable(
                        option, ResourceUtil.getDrawableFromTheme(context, R.attr.triangleDownIcon),
                        2
                    )
                }

            gone(it.findViewById(R.id.bottom_line))
        }
    }
}
