package com.quaroza.kernel.data.network

/**
 * Production endpoints of the CHN (lite) app. They are the global production set, which already
 * picks the mainland account cluster for the CHN app (see [GlobalOnlineServerUri]).
 */
class LiteOnlineServerUri : GlobalOnlineServerUri()
