/*
 * Shows an options ranking card with a row of ranking tabs, two column headers and a list of rows,
 * falling back to an empty view when there are no rows. setData stores the response, chooses the
 * selected tab id, rebuilds the tab row, fills the headers and the adapter, then switches between
 * the list and the empty view. Clicking a tab updates tabId and the selection, then loadData
 * fetches that ranking and passes the response back into setData. tabId is shared by the tabs, the
 * fetch and the header's "more" action. initView must run during construction, before setData,
 * because setData uses the adapter it creates.
 */
package com.quaroza.option.ui.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil

import com.quaroza.kernel.api.Api
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.option.ui.OptionRankingActivity
import com.quaroza.quote.data.OptionRankingData
import com.quaroza.quote.data.TopOptionsRanking
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stock.ui.widget.CommonCustomViewHeader
import com.quaroza.stock.ui.widget.CommonEmptyView

import java.io.Serializable

class TopOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These views are found lazily in the layout that init inflates, so they can only be used
     * after that inflation.
     */
    private val header by lazyFind<CommonCustomViewHeader>(R.id.header_view)
    private val firstLineTabs by lazyFind<LinearLayout>(R.id.first_line_top_options_tab)
    private val listHeader1 by lazyFind<TextView>(R.id.list_header1)
    private val listHeader2 by lazyFind<TextView>(R.id.list_header2)
    private val listView by lazyFind<RecyclerListView>(R.id.list_View)
    private val listLayoutEmptyData by lazyFind<CommonEmptyView>(R.id.list_layout_empty_data)
    private lateinit var adapter: TopOptionsAdapter


    private val tabList = arrayListOf<TopOptionsRanking>()

    private var topOptionData: OptionRankingData? = null

    /**
     * This is the selected ranking id, where null or non-positive means none is chosen. It
     * survives setData calls, so a tab picked by a click stays selected after the reload.
     */
    private var tabId: Int? = null

    private var tabOnClickListener: OnClickListener? = null

    init {
        inflate(context, R.layout.option_top_options_view_layout, this)
        initView()
    }

    fun setData(data: OptionRankingData?) {
        topOptionData = data
        // The rows are cleared first, so a null response or one without results leaves the list
        // empty.
        adapter.clear()
        if (topOptionData == null) {
            listView.gone()
            listLayoutEmptyData.visible()
            return
        }

        // For example, a tabId of 3 is kept, while a tabId of 0 or null with rankings [7, 9]
        // becomes 7. Empty rankings leave tabList holding the previous tabs.
        if (!CollectionUtil.isEmpty(topOptionData?.rankings)) {
            if (tabId != null) {
                if ((tabId?:0) <= 0) {
                    tabId = topOptionData!!.rankings[0].id
                }
            } else {
                tabId = topOptionData!!.rankings[0].id
            }
            tabList.clear()
            tabList.addAll(topOptionData!!.rankings)
        }

        initTab()
        //headers

        if (!CollectionUtil.isEmpty(topOptionData?.headers)) {
            // Only the first two headers are used. With fewer than two, the labels keep their
            // earlier text.
            if ((topOptionData?.headers?.size ?: 0) >= 2) {
                listHeader1.text = topOptionData!!.headers[0].n
                listHeader2.text = topOptionData!!.headers[1].n
            }
        }

        //Results
        if (!CollectionUtil.isEmpty(topOptionData?.results)) {
            adapter.setData(topOptionData!!)
        }

        // Emptiness is judged from the adapter rather than the response, so a response without
        // results shows the empty view.
        val isEmpty = adapter.size() == 0
        listLayoutEmptyData.visibleOrGone(isEmpty)
        listView.visibleOrGone(!isEmpty)

    }

    fun setTabOnClickListener(listener: OnClickListener) {
        tabOnClickListener = listener
    }

    private fun initView() {

        header.setShowMoreOnClickListener {
            val intent = Intent(context, OptionRankingActivity::class.java)
            // The cast selects the Serializable overload of putExtra, and a null tabId is passed
            // as a null extra.
            intent.putExtra("id", tabId as Serializable?)
            Navigations.startActivity(context, intent)
        }

        header.setHelpUrl("${Api.BASE_STOCK_WEB_URL}/help/detail/09760444")

        adapter = TopOptionsAdapter()
        listView.setAdapter(adapter)
        listView.isNestedScrollingEnabled = false


    }

    /**
     * This caches tab views by position so initTab can reuse them. It only grows, so it can hold
     * more views than tabList has entries.
     */
    private val tabViewList = arrayListOf<TextView>()

    private fun initTab() {
        // The tabs are detached first because re-adding a cached view that still has a parent
        // would throw.
        firstLineTabs.removeAllViews()

        tabList.forEachIndexed { index, item ->

            var tab: TextView
            if (index < tabViewList.size) {
                tab = tabViewList[index]
            } else {
                tab = inflate(context, R.layout.option_ranking_tab_item, null) as TextView
                tabViewList.add(tab)
            }
            tab.text = item.name
            tab.tag = item.id
            // Only the selected state is set here. The medium text weight is applied only by
            // updateTabStatus after a click.
            tab.isSelected = item.id == tabId
            tab.setOnClickListener {
                tabId = it.tag as Int?
                updateTabStatus((it.tag as Int?))
                loadData()
                TrackUtils.onActionClick("期权Tab", "期权排行-${it.tag}")

                tabOnClickListener?.onClick(it)
            }
            firstLineTabs.addView(tab)
            // The layout params exist only after addView, so this cast must follow it. Each tab
            // gets a 10dp right margin.
            val tabLayoutParams = tab.layoutParams as LinearLayout.LayoutParams
            tabLayoutParams!!.setMargins(0, 0, DensityUtil.dp2px(10f), 0)

        }


    }

    private fun updateTabStatus(id: Int?) {
        // A positive id selects the cached tab whose tag matches it. Otherwise the first cached
        // tab is selected.
        if (id != null && id > 0) {
            tabViewList.forEach { tab ->
                tab.isSelected = tab.tag == id
                TextViewUtil.setTextMedium(tab, tab.tag == id)
            }
        } else {
            tabViewList.forEachIndexed { index, textView ->
                textView.isSelected = index == 0
                TextViewUtil.setTextMedium(textView, index == 0)
            }
        }
    }

    private fun loadData() {
        // Unwrap font-scale / theme wrappers to reach the hosting activity
        val ctx = context
        // The result must be an AppCompatActivity for the cast passed to scheduleUIResumed below.
        val activity = when (ctx) {
            is FontScaleContext -> ctx.originalContext
            is TigerThemeContext -> ctx.originalContext
            else -> ctx
        }
        // The response, or null when there is none, goes straight to setData, which shows the
        // empty view for null.
        UniversalQuoteModel.getTopOptions(
            tabId,
            5,
            0,
            null,
            null,
        )
            .scheduleUIResumed(activity as AppCompatActivity)
            .whenComplete { resp, _ ->
                setData(resp?.data)
            }
    }
}
