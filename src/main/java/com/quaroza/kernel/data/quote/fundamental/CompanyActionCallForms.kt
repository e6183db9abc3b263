@file:JvmName("CompanyActionCallForms")

package com.quaroza.kernel.data.quote.fundamental

/*
 * The call forms of CompanyAction (getX()/setX() for its properties, property reads of its getter
 * functions) are members of CompanyAction now (end of its file), so callers in every package reach them
 * without an import.
 */
