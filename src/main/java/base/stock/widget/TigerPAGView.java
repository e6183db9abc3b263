/*
 * Wraps a PAG animation view behind one API. The constructor adds a real PAGView as its only child
 * when the native library is judged usable, otherwise a MockPAGViewX86, and every playback method
 * forwards to whichever one was made. The native check is cached in a static flag shared by all
 * instances; a failure while creating a PAGView clears that flag, so later instances go straight
 * to the mock.
 */
package base.stock.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import org.libpag.PAGComposition;
import org.libpag.PAGView;

/**
 * Plays a PAG animation. It holds a {@link PAGView}, or a {@link MockPAGViewX86} where the native
 * PAG library can not be loaded (x86 devices and emulators, JVM hosts); with the mock nothing is
 * drawn and every call is harmless.
 */
public class TigerPAGView extends FrameLayout {

    /**
     * Null until the first check; a Boolean rather than a boolean, so that "not yet checked" can
     * be told apart from false.
     */
    private static Boolean nativeAvailable;

    private PAGView pagView;
    private MockPAGViewX86 mockView;
    /**
     * Kept here as well so getRepeatCount answers without asking the child; it is 1 until
     * setRepeatCount is called.
     */
    private int repeatCount = 1;

    public TigerPAGView(Context context) {
        this(context, null);
    }

    public TigerPAGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TigerPAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View child = null;
        if (isNativeAvailable()) {
            try {
                pagView = new PAGView(context);
                child = pagView;
            } catch (Throwable e) {
                nativeAvailable = false;
            }
        }
        if (child == null) {
            mockView = new MockPAGViewX86(context);
            child = mockView;
        }
        addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static boolean isNativeAvailable() {
        if (nativeAvailable == null) {
            // Only the device's primary ABI counts: "arm64-v8a" keeps the native view, while "x86"
            // or "x86_64" selects the mock. An empty ABI list gives an empty string, which does
            // not start with "x86" and so also keeps the native view.
            String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
            nativeAvailable = abi != null && !abi.startsWith("x86");
        }
        return nativeAvailable;
    }

    public void play() {
        if (pagView != null) pagView.play(); else mockView.play();
    }

    public void stop() {
        if (pagView != null) pagView.stop(); else mockView.stop();
    }

    public boolean isPlaying() {
        return pagView != null ? pagView.isPlaying() : mockView.isPlaying();
    }

    public String getPath() {
        return pagView != null ? pagView.getPath() : mockView.getPath();
    }

    public void setPath(String path) {
        if (pagView != null) pagView.setPath(path); else mockView.setPath(path);
    }

    public PAGComposition getComposition() {
        return pagView != null ? pagView.getComposition() : mockView.getComposition();
    }

    public void setComposition(PAGComposition composition) {
        if (pagView != null) pagView.setComposition(composition); else mockView.setComposition(composition);
    }

    /** Times to play, 0 or less for endless. */
    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
        if (pagView != null) pagView.setRepeatCount(count); else mockView.setRepeatCount(count);
    }

    public void setScaleMode(int mode) {
        if (pagView != null) pagView.setScaleMode(mode); else mockView.setScaleMode(mode);
    }

    public void setProgress(double progress) {
        if (pagView != null) pagView.setProgress(progress); else mockView.setProgress(progress);
    }

    public void addListener(PAGView.PAGViewListener listener) {
        if (pagView != null) pagView.addListener(listener); else mockView.addListener(listener);
    }

    public void removeListener(PAGView.PAGViewListener listener) {
        if (pagView != null) pagView.removeListener(listener); else mockView.removeListener(listener);
    }
}
