package com.torteren.lib_common.command;

/**
 * A command a layout or view binds to (refresh, load more): execute() runs the action given to the
 * constructor, if any.
 */
public class BindingCommand {

    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}
