/*
 * A TextView whose whole drawing is turned by an angle around a pivot point, both read from layout
 * attributes.
 */
package cn.ellator.imovie.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.ellator.imovie.link.LibraryLink;

/**
 * 倾斜文字：绕(x, y)把文字旋转degree度（右上角按钮的标签）
 */
public class InclinedTextView extends TextView {
	private float x;
	private float y;
	private float degree;

	public InclinedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getDimension returns x and y already in pixels; any attribute left out defaults to 0, so
		// no degree means unrotated text.
		TypedArray a = context.obtainStyledAttributes(attrs, LibraryLink.styleable.my_text_view());
		x = a.getDimension(LibraryLink.styleable.my_text_view_x(), 0);
		y = a.getDimension(LibraryLink.styleable.my_text_view_y(), 0);
		degree = a.getFloat(LibraryLink.styleable.my_text_view_degree(), 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rotating before super.onDraw makes everything the TextView draws appear in the turned
		// frame.
		canvas.rotate(degree, x, y);
		super.onDraw(canvas);
	}
}
