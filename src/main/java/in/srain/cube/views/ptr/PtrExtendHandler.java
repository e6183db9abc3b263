/*
 * Refresh handler that checks a fixed view instead of the one each frame passes in.
 */
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * 用来做多个PtrFrameLayout共享一个ListView或其它View
 */
public abstract class PtrExtendHandler extends PtrDefaultHandler {

    private final View content;

    public PtrExtendHandler(View content) {
        this.content = content;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View v, View header) {
        // The v argument is ignored; the check always uses the content given at construction.
        return super.checkCanDoRefresh(frame, this.content, header);
    }
}
