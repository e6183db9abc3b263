// Stand-in for Logan (com.dianping.logan, not served by any registry), the log store that the
// app's log upload reads. Nothing writes through it here, so there is nothing buffered to flush;
// sending runs the given upload task off the calling thread.
package com.dianping.logan;

import java.util.Arrays;

public final class Logan {

    private Logan() {
    }

    /** Writes buffered entries to the log files; this stand-in keeps no buffer. */
    public static void f() {
    }

    /** Runs the upload task for the log files of these dates (yyyy-MM-dd) on a worker thread. */
    public static void s(String[] dates, Runnable sendLogRunnable) {
        new Thread(sendLogRunnable, "logan-send-" + Arrays.toString(dates)).start();
    }
}
