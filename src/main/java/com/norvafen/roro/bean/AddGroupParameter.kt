package com.norvafen.roro.bean

/**
 * Body of api/stockgroup/Add: the name of the new watchlist group.
 */
data class AddGroupParameter(
    val name: String
)
