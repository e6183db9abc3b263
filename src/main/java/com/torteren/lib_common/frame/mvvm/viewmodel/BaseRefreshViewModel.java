/*
 * Abstract base view model for pages with pull-to-refresh and load-more. Data-binding commands
 * send refresh and auto-refresh to refreshData and load-more to loadMore, which subclasses
 * implement. Results go back through the post methods, which pick one of the single-fire events in
 * a lazily created UiChangeRefreshLiveData holder for the view to observe. The observable lists
 * and flags are binding state shared with the layout.
 */
package com.torteren.lib_common.frame.mvvm.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.torteren.lib_common.command.BindingAction;
import com.torteren.lib_common.command.BindingCommand;
import com.torteren.lib_common.event.SingleLiveEvent;
import com.torteren.lib_common.frame.mvvm.model.BaseModel;

/**
 * describe：带刷新的ViewModel基类
 */
public abstract class  BaseRefreshViewModel<T,M extends BaseModel> extends BaseViewModel<M> {
    /**
     * Null until getUiChangeRefresh() first runs, and each post method checks it and drops the
     * event while it is null.
     */
    protected UiChangeRefreshLiveData mUiChangeRefreshLiveData;

    /**
     * Holds items of the page's element type; this class never fills or reads any of the four
     * lists itself.
     */
    protected ObservableArrayList<T> mList = new ObservableArrayList<>();
    protected ObservableArrayList<Integer> hList = new ObservableArrayList<>();
    protected ObservableArrayList<Integer> check_list = new ObservableArrayList<>();
    protected ObservableArrayList<String> vertical_marquee_list = new ObservableArrayList<>();
    /**
     * Never set here, so get() returns null until a subclass or binding sets it.
     */
    public ObservableField<Boolean> orientation = new ObservableField<>();
    public ObservableField<Boolean> enableLoadMore = new ObservableField<>();
    public ObservableField<Boolean> enableRefresh = new ObservableField<>();

    public BaseRefreshViewModel(Application application, M model) {
        super(application, model);
        // These overridable methods run from the constructor, before a subclass's own fields are
        // initialised, so overrides must not read those fields.
        enableLoadMore.set(enableLoadMore());
        enableRefresh.set(enableRefresh());
    }

    public boolean enableLoadMore() {
        return true;
    }

    public boolean enableRefresh() {
        return true;
    }

    //刷新回调
    public BindingCommand onRefreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            refreshData();
        }
    });

    //加载回调
    public BindingCommand onLoadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadMore();
        }
    });

    /**
     * 自动刷新回调
     */
    public BindingCommand onAutoRefreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Uses the same entry point as manual refresh, so refreshData cannot tell which
            // command fired.
            refreshData();
        }
    });

    /**
     * Runs on each manual or automatic refresh command.
     */
    public abstract void refreshData();

    /**
     * Runs on each load-more command.
     */
    public abstract void loadMore();

    public final class UiChangeRefreshLiveData extends SingleLiveEvent {


        private SingleLiveEvent<Boolean> mStopRefreshLiveEvent;
        private SingleLiveEvent<Boolean> mStopLoadMoreLiveEvent;
        private SingleLiveEvent<Boolean> mStopRefreshFailedLiveEvent;
        private SingleLiveEvent<Boolean> mStopLoadMoreFailedLiveEvent;
        private SingleLiveEvent<Void> mAutoRefreshLiveEvent;
        //关闭刷新

        public SingleLiveEvent<Boolean> getStopRefreshLiveEvent() {
            // The result is stored back into the field, so each later call passes the existing
            // instance to createLiveData rather than null; the getters below follow the same
            // pattern.
            mStopRefreshLiveEvent = createLiveData(mStopRefreshLiveEvent);
            return mStopRefreshLiveEvent;
        }
        //关闭刷新（页面显示错误状态）

        public SingleLiveEvent<Boolean> getStopRefresFailedLiveEvent() {
            mStopRefreshFailedLiveEvent = createLiveData(mStopRefreshFailedLiveEvent);
            return mStopRefreshFailedLiveEvent;
        }

        //关闭加载
        public SingleLiveEvent<Boolean> getStopLoadMoreLiveEvent() {
            mStopLoadMoreLiveEvent = createLiveData(mStopLoadMoreLiveEvent);
            return mStopLoadMoreLiveEvent;
        }

        public SingleLiveEvent<Boolean> getStopLoadMoreFailedLiveEvent() {
            mStopLoadMoreFailedLiveEvent = createLiveData(mStopLoadMoreFailedLiveEvent);
            return mStopLoadMoreFailedLiveEvent;
        }

        /**
         * 自动刷新被触发事件
         */
        public SingleLiveEvent<Void> getAutoRefresLiveEvent() {
            mAutoRefreshLiveEvent = createLiveData(mAutoRefreshLiveEvent);
            return mAutoRefreshLiveEvent;
        }
    }


    /**
     * Creates the holder on the first call and returns that same instance afterwards.
     */
    public UiChangeRefreshLiveData getUiChangeRefresh() {
        if (mUiChangeRefreshLiveData == null) {
            mUiChangeRefreshLiveData = new UiChangeRefreshLiveData();
        }
        return mUiChangeRefreshLiveData;
    }

    /**
     * Uses call() and so carries no enableMore value, unlike the two-argument overload.
     */
    public void postStopRefreshEvent() {
        if (mUiChangeRefreshLiveData != null) {
            mUiChangeRefreshLiveData.getStopRefreshLiveEvent().call();
        }
    }

    /**
     * Chooses the event by outcome and posts enableMore on it; for example, (false, true) posts
     * true on the failed-refresh event, while (true, false) posts false on the normal stop event.
     */
    public void postStopRefreshEvent(boolean isSuccess, boolean enableMore) {
        if (mUiChangeRefreshLiveData != null) {
            if (isSuccess) {
                mUiChangeRefreshLiveData.getStopRefreshLiveEvent().postValue(enableMore);
            } else {
                mUiChangeRefreshLiveData.getStopRefresFailedLiveEvent().postValue(enableMore);
            }
        }
    }

    /**
     * Same split as the refresh overload: success goes to the stop-load-more event and failure to
     * the failed one, each carrying enableMore.
     */
    public void postStopLoadMoreEvent(boolean isSuccess, boolean enableMore) {
        if (mUiChangeRefreshLiveData != null) {
            if (isSuccess) {
                mUiChangeRefreshLiveData.getStopLoadMoreLiveEvent().postValue(enableMore);
            } else {
                mUiChangeRefreshLiveData.getStopLoadMoreFailedLiveEvent().postValue(enableMore);
            }

        }
    }

    /**
     * The event is typed Void, so observers receive a signal with no payload.
     */
    public void postAutoRefreshEvent() {
        if (mUiChangeRefreshLiveData != null) {
            mUiChangeRefreshLiveData.getAutoRefresLiveEvent().call();
        }
    }

    public ObservableArrayList<T> getList() {
        return mList;
    }

    public ObservableArrayList<Integer> getHList() {
        return hList;
    }

    /**
     * Returns check_list.
     */
    public ObservableArrayList<Integer> getCList() {
        return check_list;
    }

    public  ObservableArrayList<String> getVertical_marquee_list(){
        return vertical_marquee_list;
    }
}
