package base.stock.tools.media;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** The end of an image load: the image and what it was loaded from, or the failure. */
public interface ImageLoadingListener {

    void onResourceReady(Drawable resource, Object model);

    void onLoadFailed(Throwable e, Object model);

    /** Hands Glide's request events on to an ImageLoadingListener; Glide still sets the image. */
    class RequestListenerAdapter implements RequestListener<Drawable> {
        private final ImageLoadingListener listener;

        public RequestListenerAdapter(ImageLoadingListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            if (listener != null) listener.onLoadFailed(e, model);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                boolean isFirstResource) {
            if (listener != null) listener.onResourceReady(resource, model);
            return false;
        }
    }
}
