/*
 * Binds a titled crypto list: header labels above a vertical RecyclerView whose rows come from
 * SimpleCryptoAdapter. Which header columns are shown depends on how many headers the response
 * carries. The class is open and exposes title, recyclerView and adapter as protected, so
 * subclasses can reuse or restyle them.
 */
package com.quaroza.quote.ui.market

import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.data.CollectionUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone

import com.quaroza.kernel.data.quote.CryptoDataResponse
import com.quaroza.market.R
import com.quaroza.quote.ui.market.adapter.SimpleCryptoAdapter
import com.quaroza.quote.ui.utils.CryptoUiUtil

import kotlin.LazyThreadSafetyMode

open class CommonListViewHolder(
        private val view: View
) {
    protected val title: TextView = view.findViewById(R.id.text_title)
    protected val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)

    private val column3: View = view.findViewById(R.id.layout_item_market_subtitle_3)
    private val column4: View = view.findViewById(R.id.layout_item_market_subtitle_4)
    private val subtitle1: TextView = view.findViewById(R.id.text_item_market_subtitle_1)
    private val subtitle2: TextView = view.findViewById(R.id.text_item_market_subtitle_2)
    private val subtitle3: TextView = view.findViewById(R.id.text_item_market_subtitle_3)
    private val subtitle4: TextView = view.findViewById(R.id.text_item_market_subtitle_4)

    /**
     * An unsynchronized lazy, suited only to single-thread use. Init reads it, so it is created at
     * construction anyway.
     */
    protected val adapter: SimpleCryptoAdapter by lazy(LazyThreadSafetyMode.NONE) { SimpleCryptoAdapter() }

    init {
        recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        CryptoUiUtil.addItemDecoration(view.context, recyclerView)
        recyclerView.adapter = adapter
    }

    fun bindData(data: CryptoDataResponse?) {
        // A null response hides the whole card and leaves earlier labels and rows untouched.
        view.visibleOrGone(data != null)
        if (data != null) {
            title.text = data.name
            subtitle1.text = data.leftHeader
            subtitle2.text = data.secondHeader
            subtitle3.text = data.thirdHeader
            // With four or more headers both extra columns show, and with exactly three the fourth
            // is hidden. With fewer than three, column visibility stays as the layout or a
            // previous bind left it.
            if (CollectionUtil.moreOrEqualThan(data.headers, 4)) {
                column3.visible()
                column4.visible()

                subtitle1.text = data.leftHeader
                subtitle2.text = data.secondHeader
                subtitle3.text = data.thirdHeader
                subtitle4.text = data.fourthHeader

            } else if (CollectionUtil.moreOrEqualThan(data.headers, 3)) {

                column3.visible()
                column4.gone()

                subtitle1.text = data.leftHeader
                subtitle2.text = data.secondHeader
                subtitle3.text = data.thirdHeader

                // the third column becomes the last one, so align it to the end
                subtitle3.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            }
            // Rows are replaced on every non-null bind, so headers and rows always come from the
            // same response.
            adapter.setData(data.data)
        }
    }
}
