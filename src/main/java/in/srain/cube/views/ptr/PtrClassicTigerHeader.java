/*
 * Pull-to-refresh header that shows how long until, or since, a time set through
 * setNextMarketStatus, labelled with the given status, beside a frame animation.
 * onUIRefreshPrepare starts the animation and a ticker that redraws the text every second.
 * onUIReset and onUIRefreshComplete stop the animation but leave the ticker running; only
 * detaching from the window stops it. isChinese decides which text view gets the time and which
 * gets the label.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.R;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrClassicTigerHeader extends FrameLayout implements PtrUIHandler {
	protected TextView mHeaderText;
	protected TextView mSubHeaderText;
	protected ImageView mHeaderImage;

	/**
	 * Target time in epoch milliseconds; while it is 0 or less, tryUpdateLastUpdateTime draws
	 * nothing.
	 */
	private long beginTime;

	private String marketStatus; //开盘还是闭盘

	/**
	 * Only the boolean constructor sets this; the other constructors leave it false.
	 */
	private boolean isChinese;//中文还是其他语言

	private int mRotateAniTime = 150;

	/**
	 * Created with the view and reused for every pull; it posts through this view's own message
	 * queue.
	 */
	private LastUpdateTimeUpdater mLastUpdateTimeUpdater = new LastUpdateTimeUpdater();

	public PtrClassicTigerHeader(Context context) {
		super(context);
		initViews(null, context);
	}

	public PtrClassicTigerHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(attrs, context);
	}

	public PtrClassicTigerHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(attrs, context);
	}

	public PtrClassicTigerHeader(Context context, boolean isChinese) {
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

		// Inflated into this FrameLayout, so header is this view itself and the ids are found
		// among its children.
		View header = LayoutInflater.from(getContext()).inflate(R.layout.cube_ptr_classic_tiger_header, this);
		mHeaderText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		mSubHeaderText = (TextView) header.findViewById(R.id.pull_to_refresh_sub_text);
		mHeaderImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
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
		// The image must hold an AnimationDrawable or nothing; any other drawable passed to
		// setDrawable makes this cast throw.
		AnimationDrawable drawable = (AnimationDrawable) mHeaderImage.getDrawable();
		if (drawable != null) {
			drawable.stop();
		}
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		AnimationDrawable animationDrawable = (AnimationDrawable) mHeaderImage.getDrawable();
		if (animationDrawable != null) {
			animationDrawable.start();
		}
		tryUpdateLastUpdateTime();

		if (mLastUpdateTimeUpdater != null) {
			mLastUpdateTimeUpdater.start();
		}
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		AnimationDrawable drawable = (AnimationDrawable) mHeaderImage.getDrawable();
		if (drawable != null) {
			drawable.stop();
		}
	}

	private void tryUpdateLastUpdateTime() {
		// Example: a beginTime 90,000 ms ahead gives the "before" text and "00:01:30"; 90,000 ms
		// past gives the "already" text and the same figure, since the difference is made
		// positive.
		if (beginTime > 0) {
			long time = beginTime - System.currentTimeMillis();
			String temp;
			if (time <= 0) {
				time = Math.abs(time);
				temp = getContext().getString(R.string.stock_header_already, marketStatus);
			} else {
				temp = getContext().getString(R.string.stock_header_before, marketStatus);
			}
			String diffTime;
			// A formatter set through setLastUpdateTimeFormatter replaces the default hh:mm:ss
			// form and always receives a non-negative value here.
			if (mLastUpdateTimeFormatter != null) {
				diffTime = mLastUpdateTimeFormatter.format(time);
			} else {
				diffTime = millis2HMSString(time);
			}
			if(isChinese){
				mHeaderText.setText(temp);
				mSubHeaderText.setText(diffTime);
			}else{
				mHeaderText.setText(diffTime);
				mSubHeaderText.setText(temp);
			}
		}
	}

	/**
	 * 将一个long转成时分秒的String
	 *
	 * @param mss 一个毫秒Long
	 * @return 返回 时:分:秒
	 */
	public static String millis2HMSString(long mss) {
		// Example: 3,725,000 ms is 3,725 s, giving "01:02:05". Leftover milliseconds are dropped
		// and hours are not capped, so 100 hours prints "100".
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

	}

	public void setDrawable(Drawable pullDrawable) {
		mHeaderImage.setImageDrawable(pullDrawable);
	}

	/**
	 * Takes effect on the next redraw: the ticker's next tick, or the next reset or prepare call.
	 */
	public void setNextMarketStatus(String tag, long time){
		marketStatus = tag;
		beginTime = time;
	}

	private class LastUpdateTimeUpdater implements Runnable {

		private boolean mRunning = false;

		/**
		 * Draws at once, then reposts itself every second while mRunning stays true.
		 */
		private void start() {
			mRunning = true;
			run();
		}

		/**
		 * Clearing the flag stops a run already queued from reposting, and removeCallbacks drops
		 * every pending post of this runnable.
		 */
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

	private LastUpdateTimeFormatter mLastUpdateTimeFormatter;

	public void setLastUpdateTimeFormatter(LastUpdateTimeFormatter formatter) {
		mLastUpdateTimeFormatter = formatter;
	}

	public interface LastUpdateTimeFormatter {
		String format(long time);
	}
}
