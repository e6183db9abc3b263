/*
 * Stand-in for org.libpag.PAGView (libpag 4.3.62, served as an AAR). The served view renders PAG
 * animations through libpag's native renderer, whose library cannot load on the JVM, so creating or
 * inflating it fails under Robolectric (UnsatisfiedLinkError in PAGPlayer.nativeInit). This plain view
 * takes its place (project classes come before the served jar on the class path) with the members the
 * project calls. It draws nothing, so it asks for no room of its own (a wrap_content side measures to
 * 0; an exact size or match_parent is kept). It keeps the composition or path, repeat count, scale
 * mode, progress and play state, and tells its listeners what an animation of no length would:
 * play() starts at once and, on the next main-thread turn, ends after repeatCount plays (a repeat
 * count of 0 or less loops, so it reports one repeat and keeps playing until stop()); stop() cancels
 * a playing animation.
 */
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class PAGView extends View {

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    public interface PAGFlushListener {
        void onFlush();
    }

    private final ArrayList<PAGViewListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishPlay = this::finishPlay;

    private PAGComposition composition;
    private String path;
    private int repeatCount = 1;
    private int scaleMode;
    private double progress;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is drawn, so a wrap_content side measures to the minimum size (0 unless set). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void addListener(PAGViewListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(PAGViewListener listener) {
        listeners.remove(listener);
    }

    /** Times to play; 0 or less plays without end. */
    public void setRepeatCount(int value) {
        repeatCount = value;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (playing) {
            return;
        }
        playing = true;
        if (progress >= 1) {
            progress = 0;
        }
        notifyListeners(Event.START);
        handler.post(finishPlay);
    }

    public void stop() {
        handler.removeCallbacks(finishPlay);
        if (playing) {
            playing = false;
            notifyListeners(Event.CANCEL);
        }
    }

    public String getPath() {
        return path;
    }

    /** Takes "assets://name" or a file path; false when no path is given. */
    public boolean setPath(String path) {
        setComposition(path == null ? null : new PAGFile(path));
        this.path = path;
        return path != null;
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public void setComposition(PAGComposition newComposition) {
        composition = newComposition;
        path = null;
        progress = 0;
    }

    public void setScaleMode(int mode) {
        scaleMode = mode;
    }

    public void setProgress(double value) {
        progress = Math.max(0, Math.min(1, value));
        notifyListeners(Event.UPDATE);
    }

    /** The end of the first play of an animation that has no length. */
    private void finishPlay() {
        if (!playing) {
            return;
        }
        progress = 1;
        notifyListeners(Event.UPDATE);
        if (repeatCount <= 0) {
            notifyListeners(Event.REPEAT);
            return;
        }
        for (int i = 1; i < repeatCount && playing; i++) {
            notifyListeners(Event.REPEAT);
        }
        if (playing) {
            playing = false;
            notifyListeners(Event.END);
        }
    }

    private enum Event { START, END, CANCEL, REPEAT, UPDATE }

    private void notifyListeners(Event event) {
        // A copy, as listeners may add, remove or stop from their callbacks.
        for (PAGViewListener listener : new ArrayList<>(listeners)) {
            switch (event) {
                case START: listener.onAnimationStart(this); break;
                case END: listener.onAnimationEnd(this); break;
                case CANCEL: listener.onAnimationCancel(this); break;
                case REPEAT: listener.onAnimationRepeat(this); break;
                default: listener.onAnimationUpdate(this); break;
            }
        }
    }
}
