/*
 * Marks events meant for activities, passing only the integer code to BaseEvent.
 */
package com.torteren.lib_common.event.common;

import com.torteren.lib_common.event.BaseEvent;

public class BaseActivityEvent<T> extends BaseEvent<T> {
    public BaseActivityEvent(int code) {
        super(code);
    }
}
