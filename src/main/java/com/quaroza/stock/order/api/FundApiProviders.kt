package com.quaroza.stock.order.api

import base.stock.tools.Volatiles
import com.quaroza.kernel.api.Api

/** Base address of the fund mall server (as the config centre gave it), read on every request. */
object HostProvider : () -> String {
    override fun invoke(): String = Api.BASE_FUND_MALL_URL
}

/** The user's license (the broker entity), sent with every fund request. */
object LicenseProvider : () -> String? {
    override fun invoke(): String? = Volatiles.getLicense()
}
