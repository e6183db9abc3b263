/*
 * Shows a two-column grid of put-option premium cards for one symbol, and hides itself when the
 * request returns nothing. `setSymbol` stores the symbol and a separate context, and `loadData`
 * runs only once both are set. It loads on `onAttachedToWindow`, and also at once if `setSymbol`
 * is called on a view that is already attached. The result comes back through `scheduleUIResumed`
 * on the activity unwrapped from that context, and each non-empty result gets a new
 * `PremiumsAdapter`. Tapping the title opens the hub screen, tapping a card opens the
 * sell-scenario screen for that item, and both log a tracking click.
 */
package com.quaroza.stockdetail.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.contract.OptRight
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.retrofit.toCompleteFuture
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.PremiumsItem
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.model.CommonPrefs
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.activity.OptionSellScenarioActivity
import com.quaroza.stockdetail.ui.activity.PremiumsHubActivity

@OptIn(ExperimentalStdlibApi::class)
class PremiumsHubView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val rv by lazyFind<RecyclerView>(R.id.rv)

    private var symbol: String? = null
    /**
     * Kept apart from the view's own context because `loadData` unwraps it to find the
     * `AppCompatActivity` that gates delivery of the result.
     */
    private var realCtx: Context? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_premiums_hub_view, this)
        findViewById<View>(R.id.premiums_hub_title).setOnClickListener {
            (context as? Activity)?.run {
                TrackPageUtils.setPagePosition(this, { "权利金专区" })
            }
            // If the title is tapped before `setSymbol`, the hub screen is started with an empty
            // symbol.
            PremiumsHubActivity.startThisActivity(context, symbol ?: "")
            TrackUtils.onActionClick(
                "标的详情页", "权利金专区-查看更多",
                mapOf("requirement_id" to 149, "track_sign" to "adetails.c15833.d15835.behavior.action")
            )
        }
        // Two spans per row, so cards fill left to right and wrap in pairs.
        rv.layoutManager = GridLayoutManager(context, 2)
    }

    /**
     * Fixed to `PUT`, and used both in the request and in each card's second line.
     */
    private val right: OptRight = OptRight.PUT

    /**
     * When the view is not attached, the stored values are picked up by `onAttachedToWindow`; when
     * it is attached, this starts a new request straight away.
     */
    fun setSymbol(symbol: String, context: Context) {
        this.symbol = symbol
        this.realCtx = context
        if (isAttachedToWindow) {
            loadData()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every attach starts a new request, so a view detached and attached again reloads its
        // cards.
        loadData()
    }

    private fun loadData() {
        // No request is made until `setSymbol` has provided both the symbol and the context.
        if (symbol == null) return
        val ctx = realCtx ?: return
        val future = toCompleteFuture {
            UniversalQuoteModel.getPremiums(symbol!!, right.value, null, 4)
        }
        // Removes one `FontScaleContext` wrapper or one `TigerThemeContext` wrapper, in that
        // order, and otherwise uses the context as given; the result must be an
        // `AppCompatActivity` for the next call.
        val activity = (ctx as? FontScaleContext)?.getOriginalContext()
            ?: ((ctx as? TigerThemeContext)?.getOriginalContext() ?: ctx)
        scheduleUIResumed(future, (activity as? AppCompatActivity) as AppCompatActivity)
            .whenComplete { t, _ ->
                if (!isAttachedToWindow) {
                    return@whenComplete
                }
                // A failed request (null result) or a missing data or results field becomes an
                // empty list.
                val list = t?.data?.results.orEmpty()
                rv.visibleOrGone(list.isNotEmpty())
                // Both the grid and the whole widget are hidden when the list is empty; in that
                // case the previous adapter stays in place.
                visibleOrGone(list.isNotEmpty())
                if (list.isNotEmpty()) {
                    rv.adapter = PremiumsAdapter(list)
                }
            }
    }

    /**
     * Declared `inner` so that `bind` can read the outer `symbol` and `right`.
     */
    inner class PremiumsAdapter(val list: List<PremiumsItem>) :
        RecyclerView.Adapter<PremiumsAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val firstLine = itemView.findViewById<TextView>(R.id.first_line)
            private val secondLine = itemView.findViewById<TextView>(R.id.second_line)

            /**
             * Text colour and the 4dp rounded background are set once per holder, taken from the
             * outer view's context.
             */
            init {
                firstLine.setTextColor(
                    CommonPrefs.getDisplayColor(this@PremiumsHubView.context, true),
                )
                val bgColor = ResourceUtil.getColorFromTheme(
                    this@PremiumsHubView.context,
                    R.attr.colorA5,
                )
                itemView.background = RoundedRectColorDrawable(
                    bgColor,
                    DensityUtil.dp2px(4f),
                )
            }

            fun bind(data: PremiumsItem) {
                firstLine.text = data.bxmProfitProbability ?: "--"
                // Joins the symbol, the strike and the uppercased right value with spaces; if the
                // strike is null the whole line is "--".
                secondLine.text = data.strike?.let {
                    "${symbol} $it ${right.value.uppercase()}"
                } ?: "--"
                itemView.setOnClickListener {
                    (context as? Context)?.run {
                        val activity = (this as? FontScaleContext)?.getOriginalContext()
                            ?: ((this as? TigerThemeContext)?.getOriginalContext() ?: this)
                        if (activity is Activity) {
                            TrackPageUtils.setPagePosition(activity, { "权利金专区" })
                        }
                    }

                    OptionSellScenarioActivity.startThisActivity(itemView.context, data)
                    TrackUtils.onActionClick(
                        "标的详情页", "权利金专区-卡片",
                        mapOf("requirement_id" to 149, "track_sign" to "adetails.c15833.d15836.behavior.action")
                    )
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_premiums_hub_view, parent, false
                )
            )
        }

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(list[position])
        }
    }
}
