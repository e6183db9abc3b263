/*
 * Collects image-loading options into one object built through a fluent Builder: circle or rounded
 * shape, corner radius, placeholder, request headers, a loading listener and cache bypass. Each
 * Builder setter stores one value and returns the same Builder, so calls can be chained. build
 * copies the Builder's current values into a new config. The Builder can be reused, and setters
 * called after build do not change configs that were already built.
 */
package base.stock.tools.media

import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * The constructor is internal, so code outside this module has to go through Builder. Every field
 * except circle stays mutable after build.
 */
class ImageLoaderConfig internal constructor(val circle: Boolean,
                                             var radius: Int,
                                             var roundRect: RectF?,
                                             var placeholder: Int,
                                             var placeholderDrawable: Drawable?,
                                             var headers: Map<String, String>?,
                                             var loadingListener: ImageLoadingListener?,
                                             var noCache: Boolean) {
    /**
     * Defaults: not a circle, radius 0, no round rect, placeholder 0, no placeholder drawable, no
     * headers, no listener, and caching left on.
     */
    class Builder {
        private var circle: Boolean = false
        private var radius: Int = 0
        private var roundRect: RectF? = null
        private var placeholder: Int = 0
        private var placeholderDrawable: Drawable? = null
        private var headers: Map<String, String>? = null
        private var loadingListener: ImageLoadingListener? = null
        private var noCache: Boolean = false

        fun setCircle(circle: Boolean): Builder {
            this.circle = circle
            return this
        }

        fun setRadius(radius: Int): Builder {
            this.radius = radius
            return this
        }

        fun setRoundRect(roundRect: RectF?): Builder {
            this.roundRect = roundRect
            return this
        }

        fun setPlaceholder(placeholder: Int): Builder {
            this.placeholder = placeholder
            return this
        }

        /**
         * This overload sets only placeholderDrawable and leaves the Int placeholder as it was, so
         * a config can carry both at once.
         */
        fun setPlaceholder(placeholderDrawable: Drawable?): Builder {
            this.placeholderDrawable = placeholderDrawable
            return this
        }

        fun setHeaders(headers: Map<String, String>?): Builder {
            this.headers = headers
            return this
        }

        fun setLoadingListener(loadingListener: ImageLoadingListener?): Builder {
            this.loadingListener = loadingListener
            return this
        }

        fun setNoCache(noCache: Boolean): Builder {
            this.noCache = noCache
            return this
        }

        fun build(): ImageLoaderConfig {
            return ImageLoaderConfig(circle, radius, roundRect, placeholder, placeholderDrawable, headers, loadingListener, noCache)
        }
    }
}
