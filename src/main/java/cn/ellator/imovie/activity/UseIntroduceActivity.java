/*
 * Shows a swipeable introduction, with one full-screen plain View for each drawable in
 * useDrawables, and then hands off to a home activity. initThisPage builds the views and passes
 * the same list to GuidePageAdapter. onPageSelected keeps index current, and onTouch reads it to
 * decide when a release on the last page should start the next activity and finish this one.
 */
package cn.ellator.imovie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ellator.imovie.link.LibraryLink;

import java.util.ArrayList;
import java.util.List;

public class UseIntroduceActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnTouchListener {
	/**
	 * The array order sets the page order, and its length sets which index counts as the last
	 * page.
	 */
	public static int[] useDrawables = { LibraryLink.drawable.ellator_use_1(), LibraryLink.drawable.ellator_use_2(),
			LibraryLink.drawable.ellator_use_3() };
	private ViewPager mViewPager;
	private List<View> mViews = new ArrayList<View>();
	// 当前页面的index
	private int index = 0;

	/**
	 * Raw screen x of the last touch-down and touch-up, which onTouch compares to get the swipe
	 * direction.
	 */
	private int x1;
	private int x2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_use_introduce());
		initThisPage();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void initThisPage() {
		mViewPager = (ViewPager) findViewById(LibraryLink.id.user_introduce_viewpage());

		for (int i = 0; i < useDrawables.length; i++) {
			View view = new View(this);
			view.setId(i);
			view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			view.setBackgroundResource(useDrawables[i]);
			mViews.add(view);
		}

		PagerAdapter adapter = new GuidePageAdapter(mViews);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setOnTouchListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int index) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		this.index = index;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x1 = (int) event.getRawX();
				break;
			case MotionEvent.ACTION_UP:
				x2 = (int) event.getRawX();
				// Leaves only on the last page when the finger ends left of, or exactly at, where
				// it started. Down at 600 and up at 200 gives -400, so it leaves; a tap with no
				// movement gives 0 and also leaves; a rightward swipe back does not.
				if (index == useDrawables.length - 1 && (x2 - x1) <= 0) {
					if ("ellator".equals("library")) {
						startActivity(new Intent().setClass(this, HomeLibraryActivity.class));
						finish();
					}

					else {
						startActivity(new Intent().setClass(this, HomePageActivity.class));
					}
					finish();
				}
				break;
		}
		// Returning false leaves the event unconsumed, so the ViewPager still scrolls the pages.
		return false;
	}

	/**
	 * Serves the prebuilt views in list order. Each page object is the View itself, which is why
	 * isViewFromObject compares by identity and instantiateItem returns the view it added.
	 */
	public class GuidePageAdapter extends PagerAdapter {
		private List<View> adapterList;

		public GuidePageAdapter(List<View> mPageList) {
			adapterList = mPageList;
		}

		@Override
		public int getCount() {
			return adapterList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(adapterList.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(adapterList.get(position));
			return adapterList.get(position);
		}
	}

}
