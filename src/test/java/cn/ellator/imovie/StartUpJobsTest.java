/*
 * Exercises the app's start-up screens in Robolectric: the welcome screen with its location,
 * registration, network and update checks, the guide pages, the home page's film lists, shake,
 * banner and back handling, the menu bar, the city chooser and the library home. Each test opens a
 * screen through the inherited TestHost helpers, drives it by clicks, swipes, flings, key events
 * or dialog buttons, and then checks the next started intent, toasts, dialogs, visible texts and
 * the values stored through FileUtil and DataApplication. Location results are steered by two
 * system properties that are cleared before and after every test. Server-side users, orders and
 * coupons come from TestHost's server and the user SDK, and some tests change that shared data and
 * undo it afterwards.
 */
package cn.ellator.imovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ellator.imovie.activity.ActivityListActivity;
import cn.ellator.imovie.activity.ChangeCityActivity;
import cn.ellator.imovie.activity.CinemaListByCityAndFilmActivity;
import cn.ellator.imovie.activity.FilmDetailContentActivity;
import cn.ellator.imovie.activity.HomeLibraryActivity;
import cn.ellator.imovie.activity.HomePageActivity;
import cn.ellator.imovie.activity.MorePageActivity;
import cn.ellator.imovie.activity.MovieWelcomeActivity;
import cn.ellator.imovie.activity.MyMovieTicketsActivity;
import cn.ellator.imovie.activity.TicketsDetailActivity;
import cn.ellator.imovie.activity.UpcomingPageActivity;
import cn.ellator.imovie.activity.UseIntroduceActivity;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.network.NetWorkDataInterfaceImpl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;

import com.ellator.unityUser.EllatorUnityUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The welcome screen, the guide, the home page, the menu bar, the city and the library home. */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobsTest extends TestHost {
	/**
	 * Endpoint of the user platform, passed to the EllatorUnityUser SDK calls in newUser to send
	 * the verify code and register the phone number.
	 */
	private static final String USER_API = "http://imoviedata.example:7031/API/ApiDoing.aspx";
	/**
	 * Shared application data that the screens write the chosen area name, area number, film
	 * number and background bitmap into; the assertions read the screens' results back from it.
	 */
	private final DataApplication data = DataApplication.getDataApplication();

	@Before
	public void setUp() {
		// The location properties are cleared here so that a test which sets none gets the default
		// location, whatever an earlier test set.
		System.clearProperty("baidu.location.fail");
		System.clearProperty("baidu.location.city");
	}

	@After
	public void tearDown() {
		// Cleared again after each test, so a property set here does not leak into other test
		// classes running in the same JVM.
		System.clearProperty("baidu.location.fail");
		System.clearProperty("baidu.location.city");
	}

	// ---- MovieWelcomeActivity and UseIntroduceActivity ----

	@Test
	public void firstRunLocatesAndGuidesHomeLaterRunsGoHome() {
		// The located city is set before the welcome screen starts, and clearData removes any area
		// left by earlier tests, so the area below can only come from this location.
		System.setProperty("baidu.location.city", "兰州市");
		data.clearData();
		MovieWelcomeActivity w = welcome();
		assertEquals("兰州市", FileUtil.getLocateAreaName(app));
		assertEquals("兰州市", data.getAreaName());
		assertEquals("620100", data.getAreaNo());
		assertEquals(-1, FileUtil.getUserId(app)); // no stored phone: the silent registration stores nothing
		// Two swipes move the pager from page 0 to index 2, which is still the guide; only the
		// third swipe, past that page, finishes the guide and starts the home page.
		UseIntroduceActivity guide = TestHost.next(w);
		ViewPager pages = guide.findViewById(LibraryLink.id.user_introduce_viewpage());
		swipeLeft(pages);
		swipeLeft(pages);
		assertEquals(2, pages.getCurrentItem());
		assertFalse(guide.isFinishing());
		swipeLeft(pages);
		assertTrue(guide.isFinishing());
		started(guide, HomePageActivity.class);

		// A second run of the welcome screen skips the guide and goes to the home page directly.
		MovieWelcomeActivity again = welcome();
		started(again, HomePageActivity.class);
	}

	@Test
	public void welcomeRegistersTheStoredPhoneWithItsLevel() {
		// With a stored phone number the welcome screen registers it silently and stores the id,
		// level, sign and session that the server returns.
		FileUtil.storePhoneNum(app, "13900000000");
		welcome();
		assertEquals(10002, FileUtil.getUserId(app));
		assertEquals(0, FileUtil.getUserLevel(app)); // the user's level, not the user id
		assertFalse(FileUtil.getSign(app).isEmpty());
		assertFalse(FileUtil.getUserSessionId(app).isEmpty());
	}

	@Test
	public void welcomeWithoutNetworkOffersTheSettingsOrCancel() {
		// Clearing the active network makes the welcome screen see no connection, so it shows the
		// dialog below and does not start the next screen.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MovieWelcomeActivity w = TestHost.open(MovieWelcomeActivity.class, new Intent());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络不可用", shadowOf(dialog).getTitle());
		assertEquals("请检查网络设置后重试", shadowOf(dialog).getMessage());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(w).getNextStartedActivity().getAction());
		assertTrue(w.isFinishing());

		MovieWelcomeActivity cancelled = TestHost.open(MovieWelcomeActivity.class, new Intent());
		// Only the neutral button is pressed here: the screen finishes and starts nothing, unlike
		// the positive button, which also opens the system settings.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(cancelled.isFinishing());
		assertEquals(null, shadowOf(cancelled).getNextStartedActivity());
	}

	@Test
	public void forcedUpdateShowsTheVersionAndOpensItsLink() throws Exception {
		// Appends a version entry with a higher code and forceUpdate set to the server's shared
		// data, so the welcome screen's version check offers it.
		JSONArray versions = TestHost.server().data().getJSONArray("versions");
		versions.put(new JSONObject().put("verCode", 2).put("verName", "2.0").put("forceUpdate", true)
				.put("sofewareUrl", "http://download.example/imovie-2.0.apk").put("desc", "修复购票问题"));
		try {
			MovieWelcomeActivity w = TestHost.open(MovieWelcomeActivity.class, new Intent());
			TestHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("发现新版本", shadowOf(dialog).getTitle());
			// The dialog message combines verName and desc from the appended entry on two lines.
			assertEquals("最新版本：2.0\n更新内容：修复购票问题", shadowOf(dialog).getMessage());
			press(dialog, DialogInterface.BUTTON_POSITIVE);
			Intent link = shadowOf(w).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals("http://download.example/imovie-2.0.apk", link.getDataString());
			assertTrue(w.isFinishing());
			assertEquals(null, shadowOf(w).getNextStartedActivity()); // neither the guide nor home
		} finally {
			// Runs in finally so the appended version is removed even when an assertion fails;
			// otherwise every later welcome screen would meet the forced update.
			versions.remove(versions.length() - 1);
		}
	}

	@Test
	public void failedLocationFallsBackToTheLastCity() {
		// With location failing, the welcome screen stores the failure text as the located city
		// and takes the area from the last stored city instead.
		System.setProperty("baidu.location.fail", "true");
		FileUtil.storeLastAreaName(app, "兰州市");
		data.clearData();
		welcome();
		assertEquals("定位失败", FileUtil.getLocateAreaName(app));
		assertEquals("兰州市", data.getAreaName());
		assertEquals("620100", data.getAreaNo());
	}

	// ---- HomePageActivity (+ HomePageActivityHelper, ShakeListener, TipHelper) ----

	@Test
	public void homeShowsFilmsNowShowingThenComing() {
		HomePageActivity h = TestHost.open(HomePageActivity.class, new Intent());
		ListView films = h.findViewById(LibraryLink.id.movie_pictures());
		assertEquals(4 + 2, films.getAdapter().getCount()); // header and footer rows around the films
		assertEquals("星际归途", text(h, LibraryLink.id.film_name()));
		assertTrue(h.findViewById(LibraryLink.id.buy_ticket_bt()).isShown());

		h.findViewById(LibraryLink.id.will_show_film()).performClick();
		TestHost.settle();
		assertEquals(3 + 2, films.getAdapter().getCount());
		assertEquals("青春纪念册", text(h, LibraryLink.id.film_name()));
		assertTrue(h.findViewById(LibraryLink.id.film_name()).isShown());
		assertFalse(h.findViewById(LibraryLink.id.buy_ticket_bt()).isShown());

		// the next start shows the cached list before the server answers
		HomePageActivity cached = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		ListView list = cached.findViewById(LibraryLink.id.movie_pictures());
		assertEquals(4 + 2, list.getAdapter().getCount());
		// Lets the cached screen's own server request finish before the test ends.
		TestHost.settle();
	}

	@Test
	public void homeSelectsFilmsByTapFlingAndScrollAndOpensThem() {
		// before any film has loaded, the buy button does nothing
		TestHost.offline();
		HomePageActivity empty = TestHost.open(HomePageActivity.class, new Intent());
		empty.findViewById(LibraryLink.id.buy_ticket_bt()).performClick();
		assertNull(shadowOf(empty).getNextStartedActivity());
		TestHost.server();
		HomePageActivity h = TestHost.open(HomePageActivity.class, new Intent());
		ListView films = h.findViewById(LibraryLink.id.movie_pictures());
		shadowOf(films).performItemClick(3);
		assertEquals("熊猫大冒险", text(h, LibraryLink.id.film_name()));
		// The background bitmap is checked by the poster cache file it was decoded from, which
		// ties the selection to film F003.
		assertEquals(poster("F003"), shadowOf(data.getBackgroundBitmap()).getCreatedFromPath());
		TestHost.fling(h.findViewById(LibraryLink.id.imageSwitcher()), 0, -200); // finger up: the next film
		assertEquals("沙漠追击", text(h, LibraryLink.id.film_name()));
		assertEquals(poster("F004"), shadowOf(data.getBackgroundBitmap()).getCreatedFromPath());
		// Dragging the list down by two row heights moves the selection back two films, from F004
		// to F002 (星际归途), which the detail and buy intents below then carry.
		TestHost.drag(films, films.getChildAt(0).getHeight() * 2); // the list down two rows, let go
		assertEquals("星际归途", text(h, LibraryLink.id.film_name()));

		h.findViewById(LibraryLink.id.imageSwitcher()).performClick();
		Intent detail = started(h, FilmDetailContentActivity.class);
		assertEquals("cinemaList", detail.getStringExtra("from"));
		assertEquals("F002", data.getFilmNo());

		h.findViewById(LibraryLink.id.buy_ticket_bt()).performClick();
		Intent buy = started(h, CinemaListByCityAndFilmActivity.class);
		assertEquals("F002", buy.getStringExtra("filmNo"));
		assertEquals("星际归途", buy.getStringExtra("filmName"));
		assertTrue(buy.getBooleanExtra("isHide", false));
	}

	@Test
	public void homeAsksToSwitchToTheLocatedCity() {
		data.setAreaName("克拉玛依市"); // located, while the last chosen city is Urumqi
		HomePageActivity h = TestHost.open(HomePageActivity.class, new Intent());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The located city (克拉玛依市) differs from the last chosen city, so the home page asks to
		// switch and, until the answer, keeps the last chosen city in the area name.
		assertEquals("当前定位城市：克拉玛依市，是否切换？", shadowOf(dialog).getMessage());
		assertEquals("乌鲁木齐市", data.getAreaName());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("克拉玛依市", FileUtil.getLastAreaName(app));
		assertEquals("650200", data.getAreaNo());
		assertEquals("当前城市暂无影片数据", ShadowToast.getTextOfLatestToast());
		// The city label shows the city name without its trailing 市.
		assertEquals("克拉玛依", text(h, LibraryLink.id.cityName()));

		// The second home page asks again; the negative button keeps the city chosen before and
		// stores nothing new.
		data.setAreaName("兰州市");
		TestHost.open(HomePageActivity.class, new Intent());
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("克拉玛依市", FileUtil.getLastAreaName(app));
		assertEquals("克拉玛依市", data.getAreaName());
	}

	@Test
	public void homeBannerHidesShowsAndHidesItselfAfterFiveSeconds() {
		HomePageActivity h = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		View banner = h.findViewById(LibraryLink.id.navigation_bar());
		View arrow = h.findViewById(LibraryLink.id.direction_bt());
		arrow.performClick();
		assertFalse(banner.isShown());
		arrow.performClick();
		assertTrue(banner.isShown());
		long shown = System.currentTimeMillis();
		TestHost.waitFor(() -> !banner.isShown());
		// Checks the banner stayed visible for about five seconds; 4900 ms instead of 5000 leaves
		// a little slack for timer and clock resolution.
		assertTrue(System.currentTimeMillis() - shown >= 4900);
		TestHost.settle();
	}

	@Test
	public void homeLeavesWithBackTwiceAndForgetsTheLogin() {
		FileUtil.storeUserId(app, 10001);
		FileUtil.storeUserLevel(app, 1);
		FileUtil.storeMovieSessionId(app, "m");
		FileUtil.storeUserSessionId(app, "u");
		HomePageActivity h = TestHost.open(HomePageActivity.class, new Intent());
		// The first back key only warns with a toast; the second one finishes the screen and
		// clears the stored login and the area name.
		back(h);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(h.isFinishing());
		back(h);
		assertTrue(h.isFinishing());
		assertEquals(-1, FileUtil.getUserId(app));
		assertEquals(0, FileUtil.getUserLevel(app));
		assertEquals("", FileUtil.getMovieSessionId(app));
		assertEquals("", FileUtil.getUserSessionId(app));
		assertEquals(null, data.getAreaName());
	}

	@Test
	public void shakeHintsToLogInOrThatNoTicketWasFound() throws Exception {
		HomePageActivity h = shakeableHome();
		shake();
		// A shake vibrates the device for 300 ms before anything else happens.
		assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		View hint = h.findViewById(LibraryLink.id.home_page_rock_hint_image()); // the first launches explain it first
		assertTrue(hint.isShown());
		hint.performClick();
		assertFalse(hint.isShown());
		assertEquals("请先登录再摇一摇", ShadowToast.getTextOfLatestToast());

		// After a registered login with no tickets, the shake finds none; the stored launch count
		// of 4 takes the home page past its first launches, so the hint image does not come up
		// again.
		newUser("13700000951", 0);
		FileUtil.storeFirstIn(app, 4);
		shakeableHome();
		shake();
		assertEquals("很遗憾，这次没有摇到电影票", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shakeOpensTheOneTicketOrAllTickets() throws Exception {
		// With one ticket the shake opens that ticket's detail, passing its voucher number.
		String voucherNo = newUser("13700000952", 1);
		FileUtil.storeFirstIn(app, 4);
		HomePageActivity h = shakeableHome();
		shake();
		Intent ticket = started(h, TicketsDetailActivity.class);
		assertEquals(voucherNo, ticket.getStringExtra("voucherNo"));

		// A second bought ticket makes the shake open the ticket list instead of one ticket.
		buyTicket(FileUtil.getUserId(app), "13700000952");
		HomePageActivity again = shakeableHome();
		shake();
		started(again, MyMovieTicketsActivity.class);
	}

	// ---- ActivityMenu ----

	@Test
	public void menuBarOpensEachSectionAndHidesAndShows() {
		HomePageActivity h = TestHost.open(HomePageActivity.class, new Intent());
		View bar = h.findViewById(LibraryLink.id.layout_menu());
		View up = h.findViewById(LibraryLink.id.layout_up());
		h.findViewById(LibraryLink.id.menu_down()).performClick();
		assertFalse(bar.isShown());
		assertTrue(up.isShown());
		h.findViewById(LibraryLink.id.menu_up()).performClick();
		assertTrue(bar.isShown());
		assertFalse(up.isShown());

		h.findViewById(LibraryLink.id.menu_cinema()).performClick();
		started(h, CinemaListByCityAndFilmActivity.class);
		h.findViewById(LibraryLink.id.menu_activity()).performClick();
		started(h, ActivityListActivity.class);
		h.findViewById(LibraryLink.id.menu_more()).performClick();
		started(h, MorePageActivity.class);
		// The film section is the one shown, so its menu entry is disabled while the others open
		// their screens.
		assertFalse(h.findViewById(LibraryLink.id.menu_film()).isEnabled()); // the section shown
		assertEquals("乌鲁木齐", text(h, LibraryLink.id.cityName()));
		h.findViewById(LibraryLink.id.cityName()).performClick();
		// The city name in the menu bar opens the city chooser; its film entry then starts the
		// home page and finishes the chooser.
		ChangeCityActivity city = TestHost.next(h);

		city.findViewById(LibraryLink.id.menu_film()).performClick();
		started(city, HomePageActivity.class);
		assertTrue(city.isFinishing());
	}

	@Test
	public void menuBarWithoutACitySendsBackToTheWelcomeScreen() {
		// A blank area name means no city is chosen, so the city screen sends the user back to the
		// welcome screen and finishes.
		data.setAreaName(" ");
		ChangeCityActivity city = TestHost.open(ChangeCityActivity.class, new Intent());
		started(city, MovieWelcomeActivity.class);
		assertTrue(city.isFinishing());
	}

	// ---- ChangeCityActivity ----

	@Test
	public void cityListShowsProvincesAndPicksACity() {
		ChangeCityActivity c = TestHost.open(ChangeCityActivity.class, new Intent());
		assertEquals("当前定位城市：乌鲁木齐市", text(c, LibraryLink.id.positioning_city()));
		ExpandableListView list = c.findViewById(LibraryLink.id.city_list());
		// The list holds two provinces; group 1 is expanded so its cities are shown before one is
		// tapped by its text.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		TestHost.assertClearOfIndicator(list, LibraryLink.id.province_name());
		list.expandGroup(1);
		TestHost.settle();
		tap(c, "兰州市");
		started(c, HomePageActivity.class);
		assertEquals("兰州市", FileUtil.getLastAreaName(app));
		assertEquals("620100", data.getAreaNo());
		assertEquals("兰州市", data.getAreaName());

		// the next visit shows the cached list at once
		ChangeCityActivity cached = Robolectric.buildActivity(ChangeCityActivity.class).setup().get();
		ExpandableListView again = cached.findViewById(LibraryLink.id.city_list());
		assertEquals(2, again.getExpandableListAdapter().getGroupCount());
		TestHost.settle();
	}

	@Test
	public void citySearchFindsACityOrAsksForWords() {
		ChangeCityActivity c = TestHost.open(ChangeCityActivity.class, new Intent());
		c.findViewById(LibraryLink.id.search_pic()).performClick();
		// An empty search field gives a toast and no search.
		assertEquals("请输入城市名称", ShadowToast.getTextOfLatestToast());

		((EditText) c.findViewById(LibraryLink.id.search_edit())).setText("克拉");
		c.findViewById(LibraryLink.id.search_pic()).performClick();
		TestHost.settle();
		// A search replaces the city list with the result list, while the search header stays
		// visible above either list.
		assertTrue(c.findViewById(LibraryLink.id.search_list()).isShown());
		assertFalse(c.findViewById(LibraryLink.id.city_list()).isShown());
		assertTrue(c.findViewById(LibraryLink.id.search_edit()).isShown()); // the header, shared by both lists
		tap(c, "克拉玛依市");
		started(c, HomePageActivity.class);
		assertEquals("克拉玛依市", FileUtil.getLastAreaName(app));
		assertEquals("650200", data.getAreaNo());
	}

	@Test
	public void cityRelocatesAndSwitchesWhenConfirmed() {
		System.setProperty("baidu.location.fail", "true");
		ChangeCityActivity c = TestHost.open(ChangeCityActivity.class, new Intent());
		// The refresh link locates again; with location failing, the located city text shows the
		// failure.
		c.findViewById(LibraryLink.id.refresh_txt()).performClick();
		TestHost.settle();
		assertEquals("定位失败", text(c, LibraryLink.id.positioning_city()));

		System.clearProperty("baidu.location.fail");
		System.setProperty("baidu.location.city", "兰州市");
		c.findViewById(LibraryLink.id.refresh_txt()).performClick();
		TestHost.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Once location works, the new city is stored as located and a switch is offered;
		// confirming it sets the last city and area and returns to the home page.
		assertEquals("当前定位城市：兰州市，是否切换？", shadowOf(dialog).getMessage());
		assertEquals("兰州市", FileUtil.getLocateAreaName(app));
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		started(c, HomePageActivity.class);
		assertEquals("兰州市", FileUtil.getLastAreaName(app));
		assertEquals("620100", data.getAreaNo());
		assertTrue(c.isFinishing());
	}

	// ---- HomeLibraryActivity ----

	@Test
	public void libraryHomeBrowsesOpensBuysAndLeaves() {
		HomeLibraryActivity l = TestHost.open(HomeLibraryActivity.class, new Intent());
		ListView films = l.findViewById(LibraryLink.id.movie_pictures());
		// Unlike the home page, the library home's list has four films and only a footer row, so
		// position 2 is the third film.
		assertEquals(4 + 1, films.getAdapter().getCount()); // and the footer row
		assertEquals("天山雪莲", text(l, LibraryLink.id.film_name()));
		shadowOf(films).performItemClick(2);
		assertEquals("熊猫大冒险", text(l, LibraryLink.id.film_name()));

		l.findViewById(LibraryLink.id.imageSwitcher()).performClick();
		started(l, FilmDetailContentActivity.class);
		assertEquals("F003", data.getFilmNo());
		l.findViewById(LibraryLink.id.buyBtn()).performClick();
		Intent buy = started(l, CinemaListByCityAndFilmActivity.class);
		assertEquals("F003", buy.getStringExtra("filmNo"));
		// The library home sends isHide as false, where the home page sends true.
		assertFalse(buy.getBooleanExtra("isHide", true));
		l.findViewById(LibraryLink.id.right_up_txt()).performClick();
		started(l, UpcomingPageActivity.class);

		// The top bar's left button finishes the library home and clears the area name.
		l.findViewById(LibraryLink.id.top_bar_left_button()).performClick();
		TestHost.settle();
		assertTrue(l.isFinishing());
		assertEquals(null, data.getAreaName());
	}

	// ---- helpers ----

	/** The welcome screen, opened as the launcher does, until it has moved on. */
	private static MovieWelcomeActivity welcome() {
		// The launcher intent is used because the welcome screen is opened here as a fresh app
		// start; the helper returns only once the screen is finishing, after it has started its
		// next screen.
		MovieWelcomeActivity w = TestHost.open(MovieWelcomeActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		TestHost.waitFor(w::isFinishing);
		TestHost.settle();
		return w;
	}

	private HomePageActivity shakeableHome() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added only when none is registered, so repeated calls do not add a
		// second one before the home page registers its shake listener.
		if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
		return TestHost.open(HomePageActivity.class, new Intent());
	}

	/** Registers a new user (the user platform's own trades), logs in through the app and buys tickets. */
	private static String newUser(String mobile, int tickets) throws Exception {
		EllatorUnityUser sdk = new EllatorUnityUser();
		// Requests a verify code first, then registers with the code the test server recorded for
		// this phone; errCode "0" is the success answer.
		sdk.exeSendVerifyCode(USER_API, "SYS_ID_PLACEHOLDER", "TERM_ID_PLACEHOLDER", mobile);
		assertEquals("0", sdk.exeRegister(USER_API, "SYS_ID_PLACEHOLDER", "TERM_ID_PLACEHOLDER", 0, mobile, "", "h9pass",
				TestHost.server().lastVerifyCode(mobile), "", "", 0, "", 2, "").getErrCode());
		TestHost.logIn(mobile, "h9pass");
		// Stays null when tickets is 0; otherwise each loop buys one ticket and the last voucher
		// number is returned.
		String voucherNo = null;
		for (int i = 0; i < tickets; i++) {
			voucherNo = buyTicket(FileUtil.getUserId(RuntimeEnvironment.getApplication()), mobile);
		}
		return voucherNo;
	}

	/** A common ticket paid in full by a new 100 yuan coupon; returns its e-ticket number. */
	private static String buyTicket(int userId, String mobile) throws Exception {
		// Creates a one-ticket order priced 35, then pays it with the 100 coupon; the order's own
		// number and price are passed to the payment.
		String coupon = coupon(100);
		NetWorkDataInterfaceImpl api = new NetWorkDataInterfaceImpl();
		JSONObject order = new JSONObject(api.createCommTicketOrder(userId, mobile, "1", 1, "", "C001", "650100", "T001", 1,
				35f, 1)).getJSONObject("body");
		JSONObject paid = new JSONObject(api.payWithCashCoupon(userId, order.getString("orderNo"),
				order.getString("orderPrice"), coupon, "")).getJSONObject("head");
		assertEquals("0", paid.getString("errCode"));
		// The e-ticket number is V followed by the order number, for example order 123 gives V123.
		return "V" + order.getString("orderNo");
	}

	private static void press(AlertDialog dialog, int button) {
		// Settling after the click lets the actions the button started run before the test checks
		// them.
		dialog.getButton(button).performClick();
		TestHost.settle();
	}

	/** Taps the shown cell with this text. */
	private static void tap(Activity activity, String text) {
		View cell = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no cell " + text, cell);
		cell.performClick();
		TestHost.settle();
	}

	/**
	 * Depth-first search that returns the first shown TextView whose text equals the given text
	 * exactly, or null when none does.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// The instanceof check in the loop condition ends the loop at once for views that are not
		// groups.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void back(Activity activity) {
		// Only the key-down event is sent, which is enough for the screen to see the back key.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestHost.settle();
	}

	/** The image cache file of a film's poster. */
	private static String poster(String filmNo) {
		// The cache file name is the MD5 of the poster URL under the app's image directory, the
		// same path the background bitmap is decoded from.
		return FileUtil.getCurrentPath("ellatorIMoviesImage",
				FormatUtil.formatStringToMD5("http://img.example/film/" + filmNo + "/poster.png"));
	}
}
