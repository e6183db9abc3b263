/*
 * Inflates a layout for an activity via a future, with the inflation posted to the main looper.
 * The activity is held weakly, so a collected activity makes the future complete with null instead
 * of a View.
 */
package base.stock.tools.view

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import java.lang.ref.WeakReference
import java.util.concurrent.Executor

import java8.util.concurrent.CompletableFuture

object AsyncLayoutInflaterUtil {
    private var handler: Handler? = null

    val layoutInflaterHelper = LayoutInflaterHelper()

    @JvmStatic
    fun inflate(activity: FragmentActivity, resid: Int, parent: ViewGroup?, attachToRoot: Boolean): CompletableFuture<View> {
        // The weak reference keeps a pending post from holding the activity alive.
        val activityWeak = WeakReference(activity)
        // completeAsync runs the supplier on executor and completes this future with its result,
        // including null.
        return CompletableFuture<View>().completeAsync({
            activityWeak.get()?.let {
                doInflate(it, resid, parent, attachToRoot)
            }
        }, executor)
    }

    private fun doInflate(activity: FragmentActivity, resid: Int, parent: ViewGroup?, attachToRoot: Boolean): View {
        return activity.layoutInflater.inflate(resid, parent, attachToRoot)
    }

    /**
     * Each task is posted, never run inline, even when inflate is called on the main thread.
     */
    private val executor: Executor = Executor { command ->
        if (command != null) {
            getHandler()?.post(command)
        }
    }

    @Synchronized
    private fun getHandler(): Handler? {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        return handler
    }
}
