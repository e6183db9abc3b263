/*
 * Shows a section of instruments related to the current contract, grouped into options, futures,
 * indexes, ETFs, stocks, bonds and forex, each in its own full-height list under a subtitle.
 * onActivityCreated attaches one adapter per list, and onRefresh fetches the related groups for
 * contract.symbol, fills each adapter whose group is non-empty, then calls onUIRender. onUIRender
 * shows or hides the whole view and every subtitle according to which adapters hold rows. Every
 * adapter inflates the same row layout and binds it through a PortfolioHolder, whose two bindData
 * overloads handle StockMarket and FutureContractQuote rows and set where a tap navigates.
 */
package com.quaroza.stockdetail.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.stock.data.Region
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.invisible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.data.FutureContractQuote
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import java.util.Timer

/**
 * Relies on the base fragment for contract, view and context, and overrides its onRefresh and
 * onUIRender hooks.
 */
open class RelatedContractFragment : BaseStockDetailFragment() {

    override val rootLayoutId: Int get() = R.layout.fragment_related_contract

    /**
     * Unlike the other views this one is not private, so code outside the class can reach the
     * title.
     */
    val titleFragment by lazyFind<TextView>(R.id.tv_fragment_title)
    private val listRelatedFuture by lazyFind<FullHeightListView>(R.id.list_related_contract)
    private val listOption by lazyFind<FullHeightListView>(R.id.list_related_option)
    private val listRelatedSpot by lazyFind<FullHeightListView>(R.id.list_related_spot)
    private val listRelatedEtf by lazyFind<FullHeightListView>(R.id.list_related_etf)
    private val listRelatedStock by lazyFind<FullHeightListView>(R.id.list_related_stock)
    private val listRelatedForex by lazyFind<FullHeightListView>(R.id.list_related_forex)
    private val listRelatedBond by lazyFind<FullHeightListView>(R.id.list_related_bond)

    private val subtitleOption by lazyFind<TextView>(R.id.subtitle_option)
    private val subtitleSpot by lazyFind<TextView>(R.id.subtitle_spot)
    private val subtitleFuture by lazyFind<TextView>(R.id.subtitle_future)
    private val subtitleETF by lazyFind<TextView>(R.id.subtitle_etf)
    private val subtitleStock by lazyFind<TextView>(R.id.subtitle_stock)
    private val subtitleBond by lazyFind<TextView>(R.id.subtitle_bond)
    private val subtitleForex by lazyFind<TextView>(R.id.subtitle_forex)
    /**
     * onPause cancels and clears it, so no scheduled task keeps running while the screen is
     * paused.
     */
    var timer: Timer? = null

    // 期权
    val adapterOption = object : MyArrayAdapter<StockMarket>(context, 0) {
        // Binds with isIndexOption set, which pins the US region icon and opens the option tab on
        // tap. Price and change ratio are then made invisible on every bind; invisible rather than
        // gone keeps their space, so the name column lines up with the other lists. Each list has
        // its own adapter and recycled views, so this hiding never reaches rows in other lists.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val itemView = convertView ?: ViewUtil.newInstance(parent, R.layout.list_item_relative_contract)
            // A freshly inflated row has no tag, so a holder is built and stored in the tag below;
            // a recycled row reuses its holder and skips the view lookups.
            val holder = itemView.tag as PortfolioHolder? ?: PortfolioHolder(itemView)
            holder.bindData(getItem(position), true)
            holder.price.invisible()
            holder.changeRatio.invisible()
            itemView.tag = holder
            return itemView
        }
    }

    // 期货
    val adapterContract = object : MyArrayAdapter<FutureContractQuote>(context, 0) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val itemView = convertView ?: ViewUtil.newInstance(parent, R.layout.list_item_relative_contract)
            val holder = itemView.tag as PortfolioHolder? ?: PortfolioHolder(itemView)
            // Selects the FutureContractQuote overload, which takes its region, name order and tap
            // target from the future quote.
            holder.bindData(getItem(position))
            itemView.tag = holder
            return itemView
        }
    }

    // 指数
    val adapterSpot = object : MyArrayAdapter<StockMarket>(context, 0) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val itemView = convertView ?: ViewUtil.newInstance(parent, R.layout.list_item_relative_contract)
            val holder = itemView.tag as PortfolioHolder? ?: PortfolioHolder(itemView)
            holder.bindData(getItem(position))
            itemView.tag = holder
            return itemView
        }
    }

    // ETF
    val adapterETF = object : MyArrayAdapter<StockMarket>(context, 0) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val itemView = convertView ?: ViewUtil.newInstance(parent, R.layout.list_item_relative_contract)
            val holder = itemView.tag as PortfolioHolder? ?: PortfolioHolder(itemView)
            holder.bindData(getItem(position))
            itemView.tag = holder
            return itemView
        }
    }

    // 个股
    val adapterStock = object : MyArrayAdapter<StockMarket>(context, 0) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val itemView = convertView ?: ViewUtil.newInstance(parent, R.layout.list_item_relative_contract)
            val holder = itemView.tag as PortfolioHolder? ?: PortfolioHolder(itemView)
            holder.bindData(getItem(position))
            itemView.tag = holder
            return itemView
        }
    }

    // 债券
    val adapterBond = object : MyArrayAdapter<StockMarket>(context, 0) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val itemView = convertView ?: ViewUtil.newInstance(parent, R.layout.list_item_relative_contract)
            val holder = itemView.tag as PortfolioHolder? ?: PortfolioHolder(itemView)
            holder.bindData(getItem(position))
            itemView.tag = holder
            return itemView
        }
    }

    // 外汇
    val adapterForex = object : MyArrayAdapter<StockMarket>(context, 0) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val itemView = convertView ?: ViewUtil.newInstance(parent, R.layout.list_item_relative_contract)
            val holder = itemView.tag as PortfolioHolder? ?: PortfolioHolder(itemView)
            holder.bindData(getItem(position))
            itemView.tag = holder
            return itemView
        }
    }

    /**
     * Attaches each list to its own adapter once. Later refreshes only replace adapter contents,
     * so the lists never need rebinding.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        listRelatedFuture.adapter = adapterContract
        listRelatedSpot.adapter = adapterSpot
        listRelatedEtf.adapter = adapterETF
        listRelatedStock.adapter = adapterStock
        listOption.adapter = adapterOption
        listRelatedForex.adapter = adapterForex
        listRelatedBond.adapter = adapterBond
    }

    override fun onRefresh() {
        val contractId = contract.symbol

        // whenComplete runs on success and on failure. On failure t is null, so no adapter changes
        // and only onUIRender runs.
        UniversalQuoteModel.getRelateContract(contractId)
            .scheduleUIResumed(this)
            .whenComplete { t, throwable ->
                t?.let {
                    // A null or empty group is skipped rather than cleared, so that adapter keeps
                    // the rows from the previous refresh. For example, if ETFs earlier held two
                    // rows and now come back empty, the two rows stay visible. Each non-empty
                    // group is copied into a new ArrayList before it is handed over.
                    it.opt?.takeIf { it.isNotEmpty() }?.let { adapterOption.setDirectly(ArrayList(it)) }
                    it.fut?.takeIf { it.isNotEmpty() }?.let {
                        // Futures load only when the account has some future permission. Without
                        // it adapterContract stays empty, so the futures subtitle stays hidden.
                        if (AccountKernelModel.getInstance().isAnyFuturePermission) {
                            adapterContract.setDirectly(ArrayList(it))
                        }
                    }
                    it.etf?.takeIf { it.isNotEmpty() }?.let { adapterETF.setDirectly(ArrayList(it)) }
                    it.index?.takeIf { it.isNotEmpty() }?.let { adapterSpot.setDirectly(ArrayList(it)) }
                    it.stock?.takeIf { it.isNotEmpty() }?.let { adapterStock.setDirectly(ArrayList(it)) }
                    it.forex?.takeIf { it.isNotEmpty() }?.let { adapterForex.setDirectly(ArrayList(it)) }
                    it.bond?.takeIf { it.isNotEmpty() }?.let { adapterBond.setDirectly(ArrayList(it)) }
                }
                // Runs after every response, so visibility always reflects what the adapters now
                // hold.
                onUIRender()
            }
    }

    override fun onPause() {
        super.onPause()
        timer?.cancel()
        timer = null
    }

    override fun onUIRender() {
        // Only the futures, ETF, index and stock adapters decide whether the whole section shows.
        // A result that holds only options, bonds or forex leaves the section gone, even though
        // their subtitles are set below.
        view.visibleOrGone(!adapterContract.isEmpty ||
                !adapterETF.isEmpty ||
                !adapterSpot.isEmpty ||
                !adapterStock.isEmpty)
        // Each subtitle follows its own adapter, so a group with no rows shows no heading.
        subtitleSpot.visibleOrGone(!adapterSpot.isEmpty)
        subtitleETF.visibleOrGone(!adapterETF.isEmpty)
        subtitleFuture.visibleOrGone(!adapterContract.isEmpty)
        subtitleStock.visibleOrGone(!adapterStock.isEmpty)
        subtitleOption.visibleOrGone(!adapterOption.isEmpty)
        subtitleBond.visibleOrGone(!adapterBond.isEmpty)
        subtitleForex.visibleOrGone(!adapterForex.isEmpty)
    }

    /**
     * Inner so its click handlers can read the fragment's context and current contract.
     */
    inner class PortfolioHolder(val itemView: View) {
        var region: ImageView = itemView.findViewById(R.id.image_stock_region)
        var name: TextView = itemView.findViewById(R.id.text_stock_name)
        var code: TextView = itemView.findViewById(R.id.text_stock_code)
        var price: TextView = itemView.findViewById(R.id.text_latest_price)
        var changeRatio: TextView = itemView.findViewById(R.id.text_price_change_ratio)
        private var delay: ImageView = itemView.findViewById(R.id.image_delay)
        private var acution: ImageView = itemView.findViewById(R.id.image_auction)
        private var futureState: ImageView = itemView.findViewById(R.id.image_future)
        private val hasHolding: ImageView = itemView.findViewById(R.id.image_holding)

        /**
         * A null item returns at once, leaving whatever the recycled row last showed.
         */
        fun bindData(item: StockMarket?, isIndexOption: Boolean = false) {
            item ?: return
            val firstLineInfo = item.firstLineInfo
            val secondLineInfo = item.secondLineInfo

            name.text = firstLineInfo
            code.text = secondLineInfo

            // Hidden on every bind because rows are recycled and this marker is never shown here.
            itemView.findViewById<View>(R.id.image_main_future).gone()

            // The code line switches to the smaller size above 12 UTF-16 units. A 13-unit code is
            // shrunk, while a 12-unit code keeps the large size. The future overload uses 14
            // instead.
            if (StringUtil.getLengthUtf16(secondLineInfo) > 12) {
                ViewUtil.setTextSize(code, R.dimen.text_list_item_stock_code_small)
            } else {
                ViewUtil.setTextSize(code, R.dimen.text_list_item_stock_code_large)
            }
            hasHolding.visibleOrGone(KernelService.tradeService.haveHolding(item))

            price.text = item.portfolioPriceText
            changeRatio.text = item.changeRatioString
            changeRatio.setTextColor(item.changeColor)
            // The item's region is set first. Index-option rows then override it with US, so those
            // rows always show the US icon whatever their own region.
            UIUtils.setRegionIcon(this.region, item.region)
            if (isIndexOption) {
                UIUtils.setRegionIcon(this.region, Region.US)
            }

            // StockMarket rows always hide the delay, auction and future-state icons.
            ViewUtil.hideViews(delay, acution)
            ViewUtil.hideView(futureState)
            itemView.setOnClickListener {
                // The option tab and expiry are read when the row is tapped, not when it is bound,
                // so a tap uses whatever contract the fragment holds at that moment.
                if (isIndexOption) {
                    IQuoteNavigations.startStockDetail(context, item,
                        tabName = StockInfoTabBar.TabType.OPTION.name,
                        expiry = contract.expiry)
                } else {
                    IQuoteNavigations.startStockDetail(context, item)
                }
            }
        }


        /**
         * When the preference that switches name and code is enabled, the symbol goes on the first
         * line and the Chinese name on the second. Otherwise the order is reversed.
         */
        fun bindData(item: FutureContractQuote?) {
            item ?: return
            val firstLineInfo = if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) item.symbol else item.nameCN
            val secondLineInfo = if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) item.nameCN else item.symbol

            name.text = firstLineInfo
            code.text = secondLineInfo

            itemView.findViewById<View>(R.id.image_main_future).gone()

            if (StringUtil.getLengthUtf16(secondLineInfo) > 14) {
                ViewUtil.setTextSize(code, R.dimen.text_list_item_stock_code_small)
            } else {
                ViewUtil.setTextSize(code, R.dimen.text_list_item_stock_code_large)
            }
            // Holding is looked up by the symbol string, because this quote is not a StockMarket.
            hasHolding.visibleOrGone(KernelService.tradeService.haveHolding(item.symbol))

            price.text = item.portfolioPriceText
            changeRatio.text = item.changeRatioString
            changeRatio.setTextColor(item.changeColor)
            // Every futures row shows the FUT region icon, whatever the contract.
            UIUtils.setRegionIcon(this.region, Region.FUT)

            ViewUtil.hideViews(acution, futureState)
            // The delay icon shows only when the quote's delay is greater than zero. The other two
            // icons are always hidden.
            delay.visibleOrGone(item.delay > 0)
            itemView.setOnClickListener {
                // Navigation takes a StockMarket, so one is built from the future symbol at tap
                // time.
                val market = StockMarket.newFutureContract(item.symbol)
                IQuoteNavigations.startStockDetail(context, market)
            }
        }
    }
}
