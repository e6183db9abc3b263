/*
 * Shows a home-screen card with a tabbed stock list, either active stocks or a top buys and sells
 * ranking, plus a hotspot radar card with related symbol chips. The tabs are built once in init
 * from a real-time quote permission check, and a tab click tells the view model which list type to
 * load. In onAttachedToWindow the view starts observing three view-model LiveData streams, and
 * each one refills the adapter, the radar card or the symbol chips. Polling follows the owner's
 * lifecycle: it starts on resume and stops on pause. The radar's close button has two steps: the
 * first click shows a tip, the second hides the card, and DiscoveryPrefs remembers the radar URL
 * for each step.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.lazyFind
import base.stock.tools.softenShadows
import base.stock.tools.view.SafeClickableSpanBuilder
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.data.HotTradeRankItem
import base.stock.trade.data.HotTradeRankList
import base.stock.trade.data.HotspotRadar
import base.stock.trade.ui.HotTradeRankListActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeTimeActiveActivity
import base.stock.trade.ui.viewmodel.HomeOpportunityViewModel
import base.stock.trade.ui.viewmodel.tradeRankList
import base.stock.trade.utils.DiscoveryPrefs
import base.stock.widget.PagerSlidingTabStrip
import base.stock.widget.SimpleViewHolder

import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.discovery.ActiveStockItem
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.navigations.StartMainParams
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.ImpressionExposure
import com.quaroza.kernel.utils.TrackMetadata
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.divider.SimpleItemDecoration
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupComponent2
import com.quaroza.stock.ui.widget.ActiveStockVH
import com.quaroza.stock.ui.widget.CommonEmptyView
import com.quaroza.stock.ui.widget.HedgingBar
import com.quaroza.stock.utils.OnViewModelAttachedToWindowListener
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stock.utils.ViewModelForViewDelegate
import com.quaroza.stock.utils.ViewModelForViewDelegateWithAttachedToWindowListener
import com.quaroza.stock.utils.getDp
import com.quaroza.stock.utils.getTigerThemeContext
import com.quaroza.stock.utils.lifeCycleOwner
import com.quaroza.stock.utils.setInflaterFactory2

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * A FrameLayout that is also a lifecycle observer. It registers itself with the owner's lifecycle
 * when attached, so onResume and onPause drive the view model's polling.
 */
class OpportunityView @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs), DefaultLifecycleObserver {

    private val rootLayout by lazyFind<View>(R.id.layout_root)
    private val recyclerView by lazyFind<FullHeightRecyclerView>(R.id.recycler_view)
    private val pagerTabStrip by lazyFind<PagerSlidingTabStrip>(R.id.tab_opportunity)
    private val contentContainer by lazyFind<View>(R.id.content_container)
    /**
     * The adapter is created on first access during init. LazyThreadSafetyMode.NONE skips locking,
     * so it must only be touched from one thread.
     */
    private val rvAdapter by lazy(LazyThreadSafetyMode.NONE) { HomeOpportunityAdapter() }
    private val moreView by lazyFind<View>(R.id.text_more)

    // region 热点雷达
    internal val hotspotRadarContainer by lazyFind<View>(R.id.layout_hotspot_radar)
    internal val hotspotRadarCloseIv by lazyFind<View>(R.id.img_hotspot_radar_close)
    private val hotspotRadarTitle by lazyFind<TextView>(R.id.text_hotspot_radar_title)
    private val hotspotRadarDesc by lazyFind<TextView>(R.id.text_hotspot_radar_desc)
    private val hotspotRadarTag by lazyFind<TextView>(R.id.text_hotspot_radar_tag)
    private val hotspotSymbols by lazyFind<LinearLayout>(R.id.layout_hotspot_symbols)
    /**
     * The same guide event key is used when resetting and showing the tip in showCloseTips and
     * when dismissing it after the close delay.
     */
    internal val hotspotGuideEvent = GuideHelper.GuideEvent.HOME_OPPORTUNITY_HOTSPOT_RADAR_CLOSE
    // endregion

    private val emptyView by lazyFind<CommonEmptyView>(R.id.empty_view)
    /**
     * Starts true so the first close click shows a tip instead of hiding the card. Each time radar
     * data arrives it is recomputed: it is false when the stored popup URL equals the current
     * radar URL, so the tip appears once per radar item.
     */
    internal var isFirstClickClose = true
    /**
     * Chooses the delegate class at construction by checking whether HomeOpportunityViewModel
     * implements OnViewModelAttachedToWindowListener.
     */
    private val viewModelDelegate =
        if (OnViewModelAttachedToWindowListener::class.java.isAssignableFrom(
                HomeOpportunityViewModel::class.java
            )
        ) ViewModelForViewDelegateWithAttachedToWindowListener(
            HomeOpportunityViewModel::class.java
        ) else ViewModelForViewDelegate(HomeOpportunityViewModel::class.java)
    internal val viewModel by viewModelDelegate
    private val lifecycleOwner by lifeCycleOwner()

    private val tvTitle by lazyFind<View>(R.id.tv_title)
    private var context: Context
    /**
     * Stays -1 until a tab is clicked. It is read lazily by the exposure callback as
     * show_position.
     */
    private var currentIndex = -1
    /**
     * allTabTitles and allTabTypes are parallel lists: index i in one matches index i in the
     * other, because init builds both under the same condition.
     */
    private var allTabTitles: List<String>
    private var allTabTypes: List<String>

    init {
        // Falls back to the constructor context when no themed context is available. All
        // inflation, resources and navigation below use this context.
        context = mContext.getTigerThemeContext() ?: mContext
        val layoutInflater: LayoutInflater = context.setInflaterFactory2()
        layoutInflater.inflate(R.layout.layout_opportunity, this)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = rvAdapter
        recyclerView.addItemDecoration(
            SimpleItemDecoration(
                context, ResourceUtil.getDrawableResId(
                    context, R.attr.colorA3
                )
            )
        )
        contentContainer.softenShadows()
        // Checks real-time quote permission with a stock contract that has empty symbol fields and
        // the current region. Only when quotes are real time does the ActiveStock tab exist. For
        // example, with delayed quotes the titles are [top buys and sells] and the types are
        // ["HotTradeRank"], so tab 0 maps to HotTradeRank.
        val isNotDelayQuote = AccountKernelModel.isBasicQuoteRealTime(
            IBContract(
                "",
                "",
                HomeOpportunityViewModel.getCurRegion().name,
                SecType.STK.value
            )
        )
        allTabTitles = mutableListOf<String>().apply {
            if (isNotDelayQuote) {
                add(ResourceUtil.getString(R.string.common_active_stocks))
            }
            add(ResourceUtil.getString(R.string.common_top_buys_and_sells))

        }
        allTabTypes = mutableListOf<String>().apply {
            if (isNotDelayQuote) {
                add("ActiveStock")
            }
            add("HotTradeRank")
        }

        pagerTabStrip.setTabs(allTabTitles)
        // Ignores positions past the tab count. Otherwise it sends the matching type to the view
        // model, then selects the tab and records the index for exposure reporting.
        pagerTabStrip.setOnTabClickListener { position ->
            if (position >= pagerTabStrip.tabs.size) return@setOnTabClickListener
            viewModel.updateTabType(allTabTypes[position])
            pagerTabStrip.selectTab(position)
            currentIndex = position
        }
        // The title opens the main screen at the Discovery hot fragment.
        tvTitle.setOnClickListener {
            TrackUtils.onActionClick("首页", "opportunity模块更多按钮")
            Navigations.startMain(
                context,
                StartMainParams(
                    1,
                    "Discovery",
                    "DiscoveryHotFragment"
                )
            )
        }
        // The lambda builds the metadata when exposure is reported, so show_position holds the
        // latest clicked tab, or -1 if no tab was clicked.
        KernelService.getAndroidService()
            .addExposureTarget(tvTitle) {
                TrackMetadata(
                    "impression", JSONObject().apply {
                        put("page", "首页")
                        put("component", "opportunity_mod")
                        put("actionType", "exposure")
                        put("show_position", currentIndex)
                    }
                )
            }

        // Shared by the "more" text and the clickable empty-view description, so both open the
        // same full list for the selected tab.
        val viewMoreClicker: OnClickListener = OnClickListener {
            val currentType = allTabTypes[pagerTabStrip.currentSelectPosition]
            if (currentType == "ActiveStock") {
                // The market comes from the first row when it is an ActiveStockItem. Otherwise,
                // including an empty list, it is US, and Region.fromString also falls back to US.
                val firstData = rvAdapter.getData()?.getOrNull(0)
                val market = if (firstData is ActiveStockItem) firstData.market else Region.US.name
                val intent = Intent(context, TradeTimeActiveActivity::class.java)
                intent.putExtra(
                    "package_region",
                    Region.fromString(market, Region.US)
                )
                Navigations.startActivity(context, intent)
                // 明星异动
                TrackUtils.onActionClick(
                    "首页", "首页明星异动查看更多点击",
                    mapOf(
                        "track_sign" to "ahome.b15971.d16064.behavior.action",
                        "requirement_id" to 212
                    )
                )
            } else {
                // Maps the adapter's region to a tab index in the rank list screen. When SI quotes
                // are enabled the order is US 0, SI 1, HK 2; otherwise it is US 0, HK 1. Any other
                // region, including null, gives 0. For example, HK gives 2 with SI enabled and 1
                // without.
                val pos = if (AccountKernelModel.isStockQuoteEnable(Region.SI)) {
                    when (rvAdapter.region) {
                        Region.US -> 0
                        Region.SI -> 1
                        Region.HK -> 2
                        else -> 0
                    }
                } else
                    when (rvAdapter.region) {
                        Region.US -> 0
                        Region.HK -> 1
                        else -> 0
                    }
                val intent = Intent(context, HotTradeRankListActivity::class.java)
                HotTradeRankListActivity.addPosition(intent, pos)
                Navigations.startActivity(context, intent)
                // 热门交易榜
                TrackUtils.onActionClick(
                    "首页", "首页热门交易榜查看更多点击",
                    mapOf(
                        "track_sign" to "ahome.b15971.d16065.behavior.action",
                        "requirement_id" to 212
                    )
                )
            }
        }
        moreView.setOnClickListener(viewMoreClicker)

        // 添加更多市场描述
        emptyView.setDescription(
            SpannableStringBuilder().apply {
                // The whole description is colored and made clickable. Both spans cover 0 until
                // length, so they must be set after append.
                append(ResourceUtil.getString(R.string.mobile_comm_common_home_opportunity_more_markets))
                setSpan(
                    ForegroundColorSpan(ResourceUtil.getColor(R.color.blue_47f)),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(object : SafeClickableSpanBuilder() {
                    override fun onClick(widget: View) {
                        viewMoreClicker.onClick(widget)
                    }

                    // Keeps the clickable span's default drawing but removes the underline.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }.build(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        )
        // Runs last because it sets listeners on views found after inflation.
        initHotspotRadar()
    }

    // 是否显示标题
    fun setShowTitle(show: Boolean) {
        tvTitle.visibleOrGone(show)
    }

    /**
     * Despite the name, this sets margins on the root layout, including marginStart and marginEnd
     * for layout direction. The cast throws if the root's layout params are not
     * MarginLayoutParams.
     */
    fun setPaddingSize(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        val marginLayoutParams = rootLayout.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.setMargins(left, top, right, bottom)
        marginLayoutParams.marginStart = left
        marginLayoutParams.marginEnd = right
        requestLayout()
        rootLayout.layoutParams = marginLayoutParams
    }

    /**
     * Re-sends the current tab's type before polling starts. If the strip's position has no
     * matching type, it falls back to HotTradeRank.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        viewModel.updateTabType(
            allTabTypes.getOrNull(
                pagerTabStrip.currentPosition
            ) ?: "HotTradeRank"
        )
        viewModel.startPolling()
    }

    /**
     * Polling stops before super so no request runs while the owner is paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        viewModel.stopPolling()
        super.onPause(owner)
    }

    /**
     * Observers are registered on every attach, always with the same lifecycleOwner.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleOwner.lifecycle.addObserver(this)
        // When a trade rank list exists, the pre-market flag and region are copied to the adapter
        // before the new rows are added, so bind sees them. The region is US during US extended
        // hours, else SI for the Singapore region, else HK.
        viewModel.loadComplete.observe(lifecycleOwner) {
            viewModel.tradeRankList?.let {
                rvAdapter.isRthPre = it.isRthPre
                rvAdapter.region = if (QuoteTime.isDuringExtendedMarket(Region.US))
                    Region.US
                else if (Volatiles.isSgpRegion())
                    Region.SI
                else
                    Region.HK
            }
            rvAdapter.addAll(viewModel.resultData, true)
            // The empty view and the "more" link are toggled opposite each other, based on the
            // adapter size after the update.
            emptyView.visibleOrGone(rvAdapter.size() == 0)
            moreView.visibleOrGone(rvAdapter.size() != 0)
        }
        // The card shows only for non-null data whose URL differs from the URL stored when the
        // user last closed the card. This keeps a closed item hidden across refreshes.
        viewModel.hotspotRadarData
            .observe(lifecycleOwner) { hotspotRadar ->
                // 已关闭过的同一内容不再显示
                hotspotRadarContainer.visibleOrGone(hotspotRadar != null && DiscoveryPrefs.getHotspotRadarPreContent() != hotspotRadar.url)
                if (hotspotRadar != null) {
                    hotspotRadarTitle.text = hotspotRadar.title
                    hotspotRadarDesc.text = hotspotRadar.summary
                    hotspotRadarTag.text =
                        "${ResourceUtil.getString(R.string.mobile_comm_common_hotspot_radar)} >"
                    // The title and the description share this listener, which opens the radar URL
                    // in the in-app browser.
                    val clicker = OnClickListener {
                        Navigations.startInnerBrowser(context, hotspotRadar.url)
                        // 点击
                        TrackUtils.onActionClick(
                            "首页", "首页热点雷达点击",
                            injectHotspotRadarTrackComParam(
                                mutableMapOf(
                                    "requirement_id" to 212,
                                    "track_sign" to "ahome.b15971.d16060.behavior.action"
                                )
                            )
                        )
                    }
                    hotspotRadarTitle.setOnClickListener(clicker)
                    hotspotRadarDesc.setOnClickListener(clicker)

                    isFirstClickClose =
                        DiscoveryPrefs.getHotspotRadarPreShowPopup() != hotspotRadar.url

                }
            }
        // Rebuilds the chips from scratch on each load: all old chips are removed, then one
        // StockNameChgView is added per marketDatas entry, with an 8dp end margin.
        viewModel.loadStockBriefComplete.observe(lifecycleOwner) {
            hotspotSymbols.removeAllViews()
            viewModel.marketDatas.entries.forEach { entry ->
                val changeView = StockNameChgView(context)
                changeView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                    .apply { marginEnd = 8.getDp() }
                hotspotSymbols.addView(changeView)
                changeView.update(entry.value.firstLineInfo, entry.value.changeRatioString)
                // 可视化上报
                impressionHotspotRadar

                // The click tracking reports every symbol key in marketDatas, not only the chip
                // that was tapped.
                changeView.setOnClickListener {
                    IQuoteNavigations.Companion.startStockDetail(
                        it.context,
                        entry.value
                    )
                    // 热点雷达关联标的点击
                    TrackUtils.onActionClick(
                        "首页", "首页热点雷达关联标的点击",
                        injectHotspotRadarTrackComParam(
                            mutableMapOf(
                                "symbols" to viewModel.marketDatas.keys.toList(),
                                "requirement_id" to 212,
                                "track_sign" to "ahome.b15971.d16061.behavior.action"
                            )
                        )
                    )
                }
            }
        }
    }

    private fun initHotspotRadar() {
        // The tag opens the fixed radar page, while the title and description open the item's own
        // URL.
        hotspotRadarTag.setOnClickListener {
            // 点击
            Navigations.startInnerBrowser(
                context,
                WebApi.URL_HOTSPOT_RADAR
            )
            TrackUtils.onActionClick(
                "首页", "首页热点雷达点击",
                injectHotspotRadarTrackComParam(
                    mutableMapOf(
                        "requirement_id" to 212,
                        "track_sign" to "ahome.b15971.d16060.behavior.action"
                    )
                )
            )
        }
        // First click: shows the tip, stores the URL as "tip shown", disables the icon for 3
        // seconds, then clears the flag, dismisses the guide and re-enables the icon. Later clicks
        // store the URL as closed and hide the card, and the observer then keeps it hidden for
        // that URL.
        hotspotRadarCloseIv.setOnClickListener {
            // Runs in the owner's lifecycleScope, so the delay is cancelled if the owner is
            // destroyed.
            lifecycleOwner.lifecycleScope.launch {
                if (isFirstClickClose) {
                    showCloseTips()
                    DiscoveryPrefs.setHotspotRadarPreShowPopup(
                        viewModel.hotspotRadarData.value?.url)
                    hotspotRadarCloseIv.isClickable = false
                    delay(3000L)
                    isFirstClickClose = false
                    GuideHelper.dismissGuide(hotspotGuideEvent)
                    hotspotRadarCloseIv.isClickable = true
                } else {
                    DiscoveryPrefs.setHotspotRadarPreContent(
                        viewModel.hotspotRadarData.value?.url)
                    hotspotRadarContainer.gone()
                    // 关闭
                    TrackUtils.onActionClick(
                        "首页", "首页热点雷达关闭点击",
                        injectHotspotRadarTrackComParam(
                            mutableMapOf(
                                "track_sign" to "ahome.b15971.d16062.behavior.action",
                                "requirement_id" to 212
                            )
                        )
                    )
                }
            }
        }
    }

    internal fun showCloseTips() {
        // The activity is null when the current activity is not an AppCompatActivity. It is still
        // passed to showPopupGuide.
        val activity = AndroidUtil.getCurrentActivity() as? AppCompatActivity
        // Resets the guide event so the popup can be shown again for this key.
        GuideHelper.reset(context, hotspotGuideEvent)
        val popupComponent = PopupComponent2(
            context, R.drawable.dropdown_menu_bkg_right_down_light,
            ResourceUtil.getString(R.string.mobile_comm_common_home_opportunity_hidecontent),
            4, 48, DensityUtil.dp2px(5f), DensityUtil.dp2px(12f)
        )
        popupComponent.setTextGravity(Gravity.START)
        GuideHelper.showPopupGuide(
            hotspotGuideEvent, activity,
            hotspotRadarCloseIv, popupComponent, false
        )
        // 可视化
        TrackUtils.onImpressionExposure(
            ImpressionExposure(
                "首页", "首页热点雷达关闭提示",
                injectHotspotRadarTrackComParam(
                    mutableMapOf(
                        "track_sign" to "ahome.b15971.d16063.exposure.impression",
                        "requirement_id" to 212
                    )
                )
            )
        )
    }

    /**
     * Mutates the given map in place and returns it, adding language, edition (empty when null)
     * and uuid set to the current radar URL, which can be null.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun injectHotspotRadarTrackComParam(params: MutableMap<String, Any?>): Map<String, Any> {
        params["news_lang"] = LanguageUtil.getAppLanguageAsRequestParams()
        params["edition"] = Volatiles.getEdition() ?: ""
        params["uuid"] = viewModel.hotspotRadarData.value?.url
        return params as Map<String, Any>
    }

    private val impressionHotspotRadar by lazy {
        TrackUtils.onImpressionExposure(
            ImpressionExposure(
                "首页", "首页热点雷达",
                injectHotspotRadarTrackComParam(
                    mutableMapOf(
                        "requirement_id"
                                to 212,
                        "track_sign" to "ahome.b15971.d16059.exposure.impression"
                    )
                )
            )
        )
    }

    /***********************************热点信息列表 start******************************************/
    class HomeOpportunityAdapter : RecyclerArrayAdapter<Any, RecyclerView.ViewHolder>() {
        companion object {
            private const val VIEW_TYPE_ACTIVE_STOCK = 1
            private const val VIEW_TYPE_TRADE_RANK = 2
            const val VIEW_TYPE_NONE = 0
        }

        /**
         * region and page are read only when a rank holder is created. Bind later receives the
         * adapter's current region separately.
         */
        var region: Region? = null
        var page: Int = 0

        //美股是否盘前
        var isRthPre = false
        override fun getItemViewType(position: Int): Int {
            return when (get(position)) {
                is ActiveStockItem -> VIEW_TYPE_ACTIVE_STOCK
                is HotTradeRankItem -> VIEW_TYPE_TRADE_RANK
                else -> VIEW_TYPE_NONE
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                VIEW_TYPE_ACTIVE_STOCK -> ActiveStockVH(
                    ViewUtil.newInstance(
                        parent, R.layout.layout_item_trade_time_active
                    )
                )

                VIEW_TYPE_TRADE_RANK -> RankListItemHolder(
                    region,
                    page,
                    ViewUtil.newInstance(parent, R.layout.layout_home_active_stocks)
                )

                else -> SimpleViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_none))
            }
        }

        /**
         * Active stock rows bind only when the cast succeeds. Rank rows always get the adapter's
         * current isRthPre and region at bind time, so region changes reach existing holders.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when {
                holder is ActiveStockVH -> {
                    val item = get(position) as? ActiveStockItem
                    if (item != null) {
                        holder.bind(item)
                    }
                }
                holder is RankListItemHolder -> {
                    holder.bind(
                        get(position) as? HotTradeRankItem,
                        position, isRthPre, region
                    )
                }
            }
        }
    }

    /**
     * bind takes its own region parameter, which shadows the holder's region property.
     */
    class RankListItemHolder(var region: Region?, var page: Int, itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val rank: TextView = itemView.findViewById(R.id.text_rank)
        private val name: TextView = itemView.findViewById(R.id.text_name)
        private val ratio: TextView = itemView.findViewById(R.id.text_ratio)
        private val buyRatio: TextView = itemView.findViewById(R.id.text_buy_ratio)
        private val sellRatio: TextView = itemView.findViewById(R.id.text_sell_ratio)
        private val hedgingBar: HedgingBar = itemView.findViewById(R.id.hedging_bar)
        private val layoutBar: LinearLayout = itemView.findViewById(R.id.layout_bar)

        fun bind(item: HotTradeRankItem?, position: Int, isRthPre: Boolean, region: Region?) {
            if (item != null) {
                // The rank shown is page * PAGE_SIZE + position + 1. For example, page 0 and
                // position 2 shows "3".
                rank.text = (page * HotTradeRankList.PAGE_SIZE + position + 1).toString()
                // The color is chosen by adapter position, not by rank number: positions 0 to 2
                // get distinct colors and the rest get grey.
                rank.setTextColor(
                    ResourceUtil.getColor(
                        when (position) {
                            0 -> R.color.red_fd
                            1 -> R.color.orange_f77
                            2 -> R.color.orange_f8
                            else -> R.color.grey_a6
                        }
                    )
                )
                name.text = item.name
                //美股盘前，美股涨跌幅改为盘前涨跌幅
                if (isRthPre && item.hourTrading != null) {
                    UIUtils.setRatioWithColor(ratio, item.hourTrading!!.changeRate)
                } else {
                    UIUtils.setRatioWithColor(ratio, item.getChangeRate())
                }

                // Fund regions hide the buy and sell bar entirely.
                if (region?.isFund() == true) {
                    layoutBar.gone()
                } else {
                    layoutBar.visible()
                    buyRatio.text = item.getBuyRatioString()
                    // Buy text uses ColorConfigs' color for 1.0 and sell text the color for -1.0.
                    // The hedging bar gets the same pair, sized by the buy and sell order rates.
                    buyRatio.setTextColor(ColorConfigs.getColor(1.0))
                    sellRatio.text = item.getSellRatioString()
                    sellRatio.setTextColor(ColorConfigs.getColor(-1.0))
                    hedgingBar.setColor(ColorConfigs.getColor(1.0), ColorConfigs.getColor(-1.0))
                    hedgingBar.leftValue = item.buyOrderRate.toFloat()
                    hedgingBar.rightValue = item.sellOrderRate.toFloat()
                }

                // Clicks do nothing when region is null. A fund region with a non-empty code opens
                // fund detail; any other case opens stock detail with a contract built from the
                // region.
                itemView.setOnClickListener {
                    if (region != null) {
                        if (region.isFund() && !TextUtils.isEmpty(item.code)) {
                            IFundNavigations.startFundDetailPage(
                                itemView.context, item.code,
                                item.currency
                            )
                        } else {
                            IQuoteNavigations.Companion.startStockDetail(
                                itemView.context,
                                item.toContract(region)
                            )
                        }
                        TrackUtils.onActionClick("首页", "opportunity模块内容点击")
                    }
                }
            }
        }
    }
    /***********************************热点信息列表 end******************************************/
}
