/*
 * Hosts the option ranking list. It starts with a portrait fragment and swaps in a landscape
 * fragment when the OPTION_RANKING_LANDSCAPE event arrives. The selected tab id is read from the
 * intent extras, kept current by the portrait fragment's tab-change callback, and handed to the
 * landscape fragment at the swap. Every swap is pushed on the back stack, and onBackPressed uses
 * the stack count and the orientation to choose between finishing and returning to portrait.
 */
package com.quaroza.option.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.gone

import com.quaroza.market.R
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.recyclerview.sticky.StickyHeaderListener

class OptionRankingActivity : BaseStockActivity(), StickyHeaderListener {

    private var rankingFragment = OptionRankingFragment()
    private var rankingLandscapeFragment = OptionRankingLandscapeFragment()
    private var tabId : Int? = null
    private var region : Region? = null
    private var name : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeManager.disableActionBar(this)
        super.onCreate(savedInstanceState)
        // Extras must be read here so that tabId is set before it is handed to the fragment below.
        extractBundleExtra()
        setContentView(R.layout.activity_option_ranking_layout)
        setBackEnabled(true)
        rankingFragment.setChangedTabClickListener {
            // The tab's tag is read as an Int, and a null tab clears tabId.
            tabId = it?.tag as Int?
        }
        rankingFragment.setSelectedTabId(tabId)
        // After this push the back stack holds one entry, which onBackPressed treats as the last
        // screen.
        supportFragmentManager.beginTransaction().replace(R.id.option_ranking_fragment, rankingFragment).addToBackStack(null).commitAllowingStateLoss()
    }

    private fun extractBundleExtra() {
        intent.extras?.let {
            tabId = it.getInt("id")
            // A missing "id" key reads as 0, so an id of 0 or below means no preselected tab.
            if (tabId!! <= 0) tabId = null
            name = it.getString("name")
            region = Region.fromString(it.getString("package_region"))
        }
    }

    override fun isStickyHeader(position: Int): Boolean {
        return position == 0
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.OPTION_RANKING_LANDSCAPE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                rankingLandscapeFragment.setSelectedTabId(tabId)
                supportFragmentManager.beginTransaction().replace(R.id.option_ranking_fragment, rankingLandscapeFragment).addToBackStack(null).commitAllowingStateLoss()
                // This forces landscape and hides the action bar, and the portrait event undoes
                // both through onBackPressed.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                actionBarView.gone()
            }
        })

        registerEvent(Event.OPTION_RANKING_PORTRAIT, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onBackPressed()
            }
        })

    }

    override fun onBackPressed() {
        // With only the portrait entry left the count is 1, so the activity finishes. In landscape
        // the count is 2, so the activity stays open.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        }
        // Pops the landscape fragment and restores portrait orientation and the action bar.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && isBackStackHaveEntry) {
            supportFragmentManager.popBackStack()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            actionBarView.visibility = View.VISIBLE
        }
    }
}
