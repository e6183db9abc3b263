package com.quaroza.kernel.data

/** Attributes the trade server puts on a contract ([ContractInfo.attrs], by name). */
enum class ContractAttr {
    /** Only professional investors may trade it. */
    PI_RESTRICTED_CONTRACT,
    /** Can be held but not opened. */
    CLOSE_ONLY,
    /** Counts as a complex product (needs the complex-product assessment). */
    COMPLEX_PRODUCT,
}
