/*
 * Maps a Region to a fixed tab label; a null region, or one that matches no check, yields null.
 */
package com.quaroza.quote.ui.utils

import base.stock.data.Region

class OptionRankingUtil {

    companion object{

        @JvmStatic
        fun getTabNameByRegion(region: Region?) : String?{

            var name :String?= null
            region?:return name

            // The first true flag wins, so a region with both isCn and isHk gets the isCn label.
            if(region.isCn){
                name = "沪深Tab"
            }else if(region.isHk){
                name = "港股Tab"
            }else if(region.isUk){
                name = "伦敦Tab"
            }else if(region.isSi){
                name = "新加坡Tab"
            }else if(region.isAu){
                name = "澳洲Tab"
            }else if(region.isUs){
                name = "美股Tab"
            }else if(region.isNZ){
                name = "新西兰Tab"
            }
            return name

        }
    }

}
