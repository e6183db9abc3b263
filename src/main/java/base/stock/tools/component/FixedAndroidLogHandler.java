/*
 * Copies java.util.logging records into logcat: publish takes the tag from the logger name, maps
 * the record's level to a logcat priority and appends any thrown stack trace, while flush and
 * close have nothing to release.
 */
package base.stock.tools.component;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/** Sends java.util.logging records (e.g. of the MQTT client) to logcat, FINE and above included. */
public class FixedAndroidLogHandler extends Handler {

    @Override
    public void publish(LogRecord record) {
        if (record == null || !isLoggable(record)) return;
        String tag = record.getLoggerName() == null ? "jul" : record.getLoggerName();
        // Keeps the last 23 characters, so a long dotted logger name keeps its most specific tail.
        if (tag.length() > 23) tag = tag.substring(tag.length() - 23);
        String message = record.getMessage();
        int level = record.getLevel().intValue();
        // Levels below INFO (800), such as FINE (500), print as DEBUG.
        int priority = level >= Level.SEVERE.intValue() ? Log.ERROR
                : level >= Level.WARNING.intValue() ? Log.WARN
                : level >= Level.INFO.intValue() ? Log.INFO : Log.DEBUG;
        if (record.getThrown() != null) message = message + "\n" + Log.getStackTraceString(record.getThrown());
        Log.println(priority, tag, message == null ? "" : message);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
