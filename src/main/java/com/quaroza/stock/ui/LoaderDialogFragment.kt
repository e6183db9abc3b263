/*
 * Hosts a dialog fragment that queues broadcast receivers, shows an optional progress bar with a
 * caption, and resolves views or other values lazily. onResume runs onCreateEventHandler,
 * registers every queued receiver and then calls loadDataOnResume. onPause unregisters them and
 * empties the queue, so handlers must be queued again on each resume. Lazies made by lazyFind hook
 * into the destroy-view listener list, which resets them whenever the view is torn down.
 */
package com.quaroza.stock.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppcompatRobustDialogFragment
import base.stock.Contexts
import base.stock.app.BaseFragment
import base.stock.app.IEventRegister
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.L
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.ViewBroadCastHelper

open class LoaderDialogFragment : AppcompatRobustDialogFragment, IEventRegister {

    protected var progressBar: View? = null
    protected var progressText: TextView? = null
    private var mHandler: Handler? = null
    private var mReceivers = LinkedHashMap<String, BroadcastReceiver>()
    private val onDestroyViewListeners = ArrayList<BaseFragment.OnDestroyViewListener>()

    constructor() : super()
    constructor(layoutRes: Int) : super(layoutRes)

    /**
     * Created on first call and reused afterwards, so every caller posts to the same main-thread
     * handler.
     */
    fun getHandler(): Handler {
        if (mHandler == null) {
            mHandler = Handler(Looper.getMainLooper())
        }
        return mHandler!!
    }

    open fun onCreateEventHandler() {}

    /**
     * onCreateEventHandler runs before the registration loop, so receivers it queues are
     * registered on this same resume. Receivers queued at any other time wait for the next resume.
     */
    override fun onResume() {
        super.onResume()
        onCreateEventHandler()
        for ((key, value) in mReceivers) {
            L.v("register", "register Broadcast: $key")
            BroadcastUtil.registerReceiver(key, value)
        }
        loadDataOnResume()
    }

    open fun loadDataOnResume() {

    }

    override fun onPause() {
        super.onPause()
        for ((key, value) in mReceivers) {
            L.v("unregister event", key)
            BroadcastUtil.unregisterReceiver(value)
        }
        // Clearing after unregistering keeps the next onResume from registering stale receivers
        // twice.
        mReceivers.clear()
    }

    override fun addEventCreator(creator: IEventRegister.EventHandlerCreator) {

    }

    override fun registerEvent(action: String, receiver: BroadcastReceiver?) {
        // One receiver per action: queuing the same action again replaces the earlier receiver.
        // Registration order follows insertion order; a null receiver only drops the earlier one.
        if (receiver != null) mReceivers[action] = receiver else mReceivers.remove(action)
    }

    override fun registerEvent(action: Enum<*>?, receiver: BroadcastReceiver?) {
        // The enum constant's name becomes the action key, so it shares the same map slot as the
        // equivalent string action.
        registerEvent(action!!.name, receiver)
    }


    fun hideProgressBar() {
        progressBar?.gone()
    }

    fun showProgressBar(loadingText: CharSequence? = null) {
        progressBar?.visible()
        // The caption shows only for non-blank text; for example, "  " still sets the text but
        // hides the view.
        progressText?.visibleOrGone(loadingText != null && !loadingText.isBlank())
        progressText?.text = loadingText
    }

    open fun addOnDestroyViewListener(listener: BaseFragment.OnDestroyViewListener?) {
        // Null is ignored, but the same listener added twice is stored and called twice.
        if (listener == null) return
        onDestroyViewListeners.add(listener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The list is never emptied, so each listener fires on every view destruction in the
        // fragment's life.
        for (listener in onDestroyViewListeners) listener.onDestroyView()
    }

    /**
     * Lazily resolves a value through [find]; the second initializer builds a T from its first
     * public constructor, passing the context to parameters that accept it. The lazy is cleared
     * when the view is destroyed.
     */
    inline fun <reified T : Any> lazyFind(noinline find: () -> T?): Lazy<T> {
        // Picks the fragment's context when it is an Activity, otherwise the current activity, and
        // otherwise the global context. Outside the state reported by Volatiles.isOnlineVersion it
        // throws instead of building a value.
        val loadTypeValue = {
            val context = context as? Activity ?: AndroidUtil.getCurrentActivity() ?: Contexts.getContext()
            if (Volatiles.isOnlineVersion()) {
                T::class.java.constructors.first().let { constructor ->
                    constructor.parameterTypes.map {
                        // For example, a view whose constructor takes a Context receives the
                        // chosen activity, and every other parameter gets getDefaultValueByClass's
                        // value for its type.
                        if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
                    }.toTypedArray().let {
                        constructor.newInstance(*it) as T
                    }
                }
            } else throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // A view that is not found fails the initializer, and the lazy falls back to loadTypeValue.
        return ClearableUnsafeLazyImpl({ find()!! }, loadTypeValue).also { clearable ->
            addOnDestroyViewListener(BaseFragment.OnDestroyViewListener { clearable.clear() })
        }
    }

    inline fun <reified T : View> lazyFind(@IdRes id: Int): Lazy<T> =
            lazyFind {
                // findViewById returns null for a missing id, which makes find()!! fail.
                requireView().findViewById<T>(id)
            }

    inline fun <reified T : View> lazyFindWithLifeCycle(@IdRes id: Int): Lazy<T> =
            lazyFind {
                // A found view that implements OnRegisterEvent is tied to the fragment's
                // lifecycle, not the view's lifecycle.
                requireView().findViewById<T>(id)?.apply {
                    (this as? ViewBroadCastHelper.OnRegisterEvent)?.registerLifeCycle(lifecycle)
                }
            }

}
