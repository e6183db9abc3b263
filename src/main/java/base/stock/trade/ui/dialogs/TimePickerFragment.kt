/*
 * Hosts one page of the date-range picker. It inflates a layout holding a DatePicker, seeds it
 * with a selected date and lower and upper bounds, and forwards date changes to an optional
 * listener. The dialog reads the picker's date fields directly through datePicker.
 */
package base.stock.trade.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.stock.app.BaseFragment
import base.stock.trade.ui.R
import base.stock.trade.ui.R.id as ResourceIds
import com.quaroza.stock.ui.widget.DatePicker

/**
 * @param selectTime triple of selected time
 * @param configStartTime triple of picker start date
 * @param configEndTime triple of picker end date
 */
class TimePickerFragment(
        private val selectTime: Triple<Int, Int, Int>,
        private val configStartTime: Triple<Int, Int, Int>,
        private val configEndTime: Triple<Int, Int, Int>,
        private val dateChangedListener: DatePicker.OnDateChangedListener? = null
) : BaseFragment() {

    /**
     * Set in onCreateView, and the dialog reads its year, month, day and date, so reading before
     * the view exists throws.
     */
    internal lateinit var datePicker: DatePicker

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.pager_item_date_picker, container, false)
        datePicker = view.findViewById(ResourceIds.date_picker)
        // The argument order is the selected date, then the end bound, then the start bound, each
        // as year, month, day.
        datePicker.setDate(
                selectTime.first, selectTime.second, selectTime.third,
                configEndTime.first, configEndTime.second, configEndTime.third,
                configStartTime.first, configStartTime.second, configStartTime.third
        )
        // The listener stays null when none was passed to the constructor.
        datePicker.setOnDateChangedListener(dateChangedListener)
        return view
    }
}
