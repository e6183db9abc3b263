/*
 * Shows an account's assets as a tabbed pager with one fragment per segment type. Securities
 * always appear; digital currency, futures and fund tabs are added only when the account allows
 * them and the trade-up check is false. onCreate reads the intent extras, styles the title bar and
 * builds the tabs through resetTabOrNot. An ASSETS_UPDATE event rebuilds them only for the default
 * virtual account, and only when the computed segment list has changed. The current pager index
 * maps back into segTypes to choose the transfer direction and to report page-view tracking on
 * resume and on each page switch.
 */
package base.stock.trade.ui.asset

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup

import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.R
import base.stock.widget.PagerSlidingTabStrip

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.FragmentPageArriveFromUtil
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.model.ExtremeScenarioModel
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupComponent2
import com.quaroza.stock.ui.widget.BannerView
import com.quaroza.stock.ui.widget.PagesAdapter

class MultiAssetDetailActivity : BaseTradeActivity() {
    /**
     * Read from the "skip_multi_asset" extra and passed on to every tab fragment under the same
     * key.
     */
    private var disableMoreOption = false
    /**
     * Segment whose tab is selected first, taken from the "seg_type" extra.
     */
    private var initSegType = SegType.SEC
    /**
     * Used only while the tabs are first built: only the fragment for initSegType gets
     * "scroll_down".
     */
    private var isScrollDown = false
    private lateinit var pagerTab: PagerSlidingTabStrip
    private lateinit var viewPager: ViewPager
    private lateinit var adapter: PagesAdapter
    private lateinit var bannerView: BannerView
    /**
     * Segment types in tab order, so index i matches pager page i. It starts empty so that the
     * first resetTabOrNot call always builds the pager.
     */
    private var segTypes: List<SegType> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA4Mode()
        setContentView(R.layout.activity_multi_asset_detail)
        progressBar = findViewById(R.id.progress_container)
        bannerView = findViewById(R.id.banner_tips)
        viewPager = findViewById(R.id.vp_multi_asset)
        pagerTab = findViewById(R.id.pager_tab)
        // Must run before resetTabOrNot, which reads initSegType, isScrollDown and
        // disableMoreOption.
        extractExtra()
        initTitleBar()
        if (TigerAccountModel.isUsingContra()) {
            setIconRight(ResourceUtil.getDrawableResId(this, R.attr.abServiceIcon))
        }
        resetTabOrNot(initSegType, true)
        ExtremeScenarioModel.bindBannerView("18", bannerView)
        setNotificationPriority(4)
    }

    override fun onResume() {
        super.onResume()
        setStatPagePosition()
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(
                Event.ASSETS_UPDATE,
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        if (TigerAccountModel.isUsingDefaultVirtual()) {
                            // Passes the segment now shown so the same tab stays selected after a
                            // rebuild; if that segment has dropped out, indexOf yields -1 and page
                            // 0 is chosen.
                            resetTabOrNot(currentSegType, false)
                        }
                    }
                }
        )
    }

    private fun initTitleBar() {
        val actionBar = actionBarView
        if (actionBar != null) {
            val accountName: CharSequence = ElmeRioModel.getAccountNameWithId()
            val titleLayoutParams = actionBar.titleLayout.layoutParams
            if (titleLayoutParams is ViewGroup.MarginLayoutParams) {
                titleLayoutParams.marginStart = DensityUtil.dp2px(80F)
                titleLayoutParams.marginEnd = DensityUtil.dp2px(80F)
            }
            // Auto-sizing is switched off so that the fixed setTextSize calls below decide the
            // title size.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(actionBar.titleView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            // Names of up to 28 UTF-16 units use the single-line title size and pass 1 to
            // setTitle. Longer names use the small text size and pass 2.
            if (StringUtil.getLengthUtf16(accountName.toString()) <= 28) {
                actionBar.titleView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ResourceUtil.getDimenPixelSize(R.dimen.text_size_title_single_line).toFloat()
                )
                actionBar.setTitle(accountName, 1)
            } else {
                actionBar.titleView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ResourceUtil.getDimenPixelSize(R.dimen.text_size_small).toFloat()
                )
                actionBar.setTitle(accountName, 2)
            }
            actionBar.setBarBackgroundColor(
                    ResourceUtil.getColorFromTheme(actionBar.context, R.attr.colorA4)
            )
        }
    }

    /**
     * Null when segTypes is empty or the pager index falls outside it.
     */
    val currentSegType: SegType?
        get() = segTypes.getOrNull(viewPager.currentItem)

    override fun onClickTextRight() {
        val curSegType = currentSegType
        if (curSegType != null) {
            // From the securities tab, money moves from SEC to the first other tab, e.g. tabs
            // [SEC, DIGI, FUT] give SEC to DIGI. With no other tab nothing happens. From any other
            // tab the target is SEC.
            if (curSegType == SegType.SEC) {
                val dstToSegType = segTypes.find { it != SegType.SEC } ?: return
                ITradeNavigations.startFundTransferPage(this,
                        SegType.SEC,
                        dstToSegType
                )
            } else {
                ITradeNavigations.startFundTransferPage(this,
                        curSegType,
                        SegType.SEC
                )
            }
        }
    }

    override fun onClickIconRight() {
        super.onClickIconRight()
        Navigations.startChat(this, null, "Cash_Boost_Acc_Page", null)
        TrackUtils.onActionClick("账户页", "账户客服按钮")
    }

    /**
     * SEC is always first, followed in order by DIGI, FUT and FUND. Each extra type needs its own
     * permission check and also needs isTradeUp() to be false.
     */
    private fun generatedSegTypes(): List<SegType> {
        val segTypes = mutableListOf(SegType.SEC)
        if (AccountKernelModel.isDigiccyTradeEnable()
                && !KernelService.getAndroidService().isTradeUp()) {
            segTypes.add(SegType.DIGI)
        }
        if (ElmeRioModel.isCurrentAccountHasFutPermission() && !KernelService.getAndroidService().isTradeUp()) {
            segTypes.add(SegType.FUT)
        }
        if (ElmeRioDataModel.hasOmnibusFundAsset()
            && !KernelService.getAndroidService().isTradeUp()) {
            segTypes.add(SegType.FUND)
        }
        return segTypes
    }

    private fun resetTabOrNot(segTypeSpecified: SegType?, isInit: Boolean = false) {
        val newSegTypes = generatedSegTypes()
        // List equality compares elements in order, so an unchanged result skips the whole
        // rebuild, and the current fragments and page are kept.
        if (segTypes == newSegTypes) return
        segTypes = newSegTypes
        // The transfer action needs a futures or digital-currency tab: [SEC, FUND] hides it, while
        // [SEC, FUT] shows it and also schedules the guide popup.
        if (segTypes.size > 1 && (segTypes.contains(SegType.FUT) || segTypes.contains(SegType.DIGI))) {
            setActionTextRight(ResourceUtil.getString(R.string.common_transfer_1))
            actionTextRight?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
            if (segTypes.contains(SegType.FUT)) showGuide()
            showTextRight()
        } else {
            setActionTextRight("")
            hideTextRight()
        }
        // With only the SEC tab, the tab strip is hidden.
        pagerTab.visibleOrGone(segTypes.size > 1)
        val fragments = segTypes.map { segType ->
            val fragmentName = when (segType) {
                SegType.FUT -> CommodityAssetFragment::class.java.name
                SegType.DIGI -> DigiccyAssetFragment::class.java.name
                SegType.FUND -> TBSGFundAssetFragment::class.java.name
                else -> SecurityAssetFragment::class.java.name
            }
            Fragment.instantiate(activity, fragmentName).apply {
                arguments = Bundle().apply {
                    putBoolean("skip_multi_asset", disableMoreOption)
                    // Only on the initial build, so a later rebuild from ASSETS_UPDATE never asks
                    // a fragment to scroll down again.
                    if (segType == segTypeSpecified && isScrollDown && isInit)
                        putBoolean("scroll_down", true)
                }
            }
        }
        val titles: List<String> = segTypes.map { it.getName() }

        // Removes the previous adapter and tracking listeners; without this, each rebuild would
        // stack another set of listeners.
        viewPager.clearOnPageChangeListeners()
        adapter = PagesAdapter(supportFragmentManager, fragments, titles)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(adapter)
        // Keeps every tab's page alive, e.g. 3 tabs give a limit of 2.
        viewPager.offscreenPageLimit = adapter.count - 1
        pagerTab.setViewPager(viewPager)
        // indexOf gives -1 when the requested segment is absent, e.g. seg_type FUT without futures
        // permission, and that falls back to page 0.
        val initIndex = segTypeSpecified?.let { segTypes.indexOf(it) } ?: 0
        viewPager.currentItem = if (initIndex < 0) 0 else initIndex

        // Added after currentItem is set, so the initial selection does not fire it. onResume
        // reports the first page view instead.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                setStatPagePosition()
            }
        })
    }

    /**
     * Builds the page name as the "账户资产页-" prefix plus the segment's stats name. If the
     * arrive-from value already starts with that prefix, the source is recorded as "tab切换";
     * otherwise the source page position is used.
     */
    private fun setStatPagePosition() {
        currentSegType?.let { segType ->
            val pageNamePrefix = "账户资产页-"
            val pageName: String = pageNamePrefix + TrackUtils.getStatsName(segType)
            TrackPageUtils.setPagePosition(this, { pageName }, true)
            TrackPageUtils.setPageExtra(this, { TrackUtils.getStatsName(segType) })
            FragmentPageArriveFromUtil.pageShow(this)
            val arriveFrom = FragmentPageArriveFromUtil.getArriveFrom(this)
            TrackUtils.onPageView(
                    pageName,
                    if (arriveFrom?.startsWith(pageNamePrefix) == true) "tab切换" else TrackPageUtils.getSourcePagePosition(this),
                    mapOf("account_type" to TrackUtils.getCurrentAccountStatsName())
            )
        }
    }

    private fun showGuide() {
        // Delayed by 500 ms and anchored to the right-hand action text, which resetTabOrNot has
        // just set and shown.
        handler.postDelayed({
            val component = PopupComponent2(
                    context,
                    R.drawable.guide_pop_top_right,
                    ResourceUtil.getString(R.string.common_transfer_between_securities_and_future),
                    4,
                    48,
                    -15,
                    -40
            )
            GuideHelper.showPopupGuide(
                    GuideHelper.GuideEvent.MONEY_TRANSFER,
                    activity,
                    actionTextRight,
                    component,
                    true
            )
        }, 500L)
    }

    private fun extractExtra() {
        disableMoreOption = intent.getBooleanExtra("skip_multi_asset", false)
        initSegType = SegType.fromString(intent.getStringExtra("seg_type"))
        isScrollDown = intent.getBooleanExtra("scroll_down", false)
    }
}
