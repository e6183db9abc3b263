package com.quaroza.kernel.data.quote

import com.quaroza.kernel.data.discovery.Con2

/** A preset range of a screener indicator (e.g. "PE 0-15"): its label and the condition it sets. */
data class PesData(
    val n: String? = null,
    val v: Con2? = null,
)
