package com.quaroza.stockdetail.ui.fragment

import android.animation.Animator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import base.stock.consts.Event
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.drawable.layerDrawable
import base.stock.tools.hardware.DensityUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupComponent2
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.StockDetailNestScrollLinearLayout
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import com.quaroza.stockdetail.utils.StockDetailUIUtil
import com.quaroza.stockdetail.utils.isProVersion as isProVersionUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uk.co.deanwild.materialshowcaseview.GuideUtil

open class StockDetailPortraitFragment : BaseStockLoaderFragment(), StockDetailBottomListener,
        AskBidPriceAmountView.OnClickAskOrBidListener {

    internal lateinit var fragmentContainerCommunity: StockDetailNestScrollLinearLayout
    private var orderShareTipShakeAnimator: Animator? = null
    private var orderShareTipInFoldStateJob: Job? = null
    private var stockDetail: StockDetail? = null
    private lateinit var topTabBar: StockInfoTabBar
    private lateinit var viewPagerCommunity: ViewPager
    internal lateinit var contract: IBContract
    internal var communityTabs: List<StockInfoTabBar.TabType> = emptyList()
    internal val communityRedDotTabs = mutableListOf<StockInfoTabBar.TabType>()

    private fun showOrderShareTipInExpandState(tradingSparksPosition: Int) {
        val blurPlatformView = getTopTabBarCommunity().getTabChildAt(tradingSparksPosition)
            ?: return

        val popupComponent2 = PopupComponent2(
            context,
            R.drawable.dropdown_menu_bkg_center_down_light,
            getString(R.string.mobile_comm_common_view_trade_feed_symbol),
            4,
            32,
            0,
            -DensityUtil.dp2px(5f)
        )
        // The guide record for this event is reset before every call, so the tip can be shown
        // again on a later visit.
        GuideUtil.reset(activity, GuideHelper.GuideEvent.STAR_INVESTOR_STOCK_GUIDE.toString())
        GuideHelper.showPopupGuide(
            GuideHelper.GuideEvent.STAR_INVESTOR_STOCK_GUIDE,
            activity,
            blurPlatformView,
            popupComponent2,
            false,
            true
        )
    }

    private fun cancelOrderShareTip() {
        orderShareTipInFoldStateJob?.cancel()
        orderShareTipShakeAnimator?.cancel()
    }

    private fun showOrderShareTipInFoldState(tradingSparksPosition: Int) {
        // Cancelling first keeps an earlier delayed job or shake from running alongside this one
        // and showing a second popup.
        cancelOrderShareTip()
        val parentActivity = activity
        // Tied to the activity's lifecycleScope, so the delays stop when that lifecycle ends; if
        // the activity is not an AppCompatActivity, nothing is launched and the job stays null.
        orderShareTipInFoldStateJob = (parentActivity as? AppCompatActivity)?.lifecycleScope?.launch {
            // No page switch or shake happens while the option tab is current.
            if (topTabBar.currentTab == StockInfoTabBar.TabType.OPTION) {
                return@launch
            }
            // The pager switches half a second in, and the shake starts half a second after that,
            // about one second in all.
            delay(500)
            viewPagerCommunity.currentItem = tradingSparksPosition

            delay(500)
            orderShareTipShakeAnimator = fragmentContainerCommunity.shake()
            orderShareTipShakeAnimator?.addListener(object : Animator.AnimatorListener {

                override fun onAnimationRepeat(animation: Animator) {
                }

                // The expanded-state popup is shown only once the shake finishes, so it points at
                // a tab that is already on screen.
                override fun onAnimationEnd(animation: Animator) {
                    showOrderShareTipInExpandState(tradingSparksPosition)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }
    }

    private fun showOrderShareTip() {
        // indexOf gives -1 when the tab list has no TRADING_SPARKS entry, and then the service is
        // never asked.
        val tabPos = communityTabs.indexOf(StockInfoTabBar.TabType.TRADING_SPARKS)
        if (tabPos < 0) {
            return
        }
        KernelService.getCommunityService().getOrderSharingWatchlistTips(activity as? AppCompatActivity, contract.key)
            .whenComplete { tipsFlag, _ ->
                val isShowTip = tipsFlag ?: false
                if (isShowTip) {
                    // An expanded container can show the popup right away; a folded one first
                    // switches the pager to the tab and shakes.
                    val isCommunityExpand = fragmentContainerCommunity.isExpand()
                    if (isCommunityExpand) {
                        showOrderShareTipInExpandState(tabPos)
                    } else {
                        showOrderShareTipInFoldState(tabPos)
                    }
                }
            }
    }

    private fun showMultiOptionsGuide() {
        if (!enableShowOptionsGuide()) {
            return
        }
        // Runs 500 ms later, and the tab view is looked up only then; if it is absent, no popup
        // appears.
        handler.postDelayed({
            val blurPlatformView = topTabBar.getTabView(StockInfoTabBar.TabType.OPTION)
                ?: return@postDelayed

            val popupComponent2 = PopupComponent2(
                context,
                R.drawable.dropdown_menu_bkg_left_up_light,
                getString(R.string.mobile_comm_common_support),
                2,
                16,
                (DensityUtil.px2dp(blurPlatformView.measuredWidth / 2F) - 30).toInt(),
                10
            )

            GuideHelper.showPopupGuide(
                GuideHelper.GuideEvent.MULTI_OPTIONS_GUIDE,
                activity,
                blurPlatformView,
                popupComponent2,
                false,
                true
            ) {
                TrackUtils.onActionClick(
                    "\u4e2a\u80a1\u9875",
                    "\u7ec4\u5408\u671f\u6743\u6c14\u6ce1"
                )
            }
        }, 500)
    }

    override fun onClickBid(price: String) {
        onClickAskBidAmount(price, OrderOrientation.BUY)
    }

    override fun onClickAsk(price: String) {
        onClickAskBidAmount(price, OrderOrientation.SELL)
    }

    private fun onClickAskBidAmount(price: String, orientation: OrderOrientation) {

    }

    /**
     * Runs for each created tab; a red dot is added only where the tab's position equals that
     * red-dot type's index in communityTabs.
     */
    internal fun onTabCreatedListener(position: Int, view: View) {
        communityRedDotTabs.forEach {
            addRedDotForCommunity(position, view, it)
        }
    }

    private fun addRedDotForCommunity(position: Int, tabView: View, tabType: StockInfoTabBar.TabType) {
        val tabPos = communityTabs.indexOf(tabType)
        // Also returns when tabType is missing from communityTabs, since no position equals -1.
        if (position != tabPos) {
            return
        }
        val redDot = layerDrawable {
            mDrawableArray.add(ColorDrawable(Color.RED))
            mInsetArray.add(intArrayOf(-10, -10, 0, 20, 0))
        }

        (tabView as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
            null, null, redDot, null
        )
    }

    override fun initTigerThemeContext() {
    }

    private fun isProVersion(): Boolean {
        return isProVersionUtil(contract)
    }

    companion object {

        fun startStockOptionPage(contract: IBContract) {
            // Only US and HK contracts are tracked, and US index vs. non-index use different
            // labels.
            if (contract.isUs()) {
                if (contract.isIndex()) {
                    TrackUtils.onAppBehavior(
                        "\u6807\u7684\u8be6\u60c5\u9875",
                        "\u4ea4\u6613btn-\u7f8e\u80a1\u671f\u6743btn"
                    )
                } else {
                    TrackUtils.onAppBehavior(
                        "\u6807\u7684\u8be6\u60c5\u9875",
                        "\u7f8e\u80a1\u671f\u6743\u680f"
                    )
                }
            } else if (contract.isHk()) {
                TrackUtils.onAppBehavior(
                    "\u6807\u7684\u8be6\u60c5\u9875",
                    "\u6e2f\u80a1\u671f\u6743\u680f"
                )
            }
            // The option-chain broadcast is sent for every market, tracked or not.
            val intent = IntentUtil.makeIntent(Event.STOCK_DETAIL_OPEN_OPTION_CHAIN)
            BroadcastUtil.sendBroadcast(intent)
        }

        fun startStockWarPage(contract: StockDetail?, context: Context) {
            TrackUtils.onAppBehavior(
                "\u6807\u7684\u8be6\u60c5\u9875",
                "\u7a9d\u8f6e\u725b\u718a\u680f"
            )
            Navigations.startWIChain(context, contract)
        }
    }

    private fun enableShowOptionsGuide(): Boolean {
        // Short-circuit order matters: the stockDetail!! check runs only after the earlier checks
        // pass, and it throws if stockDetail is still null then.
        return showOption()
                && StockDetailUIUtil.hasOptionPermission(stockDetail)
                && AccountAbilities.hasComboAbility()
                && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                && with(stockDetail!!) { isUs() && (isEtf() || isStock()) && !isHk() && !isIndex() }
                && !KernelService.getAndroidService().isTradeUp()
                && !GuideHelper.hasFired(context, GuideHelper.GuideEvent.MULTI_OPTIONS_GUIDE)
    }
}
