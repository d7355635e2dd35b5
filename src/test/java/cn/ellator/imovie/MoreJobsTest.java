/*
 * Robolectric tests that drive the More page, the screens it opens and the ads page by clicking
 * views found through LibraryLink ids, then checking the next started intent, the latest dialog or
 * toast, and what FileUtil or DatabaseProvider stored. Most tests open their activity through
 * TestHost helpers; the login test builds its own controller so it can pause and resume the same
 * page. The update test appends an entry to the test server's shared versions array and removes it
 * again in a finally block. The confirm helper must only be called after a click that shows a
 * dialog.
 */
package cn.ellator.imovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import cn.ellator.imovie.activity.AdsPageActivity;
import cn.ellator.imovie.activity.BuyTicketsHelpActivity;
import cn.ellator.imovie.activity.ChangeCityActivity;
import cn.ellator.imovie.activity.EllatorCardPayWebViewActivity;
import cn.ellator.imovie.activity.EllatorWebViewActivity;
import cn.ellator.imovie.activity.FeedbackPageActivity;
import cn.ellator.imovie.activity.HelpDetailActivity;
import cn.ellator.imovie.activity.HomePageActivity;
import cn.ellator.imovie.activity.IndividualCenterActivity;
import cn.ellator.imovie.activity.LoginPageActivity;
import cn.ellator.imovie.activity.MorePageActivity;
import cn.ellator.imovie.activity.MyMovieTicketsActivity;
import cn.ellator.imovie.data.basic.VoucherDetailInfo;
import cn.ellator.imovie.db.DatabaseProvider;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;

import com.ellator.sensor.ShakeListener;

/** The More page and the screens it opens (feedback, help, web pages, film card), and the ads page. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest extends TestHost {

	/**
	 * Runs before each test and sets the two static flags the same way every time, whatever an
	 * earlier test left in them.
	 */
	@Before
	public void setUp() {
		DataApplication.showRockImage = false;
		ShakeListener.is = true;
	}

	/**
	 * Opens a fresh More page with an empty intent; tests that need to drive its lifecycle build
	 * their own controller instead.
	 */
	private MorePageActivity more() {
		return TestHost.open(MorePageActivity.class, new Intent());
	}

	/**
	 * Presses the positive button of the most recently shown dialog, then settles so the work that
	 * button triggers has run before the caller asserts.
	 */
	private static void confirm() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestHost.settle();
	}

	/**
	 * Reads the message of the most recent dialog as a string, so a test can tell which
	 * confirmation a click raised.
	 */
	private static String dialogMessage() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void logInFromMoreThenLogOutClearsUserAndLocalTickets() {
		// Built directly rather than through more() so the same instance can be paused and resumed
		// below to make it redraw its login labels.
		ActivityController<MorePageActivity> c = Robolectric.buildActivity(MorePageActivity.class).setup();
		MorePageActivity more = c.get();
		assertEquals(app.getString(LibraryLink.string.no_login()), text(more, LibraryLink.id.loginStatas()));
		click(more, LibraryLink.id.vip_login());
		// Peeking leaves the intent queued; its "jump" extra tells the login page it was opened
		// from the More page.
		Intent toLogin = shadowOf(more).peekNextStartedActivity();
		assertEquals("morePage", toLogin.getStringExtra("jump"));
		LoginPageActivity login = TestHost.next(more);
		logIn(login, "13800000000", "000000");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(10001, FileUtil.getUserId(app));
		assertEquals(1, FileUtil.getUserLevel(app));
		assertEquals("13800000000", FileUtil.getPhoneNum(app));
		started(login, IndividualCenterActivity.class);
		assertTrue(login.isFinishing());
		// The labels are only checked after a pause and resume, when the page shows the stored
		// login again.
		c.pause().resume();
		assertEquals(app.getString(LibraryLink.string.have_login()), text(more, LibraryLink.id.loginStatas()));
		assertEquals(app.getString(LibraryLink.string.exist_login()), text(more, LibraryLink.id.vip_login()));

		// A local ticket is stored first so that the check at the end of this test can show
		// logging out deleted it.
		VoucherDetailInfo ticket = new VoucherDetailInfo();
		ticket.voucherNo = "V-MORE-1";
		new DatabaseProvider(app).insertVoucherData(ticket);
		click(more, LibraryLink.id.login_layout());
		assertEquals(app.getString(LibraryLink.string.is_exist_login()), dialogMessage());
		// Confirming the logout prompt resets the stored user id to -1 and the phone number to an
		// empty string, and empties the local voucher table.
		confirm();
		assertEquals(-1, FileUtil.getUserId(app));
		assertEquals("", FileUtil.getPhoneNum(app));
		assertFalse(new DatabaseProvider(app).isExistVouchersData());
		assertEquals(app.getString(LibraryLink.string.no_login()), text(more, LibraryLink.id.loginStatas()));
		assertEquals(app.getString(LibraryLink.string.login()), text(more, LibraryLink.id.vip_login()));
	}

	@Test
	public void personalCentreAndFeedbackAskForLoginFirst() {
		MorePageActivity more = more();
		click(more, LibraryLink.id.personal_info_layout());
		// Both rows need a login when nobody is logged in; the helper is given 1 here and 2 for
		// feedback below.
		logInFor(more, 1, "13900000000", "123456");
		started(more, IndividualCenterActivity.class);

		// Tapping the login picture while logged in raises the logout prompt, so feedback starts
		// logged out again.
		click(more, LibraryLink.id.login_pic());
		confirm();
		click(more, LibraryLink.id.feedBackTxt());
		logInFor(more, 2, "13900000000", "123456");
		started(more, FeedbackPageActivity.class);

		// logged in: straight to the screens
		click(more, LibraryLink.id.individual_center());
		started(more, IndividualCenterActivity.class);
		click(more, LibraryLink.id.feedBackPic());
		started(more, FeedbackPageActivity.class);
	}

	@Test
	public void moreOpensItsPagesCallsTheHotlineAndLeaves() {
		MorePageActivity more = more();
		// The film-card row opens the card web page with the "filmCard" flag rather than a page of
		// its own.
		click(more, LibraryLink.id.push_cash_layout());
		Intent card = shadowOf(more).getNextStartedActivity();
		assertEquals(EllatorCardPayWebViewActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("filmCard", card.getStringExtra("flag"));
		click(more, LibraryLink.id.change_city_txt());
		started(more, ChangeCityActivity.class);
		click(more, LibraryLink.id.help_info_layout());
		started(more, HelpDetailActivity.class);
		// The support row starts no activity.
		click(more, LibraryLink.id.supportLayout());
		assertNull(shadowOf(more).getNextStartedActivity());

		// The hotline asks first; only after confirming is an ACTION_CALL intent with a tel: URI
		// started.
		click(more, LibraryLink.id.phone());
		assertEquals(app.getString(LibraryLink.string.fix_dial()), dialogMessage());
		confirm();
		Intent call = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:00000000000", call.getDataString());

		click(more, LibraryLink.id.top_bar_left_button());
		assertTrue(more.isFinishing());
		MorePageActivity again = more();
		// The hardware back key finishes the page in the same way the top bar's left button does.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestHost.settle();
		assertTrue(again.isFinishing());
	}

	@Test
	public void clearingTheCacheAfterConfirmingShrinksTheShownSize() throws Exception {
		// 3072 bytes is 3 × 1024, so the size label reads "3.00KB"; after clearing it reads
		// "0.00B" and the directory itself is gone.
		File cache = new File(Environment.getExternalStorageDirectory(), FileUtil.CACHE_DIRECTORY + "/HotFilms");
		cache.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(cache, "650100"))) {
			out.write(new byte[3072]);
		}
		MorePageActivity more = more();
		assertEquals("3.00KB", text(more, LibraryLink.id.cacheData()));
		click(more, LibraryLink.id.clean_cache());
		assertEquals(app.getString(LibraryLink.string.is_clean_cache()), dialogMessage());
		confirm();
		assertEquals("0.00B", text(more, LibraryLink.id.cacheData()));
		assertFalse(cache.exists());
	}

	@Test
	public void checkForUpdateShowsTheNewVersionOrTheServersMessage() throws Exception {
		MorePageActivity more = more();
		// With only the server's existing versions the check ends in the "latest version" toast
		// and shows no dialog.
		click(more, LibraryLink.id.soft_update());
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

		JSONArray versions = TestHost.server().data().getJSONArray("versions");
		// verCode 2 makes this entry newer; the dialog text is built from its verName and desc,
		// and its sofewareUrl is opened after confirming.
		JSONObject newer = new JSONObject().put("verCode", 2).put("verName", "1.1")
				.put("sofewareUrl", "http://download.example/imovie-1.1.apk").put("desc", "选座更快");
		versions.put(newer);
		try {
			click(more, LibraryLink.id.soft_upgrade_layout());
			assertEquals("最新版本：1.1\n更新内容：选座更快", dialogMessage());
			confirm();
			Intent view = shadowOf(more).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("http://download.example/imovie-1.1.apk", view.getDataString());

			// a link that is no web address: its message, nothing opened
			newer.put("sofewareUrl", "ftp://download.example/imovie-1.1.apk");
			click(more, LibraryLink.id.soft_update_pic());
			confirm();
			assertEquals("下载地址ftp://download.example/imovie-1.1.apk错", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(more).getNextStartedActivity());
		} finally {
			// The versions array is shared server data, so the appended entry is removed even when
			// an assertion fails.
			versions.remove(versions.length() - 1);
		}
	}

	@Test
	public void myTicketsLogsInAndAppliesForATokenAsNeeded() {
		MorePageActivity more = more();
		click(more, LibraryLink.id.my_movie_tickets());
		IntentForResult toLogin = shadowOf(more).getNextStartedActivityForResult();
		// Request code 3 belongs to this login route; the More page resumes the tickets flow only
		// when that result arrives.
		assertEquals(3, toLogin.requestCode);
		logIn(TestHost.open(LoginPageActivity.class, toLogin.intent), "13800000000", "000000");
		// Blanking the session before the result is delivered makes the result handler apply for a
		// new token, which the next assertion checks is no longer empty.
		FileUtil.storeMovieSessionId(app, "");
		shadowOf(more).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
		TestHost.settle();
		assertFalse("".equals(FileUtil.getMovieSessionId(app)));
		started(more, MyMovieTicketsActivity.class);

		// with a session: straight to the tickets
		click(more, LibraryLink.id.more_my_tickets_layout());
		started(more, MyMovieTicketsActivity.class);
	}

	@Test
	public void shakeSwitchIsStoredAndHonouredByTheHomePage() {
		MorePageActivity more = more();
		View switchBtn = more.findViewById(LibraryLink.id.more_rock_set_btn());
		// The switch starts selected; one click stores false and deselects it.
		assertTrue(switchBtn.isSelected());
		click(more, LibraryLink.id.more_rock_set_btn());
		assertFalse(FileUtil.getRockSetValue(app));
		assertFalse(switchBtn.isSelected());

		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// A shadow accelerometer is added so the home page has a sensor to register its shake
		// listener on.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
		TestHost.settle();
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
		ShadowToast.reset();
		shake();
		// While the switch is off, a shake shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast());

		click(more, LibraryLink.id.rock_set_no());
		assertTrue(FileUtil.getRockSetValue(app));
		// The home page is taken through stop and restart so it reads the setting again, which is
		// now back on.
		home.pause().stop().restart().start().resume();
		TestHost.settle();
		shake();
		assertEquals(app.getString(LibraryLink.string.rock_login_hint()), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackIsCheckedSentAndStoredByTheServer() {
		FileUtil.storeUserId(app, 10002);
		FileUtil.storePhoneNum(app, "13900000000");
		FeedbackPageActivity page = TestHost.open(FeedbackPageActivity.class, new Intent());
		// The sender field is filled from the phone number stored above.
		assertEquals("13900000000", text(page, LibraryLink.id.sender()));
		EditText content = page.findViewById(LibraryLink.id.feedback_content());

		// Four characters are rejected as too few.
		content.setText("太短了吗");
		click(page, LibraryLink.id.send_btn());
		assertEquals("您输入的字数不够", ShadowToast.getTextOfLatestToast());

		// Five spaces are rejected as empty rather than as too short.
		content.setText("     ");
		click(page, LibraryLink.id.send_btn());
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());

		// System.out is captured in UTF-8 and restored in finally, because the server prints the
		// received feedback there.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
		try {
			content.setText("选座页面很好用&谢谢");
			click(page, LibraryLink.id.send_btn());
		} finally {
			System.setOut(out);
		}
		assertEquals(app.getString(LibraryLink.string.send_ok()), ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
		// The printed line has "?" where the sent text had "&".
		assertTrue(log.toString(StandardCharsets.UTF_8).contains("意见反馈（13900000000）：选座页面很好用?谢谢"));
	}

	@Test
	public void helpCentreOpensTheGuideAndTheAssetPages() throws Exception {
		HelpDetailActivity help = TestHost.open(HelpDetailActivity.class, new Intent());
		click(help, LibraryLink.id.buyTicketHelp_layout());
		BuyTicketsHelpActivity guide = TestHost.next(help);
		click(guide, LibraryLink.id.top_bar_left_button());
		assertTrue(guide.isFinishing());

		// The three arrays run in parallel: each row opens the web page whose title and asset file
		// share its index.
		int[] rows = { LibraryLink.id.problemLayout(), LibraryLink.id.service(), LibraryLink.id.about_us_pic() };
		String[] titles = { app.getString(LibraryLink.string.problem()), app.getString(LibraryLink.string.service()),
				app.getString(LibraryLink.string.about_us()) };
		String[] pages = { "EllatorFilmQuestion.html", "EllatorFilmUserProtocal.html", "EllatorFilmAbout.html" };
		for (int i = 0; i < rows.length; i++) {
			click(help, rows[i]);
			EllatorWebViewActivity web = TestHost.next(help);
			assertEquals(titles[i], text(web, LibraryLink.id.top_bar_middle_text()));
			WebView view = web.findViewById(LibraryLink.id.web_view());
			assertEquals("file:///android_asset/" + pages[i], shadowOf(view).getLastLoadedUrl());
			// The asset must exist and be non-empty, not just be named in the loaded URL.
			assertTrue(web.getAssets().open(pages[i]).available() > 0);
			click(web, LibraryLink.id.top_bar_left_button());
			assertTrue(web.isFinishing());
		}
		click(help, LibraryLink.id.top_bar_left_button());
		assertTrue(help.isFinishing());
	}

	@Test
	public void filmCardPageLoadsTheSignedUrlWithBackForwardAndRefresh() {
		MorePageActivity more = more();
		click(more, LibraryLink.id.push_cash_pic());
		EllatorCardPayWebViewActivity card = TestHost.next(more);
		assertEquals("电影卡充值与查询", text(card, LibraryLink.id.top_bar_middle_text()));
		assertEquals(View.VISIBLE, card.findViewById(LibraryLink.id.web_card_pay_bottom_layout()).getVisibility());
		WebView view = card.findViewById(LibraryLink.id.web_view());
		String url = shadowOf(view).getLastLoadedUrl();
		// The regex keeps only the 14 digits between "&timeStamp=" and the next "&", so the
		// expected URL can be rebuilt with the same stamp.
		String stamp = url.replaceAll(".*&timeStamp=(\\d{14})&.*", "$1");
		// The md5 parameter is the MD5 of tradeId, version, saleId and the timestamp joined
		// together, followed by the sign-key literal.
		assertEquals("https://cardportal.example/portal/mobile/biz.do?&tradeId=cardQueryInfoEntry_mobile&version=1.0"
				+ "&saleId=sk000001&timeStamp=" + stamp + "&md5="
				+ FormatUtil.formatStringToMD5("cardQueryInfoEntry_mobile1.0sk000001" + stamp + "YOUR_CARD_SIGN_KEY"), url);

		// the page's history as the web engine keeps it: the portal, then a link followed there
		shadowOf(view).pushEntryToHistory(url);
		shadowOf(view).pushEntryToHistory("https://cardportal.example/portal/mobile/recharge.do");
		click(card, LibraryLink.id.web_toolbar_goback());
		assertEquals(url, view.getUrl());
		click(card, LibraryLink.id.web_toolbar_gohead());
		assertEquals("https://cardportal.example/portal/mobile/recharge.do", view.getUrl());
		click(card, LibraryLink.id.web_toolbar_refresh());
		// Refresh reloads the current page exactly once instead of loading a new URL.
		assertEquals(1, shadowOf(view).getReloadInvocations());
		click(card, LibraryLink.id.top_bar_left_button());
		assertTrue(card.isFinishing());
	}

	@Test
	public void adsPageShowsCachedAdsAndTheLastLeadsHome() throws Exception {
		// Three image URLs are cached as the ad list, in the stored reply's head/body shape, so
		// the page can show them without a request.
		FileUtil.storeLocalDataInformation(FileUtil.ADVERT_LIST, FileUtil.ADVERT_ID, new JSONObject()
				.put("head", new JSONObject().put("errCode", "0").put("errMsg", "").put("timestamp", "").put("tradeId", "syncAds"))
				.put("body", new JSONObject().put("syncTime", "20240101000000").put("images", new JSONArray()
						.put("http://img.example/ad1.png").put("http://img.example/ad2.png").put("http://img.example/ad3.png")))
				.toString());
		AdsPageActivity ads = TestHost.open(AdsPageActivity.class, new Intent());
		Gallery gallery = ads.findViewById(LibraryLink.id.adsPic());
		assertEquals(3, gallery.getAdapter().getCount());
		assertNull(shadowOf(ads).getNextStartedActivity());
		// Clicking the first ad starts nothing; only the last position, 2 of 0–2, leads home and
		// finishes the page.
		gallery.performItemClick(null, 0, 0);
		assertNull(shadowOf(ads).getNextStartedActivity());
		gallery.performItemClick(null, 2, 2);
		started(ads, HomePageActivity.class);
		assertTrue(ads.isFinishing());

		// swiping onto the last one leaves too
		AdsPageActivity swiped = TestHost.open(AdsPageActivity.class, new Intent());
		gallery = swiped.findViewById(LibraryLink.id.adsPic());
		// Selecting the last ad without a click also leaves, but not at once, so the test waits
		// until the page is finishing.
		gallery.setSelection(2);
		TestHost.settle();
		TestHost.waitFor(swiped::isFinishing);
		started(swiped, HomePageActivity.class);
	}

	@Test
	public void adsPageWithoutCachedAdsOpensHome() {
		// With no cached ad list the page goes home at once and finishes.
		AdsPageActivity ads = TestHost.open(AdsPageActivity.class, new Intent());
		started(ads, HomePageActivity.class);
		assertTrue(ads.isFinishing());
	}
}
