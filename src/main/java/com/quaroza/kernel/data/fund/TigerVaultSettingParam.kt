/*
 * Builds parameters for changing an auto-sweep setting. Each factory fills either offDay or symbol
 * and leaves the other null, so which field is set tells pause or resume apart from adding a fund.
 */
package com.quaroza.kernel.data.fund

data class TigerVaultSettingParam(
        val id: Long,
        val symbol: String? = null, // 基金代码
        val offDay: Int? = null, // 停购天数，0 表示恢复定投，-1表示长期暂停
) {
    companion object {
        fun resume(id: Long): TigerVaultSettingParam {
            return TigerVaultSettingParam(id, offDay = 0) // 停购天数，0表示恢复定投
        }

        fun pause(id: Long, offDay: Int): TigerVaultSettingParam {
            return TigerVaultSettingParam(id, offDay = offDay)
        }

        fun fund(id: Long, symbol: String): TigerVaultSettingParam {
            return TigerVaultSettingParam(id, symbol = symbol) // 增加基金
        }
    }
}
