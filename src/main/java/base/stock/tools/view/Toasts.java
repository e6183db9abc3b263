/*
 * Shows short or long centered toasts with a custom layout from any thread. Before showing, it
 * drops messages that look like raw data, errors or rate-limit replies, and cuts the rest to 200
 * characters. Every public show variant ends in the five-argument show. That method drops the
 * request when the filtered text is empty, when the static background flag is set, or when this
 * thread's toast is marked as showing. A thread without a Looper is rerouted to the main thread.
 * Each thread reuses one Toast kept in a ThreadLocal, and that toast's internal handler is wrapped
 * so dispatch exceptions are swallowed. showQueue instead builds a fresh system-styled toast on
 * every call.
 */
package base.stock.tools.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import base.stock.Contexts;
import base.stock.R;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.Volatiles;

import java.lang.reflect.Field;

/**
 * 快速创建 Toast 提示框。使用方便。
 */
public class Toasts extends Contexts {

    /**
     * These values match Toast.LENGTH_LONG (1) and Toast.LENGTH_SHORT (0), so they are passed
     * straight to Toast.makeText and setDuration.
     */
    private static final int DURATION_LONG = 1;
    private static final int DURATION_SHORT = 0;

    /**
     * While this is true, every show path, including showQueue, returns without displaying
     * anything.
     */
    private static boolean background;

    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds one Toast per thread. It is created on that thread's first show and only updated after
     * that, so the view, callback and handler setup run once per thread.
     */
    private static final ThreadLocal<Toast> toastMiddle = new ThreadLocal<>();

    /**
     * Set by the shown and hidden callback on API 30 and above. A true value makes show ignore new
     * messages until the callback clears it. It stays null where no callback was added, and null
     * never blocks.
     */
    private static final ThreadLocal<Boolean> isShowingToast = new ThreadLocal<>();


    public static boolean isBackground() {
        return background;
    }

    public static void setBackground(boolean background) {
        Toasts.background = background;
    }

    /**
     * 显示 short Toast。
     * <p>
     * 最长长度为 {@link #validateMessage(String, boolean)}
     */
    public static void show(String msg) {
        show(context, msg);
    }

    /**
     * Uses the long duration, and shows only when Volatiles reports that this is not the online
     * version.
     */
    public static void showIfNotOnline(String msg) {
        if (!Volatiles.isOnlineVersion()) {
            show(context, msg, DURATION_LONG);
        }
    }

    public static void showForUnitTest(String msg) {
    }

    public static void show(int stringId) {
        show(context, stringId);
    }

    /**
     * 显示 short Toast。
     * <p>
     * 最长长度为 {@link #validateMessage(String, boolean)}
     */
    public static void show(Context context, String msg) {
        show(context, msg, DURATION_SHORT);
    }

    public static void show(Context context, int stringId) {
        show(context, getString(stringId), DURATION_SHORT);
    }

    public static void show(Context context, int stringId, int yOffset) {
        show(context, getString(stringId), DURATION_SHORT, false, yOffset);
    }

    /**
     * 显示 Long Toast
     */
    public static void showLong(String msg) {
        showLong(context, msg);
    }

    public static void showLong(int stringId) {
        showLong(context, stringId);
    }

    /**
     * 显示 Long Toast
     */
    public static void showLong(Context context, String msg) {
        show(context, msg, DURATION_LONG);
    }

    /**
     * 显示 Long Toast
     */
    public static void showLong(Context context, String msg, boolean force) {
        show(context, msg, DURATION_LONG, force);
    }


    /**
     * 显示 Long Toast
     */
    public static void showLong(Context context, int stringId) {
        show(context, getString(stringId), DURATION_LONG);
    }

    /**
     * Show the view or text notification.
     * <p>
     * 最长长度为 {@link #validateMessage(String, boolean)}
     *
     * @param context  The context to use
     * @param msg      The text to show.
     * @param duration How long to display the message.
     */
    private static void show(final Context context, final String msg, final int duration) {
        show(context, msg, duration, false);
    }

    private static void show(final Context context, final String msg, final int duration,
                             boolean force) {
        show(context, msg, duration, force, 0);
    }

    /**
     * 强制显示，跳过消息内容过滤。
     */
    public static void showForce(Context context, String msg) {
        show(context, msg, DURATION_SHORT, true);
    }

    private static void show(final Context context, final String msg, final int duration,
                             boolean force, int yOffset) {
        L.code("Toast:" + msg);
        // Validation runs before the Looper check, so the repost to the main thread carries the
        // already filtered and trimmed text along with the force flag.
        final String validMsg = validateMessage(msg, force);
        Boolean isShowing = isShowingToast.get();
        if (TextUtils.isEmpty(validMsg) || Toasts.isBackground() || (isShowing != null && isShowing)) {
            return;
        }

        // A Toast needs a Looper on the calling thread. The reposted call keeps this call's
        // duration, yOffset and force flag.
        if (Looper.myLooper() == null) {
            // 当前线程没有 Looper，切到 UI 线程显示
            mainThreadHandler.post(() -> show(context, validMsg, duration, force, yOffset));
            return;
        }

        // 每个线程复用同一个 toast
        Toast toast = toastMiddle.get();

        // On first use on this thread, the toast is built with the inflated custom layout. It gets
        // the show and hide callback on API 30 (R) and above, has its handler wrapped, is stored,
        // and is then centered with the given vertical offset.
        if (null == toast) {
            toast = Toast.makeText(context, validMsg, duration);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                toast.addCallback(createCallback());
            }
            toast.setView(inflateView(validMsg));
            setSafeHandler(toast);
            toastMiddle.set(toast);
            toast.setGravity(Gravity.CENTER, 0, yOffset);
        } else {
            // 设置新文本
            TextView tvMessage = toast.getView().findViewById(R.id.message);
            // This path assumes the stored view is the one from inflateView, because it looks up
            // R.id.message there. The context used at first creation on this thread is kept.
            tvMessage.setText(validMsg);
            toast.setDuration(duration);
            toast.setGravity(Gravity.CENTER, 0, yOffset);
        }

        toast.show();
    }

    /**
     * Mirrors the toast's visible state into isShowingToast so that show can skip calls that
     * arrive while the toast is on screen.
     */
    private static Toast.Callback createCallback() {
        return new Toast.Callback() {
            @Override
            public void onToastShown() {
                isShowingToast.set(true);
            }

            @Override
            public void onToastHidden() {
                isShowingToast.set(false);
            }
        };
    }

    /**
     * Inflates the shared toast layout without a parent and writes the message into its
     * R.id.message TextView. It uses the class-level context, not the caller's.
     */
    private static View inflateView(String msg) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_common_toast, null);
        TextView textView = view.findViewById(R.id.message);
        textView.setText(msg);
        return view;
    }

    /**
     * Finds the platform message TextView by its android:id/message name and sets it to size 18.
     * Nothing happens if the toast has no view or the id does not resolve to a TextView.
     */
    private static void setToastTextSize(Toast toast) {
        View view = toast.getView();
        if (null != view) {
            int textId = getResources().getIdentifier("android:id/message", null, null);
            View found = view.findViewById(textId);
            if (found instanceof TextView) {
                TextView message = (TextView) found;
                message.setTextSize(18);
            }
        }
    }

    public static void showOnMainThread(int failedMessageRes) {
        showOnMainThread(ResourceUtil.getString(failedMessageRes));
    }

    /**
     * Always posts, even when called from the main thread, so the toast appears on a later pass of
     * the main loop and uses the default context.
     */
    public static void showOnMainThread(String text) {
        mainThreadHandler.post(() -> Toasts.show(text));
    }

    /**
     * 阻塞模式的 Toast。如果当前有 Toast 展示、则进入排队状态
     *
     * @param msg 展示的内容
     */
    public static void showQueue(String msg) {
        // Uses the non-forced filter, so the same content rules apply here as in show.
        String validMsg = validateMessage(msg);
        if (TextUtils.isEmpty(validMsg) || Toasts.isBackground()) {
            return;
        }

        // Creates a new toast with the system layout on each call. It neither reads nor sets
        // isShowingToast, so back-to-back calls are left to the system's own toast queue.
        Toast toast = Toast.makeText(context, validMsg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        setToastTextSize(toast);
        toast.show();
    }

    public static void setSafeHandler(Toast toast) {
        try {
            // Uses reflection to reach Toast's private mTN field and that object's mHandler, then
            // replaces the handler with a SafeHandler that wraps the old one. If a field is
            // missing or inaccessible, the exception is printed and the toast keeps its original
            // handler.
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Field tnHandlerField = tnField.getType().getDeclaredField("mHandler");
            tnHandlerField.setAccessible(true);

            Object o_tN = tnField.get(toast);
            Handler preHandler = (Handler) tnHandlerField.get(o_tN);
            tnHandlerField.set(o_tN, new SafeHandler(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 最长只显示 200 个字符。
     */
    private static String validateMessage(String msg) {
        return validateMessage(msg, false);
    }

    /**
     * 最长只显示 200 个字符。
     */
    private static String validateMessage(String msg, boolean force) {
        // Null or empty input returns null, which show and showQueue treat as nothing to display.
        if (TextUtils.isEmpty(msg)) {
            return null;
        }

        // Because && binds tighter than ||, this rejects text that starts with '{', text that both
        // starts with '[' and ends with ']', and text that contains '<html'.
        if (!force && (msg.startsWith("{") || msg.startsWith("[") && msg.endsWith("]") || msg.contains("<html"))) {
            return null;
        }

        // The substring checks are case-sensitive, so 'ERROR' or 'Timeout' still pass while
        // 'error' or 'timeout' anywhere drops the message.
        if (!force && (msg.contains("Error") || msg.contains("error") || msg.contains("timeout")
                || msg.contains("access token:"))) {
            return null;
        }

        // Drops rate-limit style replies, matched by one ASCII prefix and one fixed non-ASCII
        // prefix.
        if (!force && (msg.startsWith("Too many request") || msg.startsWith("\u8acb\u6c42\u592a\u591a"))) {
            return null;
        }
        // Forced messages are also cut here: a 250-character message keeps characters 0 to 199.
        return msg.length() > 200 ? msg.substring(0, 200) : msg;
    }

    /**
     * Forwards each message to the wrapped handler and discards any Exception thrown during
     * dispatch. Errors are not caught and still propagate.
     */
    private static class SafeHandler extends Handler {

        private Handler impl;

        SafeHandler(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                impl.dispatchMessage(msg);
            } catch (Exception e) {
                // 忽略分发时的异常
            }
        }
    }
}
