package base.stock.trade.data

import com.quaroza.kernel.data.community.CommunityResponse

/**
 * A community server response (code 0 = success, message, data) read by field name, for the
 * home page's calls to that server.
 */
class CommunityResponse2WithoutAnnotate<T> : CommunityResponse<T>()
