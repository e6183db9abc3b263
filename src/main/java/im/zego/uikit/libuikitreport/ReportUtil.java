/*
 * Collects analytics events and hands them to a ZegoReporter as span-shaped JSON. create
 * initializes the connection manager and reporter once, fills a shared static map of common fields
 * (device, OS, app, appID plus caller config), starts the reporter with that map, then replays
 * events that reportEvent stashed before initialization. Each live event goes through
 * reportEventAndObjects, which merges the event name and caller parameters, resolves start and end
 * times, strips reserved envelope keys and wraps the rest as span tags. destroy clears the map and
 * stash and resets the flag so create can run again.
 */
package im.zego.uikit.libuikitreport;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;

import im.zego.connection.ZegoReporter;
import im.zego.connection.entity.ZegoReporterOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 *  uikit report
 */

public class ReportUtil {
    // product
    private static final String ZEGOUIKIT = "zegouikit";

    // Constants
    private static final String TAG = "ReportUtil";
    /**
     * Keys callers may put in config or parameter maps; user_id is read back from the common map
     * to start the reporter, and start_time drives the elapsed-time calculation.
     */
    public static final String USER_ID = "user_id";
    public static final String UIKIT_VERSION = "uikit_version";
    public static final String PLATFORM = "platform";
    public static final String PLATFORM_VERSION = "platform_version";
    public static final String START_TIME = "start_time";
    public static final String MSG = "msg";
    public static final String ERROR = "error";
    public static final String OS = "os";
    public static final String OS_VERSION = "os_version";

    /**
     * Keys of the span envelope; reportEventAndObjects removes them from caller tags so they never
     * clash with envelope fields.
     */
    private static final String NAME = "name";
    private static final String SPAN_ID = "span_id";
    private static final String TRACE_ID = "trace_id";
    private static final String PARENT_SPAN_ID = "parent_span_id";
    private static final String EVENT_TIME = "event_time";
    private static final String TAGS = "tags";
    private static final String ELAPSED_TIME = "elapsed_time";
    private static final String EVENT = "event";

    private static final String END_TIME = "end_time";

    private static final String APP_PACKAGE = "app_package";
    private static final String VERSION = "version";
    private static final String PRODUCT = "product";
    private static final String APPID = "appid";

    private static final String DEVICE_BRAND = "device_brand";
    private static final String DEVICE_MODEL = "device_model";
    private static final String DEVICE_ID = "device_id";
    private static final String PROCESS_ID = "process_id";

    private static final String INVALID_END_TIME = "invalid_end_time"; // invalid value when parse endTime
    private static final String INVALID_START_TIME = "invalid_start_time"; // invalid value when parse startTime
    private static final String LOCAL_END_TIME = "local_end_time";

    public static final Gson gson = new Gson();
    private static ZegoReporter reporterInst;
    /**
     * Common fields sent with startReport; entries accumulate across create and updateCommonParams
     * calls and are removed only by destroy.
     */
    private static final HashMap<String, Object> commonInfoMap = new HashMap<>();
    /**
     * Events reported before create, each stored as a two-element list of event name and parameter
     * map.
     */
    private static final ArrayList<ArrayList<Object>> stashReportList = new ArrayList<>();
    /**
     * reportEvent stashes events while this is false; create sets it once the reporter exists.
     */
    private static boolean isInitialized = false;
    public static String getVersion() {
        return "0.5.1.88";
    }

    /**
     * Only the first call after startup or destroy initializes the connection and reporter; later
     * calls just merge configMap and restart reporting with the updated fields. Fixed fields are
     * written after configMap, so they override same-named caller keys. Always returns true.
     */
    public static boolean create(long appID, String sign, Map<String, Object> configMap) {
        Context context = CommonUtils.getApplication();

        if (!isInitialized) {
            ZegoConnectionManager.getInstance().init(null);

            initReporter(context, appID, sign);
            isInitialized = true;
        }

        commonInfoMap.putAll(configMap);
        commonInfoMap.put(PRODUCT, ZEGOUIKIT);
        commonInfoMap.put(DEVICE_BRAND, Build.BRAND);
        commonInfoMap.put(DEVICE_MODEL, Build.MODEL);
        commonInfoMap.put(DEVICE_ID, CommonUtils.getDeviceID(context));
        commonInfoMap.put(PROCESS_ID, CommonUtils.getProcessID(context));
        commonInfoMap.put(OS, "android");
        commonInfoMap.put(OS_VERSION, Build.VERSION.SDK_INT + "");
        commonInfoMap.put(APP_PACKAGE, context.getPackageName());
        commonInfoMap.put(VERSION, ReportUtil.getVersion());
        commonInfoMap.put(APPID, appID);

        // A non-String user_id would make this cast throw; with none present the reporter starts
        // as "unknown".
        String userID = (String) CommonUtils.mapGetOrDefault(commonInfoMap, USER_ID, "unknown");
        reporterInst.startReport(userID, gson.toJson(commonInfoMap));

        // Runs after startReport and after isInitialized is true, so replayed events are reported
        // rather than stashed again.
        reportStashAfterInit();
        return true;
    }

    private static void initReporter(Context context, long appID, String sign) {
        ZegoReporterOptions options = new ZegoReporterOptions();
        options.deviceID = CommonUtils.getDeviceID(context);
        options.appID = appID;
        // short values are app signatures, longer ones are tokens
        if (sign.length() < 65) {
            options.appSignature = sign;
        }
        // The reporter database goes in the directory chosen by getDataBaseFile.
        options.dbPath = CommonUtils.getDataBaseFile(CommonUtils.getApplication()).getAbsolutePath();

        if (reporterInst != null) {
            destroy();
        }
        reporterInst = ZegoReporter.createReporter("zegouikit", options);
        reporterInst.setPackageItemCount(5);
        reporterInst.setPackageSizeByte(3000);

        reporterInst.setReportInterval(30 * 1000);
        reporterInst.setRetryInterval(15 * 1000);

        // Uses the same length cut as the options check above; a token goes to the created
        // reporter rather than the options, so it is set here.
        if (sign.length() >= 65) {
            reporterInst.setToken(sign);
        }
        reporterInst.setUrl("https://logreport-all.example/zglog/tlog");
    }

    /**
     * Does nothing until create has built a reporter; replaces the token set during
     * initialization.
     */
    public static void updateToken(String token) {
        if (reporterInst != null) {
            reporterInst.setToken(token);
        }
    }

    /**
     * Any stashed events not yet reported are discarded, and common fields must be supplied again
     * on the next create.
     */
    public static void destroy() {
        commonInfoMap.clear();
        stashReportList.clear();
        ZegoConnectionManager.getInstance().unInit();
        reporterInst = null;
        isInitialized = false;
    }

    /**
     * Merges even before create, so these fields are kept and sent once create starts the
     * reporter; afterwards it restarts reporting with the full updated map.
     */
    public static void updateCommonParams(Map<String, Object> configMap) {
        commonInfoMap.putAll(configMap);

        if (reporterInst == null) {
            return;
        }
        String userID = (String) CommonUtils.mapGetOrDefault(commonInfoMap, USER_ID, "unknown");
        reporterInst.startReport(userID, gson.toJson(commonInfoMap));
    }

    /**
     * Varargs pairs go in first and paramsMap second, so caller params win on key clashes.
     * end_time defaults to now, and a non-numeric one is kept as JSON under invalid_end_time;
     * start_time defaults to the end time, and a numeric one adds elapsed_time, e.g. start 1000
     * and end 1500 give 500.
     */
    private static void reportEventAndObjects(String eventName, Map<String, Object> paramsMap, Object... objects) {
        HashMap<String, Object> content = generateReportString(objects);
        content.putAll(paramsMap);

        long endTimeStamp;
        if (!paramsMap.containsKey(END_TIME)) {
            endTimeStamp = System.currentTimeMillis();
        } else {
            if (paramsMap.get(END_TIME) instanceof Number) {
                endTimeStamp = ((Number) paramsMap.get(END_TIME)).longValue();
            } else {
                content.remove(END_TIME);
                content.put(INVALID_END_TIME, gson.toJson(paramsMap.get(END_TIME)));
                endTimeStamp = System.currentTimeMillis();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            content.put(LOCAL_END_TIME, CommonUtils.getLocalTimeFormatter(endTimeStamp));
        }

        long startTimeStamp;
        if (!paramsMap.containsKey(START_TIME)) {
            startTimeStamp = endTimeStamp;
        } else {
            if (paramsMap.get(START_TIME) instanceof Number) {
                startTimeStamp = ((Number) paramsMap.get(START_TIME)).longValue();
                content.put(ELAPSED_TIME, endTimeStamp - startTimeStamp);

            } else {
                // A non-numeric start_time falls back to the end time, so the span has zero
                // length, and its raw value is kept as JSON.
                startTimeStamp = endTimeStamp;
                content.remove(START_TIME);
                content.put(INVALID_START_TIME, gson.toJson(paramsMap.get(START_TIME)));
            }
        }

        // Removal comes after time parsing so parsed times are still read from paramsMap;
        // start_time is not removed here and stays in tags when numeric.
        content.remove(NAME);
        content.remove(SPAN_ID);
        content.remove(PARENT_SPAN_ID);
        content.remove(TRACE_ID);
        content.remove(TAGS);
        content.remove(EVENT_TIME);
        content.remove(END_TIME);
        zegoReporterReport(eventName, content, startTimeStamp, endTimeStamp);
    }

    /**
     * Pairs consecutive varargs as key and value; an odd count logs a warning and drops the last
     * item, e.g. (a, 1, b) yields {a=1}. Keys must be Strings or the cast throws.
     */
    private static HashMap<String, Object> generateReportString(Object... objects) {
        HashMap<String, Object> result = new HashMap<>();
        int len = objects.length;
        if (len % 2 == 1) {
            Log.w(ReportUtil.TAG, "[generateReportString] objects length " + len + " is not valid.");
        }
        for (int i = 0; i < objects.length && i + 1 < objects.length; i += 2) {
            result.put((String)objects[i], objects[i + 1]);
        }
        return result;
    }

    /**
     * Wraps the tags in a span object with fixed span and trace IDs and an empty parent ID; does
     * nothing if no reporter exists.
     */
    private static void zegoReporterReport(String eventName, HashMap<String, Object> content, long startTimeStamp, long endTimeStamp) {
        if (reporterInst != null) {
            HashMap<String, Object> jsonContent = new HashMap<>();
            jsonContent.put(NAME, eventName);
            jsonContent.put(SPAN_ID, "ff01c522305c67cd");
            jsonContent.put(TRACE_ID,"0176303f17436764876b70405a667020");
            jsonContent.put(PARENT_SPAN_ID,"");
            jsonContent.put(START_TIME, startTimeStamp);
            jsonContent.put(END_TIME, endTimeStamp);
            jsonContent.put(TAGS, content);

            String reportContent = gson.toJson(jsonContent);

            reporterInst.report(eventName, reportContent, 1, true);
        }
    }

    /**
     * After initialization the event name is also added to the tags under the event key.
     */
    public static void reportEvent(String event, Map<String, Object> paramsMap) {
        // events reported before create() are stashed and sent once initialized
        if(!isInitialized) {
            // A null map is replaced; the caller's own map, when given, is modified by the
            // end_time put below.
            if (paramsMap == null) {
                paramsMap = new HashMap<>();
            }
            // Storing the time now keeps the event's original time rather than the replay time.
            paramsMap.put(ReportUtil.END_TIME, System.currentTimeMillis());
            stashReportList.add(new ArrayList<>(Arrays.asList(event, paramsMap)));
            return;
        }
        reportEventAndObjects(event, paramsMap != null ? paramsMap : new HashMap<>(), ReportUtil.EVENT, event);
    }
    /**
     * Replays each stash entry through reportEvent in insertion order, then empties the stash;
     * entries are always built with two items, so index 1 exists whenever the list is non-empty.
     */
    private static void reportStashAfterInit() {
        for (ArrayList<Object> reportItemObjects : ReportUtil.stashReportList) {
            if (!reportItemObjects.isEmpty()) {
                String event = reportItemObjects.get(0).toString();
                Log.i("name", String.format("reportStashAfterInit: %s", event));
                Map<String, Object> paramsMap = (Map<String, Object>) reportItemObjects.get(1);

                ReportUtil.reportEvent(event, paramsMap);
            }
        }
        ReportUtil.stashReportList.clear();
    }
}
