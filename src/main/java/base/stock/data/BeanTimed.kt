package base.stock.data

/** A value with the time (elapsedRealtime ms) it was taken. */
data class BeanTimed<T>(val data: T, val time: Long)
