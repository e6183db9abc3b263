/*
 * Builds analytics events for contract screens and passes them to KernelService's tracker or to
 * TrackUtils. Stock detail timing works in pairs. onStockDetailStart starts a timer named
 * packageDetail or stockDetail, chosen by hasBKDetail. onStockDetailEnd or onStockDetail then ends
 * the timer of that same name, with a JSON payload holding the contract key and a type label. The
 * click, dropdown, slide, screenshot, long-press, exposure and page-view helpers all send their
 * params map through universalParams, which adds the symbol keys into that same map before the
 * event is built.
 */
package com.quaroza.kernel.utils

import android.app.Activity
import android.content.Context
import android.view.View

import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract

import org.json.JSONObject

object ContractTrackUtils {
    /**
     * 打开 个股详情 / 打包详情 页面监听，放到 onStart 方法最前面
     */
    @JvmStatic
    fun onStockDetailStart(contract: IBContract) {
        // The name picked here has to match the one picked at the end call, since both branch on
        // hasBKDetail. If that flag changed in between, the end call would name a different timer.
        if (contract.hasBKDetail()) {
            KernelService.getAndroidService().trackTimerStart("packageDetail")
        } else {
            KernelService.getAndroidService().trackTimerStart("stockDetail")
        }
    }

    /**
     * 打开 个股详情 / 打包详情 页面上报。
     * 需要在 onStockDetailStart 之后调用
     */
    @JvmStatic
    fun onStockDetailEnd(context: Context?, contract: IBContract?) {
        // With a null contract no end event is sent.
        if (contract == null) {
            return
        }
        // Any exception thrown while building or sending the event is printed and swallowed, so it
        // does not reach the caller.
        try {
            val symbolType = getSymbolType(contract)
            val jsonObject = JSONObject()
            jsonObject.put("symbol", contract.key)
            jsonObject.put("type", symbolType)
            var activity: Activity? = null
            if (context != null) {
                // Unwraps one FontScaleContext or TigerThemeContext layer to reach the context
                // underneath. Only one layer is removed, so a wrapper inside a wrapper is not
                // recognised as an Activity, and arriveFrom is then left out.
                val contextThemeWrapper = when (context) {
                    is FontScaleContext -> {
                        context.getOriginalContext()
                    }
                    is TigerThemeContext -> {
                        context.getOriginalContext()
                    }
                    else -> {
                        context
                    }
                }
                // If getOriginalContext returned null, the !! throws here, and the catch drops the
                // whole event.
                if (Activity::class.java.isAssignableFrom(contextThemeWrapper!!.javaClass)) {
                    activity = contextThemeWrapper as Activity
                }
            }
            if (activity != null) {
                // arriveFrom is added only when an Activity was found. Its value is the source
                // position that TrackPageUtils reports for that Activity.
                jsonObject.put("arriveFrom", TrackPageUtils.getSourcePagePosition(activity))
            }
            if (contract.hasBKDetail()) {
                KernelService.getAndroidService().trackTimerEnd(context, "packageDetail", jsonObject)
            } else {
                // Only stockDetail events carry arriveFromUuid, and a null or empty value leaves
                // the key out.
                val arriveFromUuid = getArriveFromUuid(context)
                if (arriveFromUuid.isNullOrEmpty().not()) {
                    jsonObject.put("arriveFromUuid", arriveFromUuid)
                }
                KernelService.getAndroidService().trackTimerEnd(context, "stockDetail", jsonObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打开 个股详情 / 打包详情 页面上报。
     *
     * @param arriveFrom 从哪里进入，包括交易、资产详情页面以及自选列表中个股详情页面
     */
    fun onStockDetail(context: Context?, contract: IBContract?, arriveFrom: String?) {
        if (contract == null) {
            return
        }
        try {
            val symbolType = getSymbolType(contract)
            val jsonObject = JSONObject()
            jsonObject.put("symbol", contract.key)
            jsonObject.put("type", symbolType)
            if (arriveFrom != null) {
                jsonObject.put("arriveFrom", arriveFrom)
            }
            // The caller supplies arriveFrom here instead of it being read from an Activity, and
            // no arriveFromUuid is added. The timer names ended are the same as in
            // onStockDetailEnd.
            if (contract.hasBKDetail()) {
                KernelService.getAndroidService().trackTimerEnd(context, "packageDetail", jsonObject)
            } else {
                KernelService.getAndroidService().trackTimerEnd(context, "stockDetail", jsonObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reads arriveFromUuid from the JSON extra that TrackPageUtils keeps for the Activity behind
     * the context, unwrapping one layer as onStockDetailEnd does. Returns null when there is no
     * context or no Activity. An extra that is not valid JSON makes the JSONObject constructor
     * throw, and that exception reaches the caller's catch.
     */
    private fun getArriveFromUuid(context: Context?): String? {
        if (context != null) {
            val contextThemeWrapper = when (context) {
                is FontScaleContext -> {
                    context.getOriginalContext()
                }
                is TigerThemeContext -> {
                    context.getOriginalContext()
                }
                else -> {
                    context
                }
            }
            var activity: Activity? = null
            if (Activity::class.java.isAssignableFrom(contextThemeWrapper!!.javaClass)) {
                activity = contextThemeWrapper as Activity
            }
            if (activity != null) {
                val sourcePageExtra = TrackPageUtils.getSourcePageExtra(activity)
                val sourcePageNode = JSONObject(sourcePageExtra)
                return sourcePageNode.optString("arriveFromUuid")
            }
        }
        return null
    }

    @JvmStatic
    fun addExposureTarget(view: View?, page: String?, component: String?, contract: IBContract?, params: MutableMap<String, Any> = mutableMapOf()) {
        // Wraps the fixed values in lambdas and passes -1 as the position, which the full overload
        // treats as having no show_position.
        addExposureTarget(view, page, {
            component
        }, {
            contract
        }, {
            -1
        }, params)
    }

    @JvmStatic
    fun addExposureTarget(view: View?, page: String?, component: () -> String?, contract: IBContract?, params: MutableMap<String, Any> = mutableMapOf()) {
        addExposureTarget(view, page, component, {
            contract
        }, {
            -1
        }, params)
    }

    @JvmStatic
    fun addExposureTarget(view: View?, page: String?, component: () -> String?, contract: () -> IBContract?, position: () -> Int, params: MutableMap<String, Any> = mutableMapOf()) {
        // The block is handed to the tracker rather than run here. Component, contract and
        // position are therefore read each time the block is invoked, not at registration.
        KernelService.getAndroidService().addExposureTarget(view) {
            val i = position()
            // A negative position leaves show_position out; for example, 3 sets show_position=3.
            // The captured params map is shared by every invocation, so keys written earlier stay
            // in it.
            if (i >= 0) params["show_position"] = i
            val impressionExposure = ImpressionExposure(page, component(), params)
            universalParams(contract(), params)
            TrackMetadata("impression", impressionExposure.toJSONProperties())
        }
    }

    /**
     * 操作点击事件，包含 tab 切换、排序等点击按钮的操作
     */
    @JvmStatic
    fun onActionClick(page: String?, component: String?, contract: IBContract?, params: MutableMap<String, Any> = mutableMapOf()) {
        // universalParams writes into the caller's map. If a map is reused and a later call passes
        // a null contract, the symbol keys from the earlier contract stay in it.
        universalParams(contract, params)
        TrackUtils.onActionClick(page, component, params)
    }

    /**
     * 操作下拉选择，如 最新、流通市值 等筛选
     */
    @JvmStatic
    fun onActionDropDownSelection(page: String?, component: String?, contract: IBContract?, params: MutableMap<String, Any> = mutableMapOf()) {
        universalParams(contract, params)
        TrackUtils.onActionDropDownSelection(page, component, params)
    }

    /**
     * 元素曝光
     */
    @JvmStatic
    fun onImpressionExposure(page: String?, component: String?, contract: IBContract?, params: MutableMap<String, Any> = mutableMapOf()) {
        universalParams(contract, params)
        val impressionExposure = ImpressionExposure(page, component, params)
        TrackUtils.onImpressionExposure(impressionExposure)
    }

    @JvmStatic
    fun onActionScreenShot(page: String?, component: String?, contract: IBContract?, params: MutableMap<String, Any> = mutableMapOf()) {
        universalParams(contract, params)
        TrackUtils.onActionScreenShot(page, component, params)
    }

    @JvmStatic
    fun onActionSlide(page: String?, component: String?, contract: IBContract?, params: MutableMap<String, Any> = mutableMapOf()) {
        universalParams(contract, params)
        TrackUtils.onActionSlide(page, component, params)
    }

    @JvmStatic
    fun onActionLongPress(page: String?, component: String?, contract: IBContract?, params: MutableMap<String, Any> = mutableMapOf()) {
        // Long press and dropdown selection wrap page, component and params in an ActionPropes
        // instead of passing them to TrackUtils separately.
        val actionPropes = ActionPropes(page, component)
        universalParams(contract, params)
        actionPropes.setParams(params)
        TrackUtils.onActionLongPress(actionPropes)
    }

    /**
     * 操作下拉选择
     */
    @JvmStatic
    fun onActionDropdownSelection(page: String?, component: String?, contract: IBContract?, params: MutableMap<String, Any> = mutableMapOf()) {
        val actionPropes = ActionPropes(page, component)
        universalParams(contract, params)
        actionPropes.setParams(params)
        TrackUtils.onActionDropdownSelection(actionPropes)
    }
    /**
     * 页面跳转上报，需要在目标页面调用
     *
     * @param component    调用者元素 class、xml 名或组件名
     * @param arriveFrom   从哪里进入
     * @param contract     标的
     */
    @JvmStatic
    fun onPageView(component: String?, arriveFrom: String?, contract: IBContract?, params: MutableMap<String, Any> = mutableMapOf()) {
        // The page view wraps component and arriveFrom in a PageViewPropes, and params are
        // attached after the symbol keys have been added.
        val pageViewPropes = PageViewPropes(component, arriveFrom)
        universalParams(contract, params)
        pageViewPropes.setParams(params)
        TrackUtils.onPageView(pageViewPropes)
    }

    @JvmStatic
    private fun universalParams(contract: IBContract?, params: MutableMap<String, Any >) {
        // A null contract adds nothing, leaving any existing symbol_name and symbol_type
        // untouched.
        if (contract != null) {
            params.put("symbol_name", contract.key)
            params.put("symbol_type", getSymbolType(contract))
        }
    }

    /**
     * 组装symbol_type 合约类型
     */
    @JvmStatic
    private fun getSymbolType(contract: IBContract?): String {
        // The checks run in a fixed order and the first match wins. For example, a contract
        // flagged as both isWAR and isIOPT gets the warrant label. A null contract, or one that
        // matches nothing, returns an empty label.
        var symbolType = ""
        if (contract == null) return symbolType
        if (contract.isStock) {
            // A stock in a market not listed here gets an empty label.
            symbolType = if (contract.isUs()) {
                "美股"
            } else if (contract.isCn()) {
                "A股"
            } else if (contract.isHk()) {
                "港股"
            } else if (contract.isUk()) {
                "伦敦"
            } else if (contract.isSi()) {
                "新加坡"
            } else if (contract.isAu()) {
                "澳洲"
            } else ""
        } else if (contract.isOption) {
            // Every option outside the US, whatever its market, gets the Hong Kong option label.
            symbolType = if (contract.isUs()) {
                "美股期权"
            } else {
                "港股期权"
            }
        } else if (contract.isMLEG) {
            symbolType = "MLEG"
        } else if (contract.isWAR) {
            symbolType = "窝轮"
        } else if (contract.isIOPT) {
            symbolType = "牛熊证"
        } else if (contract.isFuture) {
            symbolType = "期货"
        } else if (contract.isBondYield) {
            symbolType = "国债收益率"
        } else if (contract.isBond) {
            symbolType = "债券"
        } else if (contract.isForex) {
            symbolType = "汇率"
        } else if (contract.hasBKDetail()) {
            // The sector label ends with the region's toString text. String.format here uses the
            // default locale.
            symbolType = String.format("板块/概念-%s", contract.getRegion().toString())
        } else if (contract.isDigiccy) {
            symbolType = "数字货币"
        }
        return symbolType
    }
}
