/*
 * Keeps one user's settings in memory, loaded from preferences by uuid, and writes the whole
 * record back as JSON after each change.
 */
package com.quaroza.kernel.oauth

import base.stock.tools.GsonHelper

import com.quaroza.kernel.KernelPrefs

/**
 * 用户设置信息
 *
 * @param uuid 用户唯一标识Id
 */
class SettingConfig(val uuid: String?) {

    /**
     * A null result from fromJson gives a default SettingInfo, so info is never null.
     */
    var info: SettingInfo = SettingInfo.fromJson(KernelPrefs.getUserSettingInfo(uuid))
        ?: SettingInfo()
        private set

    /**
     * 更新用户设置信息
     */
    fun updateInfo(newInfo: SettingInfo?) {
        newInfo?.let {
            info = it
        }
        // Saves even when newInfo is null, rewriting the current settings unchanged.
        save()
    }

    /**
     * Ib签名开关
     */
    fun setIbSignatureEnable(enable: Boolean) {
        info = info.copy(ibSignatureEnable = enable)
        save()
    }

    /**
     * 当前用户是否已设置交易密码
     */
    fun setTradePassword(set: Boolean) {
        info = info.copy(tradePassword = set)
        save()
    }

    /**
     * 保存数据至本地配置
     */
    fun save() {
        KernelPrefs.setUserSettingInfo(uuid, GsonHelper.toJson(info))
    }
}
