/*
 * Sets up one common rank list request. The DSL gets a fetch built from the eight query arguments,
 * then success and error handlers that both write to the view model's contraRankData.
 */
package com.quaroza.quote.ui.viewmodel

import base.stock.data.Region
import com.quaroza.kernel.data.quote.CommonRankListData
import com.quaroza.kernel.retrofit.HttpRequestDsl
import com.quaroza.kernel.retrofit.ResponseData

internal class CommonRankListRequestBlock(private val region: Region, private val type: String, private val topicId: String?, private val withTopic: Boolean?,
                                          private val compare: String?,
                                          private val order: String,
                                          private val page: Int,
                                          private val size: Int?,
                                          private val viewModel: CommonRankListViewModel
) : (HttpRequestDsl<ResponseData<CommonRankListData>>) -> Unit {

    override fun invoke(api: HttpRequestDsl<ResponseData<CommonRankListData>>) {

        api.request(CommonRankListFetch(region, type, topicId, withTopic, compare, order, page, size))
        // Both outcomes write to the same live data, so observers get the list on success and null
        // on failure.
        api.onSuccess(CommonRankListSuccess(viewModel))
        api.onError(CommonRankListError(viewModel))

    }

}
