package base.stock.tools

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

object VibrateUtils {

    /** A short tick, e.g. when a long press picks something up. */
    @JvmStatic
    fun vibrate(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        try {
            vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
        } catch (e: SecurityException) {
            L.exception(e)
        }
    }
}
