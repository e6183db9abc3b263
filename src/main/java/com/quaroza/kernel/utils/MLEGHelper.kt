/*
 * Builds combo (MLEG) contracts, leg directions and ratios, and text symbols from holdings,
 * orders, contracts and contract info. For a holding, calholdingMlegAction and calholdingMlegRatio
 * set each leg's direction and size, and both the IBContract builders and holdingMlegSymbol use
 * them. The symbol builders share one leg format, sorted and joined with "|", so leg order does
 * not change the result. Non-MLEG input gives a null symbol, or the holding itself cast to
 * IBContract.
 */
package com.quaroza.kernel.utils

import base.stock.data.contract.Contract
import base.stock.data.contract.ContractLeg
import base.stock.data.contract.SecType
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import kotlin.math.abs

/**
 * A stored non-zero ratio wins. A zero position on either side gives 1. Otherwise the ratio is the
 * truncated absolute quotient: leg -4 over combo 2 gives 2, and leg 3 over combo 2 gives 1.
 */
fun calholdingMlegRatio(legHolding: Holding, mlegHolding: Holding) =
    if (legHolding.ratio != 0) {
        legHolding.ratio
    } else if (legHolding.position == 0L || mlegHolding.position == 0L) {
        1
    } else {
        // Raw positions are used only when neither holding has a position scale.
        if (legHolding.positionScale == 0 && mlegHolding.positionScale == 0) {
            abs(legHolding.position / mlegHolding.position).toInt()
        } else {
            abs(legHolding.scaledPosition / mlegHolding.scaledPosition).toInt()
        }
    }

/**
 * A stored action wins. Otherwise a leg on the same side as the combo is BUY, and a leg on the
 * other side is SELL. A combo position of 0 takes the short branch and a leg position of 0 counts
 * as not long, so when both are flat the result is BUY.
 */
fun calholdingMlegAction(legHolding: Holding, mlegHolding: Holding): String {
    if (!legHolding.action.isNullOrEmpty()) {
        return legHolding.action
    }
    return if (mlegHolding.position > 0) {
        if (legHolding.position > 0) OrderOrientation.BUY.name else OrderOrientation.SELL.name
    } else {
        if (legHolding.position > 0) OrderOrientation.SELL.name else OrderOrientation.BUY.name
    }

}

/**
 * A leg holding is cast to Contract, and a non-MLEG holding is cast to IBContract, so a holding of
 * any other type throws ClassCastException.
 */
fun Holding.holdingContractCompat() =
    if (isMLEG()) {
        IBContract().also {
            it.secType = SecType.MLEG
            it.underlyingSymbol = underlyingSymbol
            it.mlegKey = comboType
            it.mlegName = comboTypeName
            it.mlegLegs = legPositions?.map { legContract ->
                ContractLeg(legContract as Contract).apply {
                    direction = calholdingMlegAction(legContract, this@holdingContractCompat)
                    size = calholdingMlegRatio(legContract, this@holdingContractCompat)
                }
            }
            it.symbol = it.contractMlegSymbol()
        }
    } else {
        this as IBContract
    }

/**
 * When adding to the position, each leg's direction follows only the sign of its own position
 * (positive is BUY, zero or negative is SELL), and any stored action is ignored.
 */
fun Holding.holdingAddContractCompat() =
    if (isMLEG()) {
        IBContract().also {
            it.secType = SecType.MLEG
            it.underlyingSymbol = underlyingSymbol
            it.mlegKey = comboType
            it.mlegName = comboTypeName
            it.mlegLegs = legPositions?.map { legContract ->
                ContractLeg(legContract as Contract).apply {
                    direction = (if (legContract.position > 0) OrderOrientation.BUY else OrderOrientation.SELL).name
                    size = calholdingMlegRatio(legContract, this@holdingAddContractCompat)
                }
            }
            it.symbol = it.contractMlegSymbol()
        }
    } else {
        this as IBContract
    }

/**
 * Reverses the directions of holdingAddContractCompat: positive is SELL, zero or negative is BUY.
 */
fun Holding.holdingCloseContractCompat() =
    if (isMLEG()) {
        IBContract().also {
            it.secType = SecType.MLEG
            it.underlyingSymbol = underlyingSymbol
            it.mlegKey = comboType
            it.mlegName = comboTypeName
            it.mlegLegs = legPositions?.map { legContract ->
                ContractLeg(legContract as Contract).apply {
                    direction = (if (legContract.position > 0) OrderOrientation.SELL else OrderOrientation.BUY).name
                    size = calholdingMlegRatio(legContract, this@holdingCloseContractCompat)
                }
            }
            it.symbol = it.contractMlegSymbol()
        }
    } else {
        this as IBContract
    }

/**
 * Option legs become "symbol expiry strike right action size" and other legs become "symbol action
 * size", with the action cut to its first letter. For example, "XYZ S 1" and "XYZ B 2" sort and
 * join to "XYZ B 2|XYZ S 1".
 */
fun Holding.holdingMlegSymbol(): String? {
    if (isMLEG()) {
        return legPositions?.map { legHolding ->
            val action = calholdingMlegAction(legHolding, this)
            val size = calholdingMlegRatio(legHolding, this)
            if (legHolding.isOption()) {
                "${legHolding.pureSymbol} ${legHolding.expiry} ${legHolding.strike} ${legHolding.right.toSimpleString()} ${action.firstOrNull()} $size"
            } else {
                "${legHolding.pureSymbol} ${action.firstOrNull()} $size"
            }
        }?.sorted()?.joinToString(separator = "|")
    } else {
        return null
    }
}

/**
 * Returns the first leg's symbol, so the result depends on the order of legPositions.
 */
fun Holding.holdingMlegUnderlyingSymbol(): String? {
    return if (isMLEG()) {
        return legPositions?.firstOrNull()?.symbol
    } else {
        null
    }
}

/**
 * Matches the contract's first leg by key to a held leg and negates the absolute position when
 * that held leg runs the other way. For example, a BUY contract leg, a held leg of -2 and a
 * position of 3 give -3. A null contract, a non-combo contract, a zero position or no matching leg
 * returns position unchanged.
 */
fun Holding.getPositionFixed(contract: Contract?): Long {
    contract ?: return position
    return if (contract.isMLEG()) {
        if (position == 0L || !isMLEG()) {
            position
        } else {
            // Negative when the held first leg runs against the contract leg's direction
            contract.mlegLegs?.firstOrNull()?.let { contractLeg ->
                legPositions?.firstOrNull { it.key == contractLeg.key }
                    ?.let { holdingLeg ->
                        val orderOrientation = OrderOrientation[contractLeg.direction]
                        if ((orderOrientation == OrderOrientation.BUY && holdingLeg.position < 0) ||
                            (orderOrientation == OrderOrientation.SELL && holdingLeg.position > 0)
                        ) {
                            -kotlin.math.abs(position)
                        } else {
                            // A direction that is neither BUY nor SELL also lands here.
                            kotlin.math.abs(position)
                        }
                    } ?: position
            } ?: position
        }
    } else {
        position
    }
}

fun Contract.contractMlegSymbol(): String? {
    return mlegSymbol

}

/**
 * Uses the holding format, but the size comes from each leg's ratio, and option legs are found by
 * comparing secType with SecType.OPT's value.
 */
fun Order.orderMlegSymbol(): String? {
    return if (isMLEG()) {
        orderLegs?.map { leg ->
            if (leg.secType == SecType.OPT.value) {
                "${leg.symbol} ${leg.expiry} ${leg.strike} ${leg.right?.firstOrNull()} ${leg.action?.firstOrNull()} ${leg.ratio}"
            } else {
                "${leg.symbol} ${leg.action?.firstOrNull()} ${leg.ratio}"
            }
        }?.sorted()?.joinToString(separator = "|")
    } else {
        null
    }
}

fun Order.orderMlegUnderlyingSymbol(): String? {
    return if (isMLEG()) {
        return orderLegs?.firstOrNull()?.symbol
    } else {
        null
    }
}

fun Contract.contractMlegUnderlyingSymbol(): String? {
    return if (isMLEG()) {
        mlegLegs?.firstOrNull()?.symbol
    } else {
        null
    }
}

fun ContractInfo.contractInfoMlegSymbol(): String? {
    return if (secType == SecType.MLEG) {
        return legs?.map { leg ->
            if (leg.secType == SecType.OPT.value) {
                "${leg.symbol} ${leg.expiry} ${leg.strike} ${leg.right?.firstOrNull()} ${leg.action?.firstOrNull()} ${leg.ratio}"
            } else {
                "${leg.symbol} ${leg.action?.firstOrNull()} ${leg.ratio}"
            }
        }?.sorted()?.joinToString(separator = "|")
    } else {
        null
    }
}

/**
 * Divides each size by the GCD of all sizes, so 2, 4, 6 gives 1, 2, 3.
 */
fun calRatioBySize(sizeList: List<Int>): List<Int> {
    val gcd = MathUtils.getGCD(sizeList)
    return sizeList.map { it / gcd }
}

/** Plain-call form of [Order.orderMlegSymbol] (callers write orderMlegSymbol(order)). */
@JvmName("orderMlegSymbolOf")
fun orderMlegSymbol(order: Order): String? = order.orderMlegSymbol()

/** Plain-call form of [Order.orderMlegUnderlyingSymbol]. */
@JvmName("orderMlegUnderlyingSymbolOf")
fun orderMlegUnderlyingSymbol(order: Order): String? = order.orderMlegUnderlyingSymbol()
