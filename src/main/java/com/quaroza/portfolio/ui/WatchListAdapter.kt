/*
 * Turns a list of StockMarket entries into watchlist rows and handles what the user does on each
 * row. A tap opens a fund or stock detail page. A long press records the row's item and position,
 * then shows a PortfolioEditWindow. That window's buttons come back through onClick to delete, pin
 * to the top or bottom, add to a group, bulk edit or set an alias, each acting on PortfolioModel.
 * Row models come from WatchListViewModel's cache, or are built with theme colours when none is
 * cached. Ordering uses the comparator currently set in PortfolioModel, and the view model built
 * in init shares this adapter's data list.
 */
package com.quaroza.portfolio.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.portfolio.R
import com.quaroza.portfolio.WatchlistModel
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.AlertModel
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class WatchListAdapter(
    private val fragment: Fragment,
    private val recyclerView: RecyclerView?,
) : RecyclerArrayAdapter<StockMarket, WatchListHolder2>(), View.OnClickListener {

    /**
     * Resolved through the fragment on every read; requireContext throws if the fragment is not
     * attached, so this must only be used while it is.
     */
    val context: Context
        get() {
            return fragment.requireContext()
        }

    /**
     * The item and adapter position of the last tapped or long-pressed row; the edit window
     * actions read them later, so they describe the row pressed before the window opened.
     */
    private var currentClickedItem: StockMarket? = null
    private var currentClickedItemPosition = 0
    /**
     * Created on the first long press and then reused; this adapter is its click listener.
     */
    private var editPopupWindow: PortfolioEditWindow? = null
    var listViewModel: WatchListViewModel
    /**
     * While true, getNeedThumbItemsFromFirstVisible returns null instead of a row range.
     */
    var isScrolling = false

    var switchColumnListener: SwitchColumnListener? = null

    var switchGroupListener: SwitchGroupListener? = null

    /**
     * Rebinds every row through notifyDataSetChanged.
     */
    fun resetCheckedTitles() {
        notifyDataSetChanged()
    }

    fun isEmpty() = super.size() <= 0

    /**
     * Sort state 0 means unsorted; showPortfolioEditWindow applies the same test (state != 0) when
     * it tells the window whether a sort is active.
     */
    fun isUnSortedState() = PortfolioModel.currentSortState() == 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatchListHolder2 {
        return getItemViewHolder(parent)
    }

    /**
     * Every row uses one layout and view type; the holder receives the click, long-click and
     * last-column handlers as function references.
     */
    private fun getItemViewHolder(parent: ViewGroup): WatchListHolder2 {
        val view = ViewUtil.newInstance(parent, R.layout.list_item_stock_c32)
        return WatchListHolder2(view, ::onItemClick, ::onItemLongClick, ::switchColumnByPressLastColumn)
    }

    override fun onBindViewHolder(holder: WatchListHolder2, position: Int) {
        val item = getItem(position)
        holder.bindData(item)
        // The symbol and position are stored as tags on the row view so they can be read back from
        // the view; the symbol tag is null when getItem returns null.
        holder.itemView.setTag(R.id.tag_symbol, item?.stockMarket?.symbol)
        holder.itemView.setTag(R.id.tag_position, position)
    }

    /**
     * Returns null for an empty list or a position past the end of data. A cached PortfolioItem
     * keyed by stockMarket.key is preferred; otherwise a new one is built with the theme's primary
     * and tertiary text colours, and this method does not put it into the cache.
     */
    fun getItem(itemPosition: Int): PortfolioItem? {
        if (size() == 0) {
            return null
        }
        var model: PortfolioItem? = null
        if (itemPosition < data.size) {
            val stockMarket = this[itemPosition]
            val portfolioItemCache = WatchListViewModel.getPortfolioItemCache(stockMarket.key)
            model = portfolioItemCache
            if (model == null) {
                model = PortfolioItem(
                    stockMarket,
                    ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary),
                    ResourceUtil.getColorFromTheme(
                        context,
                        android.R.attr.textColorTertiary
                    )
                )
            }
        }
        return model
    }

    /**
     * Sorts data in place with whatever comparator PortfolioModel holds, so updateComparator must
     * run first, as in switchColumnByPressLastColumn.
     */
    private fun sortData() {
        val comparators = PortfolioModel.getSortComparator().createComparator()
        sort(comparators)
    }

    init {
        // recyclerView!! throws when the constructor got null. The pool keeps up to 20 recycled
        // rows of view type 0, and the animator is removed so frequent rebinds do not animate.
        recyclerView!!.recycledViewPool.setMaxRecycledViews(0, 20)
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = null
        // The view model gets the same data list, this adapter and the RecyclerView, so its
        // updates act on what this adapter shows.
        listViewModel = WatchListViewModel(this.fragment, data, this, this.recyclerView)
    }

    /**
     * Reapplies the stored sort index and state to the comparator before asking the view model to
     * refresh every row.
     */
    fun onVisible() {
        val index = PortfolioModel.currentSortIndex()
        val state = PortfolioModel.currentSortState()
        PortfolioModel.updateComparator(index, state)
        refreshAll()
    }

    private fun hidePortfolioEditWindow() {
        val window = editPopupWindow ?: return
        if (window.isShowing) {
            window.dismiss()
        }
    }

    fun switchColumnByPressLastColumn() {
        // Cycles through lastColumnTitles and wraps: with 4 titles, position 3 goes to 0 and
        // position 1 goes to 2.
        WatchlistModel.selectedPosition = if (WatchlistModel.selectedPosition == WatchlistModel.lastColumnTitles.size - 1) {
            0
        } else WatchlistModel.selectedPosition+1
        // In item mode 2 the sort index always follows the new column's title; in other modes an
        // active sort index of 3 is kept, and any other index follows the column. The sort state
        // is kept unchanged either way.
        val comparatorIndex = if (QuotePrefs.getWatchlistItemMode() == 2){
             WatchlistModel.lastColumnTitle.sortIndex
        } else{
            if (PortfolioModel.currentSortIndex() == 3) 3 else WatchlistModel.lastColumnTitle.sortIndex
        }
        PortfolioModel.updateComparator(comparatorIndex, PortfolioModel.currentSortState())
        sortData()
        switchColumnListener?.onColumnSwitch()
    }


    /**
     * The listener is notified before the model switches and gets a null custom group;
     * switchCustomGroup switches first and then passes the group itself.
     */
    fun switchGroup(group: PortfolioGroupType) {
        switchGroupListener?.onSwitch(group,null)
        PortfolioModel.switchGroup(PortfolioGroup(group.groupId,group.name))
    }


    fun switchCustomGroup(portfolioGroup: PortfolioGroup) {
        PortfolioModel.switchGroup(portfolioGroup)
        if (switchGroupListener != null) {
            val portfolioGroupType = portfolioGroup.groupType
            switchGroupListener!!.onSwitch(portfolioGroupType,portfolioGroup)
        }
    }

    fun subPortfolioTopic() {
        listViewModel.subTopic()
    }

    fun unsubPortfolioTopic() {
        listViewModel.unsubSelfTopic()
    }

    // Items from a few rows above the first visible one to a few rows past the next 30
    fun getNeedThumbItemsFromFirstVisible(): ArrayList<StockMarket>? {
        if (isScrolling) {
            return null
        }
        // Example: first visible row 10 gives lastVisibleItem 40, start 7 and end min(size, 43),
        // so 20 items yield rows 7 to 19. No visible row (-1) gives start 0, while a first visible
        // row of 25 with 20 items gives start 22 > end 20 and returns null.
        val min = 3
        val firstVisibleItem = findFirstVisibleItem(recyclerView!!)
        val lastVisibleItem = 30 + firstVisibleItem
        val dataList = data
        if (CollectionUtil.isEmpty(dataList) || lastVisibleItem < firstVisibleItem) return null
        val start = Math.max(0, firstVisibleItem - min)
        val end = Math.min(dataList.size, lastVisibleItem + min)
        return if (start <= end) {
            // The rows are copied into a new list rather than returning the subList view of data.
            val list = ArrayList<StockMarket>()
            list.addAll(dataList.subList(start, end))
            list
        } else null
    }

    /**
     * Returns 0 when there is no layout manager.
     */
    private fun findFirstVisibleItem(list: RecyclerView): Int {
        return (list.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() ?: 0
    }

    private fun showPortfolioEditWindow(parent: View?, view: View) {
        if (editPopupWindow == null) {
            editPopupWindow = PortfolioEditWindow(context).also { it.setOnClickListener(this) }
        }
        // The window is anchored at the top centre over the list, and gets the pressed item and
        // whether a sort is active.
        editPopupWindow!!.show(
            parent, view, Gravity.TOP or Gravity.CENTER_HORIZONTAL, currentClickedItem,
            PortfolioModel.getSortComparator().getSortState() != 0
        )
    }

    override fun onClick(v: View?) {
        // Ids this adapter does not recognise are ignored; add-to-group starts with no preselected
        // group.
        when (v!!.id) {
            R.id.text_edit_portfolio_delete -> onClickDelete()
            R.id.text_edit_portfolio_top -> onClickTop()
            R.id.text_edit_portfolio_bottom -> onClickBottom()
            R.id.text_edit_portfolio_add_to_group -> onClickAddToGroup(null)
            R.id.text_edit_portfolio_bulk -> onClickBulkEdit()
            R.id.text_edit_portfolio_alias -> onClickAlias()
            else -> {}
        }
    }

    /**
     * The window is closed before the null check, so it is hidden even when no item was recorded.
     */
    private fun onClickAlias() {
        hidePortfolioEditWindow()
        val stockMarket = currentClickedItem ?: return
        IQuoteNavigations.startStockAliasEditPage(context, stockMarket)
        TrackUtils.onAppBehavior("\u81ea\u9009Tab", "\u957f\u6309\u5907\u6ce8")
    }

    private fun onClickDelete() {
        hidePortfolioEditWindow()
        val stockMarket = currentClickedItem ?: return
        if (PortfolioModel.getCurrentGroupType() == PortfolioGroupType.CUSTOM) {
            //如果是自定义组普通删除
            val currentGroup = PortfolioModel.currentGroupInfo
            // Nothing is deleted when no current group info is known.
            if (currentGroup != null) {
                PortfolioModel.deletePortfolio(stockMarket.key, currentGroup.id)
            }
        } else {
            //删除相关告警
            AlertModel.deleteAlertsFromQuote(listOf(stockMarket))
            // Group id "0" is used for every non-custom group type, here and in onClickAddToGroup.
            PortfolioModel.deletePortfolio(stockMarket.key, "0")
        }
        TrackUtils.onAppBehavior("\u81ea\u9009Tab", "\u957f\u6309\u5220\u9664")
    }

    private fun onClickTop() {
        // Acts only if the recorded item is still at the recorded position, since data may have
        // been re-sorted or refreshed after the long press. The true argument pins to the top
        // within the selected kind of group.
        if (currentClickedItem != getItem(currentClickedItemPosition)?.stockMarket) return
        val currentClickedItemPosition = currentClickedItemPosition
        if (PortfolioModel.isSelectGroupAll) {
            PortfolioModel.setTopInAllGroup(currentClickedItemPosition, true)
        } else if (PortfolioModel.isSelectGroupCustom) {
            PortfolioModel.setTopInCustomGroup(currentClickedItemPosition, true)
        } else if (PortfolioModel.isSelectGroupSystem) {
            PortfolioModel.setTopInSystemGroup(currentClickedItemPosition, true)
        }
        hidePortfolioEditWindow()
        Toasts.show(R.string.common_top_success)
        TrackUtils.onAppBehavior("\u81ea\u9009Tab", "\u957f\u6309\u7f6e\u9876")
    }

    private fun onClickBottom() {
        // Same check and group dispatch as onClickTop, but false moves the item to the bottom.
        if (currentClickedItem != getItem(currentClickedItemPosition)?.stockMarket) return
        val currentClickedItemPosition = currentClickedItemPosition
        if (PortfolioModel.isSelectGroupAll) {
            PortfolioModel.setTopInAllGroup(currentClickedItemPosition, false)
        } else if (PortfolioModel.isSelectGroupCustom) {
            PortfolioModel.setTopInCustomGroup(currentClickedItemPosition, false)
        } else if (PortfolioModel.isSelectGroupSystem) {
            PortfolioModel.setTopInSystemGroup(currentClickedItemPosition, false)
        }
        hidePortfolioEditWindow()
        Toasts.show(R.string.common_bottom_success)
        TrackUtils.onAppBehavior("\u81ea\u9009Tab", "\u957f\u6309\u7f6e\u5e95")
    }

    private fun onClickAddToGroup(selectedGroup: PortfolioGroup?) {
        hidePortfolioEditWindow()
        val stockMarket = currentClickedItem
        if (stockMarket != null) {
            val stockMarkets = ArrayList<StockMarket>()
            stockMarkets.add(stockMarket)
            // The dialog gets the current custom group's id, or "0" for other group types.
            val groupId: String = if (PortfolioModel.getCurrentGroupType() === PortfolioGroupType.CUSTOM) {
                PortfolioModel.currentGroupInfo!!.id
            } else {
                "0"
            }
            val addToWatchlistDialog = AddToWatchlistDialog.newInstance {
                this.currentGroupId = groupId
                this.stockMarkets = stockMarkets
                this.selectedGroup = selectedGroup
                onConfirm {
                    Toasts.show(this@newInstance.context, R.string.common_added_to_watchlist_succeeded)
                }
                // Creating a group from the dialog reopens it through this method with the new
                // group preselected; currentClickedItem is read again, so the same item is
                // offered.
                onCreateGroup {
                    onClickAddToGroup(it)
                }
            }
            // The dialog is hosted on the current activity's fragment manager, which the cast
            // requires to be an AppCompatActivity.
            addToWatchlistDialog.show(
                (AndroidUtil.getCurrentActivity() as AppCompatActivity).supportFragmentManager,
                "addToGroup"
            )
        }
        TrackUtils.onAppBehavior("\u81ea\u9009Tab", "\u957f\u6309\u5206\u7ec4")
    }

    private fun onClickBulkEdit() {
        val stockMarket = currentClickedItem ?: return
        // In a custom group the edit page gets the group's id and name; otherwise it gets the
        // group type. The pressed item's key is passed in both cases.
        if (PortfolioModel.getCurrentGroupType() === PortfolioGroupType.CUSTOM) {
            val customGroup = PortfolioModel.currentGroupInfo
            if (customGroup != null) {
                Navigations.startEditPortfolioPage(
                    context,
                    customGroup.id,
                    customGroup.name,
                    stockMarket.key
                )
            }
        } else {
            Navigations.startEditPortfolioPage(
                context,
                PortfolioModel.getCurrentGroupType(),
                stockMarket.key
            )
        }
        hidePortfolioEditWindow()
        TrackUtils.onAppBehavior("\u81ea\u9009Tab", "\u957f\u6309\u7f16\u8f91")
    }

    fun onItemClick(position: Int, itemView: View) {
        // The tapped item and position are recorded as well, so later edit actions can compare
        // against them.
        val stockMarket = getItem(position)?.stockMarket ?: return
        currentClickedItem = stockMarket
        currentClickedItemPosition = position
        if (stockMarket.isFund) {
            IFundNavigations.startFundDetailPage(itemView.context, stockMarket.fundCode, stockMarket.fundCurrency)
        } else {
            // The whole data list is passed so the detail page can switch between watchlist
            // entries.
            IQuoteNavigations.startStockDetail(itemView.context, stockMarket, quickSwitch = data)
        }
        TrackUtils.onActionClick("Watchlist_page", "\u70b9\u51fb\u6807\u7684",hashMapOf(
            "SymbolMarket" to stockMarket.region.name,
            "SymbolType" to stockMarket.secType.toString(),
            "SymbolName" to stockMarket.symbol))
    }

    /**
     * Long press does nothing in the POSITION group; the recorded item may be null when getItem
     * finds no row.
     */
    fun onItemLongClick(position: Int, itemView: View) {
        if (PortfolioModel.getCurrentGroupType() === PortfolioGroupType.POSITION) return
        val stockMarket = getItem(position)?.stockMarket
        currentClickedItem = stockMarket
        currentClickedItemPosition = position
        showPortfolioEditWindow(recyclerView, itemView)
        TrackUtils.onAppBehavior("\u81ea\u9009Tab", "\u957f\u6309\u6807\u7684")
    }

    fun refreshAll() {
        listViewModel.refreshAll()
    }

    /**
     * Receives the group type together with the custom group, or null for a built-in group.
     */
    interface SwitchGroupListener{
        fun onSwitch(group: PortfolioGroupType,portfolioGroup: PortfolioGroup?)
    }

    /**
     * Called after a last-column tap has updated the comparator and re-sorted the data.
     */
    interface SwitchColumnListener{
        fun onColumnSwitch()
    }
}
