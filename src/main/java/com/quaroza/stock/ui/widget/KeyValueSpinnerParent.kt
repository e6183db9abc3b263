/*
 * A label-and-value widget that opens a drop-down list of strings below an anchor view. Choosing a
 * row writes that string into the value view and notifies listeners. Subclasses supply the layout
 * and the views inside it. The attribute-set constructor inflates that layout, applies styled
 * attributes and installs the click handler that opens the popup. Between show and dismiss,
 * isSelected stays true, which drives the bottom bar drawn in dispatchDraw and the helper's expand
 * and collapse calls.
 */
package com.quaroza.stock.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.AdapterView.OnItemClickListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.setTextMedium
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.fullheight.MaxHeightListView

import kotlin.math.max

abstract class KeyValueSpinnerParent : LinearLayout {
    /**
     * Paint and 1dp height for the bar under the widget; it is drawn only when the
     * showBottomIndicator attribute is set and the popup is open.
     */
    private val bottomIndicatorPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bottomIndicatorHeight = DensityUtil.dp2px(1f)
    private var showBottomIndicator = false
    /**
     * Must be set through init before the first click, because showPopupList reads it; until then,
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var anchorView: View
    /**
     * Zero or negative opens the popup at once on click; a positive value posts the opening that
     * many milliseconds later.
     */
    var delayMillis: Long = 0

    constructor(context: Context) : super(context) {
        bottomIndicatorPaint.color = ResourceUtil.getColor(ResourceUtil.getDrawableResId(context, R.attr.colorB1))
        bottomIndicatorPaint.style = Paint.Style.FILL
        selection = ArrayList()
        adapter = SelectionAdapter(context, 0)
    }

    /**
     * These are read inside the superclass constructor, before subclass initializers run, so
     * implementations must be getters that need no subclass state.
     */
    abstract var root: LinearLayout
    abstract var tvName: TextView
    abstract var tvValue: TextView
    abstract var layoutId: Int

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bottomIndicatorPaint.color = ResourceUtil.getColor(ResourceUtil.getDrawableResId(context, R.attr.colorB1))
        bottomIndicatorPaint.style = Paint.Style.FILL
        selection = ArrayList()
        adapter = SelectionAdapter(context, 0)
        // layoutId is read here, before the views are looked up below, so the getters for tvName
        // and root can find their views by id.
        LayoutInflater.from(context).inflate(layoutId, this)
        popupWindow = CustomDismissPopupWindow(context, true)
        // The external click listener runs first, then the popup opens.
        setOnClickListener {
            onViewClickListener?.onClick(it)
            if (delayMillis <= 0) {
                showPopupList()
            } else {
                handler.postDelayed(Runnable { showPopupList() }, delayMillis)
            }
        }
        val a = context.obtainStyledAttributes(attrs,
            R.styleable.KeyValueSpinnerParent,
            0, 0)
        tvName.text = a.getString(R.styleable.KeyValueSpinnerParent_name)
        tvName.setTextColor(a.getColor(R.styleable.KeyValueSpinnerParent_nameTextColor,
            ResourceUtil.getColorFromTheme(context, R.attr.colorB2)))
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(R.styleable.KeyValueSpinnerParent_nameTextSize,
            ResourceUtil.getDimenPixelSize(context, R.dimen.text_size_micro)).toFloat())
        // Gravity attribute: 1 (also the default) centres the content, 2 centres it vertically at
        // the end, and any other value centres it vertically only.
        when (a.getInt(R.styleable.KeyValueSpinnerParent_gravity, 1)) {
            1 -> root.gravity = Gravity.CENTER
            2 -> root.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            else -> root.gravity = Gravity.CENTER_VERTICAL
        }
        showBottomIndicator = a.getBoolean(R.styleable.KeyValueSpinnerParent_showBottomIndicator, false)
        a.recycle()
    }

    /**
     * One adapter serves every popup; it is refilled from selection on each opening.
     */
    private var adapter: SelectionAdapter
    internal lateinit var popupWindow: CustomDismissPopupWindow
    /**
     * A null list makes getSelectIndex return 0.
     */
    var selection: MutableList<String>? = null
    var value: String
        get() = tvValue.text.toString()
        set(value) {
            tvValue.text = value
        }
    var helper: KeyValueSpinnerExpandHelper? = null
    var onItemSelectedListener: OnItemSelectedListener? = null
    var onItemSelectedByPositionListener: OnItemSelectedByPositionListener? = null
    var onViewClickListener: OnClickListener? = null
    /**
     * A value missing from the list gives -1. For example, with ["A","B"], value "B" gives 1 and
     * "C" gives -1.
     */
    fun getSelectIndex(): Int {
        return if (selection == null) 0 else selection!!.indexOf(value)
    }

    /**
     * This only marks the row that gets highlighted; the displayed value stays as it is. Null or
     * empty input is ignored.
     */
    fun setCurrentSelection(selection: String?) {
        if (!TextUtils.isEmpty(selection)) {
            adapter.setCurrentItem(selection!!)
        }
    }

    fun init(anchorView: View) {
        this.anchorView = anchorView
    }

    fun init(anchorView: View, delayMillis: Long) {
        this.anchorView = anchorView
        this.delayMillis = delayMillis
    }

    private fun showPopupList() {
        // 尝试获取与环境绑定的Activity，如果正在结束则返回
        val context = context
        // Theme and font wrappers are unwrapped so that the finishing check reaches the underlying
        // Activity.
        val originalContext = when (context) {
            is FontScaleContext -> context.originalContext
            is TigerThemeContext -> context.originalContext
            else -> context
        }
        if (originalContext is Activity &&
            originalContext.isFinishing
        ) return

        // 三角形换成朝上
        tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
            ResourceUtil.getDrawableResId(context, R.attr.triangleUpIcon), 0)
        val root: View = ViewUtil.newInstance(context, R.layout.view_key_value_spinner_single_line_dialog)
        val listView: MaxHeightListView = root.findViewById<MaxHeightListView>(R.id.list_view)
        listView.setDivider(null)
        val name = tvValue.text.toString()
        // The value is highlighted only when the list contains it; otherwise the row marked
        // earlier stays highlighted.
        if (selection?.contains(name) == true) {
            adapter.setCurrentItem(name)
        }
        adapter.addAllAfterClear(selection)
        listView.setAdapter(adapter)
        // The old text is compared with the new one, so both listeners fire only when the value
        // actually changes.
        listView.onItemClickListener = OnItemClickListener { parent, view, position, id ->
            val current = tvValue.text.toString()
            tvValue.text = adapter.getItem(position)
            if (current != tvValue.text.toString()) onItemSelectedListener?.onItemSelected(tvValue.getText().toString())
            if (current != tvValue.text.toString()) onItemSelectedByPositionListener?.onItemSelected(tvValue.getText().toString(), position)
            popupWindow.run { dismiss() }
        }


        // On dismiss, the down triangle, the unselected state and the helper's collapsed state are
        // restored.
        popupWindow.setOnDismissListener {
            isSelected = false
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                ResourceUtil.getDrawableResId(context, R.attr.triangleDownIcon), 0)
            helper?.collapse(this)
        }
        val rootView: View = anchorView.rootView
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        // m is the visible window height, and n is the space from the anchor's top to the bottom
        // of that frame. For example, a height of 2000, rect.top 100, anchor y 500 and root y 0
        // give n = 2000 - 400 = 1600. With an anchor height of 100, the popup is 1500 tall.
        val m = rect.height()
        val n = rect.height() - (ViewUtil.getLocationOnScreen(anchorView)[1]
                - ViewUtil.getLocationOnScreen(rootView)[1] - rect.top)
        popupWindow.setHeight(n - anchorView.getHeight())
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        val maxH = DensityUtil.dp2px(context, 288f)
        // The list may grow to the larger of 288dp and the popup height minus 30% of m. For
        // example, 1500 - 600 = 900px wins whenever 288dp is smaller.
        listView.maxHeight = max(maxH, (popupWindow.getHeight() - m * 0.3f).toInt())
        popupWindow.setContentView(root)
        popupWindow.setOutsideTouchable(true)
        popupWindow.setTouchable(true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        listView.startAnimation(ResourceUtil.getAnimation(getContext(), R.anim.pop_up_anim_enter))
        // Returning true defers the close: the exit animation plays first, and forceDismiss closes
        // the window when it ends.
        popupWindow.setDismissInterceptor(object : CustomDismissPopupWindow.DismissInterceptor {
            override fun interceptDismiss(): Boolean {
                val exit = ResourceUtil.getAnimation(getContext(), R.anim.pop_up_anim_exit)
                exit.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        popupWindow.forceDismiss()
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                listView.startAnimation(exit)
                return true
            }
        })
        popupWindow.showAsDropDown(anchorView, 0, 0, Gravity.BOTTOM)
        // Marks the widget selected while the popup is open, which enables the bottom bar in
        // dispatchDraw.
        isSelected = true
        helper?.expand(this)
        // Tapping the grey area outside the list closes the popup.
        root.findViewById<View>(R.id.grey_layer).setOnClickListener(OnClickListener {
            // 点击灰色图层
            popupWindow.dismiss()
        })
    }

    /**
     * The row equal to currentItem gets medium text and the selected icon. Every other row gets
     * the default font and no icon, so recycled rows are reset.
     */
    class SelectionAdapter(context: Context, resource: Int) : MyArrayAdapter<String?>(context, resource) {
        /**
         * These hold only the most recently bound row's views.
         */
        private var mListItem: TextView? = null
        private var mSelectState: ImageView? = null
        private var currentItem: String? = null
        fun setCurrentItem(currentItem: String) {
            this.currentItem = currentItem
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView: View? = convertView
            if (convertView == null) {
                convertView = ViewUtil.newInstance(context, R.layout.list_item_filter_selection)
            }
            mListItem = convertView!!.findViewById<TextView>(R.id.list_item)
            mSelectState = convertView.findViewById<ImageView>(R.id.select_state)
            val item = getItem(position)
            if (currentItem == item) {
                mListItem!!.setTextMedium(true)
                mSelectState!!.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.itemSelectedIcon))
            } else {
                mListItem!!.setTypeface(ResourceUtil.getDefaultFont(context))
                mSelectState!!.setImageResource(0)
            }
            mListItem!!.text = item
            return convertView
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(selectedItem: String?)
    }

    interface OnItemSelectedByPositionListener {
        fun onItemSelected(selectedItem: String?, position: Int)
    }

    /**
     * The bar is drawn after the children so it sits on top. It spans the measured width along the
     * bottom 1dp.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (showBottomIndicator && isSelected && canvas != null) {
            canvas.drawRect(0f,
                (height - bottomIndicatorHeight).toFloat(),
                getMeasuredWidth().toFloat(),
                height.toFloat(),
                bottomIndicatorPaint)
        }
    }

    companion object {
        const val ANIM_DURATION: Long = 200
    }
}
