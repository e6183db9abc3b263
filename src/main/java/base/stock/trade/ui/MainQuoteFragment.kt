/*
 * Hosts the home quote screen. It has a fake action bar with search, service and back icons, and a
 * ViewPager whose pages come from PagesChildFragmentAdapter. onCreateView wires up the bar and the
 * pager. onActivityCreated reads the quote config from QuotePrefs and builds the adapter, and only
 * after that can setFocusedTab, page selection and the network event handlers use pagesAdapter.
 * Broadcast events drive the progress indicator for the current page and the network error banner,
 * which onNetworkResume also updates.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.clearAndAddAll
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.utils.Prefs
import base.stock.widget.FakeActionBar
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.config.BFFConfig
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.interfaces.ISubTabFocusableFragment
import com.quaroza.stock.navigation.ITradeUPNavigations
import com.quaroza.stock.ui.BaseCheckNetFragment
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.FragmentContainerActivity
import com.quaroza.stock.ui.FragmentContainerExtra
import com.quaroza.stock.ui.adapter.PagesChildFragmentAdapter
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.search.SearchStockActivity
import com.quaroza.stock.ui.widget.NetworkErrorBannerView
import com.quaroza.stock.ui.widget.PagesAdapter
import com.quaroza.stock.utils.ArgumentsHandler
import com.quaroza.stock.utils.IntentValueHolder
import com.quaroza.stock.utils.MultiClickTrigger
import com.quaroza.stock.utils.NetworkDetectUtil
import com.viewpagerindicator.AdaptiveWidthPageIndicator
import java.lang.reflect.Proxy

class MainQuoteFragment : BaseLoaderFragment(), AdaptiveWidthPageIndicator.IndicatorWidthCallback,
    ViewPager.OnPageChangeListener {

    // view
    private lateinit var actionBar: FakeActionBar
    /**
     * Assigned only in updateViewPager. Reading it earlier throws, which is why setFocusedTab
     * checks isInitialized first.
     */
    lateinit var pagesAdapter: PagesChildFragmentAdapter
    private val viewNetErrorBanner: NetworkErrorBannerView by lazyFind<NetworkErrorBannerView>(R.id.view_net_error)
    private val quoteTabs = arrayListOf<BFFConfig>()
    /**
     * Updated in onPageSelected from the adapter's page title. It becomes null when that title is
     * not a String.
     */
    private var curTitle: String? = ResourceUtil.getString(R.string.mobile_comm_common_watchlist)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_main_quote, container, false)
        actionBar = view.findViewById(R.id.fake_ab_market)
        actionBar.disableDivider()
        actionBar.setOnActionListener(object : FakeActionBar.SimpleOnActionListener() {
            override fun onClickIconRight() {
                onClickSearch()
            }

            override fun onClickIconLeft() {
                // Does nothing when the fragment is not attached to an activity, because of the
                // safe calls.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            override fun onClickIconRight2() {
                ITradeUPNavigations.openIntercomActivity()
            }

        })
        actionBar.setBarBackgroundColor(
            ResourceUtil.getColorFromTheme(
                context,
                R.attr.colorMainBackground
            )
        )
        actionBar.setBackEnabled(true)
        // The search icon is added only when the HomePageSearchBtnHide feature is false. The same
        // pattern gates the service icon on IntercomIconHide.
        if (FeaturesConfigModel.isFalse("HomePageSearchBtnHide")) {
            actionBar.setIconRight(ResourceUtil.getDrawableResId(context, R.attr.abSearchIcon))
        }
        if (FeaturesConfigModel.isFalse("IntercomIconHide")) {
            actionBar.setIcon2Right(ResourceUtil.getDrawableFromTheme(context, R.attr.abServiceIcon))
        }
        if (SDKFeatureConfig.config.showAbLogoIcon) {
            actionBar.iconLeft2.visible()
            actionBar.iconLeft2.setImageDrawableWithoutTint(ResourceUtil.getDrawableFromTheme(context, R.attr.miniLogoIcon))
        }
        val customTitle = Prefs.getHomePageCustomTitle()
        // A blank custom title from Prefs falls back to the common_home string.
        actionBar.setTitle(customTitle.ifEmpty { ResourceUtil.getString(R.string.common_home) })

        // 5次点击进入小工具页
        val navClickTrigger = MultiClickTrigger(5, 3 * 1000L, 5 * 1000L) {
            // Even after the click sequence fires, the inspector page opens only when the network
            // inspector config is enabled.
            if (KernelPrefs.getConfigNetworkInspector()) {
                NetworkDetectUtil.openNetworkInspectorPage(requireContext())
            }
        }
        actionBar.setOnClickListener { navClickTrigger.onClick() }

        // Points the inherited progressBar at the layout inside the action bar, so the progress
        // shown by the TAB_MARKET_REFRESH handler appears in the bar.
        progressBar = actionBar.layoutProgressBar

        viewPager = view.findViewById(R.id.vp_market)
        viewPager.addOnPageChangeListener(this)
        // The pager does not save or restore its own state, so the current page is not restored on
        // recreation. The pages are rebuilt from config in onActivityCreated.
        viewPager.isSaveEnabled = false
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val quoteConfig = QuotePrefs.getQuoteConfig()
        // If parsing the config yields null, no adapter is built and pagesAdapter stays
        // uninitialized.
        GsonHelper.listFromJson(quoteConfig, BFFConfig::class.java)?.let {
            initPagesByConfig(it)
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Requests a fresh layout pass on the whole view hierarchy each time the fragment becomes
        // visible.
        requireView().rootView.requestLayout()
    }

    override fun onInvisible() {
        super.onInvisible()
        GuideHelper.dismissAll()
    }

    fun setFocusedTab(focusedTab: String?, miniTab: String?) {
        if (!::pagesAdapter.isInitialized || focusedTab.isNullOrEmpty()) {
            return
        }
        // 非数字，按Fragment类名匹配
        var index = -1
        pagesAdapter.let {
            for (i in 0 until it.count) {
                val item = it.getItem(i)
                val fragmentClass = item.fragmentClass
                // Substring match on the simple class name, taking the first page that matches.
                // For example, "Home" matches a page whose fragment class is MainHomeFragment.
                if (fragmentClass?.simpleName?.contains(focusedTab) == true) {
                    index = i
                    break
                }
            }
        }
        // 数字
        val parseInt = NumberUtil.parseInt(focusedTab, Int.MAX_VALUE)
        // A numeric value below count overrides the name match. For example, "-1" sets index to
        // -1, which the range check below then rejects.
        if (parseInt < pagesAdapter.count) {
            index = NumberUtil.parseInt(focusedTab, Int.MAX_VALUE)
        }
        if (viewPager.adapter != null && index >= 0 && index < viewPager.adapter!!.count) {
            viewPager.currentItem = index
            // The check inside this callback passes the sub-tab on only while the pager still
            // shows the requested index.
            pagesAdapter.currentItem.updateFragmentWhenStarted {
                if (viewPager.currentItem == index) {
                    if (it is ISubTabFocusableFragment) {
                        it.setFocusedTab(miniTab)
                    }
                }
            }
        }
    }

    private fun initPagesByConfig(bffConfigList: List<BFFConfig>) {
        quoteTabs.clearAndAddAll(bffConfigList)
        updateViewPager()
    }

    private fun updateViewPager() {
        val fragmentList = arrayListOf<Fragment>()
        val titleArray = arrayListOf<String>()
        fragmentList.add(MainHomeFragment())
        titleArray.add("首页")
        // The adapter is built with exactly one page, a MainHomeFragment titled 首页.
        pagesAdapter = PagesChildFragmentAdapter(childFragmentManager, fragmentList, titleArray)
        viewPager.adapter = pagesAdapter
        // Clearing first removes the listener added in onCreateView, so this fragment is not
        // registered twice. The adapter is then registered before the fragment.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(pagesAdapter)
        viewPager.addOnPageChangeListener(this@MainQuoteFragment)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.TAB_MARKET_REFRESH,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val extractPosition = extractPosition(intent)
                    // Refresh events carry a page position in their message, and events for any
                    // page other than the visible one are ignored.
                    if (extractPosition != getCurrentItem()) {
                        return
                    }
                    val res = IntentUtil.isSuccessWithoutError(intent)
                    // A successful result shows the progress bar in place of the right icon. Any
                    // other result hides the progress bar and restores the icon.
                    if (res) {
                        showProgressBar()
                        actionBar.invisibleIconRight()
                    } else {
                        hideProgressBar()
                        actionBar.showIconRight()
                    }
                }
            }
        )
        registerEvent( Event.QUOTE_NETWORK_UPDATE, object : BroadcastReceiver(){
            override fun onReceive(context: Context, intent: Intent) {
                // 0 shows the no-network banner. 1 shows the error banner with a retry that
                // re-runs checkNet on the current page if it is a BaseCheckNetFragment. Any other
                // value refreshes unread message state and hides the banner, as onNetworkResume
                // does.
                when(IntentUtil.getExtraInt(intent)){
                    0 -> viewNetErrorBanner.onNoNetwork(childFragmentManager)
                    1 -> viewNetErrorBanner.onNetworkError {
                        pagesAdapter.currentItem.updateFragmentWhenStarted {
                            (it as? BaseCheckNetFragment)?.checkNet()
                        }
                    }
                    else -> {
                        KernelService.getMessageCenterService().updateUnreadMessage()
                        KernelService.getMessageCenterService().getMerReadStatus(Event.USER_UNREAD_MSG_COUNT)
                        viewNetErrorBanner.gone()
                    }
                }
            }

        })
    }

    private fun onClickSearch() {
        Navigations.startActivity(requireActivity(), Intent(requireActivity(), SearchStockActivity::class.java))
    }

    fun extractPosition(intent: Intent?): Int {
        // Parses the intent's message text as an int page index.
        return NumberUtil.parseInt(IntentUtil.extractMsg(intent))
    }

    private fun switchActionBarState(pagePos: Int) {
        // The left icon is shown only on the first page (position 0) and is gone on every other
        // page.
        ViewUtil.setVisibleOrGone(actionBar.iconLeft, pagePos == 0)
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            context ?: return
            val intent = Intent(context, FragmentContainerActivity::class.java)
            val serializableHolder = IntentValueHolder(intent)
            // Builds a dynamic proxy of FragmentContainerExtra, so each property access on args
            // goes to an ArgumentsHandler that holds the IntentValueHolder wrapping intent. The
            // assignments below therefore run before the intent is started.
            val args = Proxy.newProxyInstance(
                FragmentContainerExtra::class.java.classLoader,
                arrayOf<Class<*>>(FragmentContainerExtra::class.java),
                ArgumentsHandler(serializableHolder)
            ) as FragmentContainerExtra
            args.apply {
                extraFragmentName = MainQuoteFragment::class.java.name
                extraA4Mode = true
                extraIsHideActionBar = true
            }
            Navigations.startActivity(context, intent)
        }
    }

    override fun onNetworkResume(hasNet: Boolean) {
        super.onNetworkResume(hasNet)
        if (hasNet) {
            KernelService.getMessageCenterService().updateUnreadMessage()
            KernelService.getMessageCenterService().getMerReadStatus(Event.USER_UNREAD_MSG_COUNT)
            viewNetErrorBanner.gone()
        } else {
            // With no network, the banner gets the child fragment manager, matching the
            // QUOTE_NETWORK_UPDATE code 0 path.
            viewNetErrorBanner.onNoNetwork(childFragmentManager)
        }
    }

    override fun getIndicatorWidth(pos: Int): Int {
        // Every indicator gets the same width of 15 dp, whatever the position.
        return DensityUtil.dp2px(15f)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        switchActionBarState(position)
        val pageTitle = pagesAdapter.getPageTitle(position)
        curTitle = pageTitle as? String
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    private fun getFragment(location: Int): Fragment? {
        // Returns null when the pager's adapter is not a PagesAdapter.
        return (viewPager.adapter as? PagesAdapter)?.getItem(location)
    }

    private fun getCurrentItem(): Int {
        return viewPager.currentItem
    }

    /**
     * Assigned in onCreateView. Every pager access in the other methods relies on that having run.
     */
    private lateinit var viewPager: ViewPager
}
