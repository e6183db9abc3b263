/*
 * Rate-limits actions per key: moreThan returns true, and records the current elapsedRealtime,
 * only once at least duration ms have passed since that key's last true result.
 */
package base.stock.tools

import android.os.SystemClock

class DurationUtil {
    companion object {

        private val elapsedRealtimes = HashMap<String , Long>()

        /**
         * 两次调用此方法,返回的时间间隔是否大于某个值因此返回true
         */
        @Synchronized
        fun moreThan(key : String , duration : Long) : Boolean {
            // When isOnlineVersion is false, every call returns true and nothing is recorded.
            if (!Volatiles.isOnlineVersion()) {
                return true
            }
            // With duration 1000, calls at 0, 500 and 1200 ms give true, false, true, because a
            // false result keeps the old timestamp.
            elapsedRealtimes[key]?.let {
                if (SystemClock.elapsedRealtime() - it < duration) {
                    return false
                }
            }
            elapsedRealtimes[key] = SystemClock.elapsedRealtime()
            return true
        }
    }
}
