package com.quaroza.quote.data

/**
 * Futures contract codes of a request body, sent as {"contractCodes": [...]}.
 */
data class ContractCodesParam(val contractCodes: List<String>)
