/*
 * Footer view that inflates its layout into itself when it is built, then only switches its own
 * visibility in response to load-more container callbacks. It is hidden while a load runs, and
 * shown while waiting for the next load or once no more data remains.
 */
package in.srain.cube.views.ptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mobeta.android.dslv.R;

public class LoadMoreTigerFooterView extends RelativeLayout implements LoadMoreUIHandler {

    public LoadMoreTigerFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreTigerFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the layout is inflated once, whichever
     * constructor the framework calls.
     */
    public LoadMoreTigerFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.cube_views_load_more_tiger_footer, this);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {

        // Visibility depends only on hasMore: false shows the footer and true hides it, whether or
        // not the result was empty.
        if (!hasMore) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
    }

    /**
     * Errors leave visibility as it was; after onLoading, for example, the footer stays hidden.
     */
    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
    }
}
