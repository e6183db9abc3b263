/*
 * Runs a full-screen, non-cancelable guide dialog that walks the user through numbered steps. Each
 * step puts a pulsing ripple and a tip bubble over the screen rectangle of a GuideTarget and
 * reports an exposure. The host moves the guide forward by calling next() with each new target.
 * afterStep4 plays a one-shot overlay animation and then runs a callback, withStep5 reveals an
 * amount overlay, and complete() either shows a finish panel or closes the dialog. Progress and
 * the guide's shared flags live in the companion object, so they outlast any one fragment instance
 * until reset() clears them.
 */
package com.quaroza.stock.ui.widget.guide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import base.stock.tools.LanguageUtil
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.widget.TigerPAGView

import com.quaroza.common.ui.R
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.utils.ImpressionExposure
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.stock.data.GuideTarget
import com.quaroza.stock.ui.widget.GuideWithTargetView

import org.libpag.PAGView

class FracShareGuideFragment : DialogFragment() {

    /**
     * Host for the tip bubble and for the overlays added in afterStep4.
     */
    private lateinit var container: FrameLayout
    private lateinit var guideView: GuideWithTargetView
    private lateinit var rippleImageView: ImageView
    /**
     * Inflated once by processAddView and reused for every later step; its tag holds the
     * ViewHolder.
     */
    private var tipView: View? = null
    private lateinit var viewStubAmount: ViewStub
    private lateinit var viewStubDone: ViewStub
    /**
     * Set by withStep5 from the inflated amount stub; it stays null until then.
     */
    private var amountLayout: View? = null
    /**
     * Built lazily by loadAnimator and reused across steps until onDestroyView drops it.
     */
    private var animator: Animator? = null
    var onDismissListener: OnDismissListener? = null

    /**
     * Before onViewCreated the value is only stored, and onViewCreated later copies it into
     * guideView. After that point, assigning it updates the highlighted target at once.
     */
    var guideTarget: GuideTarget? = null
        set(value) {
            if (::guideView.isInitialized) {
                guideView.guideTarget = value
            }
            field = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_frac_share_guide, container, false)
    }

    /**
     * The -1 sizes are MATCH_PARENT, so the window covers the whole screen. Because both outside
     * touches and cancel are turned off, only doDismiss closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val created = super.onCreateDialog(savedInstanceState).apply {
            window?.setLayout(-1, -1)
            window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION)
            setCanceledOnTouchOutside(false)
        }
        setCancelable(false)
        return created
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        container = view.findViewById(R.id.container)
        guideView = view.findViewById(R.id.guide_view)
        viewStubAmount = view.findViewById(R.id.view_stub_amount)
        viewStubDone = view.findViewById(R.id.view_stub_done)
        rippleImageView = view.findViewById(R.id.image_ripple)

        guideView.guideTarget = guideTarget

        // A step is shown here only if guideTarget was assigned before the view was created. A
        // missing STEP argument gives 0, which matches no branch in process, so nothing is drawn
        // but an exposure is still reported.
        guideTarget?.also {
            process(arguments?.getInt(STEP) ?: 0, it)
        }
    }

    /**
     * Cancels the previous step's ripple and records the step in the shared currentStep, which
     * next() and trackCloseClick read. It then picks the tracking labels and the ripple offset,
     * and binds the tip text for the step.
     */
    private fun process(step: Int, guideTarget: GuideTarget) {
        stopAnimation()
        currentStep = step

        var opt = ""
        var page = ""
        when (step) {
            1 -> {
                loadAnimator()
                // The shared isTrade flag decides which label step 1 reports.
                opt = if (isTrade) "点trade按钮引导蒙层" else "点buy按钮引导蒙层"
                page = "标的详情页"
                processAddView(guideTarget, context?.getString(R.string.mobile_comm_common_fractional_guide_1usd), true)
            }
            2 -> {
                loadAnimator()
                opt = "点long按钮引导蒙层"
                page = "标的详情页"
                processAddView(guideTarget, context?.getString(R.string.mobile_comm_common_fractional_guide_long), true)
            }
            3 -> {
                loadAnimator()
                opt = "点Pro/Lite切换按钮引导蒙层"
                page = "Pro版订单页"
                // Step 3 is the only step that places the tip below the target (gravityUp false).
                // Steps 3 and 5 pass their number because bindData adjusts the layout for them.
                processAddView(guideTarget, context?.getString(R.string.mobile_comm_common_fractional_guide_lite), false, step)
            }
            4 -> {
                // Moves the ripple 20dp to the right of its default spot, which is aligned to the
                // target's right edge; step 5 below moves it 20dp to the left instead.
                loadAnimator(xTranslation = DensityUtil.dp2px(20f))
                opt = "点dollars切换按钮引导蒙层"
                page = "Lite版订单页"
                processAddView(guideTarget, context?.getString(R.string.mobile_comm_common_fractional_guide_amount), true)
            }
            5 -> {
                loadAnimator(xTranslation = DensityUtil.dp2px(-20f))
                opt = "点Review按钮引导蒙层"
                page = "Lite版订单页"
                processAddView(guideTarget, context?.getString(R.string.mobile_comm_common_fractional_guide_review), true, step)
            }
            6 -> {
                // Centres the ripple horizontally and moves it down by half the target height
                // minus 36dp. For example, a 200px-tall target at density 2 gives 100 - 72 = 28px
                // below the vertical centre.
                loadAnimator(yTranslation = (guideTarget.rect.bottom - guideTarget.rect.top).toInt() / 2 - DensityUtil.dp2px(36f), playRepeat = true)
                opt = "点Place按钮引导蒙层"
                page = "Lite版订单页"
                processAddView(guideTarget, context?.getString(R.string.mobile_comm_common_last_step), true)
            }
            else -> {

            }
        }
        TrackUtils.onImpressionExposure(ImpressionExposure(page, opt))
    }

    /**
     * Keeps the AnimatorSet so that loadAnimator can restart the same set for the next step.
     */
    private fun stopAnimation() {
        gone(rippleImageView)
        animator?.cancel()
    }

    /**
     * Positions the 72dp ripple relative to guideTarget's rect and then starts the pulse. At
     * density 2 the ripple is 144px; for a rect of left 100, right 300, top 500 and bottom 600,
     * topMargin is (1100 - 144) / 2 = 478. leftMargin is then 300 - 144 + xTranslation = 156 +
     * xTranslation, or (400 - 144) / 2 = 128 when centred.
     */
    private fun loadAnimator(xTranslation: Int = 0, yTranslation: Int = 0, playRepeat: Boolean = false) {
        visible(rippleImageView)
        val rect = DensityUtil.dp2px(72f)
        guideTarget?.rect?.also {
            (rippleImageView.layoutParams as? FrameLayout.LayoutParams)?.apply {
                topMargin = ((it.top + it.bottom - rect) / 2).toInt() + yTranslation
                // when centered the ripple sits in the middle of the target, otherwise at its right edge
                leftMargin = if (playRepeat) (it.left + it.right - rect).toInt() / 2 else (it.right - rect).toInt() + xTranslation
            }
        }

        // Each property has three evenly spaced keyframes. Over ANIM_MS the ripple grows from 0 to
        // full size and fades out in the first half, then stays invisible for the second half, and
        // this repeats forever.
        if (animator == null) {
            val scaleXAnim = ObjectAnimator.ofFloat(rippleImageView, "scaleX", 0f, 1f, 1f)
            val scaleYAnim = ObjectAnimator.ofFloat(rippleImageView, "scaleY", 0f, 1f, 1f)
            val alphaAnim = ObjectAnimator.ofFloat(rippleImageView, "alpha", 1f, 0f, 0f)
            scaleXAnim.repeatCount = ValueAnimator.INFINITE
            scaleYAnim.repeatCount = ValueAnimator.INFINITE
            alphaAnim.repeatCount = ValueAnimator.INFINITE

            animator = AnimatorSet().apply {
                playTogether(scaleXAnim, scaleYAnim, alphaAnim)
                duration = ANIM_MS
            }
        }
        animator?.start()
    }

    /**
     * Hides the current step's visuals but keeps the tip view and the amount layout, so later
     * steps can reuse them.
     */
    fun beforeNextStep() {
        stopAnimation()
        amountLayout?.also { gone(it) }
        guideView.guideTarget = null
        tipView?.also { gone(it) }
    }

    /**
     * The old visuals are cleared before the new target is set. Setting this.guideTarget goes
     * through the setter and updates guideView, and the next step is derived from the shared
     * currentStep.
     */
    fun next(guideTarget: GuideTarget) {
        beforeNextStep()
        this.guideTarget = guideTarget
        process(currentStep + 1, guideTarget)
    }

    /**
     * Clears the current step and adds a full-screen overlay that plays its animation once. The
     * play call is posted so that it runs after the overlay has been added. DELAY_MS after the
     * animation ends, the overlay is removed and the callback runs.
     */
    fun afterStep4(callback: () -> Unit) {
        stopAnimation()
        beforeNextStep()
        val root = layoutInflater.inflate(R.layout.view_nice_try, null)
        val pagView = root.findViewById<TigerPAGView>(R.id.pag_view)
        container.addView(root, FrameLayout.LayoutParams(-1, -1))
        pagView.setPath(loadNiceTryAnimPath())
        pagView.setRepeatCount(1)
        container.post { pagView.play() }
        pagView.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(view: PAGView?) {}
            override fun onAnimationEnd(view: PAGView?) {
                container.postDelayed({
                    container.removeView(root)
                    callback()
                }, DELAY_MS)
            }

            override fun onAnimationCancel(view: PAGView?) {}

            override fun onAnimationRepeat(view: PAGView?) {}

            override fun onAnimationUpdate(view: PAGView?) {}
        })
    }

    /**
     * The animation asset follows the app language: simplified Chinese, traditional Chinese, or
     * any other language.
     */
    private fun loadNiceTryAnimPath(): String {
        return when {
            LanguageUtil.isAppInSimplifiedChinese() -> {
                "assets://c.pag"
            }
            LanguageUtil.isAppInTraditionalChinese() -> {
                "assets://f.pag"
            }
            else -> {
                "assets://e.pag"
            }
        }
    }

    /**
     * Does nothing before onViewCreated has bound the stub. Making a ViewStub visible inflates its
     * layout, which is why layout_amount can be found afterwards. rect_amount gets the screen
     * width minus amountX minus 5dp; for example, 1080 - 600 - 15 = 465 at density 3.
     */
    fun withStep5(amountX: Int, amountY: Int) {
        if (::viewStubAmount.isInitialized) {
            visible(viewStubAmount)
            amountLayout = view?.findViewById<View>(R.id.layout_amount)
            val rectAmount = view?.findViewById<View>(R.id.rect_amount)
            (amountLayout?.layoutParams as? FrameLayout.LayoutParams)?.apply {
                topMargin = amountY
            }
            rectAmount?.layoutParams?.also {
                it.width = AndroidUtil.getScreenWidth() - amountX - DensityUtil.dp2px(5f)
            }
            amountLayout?.requestLayout()
            // The layout is shown again on a post, so the new margin and width are applied first;
            // this matters on repeat calls after beforeNextStep has hidden it.
            amountLayout?.post {
                amountLayout?.also { visible(it) }
            }
        }
    }

    /**
     * The first call inflates the tip and adds it to container at wrap_content size, and later
     * calls get the holder back from the view's tag. Each call sets a new close listener, which
     * replaces the old one. Closing counts as a user close, so doDismiss resets the shared state.
     */
    private fun processAddView(guideTarget: GuideTarget, text: CharSequence?, gravityUp: Boolean, step: Int = 0) {
        val holder = if (tipView == null) {
            ViewHolder(layoutInflater.inflate(R.layout.view_frac_share_guide_step, null).also { view ->
                tipView = view
                container.addView(view, FrameLayout.LayoutParams(-2, -2))
            })
        } else {
            tipView!!.tag as ViewHolder
        }
        holder.apply {
            bindData(guideTarget, text, gravityUp, step)
            imgClose.setOnClickListener { trackCloseClick(); doDismiss(true) }
        }
    }

    /**
     * Chooses close-click labels for the step stored in currentStep; any other step is reported
     * with the initial values.
     */
    private fun trackCloseClick() {
        var action = ""
        var page = ""
        when (currentStep) {
            1 -> {
                action = if (isTrade) "点trade按钮引导蒙层_点击退出" else "点buy按钮引导蒙层_点击退出"
                page = "标的详情页"
            }
            2 -> {
                action = "点long按钮引导蒙层_点击退出"
                page = "标的详情页"
            }
            3 -> {
                action = "点Pro/Lite切换按钮引导蒙层_点击退出"
                page = "Pro版订单页"
            }
            4 -> {
                action = "点dollars切换按钮引导蒙层_点击退出"
                page = "Lite版订单页"
            }
            5 -> {
                action = "点Review按钮引导蒙层_点击退出"
                page = "Lite版订单页"
            }
            6 -> {
                action = "点Place按钮引导蒙层_点击退出"
                page = "Lite版订单页"
            }
        }
        TrackUtils.onActionClick(page, action)
    }

    /**
     * Returns early if the dialog exists but is not showing, or if the view was never created. On
     * success it shows the finish panel, plays its animation once and hides it at the end, and its
     * OK button closes the dialog as a user close. On failure it closes without resetting the
     * shared state.
     */
    fun complete(success: Boolean) {
        dialog?.also {
            if (!it.isShowing) {
                return
            }
        }
        if (!::viewStubDone.isInitialized) {
            return
        }
        stopAnimation()
        if (success) {
            TrackUtils.onImpressionExposure(ImpressionExposure("Lite版订单页", "下单任务完成提示框"))
            visible(viewStubDone)
            val pagView = view?.findViewById<TigerPAGView>(R.id.pag_view_complete)
            val txtOk = view?.findViewById<TextView>(R.id.txt_ok)
            pagView?.setPath("assets://pag_complete.pag")
            pagView?.setRepeatCount(1)
            pagView?.addListener(object : PAGView.PAGViewListener {
                override fun onAnimationStart(view: PAGView?) {}
                override fun onAnimationEnd(view: PAGView?) {
                    pagView?.also { gone(it) }
                }

                override fun onAnimationCancel(view: PAGView?) {}

                override fun onAnimationRepeat(view: PAGView?) {}

                override fun onAnimationUpdate(view: PAGView?) {}
            })
            txtOk?.setOnClickListener {
                TrackUtils.onActionClick("Lite版订单页", "下单任务完成提示框_关闭")
                doDismiss(true)
            }
            pagView?.post { pagView.play() }
        } else {
            doDismiss()
        }
    }

    /**
     * Only a user close resets the shared state. The listener is told which kind of close happened
     * before dismiss() runs.
     */
    private fun doDismiss(isClickClose: Boolean = false) {
        animator?.cancel()
        if (isClickClose) {
            reset()
        }
        onDismissListener?.onDismiss(isClickClose)
        dismiss()
    }

    /**
     * Dropping the animator makes a recreated view build a new set bound to its own
     * rippleImageView.
     */
    override fun onDestroyView() {
        animator?.cancel()
        animator = null
        super.onDestroyView()
    }

    override fun getTheme(): Int {
        return R.style.no_anim_bottom_sheet_dialog
    }

    /**
     * These fields are shared by every instance and keep their values after a dismissal until
     * reset() runs.
     */
    companion object {
        const val ANIM_MS = 960L
        const val DELAY_MS = 320L
        const val STEP = "step"
        var currentStep = 0
        var displayed = false
        var isTrade: Boolean = false
        var material: StreamPopupMaterial? = null
        var isFinishGuide = 1

        /**
         * Deletes the stored popup material by its id and localGroupKey before dropping the
         * reference, then returns every flag to its starting value.
         */
        fun reset() {
            currentStep = 0
            isFinishGuide = 1
            isTrade = false
            displayed = false
            material?.also {
                StreamPopupMaterialModel.deleteMaterial(it.materialInfo.materialId, it.localGroupKey)
            }
            material = null
        }

        /**
         * onViewCreated reads the step from these arguments. guideTarget must be assigned before
         * the view is created for that first step to appear.
         */
        fun newInstance(step: Int): FracShareGuideFragment {
            val fragment = FracShareGuideFragment()
            fragment.arguments = Bundle().apply {
                putInt(STEP, step)
            }
            return fragment
        }
    }

    /**
     * Stores itself in root.tag so that processAddView can find it again from tipView.
     */
    class ViewHolder(root: View) {
        val root: View = root
        val imgClose: ImageView = root.findViewById(R.id.img_close)
        val imgUp: ImageView = root.findViewById(R.id.img_up)
        private val imgDown: ImageView = root.findViewById(R.id.img_down)
        val textView: TextView = root.findViewById(R.id.text)

        init {
            root.tag = this
        }

        /**
         * Hides the tip with invisible, which keeps it in layout so it still gets measured. A
         * pre-draw listener waits until the tip has a non-zero size, then places it and its arrow
         * around the target, and makes the tip visible on a post.
         */
        fun bindData(guideTarget: GuideTarget, text: CharSequence?, gravityUp: Boolean, step: Int) {
            invisible(root)
            textView.text = text
            imgUp.visibleOrGone(gravityUp)
            imgDown.visibleOrGone(!gravityUp)
            root.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val width = root.width
                    val height = root.height
                    if (width <= 0 || height <= 0) {
                        return true
                    }
                    val screenWidth = AndroidUtil.getScreenWidth()
                    if (gravityUp) {
                        (root.layoutParams as? FrameLayout.LayoutParams)?.apply {
                            // Puts the tip's bottom edge at the target's top, measured from the
                            // parent's top. For example, 800 - 50 - 200 = 550.
                            topMargin = (guideTarget.rect.top - ((root.parent as? View)?.top ?: 0) - height).toInt()
                            if (step == 5) {
                                leftMargin = (screenWidth - width) / 2
                            } else {
                                leftMargin = 0
                            }
                        }
                        (imgUp.layoutParams as? LinearLayout.LayoutParams)?.apply {
                            // Centres the arrow under the target, for example 100 + (200 - 40) / 2
                            // = 180. In step 5 the tip itself is centred, so the same offset is
                            // taken off the arrow to keep it over the target.
                            leftMargin = (guideTarget.rect.left + (guideTarget.rect.width() - imgUp.width) / 2).toInt()
                            if (step == 5) {
                                leftMargin -= (screenWidth - width) / 2
                            }
                        }
                    } else {
                        (imgDown.layoutParams as? LinearLayout.LayoutParams)?.apply {
                            // Step 3 moves the tip 35dp to the right and the arrow 35dp to the
                            // left, so the arrow still lines up with the target's centre.
                            leftMargin = (guideTarget.rect.left + (guideTarget.rect.width() - imgDown.width) / 2).toInt()
                            if (step == 3) {
                                leftMargin -= DensityUtil.dp2px(35f)
                            }
                        }
                        (root.layoutParams as? FrameLayout.LayoutParams)?.apply {
                            topMargin = guideTarget.rect.bottom.toInt()
                            if (step == 3) {
                                leftMargin = DensityUtil.dp2px(35f)
                            } else {
                                leftMargin = 0
                            }
                        }
                    }
                    // Applies the new margins. Removing the listener means the placement runs only
                    // once for each bindData call.
                    root.requestLayout()
                    root.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            })

            root.post { visible(root) }
        }
    }
}
