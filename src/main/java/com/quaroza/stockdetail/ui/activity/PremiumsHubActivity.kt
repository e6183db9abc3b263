/*
 * Shows a two-page pager of PremiumsHubListFragment lists, put first and call second, for the
 * symbol carried in the launching intent. It also shows a tappable learning banner that opens a
 * web post chosen by UI language. onCreate builds the views, creates both fragments up front,
 * wires the tab strip and sends click and page-view tracking events. onDestroy reports a leave
 * event with the time spent since onCreate. startThisActivity is the entry point, and it writes
 * the symbol extra under the same key that onCreate reads.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import base.stock.data.contract.OptRight
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.widget.PagerSlidingTabStrip
import base.stock.widget.TabViewPagerImpl2

import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.fragment.PremiumsHubListFragment

class PremiumsHubActivity : BaseStockActivity() {
    /**
     * Zero means no start time was recorded, and onDestroy then skips the leave event.
     */
    private var onCreateTimeMillis: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set right after super.onCreate, so stay_duration counts from here; for example, a start
        // of 1000 and a destroy at 6000 reports 5000 ms.
        onCreateTimeMillis = System.currentTimeMillis()
        title = ResourceUtil.getString(R.string.mobile_comm_common_prem_hub)
        setBackEnabled(true)
        setActionBarBackgroundColor(ResourceUtil.getColorFromTheme(this, R.attr.colorA1))

        setContentView(R.layout.activity_premiums_hub)

        val learningLayout: View = findViewById(R.id.learning_layout)
        learningLayout.background = RoundedRectColorDrawable(
            Color.parseColor("#1460BCFF"),
            DensityUtil.dp2px(8f),
        )
        learningLayout.setOnClickListener {
            // Non-Chinese UI languages get the international post, and every other language gets
            // the other one.
            val url = if (LanguageUtil.isNonChinese()) {
                "https://community-intl.example/post/280714124423224"
            } else {
                "https://community-cn.example/post/280698270073096"
            }
            // The link is opened in a browser rather than inside the app, per the openInBrowser
            // extra.
            Navigations.handleInnerUrlLoading(
                url, learningLayout.context, Navigations.InnerUrlLoadingExtra.openInBrowser()
            )
            TrackUtils.onActionClick(
                TRACK_PAGE_NAME,
                "learn",
                mapOf(
                    "requirement_id" to 149,
                    "track_sign" to "adetails.b15918.c15919.behavior.action"
                )
            )
        }

        // This is null when the activity was started without the extra, and it is passed to each
        // fragment unchanged.
        val symbol = intent.getStringExtra("symbol")

        // mapOf keeps insertion order, so put is page 0 and call is page 1. The fragment list, the
        // tab titles and the tab-click tracking below all rely on this order.
        val pageList = mapOf(
            OptRight.PUT.value to ResourceUtil.getString(R.string.mobile_comm_common_short_put),
            OptRight.CALL.value to ResourceUtil.getString(R.string.mobile_comm_common_covered_call),
        )
        // Each fragment receives its right value and the symbol through its arguments Bundle.
        val fragmentList = pageList.keys.map { right ->
            PremiumsHubListFragment().apply {
                arguments = Bundle().apply {
                    putString("right", right)
                    putString("symbol", symbol)
                }
            }
        }

        val vp: ViewPager2 = findViewById(R.id.vp)
        // Returns the instances built above by position, so the page count and order follow
        // pageList.
        vp.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragmentList.size
            }

            override fun createFragment(position: Int): PremiumsHubListFragment {
                return fragmentList[position]
            }
        }
        val pagerSlidingTabStrip: PagerSlidingTabStrip = findViewById(R.id.vp_tab)
        pagerSlidingTabStrip.setViewPager(object : TabViewPagerImpl2(vp) {
            override fun getPageTitle(position: Int): CharSequence {
                // Rebuilt on every call from the map values in insertion order; a position outside
                // 0..1 gets an empty title instead of throwing.
                val pageTitleList = pageList.values.toList()
                return if (position in pageTitleList.indices) {
                    pageTitleList[position]
                } else {
                    ""
                }
            }
        })
        // Positions 0 and 1 match the put and call pages; any other position sends no event.
        pagerSlidingTabStrip.setOnTabClickListener { position ->
            when (position) {
                0 -> {
                    TrackUtils.onActionClick(
                        TRACK_PAGE_NAME,
                        "short put",
                        mapOf(
                            "requirement_id" to 149,
                            "track_sign" to "adetails.b15918.c15920.behavior.action"
                        )
                    )
                }
                1 -> {
                    TrackUtils.onActionClick(
                        TRACK_PAGE_NAME,
                        "covered call",
                        mapOf(
                            "requirement_id" to 149,
                            "track_sign" to "adetails.b15918.c15921.behavior.action"
                        )
                    )
                }
            }
        }

        // Sent once per onCreate, together with the source page position from TrackPageUtils.
        TrackUtils.onPageView(
            TRACK_PAGE_NAME,
            TrackPageUtils.getSourcePagePosition(this),
            mapOf(
                "requirement_id" to 149,
                "track_sign" to "adetails.b15918.pageview.page_view"
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (onCreateTimeMillis != 0L) {
            // The duration is wall-clock milliseconds between onCreate and destruction.
            TrackUtils.onLeavePage(
                TRACK_PAGE_NAME,
                null,
                mapOf(
                    "requirement_id" to 149,
                    "track_sign" to "adetails.b15918.behavior.action",
                    "stay_duration" to (System.currentTimeMillis() - onCreateTimeMillis)
                )
            )
        }
    }

    companion object {
        /**
         * This page name is used by every tracking call in this activity.
         */
        const val TRACK_PAGE_NAME = "期权易上手权利金专区主页"

        /**
         * Only the symbol extra is set, and onCreate reads it back with the key "symbol".
         */
        fun startThisActivity(context: Context, symbol: String) {
            val intent = Intent(context, PremiumsHubActivity::class.java)
            intent.putExtra("symbol", symbol)
            Navigations.startActivity(context, intent)
        }
    }
}
