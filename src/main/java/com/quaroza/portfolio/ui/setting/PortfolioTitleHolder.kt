/*
 * Caches the checkbox and title views of a row, so each is looked up once per inflated view.
 */
package com.quaroza.portfolio.ui.setting

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.quaroza.portfolio.R

class PortfolioTitleHolder(view: View) {
    val checkBox: CheckBox = view.findViewById(R.id.checkbox_portfolio_title)
    val text: TextView = view.findViewById(R.id.text_portfolio_title)
}
