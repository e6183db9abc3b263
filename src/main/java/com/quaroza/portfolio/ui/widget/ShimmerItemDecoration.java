/*
 * Paints a fading horizontal gradient over the RecyclerView rows that have a pending highlight
 * color in PortfolioAnimateHelper. On each draw pass, the decoration reads each row's position tag
 * and takes that position's color, either into colors or, late in a running animation, into
 * colorsWaited. It clears the color in the helper, starts one shared 680 ms animator if it is
 * idle, and draws the gradient with an alpha that follows the animator's progress. Every animation
 * frame invalidates the list, which triggers another pass. When the animation ends, the active
 * colors are dropped and the waited ones take their place.
 */
package com.quaroza.portfolio.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.R;
import base.stock.tools.ColorUtil;
import base.stock.tools.ResourceUtil;

import com.quaroza.portfolio.PortfolioAnimateHelper;
import com.quaroza.stock.ui.ThemeManager;

import java.util.HashSet;

public class ShimmerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DURATION = 680;
    private static final double WAITED_COLOR_RATIO = 0.66; // 当alphaRatio>=0.66时, 对pos的改变不立即生效, 先写入缓存

    private final boolean isLightMode = ThemeManager.isLightMode();
    private EndAnimationListener endAnimationListener;

    protected ValueAnimator animator;
    private RecyclerView parent;
    private final HashSet<Integer> animationStarted = new HashSet<>();

    /**
     * Maps each data position to the color currently being drawn, where 0 means no highlight.
     * colorsWaited holds colors that arrived too late in a run, and the end listener swaps the two
     * maps.
     */
    private SparseIntArray colors = new SparseIntArray();
    private SparseIntArray colorsWaited = new SparseIntArray();

    /**
     * This ratio is shared by all rows. The update listener clamps it to 0..1, and it becomes the
     * paint alpha.
     */
    private float alphaRatio = 0;
    private final Rect maskRect = new Rect();
    private final Rect pinnedRect = new Rect();
    private final Paint maskPaint = new Paint();

    public ShimmerItemDecoration() {
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setColor(ResourceUtil.getColor(R.color.base));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // The first list drawn is kept so the animator's update listener can invalidate it on each
        // frame.
        if (this.parent == null) {
            this.parent = parent;
        }

        parent.getGlobalVisibleRect(maskRect);
        // Offset that turns window coordinates into the list's canvas coordinates. For example, if
        // the list's top is at 200 and a row's top is at 350, the row is drawn at 150.
        int tY = -maskRect.top;

        final int childCount = parent.getChildCount();
        for (int dataPosition = 0; dataPosition < childCount; dataPosition++) {
            View view = parent.getChildAt(dataPosition);
            if (view.getTag(R.id.tag_position) == null) {
                continue;
            }

            int realIndex = (int) view.getTag(R.id.tag_position);
            // The color is taken before the check below, so a color posted since the last pass
            // makes the row eligible in this same pass.
            updateAnimationColor(realIndex);
            if (isNotNeedAnimation(realIndex)) {
                continue;
            }
            // This runs before the size check, so a row with zero size can still start the
            // animator even though nothing is drawn for it.
            playAnimation(realIndex);
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                continue;
            }

            view.getGlobalVisibleRect(maskRect);
            if (maskRect.top < pinnedRect.bottom) { // check if pinned
                maskRect.top = pinnedRect.bottom;
            }
            maskRect.top += tY;
            maskRect.bottom += tY;

            LinearGradient linearGradient = getShader(maskRect, realIndex);
            if (linearGradient != null) {
                maskPaint.setShader(linearGradient);
                // The alpha follows the animation. For example, alphaRatio 0.5 gives alpha 127.
                maskPaint.setAlpha((int) (alphaRatio * 0xff));
                canvas.drawRect(maskRect, maskPaint);
            }
        }
    }

    /**
     * The gradient runs from the row's right edge to its left edge, and both y values are equal,
     * so it is horizontal. It fades from the higher alpha to the lower one, with the pair chosen
     * by theme. The method returns null when the position has no color.
     */
    private LinearGradient getShader(Rect rect, int dataPosition) {
        int x0 = rect.right;
        int x1 = rect.left;
        int y0 = (rect.bottom - rect.top) / 2;
        int y1 = y0;
        if (isNotNeedAnimation(dataPosition)) {
            return null;
        }

        int color = colors.get(dataPosition);
        int fromAlpha = isLightMode ? 0x4c : 0x66;
        int toAlpha = isLightMode ? 0x0d : 0x1a;
        return new LinearGradient(x0, y0, x1, y1,
                ColorUtil.getAlphaColor(fromAlpha, color),
                ColorUtil.getAlphaColor(toAlpha, color),
                Shader.TileMode.CLAMP);
    }

    /**
     * Takes the color posted for a position, ignoring null and 0. If this position started the
     * run, or the animator is past 0.66, a new color replaces the active one only while the ratio
     * is below 0.66 and an active color already exists. Otherwise it waits for the next run. For
     * example, a color arriving at ratio 0.8 goes to colorsWaited. When the animator is idle, the
     * color goes straight into colors.
     */
    private void updateAnimationColor(int dataPosition) {
        Integer color = PortfolioAnimateHelper.getAnimationColor(dataPosition);
        if (color != null && color != 0) {
            if (isAnimationPlaying(dataPosition) || (animator != null && animator.isRunning() && alphaRatio >= WAITED_COLOR_RATIO)) { // 动画播放中
                if (colors.get(dataPosition) != 0 && alphaRatio < WAITED_COLOR_RATIO) { //动画刚开始, 允许修改color
                    colors.put(dataPosition, color);
                } else { // 下次生效
                    colorsWaited.put(dataPosition, color);
                }
            } else {
                colors.put(dataPosition, color);
            }
        }

        // The posted color is cleared on every call, so each color is used only once.
        PortfolioAnimateHelper.setAnimationColor(dataPosition, 0);
    }

    /**
     * 是否不需要播放动画（如未修改）
     */
    private boolean isNotNeedAnimation(int dataPosition) {
        return colors.get(dataPosition) == 0;
    }

    private boolean isAnimationPlaying(int pos) {
        return animationStarted.contains(pos);
    }

    /**
     * The position is recorded only when it starts the animator. Rows that join a run already in
     * progress are drawn at the current ratio but are not recorded.
     */
    private void playAnimation(int dataPosition) {
        if (isAnimationPlaying(dataPosition)) return;
        if (animator == null || !animator.isRunning()) {
            Animator animation = getShimmerAnimation();
            animation.start();
            animationStarted.add(dataPosition);
        }
    }

    /**
     * The animator is created once and reused. Calling start on it runs the ratio from 0 to 1
     * again.
     */
    private Animator getShimmerAnimation() {
        if (animator != null) {
            return animator;
        }
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
                    alphaRatio = Math.max(0, Math.min(1, (float) animation.getAnimatedValue()));
                    if (parent != null) {
                        parent.invalidate();
                    }
                }
        );
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The active colors are cleared and swapped with the waited ones. Waited colors
                // become active and play when a later draw pass restarts the animator, and the
                // emptied map becomes the new wait buffer.
                colors.clear();
                SparseIntArray tmp = colors;
                colors = colorsWaited;
                colorsWaited = tmp;

                animationStarted.clear();
                // This listener fires once and is then cleared.
                if (null != endAnimationListener) {
                    endAnimationListener.onEnd();
                    endAnimationListener = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return animator;
    }

    private interface EndAnimationListener {
        void onEnd();
    }
}
