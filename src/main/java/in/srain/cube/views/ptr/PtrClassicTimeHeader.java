/*
 * Pull-to-refresh header that counts down to a time set through setNextMarketStatus and plays a
 * PAG animation tied to the pull distance. While the pull stays below the refresh offset, the
 * animation is scrubbed by progress. On crossing the offset, playback is started once per pull,
 * guarded by isRefreshing, which onUIRefreshPrepare clears. A one-second ticker started in
 * onUIRefreshPrepare redraws the countdown until the refresh begins or the view is detached. On
 * completion, the current time is saved to SharedPreferences when a key is set.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.R;

import in.srain.cube.views.ptr.indicator.PtrIndicator;
import in.srain.cube.views.ptr.util.PtrThemeService;

import java.util.Date;

import org.libpag.PAGView;

public class PtrClassicTimeHeader extends FrameLayout implements PtrUIHandler {

	/**
	 * Name of the SharedPreferences file; the time is stored inside it under mLastUpdateTimeKey.
	 */
	private final static String KEY_SharedPreferences = "cube_ptr_classic_last_update";

	protected TextView mHeaderText;
	protected TextView mSubHeaderText;
	private PAGView pagView;

	/**
	 * Chosen once in initViews from the theme at that moment; later theme changes do not re-pick
	 * it.
	 */
	private String pagFile;

	private long beginTime;

	private String marketStatus; //开盘还是闭盘

	private boolean isChinese;//中文还是其他语言

	/**
	 * True once playback has been started for the current pull; onUIRefreshPrepare resets it.
	 */
	private boolean isRefreshing;

	private int mRotateAniTime = 150;

	private LastUpdateTimeUpdater mLastUpdateTimeUpdater = new LastUpdateTimeUpdater();

	public PtrClassicTimeHeader(Context context) {
		super(context);
		initViews(null, context);
	}

	public PtrClassicTimeHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(attrs, context);
	}

	public PtrClassicTimeHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(attrs, context);
	}

	public PtrClassicTimeHeader(Context context, boolean isChinese) {
		super(context);
		this.isChinese = isChinese;
		initViews(null, context);
	}

	protected void initViews(AttributeSet attrs, Context context) {
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PtrClassicHeader, 0, 0);
		if (arr != null) {
			mRotateAniTime = arr.getInt(R.styleable.PtrClassicHeader_ptr_rotate_ani_time, mRotateAniTime);
			arr.recycle();
		}

		View header = LayoutInflater.from(getContext()).inflate(R.layout.cube_ptr_classic_time_header, this);
		pagView = (PAGView) header.findViewById(R.id.layout_pag);
		mHeaderText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		mSubHeaderText = (TextView) header.findViewById(R.id.pull_to_refresh_sub_text);

		if (PtrThemeService.isLightMode()) {
			pagFile = "assets://pulling.pag";
		} else {
			pagFile = "assets://pulling_dark.pag";
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mLastUpdateTimeUpdater != null) {
			mLastUpdateTimeUpdater.stop();
		}
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		tryUpdateLastUpdateTime();
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		tryUpdateLastUpdateTime();

		if (mLastUpdateTimeUpdater != null) {
			mLastUpdateTimeUpdater.start();
		}

		// 刷新的skin
		pagView.setPath(pagFile);
		// Cleared after setting the path so the next crossing of the offset starts playback again.
		isRefreshing = false;

	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		tryUpdateLastUpdateTime();
		// The countdown freezes while refreshing: the text is drawn once more, then the ticker
		// stops until the next prepare.
		mLastUpdateTimeUpdater.stop();
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		final SharedPreferences sharedPreferences = getContext().getSharedPreferences(KEY_SharedPreferences, Context.MODE_PRIVATE);
		// Nothing is saved while the key is null or empty; apply writes to disk asynchronously.
		if (!TextUtils.isEmpty(mLastUpdateTimeKey)) {
			mLastUpdateTime = new Date().getTime();
			sharedPreferences.edit().putLong(mLastUpdateTimeKey, mLastUpdateTime).apply();
		}
	}

	private void tryUpdateLastUpdateTime() {
		if (beginTime > 0) {
			// The value does not go below zero. Once beginTime has passed, zero reaches the
			// formatter or millis2HMSString.
			long time = Math.max(0, beginTime - System.currentTimeMillis());
			String diffTime = "";
			if (mLastUpdateTimeFormatter != null) {
				diffTime = mLastUpdateTimeFormatter.format(time);
			} else {
				diffTime = millis2HMSString(time);
			}
			// The time always goes in the main text and the status tag, unchanged, in the sub
			// text.
			mHeaderText.setText(diffTime);
			mSubHeaderText.setText(marketStatus);

		}

	}

	/**
	 * 将一个long转成时分秒的String
	 *
	 * @param mss 一个毫秒Long
	 * @return 返回 时:分:秒
	 */
	public static String millis2HMSString(long mss) {
		// Example: 45,000 ms is 45 s, giving "00:00:45"; leftover milliseconds are dropped.
		long seconds = mss / 1000;
		StringBuilder res = new StringBuilder();
		int tmp;

		tmp = (int) (seconds / 3600);
		res.append(tmp < 10 ? "0" + tmp : tmp);
		res.append(":");
		seconds = seconds % 3600;
		tmp = (int) (seconds / 60);
		res.append(tmp < 10 ? "0" + tmp : tmp);
		seconds = seconds % 60;
		res.append(":");
		res.append(seconds < 10 ? "0" + seconds : seconds);

		return res.toString();
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
		int mOffsetToRefresh = frame.getOffsetToRefresh();
		int currentPos = ptrIndicator.getCurrentPosY();
		int lastPos = ptrIndicator.getLastPosY();

		// Fires on the move that reaches or passes the refresh offset from a position at or below
		// it.
		if (currentPos >= mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
			if (!isRefreshing) {
				pagView.setPath(pagFile);
				pagView.setRepeatCount(0);
				pagView.play();
				isRefreshing = true;
			}

		} else if (!isRefreshing) {
			// Scrubs by pull ratio: offset 200, top 0 and position 100 give progress 0.5; the
			// header's own top shifts the ratio.
			float progress = (getTop() + currentPos) * 1.0f / mOffsetToRefresh;
			pagView.setProgress(progress);
		} else if (currentPos == 0) {
			pagView.stop();
		}

	}

	public void setNextMarketStatus(String tag, long time) {
		marketStatus = tag;
		beginTime = time;
	}

	/**
	 * Draws on start and reposts every second while running; stop clears the flag and every
	 * pending post.
	 */
	private class LastUpdateTimeUpdater implements Runnable {

		private boolean mRunning = false;

		private void start() {
			mRunning = true;
			run();
		}

		private void stop() {
			mRunning = false;
			removeCallbacks(this);
		}

		@Override
		public void run() {
			tryUpdateLastUpdateTime();

			if (mRunning) {
				postDelayed(this, 1000);
			}
		}
	}

	private long mLastUpdateTime = -1;

	private String mLastUpdateTimeKey;

	private LastUpdateTimeFormatter mLastUpdateTimeFormatter;

	public void setLastUpdateTimeFormatter(LastUpdateTimeFormatter formatter) {
		mLastUpdateTimeFormatter = formatter;
	}

	public interface LastUpdateTimeFormatter {
		String format(long time);
	}
}
