package com.quaroza.kernel.data;

/**
 * Where a data load stands: not loaded yet, loaded, or failed.
 */
public enum DataStatus {
    NONE,
    SUCCESS,
    ERROR;

    public boolean isNone() {
        return this == NONE;
    }

    public boolean isSuccess() {
        return this == SUCCESS;
    }

    public boolean isError() {
        return this == ERROR;
    }
}
