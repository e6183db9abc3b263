/*
 * Marks events meant for fragments, passing only the integer code to BaseEvent.
 */
package com.torteren.lib_common.event.common;

import com.torteren.lib_common.event.BaseEvent;

public class BaseFragmentEvent<T> extends BaseEvent<T> {
    public BaseFragmentEvent(int code) {
        super(code);
    }
}
