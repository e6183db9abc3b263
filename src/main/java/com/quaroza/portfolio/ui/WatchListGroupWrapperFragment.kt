/*
 * Shows the watchlist as a horizontal strip of portfolio-group tabs above a ViewPager with one
 * WatchListFragment page per visible group, plus a top banner, a notice banner and a stock
 * carousel. The selected group lives in PortfolioModel. The adapter's checkedPosition is read from
 * it, and both tab clicks and page swipes call PortfolioModel.switchGroup and then bring the other
 * widget into line. updateWatchGroup rebuilds the tab items from PortfolioModel every time, but
 * rebuilds the pages only when the group list changed, no pages exist yet, or a different group is
 * requested. Visibility, network and broadcast callbacks drive the reloads, and every view lookup
 * depends on rootView being inflated first.
 */
package com.quaroza.portfolio.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import base.stock.app.BaseFragment
import base.stock.consts.Event
import base.stock.drawable.setBlackGoldenText
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.ResourceUtil
import base.stock.tools.TabVisibleUtil
import base.stock.tools.Volatiles
import base.stock.tools.gone
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.visible
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.drawable.stateListDrawable
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.StreamPopupRequest
import com.quaroza.kernel.data.quote.MarketNoticeItem
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.FragmentPageArriveFromUtil
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.portfolio.PortfolioPrefs
import com.quaroza.portfolio.R
import com.quaroza.portfolio.WatchlistModel
import com.quaroza.portfolio.ui.widget.PortfolioLoginView
import com.quaroza.portfolio.ui.widget.PortfolioStockCarouselView
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.interfaces.ISubTabFocusableFragment
import com.quaroza.stock.model.ExtremeScenarioModel
import com.quaroza.stock.ui.BaseCheckNetFragment
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.divider.VerticalDividerDecoration
import com.quaroza.stock.ui.drawable.BlackGradientDrawableWrapper
import com.quaroza.stock.ui.recyclerview.DisableParentRecyclerView
import com.quaroza.stock.ui.widget.BannerView
import com.quaroza.stock.ui.widget.IBannerView
import com.quaroza.stock.ui.widget.MarketTopBanner
import com.quaroza.stock.ui.widget.PagesAdapter
import com.quaroza.stock.ui.widget.SwipeableViewPager
import com.quaroza.stock.utils.ArgumentsHandler
import com.quaroza.stock.utils.BundleValueHolder

import java.lang.reflect.Proxy

/**
 * The constructor's position is handed to every page through setTabPosition when pages are built.
 */
class WatchListGroupWrapperFragment(val position: Int = 0) : BaseCheckNetFragment(), ISubTabFocusableFragment {

    /**
     * Inflated once and reused, so a later onCreateView returns the same view tree instead of
     * inflating again.
     */
    private lateinit var rootView: View

    /**
     * Uses a plain lazy, so unlike the lazyFind views below it is not reset when the view is
     * destroyed and keeps pointing at the first lookup.
     */
    private val listGroups: DisableParentRecyclerView by lazy { rootView.findViewById<DisableParentRecyclerView>(R.id.list_portfolio_groups) }

    /**
     * The lazyFind delegates are cleared on destroy view, so the next access after that runs
     * findViewById against rootView again.
     */
    private val viewPager: SwipeableViewPager by lazyFind<SwipeableViewPager> { rootView.findViewById(R.id.view_pager) }
    private val marketTopBanner: MarketTopBanner by lazyFind<MarketTopBanner> { rootView.findViewById(R.id.market_top_banner) }
    private val bannerView: BannerView by lazyFind<BannerView> { rootView.findViewById(R.id.banner_tips) }
    private val carouselView: PortfolioStockCarouselView by lazyFind<PortfolioStockCarouselView> { rootView.findViewById(R.id.carouse) }

    /**
     * Created the first time updateWatchGroup builds pages and replaced on each rebuild; callers
     * check isInitialized before reading it.
     */
    private lateinit var pagesAdapter: PagesAdapter

    private val portfolioLoginView = PortfolioLoginView()

    private val groupAdapter = WatchListGroupAdapter()
    /**
     * The same tag shows the group dialog and later finds it again so a visible dialog can be
     * refreshed.
     */
    private val WATCHLIST_GROUP_DIALOG_TAG = "WatchListGroupDialog"

    /**
     * Builds the page through the activity's FragmentFactory by class name and casts the result,
     * so the factory must return a WatchListFragment for that name.
     */
    private fun instantiateFragment(): WatchListFragment {
        return requireActivity().supportFragmentManager.fragmentFactory.instantiate(requireActivity().classLoader,
                WatchListFragment::class.java.name) as WatchListFragment
    }

    // 可清除的懒加载视图：线上版本可通过反射构造一个默认实例，非线上版本直接抛异常；销毁视图时清除
    private inline fun <reified T : View> lazyFind(noinline find: () -> T): Lazy<T> {
        // Computed when the delegate is created, which for the property delegates above is during
        // construction; the !! throws if activity, current activity and context are all null.
        val ctx: Context = (activity ?: AndroidUtil.getCurrentActivity() ?: context)!!
        // find is the normal lookup; the second lambda builds a fallback instance as the comment
        // above describes.
        val clearable = ClearableUnsafeLazyImpl(find) {
            if (!Volatiles.isOnlineVersion()) {
                throw IllegalStateException("当前状态不应该调用lazyFind")
            }
            // Each constructor parameter whose type can accept the context's class gets ctx, and
            // every other parameter gets getDefaultValueByClass for its type; for a (Context,
            // AttributeSet) constructor that means ctx plus the default for AttributeSet.
            val constructor = T::class.java.constructors.first()
            val params = T::class.java.constructors.first().parameterTypes.map {
                if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
            }.toTypedArray()
            constructor.newInstance(*params) as T
        }
        // Resetting on destroy view means a recreated view never hands out a stale widget from the
        // old tree.
        addOnDestroyViewListener(BaseFragment.OnDestroyViewListener { clearable.clear() })
        return clearable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The guard keeps initViews from running twice, which would add a second divider
        // decoration and register the carousel again.
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_watchlist_wrapper, container, false)
            initViews()
        }
        return rootView
    }

    private fun initViews() {
        // Titles are initialised before the tab adapter is attached and can bind items.
        WatchlistModel.initWatchlistTitles()

        // Tabs scroll horizontally with 24dp transparent gaps between them, added as an item
        // decoration.
        listGroups.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        val divider = VerticalDividerDecoration.Builder(rootView.context)
                .color(Color.TRANSPARENT)
                .size(DensityUtil.dp2px(24f))
                .build()
        listGroups.addItemDecoration(divider)
        listGroups.adapter = groupAdapter

        rootView.findViewById<ImageView>(R.id.btn_group_manage).setOnClickListener { onClickManagerGroup() }

        ExtremeScenarioModel.bindBannerView("1", bannerView as IBannerView)
        TrackUtils.onPageView("自选列表")

        // The login view decides from rootView whether to show itself; initViews runs only on the
        // first inflation.
        portfolioLoginView.judgeIfShowLoginView(rootView)

        // 轮播
        activity?.lifecycle?.let { carouselView.registerLifeCycle(it) }
    }

    /**
     * Finds the first page whose class simple name equals focusedTab ignoring case; for example
     * "watchlistfragment" matches a WatchListFragment page. Empty input or no pages yet is
     * ignored.
     */
    override fun setFocusedTab(focusedTab: String?) {
        if (!::pagesAdapter.isInitialized || TextUtils.isEmpty(focusedTab)) return
        var i = -1
        for (idx in 0 until pagesAdapter.count) {
            val item = pagesAdapter.getItem(idx)
            if (item != null) {
                if (item::class.java.simpleName.equals(focusedTab, true)) {
                    i = idx
                    break
                }
            }
        }
        // A name that matched nothing leaves i at -1, and the page stays unchanged.
        if (i >= 0 && i < viewPager.adapter!!.count) {
            viewPager.currentItem = i
        }
    }

    fun getStatPagePosition(): String {
        return "自选Tab"
    }

    /**
     * Order matters: banners and stock data are requested first, the notice result arrives later
     * through the PORTFOLIO_GLOBAL_MARKET_NOTICE broadcast, and groups are rebuilt before the
     * current page is told to subscribe.
     */
    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        marketTopBanner.loadDataOnVisible()
        PortfolioModel.loadWatchListGroupStocks()
        MarketModel.loadGlobalMarketNoticeData(Event.PORTFOLIO_GLOBAL_MARKET_NOTICE)
        updateWatchGroup(PortfolioModel.getCurrentGroupInfo())

        // Only refreshes the group dialog if it is currently attached under the tag.
        val fragmentByTag: WatchListGroupDialog? = childFragmentManager.findFragmentByTag(WATCHLIST_GROUP_DIALOG_TAG) as? WatchListGroupDialog
        fragmentByTag?.updateViews()
        // 通知Frament开始请求数据
        if (::pagesAdapter.isInitialized) {
            // Only the page being shown subscribes; the other pages are not told here.
            val current = pagesAdapter.getItem(viewPager.currentItem)
            if (current != null && current is WatchListFragment) {
                current.subTopic()
            }
        }

        // The startup-dialog source depends on whether the new home page is in use.
        if (!KernelService.getAndroidService().isUseNewHomePage) {
            StreamPopupRequest.requestShowStartUpDialog("bootApp")
        } else {
            StreamPopupRequest.requestShowStartUpDialog("watchList")
        }
    }

    private fun centerGroupItem() {
        // If the checked tab is not laid out, findViewByPosition gives null and the width falls
        // back to 0, so the tab's left edge lands at the centre: offset 540px in a 1080px list.
        val layoutManager = (listGroups.layoutManager as LinearLayoutManager)
        // An offset of half the list width minus half the tab width places the checked tab at the
        // horizontal middle. In a 1080px list, a 200px tab starts at 440px.
        val itemWidth = layoutManager.findViewByPosition(groupAdapter.checkedPosition)?.width ?: 0
        layoutManager.scrollToPositionWithOffset(groupAdapter.checkedPosition, (listGroups.width - itemWidth) / 2)
    }

    /**
     * Keeps only the market-close notices from the parsed list and builds one banner action for
     * each with a non-empty id. The left click shows the full notice, and the right click hides
     * the banner and records its id as closed. When nothing qualifies, makeBanners is not called
     * and the existing banners stay.
     */
    private fun onLoadGlobalMarketNoticeComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val json = IntentUtil.extractMsg(intent)
            val results: MutableList<MarketNoticeItem>? = MarketNoticeItem.fromJsonArray(json)?.toMutableList()
            if (!CollectionUtil.isEmpty(results)) {
                val items = MarketNoticeItem.getMarketClose(results!!)
                if (!CollectionUtil.isEmpty(items)) {
                    val actions = arrayListOf<CompanyAction>()
                    items.forEach { item ->
                        if (item != null && !TextUtils.isEmpty(item.id)) {
                            val listenerLeft = View.OnClickListener {
                                MessageDialogs.showMessage(context, item.title, item.content, R.string.mobile_comm_common_got_it, null)
                            }
                            val action = CompanyAction.newMarketNotice(context, item.id, item.outsideTitle, listenerLeft, null)
                            action.setOnClickRightListener {
                                bannerView.hideTopBanner()
                                BaseUIPrefs.putCompanyActionClosed(action.id)
                            }
                            actions.add(action)
                        }
                    }
                    bannerView.makeBanners(actions)
                }
            }
        }
    }

    /**
     * Each event maps to an updateWatchGroup call or to notice handling; the receivers run on
     * whatever registerEvent delivers.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.PORTFOLIO_GLOBAL_MARKET_NOTICE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) onLoadGlobalMarketNoticeComplete(intent)
            }
        })
        registerEvent(Event.PORTFOLIO_LIST_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Passing null makes isSameGroup true, so pages are rebuilt only if the group list
                // itself changed.
                updateWatchGroup(null)
            }
        })
        registerEvent(Event.PORTFOLIO_CUSTOM_GROUPS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateWatchGroup(PortfolioModel.getCurrentGroupInfo())
            }
        })
        registerEvent(Event.PORTFOLIO_SWITCH_CUSTOM_GROUP, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing or null extra does nothing; a group triggers a rebuild if it differs
                // from the current one.
                val portfolioGroup = IntentUtil.getExtraSerialize(intent) as PortfolioGroup?
                portfolioGroup?.let { updateWatchGroup(it) }
            }
        })
    }

    /**
     * Fast repeated clicks are dropped; tourist accounts are sent to login instead of the dialog.
     */
    private fun onClickManagerGroup() {
        if (ViewUtil.isFastClick()) {
            return
        }
        if (AccountKernelModel.isTouristAccount()) {
            Navigations.startLogInVerify(context)
        } else {
            // Dismissing the dialog passes its result group to updateWatchGroup so tabs and pages
            // follow any edits.
            val dialog = WatchListGroupDialog.newInstance {
                curGroup = PortfolioModel.getCurrentGroupInfo()
                onDismiss { updateWatchGroup(it) }
            }
            dialog.show(childFragmentManager, WATCHLIST_GROUP_DIALOG_TAG)
            TrackUtils.onActionClick("自选-列表页", "分组编辑按钮")
        }
    }

    /**
     * Rebuild rule: old [A,B] and new [A,B,C] differ in size, so pages are rebuilt. Old [A,B] and
     * new [A,C] differ in a name at index 1, so pages are rebuilt. An identical list rebuilds only
     * when portfolioGroup names a group other than the current one.
     */
    internal fun updateWatchGroup(portfolioGroup: PortfolioGroup?) {
        var isCreateFragment = false

        // 更新新的group数据
        val dataOld = ArrayList<PortfolioGroupItem>(groupAdapter.data)
        groupAdapter.clear()
        // Hidden groups get neither a tab nor a page.
        PortfolioModel.getTotalGroupList().forEach { group ->
            if (!group.isHidden) {
                groupAdapter.add(PortfolioGroupItem(PortfolioGroupType.getGroupTypeFromGroupId(group.id), group, group.count))
            }
        }
        // An empty list forces a rebuild, which leaves the pager with no pages.
        if (groupAdapter.data.isNullOrEmpty()) {
            isCreateFragment = true
        } else {
            if (dataOld.size != groupAdapter.data.size) {
                isCreateFragment = true
            }
            // Compares by index and name only, so a rename or a reorder also counts as a change.
            groupAdapter.data.forEachIndexed { index, group ->
                val groupOld = dataOld.getOrNull(index)
                if (groupOld?.name != group.name) {
                    isCreateFragment = true
                }
            }
        }
        groupAdapter.notifyDataSetChanged()

        val initPage: Boolean = !::pagesAdapter.isInitialized || isCreateFragment
        // True when the requested id equals the current group's id, or when the request or its
        // groupType is null.
        val isSameGroup = PortfolioModel.getCurrentGroupInfo().id == portfolioGroup?.id || portfolioGroup?.groupType == null

        if (initPage || !isSameGroup) {
            val fragments = ArrayList<Fragment>()
            groupAdapter.data.forEach { group ->
                val item = instantiateFragment().apply {
                    setTabPosition(position)
                    this.event = Event.TAB_MARKET_LOAD_DATA
                    // The Bundle must exist before the !! on the next line wraps it.
                    if (arguments == null) arguments = Bundle()
                    val handler = ArgumentsHandler(BundleValueHolder(arguments!!))
                    val o = Proxy.newProxyInstance(WatchListFragmentExtra::class.java.classLoader, arrayOf(WatchListFragmentExtra::class.java), handler)
                    val extra: WatchListFragmentExtra = o as WatchListFragmentExtra
                    extra.apply { extraPortfolioGroupItem = group }
                }
                fragments.add(item)
            }
            this.pagesAdapter = PagesAdapter(childFragmentManager, fragments)
            // Clearing first keeps each rebuild from stacking another listener on the same pager.
            viewPager.clearOnPageChangeListeners()
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Pages are built in groupAdapter.data order, so a page index is also a tab index;
                // a swipe switches the current group, redraws the tabs and centres the new one.
                override fun onPageSelected(position: Int) {
                    val selectedPortfolioGroup = groupAdapter.data.get(position)
                    PortfolioModel.switchGroup(selectedPortfolioGroup.portfolioGroup, false)
                    groupAdapter.notifyDataSetChanged()
                    centerGroupItem()
                    TrackUtils.onActionSlide("Watchlist_page", "页面滑动")
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

            // The adapter is set before currentItem, which comes from checkedPosition and so from
            // the current group in PortfolioModel.
            viewPager.adapter = pagesAdapter
            viewPager.currentItem = groupAdapter.checkedPosition
            centerGroupItem()
        }
    }

    /**
     * Swiping between groups is disabled when the quote-switch navigation preference is on. The
     * carousel is resumed and shown only when its preference allows, otherwise it is hidden.
     */
    override fun onVisible() {
        super.onVisible()
        TabVisibleUtil.onTabVisible("watchList")
        FragmentPageArriveFromUtil.pageShow(requireActivity())
        TrackUtils.onPageView("Watchlist_page", FragmentPageArriveFromUtil.getArriveFrom(requireActivity()))
        viewPager.setSwipeable(!QuotePrefs.isQuoteSwitchNavigation())

        if (PortfolioPrefs.isShowPortfolioCarouse()) {
            carouselView.onResume()
            carouselView.visible()
        } else {
            carouselView.gone()
        }

    }

    /**
     * Repeats the loadDataOnVisible sequence without the super call and the startup dialog,
     * reading pagesAdapter without the isInitialized check used there.
     */
    override fun onNetworkOk() {
        marketTopBanner.loadDataOnVisible()
        PortfolioModel.loadWatchListGroupStocks()
        MarketModel.loadGlobalMarketNoticeData(Event.PORTFOLIO_GLOBAL_MARKET_NOTICE)
        updateWatchGroup(PortfolioModel.getCurrentGroupInfo())

        val fragmentByTag: WatchListGroupDialog? = childFragmentManager.findFragmentByTag(WATCHLIST_GROUP_DIALOG_TAG) as? WatchListGroupDialog
        fragmentByTag?.updateViews()

        // 通知Frament开始请求数据
        val current = pagesAdapter.getItem(viewPager.currentItem)
        if (current != null && current is WatchListFragment) {
            current.subTopic()
        }
    }

    /**
     * Does nothing before pages exist; otherwise it scrolls only the page being shown.
     */
    fun scrollToTop() {
        if (!::pagesAdapter.isInitialized) return
        val current = pagesAdapter.getItem(viewPager.currentItem)
        if (current != null && current is WatchListFragment) {
            current.scrollToTop()
        }
    }

    /**
     * Pauses the carousel on every hide, even when onVisible left it hidden without resuming it.
     */
    override fun onInvisible() {
        super.onInvisible()
        TabVisibleUtil.onTabInvisible("watchList")

        carouselView.onPause()
    }

    /**
     * Holds one PortfolioGroupItem per visible group in the order PortfolioModel lists them.
     */
    inner class WatchListGroupAdapter : RecyclerArrayAdapter<PortfolioGroupItem, WatchListGroupAdapter.GroupItemViewHolder>() {

        /**
         * Recomputed on each read: when the current group is not among the tabs, indexOfFirst
         * returns -1 and coerceAtLeast turns it into 0, the first tab.
         */
        val checkedPosition: Int
            get() = data.indexOfFirst { it.groupId == PortfolioModel.getCurrentGroupInfo().id }.coerceAtLeast(0)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupItemViewHolder {
            return GroupItemViewHolder(ViewUtil.newInstance(parent.context, R.layout.text_view_watchlist_group))
        }

        override fun onBindViewHolder(holder: GroupItemViewHolder, position: Int) {
            holder.bindData(get(position), position)
        }

        inner class GroupItemViewHolder(itemView: View) : SimpleViewHolder(itemView) {
            private val textView = itemView.findViewById<TextView>(R.id.table_cell_text)
            private val indicator = itemView.findViewById<View>(R.id.indicator_tab_item)

            /**
             * The indicator background is a state list that shows the indicator drawable only
             * while the item is selected. In the black theme it is wrapped in
             * BlackGradientDrawableWrapper, and the !! throws if the drawable resource does not
             * resolve.
             */
            init {
                val indicatorDrawable = ResourceUtil.getDrawable(this@WatchListGroupWrapperFragment.context, R.drawable.bg_tab_bar_bottom_indicator_b34).run {
                    if (this != null && ResourceUtil.isBlackTheme(this@WatchListGroupWrapperFragment.context)) BlackGradientDrawableWrapper(this)
                    else this
                }
                indicator.background = stateListDrawable {
                    drawable(indicatorDrawable!!) {
                        selected = true
                    }
                }
            }

            /**
             * The checked tab gets the selected state and the black-golden text style. A click
             * switches the group, redraws all tabs and moves the pager; when the page actually
             * changes, the pager's onPageSelected repeats the switch and centres the tab.
             */
            fun bindData(group: PortfolioGroupItem, position: Int) {
                setBlackGoldenText(textView, group.name) { position == checkedPosition }
                itemView.isSelected = (position == checkedPosition)
                itemView.setOnClickListener {
                    PortfolioModel.switchGroup(group.portfolioGroup, false)
                    notifyDataSetChanged()
                    viewPager.currentItem = position
                    TrackUtils.onActionClick("Watchlist_page", "分组Tag",
                            mapOf(
                                    "groupType" to group.getTrackProp(), "GroupName" to group.name
                            ))
                }
            }
        }
    }
}
