/*
 * Trailing-stop offset kinds, each known by a global name and an omnibus name; get accepts either,
 * and displayName picks a short symbol by ordinal.
 */
package com.quaroza.kernel.data.trade

enum class OrderTrailType(val globalName: String, val omnibusName: String) {

    AMOUNT("amt", "AMOUNT"),
    PERCENT("％", "PERCENT"),
    NULL("", "");

    /**
     * NAMES is indexed by ordinal, so its order must follow the constants: AMOUNT shows $ and
     * PERCENT shows %.
     */
    val displayName: String
        get() = NAMES[ordinal]

    override fun toString(): String {
        return globalName
    }

    fun isDiff(): Boolean {
        return this == OrderTrailType.AMOUNT
    }

    fun isPercent(): Boolean {
        return this == OrderTrailType.PERCENT
    }

    // Kotlin callers read these checks both as properties and as functions.
    @get:JvmName("isDiffValue")
    val isDiff: Boolean get() = isDiff()
    @get:JvmName("isPercentValue")
    val isPercent: Boolean get() = isPercent()

    companion object {

        val NAMES = arrayOf("\$", "%", "")

        // A name matching either field selects that type, for example AMOUNT for both amt and
        // AMOUNT; empty or unmatched names give NULL.
        operator fun get(name: String): OrderTrailType {
            if (name.isNotEmpty()) {
                for (type in OrderTrailType.values()) {
                    if (type.globalName == name || type.omnibusName == name) {
                        return type
                    }
                }
            }
            return OrderTrailType.NULL
        }
    }
}
