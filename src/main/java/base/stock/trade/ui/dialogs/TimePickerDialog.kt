/*
 * Shows a two-page date-range picker in a dialog: page 0 picks the start date, page 1 picks the
 * end date, and commit passes both picker dates to the listener. TimePickerPageAdapter supplies
 * the two fragments plus the currentTime and currentTimeAddOneDay triples that the subtitle reads.
 * Swiping is off, so pages change only through the arrow images or the commit button. A
 * page-change listener rewrites the title, subtitle, arrow states and commit label on each switch.
 * The commit label also serves as state, telling the click handler whether to advance or finish.
 */
package base.stock.trade.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.trade.ui.R.id as ResourceIds
import com.quaroza.stock.ui.widget.SwipeableViewPager
import kotlin.jvm.JvmStatic

class TimePickerDialog(private val timePickerListener: TimePickerListener? = null,
                                       private val startTime: Triple<Int, Int, Int>,
                                       private val endTime: Triple<Int, Int, Int>
) : DialogFragment() {

    /**
     * Assigned in onCreateView, and both the page listener and the commit handler read it, so
     * neither can run before the view is created.
     */
    private lateinit var adapter: TimePickerPageAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_order_filter_time_picker, container, false)
        val viewpager = view.findViewById<SwipeableViewPager>(ResourceIds.view_pager)
        val btnCancel = view.findViewById<Button>(ResourceIds.negative_btn)
        val btnCommit = view.findViewById<Button>(ResourceIds.positive_btn)
        val imageLeft = view.findViewById<ImageView>(ResourceIds.image_left_arrow)
        val imageRight = view.findViewById<ImageView>(ResourceIds.image_right_arrow)
        val title = view.findViewById<TextView>(ResourceIds.title)
        val subTitle = view.findViewById<TextView>(ResourceIds.subtitle)
        adapter = TimePickerPageAdapter(childFragmentManager, startTime, endTime)
        viewpager.adapter = adapter
        viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Page 1 shows the start date already chosen on page 0, with the left arrow as the
                // only way back.
                if (position == 1) {
                    title.text = ResourceUtil.getString(R.string.common_ending_time)
                    // The month prints as its value + 1, so a picker month of 0 shows as 1 in the
                    // year-month-day text.
                    subTitle.text = ResourceUtil.getString(R.string.common_start_time) + ": " +
                            "${adapter.startTimeFragment.datePicker.year}-" +
                            "${adapter.startTimeFragment.datePicker.month + 1}-" +
                            "${adapter.startTimeFragment.datePicker.dayOfMonth}\n" +
                            ResourceUtil.getString(R.string.common_end_date) + ": " +
                            "${adapter.currentTimeAddOneDay.first}-" +
                            "${adapter.currentTimeAddOneDay.second + 1}-" +
                            "${adapter.currentTimeAddOneDay.third}"
                    imageLeft.isEnabled = true
                    imageRight.isEnabled = false
                    btnCommit.text = ResourceUtil.getString(R.string.common_ok_4)
                } else {
                    title.text = ResourceUtil.getString(R.string.common_start_time)
                    // Page 0's subtitle shows only the end date, built from adapter.currentTime.
                    subTitle.text = ResourceUtil.getString(R.string.common_end_date) + ": " +
                            "${adapter.currentTime.first}-" +
                            "${adapter.currentTime.second + 1}-" +
                            "${adapter.currentTime.third}"
                    imageLeft.isEnabled = false
                    imageRight.isEnabled = true
                    btnCommit.text = ResourceUtil.getString(R.string.mobile_comm_common_next_step)
                }
            }
        })
        // With swiping off, the label-driven state in the commit handler cannot fall out of step
        // with a page reached by hand.
        viewpager.setSwipeable(false)
        // Keeps the other page's fragment view alive while one is shown, so the lateinit
        // datePicker fields read on page change and commit stay set.
        viewpager.offscreenPageLimit = 2
        // Passing false skips the scroll animation, but onPageSelected still fires and updates the
        // header.
        imageLeft.setOnClickListener { viewpager.setCurrentItem(0, false) }
        imageRight.setOnClickListener { viewpager.setCurrentItem(1, false) }
        btnCancel.setOnClickListener { dismiss() }
        btnCommit.setOnClickListener {
            // Branches on the visible label: the OK text sends both picker dates and closes, the
            // next-step text moves to page 1, and any other text does nothing.
            when (btnCommit.text.toString()) {
                ResourceUtil.getString(R.string.common_ok_4) -> {
                    timePickerListener?.onSelected(adapter.startTimeFragment.datePicker.date, adapter.endTimeFragment.datePicker.date)
                    dismiss()
                }
                ResourceUtil.getString(R.string.mobile_comm_common_next_step) -> {
                    viewpager.currentItem = 1
                }
            }
        }


        // init data
        btnCommit.text = ResourceUtil.getString(R.string.mobile_comm_common_next_step)
        // onPageSelected does not fire for the initial page 0, so these lines set page 0's button,
        // arrow and subtitle state by hand.
        btnCancel.text = ResourceUtil.getString(R.string.mobile_comm_common_cancel)
        btnCommit.visibleOrGone(true)
        btnCancel.visibleOrGone(true)
        imageLeft.isEnabled = false
        imageRight.isEnabled = true
        subTitle.text = ResourceUtil.getString(R.string.common_end_date) + ": " +
                "${adapter.currentTime.first}-" +
                "${adapter.currentTime.second + 1}-" +
                "${adapter.currentTime.third}"
        return view
    }

    override fun onStart() {
        super.onStart()
        // Called after super.onStart, when the dialog window exists. The width is a fixed
        // dimension and the height wraps the content.
        dialog?.window?.setLayout(ResourceUtil.getDimensionPixelSize(base.stock.R.dimen.dialog_large_width), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses a plain Dialog styled with a transparent theme instead of the default
        // DialogFragment dialog.
        return Dialog(requireActivity(), R.style.DialogTheme_Transparent)
    }

    companion object {
        @JvmStatic
        fun showDialog(fm: FragmentManager, startTime: Triple<Int, Int, Int>, endTime: Triple<Int, Int, Int>, listener: TimePickerListener) {
            // The tag identifies this dialog inside the given FragmentManager.
            TimePickerDialog(listener,startTime, endTime).show(fm, "order date picker")
        }
    }
}
