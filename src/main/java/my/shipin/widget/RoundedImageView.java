/*
 * Clips the canvas to a rounded rectangle the size of the view before ImageView draws. The radius
 * is 6 dp, converted to pixels on every draw, so at density 2.0 the corners are 12 pixels.
 */
package my.shipin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose corners are rounded.
 */
public class RoundedImageView extends ImageView {

	private static final float RADIUS_DP = 6f;

	/**
	 * One Path, reset on each draw, rather than a new one per frame.
	 */
	private final Path clip = new Path();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
		clip.reset();
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		// The clip has to come before super.onDraw for the image to be rounded.
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
