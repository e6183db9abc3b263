/*
 * Screen that lists global index data. onCreate sets the title and layout, attaches the adapter
 * with a themed divider, and shows a closable banner tip. loadDataOnCreate fetches the data
 * through UniversalQuoteModel and appends it to the adapter only when the request succeeds. The
 * right icon opens an explanation page.
 */
package com.quaroza.quote.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration

import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible

import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.R
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.recyclerview.RecyclerListView

class USStockGlobalIndexActivity: BaseStockActivity() {

    /**
     * Assigned in onCreate. The `!!` in loadDataOnCreate depends on onCreate having set it first.
     */
    private var globalIndexAdapter: USStockGlobalIndexAdapter? = null

    private val layoutTips by lazyFind<View>(R.id.layout_banner_tips)

    private val textTips by lazyFind<TextView>(R.id.text_tips)

    private val imageTipsClose by lazyFind<View>(R.id.tips_close2)

    private val listView by lazyFind<RecyclerListView>(R.id.list_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.common_economic_data)
        setBackEnabled(true)
        // The lazyFind views below can only resolve after the content view is set.
        setContentView(R.layout.activity_usstock_global_index)
        setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.iconTradeExplain))
        globalIndexAdapter = USStockGlobalIndexAdapter()
        listView.setAdapter(globalIndexAdapter)
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ResourceUtil.getDrawableFromTheme(this, R.attr.dividerBlockDrawable))
        listView.addItemDecoration(dividerItemDecoration)
        // Closing the tip only hides the banner. It is shown again each time onCreate runs.
        imageTipsClose.setOnClickListener { layoutTips.gone() }
        textTips.text = ResourceUtil.getString(R.string.common_the_data_on_this_page)
        textTips.isSelected = true
        layoutTips.visible()
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        UniversalQuoteModel.loadMarketUSStockGlobalIndex()
            .scheduleUIResumed(this)
            .whenComplete { t, u ->
                if (u == null) {
                    // addAll appends, so loading again would add the same rows a second time.
                    globalIndexAdapter!!.addAll(t.data)
                }
            }
    }

    /**
     * Handles the theme's explain icon set in onCreate.
     */
    override fun onClickIconRight() {
        Navigations.startUSGlobalIndexExplainPage(this)
    }

}
