package com.quaroza.stock.ui.recyclerview.section

/** A section with a header text that can be folded away (expand false) and unfolded. */
interface IFoldable {
    var text: String?
    var expand: Boolean
}
