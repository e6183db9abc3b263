/*
 * Shows a history of structured-note inquiries as a RecyclerView list. setData swaps the whole
 * backing list and rebinds every row. Each ViewHolder looks up its views lazily and styles the
 * product-type badge once when it is created. bind fills the texts, picks a timestamp that matches
 * the inquiry status, and opens the detail screen on click. The canLoadMore callback is checked
 * during bind and decides the last row's bottom padding.
 */
package base.stock.trade.ui.structurednotes.inquiryhistory

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import base.stock.tiger.trade.data.structurednotes.FCNInquiryStatus
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetail
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.quickLazy
import base.stock.trade.ui.R
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable

/**
 * canLoadMore is read only when the last row is bound, so a change in its answer shows only after
 * that row is rebound.
 */
class StructuredNotesInquiryHistoryListAdapter(
    val canLoadMore: () -> Boolean,
) : RecyclerView.Adapter<StructuredNotesInquiryHistoryListAdapter.ViewHolder>() {

    private val list: MutableList<StructuredNotesInquiryDetail> = mutableListOf()

    /**
     * The items are copied into the adapter's own list, so later changes to quoteList do not
     * affect the rows. notifyDataSetChanged then rebinds every row without item animations.
     */
    fun setData(quoteList: MutableList<StructuredNotesInquiryDetail>) {
        list.clear()
        list.addAll(quoteList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_structured_notes_inquiry_history,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With 5 items, only position 4 gets isLast = true.
        holder.bind(list[position], position == itemCount - 1)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val symbolText: AppCompatTextView by quickLazy { itemView.findViewById(R.id.symbol) }
        private val productTypeText: AppCompatTextView by quickLazy { itemView.findViewById(R.id.productType) }
        private val quotationType: AppCompatTextView by quickLazy { itemView.findViewById(R.id.quotationType) }
        private val quotationResult: AppCompatTextView by quickLazy { itemView.findViewById(R.id.quotationResult) }
        private val status: AppCompatTextView by quickLazy { itemView.findViewById(R.id.status) }
        private val time: AppCompatTextView by quickLazy { itemView.findViewById(R.id.time) }
        private val container: ConstraintLayout by quickLazy { itemView.findViewById(R.id.container) }

        init {
            // This style does not depend on row data, so it is set once per holder. It is a
            // transparent fill with 2dp corners and a 0.5dp outline.
            productTypeText.background = RoundedRectColorDrawable(
                Color.TRANSPARENT,
                DensityUtil.dp2px(2f),
                Color.parseColor("#31C7D2"),
                DensityUtil.dp2px(0.5f)
            )
        }

        fun bind(inquiryDetail: StructuredNotesInquiryDetail, isLast: Boolean) {
            val inquiryInfo = inquiryDetail.inquiryInfo
            // Without a name, show the underlying symbols joined by " + "
            val symbols = inquiryInfo?.name.takeIf { it.isNullOrBlank().not() }
                ?: run {
                    // For example, underlyings AAPL and TSLA give "AAPL + TSLA". The result is
                    // empty when inquiryInfo or underlyings is null.
                    var symbols = ""
                    inquiryInfo?.underlyings
                        ?.map { it.symbol }
                        ?.forEachIndexed { index, value ->
                            if (index != 0) {
                                symbols += " + "
                            }
                            symbols += value
                        }
                    symbols
                }
            symbolText.text = symbols
            productTypeText.text = inquiryInfo?.productType.orEmpty()
            quotationType.text = inquiryInfo?.getQuotation().orEmpty()
            // "--" is shown when there is no best result; otherwise the formatted value gets a
            // percent sign.
            quotationResult.text = inquiryDetail.bestResult?.let { NumberUtil.formatPrice(it, 0, 2) + "%" }
                ?: "--"
            // valueOf throws for a name that is not an FCNInquiryStatus constant. runCatching
            // turns that into empty text, and a null status also gives empty text.
            status.text = inquiryInfo?.inquiryStatus?.let {
                runCatching {
                    ResourceUtil.getString(FCNInquiryStatus.valueOf(it).nameResId)
                }.getOrDefault("")
            }.orEmpty()
            // Shows "--" when inquiryInfo or its status is null. An unknown status name, or a
            // missing time for that status, gives empty text. For example, status "Quoted" with
            // quotedTime set shows quotedTime as a formatted date and time.
            time.text = inquiryInfo?.let {
                val status = it.inquiryStatus ?: return@let "--"
                runCatching {
                    val timeValue = when (FCNInquiryStatus.valueOf(status)) {
                        // -1L marks a missing timestamp so the check below can skip formatting.
                        FCNInquiryStatus.Submitted -> it.submittedTime ?: -1L
                        FCNInquiryStatus.Quoting -> it.quotingTime ?: -1L
                        FCNInquiryStatus.Quoted -> it.quotedTime ?: -1L
                        FCNInquiryStatus.Completed -> it.completedTime ?: -1L
                        FCNInquiryStatus.Expired -> it.expiredTime ?: -1L
                    }
                    if (timeValue != -1L) {
                        TimeUtil.toString(timeValue, "yyyy-MM-dd HH:mm:ss")
                    } else ""
                }.getOrDefault("")
            } ?: "--"
            // Padding is reset on every bind because holders are recycled. Otherwise a row that
            // was once last would keep the 40dp bottom gap.
            container.setPadding(
                0,
                DensityUtil.dp2px(10f),
                0,
                if (isLast && canLoadMore()) DensityUtil.dp2px(40f) else 0
            )
            // The listener is replaced on each bind so it uses this row's detail. A detail with no
            // userInquiryId ignores the click, so nothing is tracked and no screen opens.
            container.setOnClickListener {
                val userInquiryId = inquiryDetail.userInquiryId
                if (userInquiryId != null) {
                    TrackUtils.onActionClick("询价列表页", "订单查看按钮")
                    ITradeNavigations.startStructuredNotesInquiryDetailActivity(
                        container.context,
                        userInquiryId
                    )
                }
            }
        }

    }

}
