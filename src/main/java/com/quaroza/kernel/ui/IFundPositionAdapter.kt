package com.quaroza.kernel.ui

import com.quaroza.kernel.data.fund.FundPositionSection
import com.quaroza.kernel.data.fund.SortField

/**
 * A list adapter of fund positions, made by the fund module (IFundService.createFundPositionAdapter)
 * and shown by the trade screens as a RecyclerView adapter.
 */
interface IFundPositionAdapter {
    fun setData(list: List<FundPositionSection>?)
    fun sortData(sortField: SortField, ascending: Boolean)
    fun setFundType(fundType: String)
    fun refreshUI()
}
