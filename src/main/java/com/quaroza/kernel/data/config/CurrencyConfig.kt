/*
 * Pairs a name with a broker account type, both nullable and mutable.
 */
package com.quaroza.kernel.data.config

data class CurrencyConfig(var name: String?, var brokerAccountType: String?)
