/*
 * Hosts the account switch fragment declared in the layout and controls its edit mode from the
 * title bar's right action text. Tapping the text calls toggleSaveOrEdit on the fragment, and the
 * fragment's onEditModeChanged callback switches the label between edit and save.
 */
package base.stock.trade.ui.accountswitch

import android.os.Bundle
import base.stock.trade.ui.R
import com.quaroza.stock.ui.BaseStockActivity

class TradeAccountSwitchActivity : BaseStockActivity() {

    private lateinit var tradeAccountSwitchFragment: TradeAccountSwitchFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.activity_trade_account_switch)
        setBackEnabled(true)
        setTitle(R.string.common_account_switch)
        setActionTextRight(getString(R.string.common_edit_2))

        // The fragment must be declared in activity_trade_account_switch, which is inflated just
        // above; otherwise the cast fails.
        tradeAccountSwitchFragment = supportFragmentManager.findFragmentById(R.id.trade_account_switch_fragment) as TradeAccountSwitchFragment

        tradeAccountSwitchFragment.onEditModeChanged = { updateActionTextRight() }

        // Matches the label to the fragment's initial edit state.
        updateActionTextRight()
    }

    override fun onClickTextRight() {
        super.onClickTextRight()

        tradeAccountSwitchFragment.toggleSaveOrEdit()
    }

    private fun updateActionTextRight() {
        setActionTextRight(getString(if (tradeAccountSwitchFragment.isEdit()) R.string.common_save_2 else R.string.common_edit_2))
    }
}
