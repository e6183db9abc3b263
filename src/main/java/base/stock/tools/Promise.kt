package base.stock.tools

/**
 * A result that arrives later, once: [resolve] with a value of type T or [reject] with an error of
 * type E. Callbacks added before or after it settles run once it has settled, on the thread that
 * settles it (or the caller's, when already settled).
 */
class Promise<T, E> {

    private var settled = false
    private var value: T? = null
    private var error: E? = null
    private var rejected = false
    private val onResolve = ArrayList<(T) -> Unit>()
    private val onReject = ArrayList<(E) -> Unit>()

    fun resolve(value: T) {
        val callbacks = synchronized(this) {
            if (settled) return
            settled = true
            this.value = value
            ArrayList(onResolve).also { clear() }
        }
        callbacks.forEach { it(value) }
    }

    fun reject(error: E) {
        val callbacks = synchronized(this) {
            if (settled) return
            settled = true
            rejected = true
            this.error = error
            ArrayList(onReject).also { clear() }
        }
        callbacks.forEach { it(error) }
    }

    /** Runs [resolved] with the value, or [failed] with the error. */
    fun then(resolved: (T) -> Unit, failed: ((E) -> Unit)? = null): Promise<T, E> {
        var runNow: (() -> Unit)? = null
        synchronized(this) {
            if (!settled) {
                onResolve.add(resolved)
                failed?.let { onReject.add(it) }
            } else if (!rejected) {
                @Suppress("UNCHECKED_CAST") val v = value as T
                runNow = { resolved(v) }
            } else if (failed != null) {
                @Suppress("UNCHECKED_CAST") val e = error as E
                runNow = { failed(e) }
            }
        }
        runNow?.invoke()
        return this
    }

    /** Runs [resolved] with the value; a rejection is ignored. */
    fun thenSimple(resolved: (T) -> Unit): Promise<T, E> = then(resolved, null)

    private fun clear() {
        onResolve.clear()
        onReject.clear()
    }

    companion object {
        /** A promise already resolved with [value]. */
        @JvmStatic
        fun <T, E> resolved(value: T): Promise<T, E> = Promise<T, E>().apply { resolve(value) }
    }
}
