/*
 * Groups note holdings into four sections keyed by sub-type name: FCN, SHARKFIN, ELN, and Other
 * for every other sub-type. The constructor creates the sections but adds none to the group. Each
 * updateHoldings call hands every section its group, clears the group, and re-adds the sections in
 * noteSubTypes order. Nothing is listed until the first update.
 */
package base.stock.trade.ui.portfoliosection.pro.data

import base.stock.data.Currency
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.data.contract.SecSubType
import com.quaroza.common.ui.R
import com.quaroza.kernel.data.Holding

class HoldingGroupNote(segType: SegType, secGroupType: String) : HoldingGroup(segType, secGroupType) {

    private val holdingCollection = mutableMapOf<String, PinnedHolding>()

    /**
     * This list sets both the section keys and the display order used when sections are re-added.
     */
    private val noteSubTypes = arrayListOf<String>(SecSubType.FCN.value, SecSubType.SHARKFIN.value, SecSubType.ELN.value, OtherGroupName)

    init {
        noteSubTypes.forEach {
            holdingCollection[it] =
                PinnedHolding(segType, secGroupType, PinnedData(Region.NULL, getDrawable(it), 0, Currency.USD), if (it == OtherGroupName) 5 else 7, if (it == OtherGroupName) 4 else 6, sectionName = it)
        }
    }

    /**
     * Other, and any name not listed here, maps to 0.
     */
    private fun getDrawable(secType: String): Int {
        return when (secType) {
            SecSubType.FCN.value -> R.drawable.ic_contract_logo_fcn
            SecSubType.SHARKFIN.value -> R.drawable.ic_contract_logo_shf
            SecSubType.ELN.value -> R.drawable.ic_contract_logo_eln
            else -> 0
        }
    }

    override fun updateHoldings(holdings: MutableList<Holding>?) {
        super.updateHoldings(holdings)
        val noteHoldings = mutableMapOf<String, MutableList<Holding>>()
        holdings?.forEach {
            // A null or unlisted sub-type falls to the else branch and lands in Other.
            when (it.secSubType) {
                SecSubType.FCN, SecSubType.SHARKFIN, SecSubType.ELN -> {
                    addHolding(it.secSubType?.value ?: SecSubType.FCN.value, it, noteHoldings)
                }

                else -> {
                    addHolding(OtherGroupName, it, noteHoldings)
                }

            }
        }
        // assign
        holdingCollection.entries.forEach {
            it.value.setHolding(noteHoldings[it.key])
        }

        // Sections are rebuilt on every update, so their order always follows noteSubTypes.
        clear()
        noteSubTypes.forEach {
            holdingCollection[it]?.let { it1 -> addSection(it1) }
        }
    }

    /**
     * Creates the list for a type name on first use, then appends the holding.
     */
    private fun addHolding(typeName: String, holding: Holding, noteHoldings: MutableMap<String, MutableList<Holding>>) {
        if (noteHoldings[typeName] == null) {
            noteHoldings[typeName] = mutableListOf()
        }
        noteHoldings[typeName]?.add(holding)
    }

    companion object {
        private const val OtherGroupName = "Other"
    }
}
