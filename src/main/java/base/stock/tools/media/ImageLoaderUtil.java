/*
 * Routes image loading through Glide. Each convenience method builds an ImageLoaderConfig and
 * passes it to the five-argument displayImage. That method returns early for a destroyed Activity
 * and picks the model: a URL, a GlideUrl carrying headers, or a placeholder resource when the URL
 * is empty. It then layers memory-cache, listener, placeholder, shape and disk-cache settings onto
 * one request and starts it into the view. The preview, download and SingleColorButton methods
 * build their own requests instead. init has to run before any view load starts, because Glide
 * accepts a view tag id only before a ViewTarget is used.
 */
package base.stock.tools.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.stock.R;
import base.stock.tools.RoundCornerDrawableWrapper;
import base.stock.tools.ViewUtilKt;
import base.stock.widget.SingleColorButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.Map;

public class ImageLoaderUtil {

    private static final boolean DEBUG = false;

    public static void init(Context context) {
        // Glide keeps its request on each view as a tag. Giving it a dedicated id keeps it from
        // clashing with tags the app stores through setTag.
        ViewTarget.setTagId(R.id.glide_tag);
    }


    /**
     * 只显示为圆图
     *
     * @param imgUrl    图片加载路径
     * @param imgView   显示的ImageView
     */
    public static void displayRoundImage(String imgUrl, ImageView imgView) {
        displayImage(imgUrl, imgView, new ImageLoaderConfig.Builder().setCircle(true).build(), null, null);

    }

    /**
     * 显示圆图,并带有占位图
     *
     * @param imgUrl 图片地址
     * @param imgView 图片view
     * @param resId 填充路径
     */
    public static void displayRoundImageWithHolder(String imgUrl, ImageView imgView, @DrawableRes int resId) {
        displayImage(imgUrl, imgView, new ImageLoaderConfig.Builder().setCircle(true).setPlaceholder(resId).build(), null, null);
    }

    /**
     * 加载展示图片网络资源
     *
     * @param imgUrl
     * @param imgView
     */
    public static void displayImage(String imgUrl, ImageView imgView) {
        displayImage(imgUrl, imgView, new ImageLoaderConfig.Builder().build(), null, null);
    }

    public static void displayImageWithAuth(String imgUrl, ImageView imgView, Map<String, String> headers,
                                            ImageLoadingListener loadingListener) {
        // Headers are applied only when the URL starts with "http" (this includes https). For any
        // other path they are dropped and the plain string is loaded.
        displayImage(imgUrl, imgView, new ImageLoaderConfig.Builder().setHeaders(headers).setLoadingListener(loadingListener).build(),
                null, null);
    }


    public static void displayImageNoCache(String imgUrl, ImageView imgView, Map<String, String> headers,
                                           ImageLoadingListener loadingListener) {
        // The null disk strategy passed here falls back to NONE inside displayImage, so with
        // setNoCache neither the memory cache nor the disk cache is used.
        displayImage(imgUrl, imgView, new ImageLoaderConfig.Builder().setHeaders(headers).setNoCache(true).setLoadingListener(loadingListener)
                        .build(),
                null, null);
    }

    /**
     * 圆角图片显示
     *
     * @param imgUrl    图片加载路径
     * @param imgView   显示的ImageView
     * @param radius    圆角弧度
     */
    public static void displayRoundImage(String imgUrl, ImageView imgView, int radius) {
        displayImage(imgUrl, imgView, new ImageLoaderConfig.Builder().setRadius(radius).build(), null, null);
    }

    /**
     * 圆角图片显示
     *
     * @param imgUrl    图片加载路径
     * @param imgView   显示的ImageView
     * @param radius    圆角弧度
     */
    public static void displayRoundCornerImage(String imgUrl, ImageView imgView, int radius) {
        displayImage(imgUrl, imgView, new ImageLoaderConfig.Builder().setRadius(radius).build(), null, null);
    }

    /**
     * 显示圆角图片,并带占位图
     *
     * @param imgUrl    图片加载路径
     * @param imgView   显示的ImageView
     * @param radius    圆角弧度
     * @param resId 填充路径
     */
    public static void displayRoundImageWithHolder(String imgUrl, ImageView imgView, int radius, @DrawableRes int resId) {
        displayImage(imgUrl, imgView, new ImageLoaderConfig.Builder().setRadius(radius).setPlaceholder(resId).build(), null, null);
    }

    /**
     * 显示带有占图的图片
     *
     * @param imgUrl 图片加载路径
     * @param imgView 显示的ImageView
     */
    public static void displayImageWithHolder(String imgUrl, ImageView imgView) {
        // With no placeholder id, displayImage would fall back to ic_image_empty_uri. This variant
        // shows bg_place_holder instead.
        displayImage(imgUrl, imgView, new ImageLoaderConfig.Builder()
                .setPlaceholder(R.drawable.bg_place_holder).build(), null, null);
    }

    /**
     * 加载展示图片网络资源(带PlaceHolder, 没有loading状态)
     *
     * @param imgUrl
     * @param imgView
     */
    public static void displayImageWithHolder(String imgUrl, ImageView imgView, @DrawableRes int placeholderId) {
        displayImage(imgUrl, imgView, new ImageLoaderConfig.Builder().setPlaceholder(placeholderId).build(), null, null);
    }

    /**
     * 加载展示图片网络资源(带PlaceHolder, loading状态)
     *
     * @param imgUrl
     * @param imgView
     */
    public static void displayImageWithHolder(String imgUrl, ImageView imgView, Drawable placeHolderDrawable,
                                              DiskCacheStrategy diskCacheStrategy, ImageLoadListener mImageLoadListener) {
        // This is the only convenience method that forwards a listener and a disk strategy. A null
        // strategy still resolves from the config in displayImage.
        displayImage(imgUrl, imgView, new ImageLoaderConfig.Builder().setPlaceholder(placeHolderDrawable).build(),
                mImageLoadListener, diskCacheStrategy);
    }

    /**
     * 同displayImage,领域概念，避免滥用
     *
     * @param imgUrl
     * @param imgView
     */
    public static void loadImage(String imgUrl, ImageView imgView) {
        displayImage(imgUrl, imgView, new ImageLoaderConfig.Builder().build(), null, null);
    }

    /**
     * 带圆角加载图片
     *
     * @param imgUrl  图片url
     * @param imgView  目标ImageView
     * @param roundRect 带圆角的矩形,需要配置
     */
    public static void loadImage(String imgUrl, ImageView imgView, RectF roundRect) {
        // The four float fields of roundRect go to this package's RoundedCorners, which takes a
        // separate value for each field, unlike Glide's single-radius version.
        displayImage(imgUrl, imgView, new ImageLoaderConfig.Builder().setRoundRect(roundRect).build(), null, null);
    }

    public static void clear(ImageView target) {
        Context context = target.getContext();
        // Glide.with rejects a destroyed Activity, so each method that starts a Glide call on a
        // view's context checks this first.
        if (isContextDestroyed(context)) {
            return;
        }
        Glide.with(context).clear(target);
    }

    public static void loadPreviewImage(String url, ImageView target) {
        Context context = target.getContext();
        if (isContextDestroyed(context)) {
            return;
        }

        // Decodes at full size in RGB_565, which takes 2 bytes per pixel against 4 for ARGB_8888.
        // Both caches are skipped, so large previews are neither stored nor reused. The same
        // empty-uri drawable serves as both placeholder and error image.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.ic_image_empty_uri)
                .error(R.drawable.ic_image_empty_uri);

        // These options apply to this one load, not to the request manager for this context.
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(target);
    }

    /**
     * 所有显示图片接口都最终调到这个方法
     *
     * @param imgUrl
     * @param imgView
     * @param loaderConfig
     */
    public static void displayImage(String imgUrl, ImageView imgView, ImageLoaderConfig loaderConfig,
                                    final ImageLoadListener imageLoadListener, DiskCacheStrategy diskCacheStrategy) {
        Context context = imgView.getContext();

        if (isContextDestroyed(context)) {
            return;
        }

        // A non-empty http URL with headers becomes a GlideUrl so the headers travel with the
        // request. Any other non-empty string is loaded as is. An empty or null URL loads the
        // placeholder resource itself, so the view shows that image instead of a failed load.
        Object modelStr;
        if (!TextUtils.isEmpty(imgUrl)) {
            if (loaderConfig.getHeaders() != null && imgUrl.startsWith("http")) {
                Map<String, String> headers = loaderConfig.getHeaders();
                LazyHeaders.Builder builder = new LazyHeaders.Builder();
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Pairs with a null key or value are skipped, so only complete headers are
                    // added.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
                modelStr = new GlideUrl(imgUrl, builder.build());
            } else {
                modelStr = imgUrl;
            }
        } else {
            // A placeholder of 0 means none was configured, so the default empty-uri drawable is
            // used as the model.
            int placeHolder = (loaderConfig.getPlaceholder() == 0)
                    ? R.drawable.ic_image_empty_uri : loaderConfig.getPlaceholder();
            modelStr = placeHolder;
        }

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(modelStr);
        // Memory caching is turned off here. Disk caching is settled at the end: a null strategy
        // argument resolves to NONE under noCache, but an explicit strategy argument such as ALL
        // replaces it.
        if (loaderConfig.getNoCache()) {
            requestBuilder = requestBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (loaderConfig.getLoadingListener() != null) {
            // Reports the start and end of the load to the ImageLoadingListener through its Glide
            // adapter.
            requestBuilder = requestBuilder.listener(
                    new ImageLoadingListener.RequestListenerAdapter(loaderConfig.getLoadingListener()));
        }

        // A Drawable placeholder wins over a resource id. With neither set, the empty-uri drawable
        // is used, so every load through this method shows some placeholder.
        if (loaderConfig.getPlaceholderDrawable() != null) {
            requestBuilder = requestBuilder.placeholder(loaderConfig.getPlaceholderDrawable());
        } else {
            int placeHolder = (loaderConfig.getPlaceholder() == 0)
                    ? R.drawable.ic_image_empty_uri : loaderConfig.getPlaceholder();
            requestBuilder = requestBuilder.placeholder(placeHolder);
        }

        // The shapes are exclusive and checked in this order: circle, then a positive radius, then
        // roundRect. For example, radius 8 with a roundRect also set gives only uniform 8-pixel
        // corners. A radius of 0 or less falls through to roundRect.
        if (loaderConfig.getCircle()) {
            requestBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
        } else if (loaderConfig.getRadius() > 0) {
            int radius = loaderConfig.getRadius();
            // bitmapTransform replaces the crop Glide would otherwise infer from the ImageView's
            // scale type. CENTER_CROP is therefore chained before the rounding, or the view would
            // crop the rounded corners away.
            Transformation<Bitmap> transformation = (imgView.getScaleType() == ImageView.ScaleType.CENTER_CROP) ?
                    new MultiTransformation<>(new CenterCrop(),
                            new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius))
                    : new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius);
            requestBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(transformation));
        } else if (loaderConfig.getRoundRect() != null) {
            RectF roundRect = loaderConfig.getRoundRect();
            Transformation<Bitmap> transformation = (imgView.getScaleType() == ImageView.ScaleType.CENTER_CROP) ?
                    new MultiTransformation<>(new CenterCrop(), new RoundedCorners(roundRect)) : new RoundedCorners(roundRect);
            requestBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(transformation));
        }

        if (imageLoadListener != null) {
            // Glide's listener() replaces rather than adds, so this listener supersedes the
            // loading-listener adapter set above whenever both are given.
            requestBuilder = requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Only failures are forwarded, with the original URL string rather than the
                    // GlideUrl model. Returning false lets Glide still show the error or
                    // placeholder on the view.
                    imageLoadListener.onLoadFailed(imgUrl);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
        }
        // Null means DiskCacheStrategy.ALL, caching both the source data and the transformed
        // result, unless the config asks for no cache, which keeps NONE.
        if (diskCacheStrategy == null) {
            diskCacheStrategy = loaderConfig.getNoCache() ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL;
        }
        // into() has to be the last call: it starts the load and, for an ImageView, cancels any
        // earlier request on the same view.
        requestBuilder.diskCacheStrategy(diskCacheStrategy).into(imgView);
    }

    /**
     * A null context counts as destroyed. A context that yields no Activity is treated as live,
     * because there is no lifecycle to check.
     */
    public static boolean isContextDestroyed(Context context) {
        if (context == null) {
            return true;
        }

        Activity activity = ViewUtilKt.contextToActivity(context);

        if (activity != null) {
            return activity.isDestroyed();
        } else {
            return false;
        }

    }

    /**
     * Fetches the source file rather than a decoded image and reports its File. An empty URL fails
     * at once without reaching Glide, and the listener may be null.
     */
    static public void downloadImage(Context context, String imgUrl, OnImageDownloadListener downloadListener) {
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(context).download(imgUrl).into(new CustomTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadSuccess(imgUrl, resource);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (downloadListener != null) {
                        downloadListener.onDownloadFail(imgUrl);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

            });
        } else {
            if (downloadListener != null) {
                downloadListener.onDownloadFail(imgUrl);
            }
        }
    }

    /**
     * Rounds corners by wrapping the drawable in RoundCornerDrawableWrapper, with the same radius
     * in all four RectF fields, instead of using a Glide transform, so only CenterCrop runs on the
     * bitmap. The result goes through setImageDrawableWithoutTint. Failure and clearing leave the
     * button's current image as it is.
     */
    public static void displayRoundCornerImageAtSingleColorButton(String url, SingleColorButton target, float radius) {
        Context context = target.getContext();
        if (isContextDestroyed(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop())))
                .into(new CustomViewTarget<ImageView, Drawable>(target) {

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        target.setImageDrawableWithoutTint(new RoundCornerDrawableWrapper(resource,
                                        new RectF(radius,radius,radius,radius)));
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Callback for the five-argument displayImage and the Drawable-placeholder variant. It
     * receives the URL string exactly as passed in.
     */
    public interface ImageLoadListener {
        /**
         * 图片加载失败回调
         *
         * @param imageUrl
         */
        void onLoadFailed(String imageUrl);
    }
}
