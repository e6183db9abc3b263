package com.quaroza.quote.ui.viewmodel

import base.stock.data.Region
import com.quaroza.kernel.data.quote.CommonRankListData
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.api

/**
 * Loads one page of a ranking list (e.g. the contra ranking) and posts it to contraRankData; a
 * failed load posts null.
 */
class CommonRankListViewModel : BaseViewModel() {

    val contraRankData: ViewModelWriteableLiveData<CommonRankListData?> = createLiveData<CommonRankListData?>()

    fun loadContraRanlList(region: Region, type: String, topicId: String?, withTopic: Boolean?, compare: String?,
                           order: String, page: Int, size: Int?) {
        api<ResponseData<CommonRankListData>>(CommonRankListRequestBlock(region, type, topicId, withTopic, compare, order, page, size, this))
    }
}
