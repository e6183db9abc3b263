/*
 * Groups string keys by module in nested interfaces. Only News defines keys, newstype and newsid.
 */
package com.torteren.lib_common.event;

public interface KeyCode {
    //首页模块
    interface Main {
    }

    //新闻模块
    interface News {
        String NEWS_TYPE = "newstype";
        String NEWS_ID = "newsid";
    }

    //我的应用模块
    interface Find {
    }

    //我模块
    interface Me {
    }
}
