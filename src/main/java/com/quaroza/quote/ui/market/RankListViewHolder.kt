/*
 * Shows a row of ranking choices whose labels come from a bound list of ExploreMoreItem and
 * remembers which item is selected. bindData fills the choice view, resets the selection to the
 * first item, and installs a listener that updates the selection and forwards it to
 * onChoiceChangedListener. A click on the title opens the crypto ranking package list page for the
 * selected item's id.
 */
package com.quaroza.quote.ui.market

import android.view.View
import base.stock.data.Region
import com.quaroza.kernel.data.quote.ExploreMoreItem
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.market.R
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.ui.widget.SingleChoiceView2

class RankListViewHolder(view: View) : CommonListViewHolder(view) {

    /**
     * The setter is renamed on the JVM because the generated setter would otherwise have the same
     * signature as the explicit setOnChoiceChangedListener below.
     */
    @set:JvmName("assignOnChoiceChangedListener")
    var onChoiceChangedListener: ((item: ExploreMoreItem) -> Unit)? = null
    fun setOnChoiceChangedListener(value: ((item: ExploreMoreItem) -> Unit)?) {
        this.onChoiceChangedListener = value
    }

    init {
        title.setOnClickListener {
            // If nothing has been bound yet, currentItem is null and an empty id is passed.
            IMarketUiNavigations.startPackageListPage(view.context, PackageType.CRYPTO_RANKING, currentItem?.id ?: "", "", Region.CC)
        }
    }

    private val view = view

    private val singleChoiceView: SingleChoiceView2

    private var currentItem: ExploreMoreItem? = null

    init {
        singleChoiceView = view.findViewById(R.id.single_choice_rank)
    }

    fun bindData(items: List<ExploreMoreItem>?) {
        if (items == null) {
            return
        }
        // Labels keep the order of items, so the position reported by the view indexes straight
        // into items; a null name shows as an empty label.
        singleChoiceView.data = items.map { it.name ?: "" }
        // An empty list leaves currentItem at its previous value.
        if (items.isNotEmpty()) {
            currentItem = items[0]
        }
        // Each bind replaces the listener, so pos always refers to the most recently bound list.
        singleChoiceView.setOnChoiceChangedListener(object : SingleChoiceView2.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int) {
                currentItem = items[pos]
                this@RankListViewHolder.onChoiceChangedListener?.invoke(currentItem!!)
            }
        })
    }
}
