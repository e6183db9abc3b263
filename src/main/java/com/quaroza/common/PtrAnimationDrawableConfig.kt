package com.quaroza.common

/**
 * The holiday pull-to-refresh animations of the stock detail page: the new config set, the
 * packages to download per market (conf and market are parallel lists) and the md5 names of the
 * packages to drop from memory.
 */
class PtrAnimationDrawableConfig {
    @JvmField
    var newConfig: PtrAnimationConfSet = PtrAnimationConfSet()
    var fileMd5: List<String> = emptyList()
    var conf: ArrayList<PtrAnimationConf> = ArrayList()
    var market: ArrayList<String> = ArrayList()
}
