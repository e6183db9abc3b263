/*
 * Gives the future keyboard the activity's scroll container, whichever keyboard and editor ask for
 * it.
 */
package base.stock.trade.ui.placeorder

import android.widget.EditText

import androidx.core.widget.NestedScrollView

import com.quaroza.stock.ui.keyboard.FutureKeyboard

class FutureAnchorEditorHelper(private val activity: BasePlaceOrderActivity) :
        FutureKeyboard.AnchorEditorToKeyboardHelper {

    override fun getEditorScrollContainer(keyboard: FutureKeyboard, editText: EditText): NestedScrollView {
        // scrollView must be a NestedScrollView, or this cast throws ClassCastException.
        return activity.scrollView as NestedScrollView
    }
}
