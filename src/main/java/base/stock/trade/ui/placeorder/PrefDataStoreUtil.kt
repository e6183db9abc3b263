/*
 * Builds preference key names that depend on the account in use.
 */
package base.stock.trade.ui.placeorder

import base.stock.tiger.trade.model.TigerAccountModel

import com.quaroza.kernel.data.IBContract

fun stringPrefsKeyForAccount(contract: IBContract): String {
    val quantityShortcutType = QuantityShortcutType.fromContract(contract)
    // The key is the contract's QuantityShortcutType name with an account prefix. For example, a
    // type named X under an omnibus account gives "prime_X".
    return stringPrefsKeyForAccount(quantityShortcutType.name)
}

fun stringPrefsKeyForAccount(key: String): String {
    // The checks run in order, so an account that is both omnibus and FD/ND gets "prime_".
    return when {
        TigerAccountModel.isUsingOmnibus() -> "prime_$key"
        TigerAccountModel.isUsingFdOrNd() -> "global_$key"
        else -> "virtual_$key"
    }
}

/** Receiver forms of the two keys above, as the order pages call them. */
@JvmName("stringPrefsKeyForAccountOf")
fun IBContract.stringPrefsKeyForAccount(): String = stringPrefsKeyForAccount(this)

/**
 * Each extension form has the same JVM signature as the top-level function it wraps, so it needs
 * another JVM name.
 */
@JvmName("stringPrefsKeyForAccountOf")
fun String.stringPrefsKeyForAccount(): String = stringPrefsKeyForAccount(this)
