/*
 * Fills a list with search-result contracts, one row per IBContract, showing a logo, region,
 * currency, delisting, fractional-share and contra markers, and a watchlist toggle. Before each
 * bind the adapter copies its current searchVerCode and searchRequestID into the holder, so stats
 * carry the latest values. Tapping a row opens the stock detail, saves the symbol or Chinese name
 * into the search history kept in BaseUIPrefs, and reports a click stat. doLogImpression reports
 * an impression at most once per key. Both paths go through doSearchStat, which reads the contract
 * and ids stored by the last bind.
 */
package base.stock.community.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import base.stock.data.Region
import base.stock.tools.FontScaleContext
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.Volatiles
import base.stock.tools.data.CollectionUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.StatsPosition
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.quote.ToggleWatchlistDialog
import com.quaroza.stock.utils.StockLogoHelper
import com.quaroza.stock.utils.UIUtils

import java.util.HashSet

import org.json.JSONObject

/**
 * 搜索列表适配器
 *
 */
open class SearchStockAdapter(
        val page: String = "",
        var searchVerCode: String? = "",
        var searchRequestID: String? = "",
        val type: String? = "股票"
) : RecyclerArrayAdapter<IBContract, SearchStockAdapter.StockHolder>() {

    /**
     * The holder starts with the adapter's constructor values, but onBindViewHolder overwrites the
     * two search ids on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockHolder {
        return StockHolder(ViewUtil.newInstance(parent, R.layout.list_item_search_stock), page, searchVerCode, searchRequestID, type)
    }

    override fun onBindViewHolder(holder: StockHolder, position: Int) {
        // Both ids are mutable on the adapter and can change after holders exist, so each recycled
        // holder is refreshed here before its stats can fire.
        holder.searchVerCode = searchVerCode
        holder.searchRequestID = searchRequestID
        // The row position is 1-based: adapter position 0 is passed as "1".
        holder.bind(get(position), (position + 1).toString())
    }

    /**
     * bind sets contract and targetID, and a click sets positionInSection; doSearchStat reads all
     * of them later. tabName is set only by doLogImpression, so it stays null until an impression
     * is logged.
     */
    open class StockHolder(view: View, val page: String = "", var searchVerCode: String? = "",
                      var searchRequestID: String? = "",
                      val type: String? = "股票") : SimpleViewHolder(view), ISearchBaseViewHolder {
        private var contract: IBContract? = null
        private var tabName: String? = null
        private var positionInSection: String? = null
        private var targetID: String? = null
        private val addBtn = itemView.findViewById<ImageView>(R.id.image_search_stock_add_or_remove)
        private val region = itemView.findViewById<ImageView>(R.id.image_stock_region)
        private val currency = itemView.findViewById<ImageView>(R.id.image_currency)
        private val symbol = itemView.findViewById<TextView>(R.id.text_search_stock_name)
        private val name = itemView.findViewById<TextView>(R.id.text_search_stock_code)
        private val halted = itemView.findViewById<TextView>(R.id.text_search_halted)
        private val fractionalShareIcon = itemView.findViewById<ImageView>(R.id.image_fractional_shares)
        private val imvContra = itemView.findViewById<ImageView>(R.id.imv_contra)

        private val icLogo: ImageView = itemView.findViewById(R.id.stock_logo)

        /**
         * Builds the stats extra from the sid and index tags on the contract and attaches it to
         * the hosting activity's page tracking before navigating.
         */
        open fun onClickContract(contract: IBContract, positionInSection: String?) {
            val ext = JSONObject()
            val sid = contract.getTag(R.id.tag_key_quote_log_sid) as? String
            val index = contract.getTag(R.id.tag_key_quote_log_index) as? String
            StatsPosition.injectStatsPositionExtra(ext, sid, index)
            // Font-scale and theme wrappers hide the real context, so one wrapper layer is removed
            // before the activity check.
            val context = when (itemView.context) {
                    is FontScaleContext -> (itemView.context as FontScaleContext).originalContext
                    is TigerThemeContext -> (itemView.context as TigerThemeContext).originalContext
                    else -> itemView.context
            }
            // The tracking extra is set only when the unwrapped context is an AppCompatActivity;
            // navigation happens either way.
            val act = if (AppCompatActivity::class.java.isAssignableFrom(context.javaClass)) {
                context as AppCompatActivity
            } else {
                null
            }
            act?.let {
                TrackPageUtils.setPageExtra(it) { ext }
            }
            IQuoteNavigations.startStockDetail(itemView.context, contract)
            // The same preference that switches name and code display decides what goes into
            // history: the symbol when it is enabled, the Chinese name otherwise.
            if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) {
                onSearchWord(contract.symbol)
            } else {
                onSearchWord(contract.nameCN)
            }
            // This is stored before doSearchStat so that the click stat carries this row's
            // position.
            this.positionInSection = positionInSection
            doSearchStat(true)
        }

        /**
         * 保存了所有搜索过的词， 因为是在这里保存的，所以搜索过的item，无论是合约还是文字，都会被记录，
         * 其他需要用到的地方只需根据不同情况取前n个显示即可
         * param word  保存进入历史搜索列表的内容
         */
        fun onSearchWord(word: String) {
            // An empty word is never saved.
            if (TextUtils.isEmpty(word
                    )
            ) {
                return
            }
            val historyString = BaseUIPrefs.getSearchHistory()
            // History is one string joined by "@_@". Kotlin's split always returns at least one
            // element.
            val searchHistory: MutableList<String> = ArrayList(historyString.split("@_@"))
            if (!CollectionUtil.isEmpty(searchHistory)) {
                // An existing word is moved to the front instead of duplicated. For example, [A,
                // B, C] with B becomes [B, A, C].
                val search = searchHistory.indexOf(word)
                if (search >= 0 && search < searchHistory.size) {
                    searchHistory.removeAt(search)
                }
                searchHistory.add(0, word)
                // When CollectionUtil.moreThan reports more than 10 entries, only the first 10 are
                // saved, newest first, so older words drop off the end.
                BaseUIPrefs.setSearchHistory(
                    TextUtils.join(
                        "@_@",
                        if (CollectionUtil.moreThan(searchHistory, 10)) ArrayList(searchHistory.subList(0, 10)) else searchHistory
                    )
                )
            }
        }

        fun bind(contract: IBContract?, positionInSection: String?) {
            this.contract = contract
            if (contract != null) {
                // The logo shows only when the preference allows it and the contract is not a
                // fund.
                if (BaseUIPrefs.isShowStockLogo() && !contract.isFund) {
                    icLogo.visible()
                    StockLogoHelper.displayLogo(contract, icLogo)
                } else {
                    icLogo.gone()
                }
                // The pure symbol becomes the stats target and part of the impression key.
                targetID = contract.pureSymbol

                // The listener captures this bind's contract and position, so a click reports the
                // row as it was last bound.
                itemView.setOnClickListener { onClickContract(contract, positionInSection) }
                name.text = contract.firstLineInfo
                // Bond, bond-yield, forex and future contracts get their region overwritten on the
                // contract object itself before the icon is picked. The first matching type wins.
                when {
                    contract.isBond -> contract.region = Region.BOND
                    contract.isBondYield -> contract.region = Region.BOND_YIELD
                    contract.isForex -> contract.region = Region.FOREX
                    contract.isFuture -> contract.region = Region.FUT
                }
                UIUtils.setRegionIcon(region, contract.region)
                if (contract.isFund) {
                    UIUtils.setCurrencyIcon(currency, contract.fundCurrency)
                    currency.visible()
                } else {
                    currency.gone()
                }
                halted.text = if (contract.isDelisted) "(" + ResourceUtil.getString(R.string.common_delisting) + ")" else ""
                ViewUtil.setVisibleOrGone(halted, contract.isDelisted)
                // Sector and WI-chain entries show the add button only when they have sector
                // detail; every other contract shows it. Invisible rather than gone keeps the row
                // layout stable.
                val resetToHide = if (contract.isBK || contract.isWIChain) contract.hasBKDetail() else true
                ViewUtil.setVisibleOrInvisible(addBtn, resetToHide)
                // The fractional-share icon needs the symbol in the stored fractional list and the
                // trade service not using contra.
                ViewUtil.setVisibleOrGone(fractionalShareIcon, KernelPrefs.getFractionalShares()?.contains(contract.symbol) == true && !KernelService.getTradeService().isUsingContra)
                imvContra.visibleOrGone(Volatiles.isTBSG() && (contract.isUs || contract.isHk || contract.isAu || contract.isSi || contract.isCn) && contract.isContra && (KernelService.getTradeService().hasContraStatus() || KernelService.getTradeService().isOpenContraAvailable))
                // A sector without detail shows only its pure symbol and stops here. Its add
                // button is already invisible because resetToHide is false.
                if (contract.isBK && !contract.hasBKDetail()) {
                    //板块概念
                    symbol.text = contract.getPureSymbol()

                    return
                }

                symbol.text = contract.secondLineInfo
                // WI-chain entries hide the second line.
                ViewUtil.setVisibleOrGone(symbol, !contract.isWIChain)

                val key = contract.key
                // The icon and the selected state both follow the current portfolio membership of
                // the contract key.
                updateAddBtnState(addBtn, key)
                addBtn.isSelected = KernelService.getQuoteService().isInPortfolio(contract.key)
                // These tags keep the contract's fields on the button so the click handler can
                // read them back from the view.
                addBtn.setTag(R.id.tag_symbol, contract.key)
                addBtn.setTag(R.id.tag_name, contract.nameCN)
                addBtn.setTag(R.id.tag_region, contract.region.name)
                addBtn.setTag(R.id.tag_sec_type, contract.secType.value)
                addBtn.setTag(R.id.tag_halted, contract.halted)
                addBtn.setOnClickListener { v: View ->
                    val page = this.page
                    // The action click is tracked only when the adapter was given a page name.
                    if (!TextUtils.isEmpty(page)) {
                        TrackUtils.onActionClick(page, "点击“心”添加自选-搜索页")
                    }

                    val symbol = v.getTag(R.id.tag_symbol) as String
                    val name = v.getTag(R.id.tag_name) as String
                    val region = v.getTag(R.id.tag_region) as String
                    val secType = v.getTag(R.id.tag_sec_type) as String
                    val halted = v.getTag(R.id.tag_halted) as Int
                    L.d("click toggle: ", symbol)
                    IBContract(symbol, name, region, secType, halted)
                    // This behavior event fires only when the symbol is not yet in the portfolio,
                    // that is, when the tap is about to add it.
                    if (!KernelService.getQuoteService().isInPortfolio(symbol)) {
                        TrackUtils.onAppBehavior("搜索", "自选btn")
                    }
                    ToggleWatchlistDialog.toggleWatchlist(v.getContext(), contract)
                    TrackUtils.onTogglePortfolio("搜索（顶部）", !KernelService.getQuoteService().isInPortfolio(symbol), contract)
                }
            }
        }

        /**
         * The icon is resolved from a theme attribute, so it follows the theme of the button's
         * context.
         */
        private fun updateAddBtnState(addBtn: ImageView, key: String) {
            if (KernelService.getQuoteService().isInPortfolio(key)) {
                addBtn.setImageResource(ResourceUtil.getResIdByAttr(addBtn.context, R.attr.addedPortfolioIcon))
            } else {
                addBtn.setImageResource(ResourceUtil.getResIdByAttr(addBtn.context, R.attr.addPortfolioPlusIcon))
            }
        }


        /**
         * Does nothing until a contract has been bound. isClick is true for taps and false for
         * impressions.
         */
        private fun doSearchStat(isClick: Boolean) {
            contract?.let {
                KernelService.getCommunityService().onSelectQueryResult(
                    type,
                    targetID,
                    it.nameCN,
                    positionInSection,
                    searchVerCode,
                    searchRequestID,
                    tabName,
                    isClick
                )
            }
        }

        /**
         * tabName is updated even when the impression was already logged.
         */
        override fun doLogImpression(impressionLoggedDataKey: HashSet<String>, tabName: String) {
            this.tabName = tabName
            val key = type + targetID
            // The caller owns the set, and add returns false for a key already present, so each
            // pair is reported once per set. For example, type "股票" with targetID "ABC" gives the
            // key "股票ABC", and a null targetID gives "股票null".
            if (impressionLoggedDataKey.add(key)) {
                doSearchStat(false)
            }
        }

    }
}
