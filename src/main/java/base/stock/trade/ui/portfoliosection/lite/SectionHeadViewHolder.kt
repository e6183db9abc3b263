package base.stock.trade.ui.portfoliosection.lite

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.lite.data.CashSection
import base.stock.trade.ui.portfoliosection.lite.data.HoldingSection
import base.stock.trade.ui.portfoliosection.lite.data.PortfolioSection
import com.quaroza.kernel.data.SecGroupType
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter
import com.quaroza.stock.ui.recyclerview.section.IFoldable
import com.quaroza.stock.ui.widget.NetworkErrorView

/**
 * Base header for foldable sections. It binds the title, the fold arrow and the expanded area, and
 * hosts extra action buttons in vActionContainer.
 */
open class SectionHeadViewHolder internal constructor(protected val adapter: PortfolioLiteSectionAdapter, itemView: View) : BaseSectionAdapter.BaseSectionViewHolder(itemView) {

    /**
     * The last section rendered that implements IFoldable. It is not cleared when a later section
     * is not foldable.
     */
    private var iFoldable: IFoldable? = null
    val vLayoutText: View = itemView.findViewById(R.id.layout_text)
    val vText: TextView = itemView.findViewById(R.id.text)
    val vArrow: View = itemView.findViewById(R.id.arrow)
    val vLayoutExpand: View = itemView.findViewById(R.id.layout_expand)
    val vActionContainer: ViewGroup = itemView.findViewById(R.id.action_container)
    val vNetError: NetworkErrorView = itemView.findViewById(R.id.net_error)
    val vSectionEmpty: ViewGroup = itemView.findViewById(R.id.section_empty)
    val vSectionEmptyIcon: ImageView = itemView.findViewById(R.id.section_empty_icon)
    val vSectionEmptyText: TextView = itemView.findViewById(R.id.section_empty_text)

    init {
        val onClickListener = View.OnClickListener {
            val foldable = iFoldable
            if (foldable != null) {
                foldable.expand = !foldable.expand
                vArrow.rotation = if (foldable.expand) 0f else 180f
                adapter.notifyDataSetChanged()
                val secGroupType = when (foldable) {
                    is PortfolioSection -> "PORTFOLIO"
                    is CashSection -> foldable.secGroupType
                    is HoldingSection -> foldable.secGroupType
                    else -> null
                }
                if (secGroupType != null) {
                    val positionType = SecGroupType.getLogText(secGroupType)
                    TrackUtils.onActionClick("Lite持仓页", "持仓模块展开收起", mapOf("positionType" to positionType.orEmpty()))
                }
            }
        }
        vLayoutText.setOnClickListener(onClickListener)
        vArrow.setOnClickListener(onClickListener)
    }

    /**
     * Builds a rounded, outlined text button. Pass add = false to get the view without attaching
     * it to vActionContainer, so the caller can place it.
     */
    fun createActionView(text: String, add: Boolean = true): TextView {
        val textView = TextView(itemView.context)
        val pH = DensityUtil.dp2px(itemView.context, 12f)
        val pV = DensityUtil.dp2px(itemView.context, 5f)
        textView.setPadding(pH, pV, pH, pV)
        textView.text = text
        textView.setTextSize(14.0f)
        textView.background = RoundedRectColorDrawable(
                0, DensityUtil.dp2px(itemView.context, 4f),
                ResourceUtil.getColorFromTheme(textView.context, R.attr.colorB3), DensityUtil.dp2px(itemView.context, 0.5f))
        // The height is fixed at 28dp and the width wraps the text. The 8dp left margin spaces
        // consecutive buttons apart.
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(itemView.context, 28f))
        layoutParams.leftMargin = DensityUtil.dp2px(itemView.context, 8f)
        textView.layoutParams = layoutParams
        if (add) {
            vActionContainer.addView(textView)
        }
        return textView
    }

    override fun render(section: BaseSectionAdapter.BaseSection?, sectionPosition: Int, position: Int) {
        super.render(section, sectionPosition, position)
        // Sections that are not IFoldable return here, so this holder keeps the text, arrow and
        // expand state of its previous binding.
        if (section !is IFoldable) return
        this.iFoldable = section
        vText.text = section.text
        // An angle of 0 means expanded and 180 means collapsed, the same mapping as in init.
        vArrow.rotation = if (section.expand) 0f else 180f

        visibleOrGone(vLayoutExpand, section.expand)
    }
}
