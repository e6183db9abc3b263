/*
 * Holds a bank payee's account, bank and location details as nullable strings, with data-class
 * equality and copying.
 */
package base.stock.tiger.trade.data

data class PayeeInfo(
        val bankAddr: String?,
        val bankName: String?,
        val cardNo: String?,
        val holderName: String?,
        val swiftCode: String?,
        val cardId :String?,
        val bankCountry :String?,
        val bankCity:String?,
        val branchName:String?
)
