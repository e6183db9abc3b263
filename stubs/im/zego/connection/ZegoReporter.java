// Stand-in for the ZEGO connection library (im.zego.connection, not served): the event reporter of the UIKit log report
// service. A log/analytics service is not rebuilt: this keeps the reports in order in memory
// and sends them nowhere.
package im.zego.connection;

import im.zego.connection.entity.ZegoReporterOptions;

import java.util.ArrayList;
import java.util.List;

public class ZegoReporter {
    private final String product;
    private final ZegoReporterOptions options;
    private final List<String> pending = new ArrayList<>();
    private String token = "";
    private String url = "";
    private String userID = "";
    private String commonInfo = "";
    private int packageItemCount = 1;
    private int packageSizeByte = Integer.MAX_VALUE;
    private int reportInterval;
    private int retryInterval;

    private ZegoReporter(String product, ZegoReporterOptions options) {
        this.product = product;
        this.options = options;
    }

    public static ZegoReporter createReporter(String product, ZegoReporterOptions options) {
        return new ZegoReporter(product, options);
    }

    public synchronized void startReport(String userID, String commonInfoJson) {
        this.userID = userID;
        this.commonInfo = commonInfoJson;
    }

    public synchronized void setToken(String token) {
        this.token = token;
    }

    public synchronized void setUrl(String url) {
        this.url = url;
    }

    public synchronized void setPackageItemCount(int count) {
        packageItemCount = Math.max(1, count);
    }

    public synchronized void setPackageSizeByte(int size) {
        packageSizeByte = Math.max(1, size);
    }

    public synchronized void setReportInterval(int millis) {
        reportInterval = millis;
    }

    public synchronized void setRetryInterval(int millis) {
        retryInterval = millis;
    }

    /** Queues one event; level and immediate only order it here (nothing is sent). */
    public synchronized void report(String eventName, String content, int level, boolean immediate) {
        pending.add(eventName + " " + content);
    }
}
