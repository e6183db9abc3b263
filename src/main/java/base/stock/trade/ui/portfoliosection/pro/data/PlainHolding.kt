package base.stock.trade.ui.portfoliosection.pro.data

import base.stock.data.SegType

import com.quaroza.kernel.data.Holding
import com.quaroza.stock.ui.recyclerview.section.SimpleSection

/**
 * The holding rows of a pinned holding section, one row per holding, all of one view type; the
 * section's shared totals are in [pinnedData].
 */
class PlainHolding(
    val segType: SegType,
    val secGroupType: String,
    val pinnedData: PinnedData,
    viewType: Int
) : SimpleSection<Holding>(secGroupType, viewType)
