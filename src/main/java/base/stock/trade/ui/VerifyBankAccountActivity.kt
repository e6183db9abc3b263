/*
 * Shows a screen offering two ways to verify a bank account, by uploading a bill or by checking a
 * card, and starts the chosen flow for a result. Both flows use one request code, so a RESULT_OK
 * from either one also closes this screen. Any other result leaves the user here to choose again.
 */
package base.stock.trade.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity

class VerifyBankAccountActivity : BaseStockActivity(), View.OnClickListener {

    /**
     * These lazy lookups must not be read before setContentView in onCreate, or there is no layout
     * to search.
     */
    private val billVerification: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.verify_bank_account_bill) }
    private val cardVerification: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.verify_bank_account_card) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_bank_account)
        setTitle(R.string.common_bank_account_verification)
        setBackEnabled(true)

        billVerification.setOnClickListener(this)
        cardVerification.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or an unmatched id does nothing.
        when (v?.id) {
            R.id.verify_bank_account_bill ->
                ITradeNavigations.startUploadBankBillActivity(this as AppCompatActivity, REQUEST_REMODIFY_BANK_ACCOUNT)
            R.id.verify_bank_account_card ->
                ITradeNavigations.startVerifyBankCard(this as AppCompatActivity, REQUEST_REMODIFY_BANK_ACCOUNT)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other requests pass through without closing the screen.
        if (requestCode == REQUEST_REMODIFY_BANK_ACCOUNT && resultCode == RESULT_OK) {
            finish()
        }
    }

    companion object {
        /** 重新验证银行卡信息回请求码 */
        const val REQUEST_REMODIFY_BANK_ACCOUNT = 0x1010

        /** 验证图片 */
        const val BANK_ACCOUNT_VERIFY_TYPE_BILL = "bill"
        /** 验证银行卡 */
        const val BANK_ACCOUNT_VERIFY_TYPE_CARD = "card"
    }
}
