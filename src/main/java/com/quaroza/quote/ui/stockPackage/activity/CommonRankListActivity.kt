/*
 * Hosts a CommonRankListFragment full-screen with the action bar disabled, after configuring its
 * rank type and region from the intent extras. Extras must be read before the fragment
 * transaction, because they set fields on that fragment instance. A page-view event is logged once
 * per creation with a fixed tracking map.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.os.Bundle
import base.stock.data.Region
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.option.ui.OptionRankingLandscapeFragment
import com.quaroza.quote.ui.stockPackage.fragment.CommonRankListFragment
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.ThemeManager

class CommonRankListActivity: BaseStockActivity() {
    private var tabId: Int? = null
    private var name: String? = null
    private var rankType: String? = null
    private var region: Region? = null

    private var rankingFragment = CommonRankListFragment()
    /**
     * Never attached or used by this activity.
     */
    private var rankingLandscapeFragment = OptionRankingLandscapeFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeManager.disableActionBar(this)
        super.onCreate(savedInstanceState)
        extractBundleExtra()
        setContentView(R.layout.activity_common_rank_list)

        supportFragmentManager.beginTransaction().replace(R.id.common_ranking_fragment, rankingFragment).commitAllowingStateLoss()

        TrackUtils.onPageView("Contra榜单页", TrackPageUtils.getSourcePageName(this), mapOf("requirement_id" to 221, "track_sign" to "aquote.b14640.c16084.d16085.pageview.page_view"))
    }

    private fun extractBundleExtra() {
        intent.extras?.let { extras ->
            tabId = extras.getInt("id").let { if (it > 0) it else null }
            name = extras.getString("name")
            region = Region.fromString(extras.getString("package_region"), Region.NULL)
            rankType = extras.getString("type")
            // An unknown or missing type key falls back to RankType.NULL.
            rankingFragment.rankType = CommonRankListFragment.RankType.getTypeByKey(rankType) ?: CommonRankListFragment.RankType.NULL
            // The fragment's region is set only when the extras name a real region; otherwise it
            // keeps its own default.
            if (region != Region.NULL)
                rankingFragment.region = region!!
        }
    }

}
