/*
 * Shows the bond ranking list in one container, with a portrait fragment as the base and a
 * landscape fragment added on top when the view model asks for it. Two view model flows drive
 * switchToLandscape and switchToPortrait, and each switch also forces the screen orientation. The
 * landscape fragment is looked up by tag, so any existing instance is removed before a new one is
 * added. Back navigation returns from landscape to portrait before it finishes the activity.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.quote.R
import com.quaroza.quote.ui.viewmodel.BondRankListViewModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.ThemeManager

class BondRankListActivity : BaseStockActivity() {

    companion object {
        private const val TAG_PORTRAIT = "bond_rank_list_portrait"
        private const val TAG_LANDSCAPE = "bond_rank_list_landscape"

        fun start(context: Context) {
            Navigations.startActivity(context, Intent(context, BondRankListActivity::class.java))
        }
    }

    val viewModel: BondRankListViewModel by viewModels()
    /**
     * Reuses a fragment that the fragment manager restored under TAG_PORTRAIT, or else creates
     * one, so recreation does not add a second portrait fragment.
     */
    private val portraitFragment by lazy {
        supportFragmentManager.findFragmentByTag(TAG_PORTRAIT) as? BondRankListPortraitFragment
            ?: BondRankListPortraitFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeManager.disableActionBar(this)
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.activity_bond_rank_list)

        setBackEnabled(true)

        // 添加竖向 Fragment
        val found = supportFragmentManager.findFragmentByTag(TAG_LANDSCAPE)
        supportFragmentManager.beginTransaction()
            .apply {
                found?.let { remove(it) }
                if (!portraitFragment.isAdded) add(R.id.fragment_container, portraitFragment, TAG_PORTRAIT)
            }.commitNowAllowingStateLoss()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        lifecycleScope.launchWhenCreated {
            viewModel.switchLandscapeFlow.collect {
                switchToLandscape()
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.switchPortraitFlow.collect {
                switchToPortrait()
            }
        }
    }

    private fun switchToLandscape() {
        val found = supportFragmentManager.findFragmentByTag(TAG_LANDSCAPE)
        // commitNowAllowingStateLoss applies the change synchronously, so later lookups by tag see
        // it at once, and it does not throw after the state has been saved.
        supportFragmentManager.beginTransaction()
            .apply {
                found?.let { remove(it) }
                // The portrait fragment stays added underneath in the same container, and only the
                // landscape fragment is replaced.
                add(R.id.fragment_container, BondRankListLandscapeFragment(), TAG_LANDSCAPE)

            }.commitNowAllowingStateLoss()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun switchToPortrait() {
        val found = supportFragmentManager.findFragmentByTag(TAG_LANDSCAPE)
        supportFragmentManager.beginTransaction()
            .apply {
                found?.let { remove(it) }

            }
            .commitNowAllowingStateLoss()
        // The landscape fragment has already been removed synchronously at this point, so the
        // portrait fragment is refreshed as the only visible one.
        portraitFragment.refresh()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onBackPressed() {
        // Pressing back from landscape returns to portrait instead of closing the activity.
        if (supportFragmentManager.findFragmentByTag(TAG_LANDSCAPE) != null) {
            switchToPortrait()
        } else {
            this.finish()
        }
    }
}
