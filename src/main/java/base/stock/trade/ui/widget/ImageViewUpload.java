/*
 * Wraps an inflated ImageViewWithMask in a FrameLayout and paints upload feedback over it after
 * the children are drawn. A string state chooses the overlay, compared case-insensitively:
 * uploading draws a translucent rectangle under a percentage label, empty covers the whole view,
 * error shows only the message, and uploaded or null draws nothing extra. startUpload,
 * upgradeProgress and stopUpload move through an upload, while displayImageWithMask and the
 * setEmpty methods swap the image and reset the state. The rectangle bound is shared between
 * onSizeChanged, which sizes it, and dispatchDraw, which moves its top edge.
 */
package base.stock.trade.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.trade.ui.R;

import com.quaroza.stock.ui.widget.ImageViewWithMask;

public class ImageViewUpload extends FrameLayout {
    private static final String UPLOADING = "uploading";
    private static final String UPLOADED = "uploaded";
    private static final String ERROR = "error";
    private static final String EMPTY = "empty";
    ImageViewWithMask imageUpload;
    private Rect bound;
    private Paint paint;
    private Paint textPaint;
    /**
     * Holds one of the four constants or null; any other value draws no overlay.
     */
    private String state;
    private String message;
    /**
     * A percentage from 0 to 100, not a fraction; dispatchDraw divides it by 100.
     */
    private float progress = 0;

    public ImageViewUpload(Context context) {
        this(context, null);
    }

    public ImageViewUpload(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewUpload(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bound = new Rect();
        paint = new Paint();
        textPaint = new Paint();

        LayoutInflater.from(context).inflate(R.layout.layout_image_view_upload, this, true);
        imageUpload = (ImageViewWithMask) findViewById(R.id.image_mask_upload);
        // Paint colours and text size are read from resources only outside the layout editor, so
        // in edit mode the paints keep their defaults.
        if (!isInEditMode()) {
            paint.setColor(ResourceUtil.getColor(R.color.half_transparent));
            textPaint.setColor(ResourceUtil.getColor(R.color.white));
            textPaint.setStrokeWidth(20);
            textPaint.setTextSize(DensityUtil.getDimenPixelSize(R.dimen.text_size_large));
            textPaint.setTextAlign(Paint.Align.CENTER);
            setWillNotDraw(false);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Left, right and bottom stay fixed at the view size; only top is changed afterwards while
        // drawing.
        bound.set(0, 0, w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super.dispatchDraw places the overlay and text above the image child.
        super.dispatchDraw(canvas);
        if (UPLOADING.equalsIgnoreCase(state)) {
            final double percent = progress / 100f;
            // the overlay shrinks from the top as the upload progresses
            bound.top = (int) (getHeight() * percent);
            canvas.drawRect(bound, paint);
            drawTextInCenter(canvas, "" + NumberUtil.doubleToPercentageString(percent) + "...");
        } else if (EMPTY.equalsIgnoreCase(state)) {
            // Top is reset because an earlier upload frame may have moved it down.
            bound.top = 0;
            canvas.drawRect(bound, paint);
        } else if (ERROR.equalsIgnoreCase(state)) {
            drawTextInCenter(canvas, message);
        }
    }

    private void drawTextInCenter(Canvas canvas, String message) {
        Rect r = new Rect();
        getDrawingRect(r);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The baseline offset centres the glyph box vertically; with top -40 and bottom 10, dx is
        // 25 - 10 = 15, so text sits at half the height plus 15.
        float dx = ((fm.bottom - fm.top) / 2 - fm.bottom);
        float baseX = getHeight() / 2.0f + dx;
        // Horizontal centring comes from the centre alignment set on textPaint together with the x
        // centre of the drawing rect.
        canvas.drawText(message, r.centerX(), baseX, textPaint);
    }

    public void startUpload() {
        this.state = UPLOADING;
        progress = 0;
        // invalidate has to run on the UI thread, unlike the postInvalidate used by the other
        // upload calls.
        invalidate();
    }

    public void upgradeProgress(float progress) {
        this.progress = progress;
        // Values above 99 are held at 99.99, so the label and overlay never show a finished upload
        // until stopUpload changes the state.
        if (progress > 99) {
            this.progress = 99.99f;
        }
        // postInvalidate lets progress be reported from a thread other than the UI thread; the
        // value only shows while the state is uploading.
        postInvalidate();
    }

    public boolean isUploading() {
        return UPLOADING.equalsIgnoreCase(state);
    }

    public void stopUpload(boolean isSuccess, String eMsg) {
        // Success leaves no overlay, while failure draws eMsg in the centre with no rectangle.
        state = isSuccess ? UPLOADED : ERROR;
        message = eMsg;
        progress = 0;
        postInvalidate();
    }

    public ImageView getImageView() {
        return imageUpload != null ? imageUpload.getImageBase() : null;
    }

    public void displayImageWithMask(String data) {
        if (imageUpload != null) {
            imageUpload.setNeedMask(true);
            imageUpload.displayImage(data);
            // A null state removes any upload overlay on the next draw.
            this.state = null;
        }

    }

    public void setEmpty(Context cxt, int imgResId) {
        if (imageUpload != null) {
            imageUpload.hideMask();
            // The image comes from the theme through ResourceUtil, unlike the overload below,
            // which uses a plain resource id.
            imageUpload.getImageBase().setImageDrawable(ResourceUtil.getDrawableFromTheme(cxt, imgResId));
            this.state = EMPTY;
            invalidate();
        }
    }

    public void setEmpty(int resId) {
        if (imageUpload != null) {
            imageUpload.hideMask();
            imageUpload.getImageBase().setImageResource(resId);
            this.state = EMPTY;
            invalidate();
        }
    }
}
