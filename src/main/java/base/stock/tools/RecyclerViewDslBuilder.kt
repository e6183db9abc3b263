/*
 * Lets a scroll listener be written as a lambda block. addDslListener creates the builder and runs
 * the block, which stores callbacks through onScrolled and onScrollStateChanged, then registers
 * it. The overrides forward each event to the stored lambda; an event whose lambda was never set
 * does nothing.
 */
package base.stock.tools

import androidx.recyclerview.widget.RecyclerView

/**
 * 以DSL方式设置RecyclerView滚动监听，通过[addDslListener]注册到[RecyclerView]上
 */
class RecyclerViewDslBuilder : RecyclerView.OnScrollListener() {
    companion object {
        fun RecyclerView.addDslListener(init: RecyclerViewDslBuilder.() -> Unit) {
            val listener = RecyclerViewDslBuilder()
            listener.init()
            this.addOnScrollListener(listener)
        }

        /**
         * The extension and this function would compile to the same JVM signature (RecyclerView,
         * block), so this one needs its own JVM name.
         */
        @JvmName("addDslListenerTo")
        fun addDslListener(recyclerView: RecyclerView, init: RecyclerViewDslBuilder.() -> Unit) =
            recyclerView.addDslListener(init)
    }

    private var onScrolled: ((recyclerView: RecyclerView, dx: Int, dy: Int) -> Unit)? = null
    private var onScrollStateChanged: ((recyclerView: RecyclerView, newState: Int) -> Unit)? = null

    /**
     * A second call replaces the first lambda; only one callback per event is kept.
     */
    fun onScrolled(action: (recyclerView: RecyclerView, dx: Int, dy: Int) -> Unit) {
        this.onScrolled = action
    }

    fun onScrollStateChanged(action: (recyclerView: RecyclerView, newState: Int) -> Unit) {
        this.onScrollStateChanged = action
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onScrolled?.invoke(recyclerView, dx, dy)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        onScrollStateChanged?.invoke(recyclerView, newState)
    }
}
