package com.quaroza.stock.ui.hscroll

/** Layout params of a column header that can be sorted by. */
interface SortableLayoutParam {
    var sortable: Boolean
    var sortState: SortableColumnState
}
