/*
 * Shows a settings screen where the user picks and orders portfolio columns in two drag-sort
 * lists: checked titles in the added list and unchecked ones in the free list. Both adapters are
 * filled from the shared portfolioTitles list, which never holds the "price" column. Every drag,
 * checkbox change or reset edits that list and then saves it through saveTitlePref. Saving puts
 * "price" back at the front of the stored list and sends PORTFOLIO_EDIT_TITLE.
 */
package com.quaroza.portfolio.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import base.stock.consts.Event
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.lazyFind
import com.mobeta.android.dslv.DragSortListView
import com.quaroza.kernel.utils.ActionPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.portfolio.PortfolioPrefs
import com.quaroza.portfolio.R
import com.quaroza.portfolio.ui.PortfolioTitle
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.ui.BaseLoaderFragment

class PortfolioModifyColumnFragment : BaseLoaderFragment() {
    private lateinit var rootView: View
    private val listAdded: DragSortListView by lazyFind {
        rootView.findViewById<DragSortListView>(R.id.list_added)
    }
    private val listFree: DragSortListView by lazyFind {
        rootView.findViewById<DragSortListView>(R.id.list_free)
    }
    /**
     * Loaded when the fragment is constructed. Each adapter shows a filtered view of this list, so
     * it decides the saved order.
     */
    private var portfolioTitles: MutableList<PortfolioTitle> = getSavedTitlesWithoutPrice()
    private val adapterAdded: PortfolioModifyColumnAdapter by lazyFind {
        PortfolioModifyColumnAdapter(context, ArrayList())
    }
    private val adapterFree: PortfolioModifyColumnAdapter by lazyFind {
        PortfolioModifyColumnAdapter(context, ArrayList(), false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated only once. When the view is created again, the same root is
        // returned and the adapters are not bound again.
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_portfolio_modify_column, container, false)
            initViews()
        }
        return rootView
    }

    private fun initViews() {
        listAdded.adapter = adapterAdded
        listFree.adapter = adapterFree
        adapterAdded.addAllAfterClear(portfolioTitles.filter { it.isChecked }.toList())
        adapterFree.addAllAfterClear(portfolioTitles.filter { !it.isChecked }.toList())

        // 拖拽事件
        listAdded.setDropListener { from, to ->
            if (from != to) {
                val item = adapterAdded.getItem(from)
                // The target is looked up in the full list before anything moves, so unchecked
                // titles keep their slots. Example: titles [A,B,X,C] with X unchecked, and A
                // dragged from 0 to 2. C is at index 3, so removing A and inserting at 3 gives
                // [B,X,C,A].
                val notShowToPosition = portfolioTitles.indexOf(adapterAdded.getItem(to))
                adapterAdded.remove(item)
                adapterAdded.insert(item, to)
                portfolioTitles.remove(item)
                if (notShowToPosition != -1) portfolioTitles.add(notShowToPosition, item)
                saveTitlePref(portfolioTitles)
            }
            TrackUtils.onActionSlide(
                    ActionPropes(
                            "自选设置-添加数据项二级页",
                            "调整字段顺序",
                            mapOf(
                                    "requirement_id" to 186,
                                    "track_sign" to "aquote.b7993.c16010.d16011.behavior.action"
                            )
                    )
            )
        }
        // Both listeners save and then reload. reloadData splits the titles again by isChecked, so
        // a toggled title moves to the other list.
        adapterAdded.onCheckChangeListener = CompoundButton.OnCheckedChangeListener { _, _ ->
            saveTitlePref(portfolioTitles)
            reloadData()
        }
        adapterFree.onCheckChangeListener = CompoundButton.OnCheckedChangeListener { _, _ ->
            saveTitlePref(portfolioTitles)
            reloadData()
        }
    }

    fun reset() {
        // The defaults are saved first and then read back. This way "price" is filtered out the
        // same way as on first load.
        portfolioTitles = PortfolioTitle.getDefaultTitles()
        saveTitlePref(portfolioTitles)
        portfolioTitles = getSavedTitlesWithoutPrice()
        reloadData()
        PortfolioModel.resetSort()
    }

    private fun reloadData() {
        adapterAdded.addAllAfterClear(portfolioTitles.filter { it.isChecked }.toList())
        adapterFree.addAllAfterClear(portfolioTitles.filter { !it.isChecked }.toList())
    }

    companion object {
        @JvmStatic
        fun getSavedTitlesWithoutPrice(): MutableList<PortfolioTitle> {
            val all = PortfolioPrefs.getAllPortfolioTitles()
            return all.filter { it.titleText != "price" }.toMutableList()
        }

        @JvmStatic
        fun saveTitlePref(list: List<PortfolioTitle>) {
            // An empty list is neither saved nor broadcast.
            if (!CollectionUtil.isEmpty(list)) {
                val titlesWithPrice = list.toMutableList().apply {
                    val priceColumn = filter { it.titleText == "price" }.toList()
                    // "price" is added at index 0 only when it is absent, so the stored list holds
                    // it at most once.
                    if (CollectionUtil.isEmpty(priceColumn)) add(0, PortfolioTitle("price", 3))
                }
                PortfolioPrefs.setAllPortfolioTitles(titlesWithPrice)
                // The broadcast is sent only after the prefs are written.
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PORTFOLIO_EDIT_TITLE))
            }
        }
    }
}
