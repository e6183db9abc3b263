/*
 * Describes a customizable module item, where sorting and removal default to allowed.
 */
package com.quaroza.kernel.data.config

interface ModuleCustomizeItem {
    var isShow: Boolean
    val name2: String
    val isSortable: Boolean get() = true //默认可排序
    val isRemovable: Boolean get() = true //默认可删除
}
