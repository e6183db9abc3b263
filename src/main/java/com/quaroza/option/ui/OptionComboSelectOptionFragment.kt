/*
 * Shows three snapping, vertically scrolling wheels for picking an option's right (CALL or PUT),
 * its expiry date and its strike, and reports the chosen triple through onConfirm. newInstance
 * passes the option chain, the defaults and the exclusions in as plain fields. onViewCreated fills
 * the right and expiry wheels, builds the strike list for the default right and expiry, and
 * scrolls each wheel so its default sits in the selection row. When the right or expiry wheel
 * comes to rest, the strike list is rebuilt for the rows now selected. Each wheel pads its list
 * with blank rows, snaps to the second row, skips blanks and restyles rows by their distance from
 * that row.
 */
package com.quaroza.option.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.contract.OptRight
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.kernel.KernelPrefs
import com.quaroza.quote.data.AllOptionsItem
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stockdetail.R
import java.util.Locale

class OptionComboSelectOptionFragment : BaseLoaderFragment() {

    companion object {
        /**
         * The values are copied straight into fields rather than into an arguments Bundle.
         * excludeList holds (expiry timestamp, strike text, right) triples whose strikes are
         * dropped from the strike wheel. defaultRight must equal the upper-cased OptRight name
         * shown in the right wheel. allOptions is the chain that both the expiry and strike lists
         * are built from.
         */
        fun newInstance(
            excludeList: List<Triple<Long, String, String>>, defaultExpiry: Long, defaultStrike: Double, defaultRight: String, allOptions: List<AllOptionsItem>
        ): OptionComboSelectOptionFragment {
            val fragment = OptionComboSelectOptionFragment()
            fragment.excludeList.addAll(excludeList)
            fragment.defaultExpiry = defaultExpiry
            fragment.defaultStrike = defaultStrike
            fragment.defaultRight = defaultRight
            fragment.allOptions = allOptions
            return fragment
        }
    }

    /**
     * Each wheel has its own adapter and its own snap helper. The listeners always pass the
     * matching helper and layout manager, so the centre maths uses that wheel's own padding.
     */
    private lateinit var rightRv: RecyclerView
    private val rightRvAdapter = RightRvAdapter()
    private val rightSnapHelper = OptionComboSelectOptionLinearSnapHelper()
    private lateinit var expiryRv: RecyclerView
    private val expiryRvAdapter = ExpiryRvAdapter()
    private val expirySnapHelper = OptionComboSelectOptionLinearSnapHelper()
    private lateinit var strikeRv: RecyclerView
    private val strikeRvAdapter = StrikeRvAdapter()
    private val strikeSnapHelper = OptionComboSelectOptionLinearSnapHelper()
    /**
     * Filled only by newInstance. Read by getStrikeRvAdapterData each time the strike list is
     * rebuilt.
     */
    private val excludeList = mutableListOf<Triple<Long, String, String>>()
    /**
     * The three defaults are null unless newInstance set them. Preselection runs only when both
     * the right and the expiry are non-null.
     */
    private var defaultRight: String? = null
    private var defaultExpiry: Long? = null
    private var defaultStrike: Double? = null
    private var allOptions: List<AllOptionsItem>? = null

    /**
     * Set by the caller. The cancel and confirm buttons call these, and confirm is called only
     * after all three wheels resolve to a row and the expiry maps back to a timestamp.
     */
    var onCancel: (() -> Unit)? = null
    var onConfirm: ((right: String, expiry: Long, strike: Double) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller sets confirm before showing; without it the selector was recreated by the
        // system (a turn, a process restore) and has lost its options, defaults and the caller's
        // confirm and cancel, so the sheet holding it closes.
        if (onConfirm == null) (parentFragment as? DialogFragment)?.dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context)
            .inflate(R.layout.fragment_option_combo_select_option, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The frame's background is a rounded rectangle with a 5dp radius, filled with the theme's
        // divider colour.
        view.findViewById<View>(R.id.select_frame).background = RoundedRectColorDrawable(
            ResourceUtil.getColorFromTheme(context, R.attr.dividerBgColor),
            DensityUtil.dp2px(5f)
        )
        view.findViewById<View>(R.id.cancel).setOnClickListener { onCancel?.invoke() }
        // Inside the class, onConfirm() resolves to the private method below, which reads the
        // wheels. The nullable callback property is reached only through onConfirm?.invoke.
        view.findViewById<View>(R.id.confirm).setOnClickListener { onConfirm() }

        rightRv = view.findViewById(R.id.right_rv)
        rightRv.layoutManager = LinearLayoutManager(rightRv.context, LinearLayoutManager.VERTICAL, false)
        rightRv.adapter = rightRvAdapter
        rightSnapHelper.attachToRecyclerView(rightRv)
        // Moving the right wheel restyles only its typeface. When it settles, the strike list is
        // rebuilt because the set of allowed strikes depends on the right through excludeList.
        rightRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager ?: return
                updateOptionRightText(rightSnapHelper, layoutManager)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setStrikeRvAdapterDataWhenScrollChanged()

                    // This uses the strike wheel's layout manager and helper, not the right
                    // wheel's, so the rebuilt strike rows get their alpha and font restyled.
                    val layoutManager = strikeRv.layoutManager ?: return
                    updateOptionKeyOrPriceText(strikeSnapHelper, layoutManager)
                }
            }
        })

        expiryRv = view.findViewById(R.id.expiry_rv)
        expiryRv.layoutManager = LinearLayoutManager(expiryRv.context, LinearLayoutManager.VERTICAL, false)
        expiryRv.adapter = expiryRvAdapter
        expirySnapHelper.attachToRecyclerView(expiryRv)
        // Same flow as the right wheel. The expiry wheel also fades rows through
        // updateOptionKeyOrPriceText, and settling on a new expiry reloads that expiry's strikes.
        expiryRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager ?: return
                updateOptionKeyOrPriceText(expirySnapHelper, layoutManager)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setStrikeRvAdapterDataWhenScrollChanged()

                    val layoutManager = strikeRv.layoutManager ?: return
                    updateOptionKeyOrPriceText(strikeSnapHelper, layoutManager)
                }
            }
        })

        strikeRv = view.findViewById(R.id.strike_rv)
        strikeRv.layoutManager = LinearLayoutManager(strikeRv.context, LinearLayoutManager.VERTICAL, false)
        strikeRv.adapter = strikeRvAdapter
        strikeSnapHelper.attachToRecyclerView(strikeRv)
        // The strike wheel has no idle handler: no other list depends on it, so it is only
        // restyled while it scrolls.
        strikeRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager ?: return
                updateOptionKeyOrPriceText(strikeSnapHelper, layoutManager)
            }
        })

        // The strike wheel is filled only when defaults exist. Otherwise it stays empty until the
        // right or expiry wheel settles, and confirm returns early because the strike helper finds
        // no snap view.
        setRightRvAdapterData()
        setExpiryRvAdapterData()

        if (defaultRight != null && defaultExpiry != null) {
            setStrikeRvAdapterData(defaultRight!!, defaultExpiry!!)

            val rightDataList = rightRvAdapter.dataList
            // Index 0 is always the blank pad, so any match is 1 or more and -1 means absent.
            // Example: ["", "CALL", "PUT", "", ""] with PUT gives 2. Scrolling position 1 to the
            // top with offset 0 puts PUT in the second row, the selection row. A match at 1 needs
            // no scroll.
            val rightRvInitPos = rightDataList.indexOfFirst { it == defaultRight }
            if (rightRvInitPos > 0) {
                (rightRv.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(rightRvInitPos - 1, 0)
            }

            val expiryDataList = expiryRvAdapter.dataList
            // Formatting with isMonth true never adds "(W)", so the marker is stripped from each
            // row before comparing. This lets a weekly default match its "(W)" row.
            val defaultExpiryString = formatExpiry(defaultExpiry!!, true)
            val expiryRvInitPos = expiryDataList.indexOfFirst { it.replace("(W)", "") == defaultExpiryString }
            if (expiryRvInitPos > 0) {
                (expiryRv.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(expiryRvInitPos - 1, 0)
            }

            val strikeDataList = strikeRvAdapter.dataList
            // The comparison is on text, so defaultStrike's Double.toString form, e.g. "100.0",
            // must equal the strike string exactly.
            val strikeRvInitPos = strikeDataList.indexOfFirst { it == defaultStrike.toString() }
            if (strikeRvInitPos > 0) {
                (strikeRv.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(strikeRvInitPos - 1, 0)
            }
        }
    }

    private fun setRightRvAdapterData() {
        rightRvAdapter.setData(listOf(OptRight.CALL.name.uppercase(Locale.getDefault()), OptRight.PUT.name.uppercase(Locale.getDefault())))
    }

    private fun setExpiryRvAdapterData() {
        val data = getExpiryRvAdapterData()
        if (data != null) {
            expiryRvAdapter.setData(data)
        }
    }

    /**
     * Items lacking either an expiry or an isMonth flag are left out. Rows keep the chain's order
     * and are not de-duplicated.
     */
    private fun getExpiryRvAdapterData(): List<String>? {
        if (allOptions == null) {
            return null
        }
        val dataList = allOptions!!
        return dataList.filter { it.expiry != null && it.isMonth != null }
            .map { formatExpiry(it.expiry!!, it.isMonth) }
    }

    /**
     * Only isMonth == false adds the "(W)" marker, so a null isMonth formats like a monthly
     * expiry.
     */
    private fun formatExpiry(expiry: Long, isMonth: Boolean?) =
        TimeUtil.toString(expiry, "yyyy/MM/dd") + if (isMonth == false) "(W)" else ""

    /**
     * When no chain item has this expiry, or its strikes are null, the wheel keeps its previous
     * list.
     */
    private fun setStrikeRvAdapterData(currentRight: String, currentExpiry: Long) {
        val data = getStrikeRvAdapterData(currentRight, currentExpiry)
        if (data != null) {
            strikeRvAdapter.setData(data)
        }
    }

    /**
     * Snap positions are adapter positions in the padded lists, so they index dataList directly.
     * The helper skips blank rows, so each selected entry is real text.
     */
    private fun onConfirm() {
        val rightSnapView = rightSnapHelper.findSnapView(rightRv.layoutManager!!) ?: return
        val rightRvSelPos = rightRv.getChildAdapterPosition(rightSnapView)

        val expirySnapView = expirySnapHelper.findSnapView(expiryRv.layoutManager!!) ?: return
        val expiryRvSelPos = expiryRv.getChildAdapterPosition(expirySnapView)

        val strikeSnapView = strikeSnapHelper.findSnapView(strikeRv.layoutManager!!) ?: return
        val strikeRvSelPos = strikeRv.getChildAdapterPosition(strikeSnapView)

        val select = rightRvAdapter.dataList[rightRvSelPos]
        val expiry = expiryRvAdapter.dataList[expiryRvSelPos]
        // Expiry rows are display text, so the timestamp is recovered by reformatting chain items
        // and taking the first match. If none matches, no callback fires.
        val expiryTimestamp =
            allOptions?.firstOrNull { it.expiry != null && formatExpiry(it.expiry!!, it.isMonth) == expiry }?.expiry
        val strike = strikeRvAdapter.dataList[strikeRvSelPos].toDouble()

        expiryTimestamp?.let {
            onConfirm?.invoke(select, it, strike)
        }
    }

    /**
     * Reads the rows now snapped on the right and expiry wheels, maps the expiry text back to a
     * timestamp and reloads the strikes. It returns quietly if anything is missing. The strike
     * wheel is not scrolled here, so its offset stays as it was.
     */
    private fun setStrikeRvAdapterDataWhenScrollChanged()  {
        val rightSnapView = rightSnapHelper.findSnapView(rightRv.layoutManager!!) ?: return
        val rightRvSelPos = rightRv.getChildAdapterPosition(rightSnapView)

        val expirySnapView = expirySnapHelper.findSnapView(expiryRv.layoutManager!!) ?: return
        val expiryRvSelPos = expiryRv.getChildAdapterPosition(expirySnapView)

        val currentRight = rightRvAdapter.dataList[rightRvSelPos]
        val currentExpiry = expiryRvAdapter.dataList[expiryRvSelPos]

        val dataList = allOptions ?: return
        val currentExpiryTimestamp =
            dataList.firstOrNull { it.expiry != null && formatExpiry(it.expiry!!, it.isMonth) == currentExpiry }?.expiry
                ?: return

        setStrikeRvAdapterData(currentRight, currentExpiryTimestamp)
    }

    private fun getStrikeRvAdapterData(currentRight: String, currentExpiry: Long): List<String>? {
        if (allOptions == null) {
            return null
        }
        val dataList = allOptions!!
        // Only the first chain item with this expiry is used. A strike is removed only when an
        // exclude triple matches all three: expiry, strike text and right.
        return dataList.firstOrNull { it.expiry != null && it.expiry == currentExpiry }?.strikes
            ?.filter { strike -> excludeList.none { it.first == currentExpiry && it.second == strike && it.third == currentRight } }
    }

    /**
     * Rows whose centre lies within half an item height of the selection centre get the medium
     * font, and all others get the default font. Example: with 40px rows the limit is 20px, so a
     * row 15px off is medium. Blank pad rows are skipped.
     */
    private fun updateOptionRightText(snapHelper: OptionComboSelectOptionLinearSnapHelper, layoutManager: RecyclerView.LayoutManager) {
        val centerY = snapHelper.getSelectCenter(layoutManager)
        val typefaceDiffDistance = ResourceUtil.getDimenPixelSize(R.dimen.option_combo_select_option_item_height) / 2
        val childCount = layoutManager.childCount
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            if (child is TextView) {
                if (child.text == "") {
                    continue
                }
                val viewCenterY = snapHelper.getViewCenter(layoutManager, child)
                if (Math.abs(viewCenterY - centerY) > typefaceDiffDistance) {
                    child.setTypeface(ResourceUtil.getDefaultFont(context))
                } else {
                    child.setTypeface(ResourceUtil.getMediumFont(context))
                }
            }
        }
    }

    private fun updateOptionKeyOrPriceText(snapHelper: OptionComboSelectOptionLinearSnapHelper, layoutManager: RecyclerView.LayoutManager) {
        val centerY = snapHelper.getSelectCenter(layoutManager)  // 描画中心Y坐标
        val typefaceDiffDistance = ResourceUtil.getDimenPixelSize(R.dimen.option_combo_select_option_item_height) / 2  // 字体更改描画距离
        // Fading spans three rows. With 40px rows, distanceMax is 120: a row one slot away gets
        // alpha 1 − 40/120 ≈ 0.67, two slots ≈ 0.33, three slots 0.
        val distanceMax = ResourceUtil.getDimenPixelSize(R.dimen.option_combo_select_option_item_height).toFloat() * 3  // 最大描画距离

        val textAlphaMax = 1.0f
        val textAlphaMin = 0.0f
        val textScaleMax = 1.0f
        // Both scale limits are 1, so scale always works out to 1 and the text size is reset to
        // the base dimension on every pass.
        val textScaleMin = 1.0f
        val textSizeSize = ResourceUtil.getDimenPixelSize(R.dimen.option_combo_select_option_item_text_size)
        val childCount = layoutManager.childCount
        for (i in 0 until childCount) { // 所有子View
            val child = layoutManager.getChildAt(i) ?: continue
            if (child is TextView) {
                if (child.text == "") {
                    continue
                }

                val viewCenterY = snapHelper.getViewCenter(layoutManager, child)
                if (Math.abs(viewCenterY - centerY) > typefaceDiffDistance) {
                    child.setTypeface(ResourceUtil.getDefaultFont(context))
                } else {
                    child.setTypeface(ResourceUtil.getMediumFont(context))
                }

                // 由中心向两边的描画距离
                val distance = Math.abs(viewCenterY - centerY)
                val alpha = (1 - distance / distanceMax.toFloat()) * (textAlphaMax - textAlphaMin) + textAlphaMin
                child.alpha = alpha

                val scale = (1 - distance / distanceMax.toFloat()) * (textScaleMax - textScaleMin) + textScaleMin
                child.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSize * scale)
            }
        }
    }

    /**
     * All rows are full-screen-width TextViews, exactly one item-height tall, so the row maths in
     * the snap helper matches the real layout.
     */
    private abstract class BaseRvAdapter : RecyclerView.Adapter<BaseRvAdapter.ViewHolder>() {

        class ViewHolder(val textView: AppCompatTextView) : RecyclerView.ViewHolder(textView)

        val dataList = mutableListOf<String>()

        /**
         * One blank goes before the items so the first item can rest in the second row, the
         * selection row. Two blanks go after so the last item can be scrolled up to it. The helper
         * never snaps to these blanks.
         */
        fun setData(dataList: List<String>) {
            this.dataList.clear()
            this.dataList.add("")
            this.dataList.addAll(dataList)
            this.dataList.add("")
            this.dataList.add("")
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val textView = AppCompatTextView(parent.context)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimenPixelSize(R.dimen.option_combo_select_option_item_text_size).toFloat())
            textView.setTextColor(ResourceUtil.getColorFromTheme(parent.context, android.R.attr.textColorPrimary))
            textView.width = AndroidUtil.getScreenWidth()
            textView.height = ResourceUtil.getDimenPixelSize(R.dimen.option_combo_select_option_item_height)
            textView.gravity = Gravity.CENTER
            return ViewHolder(textView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.textView.text = dataList[position]
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
    }

    /**
     * The colours for CALL and PUT swap according to KernelPrefs.isRedDown(): CALL gets b6 when it
     * is true and b7 otherwise, and PUT gets the opposite.
     */
    private class RightRvAdapter : BaseRvAdapter() {

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)

            val text = holder.textView.text
            if (text == OptRight.CALL.name.uppercase(Locale.getDefault())) {
                holder.textView.setTextColor(ResourceUtil.getColor(if (KernelPrefs.isRedDown()) R.color.color_b6_white else R.color.color_b7_white))
            } else if (text == OptRight.PUT.name.uppercase(Locale.getDefault())) {
                holder.textView.setTextColor(ResourceUtil.getColor(if (KernelPrefs.isRedDown()) R.color.color_b7_white else R.color.color_b6_white))
            }
        }
    }

    private class ExpiryRvAdapter : BaseRvAdapter()

    private class StrikeRvAdapter : BaseRvAdapter()

    /**
     * Snaps to a fixed point one and a half rows below the top padding, instead of the
     * RecyclerView's middle as in LinearSnapHelper.
     */
    class OptionComboSelectOptionLinearSnapHelper : LinearSnapHelper() {

        /**
         * No horizontal movement. A positive y scrolls content up until the target's centre meets
         * the selection centre.
         */
        override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
            val out = IntArray(2)
            out[0] = 0
            val childCenter = getViewCenter(layoutManager, targetView)
            val containerCenter = getSelectCenter(layoutManager)
            out[1] = childCenter - containerCenter
            return out
        }

        /**
         * Picks the non-blank child whose centre is nearest the selection centre, with ties going
         * to the earlier child. Returns null when every laid-out child is blank or absent.
         */
        override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
            val center = getSelectCenter(layoutManager)
            var closetChild: View? = null
            var absCloset = Int.MAX_VALUE
            val childCount = layoutManager.childCount
            for (i in 0 until childCount) {
                val child = layoutManager.getChildAt(i) ?: continue

                if (child is TextView) {
                    val text = (child as TextView).text
                    if (text.isEmpty()) {
                        continue
                    }
                }

                val childCenter = getViewCenter(layoutManager, child)
                val absDistance = Math.abs(childCenter - center)

                if (absDistance < absCloset) {
                    absCloset = absDistance
                    closetChild = child
                }
            }
            return closetChild
        }

        /**
         * Example: with 0 top padding and 40px rows this is 0 + 40 + 20 = 60, the middle of the
         * second row (40 to 80).
         */
        fun getSelectCenter(layoutManager: RecyclerView.LayoutManager): Int {
            val containerStart = getStartAfterPadding(layoutManager)
            return containerStart + ResourceUtil.getDimenPixelSize(R.dimen.option_combo_select_option_item_height) +
                    ResourceUtil.getDimenPixelSize(R.dimen.option_combo_select_option_item_height) / 2
        }

        /**
         * Uses the decorated bounds widened by the vertical margins, so its result is comparable
         * to getSelectCenter.
         */
        fun getViewCenter(layoutManager: RecyclerView.LayoutManager, view: View): Int {
            return getDecorateStart(layoutManager, view) + getDecoratedMeasurement(layoutManager, view) / 2
        }

        private fun getDecorateStart(layoutManager: RecyclerView.LayoutManager, view: View): Int {
            val decoratedTop = layoutManager.getDecoratedTop(view)
            val params = view.layoutParams as RecyclerView.LayoutParams
            return decoratedTop - params.topMargin
        }

        private fun getDecoratedMeasurement(layoutManager: RecyclerView.LayoutManager, view: View): Int {
            val params = view.layoutParams as RecyclerView.LayoutParams
            return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin
        }

        private fun getStartAfterPadding(layoutManager: RecyclerView.LayoutManager): Int {
            return layoutManager.paddingTop
        }
    }
}
