/*
 * Data model of main-business breakdowns. getPeriodList puts an empty string first, then business
 * periods when type is 1 and region periods otherwise.
 */
package com.quaroza.kernel.data

import java.util.ArrayList

data class MainBusinessDetail(val businessPeriods: List<String>, val regionPeriods: List<String>, val periods: List<Period>, val names: Names) {
    fun getPeriodList(type:Int):ArrayList<String>{
        val periodList = arrayListOf("")
        if(type==1){
            periodList.addAll(businessPeriods)

        }else{
            periodList.addAll(regionPeriods)
        }
        return periodList
    }
}
