/*
 * Shows a block offering to upgrade a cash account to margin, filled in from a broadcast result.
 * updateViews asks TigerAccountModel to load upgrade data under Event.UPGRADE_CASH_TO_MARGIN, and
 * registerEvent listens for that same event. Each result reaches onLoadUpgradeMarginComplete,
 * which sets the block's visibility, the button's enabled state, its label and its click target.
 * Registering the lifecycle and the event is handled through the shared ViewBroadCastHelper.
 */
package base.stock.trade.ui.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import base.stock.consts.Event
import base.stock.tiger.trade.data.UpgradeMargin
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.navigation.IOpenNavigations
import com.quaroza.stock.navigation.ITradeUPNavigations

class CashUpgradeMarginView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewBroadCastHelper.OnRegisterEvent {

    private val viewBroadCastHelper = ViewBroadCastHelper(this)
    private val layoutUpgrade: View
    private val btnUpgrade: Button
    private val upgradeLearnMore: TextView



    override fun registerLifeCycle(lifecycle: Lifecycle) {
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.UPGRADE_CASH_TO_MARGIN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadUpgradeMarginComplete(intent)
            }
        })
    }

    private fun onLoadUpgradeMarginComplete(intent: Intent) {
        // When parsing returns null, nothing is changed and the view keeps whatever state it last
        // had.
        UpgradeMargin.fromJson(IntentUtil.extractMsg(intent))?.run {
            // The click listener is replaced on every result, so it always uses the latest parsed
            // data.
            btnUpgrade.setOnClickListener {
                // This is UpgradeMargin's clickable flag, not the View's, because run's receiver
                // is the nearer implicit receiver.
                if (!clickable) return@setOnClickListener
                // TradeUp opens the in-app upgrade flow, while any other app opens the parsed link
                // in the inner browser.
                if (KernelService.getAndroidService().isTradeUp()) {
                    ITradeUPNavigations.startUpgradeMargin(context, false)
                } else {
                    Navigations.startInnerBrowser(context, link)
                }
            }
            ViewUtil.setVisibleOrGone(layoutUpgrade, visible)
            btnUpgrade.isEnabled = clickable
            btnUpgrade.text = btnText
        }
    }

    fun updateViews() {
        // No load is requested for IbFd or Contra accounts, so the block stays as it was.
        if (TigerAccountModel.isUsingIbFd()) return
        if (TigerAccountModel.isUsingContra()) return
        TigerAccountModel.loadUpgradeMargin(Event.UPGRADE_CASH_TO_MARGIN)
    }

    init {
        inflate(context, R.layout.layout_omnibus_cash_upgrade_to_margin, this)
        layoutUpgrade = findViewById(R.id.layout_omnibus_upgrade)
        btnUpgrade = findViewById(R.id.btn_omnibus_upgrade_to_margin)
        upgradeLearnMore = findViewById(R.id.text_learn_more_upgrade)
        // The divider block is hidden in TradeUp.
        ViewUtil.setVisibleOrGone(findViewById(R.id.divider_block_omnibus_upgrade_to_margin), !KernelService.getAndroidService().isTradeUp())
        // The learn-more link receives the SGP-license flag so that it can open the matching page.
        ViewUtil.addLink(upgradeLearnMore, R.string.mobile_comm_common_learn_more, R.string.mobile_comm_common_learn_more) { _, _ ->
            IOpenNavigations.startOmnibusUpgradeLearnMore(context, AccountKernelModel.isSgpLicense())
        }
    }
}
