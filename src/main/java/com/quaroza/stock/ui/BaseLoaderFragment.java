/*
 * Base fragment that turns lifecycle and network events into loading hooks for subclasses.
 * loadDataOnCreate runs once per created view on its first resume, loadDataOnResume on every
 * resume, and loadDataOnVisible on each onVisible. onNetworkResume runs whenever a NETWORK_CHANGE
 * event arrives. An optional FragmentOnLoadListener is told when loading starts and ends through
 * onLoading and onLoadFinished.
 */
package com.quaroza.stock.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.stock.app.BaseFragment;
import base.stock.consts.Event;
import base.stock.tools.network.NetworkUtil;

public abstract class BaseLoaderFragment extends BaseFragment {
    /**
     * True until the first resume after a view is created; onDestroyView sets it back so that a
     * recreated view loads again.
     */
    private boolean firstLoad = true;

    protected void loadDataOnCreate() {
    }

    protected void loadDataOnVisible() {
    }

    protected void loadDataOnResume() {
    }


    protected void onLoading() {
        if (fragmentOnLoadListener != null) {
            fragmentOnLoadListener.onLoading();
        }
    }

    protected void onLoadFinished() {
        if (fragmentOnLoadListener != null) {
            fragmentOnLoadListener.onLoadFinished();
        }
    }

    private FragmentOnLoadListener fragmentOnLoadListener;

    public void setFragmentOnLoadListener(FragmentOnLoadListener fragmentOnLoadListener) {
        this.fragmentOnLoadListener = fragmentOnLoadListener;
    }

    public interface FragmentOnLoadListener {
        void onLoading();

        void onLoadFinished();
    }

    public BaseLoaderFragment() {
    }

    public BaseLoaderFragment(int frameLayoutId) {
        super(frameLayoutId);
    }

    protected void onNetworkResume(boolean networkState) {

    }

    private class NetworkStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the current availability from NetworkUtil rather than anything read from the
            // intent.
            onNetworkResume(NetworkUtil.available());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;
            // Runs before loadDataOnResume, so on the first resume both hooks fire, the create
            // hook first.
            loadDataOnCreate();
        }
        loadDataOnResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstLoad = true;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        loadDataOnVisible();
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.NETWORK_CHANGE, new NetworkStateChangeReceiver());
    }
}
