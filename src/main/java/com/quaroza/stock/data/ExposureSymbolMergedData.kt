package com.quaroza.stock.data

import com.quaroza.kernel.data.ContentExposure
import com.quaroza.kernel.data.community.StockGptBean

/**
 * What the community shows on a stock's page (the promotion bar of the stock detail): TigerGPT
 * questions, exposure posts (plain and labelled), live shows and shared trades.
 */
class ExposureSymbolMergedData {
    var tigerGPT: List<StockGptBean>? = null
    var exposure: List<ContentExposure>? = null
    var labeledExposure: List<ContentExposure>? = null
    var live: List<ExposureLiveData>? = null
    var orderSharingV2: List<ExposureSymbolOrderSharing>? = null
}
