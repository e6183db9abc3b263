package com.quaroza.kernel.data.user

import com.quaroza.kernel.api.Api

/** The BFF (personalization / config) server's base address, read on every request. */
val BFFHost: String
    get() = Api.BASE_BFF_URL ?: ""
