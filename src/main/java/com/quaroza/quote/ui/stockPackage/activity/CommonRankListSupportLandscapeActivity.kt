/*
 * Hosts a CommonRankListFragment that is always set to the CONTRA_TRADING rank type, regardless of
 * the extras. The region and name are parsed from the extras but are not passed to the fragment.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.os.Bundle
import base.stock.data.Region
import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.fragment.CommonRankListFragment
import com.quaroza.stock.ui.BaseStockActivity

class CommonRankListSupportLandscapeActivity: BaseStockActivity() {
    private var tabId: Int? = null
    private var name: String? = null
    private var region: Region? = null

    private var rankingFragment = CommonRankListFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        extractBundleExtra()
        setContentView(R.layout.activity_common_rank_list_support_landscape)

        // The transaction is not added to the back stack, so the first back press finishes the
        // activity.
        supportFragmentManager.beginTransaction().replace(R.id.common_ranking_fragment, rankingFragment).commitAllowingStateLoss()
    }

    private fun extractBundleExtra() {
        intent.extras?.let { extras ->
            tabId = extras.getInt("id").let { if (it > 0) it else null }
            name = extras.getString("name")
            region = Region.fromString(extras.getString("package_region"))
            // Fixed rank type, set before the fragment is attached in onCreate.
            rankingFragment.rankType = CommonRankListFragment.RankType.CONTRA_TRADING
        }
    }

}
