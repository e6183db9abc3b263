/*
 * Hosts a fragment produced by a lambda kept in a static companion field, not in the Intent.
 * showFragment stores the builder and then launches this activity. onCreate and onNewIntent run
 * the builder with this activity and set the result as the root fragment. loadDataOnCreate
 * refreshes it if it is a BaseStockDetailFragment, and onDestroy clears the builder.
 */
package com.quaroza.stockdetail.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.stock.app.BaseFragment
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.ui.BaseStockActivity

class StockDetailFoldScreenActivity : BaseStockActivity() {

    /**
     * The most recently built fragment; null until the builder returns one.
     */
    var fragment: BaseFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        resetFragment()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        resetFragment()
    }

    private fun resetFragment() {
        // If the builder is absent or yields null, nothing is replaced.
        fragmentBuilder?.invoke(this)?.let {
            this.fragment = it
            resetRootFragment(fragment)
        }
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        (fragment as? BaseStockDetailFragment)?.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        fragmentBuilder = null
    }

    companion object {
        /**
         * A single static slot; each showFragment call overwrites the previous builder.
         */
        var fragmentBuilder: ((Activity) -> BaseFragment?)? = null

        @JvmStatic
        fun showFragment(context: Context, fragmentBuilder: (Activity) -> BaseFragment?) {
            // Must be set before starting the activity, since onCreate invokes it.
            Companion.fragmentBuilder = fragmentBuilder
            val intent = Intent(context, StockDetailFoldScreenActivity::class.java)
            Navigations.startActivity(context, intent)
        }
    }
}
