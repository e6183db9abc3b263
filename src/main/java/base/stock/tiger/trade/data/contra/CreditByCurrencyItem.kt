/*
 * Per-currency credit entry whose SGD instance supplies ContraTradeLimit's temporary-credit expiry
 * and suspension status.
 */
package base.stock.tiger.trade.data.contra

data class CreditByCurrencyItem(
        val currency :String?,
        val creditLimit : Double?,
        val permCredit : Double?,
        val tempCredit : Double?,
        val tempExpireAt : Long?,
        val creditStatus : String?, // "SUSPEND"/....

)
