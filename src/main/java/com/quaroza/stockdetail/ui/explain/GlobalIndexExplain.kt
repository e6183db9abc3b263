/*
 * Builds the economic-data glossary: one ExplainText whose list holds ten macro indicator entries,
 * all created fresh on every read of explain_Index.
 */
package com.quaroza.stockdetail.ui.explain

import com.quaroza.stock.data.Explain
import com.quaroza.stock.data.ExplainText
import com.quaroza.stockdetail.R

object GlobalIndexExplain {

    /**
     * The getter rebuilds the whole list on each read, and toMutableList gives the caller its own
     * copy to modify without affecting later reads.
     */
    val explain_Index: ExplainText get() = ExplainText(R.string.common_economic_data, R.string.common_this_section_judges_the_overall, getGlobalIndexExplain().toMutableList())

    private fun getGlobalIndexExplain(): List<Explain> {
        val res = ArrayList<Explain>()
        res.add(Explain(Explain.Str(R.string.common_nonfarm_payroll_data), Explain.Str(R.string.common_nonfarm_payrolls_measure_the_change)))
        res.add(Explain(Explain.Str(R.string.common_adp), Explain.Str(R.string.common_the_adp_national_employment_report)))
        res.add(Explain(Explain.Str(R.string.common_initial_jobless_claims), Explain.Str(R.string.common_initial_jobless_claims_measures_the)))
        res.add(Explain(Explain.Str(R.string.common_unemployment_rate), Explain.Str(R.string.common_the_unemployment_rate_measures_the)))
        res.add(Explain(Explain.Str(R.string.common_manufacturing_industry_pmi), Explain.Str(R.string.common_formula_pmi_new_orders)))
        res.add(Explain(Explain.Str(R.string.common_ecris_weekly_leading_index), Explain.Str(R.string.common_the_leading_indicator_indicates_the)))
        res.add(Explain(Explain.Str(R.string.common_ppi_yearonyear), Explain.Str(R.string.common_the_core_producer_price_index)))
        res.add(Explain(Explain.Str(R.string.common_gdpqoq), Explain.Str(R.string.common_gross_domestic_product_gdp_measures)))
        res.add(Explain(Explain.Str(R.string.common_cpi), Explain.Str(R.string.common_the_consumer_price_index_cpi)))
        res.add(Explain(Explain.Str(R.string.common_trade_balance), Explain.Str(R.string.common_the_trade_balance_measures_the)))
        // Sets opened to false on all ten entries before returning, overriding whatever the
        // Explain constructor sets.
        for (explain in res) {
            explain.opened = false
        }
        return res
    }
}
