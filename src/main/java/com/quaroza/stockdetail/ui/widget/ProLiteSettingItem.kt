/*
 * A settings row widget that lets the user pick between two layouts, "Lite" at position 0 and
 * "Pro" at position 1, with a foldable preview of two image cards under its header. initView must
 * run before the other methods, because it inflates the layout that the delegated view fields look
 * up. Every selection, whether made in the choice view or by tapping a preview image, goes through
 * one change listener. That listener raises and enlarges the chosen card, nudges both cards apart
 * and back, restyles the labels and shows the chosen tip. Header taps toggle the preview through
 * expand and fold, and callers are told about changes through choiceChangeListener and
 * onExpandListener.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import com.quaroza.chart.animator.ChartAnimator
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.utils.dp
import com.quaroza.stockdetail.R
import kotlin.math.abs

class ProLiteSettingItem @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val prefSymbolPage: SingleChoiceView by lazyFind(R.id.single_choice_pro_lite_symbol_page)
    private val settingItemSymbolPage: View by lazyFind(R.id.setting_item_symbol_page)
    private val settingDemoSymbolPage: View by lazyFind(R.id.demo_pro_lite_symbol_page)
    private val tvSettingLite: TextView by lazyFind(R.id.tv_lite)
    private val tvSettingPro: TextView by lazyFind(R.id.tv_pro)
    private val settingDemoSymbolPagePro: ImageView by lazyFind(R.id.demo_pro_lite_symbol_page_pro)
    private val settingDemoSymbolPageLite: ImageView by lazyFind(R.id.demo_pro_lite_symbol_page_lite)
    private val tvTipsPro: TextView by lazyFind(R.id.tips_pro)
    private val tvTipsLite: TextView by lazyFind(R.id.tips_lite)
    private val cardPro: FrameLayout by lazyFind(R.id.demo_pro_card)
    private val cardLite: FrameLayout by lazyFind(R.id.demo_lite_card)
    private val settingArrow: ImageView by lazyFind(R.id.ic_indicator_symbol_page)
    private val settingName: TextView by lazyFind(R.id.tv_item_name)
    /**
     * Read on first use, inside animatePageMove after its measured-width guard, so these hold the
     * cards' resting left edges; every animation frame measures its target position from them.
     */
    private val leftLite: Int by lazy { cardLite.left }
    private val leftPro: Int by lazy { cardPro.left }
    /**
     * Passed to TrackUtils on header taps; it is empty until a caller sets it.
     */
    var PAGE_NAME = ""

    var choiceChangeListener: SingleChoiceView.OnChoiceChangedListener? = null
    var onExpandListener: ExpandListener? = null

    fun initView(context: Context, @LayoutRes resId: Int = R.layout.widget_pro_lite_item) {
        LayoutInflater.from(context).inflate(resId, this, true)
        settingItemSymbolPage.setOnClickListener(this)

        prefSymbolPage.setItemPadding(DensityUtil.dp2px(20f))
        // The list order fixes the index mapping (0 is Lite, 1 is Pro), which the image tap
        // handlers, the listener's pos == 1 branch and isChanged all depend on.
        prefSymbolPage.setData(listOf("Lite", "Pro"))
        settingDemoSymbolPagePro.setOnClickListener {
            // Tapping a preview image only changes the choice view's selection; the change
            // listener below then does all the restyling.
            prefSymbolPage.setSelectedPos(1, true, true)
        }
        settingDemoSymbolPageLite.setOnClickListener {
            prefSymbolPage.setSelectedPos(0, true, true)
        }

        fun animatePageMove() {
            // Skips the move while the lite card is hidden or not yet measured, so leftLite and
            // leftPro are never captured before layout.
            if (!cardLite.isShown || (0 == cardLite.measuredWidth)) return

            // Each frame shifts a card by its target minus its current left, so the card's
            // position follows the formula directly rather than adding up steps. If 30.dp were 60
            // px, a value of 0.25 puts the lite card 30 px left of rest and the pro card 30 px
            // right. At 0.5 both are a full 60 px out, and as the value nears 1 they come back to
            // rest.
            ChartAnimator { it ->
                val value = it.animatedValue as Float
                val offset = 30.dp
                if (value < 0.5f) {
                    (leftLite + (-offset * (2 * value)) - cardLite.left).toInt().let {
                        cardLite.offsetLeftAndRight(it)
                    }

                    (leftPro + (offset * (2 * value)) - cardPro.left).toInt().let {
                        cardPro.offsetLeftAndRight(it)
                    }
                } else {
                    (leftLite + (-offset * (2 * abs(value - 1))) - cardLite.left).toInt().let {
                        cardLite.offsetLeftAndRight(it)
                    }

                    (leftPro + (offset * (2 * abs(value - 1))) - cardPro.left).toInt().let {
                        cardPro.offsetLeftAndRight(it)
                    }
                }
            }.animateX(320)
        }

        prefSymbolPage.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                if (byUser) {
                    expand()
                    choiceChangeListener?.onChoiceChanged(pos, byUser)
                }
                if (pos == 1) {
                    // The chosen card gets the higher z so it draws on top where the two cards
                    // overlap during the move.
                    cardPro.z = 1f
                    cardLite.z = 0f
                    animatePageMove()

                    ChartAnimator { it ->
                        val flo = it.animatedValue as Float
                        // The chosen card grows from 1 to 1.16 as the value goes from 0 to 1,
                        // while the other uses |flo - 1| and shrinks from 1.16 back to 1; at 0.5
                        // both are at 1.08.
                        cardPro.scaleY = (1 + flo * 0.16).toFloat()
                        cardPro.scaleX = (1 + flo * 0.16).toFloat()
                        cardLite.scaleY = (1 + abs(flo - 1) * 0.16).toFloat()
                        cardLite.scaleX = (1 + abs(flo - 1) * 0.16).toFloat()
                    }.animateX(320)

                    cardPro.setBackgroundResource(ResourceUtil.getDrawableResId(context, R.attr.itemBgBorderB34R10))
                    cardLite.setBackgroundResource(ResourceUtil.getDrawableResId(context, R.attr.itemBgBorderA3R10))

                    tvSettingPro.selected()
                    tvSettingLite.unSelected()

                    // The tip is shown only when setLiteProTips gave it non-empty text, and the
                    // other tip is always hidden.
                    tvTipsPro.visibleOrGone(!tvTipsPro.text.isNullOrEmpty())
                    tvTipsLite.gone()
                } else {

                    cardPro.z = 0f
                    cardLite.z = 1f
                    animatePageMove()

                    ChartAnimator { it ->
                        val flo = it.animatedValue as Float
                        cardLite.scaleY = (1 + flo * 0.16).toFloat()
                        cardLite.scaleX = (1 + flo * 0.16).toFloat()
                        cardPro.scaleY = (1 + abs(flo - 1) * 0.16).toFloat()
                        cardPro.scaleX = (1 + abs(flo - 1) * 0.16).toFloat()
                    }.animateX(320)

                    cardLite.setBackgroundResource(ResourceUtil.getDrawableResId(context, R.attr.itemBgBorderB34R10))
                    cardPro.setBackgroundResource(ResourceUtil.getDrawableResId(context, R.attr.itemBgBorderA3R10))

                    tvSettingLite.selected()
                    tvSettingPro.unSelected()

                    tvTipsPro.gone()
                    tvTipsLite.visibleOrGone(!tvTipsLite.text.isNullOrEmpty())
                }
            }
        })
    }

    /**
     * Member extensions that style the Lite/Pro labels with the theme's primary colour and medium
     * font, or secondary colour and default font.
     */
    fun TextView.selected() {
        setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
        typeface = ResourceUtil.getMediumFont(context)
    }

    fun TextView.unSelected() {
        setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary))
        typeface = ResourceUtil.getDefaultFont(context)
    }

    fun setSettingName(name: String) {
        settingName.text = name
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.setting_item_symbol_page -> {
                // The toggle follows the preview's current visibility, so the arrow icon set in
                // expand or fold stays in step with it.
                if (settingDemoSymbolPage.isVisible()) {
                    fold()
                } else {
                    expand()
                }
                TrackUtils.onActionClick(PAGE_NAME, "预览图展开收起按钮")
            }
        }
    }

    /**
     * With the header listener removed, the preview can no longer be folded by a tap, and the
     * arrow is hidden.
     */
    fun disableFold() {
        settingItemSymbolPage.setOnClickListener(null)
        settingDemoSymbolPage.visible()
        settingArrow.gone()
    }

    fun expand() {
        // The listener is notified even when the preview is already open, since every user choice
        // calls expand.
        onExpandListener?.onExpand()
        settingDemoSymbolPage.visible()
        settingArrow.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.arrowUpIcon))
    }

    fun fold() {
        settingDemoSymbolPage.gone()
        settingArrow.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.arrowDownIcon))
    }

    fun setLiteProDrawableRes(@DrawableRes lite: Int, @DrawableRes pro: Int) {
        settingDemoSymbolPagePro.setImageResource(pro)
        settingDemoSymbolPageLite.setImageResource(lite)
    }

    fun setLiteProTips(lite: String?, pro: String?) {
        // Null becomes empty text, which the change listener treats as having no tip to show.
        tvTipsLite.text = lite ?: ""
        tvTipsPro.text = pro ?: ""
    }

    fun isChanged(isPro: Boolean): Boolean {
        // note: 将咱们的 lite 设置给用户 (pos = 0)， 用户现在是 pro，则 changed = true
        //       将咱们的 pro 设置给用户，用户现在是 lite, changed = true
        return (prefSymbolPage.isSelectPos(0) && isPro) || (prefSymbolPage.isSelectPos(1) && !isPro)
    }

    fun isSelectPos(pos: Int): Boolean {
        return prefSymbolPage.isSelectPos(pos)
    }

    fun setSelectedPos(pos: Int) {
        // The selection is posted so it runs after pending layout. By then cardLite may be
        // measured, which lets animatePageMove pass its guard.
        post {
            prefSymbolPage.setSelectedPos(pos, false, false)
        }
    }

    /**
     * Called at the start of every expand().
     */
    interface ExpandListener {
        fun onExpand()
    }
}
