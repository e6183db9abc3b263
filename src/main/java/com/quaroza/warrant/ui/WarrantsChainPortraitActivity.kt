/*
 * Shows warrants in portrait by hosting a filter fragment that is seeded from a contract passed as
 * JSON in the launching intent. The second right icon moves to the landscape chain and passes
 * along the fragment's current filter map. A successful result for request 1111 sends a new symbol
 * and name to the same fragment.
 */
package com.quaroza.warrant.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.stock.ui.BaseStockActivity

class WarrantsChainPortraitActivity : BaseStockActivity() {
    private lateinit var contract: IBContract
    private lateinit var warrantFilterFragment: WarrantFilterFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.common_warrantscbbcs)
        setBackEnabled(true)
        setIconRight2(ResourceUtil.getDrawableResId(context, R.attr.portraitIcon))
        setContentView(R.layout.activity_warrant_chain_portrait)
        // This must come after setContentView, and the cast throws if the layout's fragment is not
        // a WarrantFilterFragment.
        warrantFilterFragment = supportFragmentManager.findFragmentById(R.id.fragment_filter) as WarrantFilterFragment
        val contractJson = intent.getStringExtra("contract")
        // The intent is expected to carry the contract under "contract".
        contract = IBContract.fromString(contractJson)
        warrantFilterFragment.updateBySymbol(contract.symbol, contract.nameCN)
        // A direct click on this view opens the warrant chain for the contract, without passing
        // any filters.
        findViewById<View>(R.id.btn_action_right2).setOnClickListener { Navigations.startWIChain(context, contract) }
        setNotificationPriority(2)
    }

    override fun onClickIconRight2() {
        val warFilterMap = warrantFilterFragment.getWarFilterMap()
        // The filter map is read at click time, so the landscape screen opens with the filters
        // currently set.
        Navigations.startWIChainLandscape(context, contract, warFilterMap)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (requestCode == 1111) {
                if (resultCode == Activity.RESULT_OK) {
                    // Missing extras become empty strings, so updateBySymbol always gets non-null
                    // values.
                    val symbol = data.getStringExtra("symbol") ?: ""
                    val name = data.getStringExtra("name") ?: ""
                    warrantFilterFragment.updateBySymbol(symbol, name)
                }
            }
        }
    }
}
