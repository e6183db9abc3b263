@file:JvmName("ContractInfoCallForms")

package com.quaroza.kernel.data

/*
 * The call forms of ContractInfo (getX()/setX() for its properties, property reads of its getter
 * functions) are members of ContractInfo now (end of its file), so callers in every package reach them
 * without an import.
 */
