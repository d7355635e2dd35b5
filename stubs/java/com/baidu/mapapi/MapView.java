// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi): a renderer. Keeps centre, zoom and overlays,
// draws no tiles, lays out its child views at their geo points and passes a tap to its overlays.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;
	boolean builtInZoomControls;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	/**
	 * Only the flag is kept here and no zoom buttons appear, unlike the Baidu MapView, which shows
	 * its own zoom controls.
	 */
	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	// 简单的等距投影：每度像素数 = 256 * 2^zoom / 360，地图中心对准视图中心
	private double pixelsPerDegree() {
		return 256 * Math.pow(2, zoom) / 360;
	}

	Point toPixels(GeoPoint point) {
		double ppd = pixelsPerDegree();
		return new Point((int) Math.round(getWidth() / 2 + (point.longitudeE6 - center.longitudeE6) / 1E6 * ppd),
				(int) Math.round(getHeight() / 2 - (point.latitudeE6 - center.latitudeE6) / 1E6 * ppd));
	}

	GeoPoint fromPixels(int x, int y) {
		double ppd = pixelsPerDegree();
		return new GeoPoint((int) Math.round(center.latitudeE6 - (y - getHeight() / 2) / ppd * 1E6),
				(int) Math.round(center.longitudeE6 + (x - getWidth() / 2) / ppd * 1E6));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			Point p = lp.point == null ? new Point(0, 0) : toPixels(lp.point);
			Rect out = new Rect();
			Gravity.apply(lp.alignment, child.getMeasuredWidth(), child.getMeasuredHeight(),
					new Rect(p.x, p.y, p.x, p.y), out);
			child.layout(out.left, out.top, out.right, out.bottom);
		}
	}

	/**
	 * Only overlays are painted, always with shadow false, and no map tiles are drawn, unlike the
	 * Baidu MapView, which renders the map beneath its overlays.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint point = fromPixels((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap(point, this))
					break;
			}
		}
		return true;
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int TOP_LEFT = Gravity.TOP | Gravity.LEFT;
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
