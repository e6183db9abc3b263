package com.quaroza.kernel.data.quote

/**
 * Data that derives some of its fields after Gson has filled it (see
 * StreamPopupUpdatableDeserializer).
 */
interface Updatable {
    fun onUpdate()
}
