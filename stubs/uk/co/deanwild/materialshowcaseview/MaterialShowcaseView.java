// Stand-in for the MaterialShowcaseView fork (uk.co.deanwild.materialshowcaseview, not served by
// any registry): an overlay over an activity that darkens everything but a target view and shows
// text and images with a dismiss label beside it. A single-use showcase shows only once.
package uk.co.deanwild.materialshowcaseview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("ViewConstructor")
public class MaterialShowcaseView extends FrameLayout {

    private ViewTarget mTarget;
    private boolean mDismissOnTouch;
    private String mSingleUseId;
    private int mYOffset;
    private IDismissListener mDismissListener;
    private ShowcaseConfig mConfig = new ShowcaseConfig();
    private final LinearLayout mContentBox;
    private final TextView mContentTextView;
    private final ImageView mContentImage;
    private final ImageView mTopImage;
    private final ImageView mBottomImage;
    private final TextView mDismissButton;
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();
    private final RectF mTargetRect = new RectF();
    private boolean mShown;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        mMaskPaint.setColor(Color.argb(0xdd, 0, 0, 0));
        mContentBox = new LinearLayout(context);
        mContentBox.setOrientation(LinearLayout.VERTICAL);
        mTopImage = new ImageView(context);
        mContentTextView = new TextView(context);
        mContentTextView.setTextColor(Color.WHITE);
        mContentImage = new ImageView(context);
        mBottomImage = new ImageView(context);
        mDismissButton = new TextView(context);
        mDismissButton.setTextColor(Color.WHITE);
        mDismissButton.setOnClickListener(v -> hide());
        mContentBox.addView(mTopImage);
        mContentBox.addView(mContentTextView);
        mContentBox.addView(mContentImage);
        mContentBox.addView(mBottomImage);
        mContentBox.addView(mDismissButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mContentBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setConfig(ShowcaseConfig config) {
        mConfig = config;
    }

    /** Shows the showcase over the activity after the config's delay; false when it has fired. */
    public boolean show(Activity activity) {
        if (mSingleUseId != null && new PrefsManager(activity, mSingleUseId).hasFired()) {
            return false;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // In this stub the overlay is added straight to the decor view with no fade-in, whereas
        // MaterialShowcaseView can animate it in.
        decor.postDelayed(() -> {
            if (!activity.isFinishing() && getParent() == null) {
                decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mShown = true;
            }
        }, mConfig.getDelay());
        return true;
    }

    /** Takes the showcase away without counting it as seen. */
    public void cancel() {
        removeFromParent();
    }

    private void hide() {
        if (!mShown) {
            return;
        }
        mShown = false;
        if (mSingleUseId != null) {
            PrefsManager prefs = new PrefsManager(getContext(), mSingleUseId);
            prefs.setFired();
            prefs.close();
        }
        // In this stub the view is removed at once with no fade-out, whereas MaterialShowcaseView
        // can animate it out before removing it.
        removeFromParent();
        if (mDismissListener != null) {
            mDismissListener.onShowcaseDismissed(this);
        }
    }

    private void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mTarget != null) {
            Rect r = mTarget.getBounds();
            int[] own = new int[2];
            getLocationInWindow(own);
            mTargetRect.set(r.left - own[0], r.top - own[1], r.right - own[0], r.bottom - own[1]);
        }
        super.onLayout(changed, left, top, right, bottom);
        // The text and images go below a target in the upper half, else above it.
        int h = mContentBox.getMeasuredHeight();
        int y = mTargetRect.centerY() < getHeight() / 2f ? (int) mTargetRect.bottom : (int) mTargetRect.top - h;
        y += mYOffset;
        mContentBox.layout(0, y, getWidth(), y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mMaskPath.reset();
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        mMaskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mTarget != null) {
            if (mConfig.getShape() == ShowcaseConfig.Shape.RoundRect) {
                float radius = 8 * getResources().getDisplayMetrics().density;
                mMaskPath.addRoundRect(mTargetRect, radius, radius, Path.Direction.CW);
            } else {
                float radius = Math.max(mTargetRect.width(), mTargetRect.height()) / 2f;
                mMaskPath.addCircle(mTargetRect.centerX(), mTargetRect.centerY(), radius, Path.Direction.CW);
            }
        }
        canvas.drawPath(mMaskPath, mMaskPaint);
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDismissOnTouch && event.getActionMasked() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    public static class Builder {
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(ViewTarget target) {
            showcaseView.mTarget = target;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.mDismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            showcaseView.mDismissButton.setText(text);
            showcaseView.mDismissButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
            return this;
        }

        public Builder setDismissGravity(int gravity) {
            showcaseView.mDismissButton.setGravity(gravity);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.mContentTextView.setText(text);
            showcaseView.mContentTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
            return this;
        }

        public Builder setContentImage(int imageRes) {
            showcaseView.mContentImage.setImageResource(imageRes);
            return this;
        }

        public Builder setTopContentImage(int imageRes) {
            showcaseView.mTopImage.setImageResource(imageRes);
            return this;
        }

        public Builder setBottomContentImage(int imageRes) {
            showcaseView.mBottomImage.setImageResource(imageRes);
            return this;
        }

        /** the gravity of the text and images in their box */
        public Builder setInnerGravity(int gravity) {
            showcaseView.mContentBox.setGravity(gravity == 0 ? Gravity.CENTER_HORIZONTAL : gravity);
            return this;
        }

        /** Shows the showcase only until it has been dismissed once under this id. */
        public Builder singleUse(String showcaseId) {
            showcaseView.mSingleUseId = showcaseId;
            return this;
        }

        /** moves the text and images down by this many pixels */
        public Builder setYOffset(int yOffset) {
            showcaseView.mYOffset = yOffset;
            return this;
        }

        public Builder setDismissListener(IDismissListener listener) {
            showcaseView.mDismissListener = listener;
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }
    }
}
