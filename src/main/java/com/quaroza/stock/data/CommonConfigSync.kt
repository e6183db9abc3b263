/*
 * Binds named personal config items to local preference stores. Each getValue reads, and each
 * setValue writes, straight through to KernelPrefs, BaseUIPrefs or ScreenUtil, so the values live
 * there rather than here. init registers five of the items with PersonalConfigModel; themeIndex
 * and autoChangeSkin are declared but not registered by it.
 */
package com.quaroza.stock.data

import base.stock.tools.hardware.ScreenUtil
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.user.PersonalConfigItem
import com.quaroza.kernel.data.user.PersonalConfigModel
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.ui.ThemeManager

/*
 * 跟用户云端相关的配置项
 * 同时也可以作为轻量级的配置项存储
 * */
object CommonConfigSync {
    val homeGuide = object : PersonalConfigItem<Boolean>("showHomeGuide") {
        override fun getValue(): Boolean {
            return KernelPrefs.isShowHomeNewFuncGuide()
        }

        override fun setValue(value: Boolean) {
            KernelPrefs.setShowHomeNewFuncGuide(value)
        }
    }
    val themeIndex = object : PersonalConfigItem<Int>("themeIndex") {
        override fun getValue(): Int {
            // While automatic skin change is on, this reports 2 whatever display theme is stored;
            // otherwise it reports the stored theme.
            return if (BaseUIPrefs.isOpenAutoChangeSkin()) {
                2
            } else BaseUIPrefs.getCurrentDisplayTheme()
        }

        override fun setValue(value: Int) {
            // Writing a theme index also calls ThemeManager.loadTheme(false) right after storing
            // it.
            BaseUIPrefs.setCurrentDisplayTheme(value);ThemeManager.loadTheme(false)
        }
    }
    val screenLight = object : PersonalConfigItem<Boolean>("screenLight") {
        override fun getValue(): Boolean {
            return ScreenUtil.isScreenLighting()
        }

        override fun setValue(value: Boolean) {
            ScreenUtil.enableScreenLighting(value)
        }
    }
    val autoChangeSkin = object : PersonalConfigItem<Boolean>("autoChangeSkin") {
        override fun getValue(): Boolean {
            return BaseUIPrefs.isOpenAutoChangeSkin()
        }

        override fun setValue(value: Boolean) {
            BaseUIPrefs.setAutoChangeSkin(value)
        }
    }

    val autoLogoutInterval = object : PersonalConfigItem<Int>("autoLogoutInterval") {
        override fun getValue(): Int {
            return KernelPrefs.getAutoLogoutInterval()
        }

        override fun setValue(value: Int) {
            KernelPrefs.setAutoLogoutInterval(value)
        }
    }

    val newerWelfare = object : PersonalConfigItem<Boolean>("newerWelfare") {
        override fun getValue(): Boolean {
            return BaseUIPrefs.isNewComerWelfareDialogShown()
        }

        override fun setValue(value: Boolean) {
            // Only true is written, so false never clears the flag through this item.
            if (value) {
                BaseUIPrefs.setNewComerWelfareDialogShown()
            }
        }
    }

    val isNewerGuideShown = object : PersonalConfigItem<Boolean?>("newerGuide") {
        override fun getValue(): Boolean? {
            // Stored state 0 maps to false and 1 maps to true; any other value yields null, which
            // is why the item type is nullable.
            return when (BaseUIPrefs.getNewGuideShowState()) {
                0 -> false
                1 -> true
                else -> null
            }
        }

        override fun setValue(value: Boolean?) {
            // A null value is ignored entirely; otherwise the live data is posted before the
            // stored state is set to 1 or 0.
            if (value != null) {
                _valueLiveData.postValue(value)
                BaseUIPrefs.setNewGuideShowState(if (value) 1 else 0)
            }
        }

        // An absent key and a key mapped to null both take the reset branch, which posts false and
        // stores state 0; any other entry goes to the default handling in super.
        override fun setMap(value: Map<String, Any?>) {
            // No stored value: treat the guide as not shown
            if (value[name] == null) {
                _valueLiveData.postValue(false)
                BaseUIPrefs.setNewGuideShowState(0)
            } else {
                super.setMap(value)
            }
        }
    }

    @JvmStatic
    fun init() {
        PersonalConfigModel.registerAppConfigItem(homeGuide)
        PersonalConfigModel.registerAppConfigItem(screenLight)
        PersonalConfigModel.registerAppConfigItem(autoLogoutInterval)
        PersonalConfigModel.registerAppConfigItem(newerWelfare)
        PersonalConfigModel.registerAppConfigItem(isNewerGuideShown)
    }
}
