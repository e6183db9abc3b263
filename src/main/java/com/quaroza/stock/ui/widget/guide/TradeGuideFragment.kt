/*
 * Shows a bottom-sheet guide in two steps. Step one slides in and fills its title, subtitle and
 * button from material, then parses the material's personalized config on an IO coroutine into
 * homePageGuide, which drives the PAG animation and the collapsible rule section. In trade mode
 * the submit button swaps step one for a ViewStub-based step two that lists guide symbols with a
 * staggered fade-and-slide animation; otherwise it dismisses. material and hideAnimation are read
 * in onViewCreated, so they must be set before the view is created. Tracking fires on page view,
 * clicks and detach, and the material record is deleted once, at creation in trade mode or at
 * detach otherwise.
 */
package com.quaroza.stock.ui.widget.guide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope

import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.component.ApplicationUtils
import base.stock.tools.media.ImageLoaderUtil
import base.stock.widget.TigerPAGView

import com.quaroza.common.ui.R
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.stock.data.GuideSymbol
import com.quaroza.stock.data.HomePageGuideUtils
import com.quaroza.stock.data.HomePageTaskGuide
import com.quaroza.stock.interfaces.SimpleAnimatorListener
import com.quaroza.stock.navigation.IQuoteNavigations

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TradeGuideFragment: BaseTradeGuideFragment() {

    companion object {
        const val INTENT_TRADE = "intent_trade"

        const val INTENT_HOME = "intent_home"

        const val INTENT_SYMBOL = "intent_symbol"

        /**
         * Puts the mode flags and the optional symbol in the arguments bundle, and onViewCreated
         * reads them back from there. A null symbol is read back as null and skipped, so params
         * then stays empty.
         */
        fun newInstance(isTradeGuide: Boolean = false, isHome: Boolean = false, symbol: String? = null): TradeGuideFragment {
            val fragment = TradeGuideFragment()
            val bundle = Bundle()
            bundle.putBoolean(INTENT_TRADE, isTradeGuide)
            bundle.putBoolean(INTENT_HOME, isHome)
            bundle.putString(INTENT_SYMBOL, symbol)
            fragment.arguments = bundle
            return fragment
        }

        const val BUTTON_ANIM_DURATION: Long = 440
        const val TOGGLE_ANIM_DURATION: Long = 320
        /**
         * ITEM_DELAY and STEP2_DURATION are Int milliseconds, compared directly against
         * currentPlayTime in processStep2WithAnim.
         */
        const val ITEM_DELAY = 40
        const val STEP2_DURATION = 240
        /**
         * 320 * 0.75 gives a 240 ms wait before the PAG animation plays.
         */
        const val PAG_ANIM_DELAY = (TOGGLE_ANIM_DURATION * 0.75).toLong()

    }

    private lateinit var container: View
    private lateinit var layoutStep1: View
    private lateinit var pagView: TigerPAGView
    private lateinit var bottomStep1Layout: View
    private lateinit var txtTitle1: TextView
    private lateinit var txtSubtitle1: TextView
    private lateinit var btnSubmit: TextView
    private lateinit var imgClose: ImageView
    private lateinit var layoutToggle: View
    private lateinit var scrollView: NestedScrollView
    private lateinit var txtRule: TextView
    private lateinit var txtRuleTitle: TextView
    private lateinit var imgArrow: ImageView
    private lateinit var viewStubStep2: ViewStub

    /**
     * These views exist only after viewStubStep2 inflates. processStep2 looks them up on first use
     * and caches them here.
     */
    private var txtTitle2: TextView? = null
    private var txtSubTitle2: TextView? = null
    private var txtDesc2: TextView? = null
    private var layoutContainer2: LinearLayout? = null

    private var isTradeGuide = false
    private var isHome = false
    /**
     * Extra tracking properties for the non-trade events. Holds symbol_name only when a symbol
     * argument was given.
     */
    private val params = HashMap<String, String>()

    /**
     * Without it, step one keeps the layout's default texts and homePageGuide is only filled if a
     * caller assigns it.
     */
    var material: StreamPopupMaterial? = null
    var homePageGuide: HomePageTaskGuide? = null
    var onTradeClickListener: OnTradeClickListener? = null
    /**
     * When true, step one appears at once without the slide-in and the PAG animation is started
     * from the config callback.
     */
    var hideAnimation = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trade_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to false, which selects the non-trade branch everywhere.
        isTradeGuide = arguments?.getBoolean(INTENT_TRADE, false) ?: false
        isHome = arguments?.getBoolean(INTENT_HOME, false) ?: false
        arguments?.getString(INTENT_SYMBOL)?.let {
            params["symbol_name"] = it
        }
        // Trade mode deletes the material as soon as it is shown. The other mode deletes it in
        // onDetach instead.
        if (isTradeGuide) {
            TrackUtils.onPageView("\u788e\u80a1\u4efb\u52a1\u5165\u53e3\u6d6e\u7a97",
                if (isHome) "\u9996\u9875" else "\u884c\u60c5\u9875")
            deleteMaterial()
        } else {
            TrackUtils.onPageView("\u788e\u80a1\u4efb\u52a1\u5165\u53e3\u6d6e\u7a972", "\u6807\u7684\u8be6\u60c5\u9875", params)
        }
        // Views must be bound before processStep1, which touches container and pagView.
        findViewsById(view)
        processStep1()
    }

    private fun findViewsById(view: View) {
        container = view.findViewById(R.id.container)
        layoutStep1 = view.findViewById(R.id.layout_guide_step1)
        pagView = view.findViewById(R.id.pag_view)
        bottomStep1Layout = view.findViewById(R.id.layout_bottom_step1)
        txtTitle1 = view.findViewById(R.id.txt_title1)
        txtSubtitle1 = view.findViewById(R.id.txt_sub_title1)
        btnSubmit = view.findViewById(R.id.btn_submit)
        btnSubmit.setOnClickListener {
            if (isTradeGuide) {
                // The step is inferred from layoutStep1's visibility. After processStep2 hides it,
                // a second press logs the step-two event and runs processStep2 again, which
                // rebuilds the symbol list.
                val isStep1 = layoutStep1.visibility == View.VISIBLE
                TrackUtils.onActionClick(
                    if (isStep1) "\u788e\u80a1\u4efb\u52a1\u5165\u53e3\u6d6e\u7a97" else "\u8fdb\u5165\u4e2a\u80a1\u9875\u6d6e\u7a97",
                    if (isStep1) "\u788e\u80a1\u4efb\u52a1\u5165\u53e3\u6d6e\u7a97_\u4efb\u52a1\u6309\u94ae\u70b9\u51fb"
                    else "\u8fdb\u5165\u4e2a\u80a1\u9875\u6d6e\u7a97_\u9000\u51fa")
                processStep2()
            } else {
                TrackUtils.onActionClick("\u6807\u7684\u8be6\u60c5\u9875",
                    "\u788e\u80a1\u4efb\u52a1\u5165\u53e3\u6d6e\u7a972_\u4efb\u52a1\u6309\u94ae\u70b9\u51fb", params)
                dismiss()
            }
            // Runs after either branch, including after dismiss() in the non-trade case.
            onTradeClickListener?.onTradeClick()
        }
        imgClose = view.findViewById(R.id.img_close)
        layoutToggle = view.findViewById(R.id.layout_toggle)
        scrollView = view.findViewById(R.id.scroll_view_trade_guide)
        txtRule = view.findViewById(R.id.txt_rule)
        txtRuleTitle = view.findViewById(R.id.txt_rule_title)
        imgClose.setOnClickListener {
            dismiss()
        }
        imgArrow = view.findViewById(R.id.img_arrow)
        layoutToggle.setOnClickListener {
            // Read before clickRuleToggle, so an expanded section logs the collapse event and a
            // collapsed one logs the expand event.
            val expanded = isExpand(scrollView)
            if (isTradeGuide) {
                TrackUtils.onActionClick("\u788e\u80a1\u4efb\u52a1\u5165\u53e3\u6d6e\u7a97",
                    if (expanded) "\u788e\u80a1\u4efb\u52a1\u5165\u53e3\u6d6e\u7a97_\u6d3b\u52a8\u7ec6\u5219\u6536\u8d77"
                    else "\u788e\u80a1\u4efb\u52a1\u5165\u53e3\u6d6e\u7a97_\u6d3b\u52a8\u7ec6\u5219\u5c55\u5f00")
            } else {
                TrackUtils.onActionClick("\u6807\u7684\u8be6\u60c5\u9875",
                    if (expanded) "\u788e\u80a1\u4efb\u52a1\u5165\u53e3\u6d6e\u7a972_\u6d3b\u52a8\u7ec6\u5219\u6536\u8d77"
                    else "\u788e\u80a1\u4efb\u52a1\u5165\u53e3\u6d6e\u7a972_\u6d3b\u52a8\u7ec6\u5219\u5c55\u5f00",
                    params)
            }
            clickRuleToggle(scrollView, imgArrow, true)
        }
        viewStubStep2 = view.findViewById(R.id.view_stub_step2)
        // Step one is only populated when material and its materialInfo are both present.
        material?.materialInfo?.let {
            txtTitle1.text = getHighlightText(it.titleTextHint)
            txtSubtitle1.text = it.text
            btnSubmit.text = it.buttonTextHint
            it.personalizedConfig?.let { personalConfig ->
                // Parse the task config off the main thread, then show the rule section if it has content
                lifecycleScope.launch(Dispatchers.IO) {
                    // homePageGuide is filled asynchronously. A submit press before this finishes
                    // reaches processStep2 with it still null.
                    homePageGuide = HomePageGuideUtils.parseJson(personalConfig)
                    withContext(Dispatchers.Main) {
                        pagView.visible()
                        pagView.setPath("assets://" + ResourceUtil.getTypedValue(context, R.attr.tradeGuidePagPath).string)
                        pagView.setRepeatCount(1)
                        // In the hideAnimation path, processStep1 ran before pagView became
                        // visible here, so playback has to start here. Otherwise the slide-in's
                        // end listener starts it.
                        if (hideAnimation) {
                            container.postDelayed({ pagView.play() }, PAG_ANIM_DELAY)
                        }
                        // The rule section needs both a description and a title. If either is
                        // empty, both the toggle and the scroll area are hidden.
                        if (!TextUtils.isEmpty(homePageGuide?.campaignDes) && !TextUtils.isEmpty(homePageGuide?.campaignDesTitle)) {
                            layoutToggle.visible()
                            scrollView.visible()
                            txtRule.text = Html.fromHtml(homePageGuide?.campaignDes)
                            txtRuleTitle.text = homePageGuide?.campaignDesTitle
                        } else {
                            layoutToggle.gone()
                            scrollView.gone()
                        }
                    }
                }
            }
        }
    }

    override fun onDetach() {
        if (isTradeGuide) {
            TrackUtils.onActionClick("\u788e\u80a1\u4efb\u52a1\u5165\u53e3\u6d6e\u7a97",
                "\u788e\u80a1\u4efb\u52a1\u5165\u53e3\u6d6e\u7a97_\u9000\u51fa")
        } else {
            TrackUtils.onActionClick("\u6807\u7684\u8be6\u60c5\u9875",
                "\u788e\u80a1\u4efb\u52a1\u5165\u53e3\u6d6e\u7a972_\u9000\u51fa", params)
            deleteMaterial()
        }
        super.onDetach()
    }

    /**
     * Does nothing when material is null. Otherwise the record is removed by its material id and
     * local group key.
     */
    private fun deleteMaterial() {
        material?.let {
            StreamPopupMaterialModel.deleteMaterial(it.materialInfo.materialId, it.localGroupKey)
        }
    }

    private fun processStep1() {
        // Skips the slide-in and shows the sheet in place. The PAG animation plays only if the
        // config callback has already made it visible.
        if (hideAnimation) {
            container.visible()
            if (pagView.visibility == View.VISIBLE) {
                container.postDelayed({ pagView.play() }, PAG_ANIM_DELAY)
            }
            return
        }
        ApplicationUtils.postOnAppResumed {
            // Heights are read inside the callback, where the views' heights are used as start
            // offsets. A 600 px container starts 600 px down and reaches 0 in 320 ms.
            val anim1 = ObjectAnimator.ofFloat(container, "translationY", container.height.toFloat(), 0f)
            anim1.duration = TOGGLE_ANIM_DURATION
            // The button slides by its own height over 440 ms, so it settles 120 ms after the
            // container.
            val anim2 = ObjectAnimator.ofFloat(bottomStep1Layout, "translationY", bottomStep1Layout.height.toFloat(), 0f)
            anim2.duration = BUTTON_ANIM_DURATION
            AnimatorSet().apply {
                addListener(object : SimpleAnimatorListener() {
                    override fun onAnimationStart(animation: Animator) {
                        // The container becomes visible only once the offsets are applied, so it
                        // never shows at its resting position first.
                        container.visible()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (pagView.visibility == View.VISIBLE) {
                            container.postDelayed({ pagView.play() }, PAG_ANIM_DELAY)
                        }
                    }
                })
                playTogether(anim1, anim2)
                start()
            }
        }
    }

    private fun processStep2() {
        layoutStep1.gone()
        // Making a ViewStub visible inflates its layout, and only then can the step-two ids be
        // found under view.
        viewStubStep2.visible()
        txtTitle2 = txtTitle2 ?: view?.findViewById(R.id.txt_title_step2)
        txtSubTitle2 = txtSubTitle2 ?: view?.findViewById(R.id.txt_sub_title_step2)
        txtDesc2 = txtDesc2 ?: view?.findViewById(R.id.txt_desc_step2)
        layoutContainer2 = layoutContainer2 ?: view?.findViewById(R.id.layout_container_step2)
        // With no parsed guide, the step-two texts and list stay as they are, but the animation
        // still runs.
        homePageGuide?.let {
            txtTitle2?.text = getHighlightText(it.rewardDes ?: "")
            txtSubTitle2?.text = it.taskRules
            txtDesc2?.text = it.complianceText
            val symbols = homePageGuide?.symbols
            layoutContainer2?.let { container ->
                container.removeAllViews()
                symbols?.forEach { symbol ->
                    addViewForContainer(container, symbol)
                }
            }
        }
        processStep2WithAnim()
    }

    private fun processStep2WithAnim() {
        // Items fade and slide in one after another, each ITEM_DELAY later than the previous
        val totalTime = (layoutContainer2?.childCount ?: 0) * ITEM_DELAY + STEP2_DURATION + ITEM_DELAY
        // The animated int value is never read. The update listener drives everything from
        // currentPlayTime in milliseconds.
        val animator = ValueAnimator.ofInt(totalTime)
        animator.duration = totalTime.toLong()
        val dp = ResourceUtil.getDimenPixelSize(R.dimen.dp_80)
        // Pixels of travel per millisecond. If dp_80 resolves to 240 px, delta is 1 px/ms.
        val delta = dp / STEP2_DURATION.toFloat()
        animator.addUpdateListener {
            val currentValue = it.currentPlayTime
            if (currentValue <= STEP2_DURATION) {
                // Titles slide from dp pixels to 0 over the first 240 ms, clamped so they never
                // pass below 0.
                val ty = 0f.coerceAtLeast(dp - currentValue * delta)
                txtTitle2?.translationY = ty
                txtSubTitle2?.translationY = ty
            } else {
                txtTitle2?.translationY = 0f
                txtSubTitle2?.translationY = 0f
            }
            layoutContainer2?.children?.forEachIndexed { index, view ->
                val startTime = index * ITEM_DELAY
                val endTime = startTime + STEP2_DURATION
                view.alpha = when {
                    currentValue <= startTime -> 0f
                    currentValue >= endTime -> 1f
                    else -> (currentValue - startTime) / STEP2_DURATION.toFloat()
                }
                view.translationY = if (currentValue <= endTime) {
                    // The offset is (endTime - t) * delta, so later rows start lower and all move
                    // at the same speed. With delta 1, row 2 (endTime 320) starts 320 px down and
                    // reaches 0 at 320 ms, hidden by alpha 0 until 80 ms.
                    val totalDp = endTime * delta
                    totalDp - currentValue * delta
                } else {
                    0f
                }
            }
        }
        animator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The compliance text appears only after every row has settled.
                txtDesc2?.visible()
            }
        })
        animator.start()
    }

    private fun addViewForContainer(container: LinearLayout, symbol: GuideSymbol) {
        // Inflating with a null root drops the item layout's root params. Fixed full-width params
        // of dp_75 height are supplied to addView instead.
        val child = LayoutInflater.from(context).inflate(R.layout.item_trade_guide, null)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            ResourceUtil.getDimenPixelSize(R.dimen.dp_75))
        val imgPic = child.findViewById<ImageView>(R.id.img_pic)
        val txtSymbol = child.findViewById<TextView>(R.id.txt_symbol)
        val txtName = child.findViewById<TextView>(R.id.txt_name)
        txtSymbol.text = symbol.symbol
        txtName.text = symbol.name
        ImageLoaderUtil.displayRoundImage(symbol.pic, imgPic)
        child.setOnClickListener {
            dismiss()
            FracShareGuideFragment.displayed = true
            IQuoteNavigations.startStockDetail(it.context, IBContract(symbol.symbol, symbol.name))
            // A null symbol is tracked as an empty symbol_name.
            TrackUtils.onActionClick("\u8fdb\u5165\u4e2a\u80a1\u9875\u6d6e\u7a97",
                "\u8fdb\u5165\u4e2a\u80a1\u9875\u6d6e\u7a97_\u80a1\u7968\u70b9\u51fb",
                hashMapOf<String, Any>("symbol_name" to symbol.symbol.orEmpty()))
        }
        container.addView(child, params)
    }

    override fun getTheme(): Int {
        // Supplies the bottom-sheet dialog style used for this fragment's dialog window.
        return R.style.guide_bottom_sheet_dialog
    }

}
