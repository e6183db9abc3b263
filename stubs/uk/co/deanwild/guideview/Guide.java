// Stand-in for the guide-view fork (uk.co.deanwild.guideview, not served by any registry): an
// overlay over an activity (or a given container) that darkens everything but the target, shows
// the components beside it and tells its listener when it is shown and dismissed.
package uk.co.deanwild.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import uk.co.deanwild.materialshowcaseview.ITargetRectClickListener;

public class Guide {

    private final GuideBuilder config;
    private MaskView maskView;
    private boolean shouldCheckLocInWindow = true;
    private ITargetRectClickListener targetRectClickListener;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** Target positions come from the window (true) or the screen (false). */
    public void setShouldCheckLocInWindow(boolean check) {
        shouldCheckLocInWindow = check;
    }

    public void setTargetRectClickListener(ITargetRectClickListener listener) {
        targetRectClickListener = listener;
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, ViewGroup container) {
        if (container == null) {
            container = (ViewGroup) activity.getWindow().getDecorView();
        }
        show(container);
    }

    public void show(ViewGroup container) {
        if (maskView != null) {
            return;
        }
        maskView = new MaskView(container.getContext(), container);
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (Component c : config.components) {
            View v = c.getView(inflater);
            if (v != null) {
                v.setTag(c);
                maskView.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        container.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.autoFitTargetView && config.targetView != null) {
            config.targetView.addOnLayoutChangeListener(maskView);
        }
        if (config.onVisibilityChangedListener != null) {
            config.onVisibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        MaskView view = maskView;
        maskView = null;
        if (config.targetView != null) {
            config.targetView.removeOnLayoutChangeListener(view);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (config.onVisibilityChangedListener != null) {
            config.onVisibilityChangedListener.onDismiss();
        }
    }

    private int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    @SuppressLint("ViewConstructor")
    private class MaskView extends FrameLayout implements View.OnLayoutChangeListener {
        private final ViewGroup container;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF target = new RectF();

        MaskView(Context context, ViewGroup container) {
            super(context);
            this.container = container;
            setWillNotDraw(false);
            paint.setColor(Color.argb(Math.max(0, Math.min(255, config.alpha)), 0, 0, 0));
        }

        /** the padded target in this view's coordinates */
        private void updateTarget() {
            Rect r = new Rect();
            if (config.targetView != null) {
                int[] t = new int[2];
                int[] c = new int[2];
                if (shouldCheckLocInWindow) {
                    config.targetView.getLocationInWindow(t);
                    container.getLocationInWindow(c);
                } else {
                    config.targetView.getLocationOnScreen(t);
                    container.getLocationOnScreen(c);
                }
                r.set(t[0] - c[0], t[1] - c[1], t[0] - c[0] + config.targetView.getWidth(),
                        t[1] - c[1] + config.targetView.getHeight());
            } else if (config.targetRect != null) {
                r.set(config.targetRect);
            }
            target.set(r.left - config.paddingLeft, r.top - config.paddingTop,
                    r.right + config.paddingRight, r.bottom + config.paddingBottom);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            updateTarget();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                if (c.getAnchor() == Component.ANCHOR_LEFT || c.getAnchor() == Component.ANCHOR_RIGHT) {
                    x = c.getAnchor() == Component.ANCHOR_LEFT ? target.left - w : target.right;
                    y = fit(c.getFitPosition(), target.top, target.bottom, h);
                } else {
                    x = fit(c.getFitPosition(), target.left, target.right, w);
                    if (c.getAnchor() == Component.ANCHOR_TOP) {
                        y = target.top - h;
                    } else if (c.getAnchor() == Component.ANCHOR_OVER) {
                        y = target.top;
                    } else {
                        y = target.bottom;
                    }
                }
                int left = (int) x + dp(getContext(), c.getXOffset());
                int top = (int) y + dp(getContext(), c.getYOffset());
                // An offset moves the view along its side of the target but never over the target;
                // then the view is kept inside the overlay: one beside a target at an edge slides
                // in rather than being cut off or drawn above the window's top.
                if (c.getAnchor() == Component.ANCHOR_BOTTOM) top = Math.max(top, (int) target.bottom);
                if (c.getAnchor() == Component.ANCHOR_TOP) top = Math.min(top, (int) target.top - h);
                if (c.getAnchor() == Component.ANCHOR_RIGHT) left = Math.max(left, (int) target.right);
                if (c.getAnchor() == Component.ANCHOR_LEFT) left = Math.min(left, (int) target.left - w);
                left = Math.max(0, Math.min(left, getWidth() - w));
                top = Math.max(0, Math.min(top, getHeight() - h));
                child.layout(left, top, left + w, top + h);
            }
        }

        private float fit(int fitPosition, float start, float end, int size) {
            if (fitPosition == Component.FIT_START) {
                return start;
            } else if (fitPosition == Component.FIT_END) {
                return end - size;
            }
            return (start + end) / 2f - size / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!config.overlayTarget) {
                path.addRoundRect(target, config.corner, config.corner, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
            super.onDraw(canvas);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            // With outside touches allowed the guide only watches the touch down, which goes on
            // to the views below; otherwise it takes the whole gesture and acts on its end.
            if (action == (config.outsideTouchable ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP)) {
                if (config.enableTouchTargetView && targetRectClickListener != null
                        && target.contains(event.getX(), event.getY())) {
                    targetRectClickListener.onTargetRectClick(event.getX(), event.getY());
                }
                if (config.autoDismiss) {
                    post(Guide.this::dismiss);
                }
            }
            return !config.outsideTouchable;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            requestLayout();
            invalidate();
        }
    }
}
