/*
 * Models a currency with a loan flag and a list of repayment method codes. The companion filters a
 * list down to loan currencies, and each instance reports which of three repayment codes its list
 * holds.
 */
package base.stock.tiger.trade.data

import base.stock.tools.GsonHelper
import base.stock.tools.JsonCompanion
import base.stock.tools.toJson
import kotlin.jvm.JvmStatic

class ForexCurrency {
    companion object : JsonCompanion<ForexCurrency> {
        @JvmStatic
        fun filterLoan(data: List<ForexCurrency>?): List<ForexCurrency> {
            val list = mutableListOf<ForexCurrency>()
            data?.forEach {
                if (!it.currency.isNullOrEmpty()) {
                    if (it.isLoan) {
                        list.add(it)
                    }
                }
            }
            return list
        }

        /**还款方式[保险库，兑汇，入金]**/
        private const val VAULT = "VAULT"
        private const val CONVERSION = "CONVERSION"
        private const val DEPOSIT = "DEPOSIT"
    }

    var currency: String? = null
    var isLoan: Boolean = false
    var repayMethods: List<String>? = listOf()

    fun showVaultRepayMethod(): Boolean {
        // A null repayMethods list gives false, the same as a missing code.
        return repayMethods?.contains(VAULT) == true
    }

    fun showConversionRepayMethod(): Boolean {
        return repayMethods?.contains(CONVERSION) == true
    }

    fun showDepositRepayMethod(): Boolean {
        return repayMethods?.contains(DEPOSIT) == true
    }

    fun toJsonString(): String {
        return toJson()
    }

    fun fromJsonString(json: String): ForexCurrency {
        return GsonHelper.fromJson(json, ForexCurrency::class.java)
    }
}
