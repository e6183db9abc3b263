/*
 * Picks a template item by hold status: LONG and SHORT map to their own fields, and any other
 * status maps to none.
 */
package base.stock.tiger.trade.data.option

class Template {
    var long: TemplateItem ?= null
    var short: TemplateItem ?= null
    var none: TemplateItem ?= null

    fun get(holdStatus: HoldStatus) : TemplateItem? {
        return when(holdStatus) {
            HoldStatus.LONG -> long
            HoldStatus.SHORT -> short
            else -> none
        }
    }
}
