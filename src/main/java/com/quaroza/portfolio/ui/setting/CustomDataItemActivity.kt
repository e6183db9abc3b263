/*
 * Hosts a PortfolioModifyColumnFragment under a titled bar whose right-hand action text restores
 * the defaults. onCreate builds the bar and places the fragment, and onClickTextRight passes the
 * tap on to the fragment's reset.
 */
package com.quaroza.portfolio.ui.setting

import android.os.Bundle

import base.stock.tools.ResourceUtil

import com.quaroza.portfolio.R
import com.quaroza.stock.ui.BaseStockActivity

class CustomDataItemActivity : BaseStockActivity() {

    private var fragment: PortfolioModifyColumnFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_data_item)
        setBackEnabled(true)
        setTitle(ResourceUtil.getString(R.string.common_data_item))
        setActionTextRight(ResourceUtil.getString(R.string.common_default_data))
        // Created through the fragment factory and kept in a field so onClickTextRight can reach
        // it. The field is null until onCreate runs, and replace discards whatever fragment the
        // container already holds.
        fragment =
            supportFragmentManager.fragmentFactory.instantiate(context.classLoader, PortfolioModifyColumnFragment::class.java.name) as PortfolioModifyColumnFragment
        supportFragmentManager.beginTransaction().replace(R.id.data_item_container, fragment!!).commitAllowingStateLoss()
    }

    override fun onClickTextRight() {
        super.onClickTextRight()
        fragment?.reset()
    }

}
