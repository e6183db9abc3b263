package com.torteren.lib_common.frame.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.torteren.lib_common.event.SingleLiveEvent;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

/**
 * Base view model: holds the model that does the requests.
 */
public class BaseViewModel<M extends BaseModel> extends AndroidViewModel {

    protected M mModel;

    protected final MutableLiveData<String> requestErrorLiveData = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.mModel = model;
    }

    /**
     * The message of a failed request, for the screen to show.
     */
    public MutableLiveData<String> getRequestErrorLiveData() {
        return requestErrorLiveData;
    }

    /**
     * Returns liveData, or a new event when it is null.
     */
    protected <T> SingleLiveEvent<T> createLiveData(SingleLiveEvent<T> liveData) {
        if (liveData == null) {
            liveData = new SingleLiveEvent<>();
        }
        return liveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mModel != null) {
            mModel.onCleared();
        }
    }
}
