/*
 * Describes one strategy category and picks its rate list for income types, matched ignoring case,
 * or its delta list otherwise.
 */
package base.stock.tiger.trade.data.option

class Category {
    companion object {
        const val TYPE_INCOME = "income"

        const val DELTA_2 = "0.5~0.8"

    }

    var type: String? = null
    var name: String? = null
    var default: String? = null
    var rate: List<String>? = null
    var delta: List<String>? = null

    val isIncome : Boolean
        get() {
            return type.equals(TYPE_INCOME,true)
        }

    /**
     * A null type is not income, so delta is returned.
     */
    val rateCompat : List<String>?
        get() = if(isIncome) rate else delta
}
