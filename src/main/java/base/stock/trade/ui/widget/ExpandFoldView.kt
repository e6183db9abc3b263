/*
 * Provides a footer bar for a home-page module, with a fold/expand toggle, a rotating arrow and a
 * separate view-all link. Tapping the bar flips isExpanding, and expandOrFold then reads the new
 * state to pick the label and the height range. That range is reported through onHeightUpdate, and
 * the owner resizes its own content from those values, since the bar never changes that height
 * itself. init sets the starting label, arrow and listener without animation, and its action is
 * where a caller can set both heights.
 */
package base.stock.trade.ui.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.utils.TrackUtils

class ExpandFoldView(context: Context, attr: AttributeSet) :
    RelativeLayout(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attr) {
    private val txtExpandFold by lazy { findViewById<TextView>(R.id.txt_expand_fold) }
    private val imvArrow by lazy { findViewById<ImageView>(R.id.imv_arrow) }
    private val txtViewAll by lazy { findViewById<TextView>(R.id.txt_view_all) }
    /**
     * Both animators are created on the first animated change and then reused with new start and
     * end values.
     */
    private lateinit var heightAnimator: ValueAnimator
    private lateinit var arrowRotateAnimator: ObjectAnimator
    var isExpanding = false
    var listener: OnChangeListener? = null
    var onHeightUpdate: ((value: Float) -> Unit)? = null
    /**
     * These are the endpoints sent to onHeightUpdate. They stay -1 unless the owner sets them, for
     * example inside the action passed to init.
     */
    var expandingHeight = -1f
    var foldingHeight = -1f
    var modelName: String = ""

    init {
        LayoutInflater.from(this.context).inflate(R.layout.widget_expand_fold, this, true)

        // The flag is flipped before expandOrFold, which treats it as the target state, so the
        // listener also receives the new value.
        setOnClickListener {
            isExpanding = !isExpanding
            expandOrFold()
            listener?.onChanged(isExpanding)
        }
        // This handler is separate from the bar click, so tapping view-all neither toggles the
        // state nor animates.
        txtViewAll.setOnClickListener {
            listener?.onViewMoreClick()
            TrackUtils.onActionClick("首页", "查看全部按钮", mapOf("modelName" to modelName))
        }

        // Posted so the call runs after the view is attached; it sets the bar itself to 44dp.
        post {
            ViewUtil.setViewHeight(this, DensityUtil.dp2px(44f))
        }
    }

    /**
     * action runs first, so whatever it configures is in place before the starting state is
     * applied. No height callback fires here.
     */
    fun init(isExpand: Boolean, action: (v: ExpandFoldView) -> Unit, onChangeListener: OnChangeListener) {
        action.invoke(this)
        this.listener = onChangeListener
        if (isExpand) {
            txtExpandFold.text = ResourceUtil.getString(R.string.common_fold)
            imvArrow.rotation = 180f
            isExpanding = true
        } else {
            txtExpandFold.text = ResourceUtil.getString(R.string.common_view_more)
            isExpanding = false
        }
    }

    /**
     * @param withAnimator 是否以动画方式改变高度和箭头；为 true 时同时上报点击事件
     */
    fun expandOrFold(withAnimator: Boolean = true) {
        val duration = 500L
        val from: Float
        val to: Float
        val fromRotate: Float
        val toRotate: Float
        val textResId: Int
        // For example, with foldingHeight 200 and expandingHeight 600, a tap that sets isExpanding
        // to true animates the height from 200 to 600 and the arrow from 0 to 180 degrees. The
        // next tap reverses both.
        if (isExpanding) {
            from = foldingHeight
            to = expandingHeight
            fromRotate = 0f
            toRotate = 180f
            textResId = R.string.common_fold // Fold
        } else {
            from = expandingHeight
            to = foldingHeight
            fromRotate = 180f
            toRotate = 0f
            textResId = R.string.common_view_more // View more
        }
        txtExpandFold.text = ResourceUtil.getString(textResId)

        // The target height and arrow angle are applied at once, with no animation.
        if (!withAnimator) {
            onHeightUpdate?.invoke(to)
            imvArrow.rotation = toRotate
        } else {
            if (!::heightAnimator.isInitialized) {
                heightAnimator = ValueAnimator.ofFloat(from, to)
            } else {
                heightAnimator.setFloatValues(from, to)
            }
            heightAnimator.duration = duration
            heightAnimator.start()
            heightAnimator.addUpdateListener { animation ->
                onHeightUpdate?.invoke(animation.animatedValue as Float)
            }

            if (!::arrowRotateAnimator.isInitialized) {
                arrowRotateAnimator = ObjectAnimator.ofFloat(imvArrow, "rotation", fromRotate, toRotate)
            } else {
                arrowRotateAnimator.setFloatValues(fromRotate, toRotate)
            }
            arrowRotateAnimator.duration = duration
            arrowRotateAnimator.start()
        }

        // Uses the state after the toggle, so a tap that expands the module is logged as an expand
        // action.
        if (withAnimator) {
            TrackUtils.onActionClick("首页", if (isExpanding) "模块展开按钮" else "模块收起按钮", mapOf("modelName" to modelName))
        }
    }

    /**
     * Implemented by the owner: onChanged receives the new state after each bar tap, and
     * onViewMoreClick fires on each view-all tap.
     */
    interface OnChangeListener {
        fun onChanged(isExpanding: Boolean)
        fun onViewMoreClick()
    }


}
