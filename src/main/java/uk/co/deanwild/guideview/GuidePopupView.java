/*
 * Frame layout that draws a small pointer triangle over its children at one of eight positions.
 * Both constructors load the triangle bitmap and pad every side by the bitmap's larger dimension,
 * so the children stay clear of the triangle's area. On each draw, the chosen Position picks the
 * triangle's coordinates and, for the bottom and side positions, a rotated copy of the bitmap.
 * setTrianglePosition only changes the field that the next draw reads.
 */
package uk.co.deanwild.guideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mobeta.android.dslv.R;

public class GuidePopupView extends FrameLayout {

	public enum Position {
		LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM, LEFT, RIGHT, CENTER_TOP, CENTER_BOTTOM

	}

	private Bitmap triangle;
	/**
	 * Points from the top centre until setTrianglePosition is called.
	 */
	private Position trianglePosition = Position.CENTER_TOP;

	public GuidePopupView(Context context) {
		super(context);
		this.triangle = BitmapFactory.decodeResource(getResources(), R.drawable.guide_popup_trangle);

		int padding = Math.max(triangle.getHeight(), triangle.getWidth());
		setPadding(padding, padding, padding, padding);
	}

	/**
	 * Loads the triangle that dispatchDraw draws, as the single-argument constructor does.
	 */
	public GuidePopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.triangle = BitmapFactory.decodeResource(getResources(), R.drawable.guide_popup_trangle);
		int padding = Math.max(triangle.getHeight(), triangle.getWidth());
		setPadding(padding, padding, padding, padding);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first, so the triangle paints over them.
		super.dispatchDraw(canvas);

		int left = 0;
		// Top positions sit twice the triangle's height below the view's top edge and use the
		// bitmap unrotated.
		int top = triangle.getHeight() * 2;Bitmap triangleDrawable = triangle;

		switch (trianglePosition) {

		case RIGHT_TOP:
			left = (int) (getMeasuredWidth() * 0.66);break;
		case LEFT_TOP:
			left = (getMeasuredWidth() / 3) - (triangle.getWidth());break;
		case CENTER_TOP:
			// With a measured width of 300 and a triangle width of 20, left is 150 - 10 = 140,
			// which centres it.
			left = (getMeasuredWidth() / 2) - (triangle.getWidth() / 2);break;
		case LEFT_BOTTOM:
			left = (getMeasuredWidth() / 3);
			// A copy is rotated because rotaingImageView recycles the bitmap it is given, which
			// would otherwise destroy the shared triangle field.
			triangleDrawable = rotaingImageView(180, triangle.copy(triangle.getConfig(), false));
			top = getMeasuredHeight() - (triangle.getHeight() * 3);
			break;
		case RIGHT_BOTTOM:
			left = (int) (getMeasuredWidth() * 0.66);
			triangleDrawable = rotaingImageView(180, triangle.copy(triangle.getConfig(), false));
			top = getMeasuredHeight() - (triangle.getHeight() * 3);
			break;
		case CENTER_BOTTOM:
			left = (getMeasuredWidth() / 2) - (triangle.getWidth() / 2);
			triangleDrawable = rotaingImageView(180, triangle.copy(triangle.getConfig(), false));
			top = getMeasuredHeight() - (triangle.getHeight() * 3);
			break;
		case LEFT:
			left =  triangle.getHeight();
			// top is computed before the rotation, from the unrotated bitmap's height.
			top = getMeasuredHeight() / 2 - triangleDrawable.getHeight() / 2;
			triangleDrawable = rotaingImageView(270, triangle.copy(triangle.getConfig(), false));
			break;
		case RIGHT:
			left = getMeasuredWidth() - triangle.getHeight() * 3;
			// Also computed from the unrotated bitmap, here using its width.
			top = getMeasuredHeight() / 2 - triangleDrawable.getWidth() / 2;
			triangleDrawable = rotaingImageView(90, triangle.copy(triangle.getConfig(), false));
			break;
		}

		canvas.drawBitmap(triangleDrawable, left, top, new Paint());

	}

	public void setTrianglePosition(Position p) {
		trianglePosition = p;
	}


	/**
	 * Returns a bitmap rotated by angle degrees with filtering. When a new bitmap is produced, the
	 * input is recycled and the caller must not use it again.
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {

		Matrix matrix = new Matrix();
		matrix.postRotate(angle);

		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

		if (resizedBitmap != bitmap && bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return resizedBitmap;
	}
}
