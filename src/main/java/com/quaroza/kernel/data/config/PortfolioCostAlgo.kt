/*
 * Holds a name with a broker account type and omnibus segment type, all nullable.
 */
package com.quaroza.kernel.data.config

data class PortfolioCostAlgo(var name:String?, var brokerAccountType:String?, var omnibusSegmentType:String?)
