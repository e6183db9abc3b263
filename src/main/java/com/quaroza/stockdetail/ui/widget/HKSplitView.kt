/*
 * A banner for Hong Kong or Australian contracts that have a referred main or temporary symbol. It
 * shows that symbol with a label saying which kind it is. It starts hidden. bindDataToView decides
 * whether to show it, and it stores the contract that both click handlers read. Tapping the symbol
 * opens that symbol's detail page, or finishes the hosting Activity when prevSymbol already equals
 * the target symbol. The delete icon records a per-symbol close flag, so later binds for that
 * symbol return early.
 */
package com.quaroza.stockdetail.ui.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone

import com.quaroza.kernel.data.IBContract
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs

class HKSplitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {
    init {
        init(context)
    }

    /**
     * These views are looked up once in init and reused by every bind.
     */
    private lateinit var textTips: TextView
    private lateinit var textSymbol: TextView
    private lateinit var bannerCountView: View
    private lateinit var iconDelete: ImageView

    /**
     * Assigned only in bindDataToView after its checks pass. The view stays hidden until then, so
     * the click handlers never run without it.
     */
    private lateinit var contract: IBContract

    var prevSymbol:String?=null

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.widget_hk_split, this)
        // Hidden until bindDataToView accepts a contract.
        gone()
        textTips = findViewById(R.id.tv_hk_split_tips)
        textSymbol = findViewById(R.id.tv_hk_split_symbol)
        iconDelete = findViewById(R.id.iv_hk_split_delete)
        bannerCountView = findViewById(R.id.banner_count_view)
        textSymbol.setOnClickListener {
            // The target symbol is referMainSymbol, or referTempSymbol when the main one is null
            // or empty. If that target equals prevSymbol, the user came here from it, so this
            // Activity finishes instead of stacking another detail page.
            if(!TextUtils.isEmpty(prevSymbol)){
                val tempTargetSymbol=contract.referMainSymbol.let {
                    val temp= contract.referMainSymbol
                    if (temp.isNullOrEmpty())contract.referTempSymbol else contract.referMainSymbol
                }
                if(prevSymbol==tempTargetSymbol){
                    // Unwrap the context wrappers to reach the hosting Activity
                    val activity = when (context) {
                        is FontScaleContext -> context.originalContext
                        is TigerThemeContext -> context.originalContext
                        else -> context
                    }
                    // If the unwrapped context is not an Activity, this throws a
                    // NullPointerException with a cast message rather than finishing.
                    if (!Activity::class.java.isAssignableFrom(activity.javaClass)) {
                        throw NullPointerException("null cannot be cast to non-null type android.app.Activity")
                    }
                    (activity as Activity).finish()
                    return@setOnClickListener
                }
            }
            // Opens the same target as above, passing the current contract's symbol as
            // previousSymbol.
            IQuoteNavigations.startStockDetail(context, IBContract(contract.referMainSymbol.let {

                val temp = contract.referMainSymbol
                if (temp.isNullOrEmpty()) contract.referTempSymbol else contract.referMainSymbol
            }, ""), previousSymbol = contract.symbol)
        }

        iconDelete.setOnClickListener {
            // Stored per contract symbol, and checked by getHkSplitClose on the next bind.
            StockDetailUIPrefs.setHkSplitClose(contract.symbol)
            gone()
        }

        // The close icon appears only in the pro version.
        iconDelete.visibleOrGone(BaseUIPrefs.isProVersion())
    }


    fun bindDataToView(contract: IBContract) {
        // Nothing to show without either referred symbol. The view keeps its current visibility
        // and contract.
        if (contract.referMainSymbol.isNullOrEmpty() && contract.referTempSymbol.isNullOrEmpty()) {
            return
        }
        if (StockDetailUIPrefs.getHkSplitClose(contract.symbol)) {
            return
        }
        // Other markets return before the contract is stored or any text is set.
        if(contract.isHk|| contract.isAu){
            visible()
        }else{
            return
        }
        this.contract = contract
        // A non-empty main symbol takes precedence. Only when it is null or empty does the
        // temporary symbol and its label show.
        textTips.text = when {
            contract.referMainSymbol.isNullOrEmpty() -> {
                textSymbol.text = contract.referTempSymbol
                ResourceUtil.getString(R.string.mobile_comm_common_share_cs_temporary_code)
            }
            else -> {
                textSymbol.text = contract.referMainSymbol
                ResourceUtil.getString(R.string.mobile_comm_common_share_cs_main_code)
            }
        }

    }


    /**
     * Sets the width of the banner count view to newWidth and makes it visible. This throws if the
     * view has no layout params yet.
     */
    fun updateBannerCountView(newWidth: Int) {
        val params = bannerCountView.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        params.width = newWidth
        bannerCountView.layoutParams = params
        bannerCountView.visible()
    }
}
