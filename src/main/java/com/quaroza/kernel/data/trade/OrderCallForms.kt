@file:JvmName("OrderCallForms")

package com.quaroza.kernel.data.trade

/*
 * The call forms of Order (getX()/setX() for its properties, property reads of its getter
 * functions, isX() for its boolean properties) are members of Order now (end of Order.kt), so
 * callers in every package reach them without an import.
 */
