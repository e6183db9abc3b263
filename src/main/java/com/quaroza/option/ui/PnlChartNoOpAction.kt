/*
 * A parameterless lambda that does nothing and returns Unit.
 */
package com.quaroza.option.ui

internal val PnlChartNoOpAction = { }
