/*
 * Defines the column keys of an option chain and maps each key to a display string. It also
 * supplies the default column order for each view type and stores the user's chosen order in
 * preferences, one entry per type. getOptionSortable reads the saved order back as a comma-split
 * list and falls back to the default when the entry is unusable. saveOptionSortable writes an
 * order and sets a one-shot flag, which isSettingChanged reads and clears, to signal that the
 * order changed.
 */
package com.quaroza.quote.model

import base.stock.tools.io.PrefUtil
import com.quaroza.service.quote.R

class OptionSeqModel {

    companion object {

        /**
         * These tokens are persisted as a comma-joined sequence. They must stay stable and free of
         * commas, or saved orders stop splitting back into valid keys.
         */
        const val SEQ_OPTION_CHAIN_DT = "DIR"
        const val SEQ_OPTION_CHAIN_PC = "PRI"
        const val SEQ_OPTION_CHAIN_ST = "STR"
        const val SEQ_OPTION_CHAIN_LP = "LAT"
        const val SEQ_OPTION_CHAIN_BID = "BID"
        const val SEQ_OPTION_CHAIN_ASK = "ASK"
        const val SEQ_OPTION_CHAIN_VOL = "VOL"
        const val SEQ_OPTION_CHAIN_RATIO = "CHG"
        const val SEQ_OPTION_CHAIN_CHG = "CHA"
        const val SEQ_OPTION_CHAIN_OPEN = "OPE"
        const val SEQ_OPTION_CHAIN_OPEN_CHG = "ΔOP"
        const val SEQ_OPTION_CHAIN_PB = "BRE"
        const val SEQ_OPTION_CHAIN_BE = "PRE"
        const val SEQ_OPTION_CHAIN_BP = "PRO"
        const val SEQ_OPTION_CHAIN_IV = "IV"
        const val SEQ_OPTION_CHAIN_IV_HV = "IV/"
        const val SEQ_OPTION_CHAIN_INVAL = "INT"
        const val SEQ_OPTION_CHAIN_TMVAL = "TIM"
        const val SEQ_OPTION_CHAIN_DELTA = "DEL"
        const val SEQ_OPTION_CHAIN_GAMMA = "GAM"
        const val SEQ_OPTION_CHAIN_THETA = "THE"
        const val SEQ_OPTION_CHAIN_VEGA = "VEG"
        const val SEQ_OPTION_CHAIN_RHO = "RHO"

        /**
         * The defaults only compare against the list type, so any other value, not just 1, gets
         * the T-type ordering.
         */
        const val OPTION_CHAIN_LIST_TYPE = 0
        const val OPTION_CHAIN_T_TYPE = 1

        /**
         * This flag is held in memory only and is never written to preferences, so it resets to
         * false when the process restarts.
         */
        private var isSettingChanged = false

        private const val PREF_KEY_SETTING_OPTION_SEQUENCE = "option_sequence"

        /**
         * Null, and every key except direction, price and strike, returns false. None of those
         * three fixed keys appears in the default sortable lists.
         */
        fun isFixedItem(key: String?) : Boolean {
            key?.let {
                when (it) {
                    SEQ_OPTION_CHAIN_DT,
                    SEQ_OPTION_CHAIN_PC,
                    SEQ_OPTION_CHAIN_ST -> return true
                    else -> return false
                }
            }

            return false
        }

        /**
         * An unrecognised key, such as a corrupted token from a saved sequence, maps to
         * R.string.empty instead of throwing.
         */
        fun getReadableText(key: String): Int {
            when (key) {
                SEQ_OPTION_CHAIN_DT -> return R.string.common_direction
                SEQ_OPTION_CHAIN_PC -> return R.string.common_price_4
                SEQ_OPTION_CHAIN_ST -> return R.string.common_strike

                SEQ_OPTION_CHAIN_LP -> return R.string.common_latest_price
                SEQ_OPTION_CHAIN_BID -> return R.string.common_bid
                SEQ_OPTION_CHAIN_ASK -> return R.string.common_ask
                SEQ_OPTION_CHAIN_VOL -> return R.string.common_vol


                SEQ_OPTION_CHAIN_OPEN -> return R.string.common_open_int
                SEQ_OPTION_CHAIN_RATIO -> return R.string.common_chg
                SEQ_OPTION_CHAIN_CHG -> return R.string.common_change_amount_1

                SEQ_OPTION_CHAIN_OPEN_CHG -> return R.string.common_open_int_1

                SEQ_OPTION_CHAIN_PB -> return R.string.common_breakeven
                SEQ_OPTION_CHAIN_BE -> return R.string.common_premium
                SEQ_OPTION_CHAIN_BP -> return R.string.common_profit_margin

                SEQ_OPTION_CHAIN_IV -> return R.string.common_iv
                SEQ_OPTION_CHAIN_IV_HV -> return R.string.common_ivhist_vol
                SEQ_OPTION_CHAIN_INVAL -> return R.string.common_intrinsic_value
                SEQ_OPTION_CHAIN_TMVAL -> return R.string.common_time_value

                SEQ_OPTION_CHAIN_DELTA -> return R.string.common_delta
                SEQ_OPTION_CHAIN_GAMMA -> return R.string.common_gamma
                SEQ_OPTION_CHAIN_THETA -> return R.string.common_theta
                SEQ_OPTION_CHAIN_VEGA -> return R.string.common_vega
                SEQ_OPTION_CHAIN_RHO -> return R.string.common_rho
                else -> return R.string.empty
            }
        }


        /**
         * For example, the list type starts LP, BID, ASK and the T type starts BID, ASK, LP. Both
         * then share the same 17 keys, for 20 in total. Each call builds a fresh list, so callers
         * may change it.
         */
        fun getDefaultOptionSortable(type: Int): ArrayList<String> {

            val sortedList = ArrayList<String>()

            if (type == OPTION_CHAIN_LIST_TYPE) {
                sortedList.add(SEQ_OPTION_CHAIN_LP)
                sortedList.add(SEQ_OPTION_CHAIN_BID)
                sortedList.add(SEQ_OPTION_CHAIN_ASK)
            } else {
                sortedList.add(SEQ_OPTION_CHAIN_BID)
                sortedList.add(SEQ_OPTION_CHAIN_ASK)
                sortedList.add(SEQ_OPTION_CHAIN_LP)
            }

            sortedList.add(SEQ_OPTION_CHAIN_VOL)

            sortedList.add(SEQ_OPTION_CHAIN_RATIO)
            sortedList.add(SEQ_OPTION_CHAIN_CHG)

            sortedList.add(SEQ_OPTION_CHAIN_OPEN)
            sortedList.add(SEQ_OPTION_CHAIN_OPEN_CHG)

            sortedList.add(SEQ_OPTION_CHAIN_PB)
            sortedList.add(SEQ_OPTION_CHAIN_BE)
            sortedList.add(SEQ_OPTION_CHAIN_BP)

            sortedList.add(SEQ_OPTION_CHAIN_IV)
            sortedList.add(SEQ_OPTION_CHAIN_IV_HV)
            sortedList.add(SEQ_OPTION_CHAIN_INVAL)
            sortedList.add(SEQ_OPTION_CHAIN_TMVAL)

            sortedList.add(SEQ_OPTION_CHAIN_DELTA)
            sortedList.add(SEQ_OPTION_CHAIN_GAMMA)
            sortedList.add(SEQ_OPTION_CHAIN_THETA)
            sortedList.add(SEQ_OPTION_CHAIN_VEGA)
            sortedList.add(SEQ_OPTION_CHAIN_RHO)

            return sortedList
        }

        fun setSettingChanged(changed: Boolean) {
            isSettingChanged = changed
        }

        /**
         * This read clears the flag. The first call after a change returns true, and later calls
         * return false until the flag is set again.
         */
        fun isSettingChanged(): Boolean {
            val isChanged = isSettingChanged
            isSettingChanged = false
            return isChanged
        }

        /**
         * A saved value is used only if it is non-empty and contains the latest-price token
         * somewhere. For example, "BID,ASK" falls back to the defaults. Tokens are split in their
         * saved order and are not checked against the known keys.
         */
        fun getOptionSortable(type: Int): List<String> {
            val optionSeqSettingStr = PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_SETTING_OPTION_SEQUENCE + " " + type), "")
            if (!optionSeqSettingStr.isNullOrEmpty() && optionSeqSettingStr.contains(SEQ_OPTION_CHAIN_LP)) {
                return optionSeqSettingStr.split(",").toMutableList()
            } else {
                return getDefaultOptionSortable(type)
            }
        }

        /**
         * The stored value is read before it is overwritten, so the comparison sees the old order.
         * Saving an unchanged sequence leaves the flag false unless isRestore is true.
         */
        fun saveOptionSortable(sequence: String, type: Int, isRestore: Boolean = false) {
            val localSetting = PrefUtil.getString(PrefUtil.genKey("setting__", PREF_KEY_SETTING_OPTION_SEQUENCE + " " + type), "")
            setSettingChanged(localSetting != sequence || isRestore)
            PrefUtil.putString(PrefUtil.genKey("setting__", PREF_KEY_SETTING_OPTION_SEQUENCE + " " + type), sequence)
        }
    }
}
