package base.stock.trade.utils

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import base.stock.tiger.trade.TradePrefs
import base.stock.tools.GsonHelper
import base.stock.tools.L
import base.stock.tools.Promise
import base.stock.trade.ui.TradeDialogs

/**
 * Helpers of the place-order flow.
 */
object TradeUtils {

    /** Extra of the place/modify-order broadcast holding the raw response data (JSON). */
    const val EXTRA_RESPONSE_DATA = "data"

    /** Key of the response data holding the warning for an order that will work on a later day. */
    const val KEY_CROSS_DAY_WARNING = "warning"

    /**
     * After an order is placed: when the server's reply carries a cross-day warning (the order
     * will only work in a later session) and the user has not switched the pre-open order
     * reminder off, shows it; the promise resolves (true) when it is dismissed. Otherwise it
     * resolves (false) at once.
     */
    @JvmStatic
    fun showCrossDayOrderWarnSimple(context: Activity?, intent: Intent?): Promise<Boolean, Unit> {
        val promise = Promise<Boolean, Unit>()
        val warning = crossDayWarning(intent)
        if (TextUtils.isEmpty(warning) || TradePrefs.getPreOnOrderReminderHidden() || context == null || context.isFinishing) {
            promise.resolve(false)
        } else {
            TradeDialogs.showCrossDayOrderWarn(context, warning) { promise.resolve(true) }
        }
        return promise
    }

    /** The cross-day warning of the reply in [intent], or null. */
    @JvmStatic
    fun crossDayWarning(intent: Intent?): String? {
        val data = intent?.getStringExtra(EXTRA_RESPONSE_DATA)
        if (TextUtils.isEmpty(data)) return null
        return try {
            val json = GsonHelper.getAsJsonObject(data)
            val element = json.get(KEY_CROSS_DAY_WARNING)
            if (element == null || element.isJsonNull || !element.isJsonPrimitive) null else element.asString
        } catch (e: Exception) {
            L.exception(e)
            null
        }
    }
}
