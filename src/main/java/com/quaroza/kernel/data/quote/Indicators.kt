/*
 * Groups the EPS and Revenue indicator items, either of which may be null.
 */
package com.quaroza.kernel.data.quote

data class Indicators(val EPS:IndicatorItem?,val Revenue:IndicatorItem?)
