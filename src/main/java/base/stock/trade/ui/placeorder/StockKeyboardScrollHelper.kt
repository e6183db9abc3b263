/*
 * Tells the stock keyboard which container to scroll so the edited field stays visible above it;
 * this is always the activity's scrollView, cast to NestedScrollView.
 */
package base.stock.trade.ui.placeorder

import android.widget.EditText
import androidx.core.widget.NestedScrollView
import com.quaroza.stock.ui.keyboard.StockKeyboard

internal class StockKeyboardScrollHelper(private val activity: BasePlaceOrderActivity) : StockKeyboard.AnchorEditorToKeyboardHelper {
    override fun getEditorScrollContainer(keyboard: StockKeyboard, editText: EditText): NestedScrollView {
        return activity.scrollView as NestedScrollView
    }
}
