/*
 * Shows an interest summary above a tabbed pager of list fragments, with pull-to-refresh covering
 * both. onCreate sets the title and right icon, wires the refresh handler and an app-bar offset
 * listener, then fills the tab and fragment lists and requests the cash summary. A pull
 * re-requests the summary and refreshes only the fragment on the visible page, and it is allowed
 * only while the app bar is fully expanded. The isTradeUp flag is read in several places and
 * decides the title, what the right icon does, how many tabs exist and which summary views are
 * shown.
 */
package base.stock.trade.ui.syep

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import base.stock.tiger.trade.data.syep.SyepCash
import base.stock.tiger.trade.model.SyepModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.trade.ui.R
import base.stock.widget.PagerSlidingTabStrip

import com.google.android.material.appbar.AppBarLayout
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.ui.widget.SwipeableViewPager
import com.quaroza.stock.utils.horizontalMoveOptimized

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

class SyepActivity : BaseStockActivity() {
    private val vRefresh: PtrClassicFrameLayout by lazyFind(R.id.refresh_layout)
    private val vAppBarLayout: AppBarLayout by lazyFind(R.id.app_bar_layout)
    private val vTextReceivedInterest: TextView by lazyFind(R.id.text_received_interest)
    private val vReceivedInterest: AppCompatTextView by lazyFind(R.id.received_interest)
    private val vAccruedInterest: TextView by lazyFind(R.id.accrued_interest)
    private val vDividerBlock: View by lazyFind(R.id.divider_block)
    private val vTabBar: PagerSlidingTabStrip by lazyFind(R.id.tabbar)
    private val vPager: SwipeableViewPager by lazyFind(R.id.view_pager)

    /**
     * Reads the fragments and tabTexts lists live, so those lists must be filled before it is
     * attached to the pager.
     */
    private val pagerAdapter = PagerAdapter()

    /**
     * Parallel to fragments: index i here is the tab title for fragments[i], and initFragments
     * keeps both lists the same length.
     */
    private val tabTexts = ArrayList<String>()
    private val fragments = ArrayList<SyepListFragment>()

    /**
     * Last offset reported by the app bar: 0 when fully expanded, negative once it scrolls up, for
     * example -120.
     */
    private var appBarVerticalOffset: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        setTitle(if(KernelService.getAndroidService().isTradeUp() ) R.string.common_mobile_common_common_stock_loan else R.string.common_stock_yield_enhan_program)
        setIconRight(ResourceUtil.getDrawableResId(context,
            if(KernelService.getAndroidService().isTradeUp()) R.attr.syepIntroduce else R.attr.moreActionIcon))
        // The views below are looked up in this layout, so they are touched only after this call.
        setContentView(R.layout.activity_syep)

        horizontalMoveOptimized(vRefresh)

        vRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Refresh starts only if the default content check passes and the app bar sits at
                // offset 0.
                return super.checkCanDoRefresh(frame, content, header) && !isAppBarCollapsed()
            }

            override fun onRefreshBegin(ptrFrameLayout: PtrFrameLayout) {
                this@SyepActivity.onPullToRefresh()
            }
        })
        vAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            appBarVerticalOffset = verticalOffset
        })

        // The pager and tabs are set up before the summary request, so a fast reply finds its
        // views ready.
        initFragments()
        syepCash()
    }

    override fun onClickIconRight() {
        super.onClickIconRight()
        // With isTradeUp the icon opens the info page directly; otherwise it opens a two-item
        // menu.
        if(KernelService.getAndroidService().isTradeUp()){
            ITradeNavigations.startSyepInfoPage(this)
        }else {
            showMoreDialog(iconRight)
        }
    }

    private fun showMoreDialog(anchor: View) {
        // Ignores rapid repeated taps so the popup is not opened twice.
        if (ViewUtil.isFastClick(false))
            return

        val items = ArrayList<DropdownPopupWindow.ItemData>()
        items.add(DropdownPopupWindow.ItemData(textId = R.string.common_introduction_2))
        // The second entry depends on permission: opt out when trading is permitted, otherwise opt
        // in.
        if (AccountKernelModel.isSyepTradePermitted()) {
            items.add(DropdownPopupWindow.ItemData(textId = R.string.common_opt_out))
        } else {
            items.add(DropdownPopupWindow.ItemData(textId = R.string.common_opt_in))
        }

        val switchPopup = DropdownPopupWindow(this)
        switchPopup.setData(items, -1)
        switchPopup.setOnDropdownItemClickListener {
            // Items carry only a text resource, so the click is matched on textId; each branch
            // navigates and then logs a behavior event.
            when (it.textId) {
                R.string.common_introduction_2 -> {
                    ITradeNavigations.startSyepInfoPage(this)
                    TrackUtils.onAppBehavior(AppBehaviorPropes("交易",
                            TrackUtils.getAppBehaviorType(TigerAccountModel.currentAccountType()), "syep-简介"))
                }
                R.string.common_opt_in -> {
                    ITradeNavigations.startSyepJoinPage(this)
                    TrackUtils.onAppBehavior(AppBehaviorPropes("交易",
                            TrackUtils.getAppBehaviorType(TigerAccountModel.currentAccountType()), "syep-加入"))
                }
                R.string.common_opt_out -> {
                    ITradeNavigations.startSyepClosePage(this)
                    TrackUtils.onAppBehavior(AppBehaviorPropes("交易",
                            TrackUtils.getAppBehaviorType(TigerAccountModel.currentAccountType()), "syep-退出"))
                }
            }
        }
        switchPopup.showAsDropDown(anchor)
    }

    private fun isAppBarCollapsed(): Boolean {
        // Any negative offset counts as collapsed, so even a partial scroll of -1 blocks
        // pull-to-refresh.
        return appBarVerticalOffset < 0
    }

    private fun onPullToRefresh() {
        syepCash()
        // getOrNull skips the call when the index has no fragment instead of throwing.
        fragments.getOrNull(vPager.currentItem)?.onPullToRefresh()
    }

    private fun initFragments() {
        // Clearing first keeps repeated calls from duplicating tabs.
        tabTexts.clear()
        fragments.clear()

        tabTexts.add(ResourceUtil.getString(R.string.common_position_pl))
        fragments.add(SyepDetailsFragment())

        // Without isTradeUp there are two tabs and all summary views are visible. With it there is
        // one tab, the tab bar and interest views are hidden, and only the divider stays visible.
        if(!KernelService.getAndroidService().isTradeUp()){
            tabTexts.add(ResourceUtil.getString(R.string.common_arrival_record_1))
            fragments.add(SyepPaidFragment())
            visible(vTextReceivedInterest)
            visible(vReceivedInterest)
            visible(vAccruedInterest)
            visible(vDividerBlock)
            visible(vTabBar)
        }else{
            gone(vTextReceivedInterest)
            gone(vReceivedInterest)
            gone(vAccruedInterest)
            visible(vDividerBlock)
            gone(vTabBar)
        }

        // The adapter is set after both lists are filled, and the tab bar is bound after the
        // adapter so it can read the page titles.
        vPager.adapter = pagerAdapter
        vTabBar.setViewPager(vPager)
        vPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {})
    }

    private fun syepCash() {
        SyepModel.syepCash()
            .scheduleUIResumed(this)
            .whenComplete { data, _ ->
                vRefresh.refreshComplete()
                renderCash(data.data as SyepCash?)
            }
    }

    private fun renderCash(data: SyepCash?) {
        // A null summary leaves the previously shown values unchanged.
        if (data == null) return
        //累计已到账利息
        val currency = data.getCurrency()
        var textReceivedInterest = ResourceUtil.getString(R.string.common_accumulated_received_interest)
        // The currency is appended in parentheses only when it is non-empty, so the label becomes
        // "label(USD)" or stays bare.
        if (currency != null && currency.isNotEmpty()) {
            textReceivedInterest += "($currency)"
        }
        vTextReceivedInterest.text = textReceivedInterest
        //<!-- 利息 -->
        vReceivedInterest.text = data.interestString
        // 累计预计到账利息
        var accruedInterest = ResourceUtil.getString(R.string.common_accumulated_accrued_interest)
        if (currency != null && currency.isNotEmpty()) {
            accruedInterest += "($currency)"
        }
        // The accrued value goes after the label in the same view, e.g. "label(USD) 12.34", while
        // the received interest has its own view.
        accruedInterest += " ${data.accruedInterestString}"
        vAccruedInterest.text = accruedInterest
    }

    private inner class PagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItemId(position: Int): Long {
            // The id comes from the fragment instance, so a new fragment object at the same
            // position gets a new id.
            return fragments[position].hashCode().toLong()
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTexts[position]
        }

        override fun getItemPosition(`object`: Any): Int {
            // Returning POSITION_NONE for every page makes the pager rebuild all pages whenever
            // the data set changes.
            return POSITION_NONE
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, SyepActivity::class.java)
        }
    }
}
