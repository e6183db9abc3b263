package com.quaroza.quote.data

import com.quaroza.kernel.retrofit.ResponseUtils

/**
 * The pool of symbols the licence may trade.
 */
class SymbolPoolResponse : ResponseUtils()
