/*
 * Hosts a stock-detail screen for large displays, showing one fragment at a time in the window's
 * content root. `startThisActivity` launches it with a contract string extra, and `onCreate` reads
 * that extra and installs the portrait fragment. `attachLandscapeFragment` swaps in the landscape
 * fragment, building its arguments from whichever intent it is given. Both fragments are placed
 * with `replace` on the same container, so each attach removes the other. Back presses go first to
 * the portrait fragment.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import base.stock.data.Region

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stockdetail.ui.fragment.LargeScreenPortraitFragment
import com.quaroza.stockdetail.ui.fragment.StockDetailLandscapeFragment

class StockLargeScreenActivity2 : BaseStockActivity() {
    var portraitFragment: LargeScreenPortraitFragment? = null
    var landscapeFragment: StockDetailLandscapeFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before `super.onCreate`, so the theme change is in place before the base activity's
        // own setup.
        ThemeManager.disableActionBar(this)
        super.onCreate(savedInstanceState)
        // Zero resources for both animations make the screen appear without a transition.
        overridePendingTransition(0, 0)
        // The `!!` throws if the activity is started without the extra; `startThisActivity` always
        // supplies it.
        val contract = intent.getStringExtra(INTENT_KEY_CONTRACT)!!
        attachPortraitFragment(contract)
    }

    /**
     * `commitAllowingStateLoss` lets this run even after state is saved, though the transaction
     * may then be lost on restore.
     */
    fun attachPortraitFragment(contract: String) {
        portraitFragment = LargeScreenPortraitFragment()
        portraitFragment?.let {
            val arg = Bundle()
            arg.putString(INTENT_KEY_CONTRACT, contract)
            it.arguments = arg
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(android.R.id.content, it)
            ft.commitAllowingStateLoss()
        }
    }

    fun attachLandscapeFragment(intent: Intent) {
        // Reuses the existing landscape instance on later calls instead of creating a new one.
        landscapeFragment = landscapeFragment ?: StockDetailLandscapeFragment()
        landscapeFragment?.let {
            addArguments(it, intent)
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(android.R.id.content, it)
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * A data URI takes precedence: its last path segment, for example "XYZ" from ".../XYZ",
     * becomes the symbol, with an empty name and the region looked up from that symbol.
     */
    private fun addArguments(fragment: Fragment, intent: Intent) {
        val bundle = Bundle()
        if (intent.data != null) {
            val symbol = intent.data!!.lastPathSegment
            bundle.putString(INTENT_KEY_CONTRACT, IBContract.toString(IBContract(symbol, "", Region.getRegionBySymbol(symbol))))
        } else {
            bundle.putString(INTENT_KEY_CONTRACT, intent.getStringExtra(INTENT_KEY_CONTRACT))
        }
        // Booleans default to false when absent; `tab_id` is copied through even if missing.
        bundle.putBoolean("from_ah", intent.getBooleanExtra("from_ah", false))
        bundle.putSerializable("tab_id", intent.getSerializableExtra("tab_id"))
        // The theme index comes from the current theme, not from the intent.
        bundle.putInt("theme_id", ThemeManager.getCurrentThemeIndex())
        bundle.putBoolean("is_chip_distribution", intent.getBooleanExtra("is_chip_distribution", false))
        bundle.putString("symbol", intent.getStringExtra("symbol"))
        fragment.arguments = bundle
    }

    /**
     * Only when the portrait fragment is attached and reports the press unhandled does the normal
     * back behaviour run, again without animation.
     */
    override fun onBackPressed() {
        portraitFragment?.let {
            if (it.isAdded) {
                val handled = it.onBackPressed()
                if (!handled) {
                    super.onBackPressed()
                    overridePendingTransition(0, 0)
                }
            }
        }
    }

    companion object {
        /**
         * The same key names the launch extra and the fragment argument; `startThisActivity` uses
         * the matching literal.
         */
        private const val INTENT_KEY_CONTRACT = "contract"

        @JvmStatic
        fun startThisActivity(context: Context, contract: String) {
            val intent = Intent(context, StockLargeScreenActivity2::class.java)
            intent.putExtra("contract", contract)
            Navigations.startActivity(context, intent)
        }
    }
}
