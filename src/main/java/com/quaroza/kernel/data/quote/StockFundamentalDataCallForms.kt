@file:JvmName("StockFundamentalDataCallForms")

package com.quaroza.kernel.data.quote

/*
 * The call forms of StockFundamentalData (getX()/setX() for its properties, property reads of its getter
 * functions) are members of StockFundamentalData now (end of its file), so callers in every package reach them
 * without an import.
 */
