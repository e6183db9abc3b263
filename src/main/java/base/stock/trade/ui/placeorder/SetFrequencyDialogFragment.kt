/*
 * Shows four order-frequency choices, marks the chosen one and reports a tap back to the caller.
 * The daily, weekly and monthly choices also show a five-year historical return when one is
 * available. A caller builds the fragment through newInstance, which stores the selection, symbol,
 * market, region and two callbacks in fields. The request started from loadDataOnCreate fills
 * riReturnList, and refreshFrequencyList turns the selection and that list into FrequencyItemData
 * rows inside a fresh FrequencyAdapter. A tap on a row writes selectedType, rebuilds the list,
 * then calls onTypeSelected.
 */
package base.stock.trade.ui.placeorder

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R

import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.StockRICalculatorDataItem
import com.quaroza.kernel.data.quote.isSuccess
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.stock.model.CommonPrefs
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable

class SetFrequencyDialogFragment : BaseLoaderFragment() {

    /**
     * Lazy caches the first lookup, so it must not be read before the view exists, since
     * requireView throws then.
     */
    private val advancedSettings by lazy {
        requireView().findViewById<View>(R.id.advanced_settings)
    }
    private val optionsRv by lazy {
        requireView().findViewById<RecyclerView>(R.id.options_rv)
    }

    /**
     * Both callbacks are set only by newInstance and stay null otherwise.
     */
    private var onAdvancedSettingsClick: (() -> Unit)? = null
    private var onTypeSelected: ((Int) -> Unit)? = null
    private var symbol: String? = null
    private var market: String? = null
    /**
     * Frequency type from 1 to 4, equal to row position plus one. Type 1 is the row that never
     * shows a return figure.
     */
    private var selectedType = 1
    /**
     * Passed to getFrequencyTypeName for every row label.
     */
    private var stockMarketRegion: Region = Region.US
    /**
     * Null until a successful response arrives. It stays null if the request fails, so no row
     * shows a return.
     */
    private var riReturnList: List<StockRICalculatorDataItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance always sets the callbacks; without them the system recreated this (a turn, a
        // process restore) and it has lost its selection, symbol, market and the caller's
        // callbacks, so the sheet holding it closes.
        if (onTypeSelected == null) (parentFragment as? DialogFragment)?.dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_set_frequency_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshFrequencyList()
        advancedSettings.setOnClickListener {
            onAdvancedSettingsClick?.invoke()
        }
        optionsRv.layoutManager = LinearLayoutManager(requireContext())
        refreshFrequencyList()
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // Starts the return request whenever the base class runs its on-create load.
        loadRIReturn()
    }

    private fun loadRIReturn() {
        // A null symbol or market is sent as an empty string. Errors and unsuccessful responses
        // are ignored, which leaves the rows as they were.
        scheduleUIResumed(KernelService.getStockRIService().getCalculatorData(symbol ?: "", market ?: ""), this)
            .whenComplete { response, _ ->
                if (response != null && response.isSuccess) {
                    // keep only non-negative 5-year returns that have a frequency
                    riReturnList = (response.data?.items ?: emptyList()).filter {
                        it.period == "YEAR5" && it.frequency != null && (it.riReturn ?: -1.0) >= 0 }
                    refreshFrequencyList()
                }
            }
    }

    private fun refreshFrequencyList() {
        // Rows are built in fixed type order 1 to 4, so a row's position is its type minus one.
        // For DAY, WEEK and MONTH the first matching item wins. A return of exactly zero passes
        // the load filter but is dropped here by takeIf. For example, WEEK 0.0 gives a null string
        // and a hidden container.
        val items = listOf(
            FrequencyItemData(
                PlaceOrderLiteHelper.getFrequencyTypeName(1, QuoteTime.serverTime, stockMarketRegion),
                null,
                selectedType == 1
            ),
            FrequencyItemData(
                PlaceOrderLiteHelper.getFrequencyTypeName(2, QuoteTime.serverTime, stockMarketRegion),
                riReturnList?.firstOrNull { it.frequency == "DAY" }?.riReturn?.takeIf { it > 0.0 }?.let { NumberUtil.doubleToSignPercentageString(it) },
                selectedType == 2
            ),
            FrequencyItemData(
                PlaceOrderLiteHelper.getFrequencyTypeName(3, QuoteTime.serverTime, stockMarketRegion),
                riReturnList?.firstOrNull { it.frequency == "WEEK" }?.riReturn?.takeIf { it > 0.0 }?.let { NumberUtil.doubleToSignPercentageString(it) },
                selectedType == 3
            ),
            FrequencyItemData(
                PlaceOrderLiteHelper.getFrequencyTypeName(4, QuoteTime.serverTime, stockMarketRegion),
                riReturnList?.firstOrNull { it.frequency == "MONTH" }?.riReturn?.takeIf { it > 0.0 }?.let { NumberUtil.doubleToSignPercentageString(it) },
                selectedType == 4
            )
        )
        // A new adapter rebinds every row, which is how the check mark moves after a tap.
        optionsRv.adapter = FrequencyAdapter(items)
    }

    /**
     * returnRateStr holds signed percentage text, or null to hide the return container.
     */
    data class FrequencyItemData(val name: String,
                                 val returnRateStr: String?,
                                 val isSelected: Boolean)

    inner class FrequencyAdapter(private val dataList: List<FrequencyItemData>) : RecyclerView.Adapter<FrequencyAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val frequencyTypeName by lazy {
                itemView.findViewById<AppCompatTextView>(R.id.frequency_type_name)
            }
            private val riReturnContainer by lazy {
                itemView.findViewById<View>(R.id.ri_return_container)
            }
            private val riReturnRate by lazy {
                itemView.findViewById<AppCompatTextView>(R.id.ri_return_rate)
            }
            private val riReturnRateSuffix by lazy {
                itemView.findViewById<AppCompatTextView>(R.id.ri_return_rate_suffix)
            }
            private val checkIcon by lazy {
                itemView.findViewById<AppCompatImageView>(R.id.check_icon)
            }
            private val dividerLine by lazy {
                itemView.findViewById<View>(R.id.divider_line)
            }

            fun bind(data: FrequencyItemData, isLast: Boolean, position: Int) {
                itemView.setOnClickListener {
                    // Maps row position to type as 0→1, 1→2, 2→3, 3→4. Any other position also
                    // reaches the else branch and gives 1.
                    selectedType = when (position) {
                        1 -> {
                            2
                        }
                        2 -> {
                            3
                        }
                        3 -> {
                            4
                        }
                        else -> {
                            1
                        }
                    }
                    // The rows are rebuilt before the caller is told, so the new check mark is
                    // already bound when onTypeSelected runs.
                    refreshFrequencyList()
                    onTypeSelected?.invoke(selectedType)
                }
                // Only the final row hides its divider.
                visibleOrGone(dividerLine, !isLast)
                frequencyTypeName.text = data.name
                if (data.returnRateStr != null) {
                    visible(riReturnContainer)
                    riReturnRate.text = data.returnRateStr
                    riReturnRate.setTextColor(CommonPrefs.getDisplayColor(true))
                    riReturnRateSuffix.text = "${ResourceUtil.getString(R.string.mobile_comm_common_5yr_his_roi)}"
                } else {
                    gone(riReturnContainer)
                }
                // The selected and unselected states use different colors and a 5.5dp versus 1.5dp
                // size argument, both with the same 100dp value.
                checkIcon.background = if (data.isSelected) {
                    RoundedRectColorDrawable(ResourceUtil.getColor(R.color.color_2C2E3B), DensityUtil.dp2px(100f),
                        ResourceUtil.getColor(R.color.yellow_ffe1), DensityUtil.dp2px(5.5f))
                } else {
                    RoundedRectColorDrawable(Color.TRANSPARENT, DensityUtil.dp2px(100f),
                        ResourceUtil.getColorFromTheme(context, R.attr.colorB3), DensityUtil.dp2px(1.5f))
                }
            }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_place_order_lite_set_frequency, parent, false)
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The position is passed through so the click handler can turn it into a type.
            holder.bind(dataList[position], position == itemCount - 1, position)
        }

        override fun getItemCount() = dataList.size
    }

    companion object {
        /**
         * The values set here are not written to any Bundle, so they last only as long as this
         * instance.
         */
        fun newInstance(
            selectedType: Int,
            symbol: String,
            market: String,
            stockMarketRegion: Region,
            onAdvancedSettingsClick: () -> Unit,
            onTypeSelected: (Int) -> Unit
        ): SetFrequencyDialogFragment {
            val fragment = SetFrequencyDialogFragment()
            fragment.selectedType = selectedType
            fragment.symbol = symbol
            fragment.market = market
            fragment.stockMarketRegion = stockMarketRegion
            fragment.onAdvancedSettingsClick = onAdvancedSettingsClick
            fragment.onTypeSelected = onTypeSelected
            return fragment
        }
    }
}
