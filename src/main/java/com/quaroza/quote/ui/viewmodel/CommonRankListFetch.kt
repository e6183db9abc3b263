/*
 * Suspend fetch for one page of a common rank list, forwarding its arguments to
 * UniversalQuoteModel.getCommonRanListData.
 */
package com.quaroza.quote.ui.viewmodel

import base.stock.data.Region
import com.quaroza.kernel.data.quote.CommonRankListData
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.quote.model.UniversalQuoteModel

internal class CommonRankListFetch(private val region: Region, private val type: String, private val topicId: String?, private val withTopic: Boolean?,
                                   private val compare: String?, private val order: String, private val page: Int,
                                   private val size: Int?) : suspend () -> ResponseData<CommonRankListData> {

    override suspend fun invoke(): ResponseData<CommonRankListData> {

        // The region is sent as its lowercased name, so a name such as "US" goes out as "us"; the
        // last argument is always null.
        return UniversalQuoteModel.getCommonRanListData(region.name.lowercase(), type, topicId, withTopic, compare, order, page, size, null)
    }
}
