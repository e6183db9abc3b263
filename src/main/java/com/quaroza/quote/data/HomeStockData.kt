package com.quaroza.quote.data

import base.stock.data.contract.Contract

/**
 * data of home etfs and indices
 */
data class HomeStockData(
    val etfs: List<HomeStockEtf>?,
    val indices: List<Contract>?
)
