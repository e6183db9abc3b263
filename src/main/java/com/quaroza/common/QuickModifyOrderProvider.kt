package com.quaroza.common

import android.app.Activity

import androidx.fragment.app.FragmentManager

import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.quote.StockMarket

/**
 * A screen that can host the quick modify / quick cancel order sheets of its order list.
 */
interface QuickModifyOrderProvider {
    fun isShowModify(): Boolean
    fun isShowCancel(): Boolean
    fun getSupportFragmentManager(): FragmentManager
    fun getStockDetail(): StockMarket?
    fun requireContractInfo(): ContractInfo?
    fun requireActivity(): Activity
}
