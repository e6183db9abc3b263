/*
 * Lists the six kinds of line a user can draw on the chart, and maps each one to its localized
 * display name.
 */
package base.stock.chart.drawline

import base.stock.tools.ResourceUtil
import com.github.mikephil.charting.mod.R

/**
 * 画线的类型
 * Type of drawn lines.
 */
enum class LinesType {

    HorizontalLine, VerticalLine, StraightLine, ChannelLine, FibonacciLine, IntervalLine;


    fun getName(): String {
        // The when is an expression over the enum, so adding a constant without a branch here
        // fails to compile.
        return when(this) {
            HorizontalLine -> ResourceUtil.getString(R.string.common_horizontal_line)
            VerticalLine -> ResourceUtil.getString(R.string.common_vertical_line)
            StraightLine -> ResourceUtil.getString(R.string.common_straight_line)
            ChannelLine -> ResourceUtil.getString(R.string.common_channel_line)
            FibonacciLine -> ResourceUtil.getString(R.string.common_fibonacci_time)
            IntervalLine -> ResourceUtil.getString(R.string.common_interval_statistics)
        }
    }
}
