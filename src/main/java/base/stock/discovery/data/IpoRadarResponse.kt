/*
 * Wraps a nullable list of IPO radar entries with the server's message, status and timestamp.
 */
package base.stock.discovery.data

data class IpoRadarResponse(
        val data: List<IpoRadarData>?,
        val msg: String,
        val status: String,
        val timestamp: Long
)
