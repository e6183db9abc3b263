package com.quaroza.kernel.data.trade

/**
 * FCN is nullable, so callers must handle a config without it.
 */
data class StrucNotesConfig(val FCN:FCNConfig?)
