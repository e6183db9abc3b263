/*
 * Supplies the region list for this POPositionsAndOrdersView subclass: only US in trade-up mode,
 * otherwise US, HK, SI and AU, with FUT appended when the current account has futures permission,
 * giving [US, HK, SI, AU, FUT].
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.util.AttributeSet

import base.stock.data.Region
import base.stock.tiger.trade.model.ElmeRioModel

import com.quaroza.kernel.KernelService

class POVirtualPositionsAndOrdersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        POPositionsAndOrdersView(context, attrs, defStyleAttr) {


    override fun getSupportedRegions(): List<Region> {
        if (KernelService.getAndroidService().isTradeUp) {
            return mutableListOf(Region.US)
        } else {
            val regions = mutableListOf(Region.US, Region.HK, Region.SI, Region.AU)
            if (ElmeRioModel.isCurrentAccountHasFutPermission()) {
                regions.add(Region.FUT)
            }
            return regions
        }
    }
}
