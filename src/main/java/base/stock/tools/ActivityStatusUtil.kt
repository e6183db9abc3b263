package base.stock.tools

import android.app.Activity

object ActivityStatusUtil {

    /** True while the activity is neither finishing nor destroyed. */
    @JvmStatic
    fun isActive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}
