package com.quaroza.kernel.data.user

/**
 * One module of the trade home list. index is its position in the list adapter, or -1 while the
 * module is not shown; the last load error, if any, is kept with it.
 */
open class HomeViewItemData(var index: Int = 0, val type: HomePageViewType) {

    private var error: Throwable? = null

    val isAdded: Boolean
        get() = index >= 0

    fun getError(): Throwable? = error

    fun setError(error: Throwable?) {
        this.error = error
    }

    open fun hasData(): Boolean = true
}
