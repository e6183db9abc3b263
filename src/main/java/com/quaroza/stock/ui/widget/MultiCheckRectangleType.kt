package com.quaroza.stock.ui.widget

/** Where a multi-choice rectangle shows its check mark: none, inside or outside its border. */
enum class MultiCheckRectangleType {
    NoCheck,
    InnerCheck,
    OuterCheck
}
