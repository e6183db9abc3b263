package com.quaroza.stock.navigation

import com.quaroza.kernel.initInterface
import com.quaroza.stock.interfaces.BaseStockDetailFragment

/**
 * Stock-detail pages of China A-shares (company profile, finance, material, fund material). The
 * module that implements them is found through ServiceLoader; the companion delegates every call
 * to it.
 */
interface IAStockNavigations {

    companion object : IAStockNavigations by initInterface(IAStockNavigations::class.java)

    /** Class name of the company-profile fragment, for Fragment.instantiate. */
    fun getAStockCompanyProfileFragment(): String

    fun getAStockDetailFinanceFragment(): BaseStockDetailFragment

    fun getAStockDetailMaterialFragment(): BaseStockDetailFragment

    fun getAStockFundMaterialFragment(): BaseStockDetailFragment
}
