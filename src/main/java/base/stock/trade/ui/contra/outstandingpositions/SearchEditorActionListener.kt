/*
 * Handles the search key on the activity's search input. It refreshes the view model's filtered
 * list, hides the soft keyboard, and reports a click event with two fixed labels.
 */
package base.stock.trade.ui.contra.outstandingpositions

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import base.stock.tools.hardware.KeyboardUtil
import com.quaroza.kernel.utils.TrackUtils

internal class SearchEditorActionListener(
    private val activity: ContraOutstandingPositionActivity,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.viewModel.updateFilteredList()
            KeyboardUtil.hideSoftKeyboard(activity.searchInput)
            TrackUtils.onActionClick("\u5f85\u62b5\u6d88\u6301\u4ed3\u9875",
                "\u5f85\u62b5\u6d88\u641c\u7d22\u6309\u94ae")
        }
        // Every action id returns true, so actions other than search are also reported as handled.
        return true
    }
}
