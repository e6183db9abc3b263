/*
 * Lists the view types a home page can show, each with the string resource of its display name.
 * getNameString turns a type into text, and fromString turns a stored name back into a type,
 * falling back to NONE.
 */
package com.quaroza.kernel.data.user

import base.stock.tools.DigiccyUtils
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.utils.TigerVaultUtils
import com.quaroza.tigerkernel.R

enum class HomePageViewType(val textRes: Int) {
  // default
  FRESHMAN(0),
  /**
   * FRESHMAN and NONE carry 0 as textRes, so they have no display string of their own.
   */
  NONE(0),

  RECOMMEND_STRATEGY(R.string.common_recommend),
  ACCOUNT(R.string.common_my_assets),
  TIGER_VAULT(R.string.common_tiger_vault),
  PORTFOLIO(R.string.mobile_comm_common_my_portfolio),
  WATCHLIST(R.string.mobile_comm_common_watchlist),
  BANNER(R.string.common_banner),
  NEWS(R.string.common_latest_news_2),
  TIGER_LIVE(R.string.mobile_comm_common_live_stream),
  OPPORTUNITY(R.string.common_opportunity_1),
  COLLEGE(R.string.common_academy),
  COMMUNITY(R.string.mobile_comm_common_trending_analysis),
  FUNDS(R.string.common_fund_2),
  AUTO_INVEST(R.string.mobile_comm_common_recurring_investment),
  TRADIND_SPARKS(R.string.mobile_comm_common_star_investor),
  STOCKS(R.string.mobile_comm_common_stock),
  OPTIONS(R.string.common_options_4),
  /**
   * This textRes is read once, when the enum is first loaded; getNameString asks DigiccyUtils
   * again on each call.
   */
  CRYPTOCURRENCY(DigiccyUtils.getDigiccyNameRes()),
  CAMPAIGNS(R.string.common_rewards_campaigns),
  HOTTHEMES(R.string.common_hot_themes),
  SCREENER(R.string.common_screener_1),
  OPTION_SCREENER(R.string.mobile_comm_common_option_screener),
  CALENDAR(R.string.mobile_comm_common_calender),
  INVEST(R.string.mobile_comm_common_invest),
  BASICS(R.string.mobile_comm_common_learn_basics),
  ORDER_REVIEW(R.string.common_order_approval),
  SHORTCUTS(R.string.mobile_comm_common_shortcuts),
  DEBITCARD(R.string.mobile_comm_common_card_name),
  STRUCTURE_NOTES(R.string.mobile_comm_common_structure_notes),
  STRIKE_SAVE(R.string.mobile_comm_common_strike_save),
  WATCHLIST_FOCUS(R.string.mobile_comm_common_watchlist_focus),
  WATCHLIST_DAILY_CALL(R.string.mobile_comm_common_watchlist_daily_calls)
  ;

  fun getNameString(): String {
    // TIGER_VAULT and CRYPTOCURRENCY resolve their names at call time instead of using textRes.
    return if (this == TIGER_VAULT) {
      ResourceUtil.getString(TigerVaultUtils.getTigerVaultName())
    } else if (this == CRYPTOCURRENCY) {
      ResourceUtil.getString(DigiccyUtils.getDigiccyNameRes())
    } else {
      ResourceUtil.getString(textRes)
    }
  }

  companion object {
    /**
     * Matches the exact constant name, case included: "WATCHLIST" gives WATCHLIST, while
     * "watchlist", an unknown name or null gives NONE.
     */
    fun fromString(data: String?): HomePageViewType {
      return if (data != null) {
        try {
          HomePageViewType.valueOf(data)
        } catch (e: Exception) {
          NONE
        }

      } else {
        NONE
      }
    }
  }
}
