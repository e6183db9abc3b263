/*
 * Binds the home screen's mixed list of data items to card views by registering one view class per
 * data class, with the open-account and deposit cards present only when a feature flag is on. Item
 * ids come from the view type, so a card keeps its id when its position moves. Item refreshes
 * asked for while the list is being touched are skipped and remembered. The caller reports touch
 * changes through setTouchState, whose true result means a refresh was skipped and should now be
 * made. Each bound HomeViewItemData is also reported to a trace service.
 */
package base.stock.trade.ui

import android.view.View
import androidx.lifecycle.Observer
import base.stock.trade.data.AccountData
import base.stock.trade.data.DepositAccountData
import base.stock.trade.data.HomeShortcutsData
import base.stock.trade.data.OpenAccountData
import base.stock.trade.data.OptionViewData
import base.stock.trade.data.StockOpportunity
import base.stock.trade.data.StockViewData
import base.stock.trade.data.TradeAssetsData
import base.stock.trade.data.TradePortfolioData
import base.stock.trade.data.WatchListData
import base.stock.trade.ui.widget.AccountView
import base.stock.trade.ui.widget.DepositAccountView
import base.stock.trade.ui.widget.HomeBottomView
import base.stock.trade.ui.widget.HomeStocksView
import base.stock.trade.ui.widget.OpenAccountView
import base.stock.trade.ui.widget.OptionRankView
import base.stock.trade.ui.widget.HomeBottomViewData
import base.stock.trade.ui.widget.HomeOpportunityView
import base.stock.trade.ui.widget.HomeShortcutsView
import base.stock.trade.ui.widget.HomeTradeAssetsView
import base.stock.trade.ui.widget.HomeTradePortfolioView
import base.stock.trade.ui.widget.WatchListView
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.user.HomeViewItemData
import com.quaroza.stock.utils.DslMultiTypeAdapter
import com.quaroza.stock.utils.DslViewHolder
import com.quaroza.stock.utils.ItemVisibleController

class HomeFragmentListAdapter : DslMultiTypeAdapter {

    /**
     * Set only by setTouchState; while it is true, checkTouchState refuses item refreshes.
     */
    private var isTouching: Boolean = false
    /**
     * Records that at least one refresh was refused during a touch, so setTouchState can report it
     * once the touch ends.
     */
    private var delayNotify: Boolean = false

    @JvmOverloads
    constructor(list: List<Any>? = null) : super(list) {
        // Works with getItemId below, which returns the view type as the id.
        setHasStableIds(true)
        // The open-account and deposit cards are registered only when the SDK config enables
        // account opening.
        if (SDKFeatureConfig.config.enableOpenAccount) {
            register<OpenAccountData, OpenAccountView>(type())
            register<DepositAccountData, DepositAccountView>(type())
        }
        register<HomeShortcutsData, HomeShortcutsView>(type())
        register<WatchListData, WatchListView>(type())
        register<StockViewData, HomeStocksView>(type())
        register<HomeBottomViewData?, HomeBottomView>(type())
        register<TradePortfolioData, HomeTradePortfolioView>(type())
        register<TradeAssetsData, HomeTradeAssetsView>(type())
        register<OptionViewData, OptionRankView>(type())
        register<StockOpportunity, HomeOpportunityView>(type())
        // Last: the adapter takes the first registered class an item is an instance of, so the
        // account subclasses above keep their own cards.
        register<AccountData, AccountView>(type())
    }

    /**
     * Registers the view type [VC] for items of type [BindType].
     * The argument is never read; it only carries the view type.
     */
    private inline fun <reified BindType, reified VC> register(ignore: VC) where VC : View, VC : Observer<BindType> {
        // Reified parameters let registerType see both classes at runtime, and the where clause
        // requires the view to observe its bound data type.
        registerType<BindType, VC>()
    }

    /**
     * Placeholder value used only to let the compiler infer a type argument.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> type(): T {
        // The unchecked cast of null avoids needing a real view instance, since register never
        // reads its argument.
        return null as T
    }

    /**
     * For example, the watch-list card's id is the watch-list view type number, wherever that card
     * sits in the list.
     */
    override fun getItemId(position: Int): Long {
        return getItemViewType(position).toLong()
    }

    /**
     * Refreshes only items marked isAdded, at their stored index; during a touch the refresh is
     * skipped and delayNotify is set instead.
     */
    fun notifyItemChanged(item: HomeViewItemData) {
        if (item.isAdded && checkTouchState()) {
            notifyItemChanged(item.index)
        }
    }

    override fun onBindViewHolder(holder: DslViewHolder<Any>, position: Int) {
        // The base adapter binds the view first, and the trace then records the bound view.
        super.onBindViewHolder(holder, position)
        val item = get(position)

        if (item is HomeViewItemData) {
            // Runs on every bind of a HomeViewItemData, passing the view and the item's type as
            // text.
            KernelService.thirdPartService.recordHomeTrace(
                holder.itemView, item.type.toString()
            )
        }
    }

    /**
     * Returns whether a refresh may happen now; a false result also marks a refresh as pending.
     */
    private fun checkTouchState(): Boolean {
        if (isTouching) {
            delayNotify = true
            return false
        }
        return true
    }

    /**
     * Returns true only when a touch ends with a refresh pending, and clears the flag. For
     * example, touch down, two skipped refreshes, then touch up returns true once; any later call
     * returns false.
     */
    fun setTouchState(isTouching: Boolean): Boolean {
        this.isTouching = isTouching
        if (!isTouching && delayNotify) {
            delayNotify = false
            return true
        } else {
            return false
        }

    }
}
