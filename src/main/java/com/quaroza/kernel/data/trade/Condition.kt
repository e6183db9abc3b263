package com.quaroza.kernel.data.trade

/**
 * One trigger condition of a conditional order, e.g. PRICE GE 12.5: its type (ConditionType
 * value), trigger value, operator (Operator symbol) and how it joins the next one (Conjunction
 * value).
 */
data class Condition(
    var id: Long = 0,
    var type: String = ConditionType.PRICE.value,
    var value: Double = 0.0,
    var operator: String = Operator.GE.symbol,
    var conjunction: String = Conjunction.AND.value,
) {
    val operatorEnum: Operator
        get() = Operator.from(operator)

    val conditionType: ConditionType
        get() = ConditionType.from(type)
}
