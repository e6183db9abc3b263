/*
 * Shows short-selling statistics in two fixed tabs: a single-stock fragment and an all-stocks
 * fragment, held in a pager that cannot be swiped. onCreate binds the tab bar to the pager and
 * then builds both fragments. Both fragment fields are lateinit, so the icon handlers and
 * onActivityResult depend on onCreate having run first. The refresh icon reloads whichever
 * fragment is active. The share icon captures a header, the current tab's views and a footer. A
 * result for request 1111 saves the picked contract and passes it to the single-stock fragment.
 */
package com.quaroza.hkshortAnalysis

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import base.stock.app.BasicActivity
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.PagesAdapter
import com.quaroza.stock.ui.widget.SwipeableViewPager
import com.quaroza.stock.ui.widget.TabBar
import com.quaroza.stock.utils.ArgumentsHandler
import com.quaroza.stock.utils.BundleValueHolder
import com.quaroza.stock.utils.ExtraArguments
import com.quaroza.stock.utils.ValueHolder
import com.quaroza.stockdetail.R
import java.lang.reflect.Proxy

/**
 * Interface property reads and writes on the activity, such as extraContract, are handled by
 * ExtraArguments.argumentsHandler through a dynamic proxy.
 */
class HKShortAnalysisActivity : BaseStockActivity(), HKShortAnalysisExtra by (Proxy.newProxyInstance(
        HKShortAnalysisExtra::class.java.classLoader,
        arrayOf(HKShortAnalysisExtra::class.java),
        ExtraArguments.argumentsHandler
) as HKShortAnalysisExtra) {
    private var viewPager: SwipeableViewPager? = null
    private var tabBar: TabBar? = null

    private lateinit var hkShortAnalysisSingleFragment: HKShortAnalysisSingleFragment
    private lateinit var hKShortAnalysisAllFragment: HKShortAnalysisAllFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setBackEnabled(true)
        setTitle(R.string.mobile_comm_common_short_statistics)
        setIconRight(ResourceUtil.getDrawableResId(context, R.attr.refreshIcon))
        setIconRight2(ResourceUtil.getDrawableResId(context, R.attr.abShareIcon))
        setContentView(R.layout.activity_hk_short_analysis)

        viewPager = findViewById(R.id.view_pager)
        tabBar = findViewById(R.id.tab_bar_fragments)
        // The tab bar must be bound before initViewpager runs, because that method reads
        // tabBar.tabCount.
        tabBar!!.setViewPager(viewPager)

        initViewpager()
    }

    override fun onClickIconRight() {
        super.onClickIconRight()
        // Progress is hidden only in a fragment's refresh callback.
        showActionBarProgress()
        if (hkShortAnalysisSingleFragment.isActive()) {
            hkShortAnalysisSingleFragment.refresh {
                hideActionBarProgress()
            }
        } else if (hKShortAnalysisAllFragment.isActive()) {
            hKShortAnalysisAllFragment.refresh {
                hideActionBarProgress()
            }
        }
    }

    override fun onClickIconRight2() {
        super.onClickIconRight2()
        if (!ViewUtil.isFastClick() && activity != null) {
            val views = mutableListOf<View>()
            // The contract comes from the delegated extra first, then the intent's "contract"
            // string, and finally the HK 00001 default.
            val contract = this.extraContract ?: IBContract.fromString(intent.getStringExtra("contract"))
            ?: IBContract.DEFAULT_HK_00001
            // True when page 0, the single-stock fragment, is current. Otherwise the all-stocks
            // fragment supplies the share content.
            val lastTabIndex = viewPager?.currentItem == 0
            views.add(KernelService.getShareService().makeShareStockHeaderView(
                    activity!!,
                    KernelService.getQuoteService().getStockDetail(contract.key)
            ))
            if (lastTabIndex) {
                views.addAll(hkShortAnalysisSingleFragment.shareContentView)
            } else {
                views.addAll(hKShortAnalysisAllFragment.getShareContentView())
            }
            views.add(KernelService.getShareService().makeShareBottomView(activity!!))
            // Views are passed in screenshot order: header, then tab content, then footer.
            KernelService.getShareService().makeScreenShot(activity = activity as? BasicActivity,
                    title = "",
                    views = *views.toTypedArray())
            TrackUtils.onAppBehavior("标的详情页", "做空数据二级页分享")
        }
    }


    private fun initViewpager() {
        val contract = this.extraContract ?: IBContract.fromString(intent.getStringExtra("contract"))
        ?: IBContract.DEFAULT_HK_00001
        val selectedTab = intent.getIntExtra("tab_id", 0)
        val fragment1 = HKShortAnalysisSingleFragment()
        // This creates a bundle if none exists, so the BundleValueHolder below always wraps a
        // non-null arguments object.
        if (fragment1.arguments == null) {
            fragment1.arguments = Bundle()
        }
        val holder: ValueHolder = BundleValueHolder(fragment1.arguments!!)
        // Typed view over the fragment's arguments bundle
        val fragmentExtra = Proxy.newProxyInstance(
                HKShortAnalysisExtra::class.java.classLoader,
                arrayOf(HKShortAnalysisExtra::class.java),
                ArgumentsHandler(holder)
        ) as HKShortAnalysisExtra
        with(fragmentExtra) {
            // Through ArgumentsHandler, this write stores the contract in fragment1's arguments
            // bundle. fragment2 gets no contract.
            fragmentExtra.extraContract = contract
        }
        val fragment2 = HKShortAnalysisAllFragment()
        hkShortAnalysisSingleFragment = fragment1
        hKShortAnalysisAllFragment = fragment2
        val pages = listOf<Fragment>(fragment1, fragment2)
        val adapter = PagesAdapter(supportFragmentManager, pages)
        viewPager!!.adapter = adapter
        // The limit is the tab count, so off-screen fragments are kept alive and both stay usable
        // for refresh and share.
        viewPager!!.offscreenPageLimit = tabBar!!.tabCount
        viewPager?.setSwipeable(false)
        // The "tab_id" extra picks the starting tab and defaults to 0, the single-stock tab.
        viewPager?.currentItem = selectedTab
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 1111 with data is handled. The contract is rebuilt from
        // the "symbol" and "name" extras, stored as the last short search, then applied to the
        // single-stock fragment.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK && data != null) {
            val contract = IBContract(data.getStringExtra("symbol"), data.getStringExtra("name"))
            QuotePrefs.setLastShortSearch(contract)
            hkShortAnalysisSingleFragment.updateContract(contract)
        }
    }

}
