/*
 * Holds how often a popup may show and whether it can be closed, and derives a display type from
 * those fields; DEFAULT is one shared instance with an empty type and zero counts.
 */
package com.quaroza.kernel.data

class PopupItemDisplaySetting {
    // "once" 一次, “everyDayOnce” 每天一次， "everyNthDays" 每n天以内一次
    var type = ""

    // 弹窗最多展示次数，-1为无限
    var maxTimes = 0

    //0:不能关闭，1:关闭 每次出现时是否能关闭弹窗，如果值为零不显示关闭按钮如果为1显示关闭按钮
    var forceClose = 0
    var floatingWithIcon = 0

    var tab = arrayOf<String>()

    val isShowCloseButton: Boolean get() = forceClose == 1

    /**
     * The type string wins over maxTimes: "once" and "everyDayOnce" map directly, and any other
     * type falls through, where maxTimes -1 gives EveryShow and any other number, such as 0 or 3,
     * gives Limited.
     */
    val displayType: StreamPopupDisplayType get() {
        val isOnce = "once" == type
        if (isOnce) {
            return StreamPopupDisplayType.Once
        }

        val isEveryDayOnce = "everyDayOnce" == type
        if (isEveryDayOnce) {
            return StreamPopupDisplayType.EveryDay
        }

        val isEveryShow = maxTimes == -1
        return if (isEveryShow) {
            StreamPopupDisplayType.EveryShow
        } else {
            StreamPopupDisplayType.Limited
        }
    }

    /**
     * Checked on its own because displayType has no separate result for "everyNthDays" and sends
     * it to the maxTimes branch.
     */
    val isNthDayType get() = "everyNthDays".equals(type)

    companion object {
        @JvmStatic
        val DEFAULT: PopupItemDisplaySetting = PopupItemDisplaySetting()
    }
}
