/*
 * Declares a plain, non-suspending emit whose default body ignores the value.
 */
package base.stock.tools

/**
 * 如同[FlowCollector],但是提供java友好的api
 * */
interface ViewFlowCollector<in T> {
    fun emit(value: T) {}
}
