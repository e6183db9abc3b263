/*
 * Each onUpdate passes this object's serverTime to BaseQuoteTime.
 */
package com.quaroza.kernel.data.quote

interface ServerTimeUpdatable : Updatable {

    var serverTime: Long

    override fun onUpdate() {
        BaseQuoteTime.update(serverTime)
    }
}
