package base.stock.tools.perf;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import base.stock.tools.L;

/** Named stopwatches (by id) for measuring start-up and other phases. */
public class TimeMonitorManager {

    private static final TimeMonitorManager INSTANCE = new TimeMonitorManager();
    private final Map<Integer, Long> startTimes = new HashMap<>();

    public static TimeMonitorManager getInstance() {
        return INSTANCE;
    }

    /** Restarts the stopwatch with this id. */
    public synchronized void resetTimeMonitor(int id) {
        startTimes.put(id, SystemClock.elapsedRealtime());
    }

    /** Logs the time since the stopwatch was reset, -1 when it never was. */
    public synchronized long recordingTimeTag(int id, String tag) {
        Long start = startTimes.get(id);
        long elapsed = start == null ? -1 : SystemClock.elapsedRealtime() - start;
        L.d("TimeMonitor", id + " " + tag + ": " + elapsed + "ms");
        return elapsed;
    }
}
