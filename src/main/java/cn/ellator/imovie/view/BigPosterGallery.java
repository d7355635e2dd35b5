/*
 * A Gallery that turns every fling into one left or right key step, so a swipe moves exactly one
 * poster whatever its speed, and reports the fling handled.
 */
package cn.ellator.imovie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 大图效果：每次滑动只翻一张
 */
public class BigPosterGallery extends Gallery {

	public BigPosterGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 向左滑看下一张，向右滑看上一张
		onKeyDown(velocityX < 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT, null);
		return true;
	}
}
