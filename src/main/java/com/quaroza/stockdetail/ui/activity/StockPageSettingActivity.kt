package com.quaroza.stockdetail.ui.activity

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs
import com.quaroza.stockdetail.data.TradeBtnStyle

/**
 * 页面设置 of the stock detail page (its "more" menu): separate Buy and Sell buttons instead of one
 * Trade button (kept in StockDetailUIPrefs and in the user's synced config "tradeBtnStyle"), and
 * the quote carousel at the bottom of the page.
 */
class StockPageSettingActivity : BaseStockActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        title = ResourceUtil.getString(R.string.common_page_settings)
        setContentView(R.layout.activity_stock_page_setting)

        val switchBuySell: SwitchCompat = findViewById(R.id.switch_trade_btn_buy_sell)
        switchBuySell.isChecked = StockDetailUIPrefs.getTradeBtnStyle() == TradeBtnStyle.BuySell
        switchBuySell.setOnCheckedChangeListener { _, isChecked ->
            val style = if (isChecked) TradeBtnStyle.BuySell else TradeBtnStyle.Trade
            StockDetailUIPrefs.setTradeBtnStyle(style)
            BFFModel.setConfigByModuleType("tradeBtnStyle", ConfigAll(tradeBtnStyle = style.name))
                .whenComplete { _, u -> if (u != null) Toasts.show(R.string.common_save_failed) }
            TrackUtils.onActionClick("页面设置", "交易按钮样式", mapOf("style" to style.name))
        }

        val switchCarouse: SwitchCompat = findViewById(R.id.switch_detail_carouse)
        switchCarouse.isChecked = StockDetailUIPrefs.isShowDetailCarouse()
        switchCarouse.setOnCheckedChangeListener { _, isChecked ->
            StockDetailUIPrefs.showDetailCarouse(isChecked)
        }
    }
}
