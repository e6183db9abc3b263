package com.quaroza.stock.utils

/**
 * Marks an interface whose member names are read at run time (the extras interfaces answered by
 * ArgumentsHandler through a proxy: getter/setter names give the keys), so they must keep them.
 */
interface NonProguard
