/*
 * Offers the same public methods as a PAGView on a plain TextureView, but renders nothing and
 * keeps no state: setters are ignored and getters return fixed values. Calling code can hold it
 * where a PAGView is expected without branching. Playback always reports not playing, a duration
 * of 1 and a progress of 1.0, and setPath reports failure. Listener registration is the one place
 * with behavior: it fires start and end at once, so callers waiting for the animation to finish
 * continue.
 */
package base.stock.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.opengl.EGLContext;
import android.util.AttributeSet;
import android.view.TextureView;

import org.libpag.PAGComposition;
import org.libpag.PAGFile;
import org.libpag.PAGImage;
import org.libpag.PAGLayer;
import org.libpag.PAGText;
import org.libpag.PAGView;

public class MockPAGViewX86 extends TextureView implements TextureView.SurfaceTextureListener {
    public MockPAGViewX86(Context context) {
        super(context);
    }

    public MockPAGViewX86(Context context, EGLContext sharedContext) {
        super(context);
    }

    public MockPAGViewX86(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MockPAGViewX86(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores any listener, so no SurfaceTextureListener is ever installed and nothing is drawn to
     * the texture.
     */
    @Override
    public void setSurfaceTextureListener(SurfaceTextureListener listener) {

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public boolean isPlaying() {
        return false;
    }

    public void play() {
    }

    public void stop() {
    }

    public void setRepeatCount(int value) {
    }

    /**
     * Calls onAnimationStart and then onAnimationEnd right away with a null view, in that order,
     * so code that starts work on animation end runs immediately. Listeners must accept a null
     * argument. The listener is not kept, so removeListener has nothing to remove.
     */
    public void addListener(PAGView.PAGViewListener listener) {
        listener.onAnimationStart(null);
        listener.onAnimationEnd(null);
    }

    public void removeListener(PAGView.PAGViewListener listener) {
    }

    public void addPAGFlushListener(PAGView.PAGFlushListener listener) {
    }

    public void removePAGFlushListener(PAGView.PAGFlushListener listener) {
    }


    @Deprecated
    public void addListener(Animator.AnimatorListener listener) {
    }

    @Deprecated
    public void removeListener(Animator.AnimatorListener listener) {
    }

    public String getPath() {
        return "";
    }

    /**
     * Always returns false, telling callers that no file was loaded.
     */
    public boolean setPath(String path) {
        return false;
    }
    /**
     * Returns a new, empty 0 by 0 composition on each call rather than null, so callers can read
     * from it without a null check.
     */
    public PAGComposition getComposition() {
        return PAGComposition.Make(0, 0);
    }

    public void setComposition(PAGComposition newComposition) {
    }

    public boolean videoEnabled() {
        return false;
    }

    public void setVideoEnabled(boolean enable) {
    }

    public boolean cacheEnabled() {
        return false;
    }

    public void setCacheEnabled(boolean value) {
    }

    public float cacheScale() {
        return 1.0f;
    }

    public void setCacheScale(float value) {
    }

    public float maxFrameRate() {
        return 1.0f;
    }

    public void setMaxFrameRate(float value) {
    }

    public int scaleMode() {
        return 1;
    }

    public void setScaleMode(int mode) {
    }

    public Matrix matrix() {
        return new Matrix();
    }

    public void setMatrix(Matrix matrix) {
    }


    public long duration() {
        return 1;
    }

    public double getProgress() {
        return 1.0d;
    }

    public void setProgress(double value) {
    }

    public boolean flush() {
        return false;
    }

    public PAGLayer[] getLayersUnderPoint(float x, float y) {
        return new PAGLayer[0];
    }

    public void freeCache() {
    }

    /**
     * Returns null, unlike getComposition, so callers of this deprecated getter must check for
     * null.
     */
    @Deprecated
    public PAGFile getFile() {
        return null;
    }

    @Deprecated
    public void setFile(PAGFile file) {
    }

    @Deprecated
    public PAGComposition getRootComposition() {
        return PAGComposition.Make(0, 0);
    }

    /**
     * Delegates to flush(), so it also returns false whatever force is.
     */
    @Deprecated
    public boolean flush(boolean force) {
        return flush();
    }

    @Deprecated
    public void setTextData(int index, PAGText data) {

    }

    @Deprecated
    public void replaceImage(int index, PAGImage image) {
    }

    private void applyReplacements() {

    }

    /**
     * Discards the drawable. View.setBackground delegates here, so setting a background on this
     * view has no effect.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
    }
}
