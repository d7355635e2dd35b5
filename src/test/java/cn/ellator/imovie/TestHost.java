package cn.ellator.imovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ellator.imovie.activity.LoginLibraryActivity;
import cn.ellator.imovie.activity.LoginPageActivity;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * Shared by the jobs' tests, which extend it: the stand-in server behind the JVM's proxy setting, the host's part
 * (run the main looper while the app's background threads answer, start the activities it asks for), and what
 * the user does on the screens.
 */
public abstract class TestHost {
	private static StubServer server;
	private static int coupons;

	protected Application app;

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

	/** Points the proxy setting at a closed port, as a phone without network; server() points it back. */
	public static void offline() {
		System.setProperty("http.proxyPort", "1");
	}

	/** Starts each test as the welcome screen leaves the app: the server up, the city 乌鲁木齐市 located and chosen. */
	@Before
	public void begin() {
		app = RuntimeEnvironment.getApplication();
		server();
		DataApplication data = DataApplication.getDataApplication();
		data.clearData();
		data.setAreaName("乌鲁木齐市");
		data.setAreaNo("650100");
		FileUtil.storeLastAreaName(app, "乌鲁木齐市");
	}

	/**
	 * Ends each test as the host ends the app: removes the screens' windows, so that the app's timers
	 * that fire later (menu bar, banner) touch no window of the next test.
	 */
	@After
	public void end() {
		android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			windows.removeView(windows.getRootView(name), true);
		}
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
		LoginPageActivity login = open(LoginPageActivity.class, new Intent());
		logIn(login, mobile, password);
		if (FileUtil.getUserId(login) <= 0) {
			throw new AssertionError("login failed for " + mobile);
		}
	}

	/** Fills in and sends the login page, as the user would. */
	public static void logIn(Activity login, String mobile, String password) {
		((EditText) login.findViewById(LibraryLink.id.loginEditTxt())).setText(mobile);
		((EditText) login.findViewById(LibraryLink.id.loginPassword())).setText(password);
		click(login, LibraryLink.id.immediately_login());
	}

	/** Logs in on the login page that the screen opened for a result (its request code checked) and hands the result back. */
	public static void logInFor(Activity screen, int requestCode, String mobile, String password) {
		IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(LoginPageActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(requestCode, login.requestCode);
		LoginPageActivity page = open(LoginPageActivity.class, login.intent);
		logIn(page, mobile, password);
		shadowOf(screen).receiveResult(login.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		settle();
	}

	/** Logs in (or registers) the mobile on the phone + SMS code page, with the code the server sent. */
	public static void logInByCode(LoginLibraryActivity page, String mobile) {
		((EditText) page.findViewById(LibraryLink.id.newPhoneNum())).setText(mobile);
		click(page, LibraryLink.id.getVerificationCodeBtn());
		((EditText) page.findViewById(LibraryLink.id.verificationCode())).setText(server().lastVerifyCode(mobile));
		click(page, LibraryLink.id.confirmBtn());
		assertTrue(page.isFinishing());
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

	/** The screen that was started last, of the given type; the ones started before it are passed over. */
	public static Intent started(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started by " + from.getClass().getSimpleName(), intent);
		while (shadowOf(from).getNextStartedActivity() != null) {
			// 之前打开过的不再看
		}
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Taps the view and lets the app answer. */
	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	/** The row at the position (headers included) as the list shows it. */
	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** A finger drawn from the right edge to the left edge of the view. */
	public static void swipeLeft(View view) {
		long down = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() - 10, y, 0));
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
					view.getWidth() - 10 - step * (view.getWidth() - 20) / 10f, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 10, y, 0));
		settle();
	}

	/** A shake: two accelerometer readings 20 m/s² apart within 100 ms. */
	public static void shake() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (int i = 0; i < 2; i++) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] { i * 20f, 0, 9.8f }).setTimestamp(1000000000L + i * 100000000L).build());
		}
		settle();
	}

	/** A new cash coupon worth the given amount, added to the server's coupon list; returns its number. */
	public static String coupon(double cash) throws JSONException {
		String no = "CP" + (++coupons) + "-" + System.nanoTime();
		server().data().getJSONArray("coupons").put(new JSONObject().put("couponNo", no).put("cash", cash));
		return no;
	}

	/** The colour that the view's background shows in its current state (selected or not). */
	public static int shownColour(View v) {
		return ((ColorDrawable) v.getBackground().getCurrent()).getColor();
	}

	/** The group rows of the list leave the group indicator room: their text starts right of it. */
	public static void assertClearOfIndicator(ExpandableListView list, int textId) {
		TypedArray style = list.getContext().obtainStyledAttributes(null, new int[] { android.R.attr.groupIndicator },
				android.R.attr.expandableListViewStyle, 0);
		int indicator = style.getDrawable(0).getIntrinsicWidth();
		style.recycle();
		int[] listXY = new int[2], textXY = new int[2];
		list.getLocationInWindow(listXY);
		int groups = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			View text = list.getChildAt(i).findViewById(textId);
			if (text != null) {
				text.getLocationInWindow(textXY);
				assertTrue("text under the indicator", textXY[0] - listXY[0] >= indicator);
				groups++;
			}
		}
		assertTrue("no group row shown", groups > 0);
	}
}
