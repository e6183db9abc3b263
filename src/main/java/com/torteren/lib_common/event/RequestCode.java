/*
 * Groups int request codes by module in nested interfaces. Only Me defines one, 4000.
 */
package com.torteren.lib_common.event;

public interface RequestCode {
    //首页模块
    interface Main {
    }

    //新闻模块
    interface News {

    }

    //我的应用模块
    interface Find {
    }

    //我模块
    interface Me {
        //发布新闻码
        int NEWS_TYPE_ADD = 4000;
    }
}
