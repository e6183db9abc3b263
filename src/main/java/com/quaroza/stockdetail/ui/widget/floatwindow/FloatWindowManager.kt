/*
 * Manages a set of floating quote windows drawn as system overlays, plus one shared delete target,
 * all held on a single enum instance. A quote window is created only after the overlay permission
 * check passes, and at most five can exist at once. Each window is identified by its view's
 * hashCode, which is the floatWindowId passed in and out of these methods. A tap hides the tapped
 * window and stores its id in waitFloatWindowId; consumeFloatWindowId hands that id out once and
 * links the receiving activity weakly. Dragging shows the delete target, and releasing near it
 * removes the window, while calculatePos picks each window's vertical slot on its side of the
 * screen.
 */
package com.quaroza.stockdetail.ui.widget.floatwindow

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import base.stock.Contexts
import base.stock.app.BasicActivity
import base.stock.consts.Event
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.StatusBarUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.floatwindow.permission.FloatWindowPermissionUtils
import java.lang.ref.WeakReference

/**
 * The single constant makes INSTANCE the one holder of every window list, the window manager and
 * the lifecycle hooks.
 */
enum class FloatWindowManager {
    INSTANCE;
    /**
     * Holds only quote windows; the delete target lives separately in deleteViewHolder.
     */
    internal val floatViews: MutableList<QuoteViewHolder> = ArrayList()
    /**
     * Set by a tap and cleared by consumeFloatWindowId, so it holds at most one pending id.
     */
    private var waitFloatWindowId: Int? = null
    private var windowManager: WindowManager? = null
    private val floatListener = FloatListener()
    internal var deleteViewHolder: DeleteViewHolder? = null
    private var floatLifecycle: FloatLifecycle? = null
    private val floatQuoteHelper = FloatQuoteHelper(this)

    /**
     * The lifecycle is built only on the first call, with the white-listed classes reduced to a
     * set of simple names; the receiver is registered on each call.
     */
    fun init(application: Application, vararg whiteClass: Class<*>) {
        if (floatLifecycle == null) {
            val lifecycleListener = object : FloatLifecycle.LifecycleListener {
                override fun onBackToDesktop() {
                    hideAll()
                }

                override fun onShow() {
                    showAll()
                }

                override fun onHide() {
                    hideAll()
                }
            }
            floatLifecycle =
                FloatLifecycle(
                    application,
                    lifecycleListener,
                    whiteClass.map { it.simpleName }.toHashSet()
                )
        }

        BroadcastUtil.registerReceiver(Event.FLOAT_WINDOW_TO_SIDE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts arriving within 1000 ms of the last accepted one are dropped; the
                // accepted one anchors all windows 600 ms later.
                if (ViewUtil.isFastClick(1000L)) return
                KernelService.getAndroidService().appHandler.postDelayed({
                    anchorToSide()
                }, 600)
            }
        })
    }

    fun applyOrShowFloatWindow(
        context: Context,
        contract: IBContract,
        stockInfoTab: String?,
        floatWindowId: Int?
    ) {
        // With an id, an existing window is shown again with the new tab and marked not expanded,
        // without any permission check; an unknown id does nothing. Without an id, a new window is
        // created if the permission is granted, otherwise a dialog asks for it.
        if (floatWindowId != null) {
            floatViews.firstOrNull { it.floatView.hashCode() == floatWindowId }
                ?.apply {
                    this.stockInfoTab = stockInfoTab
                    visible(floatView)
                    isExpand = false
                }
        } else {
            if (FloatWindowPermissionUtils.checkFloatWindowPermission(context)) {
                showWindow(context.applicationContext, contract, stockInfoTab)
            } else {
                RequestFloatWindowPermissionDialog.showDialog(context)
            }
        }
    }

    private fun showWindow(context: Context, contract: IBContract, stockInfoTab: String?) {
        // The cap is checked before anything is created, so a sixth request only shows a toast.
        if (isMax()) {
            Toasts.show(R.string.common_floaters_tops_please_close)
            return
        }
        ensureWindowManager(context)
        // The delete target is created lazily and hidden, so it exists before the first quote
        // window can be dragged.
        addDelFloatWindowIfNot(context)
        val floatView = createFloat(context, R.layout.layout_float_window)
        floatView.setIsShowing(true)
        floatViews.add(QuoteViewHolder(floatView, contract, stockInfoTab))
        floatQuoteHelper.onFloatAdded()
    }

    private fun isMax() = floatViews.size >= 5

    private fun ensureWindowManager(context: Context) {
        if (windowManager == null) {
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
    }

    private fun addDelFloatWindowIfNot(context: Context) {
        if (deleteViewHolder == null) {
            val floatView = createFloat(context, R.layout.layout_float_window_del, true)
            gone(floatView)
            deleteViewHolder = DeleteViewHolder(floatView)
        }
    }

    /**
     * The view is measured with unspecified specs to learn its natural size before placing it.
     * With a 1080x1920 screen, a 200x100 view and a 60 px status bar, the delete target lands at
     * x=440, y=1880, while a quote window starts at x=880, y=910 before calculatePos adjusts y.
     */
    private fun createFloat(
        context: Context,
        floatLayout: Int,
        isDelete: Boolean = false
    ): FloatWindowView {
        ensureWindowManager(context)
        val point = Point()
        windowManager!!.getDefaultDisplay().getSize(point)
        val screenWidth = point.x
        val screenHeight = point.y
        val floatView = FloatWindowView(context)
        val view = ViewUtil.newInstance(floatView, floatLayout)
        floatView.addView(view)
        floatView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val params = WindowManager.LayoutParams().apply {
            packageName = context.packageName
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
            // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on; older versions use
            // TYPE_SYSTEM_ERROR.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
            }
            format = PixelFormat.RGBA_8888
            gravity = Gravity.LEFT or Gravity.TOP
            if (isDelete) {
                // Delete target sits centered at the bottom of the screen
                x = screenWidth / 2 - floatView.measuredWidth / 2
                y =
                    screenHeight - floatView.measuredHeight + StatusBarUtil.getStatusBarHeight(context)
            } else {
                x = screenWidth - floatView.measuredWidth
                y = screenHeight / 2 - floatView.measuredHeight / 2
                val pos = intArrayOf(x, y)
                calculatePos(floatView, pos)
                y = pos[1]
            }
        }

        floatView.setParams(windowManager, params)
        // Only quote windows get tap, drag and anchoring callbacks; the delete target never reacts
        // to touch itself.
        if (!isDelete) {
            floatView.addOnTapListener(floatListener)
            floatView.addOnDragListener(floatListener)
            floatView.setPositionAnchored(floatListener)
        }
        windowManager?.addView(floatView, params)
        return floatView
    }


    /**
     * Returns the pending id and always clears it, even when it is null. If an activity is given,
     * the matching window keeps a weak reference to it so that a later tap on another window can
     * finish it.
     */
    fun consumeFloatWindowId(activity: BasicActivity?): Int? {
        return waitFloatWindowId?.apply {
            if (activity != null) {
                floatViews.firstOrNull { it.floatView.hashCode() == this }
                    ?.activityReference = WeakReference(activity)
            }
        }.apply {
            waitFloatWindowId = null
        }
    }

    /**
     * Only a window currently expanded, meaning hidden by a tap, is shown again.
     */
    fun showFloatWindow(floatWindowId: Int?) {
        if (floatWindowId != null) {
            floatViews.firstOrNull { it.floatView.hashCode() == floatWindowId }
                ?.takeIf { it.isExpand }
                ?.apply {
                    visible(floatView)
                    isExpand = false
                }
        }
    }


    /**
     * The holder leaves the list before its view is removed, and onDeleted learns whether the
     * removal came from a drag onto the delete target.
     */
    fun removeFloatWindow(floatWindowId: Int?, byGesture: Boolean) {
        if (floatWindowId != null) {
            floatViews.firstOrNull { floatWindowId == it.floatView.hashCode() }
                ?.apply {
                    floatViews.remove(this)
                    windowManager?.removeViewImmediate(floatView)
                    floatView.setIsShowing(false)
                    onDeleted(byGesture)
                }
        }
    }

    fun adapterToTheme() {
        floatViews.forEach {
            it.adapterToTheme()
        }
    }

    /**
     * Nothing is shown when logged out, and a window hidden by a tap stays hidden.
     */
    fun showAll() {
        if(AccountKernelModel.isLogIn()){
            floatViews.forEach {
                it.visibleIfNotExpand()
            }
        }
    }

    fun hideAll() {
        floatViews.forEach {
            gone(it.floatView)
        }
    }

    fun anchorToSide() {
        floatViews.forEach {
            it.floatView.anchorToSide()
        }
    }

    /**
     * The removal runs later on the handler and covers only the quote windows, not the delete
     * target.
     */
    fun clear() {
        Contexts.getHandler().post {
            floatViews.forEach {
                it.floatView.setIsShowing(false)
                windowManager?.removeViewImmediate(it.floatView)
            }
            floatViews.clear()
        }
    }

    // Moves pos[1] to the nearest free vertical slot among the windows anchored on the same side
    private fun calculatePos(floatWindowView: FloatWindowView, pos: IntArray) {
        // The side comes from x against half the screen width. Same-side windows sorted by y
        // define gaps, each running from the previous window's bottom (temp) to the latest top
        // that still fits above the next window. A y already inside a gap is kept; otherwise the
        // nearest gap edge wins. Example: screen height 2000, own height 200, one window at y=900
        // with height 200, curY=900: the first gap 0..700 gives res=700 with min=200, and the last
        // gap 1100..1800 gives t1=200 <= min, so pos[1]=1100.
        val screenWidth: Int = DensityUtil.getScreenWidth()
        val screenHeight: Int = DensityUtil.getScreenHeight()
        var p = pos[0]
        val isLeft: Boolean = p < screenWidth / 2
        if (pos[1] < screenHeight / 2) {
        }
        val viewOrders = floatViews.sortedWith(
            Comparator { o1, o2 ->
                o1.floatView.params.y -
                        o2.floatView.params.y
            }
        )
        var temp = 0
        val curY = pos[1]
        var res = pos[1]
        var min = Int.MAX_VALUE
        viewOrders.forEach {
            if (it.floatView != floatWindowView
                && it.floatView.isAnchorToLeft == isLeft
            ) {
                // The latest y at which the placed window still ends above this one; a negative
                // gap is skipped below, but temp still advances.
                val bottom: Int = it.floatView.params.y - floatWindowView.measuredHeight
                if (temp <= bottom) {
                    if (temp <= curY && curY <= bottom) {
                        res = curY
                        min = 0
                    } else {
                        val t1 = Math.abs(curY - temp)
                        val t2 = Math.abs(curY - bottom)
                        if (t1 > t2) {
                            if (t2 <= min) {
                                res = bottom
                                min = t2
                            }
                        } else {
                            if (t1 <= min) {
                                res = temp
                                min = t1
                            }
                        }
                    }
                }
                temp = it.floatView.params.y + it.floatView.measuredHeight
            }
        }
        // p is reused here as the lowest y that keeps the window on screen, closing the final gap.
        p = screenHeight - floatWindowView.measuredHeight
        if (temp <= p) {
            if (temp <= curY && curY <= p) {
                res = curY
            } else {
                val t1 = Math.abs(curY - temp)
                val t2 = Math.abs(curY - p)
                if (t1 > t2) {
                    if (t2 <= min) {
                        res = p
                    }
                } else {
                    if (t1 <= min) {
                        res = temp
                    }
                }
            }
        }
        pos[1] = res
    }


    /**
     * One shared listener instance serves every quote window.
     */
    private inner class FloatListener :
        FloatWindowView.OnTapListener, FloatWindowView.OnDragListener,
        FloatWindowView.PositionAnchored {
        /**
         * The tapped window is hidden and marked expanded, and its id becomes pending. Every other
         * window is shown again, and any activity it opened and that is still alive is finished
         * and forgotten.
         */
        override fun onTap(floatWindowView: FloatWindowView) {
            waitFloatWindowId = floatWindowView.hashCode()
            floatViews.forEach {
                if (it.floatView == floatWindowView) {
                    gone(it.floatView)
                    it.isExpand = true
                } else {
                    visible(it.floatView)
                    it.isExpand = false
                    val activity = it.activityReference?.get()
                    if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                        activity.finish()
                    }
                    it.activityReference = null
                }
            }
        }

        /**
         * The delete target stays visible only for the length of a drag; onDragEnd runs a final
         * check that may remove the window, then hides the target.
         */
        override fun onDragStart(floatWindowView: FloatWindowView) {
            updateDel(floatWindowView)
            deleteViewHolder?.floatView?.let { visible(it) }
        }

        override fun onDragEnd(floatWindowView: FloatWindowView) {
            updateDel(floatWindowView, true)
            deleteViewHolder?.floatView?.let { gone(it) }
        }

        override fun onDragging(floatWindowView: FloatWindowView) {
            updateDel(floatWindowView)
        }

        override fun onAnchored(floatWindowView: FloatWindowView) {

        }

        /**
         * When a window anchors, calculatePos adjusts its coordinates in place so it avoids the
         * other windows on that side.
         */
        override fun posAnchored(floatWindowView: FloatWindowView, params: IntArray) {
            calculatePos(floatWindowView, params)
        }

        // Highlights the delete target when the dragged window is close to it; removes the window on release
        private fun updateDel(floatView: FloatWindowView, isUp: Boolean = false) {
            // Measures the distance from the dragged window's center to the bottom-center of the
            // screen and selects the target when it is within the delete view's measured height.
            // Example: a 200x200 window at 440,1700 on a 1080x1920 screen has its center at
            // 540,1800, which gives a distance of 120, so it is selected if the delete view is at
            // least 120 px tall.
            deleteViewHolder?.floatView?.let { delFloatView ->
                val point = Point()
                windowManager!!.getDefaultDisplay().getSize(point)
                val screenWidth = point.x
                val screenHeight = point.y
                val delX = screenWidth / 2
                val delY = screenHeight
                val fX = (floatView.params?.x ?: 0) + floatView.measuredWidth / 2
                val fY = (floatView.params?.y ?: 0) + floatView.measuredHeight / 2
                val d = Math.sqrt((delX - fX) * (delX - fX).toDouble() + (delY - fY) * (delY - fY))
                delFloatView.isSelected = d <= delFloatView.measuredHeight
                // Removal happens only on release while selected, and is passed to
                // removeFloatWindow as a gesture.
                if (isUp && delFloatView.isSelected) {
                    removeFloatWindow(floatView.hashCode(), true)
                }
            }
        }
    }
}
