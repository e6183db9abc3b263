/*
 * Shows a home-page card that ranks options for the US or HK market, with market tabs, a row of
 * sort labels, a three-column header and up to five rows. HomeOptionRankModel holds the region and
 * the selected label id. Tab and label clicks change that state, clear the rows and call loadData.
 * The liveData observer registered on attach finds the optionRanking topic and pushes its items,
 * labels and headers into the adapter and views. ViewHolderReal binds each row and opens stock
 * detail on click, while header clicks and exposure events send tracking data.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.lifecycle.Observer

import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.softenShadows
import base.stock.tools.view.ViewUtil
import base.stock.trade.data.OptionViewData
import base.stock.trade.ui.R
import base.stock.trade.ui.viewmodel.HomeOptionRankModel
import base.stock.widget.PagerSlidingTabStrip

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackMetadata
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.utils.LifeCycleOwnerForView
import com.quaroza.stock.utils.OnViewModelAttachedToWindowListener
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stock.utils.ViewModelForViewDelegate
import com.quaroza.stock.utils.ViewModelForViewDelegateWithAttachedToWindowListener
import com.quaroza.stock.utils.lifeCycleOwner

import org.json.JSONObject

class OptionRankView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), Observer<OptionViewData> {

    private val choiceView: PagerSlidingTabStrip by lazyFind(R.id.market_tab_layout)
    private val listView: ListView by lazyFind(R.id.list)
    private val layoutLabels: LinearLayout by lazyFind(R.id.labels)
    /**
     * Label views are cached here and reused whenever the next label list has the same size.
     */
    private var labelViews: List<TextView> = arrayListOf()

    /**
     * The check compares classes only, so the same delegate kind is picked for every instance.
     */
    private val viewModelDelegate = if (OnViewModelAttachedToWindowListener::class.java.isAssignableFrom(HomeOptionRankModel::class.java)) {
        ViewModelForViewDelegateWithAttachedToWindowListener(HomeOptionRankModel::class.java)
    } else {
        ViewModelForViewDelegate(HomeOptionRankModel::class.java)
    }
    private val viewModel: HomeOptionRankModel by viewModelDelegate

    private val lifecycleOwnerDelegate = this.lifeCycleOwner()
    private val lifecycleOwner: LifeCycleOwnerForView by lifecycleOwnerDelegate

    /**
     * Stays -1 until onChanged sets it, and is reported as show_position in the exposure event.
     */
    private var currentIndex = -1
    private val adapter: OptionRankAdapter = OptionRankAdapter(context)

    init {
        inflate(context, R.layout.layout_home_market_option, this)
        val cardView = findViewById<View>(R.id.layout_card)
        cardView.softenShadows()

        val headerView = findViewById<View>(R.id.layout_title_option_rank).apply {
            setOnClickListener {
                TrackUtils.onActionClick("首页", "options模块更多按钮")
                val marketDataSet = viewModel.liveData.value
                // Matches the topic type ignoring case, while the liveData observer uses an exact
                // match; a null dataset or a missing topic gives a null topic.
                val topic = marketDataSet?.run { topics.find { "optionRanking".equals(it.type, ignoreCase = true)} }
                // Tab 0 is US because setTabs lists US first; any other position opens the HK
                // page.
                if (choiceView.currentSelectPosition == 0) {
                    //us
                    Navigations.startOptionRankPage(context, Region.US, topic, 1)
                } else {
                    Navigations.startOptionRankPage(context, Region.HK, topic, 1)
                }
            }
        }

        listView.apply {
            emptyView = this@OptionRankView.findViewById(R.id.list_layout_empty_data)
            // The empty view is visible before any data has arrived.
            emptyView.visibility = VISIBLE
            adapter = this@OptionRankView.adapter
        }

        choiceView.apply {
            setTabs(listOf(Region.getMarketString(Region.US), Region.getMarketString(Region.HK)))
            selectTab(0)
            setOnTabClickListener {
                // The data switch runs before the tab is visually selected, so the region is
                // already set when loadData starts.
                switchData(it)
                selectTab(it)
            }
        }
        // The lambda reads currentIndex when it runs, not when it is registered.
        KernelService.getAndroidService().addExposureTarget(headerView) {
            val trackObj = JSONObject()
            trackObj.put("page", "首页")
            trackObj.put("component", "options_mod")
            trackObj.put("actionType", "exposure")
            trackObj.put("show_position", currentIndex)
            TrackMetadata( "impression", trackObj)
        }
    }

    /**
     * Index 0 picks US and 1 picks HK; any other index keeps the current region but still clears
     * and reloads.
     */
    private fun switchData(index: Int) {
        when (index) {
            0 -> {
                viewModel.region = Region.US
                TrackUtils.onActionClick("首页", "options模块点击US")
            }
            1 -> {
                viewModel.region = Region.HK
                TrackUtils.onActionClick("首页", "options模块点击HK")
            }
        }
        // Clearing the adapter makes the empty view appear, showing this loading text until
        // liveData emits and the observer swaps in the no-data text.
        listView.emptyView.findViewById<TextView>(R.id.list_data_no_text).text = ResourceUtil.getString(R.string.common_loading)
        adapter.clear()
        viewModel.loadData()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The adapter is assigned again on every attach, and a new observer is registered each
        // time.
        listView.adapter = adapter

        viewModel.liveData.observe(lifecycleOwner, {
            listView.emptyView.findViewById<TextView>(R.id.list_data_no_text).text = ResourceUtil.getString(R.string.common_no_data_1)
            // Rows stay empty if the value is null or has no optionRanking topic. Otherwise only
            // the first five items are shown, so a topic with 12 items shows 5.
            it?.topics?.find {
                                 "optionRanking" == it.type
                             }?.let {
                                 adapter.addAllAfterClear(it.items.take(5))
                                 updateOptionSortTypes(it.labels)
                                 updateTableHeader(it.headers)
                             }
        })
    }

    override fun onChanged(item: OptionViewData) {
        // Only the index is kept, for the exposure event.
        currentIndex = item.index
    }

    /**
     * 更新指标
     */
    private fun updateOptionSortTypes(marketDataSet: List<MarketDataset.Label>) {
        // Views are rebuilt only when the count changes. For example, three labels followed by
        // three more reuse the same TextViews, while three followed by four inflate four new ones.
        if (labelViews.size != marketDataSet.size) {
            labelViews = marketDataSet.map {
                ViewUtil.newInstance(
                    layoutLabels,
                    R.layout.list_main_home_option_item_header
                ) as TextView
            }
        }
        // Cached views are still children from the last pass, so they are removed before being
        // added again.
        layoutLabels.removeAllViews()
        for (i in 0 until marketDataSet.size) {
            val textView = labelViews[i]
            val label = marketDataSet[i]
            textView.text = label.name
            textView.tag = label.id
            // The label whose id equals the model's optionRankId is marked selected.
            textView.isSelected = label.id == viewModel.optionRankId
            textView.setOnClickListener {
                // The id comes from the tag set above, and the reload uses the tab that is
                // currently selected.
                viewModel.optionRankId = it.tag as String
                switchData(choiceView.currentSelectPosition)
                // Clearing every label first keeps a single label selected.
                labelViews.forEach { it.isSelected = false }
                it.isSelected = true
            }
            layoutLabels.addView(textView)
            ViewUtil.setMarginRight(textView, R.dimen.dp_8)
        }
    }

    private fun updateTableHeader(header: List<String>) {
        val headerView1 = findViewById<TextView>(R.id.text_item_market_subtitle_1)
        val headerView2 = findViewById<TextView>(R.id.text_item_market_subtitle_2)
        val headerView3 = findViewById<TextView>(R.id.text_item_market_subtitle_3)
        // The header list must hold at least three entries; any extra entries are ignored.
        headerView1.text = header[0]
        headerView2.text = header[1]
        headerView3.text = header[2]
        headerView3.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_gone,0)
    }

    /**
     * Caches one row's views so that bindData only sets values on them.
     */
    class ViewHolderReal(var view: View) {
        private var name: TextView = view.findViewById(R.id.text_stock_name)// 名称
        private var code: TextView = view.findViewById(R.id.text_stock_code)//代码

        private var txt2ndColumn: TextView = view.findViewById(R.id.txt_2nd_column)// 价格
        private var txt3rdColumn: TextView = view.findViewById(R.id.txt_3rd_column)// 涨跌幅度%
        private var txt4thColumn: TextView = view.findViewById(R.id.txt_4th_column)

        private var hot: ImageView =
            view.findViewById(R.id.image_company_action) //OptionRank 不需要显示 icon
        private var region: ImageView = view.findViewById(R.id.image_stock_region)
        private var portfolio: ImageView = view.findViewById(R.id.image_holding)

        /**
         * Every view is set on each bind, because recycled rows keep values from the items they
         * showed before.
         */
        fun bindData(item: MarketDataset.StockItem, list: List<MarketDataset.StockItem>) {
            name.text = item.getFirstLineInfo()
            code.text = item.getSecondLineInfo()
            hot.visibility = View.GONE
            ViewUtil.setMarginRight(name, 0)
            ViewUtil.setVisibleOrGone(region, true)
            UIUtils.setRegionIcon(region, item.getRegion())
            portfolio.setImageResource(
                ResourceUtil.getDrawableResId(
                    name.context,
                    R.attr.inPortfolioIcon
                )
            )
            // Invisible rather than gone, so the icon's space stays reserved and rows stay
            // aligned.
            ViewUtil.setVisibleOrInvisible(
                portfolio,
                KernelService.getQuoteService().isInPortfolio(item.getKey())
            )

            txt2ndColumn.text = item.portfolioPriceText

            // A ranking key means the third column shows the ranking value with the ranking
            // colour; otherwise it shows the change ratio with the change colour.
            if (!TextUtils.isEmpty(item.rankingKey)) {
                val ranking3rdColumnText = item.ranking3rdColumnTextWithUnit
                // Only a non-empty unit needs the spannable that shrinks it.
                if (!TextUtils.isEmpty(ranking3rdColumnText.second)) {
                    txt3rdColumn.text =
                        getColumnSpannable(ranking3rdColumnText.first, ranking3rdColumnText.second)
                } else {
                    txt3rdColumn.text = ranking3rdColumnText.first
                }
                txt3rdColumn.setTextColor(item.getRankingColumnTextColor(txt3rdColumn.context))
            } else {
                txt3rdColumn.text = item.changeRatioString
                txt3rdColumn.setTextColor(item.changeColor)
            }

            txt4thColumn.gone()
            // The listener is replaced on each bind, so it always refers to the item bound last.
            // Every list entry is copied into an IBContract with secType STK before being passed
            // on.
            view.setOnClickListener {
                if (item.isUs()) {
                    TrackUtils.onActionClick("首页", "options模块US内容点击")
                } else if (item.isHk()) {
                    TrackUtils.onActionClick("首页", "options模块HK内容点击")
                }
                IQuoteNavigations.startStockDetail(
                    view.context, (item as IBContract), false, false, "OPTION",
                    list.map {
                        IBContract(it).apply {
                            this.secType = SecType.STK
                        }
                    }, false
                )
            }
        }

        //过大的单位需要特殊处理
        private fun getColumnSpannable(amount: String, unit: String): Spannable {
            // The unit is expected at the end of amount. For example, amount "12.3M" with unit "M"
            // makes unitLen 1, so "M" (index 4 to 5) is drawn at 0.9 size and "12.3" (index 0 to
            // 4) is given normal style.
            val unitLen = if (!TextUtils.isEmpty(unit)) unit.length else 0
            val spannable = SpannableString(amount)
            if (!TextUtils.isEmpty(amount) && unitLen > 0) {
                spannable.setSpan(
                    RelativeSizeSpan(0.9f),
                    amount.length - unitLen,
                    amount.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    0,
                    amount.length - unitLen,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            // With an empty amount or unit, the text comes back with no spans.
            return spannable
        }
    }

}
