package base.stock.community.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import base.stock.data.Region
import com.quaroza.kernel.data.IBContract

/**
 * The valuation block of a stock page. This base shows nothing (it is what a page gets when the
 * real view can not be found); SimpleValuationAnalysisView fills it.
 */
open class ValuationAnalysisView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var hostActivity: Activity? = null

    open fun getActivity(): Activity? = hostActivity

    open fun setActivity(activity: Activity?) {
        hostActivity = activity
    }

    /** Loads the valuation of [contract] while [lifecycle] is active. */
    open fun loadData(lifecycle: Lifecycle, contract: IBContract) {}

    open fun getRegion(): Region? = null

    open fun getFactor(): String? = null

    open fun getAlgorithm(): Int? = null

    open fun getPeriod(): String? = null

    open fun getCriteria(): String? = null

    /** The part of the view that is shared as an image. */
    open fun getImageShareView(): View? = null
}
