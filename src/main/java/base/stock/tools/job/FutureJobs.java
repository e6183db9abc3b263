/*
 * Keeps one Job per Event in a static concurrent map shared by the whole app: add parks a job, pop
 * takes it out, and retrieve only reads it.
 */
package base.stock.tools.job;

import base.stock.consts.Event;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FutureJobs {
    private static Map<Event, Job> containers = new ConcurrentHashMap<>();

    public static void add(Event event, Job job) {
        clearOld();
        containers.put(event, job);
    }

    public static Job pop(Event event) {
        Job job = containers.remove(event);
        // The entry is removed even when it has expired, so a stale job is thrown away here and
        // the caller gets null.
        return (null == job || job.isExpired()) ? null : job;
    }

    public static Job retrieve(Event event) {
        Job job = containers.get(event);
        return (null == job || job.isExpired()) ? null : job;
    }

    private static void clearOld() {
        Iterator<Map.Entry<Event, Job>> iterator = containers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Event, Job> entry = iterator.next();
            Job job = entry.getValue();
            if (job != null && job.isExpired()) {
                iterator.remove();
            }
        }
    }
}
