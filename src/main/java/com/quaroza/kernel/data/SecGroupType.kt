/*
 * Sorts contracts into string group codes and maps those codes to segment types, localized display
 * names and fixed log labels. getSecGroupType makes a code from a contract's flags. segType,
 * getText and getLogText each take a code, which may also come from elsewhere: VAULT and the
 * section names are never returned by getSecGroupType. Unknown codes fall through, to SEC in
 * segType and to the input itself in the two text methods.
 */
package com.quaroza.kernel.data

import base.stock.data.SegType
import base.stock.tools.DigiccyUtils
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.utils.TigerVaultUtils
import com.quaroza.tigerkernel.R

class SecGroupType {
    companion object {
        const val SECTION_NAME_CASH = "CASH"
        const val SECTION_NAME_PORTFOLIO = "PORTFOLIO"
        const val SECTION_NAME_HOLDING = "HOLDING"
        const val SECTION_PENDING_INVESTMENTS = "PENDING_INVESTMENTS"
        const val SEC_GROUP_TYPE_SEC = "SECURITY"
        const val SEC_GROUP_TYPE_NOTE = "NOTE"
        const val SEC_GROUP_TYPE_BOND = "BOND"
        const val SEC_GROUP_TYPE_FUND = "FUND"
        const val SEC_GROUP_TYPE_FUT = "FUT"
        const val SEC_GROUP_TYPE_VAULT = "VAULT"
        const val SEC_GROUP_TYPE_DIGI = "DIGI"

        @JvmStatic
        fun getSecGroupType(contract: IBContract): String {
            // The order of checks settles overlaps. A contract flagged as both future and fund
            // yields FUT, fund wins over NOTE, BOND and DIGI, and a contract with none of these
            // flags is SECURITY.
            return if (contract.isFuture) {
                SEC_GROUP_TYPE_FUT
            } else if (contract.isFund) {
                SEC_GROUP_TYPE_FUND
            } else {
                if (contract.isNOTE) {
                    SEC_GROUP_TYPE_NOTE
                } else if (contract.isBond) {
                    SEC_GROUP_TYPE_BOND
                } else if (contract.isDigiccy) {
                    SEC_GROUP_TYPE_DIGI
                } else {
                    SEC_GROUP_TYPE_SEC
                }
            }
        }

        @JvmStatic
        fun segType(secGroupType: String?): SegType {
            return when (secGroupType) {
                SEC_GROUP_TYPE_FUT -> SegType.FUT
                // VAULT shares the fund segment with FUND.
                SEC_GROUP_TYPE_FUND, SEC_GROUP_TYPE_VAULT -> SegType.FUND
                SEC_GROUP_TYPE_DIGI -> SegType.DIGI
                else -> SegType.SEC
            }
        }

        @JvmStatic
        fun getText(secGroupType: String?): String? {
            // Null input, or a code not listed here such as FUT or a section name, is returned
            // unchanged.
            return when (secGroupType) {
                SEC_GROUP_TYPE_SEC -> ResourceUtil.getString(R.string.mobile_comm_common_securities)
                SEC_GROUP_TYPE_NOTE -> ResourceUtil.getString(R.string.mobile_comm_common_notes)
                SEC_GROUP_TYPE_BOND -> ResourceUtil.getString(R.string.mobile_comm_common_bonds)
                SEC_GROUP_TYPE_FUND -> ResourceUtil.getString(R.string.common_funds)
                SEC_GROUP_TYPE_VAULT -> ResourceUtil.getString(TigerVaultUtils.getTigerVaultName())
                SEC_GROUP_TYPE_DIGI -> ResourceUtil.getString(DigiccyUtils.getDigiccyNameRes())
                else -> secGroupType
            }
        }

        @JvmStatic
        fun getLogText(secGroupType: String?): String? {
            // Fixed literal labels for logging that do not depend on locale; DIGI and FUT have no
            // entry and come back as the raw code.
            return when (secGroupType) {
                SECTION_PENDING_INVESTMENTS -> "待成交订单"
                SECTION_NAME_PORTFOLIO -> "Portfolio"
                SECTION_NAME_CASH -> "现金"
                SEC_GROUP_TYPE_VAULT -> "示例钱包"
                SEC_GROUP_TYPE_NOTE -> "票据"
                SEC_GROUP_TYPE_BOND -> "债券"
                SEC_GROUP_TYPE_FUND -> "基金"
                SEC_GROUP_TYPE_SEC -> "证券"
                else -> secGroupType
            }
        }
    }
}
