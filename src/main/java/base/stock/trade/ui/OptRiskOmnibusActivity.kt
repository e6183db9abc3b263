/*
 * Shows an HTML notice and fetches the user's real name when it loads. On submit it sends that
 * name to putAuthOption. An API_AUTH_OPTION success returns RESULT_OK and closes the screen, and
 * progress is shown while either request is pending.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import base.stock.consts.Event
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.KernelService
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.utils.HtmlUtils

class OptRiskOmnibusActivity : BaseStockActivity(), View.OnClickListener {

    /**
     * Null until the name request succeeds; while it is null, submitting does nothing.
     */
    private var userName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_opt_risk_omnibus)
        setTitle(R.string.common_option_trading_limitation_notice)
        progressBar = findViewById(R.id.progress_container_solid)
        val textContent = findViewById<TextView>(R.id.text_content)
        textContent.text = HtmlUtils.fromHtml(ResourceUtil.getString(R.string.common_cdata__pdear_investors))
        findViewById<View>(R.id.btn_submit).setOnClickListener(this)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // Progress is hidden by the GET_USER_REAL_NAME receiver, whether or not the reply is a
        // success.
        showProgressBar()
        KernelService.getOpenAccountService().getUserRealName(TigerAccountModel.getActualCurrentStatus().customerId, Event.GET_USER_REAL_NAME)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.GET_USER_REAL_NAME, object : BroadcastReceiver() {
            // A failed reply leaves userName null, so the submit button stays inert for the rest
            // of this screen.
            override fun onReceive(context: Context?, intent: Intent?) {
                hideProgressBar()
                if (IntentUtil.isSuccess(intent)) {
                    userName = IntentUtil.extractMsg(intent)
                }
            }
        })
        // On failure only progress is hidden, so the user can submit again; on success the caller
        // gets RESULT_OK.
        registerEvent(Event.API_AUTH_OPTION, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                hideProgressBar()
                if (IntentUtil.isSuccess(intent)) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The null check gates both the progress bar and the request, so a tap before the name
            // arrives has no visible effect.
            R.id.btn_submit -> if (userName != null) {
                showProgressBar()
                KernelService.getTradeService().putAuthOption(userName!!)
            }
        }
    }
}
