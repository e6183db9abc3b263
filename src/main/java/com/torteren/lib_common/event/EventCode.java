package com.torteren.lib_common.event;

/**
 * Codes are plain ints. Each group keeps its own block (3000s, 5000s, 6000s, 7000s), and MainCode
 * spans 999–1007 plus 104–108, so new values should stay clear of other groups' blocks.
 */
public interface EventCode {
    //main页面码
    interface MainCode {
        int NEW_USER_GUIDE = 999;
        int REFRESH_USER_DATA = 1000;
        int SWITCH_TAB = 1001;
        int REFRESH_USER_COIN_BALANCE = 1002;
        int CHANGE_HOME_FRAGMENT = 1003;
        int SHOW_NATIVEAD = 1004;
        int AD_SDK_INITIALIZED = 1005;
        int UPDATE_MAIN_SLOT_COINS = 1006;
        int REFRESH_MAIN_USER_DIAMOND = 107;
        int  REFRESH_MAIN_DIAMOND_CONTINUE=108;
        int CLICK_WEB_GIFT_BOX = 106;
        int INCOME_FRAGMENT = 104;
        int REFRESH_USER_COINS_CONTINUE = 105;
        int CHANGE_GAME_FRAGMENT = 1007;
    }

    //MyApps码
    interface MyAppsCode {
        int REFRESH_MY_APP_LIST = 3001;
        int ATTRIBUTED_A = 3002;
        int ATTRIBUTED_B = 3003;
        int CHANGE_MYAPP_FRAGMENT = 3004;
        int CHECK_IN_SUCCESS = 3005;
        int MONEY_REWARD_AD = 3006;
        int FINISH_MISSION_ACTIVITY = 3007;
    }

    //兑换码
    interface ExchangeCode {
        int REFRESH_MY_APP_REFRESH_ALL = 5001;
        int REFRESH_MY_APP_REFRESH_ITEM = 5002;
        int REFRESH_MY_APP_GUIDE = 5003;
        int CHANGE_VIDEO_TIMES = 5004;
        int CHANGE_EXCHANGE_FRAGMENT = 5005;
    }

    // Slot codes
    interface SlotCode {
        int GO_BACK_USER_GUIDE = 6001;
        int CHANGE_PROGRESS = 6002;
    }

    // EventCode 抽奖
    interface DrawCode {
        int ALREADY_RECEIVED = 7001;
    }
}
