/*
 * Carries an optional property map; build creates an instance, lets the caller fill it, then
 * returns it.
 */
package com.quaroza.stock.data

class FloatScreenConfig {
    var propes: HashMap<String, Any>? = null

    companion object {
        @JvmStatic
        fun build(init: (FloatScreenConfig) -> Unit): FloatScreenConfig {
            val target = FloatScreenConfig()
            init.invoke(target)
            return target
        }
    }
}
