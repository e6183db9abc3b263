package com.torteren.lib_common.frame.mvvm.model;

import android.app.Application;

/**
 * Base of the host's models: each holds the Application it was made with. The view model calls
 * onCleared when it is cleared.
 */
public class BaseModel implements IBaseModel {

    protected Application mApplication;

    public BaseModel(Application application) {
        mApplication = application;
    }

    @Override
    public void onCleared() {
    }
}
