/*
 * Bundles a required start date and dimension with an optional items list.
 */
package base.stock.discovery.data

data class HomeCalendarRequest(val startDate: String, val dimension: String, val items: List<String>?)
