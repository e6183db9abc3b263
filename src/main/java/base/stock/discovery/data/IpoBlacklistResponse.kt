/*
 * Gson-mapped response pairing nullable blacklist data with the "is_succ" success flag.
 */
package base.stock.discovery.data

import com.google.gson.annotations.SerializedName

data class IpoBlacklistResponse(val data: IpoBlackListData?, @SerializedName("is_succ") val isSuccess: Boolean?)
