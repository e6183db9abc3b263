package base.stock.tools.drawable

/** A builder that collects drawables, each with properties of type [T] set by its block. */
interface IDrawableContainer<T> {
    fun drawable(drawable: android.graphics.drawable.Drawable, block: (T.() -> Unit)?)
}
