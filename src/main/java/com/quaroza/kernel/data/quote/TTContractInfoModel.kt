package com.quaroza.kernel.data.quote

import base.stock.data.contract.SecType

/**
 * A contract whose quote the SDK asks the host app for (IQuoteInfoCallBack).
 */
data class TTContractInfoModel(val symbol: String, val market: String, val secType: SecType)
