package base.stock.tiger.trade.data

import com.quaroza.kernel.retrofit.ResponseUtils

/**
 * 获取理财-产品的生命周期列表数据
 */
data class FCNLifeCycleListResponse(
    val pageNum: Int,
    val pageCount: Int,
    val items: List<FCNLifeCycleListData>?
) : ResponseUtils()
