package base.stock.trade.ui.dialogs

/**
 * Receives the range picked in TimePickerDialog: start and end as (year, month, day of month),
 * month 0-based as DatePicker gives it.
 */
fun interface TimePickerListener {
    fun onSelected(start: Triple<Int, Int, Int>, end: Triple<Int, Int, Int>)
}
