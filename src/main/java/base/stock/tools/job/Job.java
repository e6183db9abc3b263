/*
 * Describes a unit of work tied to a host Activity by identity hash, with a status, optional
 * content and a creation time. That creation time drives expiry against one timeout shared by
 * every Job.
 */
package base.stock.tools.job;

import android.app.Activity;

public class Job {

    private static final long DEFAULT_TIMEOUT_MILLIS = 3 * 60 * 1000;
    /**
     * Static, so setTimeoutMillis changes expiry for every existing and future Job at once. The
     * default is 3 * 60 * 1000 = 180000 ms.
     */
    private static long timeoutMillis = DEFAULT_TIMEOUT_MILLIS;

    private Status status = Status.INIT;
    private int hostId;
    /**
     * Set when the object is built, and isExpired measures age from here. setTimestamp can move it
     * to restart the clock.
     */
    private long timestamp = System.currentTimeMillis();
    private String content;

    public Job(int hostId) {
        this.hostId = hostId;
    }

    public Job(int hostId, Status status) {
        this(hostId);
        this.status = status;
    }

    public Job(Activity host) {
        this(generateJobId(host));
    }

    public Job(int hostId, String content, Status status) {
        this(hostId, status);
        this.content = content;
    }

    public Job(Activity host, String content, Status status) {
        this(generateJobId(host), content, status);
    }

    public static int generateJobId(Activity activity) {
        // Uses the identity hash of the Activity instance, not equals. A recreated Activity is a
        // new object and usually gets a different id, and two distinct objects may share a hash.
        return System.identityHashCode(activity);
    }

    public static long getTimeoutMillis() {
        return timeoutMillis;
    }

    public static void setTimeoutMillis(long timeoutMillis) {
        Job.timeoutMillis = timeoutMillis;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getHostId() {
        return hostId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    /**
     * 任务状态刚刚初始化
     *
     * @return true 如果任务是初始状态
     */
    public boolean isInitial() {
        return status == Status.INIT;
    }

    /**
     * 任务被用户或外部力量取消
     *
     * @return true 如果任务是取消状态
     */
    public boolean isCancel() {
        return status == Status.CANCEL;
    }

    /**
     * 任务被执行后失败
     *
     * @return true 如果任务是执行后，失败状态
     */
    public boolean isFailed() {
        return status == Status.FAILED;
    }

    public boolean isExpired() {
        // The job expires only once strictly more than timeoutMillis has passed. For example,
        // created at 1000 with a 180000 timeout, it is still live at 181000 and expired at 181001.
        return timestamp + timeoutMillis < System.currentTimeMillis();
    }

    public boolean isMyHost(Activity activity) {
        return activity != null && hostId == System.identityHashCode(activity);
    }

    public enum Status {
        INIT, PENDING, SUCCESS, CANCEL, FAILED
    }
}
