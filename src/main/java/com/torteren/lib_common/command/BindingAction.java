/*
 * A callback with no arguments and no result; implementers put the work to run in call().
 */
package com.torteren.lib_common.command;

public interface BindingAction {
    /**
     * 事件被触发了
     */
    void call();
}
