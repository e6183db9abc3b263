/*
 * Small Kotlin extensions for null defaults, lifecycle-aware observation, click throttling and
 * view graying.
 */
package base.stock.tools

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The block runs only when every argument is non-null; otherwise the result is null. With no
 * arguments, 0 equals 0, so the block runs.
 */
fun <R : Any> notNull(vararg args: Any?, block: () -> R) = when (args.filterNotNull().size == args.size) {
    true -> block()
    false -> null
}

fun Any?.isNull() = this == null

fun Any?.isNotNull() = this != null

fun Int?.orZero() = this ?: 0

fun Long?.orZero() = this ?: 0L

fun Double?.orZero() = this ?: 0.0

fun Float?.orZero() = this ?: 0f

fun Boolean?.orFalse() = this ?: false

fun <T> T?.orDefault(defaultValue: T): T {
    return if (this == null) defaultValue else this
}

/**
 * Null emissions are skipped, so `action` only ever receives non-null values.
 */
fun <T : Any> LifecycleOwner.observe(liveData: LiveData<out T?>, action: (t: T) -> Unit) {
    liveData.observe(this) { it?.let(action) }
}

fun <T : Any> LifecycleOwner.observe(liveData: MutableLiveData<T>, action: (t: T) -> Unit) {
    liveData.observe(this) { it?.apply(action) }
}

// Plain-call forms, owner first, beside the extensions above.
@JvmName("observeWithOwner")
fun <T : Any> observe(owner: LifecycleOwner, liveData: LiveData<out T?>, action: (t: T) -> Unit) = owner.observe(liveData, action)

@JvmName("observeMutableWithOwner")
fun <T : Any> observe(owner: LifecycleOwner, liveData: MutableLiveData<T>, action: (t: T) -> Unit) = owner.observe(liveData, action)

fun LifecycleOwner.addLifecycleEventObserver(block: (source: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    this.lifecycle.addObserver(LifecycleEventObserver { source, event -> block(source, event) })
}

/**
 * `onClick` runs first. The view then stops accepting clicks for `throttleDelay` ms; with the
 * default 500, a second tap within half a second is ignored.
 */
fun View.onThrottledClick(throttleDelay: Long = 500L, onClick: (v: View) -> Unit) {
    this.setOnClickListener {
        onClick(this)
        this.isClickable = false
        this.postDelayed(
            Runnable { this@onThrottledClick.isClickable = true },
            throttleDelay
        )
    }
}

/**
 * Frames are joined as indented "at" lines. A null array gives "".
 */
fun Array<StackTraceElement>?.format(): String {
    return this?.joinToString(separator = "\t\n    at  ").orEmpty()
}

/**
 * A saturation of 0 turns colours to grey. The hardware layer applies the paint's filter to the
 * whole view, children included.
 */
fun View.graying() {
    val p = Paint()
    val ma = ColorMatrix()
    ma.setSaturation(0f)
    p.colorFilter = ColorMatrixColorFilter(ma)
    this.setLayerType(View.LAYER_TYPE_HARDWARE, p)
}

fun AppCompatActivity.grayingActivity() {
    val decorView = this.window.decorView
    decorView.graying()
}


/**
 * Returns the inflater's context only if it is a `FontScaleContext` (checked first) or a
 * `TigerThemeContext`; otherwise it returns null.
 */
fun LayoutInflater.getDesireContext(): Context? {

    return (context as? FontScaleContext) ?: context as? TigerThemeContext
}
