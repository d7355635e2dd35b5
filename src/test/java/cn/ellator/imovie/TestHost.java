package cn.ellator.imovie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * Shared by the jobs' tests: the stand-in server behind the JVM's proxy setting, and the host's part
 * (run the main looper while the app's background threads answer, start the activities it asks for).
 */
public final class TestHost {
	private static StubServer server;

	private TestHost() {
	}

	/** Starts the stand-in server once, points the proxy setting at it and mounts the SD card. */
	public static StubServer server() {
		if (server == null) {
			server = StubServer.start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return server;
	}

	/** Starts a test as the welcome screen leaves the app: the server up, the city 乌鲁木齐市 located. */
	public static StubServer begin() {
		server();
		DataApplication data = DataApplication.getDataApplication();
		data.clearData();
		data.setAreaName("乌鲁木齐市");
		data.setAreaNo("650100");
		return server;
	}

	/** Runs the main looper until no background thread of the app is left and nothing is queued. */
	public static void settle() {
		// 最后一次 idle 里的回调可能又开了线程（如发表评论后重载第一页）
		do {
			waitFor(() -> !busy());
		} while (busy() || !shadowOf(Looper.getMainLooper()).isIdle()); // or a thread it started has already answered
	}

	/** Runs the main looper until the condition holds (at most 20 s). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean busy() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && t != Thread.currentThread() && !menuBarTimer(t)
					&& (t instanceof cn.ellator.imovie.thread.RequestThread
						|| t.getClass().getName().startsWith("cn.ellator.imovie.thread.")
						|| t.getName().startsWith("Thread-"))) {
				return true;
			}
		}
		return false;
	}

	/** ActivityMenu's thread that folds the menu bar after 3 s is no work the app's screens wait for. */
	private static boolean menuBarTimer(Thread t) {
		for (StackTraceElement e : t.getStackTrace()) {
			if (e.getClassName().startsWith("cn.ellator.imovie.activity.ActivityMenu")) {
				return true;
			}
		}
		return false;
	}

	/** A vertical or horizontal fling on the view, as the finger would make it. */
	public static void fling(View v, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f - dx / 2, y = v.getHeight() / 2f - dy / 2;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		settle();
	}

	/** The finger drags the view by dy and rests before lifting (a scroll, not a fling). */
	public static void drag(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, x, y + dy, 0));
		settle();
	}

	/**
	 * Ends a test as the host ends the app: removes the screens' windows, so that the app's timers
	 * that fire later (menu bar, banner) touch no window of the next test.
	 */
	public static void closeWindows() {
		android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			windows.removeView(windows.getRootView(name), true);
		}
	}

	/** The colour that the view's background shows in its current state (selected or not). */
	public static int shownColour(View v) {
		return ((android.graphics.drawable.ColorDrawable) v.getBackground().getCurrent()).getColor();
	}

	/** The group rows of the list leave the group indicator room: their text starts right of it. */
	public static void assertClearOfIndicator(android.widget.ExpandableListView list, int textId) {
		android.content.res.TypedArray style = list.getContext().obtainStyledAttributes(null,
				new int[] { android.R.attr.groupIndicator }, android.R.attr.expandableListViewStyle, 0);
		int indicator = style.getDrawable(0).getIntrinsicWidth();
		style.recycle();
		int[] listXY = new int[2], textXY = new int[2];
		list.getLocationInWindow(listXY);
		int groups = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			View text = list.getChildAt(i).findViewById(textId);
			if (text != null) {
				text.getLocationInWindow(textXY);
				org.junit.Assert.assertTrue("text under the indicator", textXY[0] - listXY[0] >= indicator);
				groups++;
			}
		}
		org.junit.Assert.assertTrue("no group row shown", groups > 0);
	}

	/** Creates, starts and resumes the activity of the intent, and lets its first requests answer. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/**
	 * Logs the given user in through the app's own login page, as a user would, and closes it.
	 * The stand-in server's data has 13800000000 / 000000 (member) and 13900000000 / 123456.
	 */
	public static void logIn(String mobile, String password) {
		server();
		cn.ellator.imovie.activity.LoginPageActivity login = open(cn.ellator.imovie.activity.LoginPageActivity.class, new Intent());
		((android.widget.EditText) login.findViewById(cn.ellator.imovie.link.LibraryLink.id.loginEditTxt())).setText(mobile);
		((android.widget.EditText) login.findViewById(cn.ellator.imovie.link.LibraryLink.id.loginPassword())).setText(password);
		login.findViewById(cn.ellator.imovie.link.LibraryLink.id.immediately_login()).performClick();
		settle();
		if (cn.ellator.imovie.tools.FileUtil.getUserId(login) <= 0) {
			throw new AssertionError("login failed for " + mobile);
		}
	}

	/** The activity that the given one started last, created as the host would create it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("nothing was started by " + from.getClass().getSimpleName());
		}
		try {
			return (T) open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
