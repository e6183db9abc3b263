package com.quaroza.kernel.ui

/**
 * 用于使用者在点击按钮时，对弹窗本身进行一些控制<br/>
 * 比如可以设置按钮为 enable 或者 disable
 */
class StockDialogButtonController {

    // 用于在 Dialog 创建后对其进行操作的函数对象
    var fnGetEnableState: (() -> Boolean)? = null
    var fnSetEnableState: ((Boolean) -> Unit)? = null

    // 在 Dialog 创建前，对此参数进行设置
    private var tempEnableValue = true

    var enable: Boolean // true 的时候，按钮可以点击
        set(value) {
            // Also store the value so the getter still returns it when no fnGetEnableState is
            // attached.
            fnSetEnableState?.invoke(value)
            tempEnableValue = value
        }
        get() = fnGetEnableState?.invoke() ?: tempEnableValue
}
