/*
 * Shares one pending or finished future among callers of load, and builds a new one only when none
 * is held or force is true. When a future completes with an outcome that fails filter, it is
 * dropped so that the next load rebuilds.
 */
package base.stock.tools

import java8.util.concurrent.CompletableFuture
import java8.util.function.BiPredicate

/**
 * 对[CompletableFuture]的包装，用项目中常用请求的复用，
 * 在项目中需要多次请求同一个[CompletableFuture]时可以使用它，在[load]时会检测是否有现成的future来复用，
 * 若想强制刷新时，把[load]的force参数设置为true即可。
 */
class CompletableFutureLoader<T>(
    val builder: () -> CompletableFuture<T>, val filter: BiPredicate<T, Throwable>) {
    private var currentFuture: CompletableFuture<T>? = null

    @Synchronized
    fun load(force: Boolean):CompletableFuture<T>{
        var future = currentFuture
        if (future == null || force){
            future = builder()
            currentFuture = future
            future.whenComplete { result, throwable ->
                if (!filter.test(result, throwable)){//不满足过滤条件时，currentFuture也清除掉，这样下次load时重新请求
                    synchronized(this) {
                        // A forced load may already have replaced this future, so only the future
                        // still held is cleared.
                        if (currentFuture === future) {
                            currentFuture = null
                        }
                    }
                }
            }
        }
        return future
    }
}
