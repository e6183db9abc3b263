/*
 * Maps between two report periods, identified by string resource ids, and their text keys, in both
 * directions.
 */
package com.quaroza.kernel.data.quote

import com.quaroza.tigerkernel.R

class EarningEstimatePeriod {
    companion object{
        val quarterly = R.string.mobile_comm_common_quarterly_report
        val annual = R.string.mobile_comm_common_period_annual

        /**
         * Any id other than the two falls back to "quarterly".
         */
        fun getKeyByID(id:Int): String{
            return when(id){
                quarterly -> "quarterly"
                annual -> "annual"
                else -> "quarterly"
            }
        }

        fun getIdByKey(key:String): Int{
            // Unknown keys, including case variants such as "Annual", map to the quarterly id.
            return when(key){
                "quarterly" -> quarterly
                "annual" -> annual
                else -> quarterly
            }
        }


        /**
         * Gives the same mapping as getKeyByID.
         */
        fun getKeyById(id:Int): String{
            return when(id){
                quarterly -> "quarterly"
                annual -> "annual"
                else -> "quarterly"
            }
        }
    }
}
