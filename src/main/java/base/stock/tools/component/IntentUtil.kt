/*
 * Null-tolerant Intent helpers. The result checks delegate to IntentUtil and return false for a
 * null intent, and the segment type is carried as its enum name under the seg_type extra.
 */
package base.stock.tools.component

import android.content.Intent
import base.stock.data.SegType

fun Intent?.isSuccessWithoutError() = this?.let { IntentUtil.isSuccessWithoutError(it) } ?: false
fun Intent?.isSuccessNotRepeat() = this?.let { IntentUtil.isSuccessNotRepeat(it) } ?: false

fun Intent?.extractMsg() = this?.let { IntentUtil.extractMsg(it) }.orEmpty()

fun Intent.putSegType(segType: SegType?): Intent {
    // A null segType leaves the intent unchanged.
    segType?.let { putExtra("seg_type", it.name) }
    return this
}

/** The segment type read as a property. */
val Intent.segType: SegType?
    @JvmName("segTypeProperty") get() = getSegType()

fun Intent.getSegType(): SegType? {
    val segType = getStringExtra("seg_type")
    return SegType.fromString(segType, null)
}

fun Intent.isSegTypeNullOr(segType: SegType) = getSegType().let { it == null || it == segType }
