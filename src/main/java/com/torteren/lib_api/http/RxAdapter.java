/*
 * Supplies RxJava transformers for composing network call chains. One pair moves subscription onto
 * the IO scheduler and delivery onto the Android main thread. The other pair logs each successful
 * item as JSON and turns any error into a ResponseThrowable through ExceptionHandler. Each pair
 * comes in a Single and an Observable form. bindUntilEvent ties a stream to an activity's
 * lifecycle.
 */
package com.torteren.lib_api.http;

import com.torteren.lib_common.util.GsonUtils;
import com.torteren.lib_common.util.klog.KLog;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxAdapter {
    public static <T> LifecycleTransformer<T> bindUntilEvent(LifecycleProvider<ActivityEvent> lifecycle) {
        // Only null is rejected here; any non-null provider is accepted whatever its kind.
        if (lifecycle == null) {
            throw new IllegalArgumentException("context not the LifecycleProvider type");
        }
        // The stream is disposed when the activity emits DESTROY, so its results are not delivered
        // after teardown.
        return lifecycle.bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * 线程切换
     *
     * @return SingleTransformer
     */
    public static SingleTransformer singleSchedulersTransformer() {
        return new SingleTransformer() {
            @Override
            public SingleSource apply(Single upstream) {
                // subscribeOn makes the upstream request run on the IO pool, while observeOn moves
                // every downstream callback onto the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 异常变换
     *
     * @return SingleTransformer
     */
    public static SingleTransformer singleExceptionTransformer() {
        return new SingleTransformer() {
            @Override
            public SingleSource apply(Single observable) {
                // map only logs and passes each value through. onErrorResumeNext swaps any
                // upstream error for the converted one.
                return observable.map(new HttpResponseFunction()).onErrorResumeNext(new Function<Throwable, SingleSource>() {
                    @Override
                    public SingleSource apply(Throwable t) {
                        // HttpResponseErrorFunction yields an Observable, so singleOrError adapts
                        // it back to a Single that fails with the same ResponseThrowable.
                        return new HttpResponseErrorFunction().apply(t).singleOrError();
                    }
                });
            }
        };
    }

    /**
     * 线程切换
     *
     * @return ObservableTransformer
     */
    public static ObservableTransformer schedulersTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 异常变换
     *
     * @return ObservableTransformer
     */
    public static ObservableTransformer exceptionTransformer() {
        // This is the Observable counterpart; here the error function can be passed straight to
        // onErrorResumeNext.
        return observable -> observable.map(new HttpResponseFunction()).onErrorResumeNext(new HttpResponseErrorFunction());
    }


    /**
     * Identity mapping: it serializes the item with Gson only to log it, and returns the same
     * object unchanged.
     */
    private static class HttpResponseFunction implements Function<Object, Object> {
        @Override
        public Object apply(Object object) throws Exception {
            KLog.d(HttpResponseFunction.class.getSimpleName(), "--> Response Body: " + GsonUtils.getInstance().toJson(object));
            return object;
        }
    }

    /**
     * Never recovers. It always emits an error, but the error is the converted ResponseThrowable
     * instead of the raw throwable.
     */
    private static class HttpResponseErrorFunction<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable t) {
            ResponseThrowable exception = ExceptionHandler.handleException(t);
            KLog.d(HttpResponseErrorFunction.class.getSimpleName(), "--> errorMsg: " + exception.message);
            return Observable.error(exception);
        }
    }
}
