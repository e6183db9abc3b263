/*
 * Launches an activity for a result through a headless fragment and hands the result back as a
 * CompletableFuture. startActivity builds a listener, and setOnActivityResultListener adds a fresh
 * fragment carrying it. That fragment's onAttach starts the activity, and its onActivityResult
 * removes the fragment and completes the future. Only one fragment per activity exists under the
 * tag, so a second call before the first result arrives replaces it, and this class never
 * completes the first future.
 */
package base.stock.tools.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java8.util.concurrent.CompletableFuture;

public class ResultNotifyFragment extends Fragment {

    private static final String TAG = "ResultNotifyFragment";

    public interface OnActivityResultListener {
        void onAttach(Fragment fragment, Context context);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static class ResultNotify {
        Intent data;
        int resultCode;

        /**
         * True only for Activity.RESULT_OK; cancelled results and custom codes count as not ok.
         */
        public boolean isOk() {
            return resultCode == Activity.RESULT_OK;
        }
    }

    /**
     * A non-null listener adds a new fragment, replacing any existing one, and stores the listener.
     * A null listener removes the fragment. The commit is asynchronous, so the listener assigned
     * after it is already set when onAttach runs. commitAllowingStateLoss avoids the exception a
     * plain commit throws after state is saved.
     */
    public static void setOnActivityResultListener(FragmentActivity activity, OnActivityResultListener listeneer) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        ResultNotifyFragment fragment = (ResultNotifyFragment) fragmentManager.findFragmentByTag(ResultNotifyFragment.TAG);

        if (listeneer != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                transaction.remove(fragment);
            }
            fragment = new ResultNotifyFragment();
            transaction.add(fragment, ResultNotifyFragment.TAG).commitAllowingStateLoss();
            fragment.listener = listeneer;
        } else {
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    public static CompletableFuture<ResultNotify> startActivity(FragmentActivity activity, int requestCode, Intent intent) {
        CompletableFuture<ResultNotify> result = new CompletableFuture<>();
        OnActivityResultListener listener = new OnActivityResultListener() {
            @Override
            public void onAttach(Fragment fragment, Context context) {
                fragment.startActivityForResult(intent, requestCode);
            }

            // This requestCode shadows the one passed in and is never compared. The fragment is
            // removed before the future completes, so code that runs on completion can start
            // another request.
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                ResultNotifyFragment.setOnActivityResultListener(activity, null);
                ResultNotify notify = new ResultNotify();
                notify.resultCode = resultCode;
                notify.data = data;
                result.complete(notify);
            }
        };
        ResultNotifyFragment.setOnActivityResultListener(activity, listener);
        return result;
    }

    /**
     * Set right after the add is committed and never saved. A fragment the framework recreates
     * through the no-argument constructor therefore has a null listener and forwards nothing.
     */
    OnActivityResultListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (listener != null) {
            listener.onAttach(this, context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
