/*
 * Success handler that posts the response data, which may be null, to the view model's
 * contraRankData.
 */
package com.quaroza.quote.ui.viewmodel

import com.quaroza.kernel.data.quote.CommonRankListData
import com.quaroza.kernel.retrofit.ResponseData

internal class CommonRankListSuccess(
        private val viewModel: CommonRankListViewModel
) : (ResponseData<CommonRankListData>) -> Unit {

    override fun invoke(it: ResponseData<CommonRankListData>) {

        viewModel.postValue(viewModel.contraRankData, it.data)

    }
}
