/*
 * Converts pushed protobuf position messages into Holding objects through three overloads of from,
 * one per message shape. Each overload resolves the security type and region from the message,
 * passes the core figures to the Holding constructor, and then fills the remaining properties in
 * an apply block. Optional wrapped figures are copied only when the message reports them present,
 * so an absent one leaves whatever value Holding itself starts with. The complex-position overload
 * calls the combo-leg overload for every leg, so a complex holding carries one nested Holding per
 * leg.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tiger.trade.pb.PushedComplexPosition
import base.stock.tiger.trade.pb.PushedPosition

import com.quaroza.kernel.data.Holding

fun from(position: PushedPosition): Holding {
    val secType = SecType.get(position.secType)
    val region = Region.fromString(position.market)
    return Holding(position.symbol,
        position.symbol,
        position.nameCN,
        region,
        secType,
        position.expiry.value,
        position.strike.value,
        base.stock.data.contract.OptRight.get(position.right.value),
        position.latestPrice.value,
        position.position,
        position.positionScale,
        position.averageCost,
        position.unrealPnl.value,
        position.positionPnl.value,
        position.marketValue.value,
        Double.NaN,
        position.entitlementRatio.value.toDouble(),
        position.isOdd.value
    ).apply {
        // These assignments run whether or not the source field was set. For generated protobuf
        // getters, an unset wrapper reads as its default instance, so its value is zero or empty
        // rather than null.
        contractId = position.contractId
        positionKey = position.positionKey
        comboTypes = position.comboTypesList
        currency = position.currency
        // The has-checks tell an unset figure apart from a real zero. Without them, an absent
        // todayPnl would overwrite the holding's value with 0.0 instead of leaving it untouched.
        if (position.hasTodayPnl()) {
            todayPnl = position.todayPnl.value
        }
        if (position.hasTodayPnlPercent()) {
            todayPnlPercent = position.todayPnlPercent.value
        }
        if (position.hasYesterdayPnl()) {
            yesterdayPnl = position.yesterdayPnl.value
        }
        market = position.market
        holdingPeriod = position.holdingPeriod
        // Here mmValue, mmPercent and positionsPercent are copied without a presence check, so an
        // absent margin figure arrives as 0. The complex overload guards mmValue and mmPercent and
        // never sets positionsPercent.
        mmValue = position.mmValue.value
        mmPercent = position.mmPercent.value
        positionsPercent = position.positionsPercent.value
        multiplier = position.multiplier
        underlyingSymbol = position.underlyingSymbol.value

        if (position.hasUnrealPnlPercent()) {
            unrealPnlPercent = position.unrealPnlPercent.value
        }
        if (position.hasAverageCostOfCarry()) {
            averageCostOfCarry = position.averageCostOfCarry.value
        }
        if (position.hasUnrealPnlByCostOfCarry()) {
            unrealPnlByCostOfCarry = position.unrealPnlByCostOfCarry.value
        }
        if (position.hasUnrealPnlPercentByCostOfCarry()) {
            unrealPnlPercentByCostOfCarry = position.unrealPnlPercentByCostOfCarry.value
        }
        // averageCostByAverage is read as a plain field with no wrapper, so it is always assigned.
        // It has no unset state to test.
        averageCostByAverage = position.averageCostByAverage
        if (position.hasUnrealPnlByAverage()) {
            unrealPnlByAverage = position.unrealPnlByAverage.value
        }
        if (position.hasUnrealPnlPercentByAverage()) {
            unrealPnlPercentByAverage = position.unrealPnlPercentByAverage.value
        }
        if (position.hasRealizedPnl()) {
            realizedPnl = position.realizedPnl.value
        }
        if (position.hasRealizedPnlByAverage()) {
            realizedPnlByAverage = position.realizedPnlByAverage.value
        }
        if (position.hasLastClosePrice()) {
            lastClosePrice = position.lastClosePrice.value
        }
        if (position.hasAccruedInterest()) {
            accruedInterest = position.accruedInterest.value
        }
        if (position.hasPositionPnlPercent()) {
            positionPnlPercent = position.positionPnlPercent.value
        }
    }
}

/**
 * Maps a multi-leg position. Unlike the single overload, it passes an empty name, NaN for both
 * trailing numeric slots, and the isOdd flag from the message. Its combo types come as a map
 * rather than a list.
 */
fun from(position: PushedComplexPosition): Holding {
    val secType = SecType.get(position.secType)
    val region = Region.fromString(position.market)
    return Holding(position.symbol,
        position.symbol,
        "",
        region,
        secType,
        position.expiry.value,
        position.strike.value,
        base.stock.data.contract.OptRight.get(position.right.value),
        position.latestPrice.value,
        position.position,
        position.positionScale,
        position.averageCost,
        position.unrealPnl.value,
        position.positionPnl.value,
        position.marketValue.value,
        Double.NaN,
        Double.NaN,
        position.isOdd.value
    ).apply {
        contractId = position.contractId
        positionKey = position.positionKey
        // comboTypeMapMap is the generated protobuf accessor for a map field named comboTypeMap.
        // It returns the whole map as is.
        comboTypeMap = position.comboTypeMapMap
        currency = position.currency
        if (position.hasTodayPnl()) {
            todayPnl = position.todayPnl.value
        }
        if (position.hasYesterdayPnl()) {
            yesterdayPnl = position.yesterdayPnl.value
        }
        market = position.market
        if (position.hasMmValue()) {
            mmValue = position.mmValue.value
        }
        if (position.hasMmPercent()) {
            mmPercent = position.mmPercent.value
        }
        multiplier = position.multiplier
        underlyingSymbol = position.underlyingSymbol.value
        if (position.hasUnrealPnlPercent()) {
            unrealPnlPercent = position.unrealPnlPercent.value
        }
        if (position.hasAverageCostOfCarry()) {
            averageCostOfCarry = position.averageCostOfCarry.value
        }
        if (position.hasUnrealPnlByCostOfCarry()) {
            unrealPnlByCostOfCarry = position.unrealPnlByCostOfCarry.value
        }
        if (position.hasUnrealPnlPercentByCostOfCarry()) {
            unrealPnlPercentByCostOfCarry = position.unrealPnlPercentByCostOfCarry.value
        }

        averageCostByAverage = position.averageCostByAverage
        if (position.hasUnrealPnlByAverage()) {
            unrealPnlByAverage = position.unrealPnlByAverage.value
        }
        if (position.hasUnrealPnlPercentByAverage()) {
            unrealPnlPercentByAverage = position.unrealPnlPercentByAverage.value
        }
        if (position.hasRealizedPnl()) {
            realizedPnl = position.realizedPnl.value
        }
        if (position.hasRealizedPnlByAverage()) {
            realizedPnlByAverage = position.realizedPnlByAverage.value
        }
        if (position.hasLastClosePrice()) {
            lastClosePrice = position.lastClosePrice.value
        }
        // Each leg message is converted by the ComboModePosition overload, and map keeps the legs
        // in message order. An empty leg list yields an empty legPositions list.
        legPositions = position.legPositionsList?.map {
            from(it)
        }
        if (position.hasAccruedInterest()) {
            accruedInterest = position.accruedInterest.value
        }
        if (position.hasPositionPnlPercent()) {
            positionPnlPercent = position.positionPnlPercent.value
        }
    }
}

/**
 * Maps one leg of a complex position. The odd-lot argument is fixed to false, and no positionKey,
 * yesterdayPnl, holdingPeriod, margin figures or accruedInterest are set. A leg Holding therefore
 * keeps its own starting values for those fields.
 */
fun from(position: PushedComplexPosition.ComboModePosition): Holding {
    val secType = SecType.get(position.secType)
    val region = Region.fromString(position.market)
    return Holding(position.symbol,
        position.symbol,
        "",
        region,
        secType,
        position.expiry.value,
        position.strike.value,
        base.stock.data.contract.OptRight.get(position.right.value),
        position.latestPrice.value,
        position.position,
        position.positionScale,
        position.averageCost,
        position.unrealPnl.value,
        position.positionPnl.value,
        position.marketValue.value,
        Double.NaN,
        Double.NaN,
            false
    ).apply {
        // Only contractId and currency identify the leg here. Callers that need a positionKey must
        // take it from the parent complex Holding.
        contractId = position.contractId
        currency = position.currency
        if (position.hasTodayPnl()) {
            todayPnl = position.todayPnl.value
        }
        market = position.market
        multiplier = position.multiplier
        underlyingSymbol = position.underlyingSymbol.value
        if (position.hasUnrealPnlPercent()) {
            unrealPnlPercent = position.unrealPnlPercent.value
        }
        if (position.hasAverageCostOfCarry()) {
            averageCostOfCarry = position.averageCostOfCarry.value
        }
        if (position.hasUnrealPnlByCostOfCarry()) {
            unrealPnlByCostOfCarry = position.unrealPnlByCostOfCarry.value
        }
        if (position.hasUnrealPnlPercentByCostOfCarry()) {
            unrealPnlPercentByCostOfCarry = position.unrealPnlPercentByCostOfCarry.value
        }

        averageCostByAverage = position.averageCostByAverage
        if (position.hasUnrealPnlByAverage()) {
            unrealPnlByAverage = position.unrealPnlByAverage.value
        }
        if (position.hasUnrealPnlPercentByAverage()) {
            unrealPnlPercentByAverage = position.unrealPnlPercentByAverage.value
        }
        // positionPnlPercent is checked before the realized figures here, while the other
        // overloads check it last. The order does not matter, because each guarded assignment
        // touches a separate property.
        if (position.hasPositionPnlPercent()) {
            positionPnlPercent = position.positionPnlPercent.value
        }
        if (position.hasRealizedPnl()) {
            realizedPnl = position.realizedPnl.value
        }
        if (position.hasRealizedPnlByAverage()) {
            realizedPnlByAverage = position.realizedPnlByAverage.value
        }
        // lastClosePrice is the final guarded copy for a leg. accruedInterest is not mapped, even
        // though both parent overloads copy it.
        if (position.hasLastClosePrice()) {
            lastClosePrice = position.lastClosePrice.value
        }
    }
}
