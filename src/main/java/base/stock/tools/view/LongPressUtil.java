/*
 * Turns a long press on a view into a repeating callback on the main thread. The long-click
 * listener reports the start and posts a LongPressEvent, which calls onLongPress and reposts
 * itself; the touch listener stops the repeats on lift or cancel. The delay is one static value
 * shared by all views, and it is reset to 200 ms when repeats stop.
 */
package base.stock.tools.view;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/*
 * 屏幕按钮长按监听，间隔重复调用listener的补充
 */
public class LongPressUtil {

	private static final Handler repeatUpdateHandler = new Handler(Looper.getMainLooper());

	private static long REP_DELAY = 200;
	private static final long REP_DELAY_MIN = 50;

	public interface LongPressListener {
		void onLongPressStarted();

		void onLongPress();

		void onLongPressCancel();
	}

	public static void LongPressPerformClick(final View view, final LongPressListener e) {
		registEvent(view, false, e);
	}

	public static void LongPressPerformClickACC(final View view, final LongPressListener e) {
		registEvent(view, true, e);
	}

	static class LongPressEvent implements Runnable {
		LongPressListener longPressListener;
		boolean isACC = false;

		LongPressEvent(LongPressListener longPressListener, boolean isACC) {
			this.longPressListener = longPressListener;
			this.isACC = isACC;
		}

		public void run() {
			if (longPressListener != null) {
				longPressListener.onLongPress();
			}
			// In accelerated mode each tick shortens the delay by a fifth while it is above 50 ms:
			// 200, 160, 128, 102, 81, 64, 51, then 40, where it stays.
			if (REP_DELAY > REP_DELAY_MIN && isACC) {
				REP_DELAY = (long) (REP_DELAY * 0.8);
			}
			repeatUpdateHandler.postDelayed(this, REP_DELAY);
		}
	}

	public static void registEvent(final View view, boolean isAcc, final LongPressListener e) {

		view.setOnLongClickListener(currentView -> {
			if (e != null) {
				e.onLongPressStarted();
			}
			repeatUpdateHandler.post(new LongPressEvent(e, isAcc));
			return false;
		});

		view.setOnTouchListener((v, motionEvent) -> {
			if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				// Posted runnables carry message code 0, so this is true only while a repeat is
				// pending; otherwise the event is left to the view. Clearing with null removes
				// every pending callback on the shared handler, including repeats started from
				// other views.
				if (repeatUpdateHandler.hasMessages(0)) {
					repeatUpdateHandler.removeCallbacksAndMessages(null);
					view.setPressed(false);
					REP_DELAY = 200;
					if (e != null) {
						e.onLongPressCancel();
					}
					return true;
				}
			}
			return false;
		});
	}
}
