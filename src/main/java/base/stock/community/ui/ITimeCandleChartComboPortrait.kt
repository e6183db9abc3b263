package base.stock.community.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import base.stock.data.ChartPeriod
import com.quaroza.kernel.data.IBContract

/** The portrait chart block of a stock page: time/candle chart with the ask-bid and tape views. */
abstract class ITimeCandleChartComboPortrait @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    abstract fun updateContract(detail: IBContract)

    /** [dataProvider] is the chart data provider of the page. */
    abstract fun onResume(period: ChartPeriod, contract: IBContract, activity: FragmentActivity, lifecycle: Lifecycle, dataProvider: Any)

    abstract fun updateByPeriod(period: ChartPeriod)

    abstract fun loadChartDataWithAskBidTape()

    /** The periodic reload, skipped when the chart does not need it. */
    abstract fun loadChartDataWithAskBidTapeSchedule()

    abstract fun refreshChartData(resetKLine: Boolean, manualRefresh: Boolean)

    abstract fun hideChartSetting()
}
