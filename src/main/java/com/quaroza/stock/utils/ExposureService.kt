/*
 * Logs a tracking event once a registered view has stayed fully visible for two seconds, doing all
 * checks on a private looper thread. The registration overloads build a TrackMetadata supplier and
 * put the view into a pending list and a view-to-supplier map. onCollect debounces a scan request.
 * Each scan moves pending views into the live list and compares each view's current full
 * visibility with its last recorded result, either scheduling a delayed message keyed by the
 * view's hash code or cancelling it. When that message arrives, the supplier is invoked and the
 * event goes to TrackUtils.
 */
package com.quaroza.stock.utils

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.quaroza.kernel.utils.TrackMetadata
import com.quaroza.kernel.utils.TrackUtils
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * 帮助类，自动检测暴露场景
 */
class ExposureService {
    companion object {
        /**
         * Only triggerExposure changes this list, and it runs on the handler thread.
         */
        private val pageList = ArrayList<WeakReference<View>>()
        /**
         * Callers on any thread add here; each scan drains it into pageList.
         */
        private val pageListAddCache = CopyOnWriteArrayList<WeakReference<View>>()
        /**
         * The key is the WeakReference object itself, so the lookup in triggerExposure works
         * because the same instance sits in pageList.
         */
        private val eventData = ConcurrentHashMap<WeakReference<View>, SoftReference<() -> TrackMetadata>>()
        /**
         * Keyed by view hashCode; holds the last full-visibility result so a scan can spot the
         * change from hidden to fully visible.
         */
        private val exposureHistory = HashMap<Int, Boolean>()

        /**
         * Scratch rectangle reused by isShowFully, touched only on the handler thread.
         */
        private val rect = Rect()

        /**
         * Message code for a scan; any other code is treated as a view's exposure message.
         */
        const val LOG_VISIBLE_MSG_ID = 111

        /**
         * Assigned by the background thread once its looper is prepared; until then every
         * handler?. call is skipped.
         */
        private var handler: Handler? = null

        @JvmStatic
        @JvmOverloads
        @Throws(JSONException::class)
        fun addExposureTarget(
            view: View?,
            model: String,
            type: String,
            sector: String,
            params: Map<String, Any>? = null
        ) {
            if (view == null) return
            // Event name is fixed to "quoteImpression" and model/type/sector become properties.
            addExposureTarget(view, "quoteImpression", params, model, type, sector)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun addExposureTarget(view: View?, page: String, component: String, params: Map<String, Any>?) {
            if (view == null) return
            // These entries are written first, so params entries with the same keys replace them.
            val map = HashMap<String, Any>()
            map["page"] = page
            map["component"] = component
            map["actionType"] = "exposure"
            params?.let { map.putAll(it) }
            addExposureTarget(view, "impression", map)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun addExposureTarget(
            view: View?,
            eventName: String,
            params: Map<String, Any?>? = null,
            model: String? = null,
            type: String? = null,
            sector: String? = null
        ) {
            if (view == null) return
            val properties = JSONObject()
            model?.let { properties.put("model", it) }
            type?.let { properties.put("type", it) }
            sector?.let { properties.put("sector", it) }
            // Params go in after model/type/sector, so a params key such as "model" overrides;
            // null values are skipped.
            params?.let {
                if (it.isNotEmpty()) {
                    for ((key, value) in it) {
                        if (value == null) continue
                        properties.put(key, value)
                    }
                }
            }

            val trackMetadata = TrackMetadata(eventName, properties)
            addExposureTarget(view, trackMetadata)
        }

        @JvmStatic
        fun addExposureTarget(view: View?, trackMetadata: TrackMetadata) {
            if (view == null) return
            // One WeakReference instance serves as both the list entry and the map key.
            val value = WeakReference(view)
            pageListAddCache.add(value)
            // Wrapping the fixed metadata in a lambda gives both overloads one stored type; if the
            // SoftReference is cleared, nothing is logged.
            eventData[value] = SoftReference { trackMetadata }
        }

        @JvmStatic
        fun addExposureTarget(view: View?, trackMetadata: () -> TrackMetadata) {
            if (view == null) return
            val value = WeakReference(view)
            pageListAddCache.add(value)
            eventData[value] = SoftReference(trackMetadata)
        }

        private fun isShowFully(view: View): Boolean {
            val globalVisibleRect = view.getGlobalVisibleRect(rect)
            if (!globalVisibleRect) {
                return false
            }

            // The visible part must match the measured size exactly, e.g. a 100x50 view clipped to
            // 100x30 returns false.
            return view.isShown && rect.width() == view.measuredWidth && rect.height() == view.measuredHeight
        }

        private fun triggerExposure() {
            pageList.addAll(pageListAddCache)
            pageListAddCache.clear()
            // Drops entries whose views have been garbage-collected.
            pageList.removeAll(pageList.filter { it.get() == null }.toSet())

            pageList.forEach {
                val view = it.get() ?: return@forEach
                val isShowFully = isShowFully(view)
                val viewId = view.hashCode()
                // Schedule the exposure log only when the view newly becomes fully visible
                if (!exposureHistory.getOrPut(viewId) { false } && isShowFully) {
                    // what is the view hash, so removeMessages(viewId) can cancel it; obj is the
                    // supplier reference.
                    val msg = Message.obtain(handler, viewId, eventData[it])
                    handler?.sendMessageDelayed(msg, 2000)
                } else {
                    // Example: hidden, then visible (delay scheduled), then visible (nothing),
                    // then hidden cancels the delay, so exposure needs two seconds without a scan
                    // that finds the view hidden.
                    val previousTriggered = exposureHistory[viewId] ?: true
                    if (previousTriggered && !isShowFully) {
                        handler?.removeMessages(viewId)
                    }
                }

                exposureHistory[viewId] = isShowFully
            }
        }

        private fun logExposure(result: TrackMetadata?) {
            result ?: return
            TrackUtils.onCommonEvent(result.event, result.params)
        }

        private fun startHandlerThread() {
            // prepare must run before the Handler is built; loop then blocks, keeping the thread
            // alive.
            Looper.prepare()
            handler = object : Handler(Looper.myLooper()!!) {
                override fun handleMessage(msg: Message) {
                    if (LOG_VISIBLE_MSG_ID == msg.what) {
                        triggerExposure()
                    } else {
                        ((msg.obj as? SoftReference<() -> TrackMetadata>)?.get()?.invoke())?.let { result ->
                            logExposure(result)
                        }
                    }
                }
            }
            Looper.loop()
        }

        init {
            // Runs on first use of the companion; handler is set later on the new thread.
            Thread {
                startHandlerThread()
            }.apply {
                name = "ExposureService_Thread"
            }.start()
        }

        @JvmStatic
        fun onCollect() {
            handler?.apply {
                // Debounce: rapid calls, such as during a scroll, yield one scan 200 ms after the
                // last call.
                removeMessages(LOG_VISIBLE_MSG_ID)
                sendEmptyMessageDelayed(LOG_VISIBLE_MSG_ID, 200)
            }
        }
    }
}
