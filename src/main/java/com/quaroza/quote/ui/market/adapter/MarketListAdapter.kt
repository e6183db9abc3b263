/*
 * Feeds a market quote list: a MarketDataset is flattened into typed rows by region-specific
 * module builders, each row is drawn by a view holder chosen from its integer type, and taps on
 * rows open stock detail or package list pages while recording tracking events. setData has to
 * come first, because item generation dereferences the stored region and clicks read the stored
 * dataset. Both shown rebuild paths clear the adapter before regenerating, so each refresh
 * rebuilds the whole list from the dataset. Click positions are shifted by a caller-supplied
 * offset before any row lookup.
 */
package com.quaroza.quote.ui.market.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import base.stock.data.Region
import base.stock.data.contract.AStockContract
import base.stock.data.contract.FutureQuote
import base.stock.data.contract.SecType
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.Volatiles
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.ui.utils.OptionRankingUtil
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.CanRefreshAdapter

import java8.util.stream.StreamSupport

/**
 * The offset function is read on every click to turn list positions into adapter positions;
 * isHidePackageName suppresses the plain package-list page on header taps, and isHideHeader sends
 * ETF-like header taps to the ETF package list.
 */
class MarketListAdapter(
        context: Context,
        private val positionOffsetFun: () -> Int,
        val isHidePackageName: Boolean,
        val isHideHeader: Boolean
) : CanRefreshAdapter<MarketDataset.MarketBaseItem?>(context, 0), AdapterView.OnItemClickListener {

    /**
     * Set only through setData; item generation and the click handlers branch on it, and
     * generateItems dereferences it without a null check.
     */
    var region: Region? = null
        private set
    /**
     * Dataset behind the current rows; kept so single future quotes can be merged into it, getView
     * can copy its delay onto rows, and item clicks can find the topic list a tapped stock belongs
     * to.
     */
    var data: MarketDataset? = null
        private set
    /**
     * The setter is renamed on the JVM so the explicit setListener function below can own that
     * Java name without a signature clash.
     */
    @set:JvmName("assignListener")
    var listener: LabelSelectListener? = null
    fun setListener(value: LabelSelectListener?) {
        this.listener = value
    }
    /**
     * Both accessors are renamed on the JVM so the hand-written getOptionRankingId and
     * setOptionRankingId keep the plain Java names; the same pattern repeats for the topic and
     * ranking ids below.
     */
    @set:JvmName("assignOptionRankingId")
    @get:JvmName("readOptionRankingId")
    var optionRankingId = ""
    fun getOptionRankingId(): String = optionRankingId
    fun setOptionRankingId(value: String) {
        this.optionRankingId = value
    }
    @get:JvmName("readEtfTopicId")
    @set:JvmName("assignEtfTopicId")
    var etfTopicId = ""
    fun setEtfTopicId(value: String) {
        this.etfTopicId = value
    }
    fun getEtfTopicId(): String = etfTopicId
    @get:JvmName("readTopicId")
    @set:JvmName("assignTopicId")
    var topicId: String? = null
    fun setTopicId(value: String?) {
        this.topicId = value
    }
    fun getTopicId(): String? = topicId
    /**
     * Written by setPackageCode; when non-empty it replaces the item's code as the page position
     * recorded on item clicks.
     */
    private var packageCode: String? = null

    //榜单id
    @get:JvmName("readRankingId")
    @set:JvmName("assignRankingId")
    var rankingId: String? = null
    fun setRankingId(value: String?) {
        this.rankingId = value
    }
    fun getRankingId(): String? = rankingId

    //定投榜单id
    var riRankingId: String? = null

    /**
     * onSelectRILabel has an empty default body, so implementers only have to provide
     * onSelectLabel.
     */
    interface LabelSelectListener {
        fun onSelectLabel()

        /**
         * 定投标签点击
         */
        fun onSelectRILabel() {}
    }

    /**
     * Region must be stored before generateItems runs, because the module order is chosen from it.
     */
    fun setData(data: MarketDataset?, region: Region?) {
        this.region = region
        this.data = data
        generateItems(data, true)
        notifyDataSetChanged()
    }

    /**
     * Merges one future quote into the dataset; while ViewHolderFuture reports a touch the rows
     * are not rebuilt, and the merged quote only shows at the next rebuild.
     */
    fun updateFutureQuoteSingleData(contractCode: String?, quote: FutureQuote?) {
        if (this.data == null || quote == null) return
        this.data!!.updateFutureQuoteSingleData(contractCode, quote)
        if (!ViewHolderFuture.isTouching) {
            generateItems(this.data, true)
            notifyDataSetChanged()
        }
    }

    /**
     * Each view holder picks its part of the dataset and appends rows, so the call order here is
     * the on-screen module order. With clearOrigin true the existing rows are dropped first; a
     * null dataset leaves the rows untouched.
     */
    private fun generateItems(data: MarketDataset?, clearOrigin: Boolean) {
        if (data == null) return
        if (clearOrigin) clear()
        // Tourist accounts use the location value and other accounts the region value as the area
        // code compared below.
        val area: String? = if (AccountKernelModel.isTouristAccount()) Volatiles.getLocation() else Volatiles.getRegion()
        // Throws when setData was given a null region.
        if (region!!.isHk) {
            // 港股行情首页，按所在地区决定模块顺序
            ViewHolderOptionBulk.pickDataAddItem(this, data, clearOrigin)
            // After the option bulk rows, CHN puts connect rows next and warrant ratio after the
            // boards, HKG puts warrant ratio right after connect, and SGP, NZL and AUS put boards
            // and real-time rows before connect; any other or null area takes the last branch.
            if ("CHN" == area) {
                ViewHolderConnect.pickDataAddItem(this, data, clearOrigin)
                ViewHolderBoard.pickConstituentStockDataAddItem(this, data, clearOrigin)
                ViewHolderBoard.pickDataAddItem(this, data, clearOrigin)
                ViewHolderWarrantRatio.pickDataAddItem(this, data, clearOrigin)
                ViewHolderReal.pickDataAddItem(this, data, clearOrigin)
                ViewHolderFuture.pickDataAddItem(this, data, clearOrigin)
                ViewHolderDigiccy.pickDataAddItem(this, data, clearOrigin)
            } else if ("SGP" == area
                    || "NZL" == area
                    || "AUS" == area) {
                ViewHolderBoard.pickConstituentStockDataAddItem(this, data, clearOrigin)
                ViewHolderBoard.pickDataAddItem(this, data, clearOrigin)
                ViewHolderReal.pickDataAddItem(this, data, clearOrigin)
                ViewHolderConnect.pickDataAddItem(this, data, clearOrigin)
                ViewHolderWarrantRatio.pickDataAddItem(this, data, clearOrigin)
                ViewHolderFuture.pickDataAddItem(this, data, clearOrigin)
                ViewHolderDigiccy.pickDataAddItem(this, data, clearOrigin)
            } else if ("HKG" == area) {
                ViewHolderConnect.pickDataAddItem(this, data, clearOrigin)
                ViewHolderWarrantRatio.pickDataAddItem(this, data, clearOrigin)
                ViewHolderBoard.pickConstituentStockDataAddItem(this, data, clearOrigin)
                ViewHolderBoard.pickDataAddItem(this, data, clearOrigin)
                ViewHolderReal.pickDataAddItem(this, data, clearOrigin)
                ViewHolderFuture.pickDataAddItem(this, data, clearOrigin)
                ViewHolderDigiccy.pickDataAddItem(this, data, clearOrigin)
            } else {
                ViewHolderConnect.pickDataAddItem(this, data, clearOrigin)
                ViewHolderBoard.pickConstituentStockDataAddItem(this, data, clearOrigin)
                ViewHolderBoard.pickDataAddItem(this, data, clearOrigin)
                ViewHolderWarrantRatio.pickDataAddItem(this, data, clearOrigin)
                ViewHolderReal.pickDataAddItem(this, data, clearOrigin)
                ViewHolderFuture.pickDataAddItem(this, data, clearOrigin)
                ViewHolderDigiccy.pickDataAddItem(this, data, clearOrigin)
            }
        } else if (region!!.isAu) {
            // The Australian market gets only real-time rows from its own picker plus board data.
            ViewHolderReal.auPickDataAddItem(this, data, clearOrigin)
            ViewHolderBoard.pickConstituentStockDataAddItem(this, data, clearOrigin)
            ViewHolderBoard.pickDataAddItem(this, data, clearOrigin)
        } else {
            // All other regions start with the today rows, and only this branch appends global
            // rows, at the end.
            TodayViewWrapper.pickDataAddItem(this, data, clearOrigin)
            ViewHolderOptionBulk.pickDataAddItem(this, data, clearOrigin)
            ViewHolderConnect.pickDataAddItem(this, data, clearOrigin)
            ViewHolderWarrantRatio.pickDataAddItem(this, data, clearOrigin)
            ViewHolderBoard.pickConstituentStockDataAddItem(this, data, clearOrigin)
            ViewHolderBoard.pickDataAddItem(this, data, clearOrigin)
            ViewHolderReal.pickDataAddItem(this, data, clearOrigin)
            ViewHolderFuture.pickDataAddItem(this, data, clearOrigin)
            ViewHolderDigiccy.pickDataAddItem(this, data, clearOrigin)
            ViewHolderGlobal.pickDataAddItem(this, data, clearOrigin)
        }
    }

    /**
     * Copies the dataset delay onto the row (0 when there is no dataset) before rendering, then
     * hands the row to the view holder for its type.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        if (item != null) item.delay = if (data != null) data!!.delay else 0
        // A null row throws here.
        when (item!!.type) {
            // 标题
            1 -> return ViewHolderHeader.getView(parent, convertView, context, data, item, this, region)
            14 -> return ViewHolderIndustryData.getView(parent, convertView, context, item)
            2, 3 ->
                //概念和板块数据
                return ViewHolderBoard.getView(parent, convertView, context, item)
            4 -> return ViewHolderAH.getView(parent, convertView, context, item)
            5 -> return ViewHolderETF.getView(parent, convertView, context, item)
            // 行情列表
            0, 6, 15 ->
                return ViewHolderReal.getView(parent, convertView, context, item)
            7 -> return ViewHolderConnect.getView(parent, convertView, context, item)
            9 -> return ViewHolderDigiccy.getView(parent, convertView, context, item)
            10 -> return AdrViewHolderAH.getView(parent, convertView, context, item)
            11 -> return ViewHolderImportantIndex.getView(parent, convertView, context, item)
            12 -> return ViewHolderWarrantRatio.getView(parent, convertView, context, item)
            13 -> return TodayViewWrapper.getView(parent, convertView, context, item)!!
            8 -> return ViewHolderFuture.getView(parent, convertView, context, item)
            17 ->
                return ViewHolderGlobal.getView(parent, convertView, context, item)
            16 -> return ViewHolderOptionBulk.getView(parent, convertView, context, item)
            else -> {
            }
        }
        // Reached only for a type without a case; it returns the recycled view and throws when
        // there is none.
        return convertView!!
    }

    /**
     * Must stay above the largest type handled in getView, which is 17, because ListView expects
     * types in the range 0 until this count.
     */
    override fun getViewTypeCount(): Int {
        return 18
    }

    /**
     * The type drives both view recycling and click dispatch; a null row fails the cast.
     */
    override fun getItemViewType(position: Int): Int {
        val item: Any? = getItem(position)
        return (item as MarketDataset.MarketBaseItem).type
    }

    /**
     * The offset is subtracted from the list position: with an offset of 2, a tap at position 5
     * reads row 3, while taps at positions 0 and 1 map below 0 and are ignored.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val realPosition = position - positionOffsetFun.invoke()
        if (realPosition < 0 || realPosition >= count) return
        val item: MarketDataset.MarketBaseItem? = getItem(realPosition)
        // Stock rows of types 0, 4, 6, 10 and 15 open a detail page, type 1 headers open a package
        // list, and other types ignore taps.
        when (getItemViewType(realPosition)) {
            6, 10,
            4, 0, 15 ->
                onItemClickTopicListItem(item!!)
            1 -> onItemClickFakeHeader(item as ViewHolderHeader.HeaderItem?)
            else -> {
            }
        }
    }

    /**
     * Unwraps one layer of font-scale or theme wrapper and returns the result only if it is an
     * Activity; a deeper wrapping or a non-activity context gives null, and the page position is
     * then not recorded.
     */
    private fun findActivity(context: Context): Activity? {
        val original: Context = when (context) {
            is FontScaleContext -> context.originalContext
            is TigerThemeContext -> context.originalContext
            else -> context
        }
        return if (Activity::class.java.isAssignableFrom(original.javaClass)) original as Activity else null
    }

    /**
     * Fills in the contract fields the detail page reads, gathers the tapped row's sibling stocks
     * as contracts, records tracking, then opens the stock detail page; rows flagged as Tiger 50
     * index open nothing.
     */
    private fun onItemClickTopicListItem(item: MarketDataset.MarketBaseItem) {
        //区分是哪里的标的
        regionWrap@ do {
            if (region != null && region!!.isCn) {
                val aStockContract = AStockContract()
                aStockContract.name = item.nameCN
                aStockContract.symbol = item.symbol
                item.secType = SecType.STK
                if (item.region == null) {
                    item.region = Region.SH
                } else {
                    item.region = item.region
                }
                item.setaStockContract(aStockContract)
                break@regionWrap
            }
            if (region != null && region!!.isHk) {
                item.secType = SecType.STK
                item.region = region
                break@regionWrap
            }
            if (region != null && region!!.isUs) {
                item.secType = SecType.STK
                item.region = region
            }
        } while (false)

        // If several topics contain the item the last one wins; if none do, the list stays null
        // and an empty contract list is passed on.
        var resource: List<MarketDataset.StockItem>? = null
        //寻找列表里的标的集合
        for (topic in data!!.topics) {
            val list = topic.items
            if (list.contains(item)) {
                resource = list
            }
        }
        if (!item.isTiger50Index) {
            //记录页面位置
            if (!TextUtils.isEmpty(packageCode)) {
                val ctx = findActivity(context)
                if (ctx != null) {
                    TrackPageUtils.setPagePosition(ctx, { packageCode!! })
                }
            } else {
                val ctx = findActivity(context)
                if (ctx != null) {
                    TrackPageUtils.setPagePosition(ctx, { item.code })
                }
            }

            // Option ranking rows open detail with the OPTION marker and log a click event only
            // when the item region maps to a tab name.
            if (item.type == 15) {
                //期权榜单
                //获取到第一级标签
                val tabName = OptionRankingUtil.getTabNameByRegion(item.region)
                if (tabName != null) {
                    TrackUtils.onAppBehaviorWithParam12(tabName, "期权榜单_点击跳转", item.code, "")
                }

                IQuoteNavigations.startStockDetail(context, item as IBContract, false, false, "OPTION", getIbContracts(resource), false)
            } else {
                //跳转详情页
                //埋点
                if ("package_singapore".equals(item.topicId, ignoreCase = true)) {
                    val ctx = findActivity(context)
                    if (ctx != null) {
                        TrackPageUtils.setPagePosition(ctx, { "package_singapore" })
                    }
                } else if ("package_australia".equals(item.topicId, ignoreCase = true)) {
                    val ctx = findActivity(context)
                    if (ctx != null) {
                        TrackPageUtils.setPagePosition(ctx, { "package_australia" })
                    }
                }
                // Type 6 rows log a detail page view with symbol and region name; RIRanking rows
                // log a button event instead.
                if (item.type == 6) {
                    val paramsMap: MutableMap<String, String> = LinkedHashMap()
                    paramsMap["symbol_name"] = item.symbol
                    paramsMap["symbol_type"] = item.region.name
                    TrackUtils.onPageView("标的详情页", Region.getMarketString(region),
                            paramsMap)
                } else if ("RIRanking" == item.topicType) {
                    TrackUtils.onPageView("美股行情页", "定投标的按钮", mutableMapOf("symbol_name" to item.symbol))
                }
                IQuoteNavigations.startStockDetail(context, item as IBContract, false, false, null, getIbContracts(resource))
            }
        }
    }

    /**
     * Copies each stock row into a new IBContract marked STK, keeping the row order; null or empty
     * input gives an empty list.
     */
    private fun getIbContracts(resource: List<MarketDataset.StockItem>?): List<IBContract> {
        val res: MutableList<IBContract> = ArrayList()
        if (!CollectionUtil.isEmpty(resource)) {
            StreamSupport.stream(resource).forEach { stockItem: MarketDataset.StockItem? ->
                val quoteItem = IBContract(stockItem)
                quoteItem.secType = SecType.STK
                res.add(quoteItem)
            }
        }
        return res
    }

    /**
     * Maps a header code to the label of its tracking event; codes starting with package_us_etf
     * build the label from the header's Chinese name, so a header named X gives X-热门ETF-美股.
     * Unknown codes give null, which skips the event.
     */
    private fun getStatNameByItem(item: ViewHolderHeader.HeaderItem?): String? {
        when (item?.code) {
            "package_global_indexes" -> return "重要指数-美股"
            "package_uk_indices_UKX" -> return "富时100成分-伦敦"
            "etf" -> return "热门ETF-美股"
            "industry" -> return "热门行业二级页btn"
            "concept" -> return "热门概念二级页btn"

            "main" -> return "主板-港股"
            "package_hkntl" -> return "港股通-港股"

            "package_popular" -> return "明星股-美股"
            "package_uk_popular" -> return "明星股-伦敦"
            "package_uk_popular_fund" -> return "明星基金-伦敦"
            "package_uk_etf" -> return "ETF-伦敦"
            "package_uk_etf_featured" -> return "优选ETF-伦敦"

            "package_china" -> return "中概股-美股"
            "package_adr" -> return "港股ADR-美股"

            "crossExchangeTop" -> return "A股通-沪深"
            "kcbTop" -> return "科创板-沪深"
        }

        if (item != null && item.code?.startsWith("package_us_etf") == true) {
            return item.nameCN + "-热门ETF-美股"
        }

        return null
    }

    /**
     * Logs a behavior event only when both tab and stat name are known, then tries the branches in
     * order and the first match navigates.
     */
    private fun onItemClickFakeHeader(item: ViewHolderHeader.HeaderItem?) {
        if (null == item) {
            return
        }

        val tabName = OptionRankingUtil.getTabNameByRegion(item.region)
        val rankName = getStatNameByItem(item)
        if (null != rankName && null != tabName) {
            TrackUtils.onAppBehavior(tabName, rankName)
        }

        if ("etf".equals(item.code, ignoreCase = true)) {
            Navigations.startETFPackageList(context)
        } else {
            // With headers hidden, any code containing etf except the featured UK ETF package
            // opens an ETF package list and stops; this containment check is case-sensitive,
            // unlike the equality checks around it.
            if (isHideHeader && item.code.contains("etf") && !"package_uk_etf_featured".equals(item.code, ignoreCase = true)) {
                IMarketUiNavigations.startPackageListPage(context, PackageType.STOCK_ETF, item.code, item.nameCN, item.region)
                return
            }
            // Topic-like headers pass their labels without the Tiger index to the list page;
            // A-share headers use the selected label as page name instead of the header name.
            if (listOf("topic", "etfTopic", "ranking", "optionRanking", "RIRanking").contains(item.topicType)) {
                var name = item.name
                if (item.region.isCn) {
                    name = item.selectedLabel
                }

                IMarketUiNavigations.startPackageListPage(context, item.code, name, item.topicType, item.labelsWithoutTigerIndex, item.region)
                // Logged for every topic type in the list above whenever the region has a tab
                // name.
                if (null != tabName) {
                    TrackUtils.onAppBehavior(tabName, "期权榜单")
                }

                if (item.topicType == "etfTopic") {
                    TrackUtils.onActionClick("${item.region.name}-首页", "ETF二级页btn")
                } else if (item.topicType == "RIRanking") {
                    TrackUtils.onActionClick("美股行情页", "定投榜单更多按钮")
                }
            } else {
                // Plain packages open only when package names are not hidden.
                if (!isHidePackageName) {
                    IMarketUiNavigations.startPackageListPage(context, item.code, item.nameCN, item.region)
                }
            }
        }
    }

    /**
     * Page-position key for later item clicks; null or empty falls back to each item's code.
     */
    fun setPackageCode(packageCode: String?) {
        this.packageCode = packageCode
    }

    companion object {

        /**
         * Region flags are tested in a fixed order and the first true one names the tab; a null
         * region or no matching flag gives null.
         */
        @JvmStatic
        fun getTabNameByRegion(region: Region?): String? {
            return if (region != null) {
                if (region.isCn) {
                    "沪深Tab"
                } else if (region.isHk) {
                    "港股Tab"
                } else if (region.isUk) {
                    "伦敦Tab"
                } else if (region.isSi) {
                    "新加坡Tab"
                } else if (region.isAu) {
                    "澳洲Tab"
                } else if (region.isUs) {
                    "美股Tab"
                } else if (region.isNZ) {
                    "新西兰Tab"
                } else {
                    null
                }
            } else {
                null
            }
        }

        @JvmStatic
        fun getRankNameByTopicType(topicType: String?): String {
            return when (topicType) {
                "ranking" -> "实时榜单"
                "optionRanking" -> "期权榜单"
                "topic" -> "其他榜单"
                else -> ""
            }
        }

        @JvmStatic
        fun getPackageNameByLabelId(labelId: String?): String {
            when (labelId) {
                "totalVolume" -> return "期权总成交量榜"
                "totalOpenInt" -> return "期权总未平仓量榜"
                "package_uk_etf" -> return "ETF"
                "package_uk_etf_featured" -> return "优选ETF"
                "package_uk_popular_fund" -> return "明星基金"
                "package_uk_popular" -> return "明星股"
                "package_ah" -> return "AH股"
                "package_singapore" -> return "新概股"
                "package_china" -> return "中概股"
                "package_australia" -> return "澳概股"
                "package_popular" -> return "明星股"
                "package_si_popular" -> return "明星股"
                "package_au_popular" -> return "明星股"
                "package_si_reits" -> return "REITS"
                "package_si_dlc" -> return "DLC"
                "package_au_etf" -> return "ETF"
                "package_nz_etf" -> return "ETF"
                "package_nz_popular" -> return "明星股"
                "package_hketf" -> return "ETF"
                "package_global_indexes" -> return "重要指数"
                "package_tiger_indexes" -> return "老虎指数"
                "package_hkntl" -> return "港股通"

                "turnoverRate" -> return "换手率"
                "amplitude" -> return "振幅"
                "changeRate" -> return "涨跌幅"
                "changeRate5Min" -> return "5分钟涨跌幅"
                "volume" -> return "成交量"
                "percentile" -> return "IV分位值"
                "callPutRatio" -> return "C/P Ratio"
                "iv30DChangeRate" -> return "IV增幅"
                "ivHisVRatio" -> return "IV/HisV"
                "amount" -> return "成交额"
                "kcbTop" -> return "科创板"
                "gem" -> return "创业板"
                "main" -> return "主板"
                "crossExchangeTop" -> return "A股通"
            }
            return ""
        }
    }
}
