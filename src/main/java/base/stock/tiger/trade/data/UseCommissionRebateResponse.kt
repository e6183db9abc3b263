/*
 * Carries the status and message returned after applying a commission rebate.
 */
package base.stock.tiger.trade.data

data class UseCommissionRebateResponse(val status: String?, val msg: String?) {}
