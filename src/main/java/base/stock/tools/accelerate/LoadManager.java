/*
 * Runs a batch of Runnables in parallel on a cached thread pool and reports completion through
 * OnJobCallBack. Each job added with addJob is counted when it finishes, whether or not it threw,
 * through finishOne. Once the count reaches the number of such jobs, the manager's onFinish runs
 * on the thread of the last finisher. Jobs added with addJobNoCallBack share the pool but are not
 * counted. Jobs must be added before start, which submits only what the lists hold at that moment.
 */
package base.stock.tools.accelerate;

import base.stock.tools.KtxKt;
import base.stock.tools.L;
import base.stock.tools.Volatiles;
import base.stock.tools.component.AndroidUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Typical usage:
 * LoadManager.newManager(new OnJobCallBack(){
 * public void onFinish(){
 * //任务结束处理
 * }
 * }).addJob(new Runnable() {
 * public void run() {
 * //job 1
 * }
 * }).addJob(new Runnable() {
 * public void run() {
 * //job 2
 * }
 * }).start();
 */

public class LoadManager {
    /**
     * Counted jobs; the size of this list is the target completeCount must reach before onFinish
     * fires.
     */
    private List<Job> jobs = Collections.synchronizedList(new ArrayList<Job>());
    private List<Job> jobsNoCallBack = Collections.synchronizedList(new ArrayList<Job>());
    /**
     * Guarded by this in finishOne and incremented once per counted job, including jobs that
     * threw.
     */
    private int completeCount = 0;
    OnJobCallBack callBack;

    public interface OnJobCallBack {
        void onDone();

        void onFinish();

        void onFail(Throwable e);
    }

    public void setCallBack(OnJobCallBack callBack) {
        this.callBack = callBack;
    }

    public static LoadManager newManager(OnJobCallBack callBack) {
        LoadManager lm = new LoadManager();
        lm.setCallBack(callBack);
        return lm;
    }

    public LoadManager addJob(Runnable run) {
        jobs.add(new Job(run, this));
        return this;
    }

    /**
     * 添加多余的任务，没有回调
     */
    public LoadManager addJobNoCallBack(Runnable run) {
        jobsNoCallBack.add(new Job(run));
        return this;
    }

    public void start() {
        // A new pool is created on each start call, and every thread it makes is named
        // LoadManager_Thread.
        final ExecutorService exs = Executors.newCachedThreadPool(r -> new Thread(r, "LoadManager_Thread"));

        for (Job j : jobs) {
            exs.execute(j.getRunnable());
        }

        for (Job j : jobsNoCallBack) {
            exs.execute(j.getRunnable());
        }

        // With no callback jobs queued, onFinish runs synchronously on the caller, even if
        // no-callback jobs are still running.
        if (jobs.size() == 0 && callBack != null)
            callBack.onFinish();
    }

    /**
     * The lock covers only the increment and the comparison, and onFinish runs outside it. Only
     * one caller sees completeCount equal jobs.size(); e.g. with 3 jobs, only the third job to
     * finish triggers onFinish.
     */
    private void finishOne() {
        boolean allDone;
        synchronized (this) {
            completeCount++;
            allDone = completeCount == jobs.size();
        }

        if (allDone && callBack != null)
            callBack.onFinish();
    }

    private static class JobRunnable implements Runnable {
        private Runnable task;
        private OnJobCallBack callBack;


        JobRunnable(Runnable runnable, OnJobCallBack onJobCallBack) {
            this.task = runnable;
            this.callBack = onJobCallBack;
        }

        @Override
        public void run() {
            // onDone runs only if the task returned normally, and an Exception goes to onFail.
            // onFinish runs in finally either way, so a failing job still counts. An Error skips
            // onFail but still reaches onFinish.
            try {
                if (task != null) {
                    task.run();
                }
                if (callBack != null) {
                    callBack.onDone();
                }
            } catch (Exception e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            } finally {
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        }
    }

    private static class Job {
        JobRunnable runnable;

        public JobRunnable getRunnable() {
            return runnable;
        }

        Job(Runnable runnable) {
            this(runnable, null);
        }

        /**
         * With a null manager the job is uncounted: its onFinish does nothing, but failures are
         * still logged.
         */
        Job(Runnable runnable, final LoadManager manager) {
            this.runnable = new JobRunnable(runnable, new OnJobCallBack() {

                @Override
                public void onDone() {

                }

                @Override
                public void onFail(Throwable throwable) {
                    L.exception("LoadManager Crash" + throwable.toString() + "\n" + KtxKt.format(throwable.getStackTrace()));
                    // Outside the online version, the failure is rethrown on the main thread, so
                    // it becomes an uncaught exception there instead of only being logged.
                    if (!Volatiles.isOnlineVersion()) {
                        AndroidUtil.getMainThreadHandler().post(() -> {
                            throw new RuntimeException(throwable);
                        });
                    }
                }

                @Override
                public void onFinish() {
                    if (manager != null)
                        manager.finishOne();
                }
            });

        }
    }

}
