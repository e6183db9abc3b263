/*
 * Provides a Lazy whose cached value can be dropped with clear, so that the next read runs
 * initializer again. After a clear, the dropped value is kept in oldValue and returned if the
 * re-run throws. A failed run leaves the value uninitialized, so every later read retries.
 */
package base.stock.tools

/**
 * 可以通过[clear]来清除缓存数据，下次再通过[value]访问的时会重新执行[initializer]，
 * [getDefault]用来在发生异常的时候提供默认值
 */
@PublishedApi
internal class ClearableUnsafeLazyImpl<out T>(private val initializer: () -> T, private val getDefault: () -> T): Lazy<T> {
    private var _value: Any? = UNINITIALIZED_VALUE
    private var oldValue:Any? = null

    override val value: T
        get() {
            if (_value === UNINITIALIZED_VALUE) {
                try {
                    _value = initializer()
                    oldValue = null
                } catch (ignore: Throwable) {
                    // A cached null, or two clears in a row with no successful read between them,
                    // leaves no fallback, so getDefault supplies the value.
                    if (oldValue == null || oldValue == UNINITIALIZED_VALUE) {
                        return getDefault()
                    }
                    @Suppress("UNCHECKED_CAST")
                    return oldValue as T
                }

            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    fun clear(){
        oldValue = _value
        _value = UNINITIALIZED_VALUE
    }
}

/** Marks a value that has not been computed yet. */
internal object UNINITIALIZED_VALUE
