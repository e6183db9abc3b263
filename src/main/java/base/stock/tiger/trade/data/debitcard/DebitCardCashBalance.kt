package base.stock.tiger.trade.data.debitcard

/**
 * The cash the debit card can spend: the total in the card's currency and the balance in each
 * currency.
 */
data class DebitCardCashBalance(
    var total: Balance? = null,
    var balances: List<Balance>? = null
) {
    data class Balance(
        var currency: String? = null,
        var amount: Double = 0.0
    )
}
