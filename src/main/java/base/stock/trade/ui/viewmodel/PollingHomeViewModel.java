package base.stock.trade.ui.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.quaroza.kernel.retrofit.BaseViewModel;
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData;

import java.util.Objects;

/**
 * A home-page view model that reloads its data every {@code interval} ms while its view is shown:
 * the view calls {@link #startPolling()} when it resumes and {@link #stopPolling()} when it pauses.
 */
public abstract class PollingHomeViewModel extends BaseViewModel {

    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean polling;
    private long lastLoadTime;
    /**
     * When true, a restart within one interval of the last load waits for the next tick instead
     * of loading again at once (a view that is quickly shown again keeps its fresh data).
     */
    private boolean checkRefreshWhenAttached = true;
    private boolean enablePolling = true;

    private final Runnable pollingTask = new Runnable() {
        @Override
        public void run() {
            if (!polling) return;
            load();
            handler.postDelayed(this, interval);
        }
    };

    protected PollingHomeViewModel(long interval) {
        this.interval = interval;
    }

    /** Loads the data once; called on each polling tick. */
    protected abstract void onPollingLoad();

    public void startPolling() {
        if (polling) return;
        if (!enablePolling) {
            // Polling switched off: one load when the data is stale, no repeats.
            if (lastLoadTime == 0 || SystemClock.elapsedRealtime() - lastLoadTime >= interval) load();
            return;
        }
        polling = true;
        long sinceLastLoad = SystemClock.elapsedRealtime() - lastLoadTime;
        if (checkRefreshWhenAttached && lastLoadTime > 0 && sinceLastLoad < interval) {
            handler.postDelayed(pollingTask, interval - sinceLastLoad);
        } else {
            pollingTask.run();
        }
    }

    public void stopPolling() {
        polling = false;
        handler.removeCallbacks(pollingTask);
    }

    /** Whether startPolling repeats the load every interval (true) or loads once. */
    public boolean getEnablePolling() {
        return enablePolling;
    }

    public void setEnablePolling(boolean enablePolling) {
        this.enablePolling = enablePolling;
        if (!enablePolling) stopPolling();
    }

    /** Loads the data now (outside the polling ticks). */
    public void loadPollingData() {
        load();
    }

    public boolean isPolling() {
        return polling;
    }

    public boolean getCheckRefreshWhenAttached() {
        return checkRefreshWhenAttached;
    }

    public void setCheckRefreshWhenAttached(boolean checkRefreshWhenAttached) {
        this.checkRefreshWhenAttached = checkRefreshWhenAttached;
    }

    /** Sets the value only when it differs from the current one, so observers see real changes. */
    private void load() {
        lastLoadTime = SystemClock.elapsedRealtime();
        onPollingLoad();
    }

    @Override
    protected void onCleared() {
        stopPolling();
        super.onCleared();
    }
}
