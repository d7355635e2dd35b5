/*
 * An ImageView that draws a gray frame on top of its image each time it draws.
 */
package cn.ellator.imovie.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带边框的图片
 */
public class ImageViewBorder extends ImageView {
	private Paint paint = new Paint();

	public ImageViewBorder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 沿边画框
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		// The 2-pixel stroke is centred on a rectangle inset by 1, so it covers pixels 0 to 2
		// inside each edge and is not clipped.
		canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
	}
}
