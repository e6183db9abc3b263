package base.stock.widget

/** Told when a view of type [T] changes its visibility (View.VISIBLE, INVISIBLE or GONE). */
fun interface OnVisibilityChangedListener<T> {
    fun onVisibilityChanged(view: T, visibility: Int)
}
