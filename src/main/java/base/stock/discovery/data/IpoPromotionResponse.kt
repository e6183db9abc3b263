/*
 * Response wrapper pairing nullable promotion data with a nullable is_succ flag.
 */
package base.stock.discovery.data

data class IpoPromotionResponse(val data: IpoPromotionData?, val is_succ: Boolean?)
