/*
 * Pairs a required board code with an optional display name.
 */
package base.stock.discovery.data

data class IndustryData(val bkCode: String, val name: String?)
