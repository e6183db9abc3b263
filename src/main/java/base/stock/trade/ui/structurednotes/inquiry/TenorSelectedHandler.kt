package base.stock.trade.ui.structurednotes.inquiry

/** The tenor picked in the number dialog, shown as "<months><month unit>". */
internal class TenorSelectedHandler(private val view: FCNInquirySettingView) : (Int) -> Unit {
    override fun invoke(value: Int) {
        view.tensorValueTv.text = "$value${view.monthStr}"
    }
}
