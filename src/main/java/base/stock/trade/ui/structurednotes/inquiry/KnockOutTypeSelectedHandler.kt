package base.stock.trade.ui.structurednotes.inquiry

/** The knock-out type picked in the list dialog (its display name). */
internal class KnockOutTypeSelectedHandler(private val view: FCNInquirySettingView) : (String) -> Unit {
    override fun invoke(name: String) {
        view.koTypeValueTv.text = name
    }
}
