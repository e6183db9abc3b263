/*
 * Binds a fixed set of named trade settings to local preference storage, so that a shared
 * personal-config model can read and write them by key. Each field is an anonymous
 * PersonalConfigItem with no state of its own. Its getValue reads the current local value from
 * TradePrefs or KernelPrefs, and its setValue writes an incoming value back. init is the only
 * place these items are registered with PersonalConfigModel. The grey-market and FCN items go in
 * as user config and only accept incoming values, while the rest go in as app config and both
 * report and accept values.
 */
package base.stock.tiger.trade.data.personal

import base.stock.tiger.trade.TradePrefs
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.user.PersonalConfigItem
import com.quaroza.kernel.data.user.PersonalConfigModel
import kotlin.jvm.JvmStatic

object TradeConfigSync {

    /**
     * 是否开启接收盘前休盘的订单通知
     */
    @JvmField
    val outsideRthAlert: PersonalConfigItem<Boolean> = object : PersonalConfigItem<Boolean>("outsideRthAlert") {
        // Reads straight from TradePrefs on every call, so the reported value always matches
        // whatever was last stored locally rather than a copy taken at registration.
        override fun getValue(): Boolean {
            return TradePrefs.isOutsideRthAlert()
        }

        override fun setValue(value: Boolean) {
            TradePrefs.setOutsideRthAlert(value)
        }
    }

    /**
     * 是否开启市价单的风险提示
     */
    @JvmField
    val mktOrderRiskAlert: PersonalConfigItem<Boolean> = object : PersonalConfigItem<Boolean>("mktOrderRiskAlert") {
        override fun getValue(): Boolean {
            return TradePrefs.isPlaceMktOrderTipsEnable()
        }

        override fun setValue(value: Boolean) {
            TradePrefs.enablePlaceMktOrderTips(value)
        }

    }

    /**
     * 应用内消息开关 - 订单通知震动
     */
    @JvmField
    val orderAlertVibrate: PersonalConfigItem<Boolean> = object : PersonalConfigItem<Boolean>("orderAlertVibrate") {
        override fun getValue(): Boolean {
            return TradePrefs.isOpenOrderAlertVibrate()
        }

        override fun setValue(value: Boolean) {
            TradePrefs.openOrderAlertVibrate(value)
        }
    }

    /**
     * 下单后加自选开关
     */
    @JvmField
    val addPortfolioAfterOrder: PersonalConfigItem<Boolean> = object : PersonalConfigItem<Boolean>("addPortfolioAfterOrder") {
        override fun getValue(): Boolean {
            return TradePrefs.isPortfolioAddEnable()
        }

        override fun setValue(value: Boolean) {
            TradePrefs.enablePortfolioAdd(value)
        }
    }

    /**
     * 是否开启持仓风险提醒
     */
    @JvmField
    val stockVolatileRiskAlert: PersonalConfigItem<Boolean> = object : PersonalConfigItem<Boolean>("stockVolatileRiskAlert") {
        override fun getValue(): Boolean {
            return TradePrefs.isStockRiskAlert()
        }

        override fun setValue(value: Boolean) {
            TradePrefs.setStockRiskAlert(value)
        }
    }

    /**
     * 是否开启可用日内交易次数风险提醒
     */
    @JvmField
    val dayTradeRemainRiskAlert: PersonalConfigItem<Boolean> = object : PersonalConfigItem<Boolean>("dayTradeRemainRiskAlert") {
        override fun getValue(): Boolean {
            return TradePrefs.isDayTradeRemainingRiskAlert()
        }

        override fun setValue(value: Boolean) {
            TradePrefs.setDayTradeRemainingRiskAlert(value)
        }
    }

    /**
     * 是否开启持仓风险提醒 - 股票空头仓位
     */
    @JvmField
    val stockShortRiskAlert: PersonalConfigItem<Boolean> = object : PersonalConfigItem<Boolean>("stockShortRiskAlert") {
        // Reads and writes the same TradePrefs flag as stockVolatileRiskAlert, so setting either
        // key changes what both report; for example, setValue(false) here makes
        // stockVolatileRiskAlert.getValue() return false as well.
        override fun getValue(): Boolean {
            return TradePrefs.isStockRiskAlert()
        }

        override fun setValue(value: Boolean) {
            TradePrefs.setStockRiskAlert(value)
        }
    }

    /**
     * 是否开启持仓风险提醒 - 期权空头仓位
     */
    @JvmField
    val optionShortRiskAlert: PersonalConfigItem<Boolean> = object : PersonalConfigItem<Boolean>("optionShortRiskAlert") {
        override fun getValue(): Boolean {
            return TradePrefs.isOptionShortRiskAlert()
        }

        override fun setValue(value: Boolean) {
            TradePrefs.setOptionShortRiskAlert(value)
        }
    }

    /**
     * 普通订单确认开关
     */
    @JvmField
    val showOrderPreview: PersonalConfigItem<Boolean> = object : PersonalConfigItem<Boolean>("showOrderPreview") {
        // The preference stores the opposite sense (hidden), so both directions negate: a stored
        // hidden = true is reported as false, and setValue(true) stores hidden = false.
        override fun getValue(): Boolean {
            return !TradePrefs.getOrderPreviewHidden()
        }

        override fun setValue(value: Boolean) {
            TradePrefs.setOrderPreviewHidden(!value)
        }
    }

    /**
     * 快捷订单确认开关
     */
    @JvmField
    val showQuickOrderPreview: PersonalConfigItem<Boolean> = object : PersonalConfigItem<Boolean>("showQuickOrderPreview") {
        // Same inversion as showOrderPreview, but against the separate quick-order hidden flag.
        override fun getValue(): Boolean {
            return !TradePrefs.getQuickOrderPreviewHidden()
        }

        override fun setValue(value: Boolean) {
            TradePrefs.setQuickOrderPreviewHidden(!value)
        }
    }

    /**
     * 是否展示盘前休盘改单提示
     */
    @JvmField
    val showPreOnOrderReminder: PersonalConfigItem<Boolean> = object : PersonalConfigItem<Boolean>("showPreOnOrderReminder") {
        // Inverted like the order-preview items: true here means the stored reminder-hidden flag
        // is false.
        override fun getValue(): Boolean {
            return !TradePrefs.getPreOnOrderReminderHidden()
        }

        override fun setValue(value: Boolean) {
            TradePrefs.setPreOnOrderReminderHidden(!value)
        }
    }

    /**
     * 暗盘协议签署标识，只接收同步结果
     */
    @JvmField
    val bsGrayMarketSigned: PersonalConfigItem<Boolean?> = object : PersonalConfigItem<Boolean?>("bs_gray_market_signed") {
        // There is no local value to report, so null is returned on every call; the item only
        // carries data inward through setValue.
        override fun getValue(): Boolean? {
            // 本地不提供该值
            return null
        }

        // A null incoming value is ignored and leaves the stored signed flag unchanged, so an
        // absent field cannot clear an earlier true.
        override fun setValue(value: Boolean?) {
            if (value != null) {
                TradePrefs.setGreyMarketSigned(value)
            }
        }
    }

    /**
     * Whether the broker offers this user structured notes (the "Notes" entry, the stock page's FCN
     * tab); only the sync result is taken, as for the grey-market flag.
     */
    @JvmField
    val showFCN: PersonalConfigItem<Boolean?> = object : PersonalConfigItem<Boolean?>("show_fcn") {
        override fun getValue(): Boolean? = null

        // As with the grey-market flag, null leaves the stored KernelPrefs value as it was; only
        // true or false overwrites it.
        override fun setValue(value: Boolean?) {
            if (value != null) KernelPrefs.setShowFCN(value)
        }
    }

    /**
     * 下单页 GTC 默认选项
     */
    @JvmField
    val poValidTimeGTC: PersonalConfigItem<Boolean> = object : PersonalConfigItem<Boolean>("poValidTimeGTC") {
        override fun getValue(): Boolean {
            return TradePrefs.isValidTimeGTC()
        }

        override fun setValue(value: Boolean) {
            TradePrefs.setValidTimeGTC(value)
        }
    }

    /**
     * 下单页渲染是否包含盘前盘后选项
     */
    @JvmField
    val poOutsideRthEnable: PersonalConfigItem<Boolean> = object : PersonalConfigItem<Boolean>("poOutsideRthEnable") {
        override fun getValue(): Boolean {
            return TradePrefs.isOutsideRthEnable()
        }

        override fun setValue(value: Boolean) {
            TradePrefs.setOutsideRthEnable(value)
        }
    }

    /**
     * Registers every item declared above exactly once: the two nullable, inbound-only items
     * through registerUserConfigItem, and all thirteen Boolean items through
     * registerAppConfigItem.
     */
    @JvmStatic
    fun init() {
        // 注册模型
        PersonalConfigModel.registerUserConfigItem(bsGrayMarketSigned)
        PersonalConfigModel.registerUserConfigItem(showFCN)
        PersonalConfigModel.registerAppConfigItem(outsideRthAlert)
        PersonalConfigModel.registerAppConfigItem(mktOrderRiskAlert)
        PersonalConfigModel.registerAppConfigItem(orderAlertVibrate)
        PersonalConfigModel.registerAppConfigItem(addPortfolioAfterOrder)
        // 持仓风险提醒
        PersonalConfigModel.registerAppConfigItem(stockVolatileRiskAlert)
        PersonalConfigModel.registerAppConfigItem(dayTradeRemainRiskAlert)
        // Registered under its own key even though it shares storage with stockVolatileRiskAlert
        // above, so the model sees two keys backed by one flag.
        PersonalConfigModel.registerAppConfigItem(stockShortRiskAlert)
        PersonalConfigModel.registerAppConfigItem(optionShortRiskAlert)
        // 下单设置弹窗
        PersonalConfigModel.registerAppConfigItem(showOrderPreview)
        PersonalConfigModel.registerAppConfigItem(showQuickOrderPreview)
        PersonalConfigModel.registerAppConfigItem(showPreOnOrderReminder)
        // 下单页渲染配置
        PersonalConfigModel.registerAppConfigItem(poValidTimeGTC)
        PersonalConfigModel.registerAppConfigItem(poOutsideRthEnable)
    }
}
