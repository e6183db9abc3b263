/*
 * Home page banner row that shows only when its banner material has a non-empty image. A null
 * banner, material info or image makes isVisible return false.
 */
package base.stock.trade.data

import android.text.TextUtils
import android.view.View
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData
import com.quaroza.stock.utils.ItemVisibleController

class BannerViewData(
    index:Int=0,
    var banner: StreamPopupMaterial?=null,
    val onClickCloseButton: View.OnClickListener? = null)
    : HomeViewItemData(index, HomePageViewType.BANNER),
    ItemVisibleController {

    override fun isVisible(): Boolean {
        val img = banner?.materialInfo?.image
        return !TextUtils.isEmpty(img)
    }
}
