package com.quaroza.kernel.livedata;

import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

/**
 * A MutableLiveData that notifies only real changes: setting a value equal to the current one
 * does nothing. Null values are dropped unless allowed with {@link #setSNullableValueAllowed}.
 * postValue ends in setValue on the main thread, so posted values are filtered the same way.
 */
public class InternalDistinctLiveData<T> extends MutableLiveData<T> {

    private boolean sNullableValueAllowed = false;
    private boolean hasValue;

    public InternalDistinctLiveData() {
        super();
    }

    public InternalDistinctLiveData(T value) {
        super();
        if (value != null) {
            super.setValue(value);
            hasValue = true;
        }
    }

    public boolean isSNullableValueAllowed() {
        return sNullableValueAllowed;
    }

    public void setSNullableValueAllowed(boolean allowed) {
        this.sNullableValueAllowed = allowed;
    }

    @Override
    public void setValue(T value) {
        if (value == null && !sNullableValueAllowed) {
            return;
        }
        if (hasValue && Objects.equals(value, getValue())) {
            return;
        }
        hasValue = true;
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        if (value == null && !sNullableValueAllowed) {
            return;
        }
        super.postValue(value);
    }
}
