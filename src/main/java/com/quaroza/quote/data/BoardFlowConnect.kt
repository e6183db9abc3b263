package com.quaroza.quote.data

/**
 * One page of the boards with the largest connect fund in- or outflow.
 */
data class BoardFlowConnect(
    val ret: Int = -1,
    val item: ItemBean? = null
) {
    /**
     * page is zero-based.
     */
    data class ItemBean(
        val date: String? = null,
        val page: Int = 0,
        val totalPage: Int = 0,
        val fundFlows: List<FundFlowsBean>? = null
    ) {
        /**
         * One board and the change of the shares held through the connect.
         */
        data class FundFlowsBean(
            val bkCode: String = "",
            val boardName: String = "",
            val totalChangeShares: Long = 0L
        )
    }
}
