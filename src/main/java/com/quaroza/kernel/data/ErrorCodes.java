/*
 * Holds the numeric server error codes as constants and turns them into localized messages.
 * authErrorCodeToString handles login and account codes and prefers a message the server already
 * sent. getStringByTradeServerErrCode handles watchlist, trade and quote codes and always looks up
 * a string resource. The cash repayment codes and the trade password code are reached through the
 * boolean checks at the end. Both lookups read through ResourceUtil, so it must be able to load
 * resources when they are called.
 */
package com.quaroza.kernel.data;

import android.text.TextUtils;

import base.stock.tools.ResourceUtil;

import com.quaroza.tigerkernel.R;

/**
 * Codes fall in bands by leading digit: 1xxxx for common, watchlist and auth, 2xxxx for trade,
 * 3xxxx for quote and 5xxxx for cash repayment. COMMENT_UNKIND_WORD_ERROR has eight digits and
 * sits outside these bands. The constants serve as switch case labels, so two constants used in
 * the same switch cannot share a value.
 */
public class ErrorCodes {

  /**
   * Codes 10000 to 10002 map to the resource named empty in getStringByTradeServerErrCode, which
   * is the same result an unlisted code gets there.
   */
  public static final int COMMON_ERROR = 10000;
  public static final int WATCHLIST_COMMON_ERROR = 10001;
  public static final int WATCHLIST_EMPTY_ERROR = 10002;
  public static final int WATCHLIST_EXIST_ERROR = 10003;
  public static final int MARKET_DATA_SWITCH_ERROR = 10004;
  public static final int WATCHLIST_QUANTITY_EXCEEDS = 10005;
  public static final int ORDER_NONE_ADDI_OPTION_DETAIL = 10006;
  public static final int US_OPTION_SERVER_ERROR = 10007;
  /**
   * Neither lookup has a case for this code. getStringByTradeServerErrCode gives it the empty
   * resource through its initial value, and authErrorCodeToString gives it the generic
   * verification error.
   */
  public static final int NEWS_DETAIL_TRANSLATE_ERROR = 10016;
  /**
   * Each trade code from 20001 to 20013 has its own case in getStringByTradeServerErrCode, though
   * 20004 and 20006 share one message.
   */
  public static final int TRADE_ERROR = 20001;
  public static final int TRADE_ACCOUNT_NOT_EXIST = 20002;
  public static final int TRADE_ORDER_NOT_EXIST = 20003;
  public static final int TRADE_ORDER_NOT_MATCH = 20004;
  public static final int TRADE_MARGIN_ERROR = 20005;
  public static final int TRADE_ACCOUNT_NOT_SAME = 20006;
  public static final int TRADE_ACCOUNT_NOT_LOGIN = 20007;
  public static final int TRADE_DUPLICATE_ORDER_ID = 20008;
  public static final int TRADE_NO_TRADER = 20009;
  public static final int TRADE_WHAT_IF_ORDER_ERROR = 20010;
  public static final int TRADE_ERROR_INACTIVE_ORDER = 20011;
  public static final int TRADE_ERROR_DAY_TRADE_LIMIT = 20012;
  public static final int TRADE_ERROR_MAINTAIN_ON_WEEKEND = 20013;
  /**
   * All four quote codes resolve to the empty resource in getStringByTradeServerErrCode.
   */
  public static final int QUOTE_PERIOD_ERROR = 30000;
  public static final int QUOTE_NO_DATA_ERROR = 30001;
  public static final int QUOTE_UNKNOWN_ERROR = 30002;
  public static final int QUOTE_SYMBOL_HAS_NO_QUOTE = 30003;

  // cash repayment
  private static final int CASH_REPAYMENT_TOO_SMALL = 50001; // repayment is too small
  /**
   * Both repayment codes are private, so callers test for them only through repaymentNotComplete
   * and repaymentTooSmall.
   */
  private static final int CASH_REPAYMENT_NOT_COMPLETE_ERROR = 50007;// repayment is not complete

  // Authorization
  public static final int AUTH_CLIENT_NOT_EXIST = 10101;
  public static final int AUTH_CLIENT_ID_SECRET_NOT_MATCH = 10102;
  public static final int AUTH_CLIENT_POST_VARS_ERROR = 10201;
  public static final int AUTH_GRANT_TYPE_ERROR = 10301;
  public static final int AUTH_USER_NOT_EXIST = 10302;
  public static final int AUTH_USER_NOT_OPEN_ACCOUNT = 10303;
  public static final int AUTH_PASSWORD_NOT_CORRECT = 10304;
  /**
   * The device authorization, captcha, phone, agreement and password-change codes have no case in
   * authErrorCodeToString. They get the generic verification error when no server message is
   * given.
   */
  public static final int AUTH_USER_DEVICE_NOT_AUTHORIZED = 11001;
  public static final int AUTH_USER_DEVICE_NOT_AUTHORIZED_EMAIL = 11002; // email code
  public static final int AUTH_LOGIN_CAPTCHA_EXPIRE = 11013; // captcha expired
  public static final int AUTH_LOGIN_CAPTCHA_ERROR = 11014;
  public static final int AUTH_LOGIN_CAPTCHA_EMPTY = 11011;
  public static final int AUTH_SCOPE_ERROR_NOT_AUTHORIZED = 10401;
  /**
   * This is the only code for which tradeNeedRevalidation returns true. authErrorCodeToString maps
   * it, like 10605, to the incorrect trading password message.
   */
  public static final int AUTH_TRADE_PASSWORD_ERROR = 10402; // trade_password is not correct
  public static final int AUTH_TRADE_PASSWORD_EXIST = 10602;  // trade password is exist
  public static final int AUTH_TRADE_NEW_OLD_PASSWORD_SAME = 10604; // modify trade password, new is old

  public static final int AUTH_ACCESS_TOKEN_ERROR = 10501; // access_token is invalid
  public static final int AUTH_REFRESH_TOKEN_ERROR = 10502; // refresh_token is invalid
  public static final int AUTH_ACCESS_TOKEN_EXPIRED = 10503; // access_token is expired
  public static final int AUTH_ACCESS_TOKEN_LOGIN = 10504; // access_token is invalid for other device login
  public static final int AUTH_ACCESS_TOKEN_REFRESH = 10505; // access_token is invalid for other device refresh
  public static final int AUTH_REFRESH_TOKEN_LOGIN = 10506; // refresh_token is invalid for other device login
  public static final int AUTH_REFRESH_TOKEN_REFRESH = 10507; // refresh_token is invalid for other device refresh
  public static final int AUTH_ACCESS_TOKEN_INVALID_AS_MODIFY = 10508; // modify password
  public static final int AUTH_REFRESH_TOKEN_INVALID_AS_MODIFY = 10509; // modify password
  public static final int AUTH_REFRESH_PASSWORD_CHANGE = 10510;

  public static final int AUTH_TRADE_PASSWORD_INVALID = 10601; // trade password is invalid
  public static final int AUTH_TRADE_PASSWORD_CREATE_FAILED = 10603; // create trade password failed
  public static final int AUTH_TRADE_PASSWORD_NOT_MATCH = 10605; // trade password does not match
  public static final int AUTH_TRADE_PASSWORD_FROZEN = 10606; // trade password is frozen
  public static final int AUTH_FIND_PASSWORD_ID_NOT_MATCH = 10607;
  public static final int AUTH_FIND_PASSWORD_VERIFY_CODE_EXPIRED = 10608;
  public static final int AUTH_FIND_PASSWORD_VERIFY_CODE_WRONG = 10609;
  public static final int AUTH_VERSION_UPGRADE = 10701;
  public static final int AUTH_SERVER_MAINTENANCE = 10702;
  public static final int AUTH_STATUS_UNUSUAL_ACCOUNT = 10317; // account status is abnormal
  public static final int AUTH_PHONE_NOT_EXIST = 11087;

  public static final int AUTH_REGISTER_NAME_LENGTH_ERROR = 10803;// username length error
  public static final int AUTH_REGISTER_INVITE_CODE_NOT_EXIST = 10804;// invitation code doesn't exist
  public static final int AUTH_REGISTER_COUPON_CODE_NOT_EXIST = 10805;// coupon code not exist
  public static final int AUTH_REGISTER_PUT_SERVER_ERROR = 10806; // register server error
  public static final int AUTH_REGISTER_LOGIN_SERVER_ERROR = 10807; // auto login server error
  public static final int AUTH_REGISTER_INVALID_PHONE = 10808; // phone number format error
  public static final int AUTH_REGISTER_INVITE_CODE_ALREADY_SET = 10818; // invite code had been set
  public static final int AUTH_REGISTER_PWD_SPECIAL_CHAR = 10830; // special character in password

  public static final int AUTH_SSO_LOGIN_ERROR = 11201; // third party login verification error
  public static final int AUTH_SSO_LOGIN_NON_BINDING = 11202; // no binding third party account
  public static final int AUTH_BIND_ERROR = 11205; // binding third party account errors
  public static final int AUTH_ACCOUNT_HAS_BIND = 11206; // already bound to another account

  public static final int AUTH_OTP_EMPTY = 11401;
  public static final int AUTH_OTP_POSITION = 11403;
  public static final int AUTH_OTP_REBIND = 11404;
  /**
   * This code has eight digits, outside the five-digit bands, and neither lookup has a case for
   * it.
   */
  public static final int COMMENT_UNKIND_WORD_ERROR = 62000119;
  public static final int AUTH_AGREEMENT_EXIST = 13111;

  /**
   * Returns errorString unchanged whenever it is non-empty, so a server-supplied message always
   * wins over the local mapping. Otherwise the code picks a string resource id. For example,
   * errorCode 10304 with a null errorString gives common_wrong_username_or_password, and an
   * unlisted code such as 11001 falls to common_verification_error.
   */
  public static String authErrorCodeToString(int errorCode, String errorString) {
    if (!TextUtils.isEmpty(errorString)) {
      return errorString;
    }
    // Zero means no resource was chosen. Only the case for code 0 leaves it at zero, and then the
    // method returns the empty or null errorString instead of looking up a message.
    int ret = 0;
    switch (errorCode) {
      case 0:
        break;
      case AUTH_CLIENT_NOT_EXIST:
      case AUTH_CLIENT_ID_SECRET_NOT_MATCH:
      case AUTH_CLIENT_POST_VARS_ERROR:
        ret = R.string.common_clientside_parameter_error;
        break;
      case AUTH_GRANT_TYPE_ERROR:
        ret = R.string.common_certification_type_error;
        break;
      case AUTH_USER_NOT_EXIST:
      case AUTH_PASSWORD_NOT_CORRECT:
        ret = R.string.common_wrong_username_or_password;
        break;
      case AUTH_USER_NOT_OPEN_ACCOUNT:
        ret = R.string.common_account_opening_is_not_yet;
        break;
      // Maps to the resource named empty rather than leaving ret at 0, so this code still goes
      // through ResourceUtil.getString.
      case AUTH_STATUS_UNUSUAL_ACCOUNT:
        ret = R.string.empty;
        break;
      case AUTH_SCOPE_ERROR_NOT_AUTHORIZED:
        ret = R.string.common_login_error_please_try_agai;
        break;
      case AUTH_TRADE_PASSWORD_ERROR:
        ret = R.string.common_incorrect_trading_password;
        break;
      case AUTH_ACCESS_TOKEN_ERROR:
      case AUTH_REFRESH_TOKEN_ERROR:
        ret = R.string.common_authentication_failed_please_log_in;
        break;
      case AUTH_ACCESS_TOKEN_EXPIRED:
        ret = R.string.common_authorization_has_expired_please_log;
        break;
      case AUTH_ACCESS_TOKEN_LOGIN:
      case AUTH_ACCESS_TOKEN_REFRESH:
      case AUTH_REFRESH_TOKEN_LOGIN:
      case AUTH_REFRESH_TOKEN_REFRESH:
        ret = R.string.common_your_account_has_been_logged;
        break;
      // The two INVALID_AS_MODIFY codes are separate cases that resolve to the same
      // password-changed message.
      case AUTH_ACCESS_TOKEN_INVALID_AS_MODIFY:
        ret = R.string.common_your_password_has_been_changed;
        break;
      case AUTH_REFRESH_TOKEN_INVALID_AS_MODIFY:
        ret = R.string.common_your_password_has_been_changed;
        break;
      case AUTH_TRADE_PASSWORD_INVALID:
        ret = R.string.common_trade_password_contains_nonnumeric_character;
        break;
      case AUTH_TRADE_PASSWORD_EXIST:
        ret = R.string.common_trading_password_already_exist;
        break;
      case AUTH_TRADE_PASSWORD_CREATE_FAILED:
        ret = R.string.common_trading_password_creation_failed;
        break;
      case AUTH_TRADE_NEW_OLD_PASSWORD_SAME:
        ret = R.string.common_old_and_new_passwords_cannot;
        break;
      case AUTH_TRADE_PASSWORD_NOT_MATCH:
        ret = R.string.common_incorrect_trading_password;
        break;
      case AUTH_TRADE_PASSWORD_FROZEN:
        ret = R.string.common_transaction_password_has_been_frozen;
        break;
      case AUTH_FIND_PASSWORD_ID_NOT_MATCH:
        ret = R.string.common_wrong_id_number;
        break;
      case AUTH_FIND_PASSWORD_VERIFY_CODE_EXPIRED:
        ret = R.string.common_verification_code_expired;
        break;
      case AUTH_FIND_PASSWORD_VERIFY_CODE_WRONG:
        ret = R.string.common_verification_code_is_incorrect;
        break;
      case AUTH_VERSION_UPGRADE:
        ret = R.string.common_please_upgrade_your_apps_versio;
        break;
      case AUTH_SERVER_MAINTENANCE:
        ret = R.string.common_the_server_is_under_maintenanc;
        break;
      case AUTH_REGISTER_NAME_LENGTH_ERROR:
        ret = R.string.common_the_length_of_name_is;
        break;
      case AUTH_REGISTER_INVITE_CODE_NOT_EXIST:
        ret = R.string.common_invitation_code_does_not_exis;
        break;
      case AUTH_REGISTER_COUPON_CODE_NOT_EXIST:
        ret = R.string.common_activity_code_does_not_exis;
        break;
      case AUTH_REGISTER_PUT_SERVER_ERROR:
        ret = R.string.common_server_error_please_try_agai_2;
        break;
      case AUTH_REGISTER_LOGIN_SERVER_ERROR:
        ret = R.string.common_server_error_please_try_agai_1;
        break;
      case AUTH_REGISTER_INVALID_PHONE:
        ret = R.string.common_phone_number_format_is_invali;
        break;
      case AUTH_REGISTER_INVITE_CODE_ALREADY_SET:
        ret = R.string.common_invitation_code_has_been_set;
        break;
      case AUTH_REGISTER_PWD_SPECIAL_CHAR:
        ret = R.string.common_you_can_use_the_following_1;
        break;
      case AUTH_SSO_LOGIN_ERROR:
        ret = R.string.common_third_party_login_verification_erro;
        break;
      case AUTH_SSO_LOGIN_NON_BINDING:
        ret = R.string.common_no_account_has_been_boun;
        break;
      case AUTH_BIND_ERROR:
        ret = R.string.common_binding_failed;
        break;
      case AUTH_ACCOUNT_HAS_BIND:
        ret = R.string.common_already_bound_to_another_accoun;
        break;
      case AUTH_OTP_EMPTY:
        ret = R.string.common_dynamic_password_cannot_be_empt;
        break;
      case AUTH_OTP_POSITION:
        ret = R.string.common_to_enable_step_verification_you;
        break;
      case AUTH_OTP_REBIND:
        ret = R.string.common_bind_the_twostep_verification_again;
        break;
      // Every nonzero code without its own case lands here, including declared constants such as
      // AUTH_LOGIN_CAPTCHA_ERROR and AUTH_AGREEMENT_EXIST.
      default:
        ret = R.string.common_verification_error;
        break;
    }
    // Zero works as the "nothing chosen" marker because generated Android resource ids are
    // nonzero. Any nonzero ret is therefore a real resource to look up.
    return ret == 0 ? errorString : ResourceUtil.getString(ret);
  }

  /**
   * Starts from the empty resource and has no default branch, so any unlisted code resolves to
   * that resource, including every auth code. Unlike authErrorCodeToString, it never returns a
   * server-supplied message and always does a resource lookup. For example, 10003 gives
   * common_already_in_watchlist.
   */
  public static String getStringByTradeServerErrCode(int errCode) {
    int serverErrId = R.string.empty;
    switch (errCode) {
      // These codes are listed explicitly, though they give the same result as the initial value.
      case COMMON_ERROR:
      case WATCHLIST_COMMON_ERROR:
      case WATCHLIST_EMPTY_ERROR:
        serverErrId = R.string.empty;
        break;

      case WATCHLIST_EXIST_ERROR:
        serverErrId = R.string.common_already_in_watchlist;
        break;
      case WATCHLIST_QUANTITY_EXCEEDS:
        serverErrId = R.string.common_watchlist_reached_the_upper_limi;
        break;
      case MARKET_DATA_SWITCH_ERROR:
        serverErrId = R.string.common_quotes_status_changes_are_being;
        break;
      case ORDER_NONE_ADDI_OPTION_DETAIL:
        serverErrId = R.string.common_no_recommended_option_quotes;
        break;

      case TRADE_ERROR:
        serverErrId = R.string.common_transaction_operation_failed;
        break;
      case TRADE_ACCOUNT_NOT_EXIST:
        serverErrId = R.string.common_trade_verification_has_expired_please;
        break;
      case TRADE_ORDER_NOT_EXIST:
        serverErrId = R.string.common_operation_failed_order_number_does;
        break;
      // Shares its message with TRADE_ACCOUNT_NOT_SAME below.
      case TRADE_ORDER_NOT_MATCH:
        serverErrId = R.string.common_operation_failed_no_operation_right;
        break;
      case TRADE_MARGIN_ERROR:
        serverErrId = R.string.common_check_order_timeout_error;
        break;
      case TRADE_ACCOUNT_NOT_SAME:
        serverErrId = R.string.common_operation_failed_no_operation_right;
        break;
      case TRADE_ACCOUNT_NOT_LOGIN:
        serverErrId = R.string.common_account_opening_is_not_yet_1;
        break;
      case TRADE_DUPLICATE_ORDER_ID:
        serverErrId = R.string.common_placing_order_failed_please_try_1;
        break;
      case TRADE_NO_TRADER:
        serverErrId = R.string.common_unable_to_submit_order_please;
        break;
      case TRADE_WHAT_IF_ORDER_ERROR:
        serverErrId = R.string.common_check_order_unknown_error;
        break;
      case TRADE_ERROR_INACTIVE_ORDER:
        serverErrId = R.string.common_order_cannot_be_modified;
        break;
      case TRADE_ERROR_DAY_TRADE_LIMIT:
        serverErrId = R.string.common_placing_order_failed_the_account_1;
        break;

      case TRADE_ERROR_MAINTAIN_ON_WEEKEND:
        serverErrId = R.string.common_the_server_is_under_maintenance;
        break;
      case QUOTE_PERIOD_ERROR:
      case QUOTE_NO_DATA_ERROR:
      case QUOTE_UNKNOWN_ERROR:
      case QUOTE_SYMBOL_HAS_NO_QUOTE:
        serverErrId = R.string.empty;
        break;

    }
    return ResourceUtil.getString(serverErrId);
  }

  /**
   * True only for 50007. The constant is private, so this check is how other code tests for it.
   */
  public static boolean repaymentNotComplete(int val) {
    return val == CASH_REPAYMENT_NOT_COMPLETE_ERROR;
  }

  /**
   * True only for 50001, the private too-small repayment code.
   */
  public static boolean repaymentTooSmall(int val) {
    return val == CASH_REPAYMENT_TOO_SMALL;
  }

  /**
   * True only for 10402. Code 10605 shows the same incorrect-password message but returns false
   * here.
   */
  public static boolean tradeNeedRevalidation(int val) {
    return val == AUTH_TRADE_PASSWORD_ERROR;
  }

}
