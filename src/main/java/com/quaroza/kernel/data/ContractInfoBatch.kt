package com.quaroza.kernel.data

/** Reply of the batch contract query: the trade info of each asked contract. */
class ContractInfoBatch {
    var responses: List<ContractInfo>? = null
}
