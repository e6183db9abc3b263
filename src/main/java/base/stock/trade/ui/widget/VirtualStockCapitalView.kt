/*
 * Shows the parent's capital summary in virtual mode with its own layout, and adds a description
 * icon that opens a web page in the in-app browser and logs a tracking event.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import base.stock.trade.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils

class VirtualStockCapitalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : OmnibusStockCapitalView(context, attrs, defStyleAttr) {
    private val assetDesTag: View by lazy { findViewById<View>(R.id.asset_des_info) }

    override fun getLayoutRes(): Int = R.layout.widget_trade_capital_virtual
    override fun isVirtual(): Boolean = true

    override fun updateView() {
        super.updateView()
        assetDesTag.visibility = View.VISIBLE
        // Opens the paper trading introduction page
        assetDesTag.setOnClickListener {
            Navigations.startInnerBrowser(context, Api.BASE_STOCK_WEB_URL + "/activity/forapp/paper-trading?hide=1")
            TrackUtils.onAppBehavior("交易页", "模拟盘介绍图标_点击")
        }
        // This runs after the icon is made visible and given its listener, so when isTradeUp is
        // true the icon ends hidden, though the listener stays attached.
        if(KernelService.getAndroidService().isTradeUp) assetDesTag.visibility = View.GONE
    }
}
