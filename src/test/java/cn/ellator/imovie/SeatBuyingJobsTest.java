/*
 * Runs the seat-buying screens under Robolectric: the cinema and film schedules, the seat map,
 * order confirmation, UnionPay and cash-coupon payment, the result page and the partner's web
 * page. Each test opens a screen, acts on its views, and lets pending work run through settle or
 * the main looper. It then follows the next screen through TestHost.next or the started intents,
 * and returnResult hands a finished screen's result back to its caller. Show days and show numbers
 * come from date(), so they follow the current date. setUp picks cinema C001 before every test,
 * and seat taps go through tap, which redraws the map to learn where each seat is.
 */
package cn.ellator.imovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ellator.imovie.activity.ActivitySeatDetailActivity;
import cn.ellator.imovie.activity.CashCouponPayActivity;
import cn.ellator.imovie.activity.CinemaDetailActivity;
import cn.ellator.imovie.activity.CinemaScheduleActivity;
import cn.ellator.imovie.activity.FilmDetailContentActivity;
import cn.ellator.imovie.activity.FilmScheduleActivity;
import cn.ellator.imovie.activity.MyMovieTicketsActivity;
import cn.ellator.imovie.activity.OrderAlertActivity;
import cn.ellator.imovie.activity.OrderConfirmationActivity;
import cn.ellator.imovie.activity.SelectSeatActivity;
import cn.ellator.imovie.activity.WanDaWebActivity;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.view.SeatView;

/**
 * Seat buying: the schedules, the seat map, the order, the payments and the result page, against the
 * stand-in server. Server state is shared by the whole run, so every test uses its own show or seats, and its own
 * coupons (added to the server's data).
 */
@RunWith(RobolectricTestRunner.class)
public class SeatBuyingJobsTest extends TestHost {
	/**
	 * The member account most tests log in as. Its price for a 1号厅 show is 30, against the full 35
	 * the level-0 account sees.
	 */
	private static final String MEMBER = "13800000000";
	/**
	 * One bitmap-backed 720×1280 canvas shared by all taps. tap draws the map into it only to
	 * refresh the seat positions before reading them.
	 */
	private static final Canvas CANVAS = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));

	@Before
	public void setUp() {
		// Clearing the background bitmap and choosing C001 makes each test start from the same
		// cinema, whatever an earlier test left behind.
		DataApplication da = DataApplication.getDataApplication();
		da.setBackgroundBitmap(null);
		// the cinema list's pick
		da.setCinemaNo("C001");
		da.setCinemaName("天山国际影城");
	}

	// ---- cinema schedule ----

	@Test
	public void cinemaScheduleShowsFilmsDaysAndShowsAndOpensTheChosenOne() {
		CinemaScheduleActivity a = TestHost.open(CinemaScheduleActivity.class, new Intent());
		assertEquals("天山国际影城", text(a, LibraryLink.id.top_bar_middle_text()));
		assertEquals("天山雪莲", text(a, LibraryLink.id.film_name()));
		LinearLayout days = a.findViewById(LibraryLink.id.hsview());
		// Three day buttons; child 1 is tomorrow, labelled in MM-dd form.
		assertEquals(3, days.getChildCount());
		assertEquals(date(1, "MM-dd"), text(days.getChildAt(1), LibraryLink.id.schedulTxt2()));
		day(a, 1);
		// Each row reads time, hall, price and member price, as rows() builds them.
		assertEquals(Arrays.asList("10:30 1号厅 ¥ 35.0 ¥ 30.0", "14:00 1号厅 ¥ 35.0 ¥ 30.0", "19:30 1号厅 ¥ 35.0 ¥ 30.0"),
				rows(a, LibraryLink.id.cinema_schedule_list()));

		// another film by a tap on its poster, and by scrolling the posters
		ListView posters = a.findViewById(LibraryLink.id.movie_pictures_list());
		// A click with a null view at position 1 selects the second film's poster.
		posters.performItemClick(null, 1, 1);
		TestHost.settle();
		assertEquals("星际归途", text(a, LibraryLink.id.film_name()));
		assertEquals("陈远", text(a, LibraryLink.id.film_type()));
		day(a, 1);
		assertEquals(Arrays.asList("13:00 2号巨幕厅 ¥ 50.0 ¥ 45.0", "20:10 2号巨幕厅 ¥ 50.0 ¥ 45.0", "22:40 2号巨幕厅 ¥ 55.0 ¥ 50.0"),
				rows(a, LibraryLink.id.cinema_schedule_list()));
		// The selection moves the posters; after 100 ms on the main looper, the scroll-idle
		// callback picks up the poster now in front.
		posters.setSelection(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		a.onScrollStateChanged(posters, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestHost.settle();
		assertEquals("熊猫大冒险", text(a, LibraryLink.id.film_name()));

		// logged out: a show opens the login page, and the screen reloads after it
		ListView shows = a.findViewById(LibraryLink.id.cinema_schedule_list());
		// While logged out, a show opens the login. After logInFor the screen reloads and returns
		// to the first film.
		shows.performItemClick(null, 0, 0);
		logInFor(a, 2, "13900000000", "123456");
		assertEquals("天山雪莲", text(a, LibraryLink.id.film_name()));

		// a show: its seats, at the price of the user's level (level 0: the full price)
		day(a, 1);
		choose(a, LibraryLink.id.cinema_schedule_list(), "14:00");
		Intent seat = shadowOf(a).getNextStartedActivity();
		assertEquals(SelectSeatActivity.class.getName(), seat.getComponent().getClassName());
		// The show number is cinema, hall, yyyyMMdd and HHmm joined, e.g. C001-H1- followed by
		// tomorrow's date and 1400. Position 1 is the index of the 14:00 row.
		assertEquals("C001-H1-" + date(1, "yyyyMMdd") + "1400", seat.getStringExtra("showNo"));
		assertEquals(35f, seat.getFloatExtra("price", 0), 0);
		assertEquals(1, seat.getIntExtra("position", -1));
		assertEquals("cinemaSchedule", seat.getStringExtra("fromWhere"));

		// an extra show: the partner's page with the user's phone number
		posters.performItemClick(null, 1, 1);
		TestHost.settle();
		day(a, 1);
		// The 22:40 show of the second film is handled by the partner. The URL carries cinema,
		// film and the logged-in user's number.
		choose(a, LibraryLink.id.cinema_schedule_list(), "22:40");
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WanDaWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://partner.example/booking?cinemaNo=C001&filmNo=F002&mobile=13900000000", web.getStringExtra("webUrl"));

		a.findViewById(LibraryLink.id.right_up_txt()).performClick();
		assertEquals(CinemaDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// a cinema without shows says so, and its loading dialog closes
		DataApplication.getDataApplication().setCinemaNo("C003");
		CinemaScheduleActivity none = TestHost.open(CinemaScheduleActivity.class, new Intent());
		assertEquals(none.getString(LibraryLink.string.no_cinema_data()), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// ---- film schedule ----

	@Test
	public void filmScheduleShowsOneFilmsShowsAtTheCinema() {
		DataApplication.getDataApplication().setFilmNo("F001");
		DataApplication.getDataApplication().setFilmName("天山雪莲");
		FilmScheduleActivity f = TestHost.open(FilmScheduleActivity.class, new Intent().putExtra("fromWhere", "cinemaList"));
		assertEquals("天山雪莲", text(f, LibraryLink.id.top_bar_middle_text()));
		// The cinema line ends with " [", as the layout displays it.
		assertEquals("天山国际影城 [", text(f, LibraryLink.id.intention_content()));
		assertEquals(3, ((LinearLayout) f.findViewById(LibraryLink.id.hsview())).getChildCount());
		day(f, 2);
		// While logged out, each row shows only the single price, without a member price.
		assertEquals(Arrays.asList("10:30 1号厅 ￥35.0", "14:00 1号厅 ￥35.0", "19:30 1号厅 ￥35.0"),
				rows(f, LibraryLink.id.film_schedule_list()));

		// Choosing a show while logged out asks for the login first.
		choose(f, LibraryLink.id.film_schedule_list(), "19:30");
		logInFor(f, 2, MEMBER, "000000");
		// reloaded: the first day is selected again
		LinearLayout days = f.findViewById(LibraryLink.id.hsview());
		assertTrue(days.getChildAt(0).findViewById(LibraryLink.id.schedulBtn()).isSelected());
		// The selected day button is drawn in a different colour from the others.
		assertNotEquals(TestHost.shownColour(days.getChildAt(0).findViewById(LibraryLink.id.schedulBtn())),
				TestHost.shownColour(days.getChildAt(1).findViewById(LibraryLink.id.schedulBtn())));
		day(f, 2);
		choose(f, LibraryLink.id.film_schedule_list(), "19:30");
		Intent seat = shadowOf(f).getNextStartedActivity();
		assertEquals(SelectSeatActivity.class.getName(), seat.getComponent().getClassName());
		assertEquals("C001-H1-" + date(2, "yyyyMMdd") + "1930", seat.getStringExtra("showNo"));
		// After the login the seat price is the member's 30, and the empty actNo marks a sale
		// outside any promotion.
		assertEquals(30f, seat.getFloatExtra("price", 0), 0);
		assertEquals("filmSchedule", seat.getStringExtra("fromWhere"));
		assertEquals("", seat.getStringExtra("actNo"));

		f.findViewById(LibraryLink.id.intention_content_2()).performClick();
		assertEquals(CinemaDetailActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
		f.findViewById(LibraryLink.id.right_up_txt()).performClick();
		Intent film = shadowOf(f).getNextStartedActivity();
		assertEquals(FilmDetailContentActivity.class.getName(), film.getComponent().getClassName());
		// The film detail receives the "from" value this screen was opened with.
		assertEquals("cinemaList", film.getStringExtra("from"));
	}

	@Test
	public void filmScheduleOfAPromotionShowsItsPrices() {
		TestHost.logIn(MEMBER, "000000");
		DataApplication.getDataApplication().setActNo("A002");
		ActivitySeatDetailActivity detail = TestHost.open(ActivitySeatDetailActivity.class, new Intent());
		ExpandableListView groups = detail.findViewById(LibraryLink.id.activity_seat_detail_list());
		// Picks the first cinema (group 0, left half), then the first film (group 1, left half),
		// the same way a user would on the promotion detail.
		groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups).findViewById(LibraryLink.id.btn1Layout()).performClick();
		TestHost.settle();
		groups.getExpandableListAdapter().getChildView(1, 0, false, null, groups).findViewById(LibraryLink.id.btn1Layout()).performClick();
		FilmScheduleActivity f = TestHost.next(detail);

		assertEquals("天山雪莲", text(f, LibraryLink.id.top_bar_middle_text()));
		assertEquals("原价/", text(f, LibraryLink.id.price_txt()));
		assertEquals("活动价", text(f, LibraryLink.id.member_price_txt()));
		// For a promotion the labels change to original and promotion price, and the cinema line
		// is hidden.
		assertEquals(View.GONE, f.findViewById(LibraryLink.id.intention_layout()).getVisibility());
		day(f, 1);
		List<String> rows = rows(f, LibraryLink.id.film_schedule_list());
		assertEquals("10:30 1号厅 ￥60.0/ ￥19.9", rows.get(0));
		choose(f, LibraryLink.id.film_schedule_list(), "10:30");
		Intent seat = shadowOf(f).getNextStartedActivity();
		assertEquals("C001-H1-" + date(1, "yyyyMMdd") + "1030", seat.getStringExtra("showNo"));
		// A tolerance is needed because 19.9 has no exact float value.
		assertEquals(19.9f, seat.getFloatExtra("price", 0), 0.001);
		assertEquals("A002", seat.getStringExtra("actNo"));
		assertEquals("activity", seat.getStringExtra("fromWhere"));
	}

	// ---- seat map ----

	@Test
	public void selectSeatPicksSeatsAndLocksThemIntoAnOrder() {
		TestHost.logIn(MEMBER, "000000");
		Intent seatIntent = seatIntent(1, "10:30");
		// the user's session ends while the seat map is open: touching it asks for the login first
		FileUtil.storeUserId(RuntimeEnvironment.getApplication(), -1);
		SelectSeatActivity s = TestHost.open(SelectSeatActivity.class, seatIntent);
		assertEquals("10:30", text(s, LibraryLink.id.filmTime()));
		assertEquals("2D/国语", text(s, LibraryLink.id.filmType()));
		assertEquals("1号厅", text(s, LibraryLink.id.hallName()));
		assertEquals("¥30.0/张", text(s, LibraryLink.id.filmMoney()));
		assertEquals("10:30", selectedShow(s));
		SeatView map = map(s);
		// Any touch on the map while logged out leads to the login, here with the first touch at
		// 160,80.
		touch(map, MotionEvent.ACTION_DOWN, 160, 80);
		logInFor(s, 1, MEMBER, "000000");

		// Indexes are zero-based: row 6 shows as 7排. Each seat adds 30.0, so two seats make 60.0元.
		tap(map, 0, 6, 3);
		assertEquals("7排3号", text(s, LibraryLink.id.haveSelected()));
		assertEquals("30.0元", text(s, LibraryLink.id.allMoney()));
		tap(map, 0, 6, 4);
		assertEquals("7排3号/7排4号", text(s, LibraryLink.id.haveSelected()));
		assertEquals("60.0元", text(s, LibraryLink.id.allMoney()));
		// cancelling the seat by the aisle also releases its neighbour, which would be left alone
		tap(map, 0, 6, 3);
		assertEquals("", text(s, LibraryLink.id.haveSelected()));
		assertEquals("0.0元", text(s, LibraryLink.id.allMoney()));
		tap(map, 0, 6, 3);
		tap(map, 0, 6, 4);

		// Locking the seats finishes the map and opens the order with the seat labels, 2 × 30 = 60
		// and the show's date and time.
		s.findViewById(LibraryLink.id.nextBtn()).performClick();
		TestHost.settle();
		assertTrue(s.isFinishing());
		Intent order = shadowOf(s).getNextStartedActivity();
		assertEquals(OrderConfirmationActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("7排3号/7排4号", order.getStringExtra("seatAdr"));
		assertEquals(60f, order.getFloatExtra("price", 0), 0);
		assertEquals(date(1, "yyyy-MM-dd") + " 10:30", order.getStringExtra("time"));
		assertEquals(DataApplication.getDataApplication().getOrderNo(), order.getStringExtra("orderNo"));
	}

	@Test
	public void selectSeatKeepsItsRulesAndReportsATakenSeat() {
		TestHost.logIn(MEMBER, "000000");
		Intent seatIntent = seatIntent(1, "10:30");
		SelectSeatActivity s = TestHost.open(SelectSeatActivity.class, seatIntent);
		s.findViewById(LibraryLink.id.nextBtn()).performClick();
		// Next with nothing selected only shows the put_seat toast.
		assertEquals(s.getString(LibraryLink.string.put_seat()), ShadowToast.getTextOfLatestToast());

		SeatView map = zoom(map(s));
		// a seat that would leave the one by the aisle alone
		tap(map, 0, 4, 4);
		assertEquals("请连续选择座位，不要留下单个的空闲座位!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("", text(s, LibraryLink.id.haveSelected()));
		// at most four seats
		for (int col = 3; col <= 6; col++) {
			tap(map, 0, 4, col);
		}
		// A fifth seat is refused with a toast, and the four stay selected.
		tap(map, 0, 4, 7);
		assertEquals("最多选择四个座位!", ShadowToast.getTextOfLatestToast());
		assertEquals("5排3号/5排4号/5排5号/5排6号", text(s, LibraryLink.id.haveSelected()));
		// an aisle tap goes back to the overview, where a tap on the same spot only zooms in again
		float[] aisle = tap(map, 0, 4, 2);
		touch(map, MotionEvent.ACTION_DOWN, aisle[0] + 2, aisle[1] + 2);
		touch(map, MotionEvent.ACTION_UP, aisle[0] + 2, aisle[1] + 2);
		tap(map, 0, 4, 6);
		assertEquals("5排3号/5排4号/5排5号", text(s, LibraryLink.id.haveSelected()));

		// another screen still shows seat 5排3号 free; this one locks it first
		SelectSeatActivity other = TestHost.open(SelectSeatActivity.class, seatIntent);
		s.findViewById(LibraryLink.id.nextBtn()).performClick();
		TestHost.settle();
		tap(zoom(map(other)), 0, 4, 3);
		other.findViewById(LibraryLink.id.nextBtn()).performClick();
		TestHost.settle();
		assertEquals("座位已被占用，请重新选择", ShadowToast.getTextOfLatestToast());
		assertFalse(other.isFinishing());
	}

	@Test
	public void switchingTheShowFromTheStripOrdersTheTappedShow() {
		TestHost.logIn(MEMBER, "000000");
		CinemaScheduleActivity a = TestHost.open(CinemaScheduleActivity.class, new Intent());
		((ListView) a.findViewById(LibraryLink.id.movie_pictures_list())).performItemClick(null, 1, 1);
		TestHost.settle();
		day(a, 1);
		choose(a, LibraryLink.id.cinema_schedule_list(), "13:00");
		SelectSeatActivity s = TestHost.next(a);
		assertEquals("13:00", selectedShow(s));

		LinearLayout strip = s.findViewById(LibraryLink.id.hsview());
		// Every child of the strip is checked, and any child showing 20:10 is clicked.
		for (int i = 0; i < strip.getChildCount(); i++) {
			if ("20:10".equals(text(strip.getChildAt(i), LibraryLink.id.schedulTxt()))) {
				strip.getChildAt(i).findViewById(LibraryLink.id.schedulBtn()).performClick();
			}
		}
		TestHost.settle();
		assertEquals("20:10", text(s, LibraryLink.id.filmTime()));
		assertEquals("3D/英语", text(s, LibraryLink.id.filmType()));
		assertEquals("2号巨幕厅", text(s, LibraryLink.id.hallName()));
		// the hall has two sections: the labels name the section
		tap(zoom(map(s)), 1, 0, 0);
		assertEquals("B区1排1号", text(s, LibraryLink.id.haveSelected()));
		assertEquals("45.0元", text(s, LibraryLink.id.allMoney()));
		s.findViewById(LibraryLink.id.nextBtn()).performClick();
		TestHost.settle();
		Intent order = shadowOf(s).getNextStartedActivity();
		assertEquals(date(1, "yyyy-MM-dd") + " 20:10", order.getStringExtra("time"));
		assertEquals("B区1排1号", order.getStringExtra("seatAdr"));
	}

	// ---- order confirmation ----

	@Test
	public void orderConfirmationSummarisesTheOrderAndChoosesThePayment() {
		// Two seats at 30 give 60.00元. A seat order has no package, so "暂无" is shown.
		OrderConfirmationActivity o = order(2, "10:30", 6, 3, 4);
		String orderNo = DataApplication.getDataApplication().getOrderNo();
		assertEquals("天山雪莲", text(o, LibraryLink.id.film_name()));
		assertEquals("天山国际影城 1号厅", text(o, LibraryLink.id.cinema_info()));
		assertEquals(date(2, "yyyy-MM-dd") + " 10:30", text(o, LibraryLink.id.buy_tickets_time()));
		assertEquals("7排3号/7排4号", text(o, LibraryLink.id.seat_info()));
		assertEquals("60.00元", text(o, LibraryLink.id.allCash()));
		assertEquals("2D", text(o, LibraryLink.id.film_type()));
		assertEquals("暂无", text(o, LibraryLink.id.package_info()));
		assertEquals(orderNo, text(o, LibraryLink.id.order_num()));

		// UnionPay: its row keeps UnionPay; the stand-in pay screen answers unpaid
		o.findViewById(LibraryLink.id.order_confirm_pay_child_layout()).performClick();
		assertTrue(((RadioButton) o.findViewById(LibraryLink.id.order_confirm_union_pay_radio())).isChecked());
		assertFalse(((RadioButton) o.findViewById(LibraryLink.id.order_confirm_cashCoupon_radio())).isChecked());
		// With UnionPay checked, confirming opens UnionPay's pay screen. Its result, handed back
		// by returnResult, opens the result screen with SUCCESS "N" and the order number.
		o.findViewById(LibraryLink.id.confirm_order()).performClick();
		TestHost.settle();
		Activity pay = TestHost.next(o);
		assertEquals("com.unionpay.uppay.PayActivity", pay.getClass().getName());
		returnResult(o, pay);
		Intent alert = shadowOf(o).getNextStartedActivity();
		assertEquals(OrderAlertActivity.class.getName(), alert.getComponent().getClassName());
		assertEquals("N", alert.getStringExtra("SUCCESS"));
		assertEquals(orderNo, alert.getStringExtra("orderNo"));

		// cash coupon: its tab and row, then the coupon page with the amounts
		o.findViewById(LibraryLink.id.cash_pay_bt()).performClick();
		assertEquals(View.VISIBLE, o.findViewById(LibraryLink.id.order_confirm_pay_second_layout()).getVisibility());
		assertEquals(View.GONE, o.findViewById(LibraryLink.id.order_confirm_pay_child_layout()).getVisibility());
		o.findViewById(LibraryLink.id.order_confirm_pay_second_layout()).performClick();
		assertTrue(((RadioButton) o.findViewById(LibraryLink.id.order_confirm_cashCoupon_radio())).isChecked());
		o.findViewById(LibraryLink.id.confirm_order()).performClick();
		// The coupon page is started for a result and gets the 60 still due as needPayMoney.
		ShadowActivity.IntentForResult coupon = shadowOf(o).getNextStartedActivityForResult();
		assertEquals(CashCouponPayActivity.class.getName(), coupon.intent.getComponent().getClassName());
		assertEquals(60f, coupon.intent.getFloatExtra("needPayMoney", 0), 0);
		o.findViewById(LibraryLink.id.union_pay_bt()).performClick();
		assertEquals(View.VISIBLE, o.findViewById(LibraryLink.id.order_confirm_pay_child_layout()).getVisibility());

		// leaving a seat order asks first
		o.findViewById(LibraryLink.id.top_bar_left_button()).performClick();
		// Going back from a seat order asks before cancelling. Only the positive button, once the
		// looper has run, finishes the page.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("点击【确认】后，您当前的订单和选定的座位将会被取消，并返回到购买列表页面。", shadowOf(ask).getMessage().toString());
		assertFalse(o.isFinishing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(o.isFinishing());
	}

	// ---- cash coupons ----

	@Test
	public void cashCouponPayRedeemsCouponsUntilTheOrderIsPaid() throws Exception {
		// Coupons worth 20 and 50 are added to the server's data, one per value, so no other test
		// can redeem them.
		String twenty = coupon(20);
		String fifty = coupon(50);
		OrderConfirmationActivity o = order(2, "14:00", 6, 3, 4);
		o.findViewById(LibraryLink.id.cash_pay_bt()).performClick();
		o.findViewById(LibraryLink.id.confirm_order()).performClick();
		CashCouponPayActivity c = TestHost.next(o);
		assertEquals("￥60.00", text(c, LibraryLink.id.all_pay_money_show()));
		assertEquals("￥0.00", text(c, LibraryLink.id.payed_money_show()));
		assertEquals("￥60.00", text(c, LibraryLink.id.need_pay_money_show()));

		// the commit key looks unavailable until a coupon number is typed
		int unavailable = TestHost.shownColour(c.findViewById(LibraryLink.id.cash_pay_commit_bt()));
		redeem(c, " ");
		assertNotEquals(unavailable, TestHost.shownColour(c.findViewById(LibraryLink.id.cash_pay_commit_bt())));
		assertEquals(c.getString(LibraryLink.string.input_cash_coupon()), ShadowToast.getTextOfLatestToast());
		redeem(c, "H11-NONE");
		assertEquals("代金券不存在", ShadowToast.getTextOfLatestToast());
		// Redeeming 20 against 60 leaves 40 due: paid shows 20.00 and due 40.00, and the input is
		// cleared. Redeeming the same coupon again is refused as already used.
		redeem(c, twenty);
		assertEquals("代金券使用成功，还需支付40.00元", ShadowToast.getTextOfLatestToast());
		assertEquals("￥20.00", text(c, LibraryLink.id.payed_money_show()));
		assertEquals("￥40.00", text(c, LibraryLink.id.need_pay_money_show()));
		assertEquals("", text(c, LibraryLink.id.input_cash_coupon()));
		redeem(c, twenty);
		assertEquals("代金券已被使用", ShadowToast.getTextOfLatestToast());

		// part paid: what is still due goes back to the order page
		c.findViewById(LibraryLink.id.complete_cashcoupon_order()).performClick();
		assertTrue(c.isFinishing());
		returnResult(o, c);
		assertEquals("(60.0-20.0)=40.0", text(o, LibraryLink.id.allCash()));

		o.findViewById(LibraryLink.id.confirm_order()).performClick();
		c = TestHost.next(o);
		assertEquals("￥40.00", text(c, LibraryLink.id.need_pay_money_show()));
		// 50 covers the 40 still due, so the order is paid and 0.00 remains. From then on the
		// commit key keeps its unavailable look whatever is typed.
		redeem(c, fifty);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("￥0.00", text(c, LibraryLink.id.need_pay_money_show()));
		// paid: another number typed leaves the commit key unavailable
		((EditText) c.findViewById(LibraryLink.id.input_cash_coupon())).setText(twenty);
		assertEquals(unavailable, TestHost.shownColour(c.findViewById(LibraryLink.id.cash_pay_commit_bt())));
		c.findViewById(LibraryLink.id.complete_cashcoupon_order()).performClick();
		Intent alert = shadowOf(c).getNextStartedActivity();
		assertEquals(OrderAlertActivity.class.getName(), alert.getComponent().getClassName());
		// Completing a fully paid order opens the result screen with SUCCESS "Y".
		assertEquals("Y", alert.getStringExtra("SUCCESS"));
	}

	// ---- order result ----

	@Test
	public void orderAlertShowsTheResultAndIKnowClosesThePurchase() {
		OrderConfirmationActivity o = order(2, "19:30", 6, 3);
		String orderNo = DataApplication.getDataApplication().getOrderNo();
		// Nothing is redeemed here, so the UnionPay screen's result leaves the order unpaid.
		o.findViewById(LibraryLink.id.confirm_order()).performClick();
		TestHost.settle();
		returnResult(o, TestHost.next(o));
		OrderAlertActivity alert = TestHost.next(o);
		// An unpaid order hides the see-tickets button, and the page is told "fail" with the order
		// number.
		assertEquals(View.GONE, alert.findViewById(LibraryLink.id.see_tickets()).getVisibility());
		assertEquals("javascript:showDiv(\"fail\", \"" + orderNo + "\")", resultPage(alert));

		// The i_know button closes both the result screen and the order screen behind it.
		alert.findViewById(LibraryLink.id.i_know()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alert.isFinishing());
		assertTrue(o.isFinishing());
	}

	// ---- partner page ----

	@Test
	public void partnerPageHandsItsOrderToPayment() {
		TestHost.logIn(MEMBER, "000000");
		DataApplication.getDataApplication().setFilmNo("F002");
		DataApplication.getDataApplication().setFilmName("星际归途");
		FilmScheduleActivity f = TestHost.open(FilmScheduleActivity.class, new Intent().putExtra("fromWhere", "cinemaList"));
		day(f, 1);
		choose(f, LibraryLink.id.film_schedule_list(), "22:40");
		WanDaWebActivity w = TestHost.next(f);
		assertEquals("星际归途", text(w, LibraryLink.id.top_bar_middle_text()));
		WebView page = w.findViewById(LibraryLink.id.web_view());
		// The partner page loads with the member's number in its URL.
		assertEquals("http://partner.example/booking?cinemaNo=C001&filmNo=F002&mobile=" + MEMBER, shadowOf(page).getLastLoadedUrl());

		// the partner page navigates to its payment link
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "moponfilm://action=pay&snid=WD0001"
				+ "&filmName=%E6%98%9F%E9%99%85%E5%BD%92%E9%80%94&seatNum=2&hallId=2&orderTime=2026-01-01%2022%3A40"
				+ "&goods=%E7%88%86%E7%B1%B3%E8%8A%B1&totalMoney=110.0&seats=3%3A5%7C3%3A6"));
		// Handling the pay link returns true, closes the partner page and opens the order
		// confirmation. That screen is filled from the link: snid becomes the order number, the
		// seat pairs become "3排5座3排6座", and totalMoney 110.0 shows as 110.00元.
		assertTrue(w.isFinishing());
		OrderConfirmationActivity o = TestHost.next(w);
		assertEquals("星际归途", text(o, LibraryLink.id.film_name()));
		assertEquals("天山国际影城 2号厅", text(o, LibraryLink.id.cinema_info()));
		assertEquals("2026-01-01 22:40", text(o, LibraryLink.id.buy_tickets_time()));
		assertEquals("3排5座3排6座", text(o, LibraryLink.id.seat_info()));
		assertEquals("110.00元", text(o, LibraryLink.id.allCash()));
		assertEquals("爆米花", text(o, LibraryLink.id.package_info()));
		assertEquals("WD0001", text(o, LibraryLink.id.order_num()));
	}

	// ---- the whole purchase ----

	@Test
	public void purchaseFromCinemaToTheNewTicket() throws Exception {
		// A 100 coupon covers the 60.00 order in a single redemption.
		String hundred = coupon(100);
		TestHost.logIn(MEMBER, "000000");
		CinemaScheduleActivity a = TestHost.open(CinemaScheduleActivity.class, new Intent());
		day(a, 1);
		choose(a, LibraryLink.id.cinema_schedule_list(), "14:00");
		SelectSeatActivity s = TestHost.next(a);
		SeatView map = zoom(map(s));
		tap(map, 0, 5, 3);
		tap(map, 0, 5, 4);
		s.findViewById(LibraryLink.id.nextBtn()).performClick();
		TestHost.settle();
		OrderConfirmationActivity o = TestHost.next(s);
		String orderNo = text(o, LibraryLink.id.order_num());
		assertEquals("60.00元", text(o, LibraryLink.id.allCash()));

		o.findViewById(LibraryLink.id.cash_pay_bt()).performClick();
		o.findViewById(LibraryLink.id.confirm_order()).performClick();
		CashCouponPayActivity c = TestHost.next(o);
		redeem(c, hundred);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		c.findViewById(LibraryLink.id.complete_cashcoupon_order()).performClick();
		OrderAlertActivity alert = TestHost.next(c);
		// The result page is told "success" with the same order number the order screen showed.
		assertEquals("javascript:showDiv(\"success\", \"" + orderNo + "\")", resultPage(alert));

		// my tickets: no cinema session yet, so a token login comes first
		assertEquals(View.VISIBLE, alert.findViewById(LibraryLink.id.see_tickets()).getVisibility());
		alert.findViewById(LibraryLink.id.see_tickets()).performClick();
		TestHost.settle();
		// The first click signs into the cinema side and stores a movie session id before opening
		// the ticket list. The new order's ticket appears there as "V" followed by the order
		// number.
		assertFalse("".equals(FileUtil.getMovieSessionId(alert)));
		MyMovieTicketsActivity tickets = TestHost.next(alert);
		ListView list = tickets.findViewById(LibraryLink.id.my_movie_tickets_list());
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(list.getAdapter().getView(i, null, list), LibraryLink.id.order_name()));
		}
		assertTrue(names.toString(), names.contains("V" + orderNo));

		// with the session: the purchase screens close and my tickets open
		alert.findViewById(LibraryLink.id.see_tickets()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MyMovieTicketsActivity.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
		assertTrue(alert.isFinishing());
		assertTrue(o.isFinishing());
	}

	// ---- helpers ----

	private static String date(int days, String pattern) {
		// Formats today plus the given days; date(1, "MM-dd") gives tomorrow's month and day, the
		// form the day buttons show.
		return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern(pattern));
	}

	/** Taps the day button of a schedule for today plus the given days. */
	private static void day(Activity a, int days) {
		// Finds the day by its MM-dd label rather than by position, and fails the test when no
		// button shows it.
		LinearLayout buttons = a.findViewById(LibraryLink.id.hsview());
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if (date(days, "MM-dd").equals(text(buttons.getChildAt(i), LibraryLink.id.schedulTxt2()))) {
				buttons.getChildAt(i).findViewById(LibraryLink.id.schedulBtn()).performClick();
				return;
			}
		}
		fail("no day " + date(days, "MM-dd"));
	}

	/** The rows of a show list as shown: time, hall and prices. */
	private static List<String> rows(Activity a, int listId) {
		// Renders every row through the adapter, not only those on screen. The two row layouts
		// spell the member-price id differently, so both ids are tried, and the member price is
		// appended only when it is visible.
		ListView list = a.findViewById(listId);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder sb = new StringBuilder(text(row, LibraryLink.id.film_time())).append(' ')
					.append(text(row, LibraryLink.id.hall_num())).append(' ').append(text(row, LibraryLink.id.single_price()));
			View member = row.findViewById(LibraryLink.id.member_price_txt());
			member = member != null ? member : row.findViewById(LibraryLink.id.menber_price_txt());
			if (member != null && member.getVisibility() == View.VISIBLE) {
				sb.append(' ').append(((TextView) member).getText());
			}
			rows.add(sb.toString());
		}
		return rows;
	}

	/** Taps the row of the show list that shows the given time. */
	private static void choose(Activity a, int listId, String time) {
		// Clicks the first row whose time matches, passing the rendered row as the clicked view.
		ListView list = a.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (time.equals(text(row, LibraryLink.id.film_time()))) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		fail("no show at " + time);
	}

	/** Hands the result of a finished screen back to the screen that started it. */
	private static void returnResult(Activity caller, Activity callee) {
		// Robolectric matches the result to the request by the intent the caller started, which is
		// the callee's own launching intent.
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
		TestHost.settle();
	}

	/** The intent with which the cinema's schedule opens the seat map of F001's show on the given day and time. */
	private static Intent seatIntent(int day, String time) {
		// Uses cinema C001 from setUp and its first film. It returns the seat map's intent without
		// opening the map, so callers can change the login state before opening it.
		CinemaScheduleActivity a = TestHost.open(CinemaScheduleActivity.class, new Intent());
		day(a, day);
		choose(a, LibraryLink.id.cinema_schedule_list(), time);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Logs the member in, picks the seats of row {@code row} of F001's show and locks them: the order page. */
	private static OrderConfirmationActivity order(int day, String time, int row, int... cols) {
		// Logs in first, then zooms in, since only a zoomed map selects seats. Every seat is taken
		// from section 0 of the same row.
		TestHost.logIn(MEMBER, "000000");
		SelectSeatActivity s = TestHost.open(SelectSeatActivity.class, seatIntent(day, time));
		SeatView map = zoom(map(s));
		for (int col : cols) {
			tap(map, 0, row, col);
		}
		s.findViewById(LibraryLink.id.nextBtn()).performClick();
		TestHost.settle();
		return TestHost.next(s);
	}

	/** The show highlighted in the seat page's strip. */
	private static String selectedShow(SelectSeatActivity s) {
		// Asserts that at most one show is highlighted, and returns null when none is.
		LinearLayout strip = s.findViewById(LibraryLink.id.hsview());
		String shown = null;
		for (int i = 0; i < strip.getChildCount(); i++) {
			if (strip.getChildAt(i).findViewById(LibraryLink.id.schedulBtn()).isSelected()) {
				assertTrue("one show highlighted", shown == null);
				shown = text(strip.getChildAt(i), LibraryLink.id.schedulTxt());
			}
		}
		return shown;
	}

	private static SeatView map(SelectSeatActivity s) {
		// The seat map is the first child of its layout; the assertion catches a map that was
		// never added.
		SeatView map = (SeatView) ((LinearLayout) s.findViewById(LibraryLink.id.seatViewLayout())).getChildAt(0);
		assertNotNull("seat map shown", map);
		return map;
	}

	private static void touch(View v, int action, float x, float y) {
		// Uses zero down and event times and no meta state, and dispatches through the view as a
		// real finger would.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** The first touch on the overview zooms the map in. */
	private static SeatView zoom(SeatView map) {
		// 160,80 falls on the overview, where the first down and up only zoom in instead of
		// choosing a seat.
		touch(map, MotionEvent.ACTION_DOWN, 160, 80);
		touch(map, MotionEvent.ACTION_UP, 160, 80);
		return map;
	}

	/** A finger tap on a seat (section, row and column indexes), on the map as the host drew it last. */
	private static float[] tap(SeatView map, int section, int row, int col) {
		// Drawing first makes the seat lists match the current zoom. Each entry of pointIndexList
		// is row, column, section. The touch lands 2 pixels inside the seat's stored corner, and
		// that corner is returned for reuse.
		map.draw(CANVAS);
		for (int i = 0; i < map.pointIndexList.size(); i++) {
			int[] seat = map.pointIndexList.get(i);
			if (seat[2] == section && seat[0] == row && seat[1] == col) {
				float[] xy = map.pointScreenXYList.get(i);
				touch(map, MotionEvent.ACTION_DOWN, xy[0] + 2, xy[1] + 2);
				touch(map, MotionEvent.ACTION_UP, xy[0] + 2, xy[1] + 2);
				return xy;
			}
		}
		throw new AssertionError("no seat " + row + "/" + col);
	}

	private static void redeem(CashCouponPayActivity c, String couponNo) {
		((EditText) c.findViewById(LibraryLink.id.input_cash_coupon())).setText(couponNo);
		// Clicking commit after setting the text, then settling, lets the redemption request and
		// its toast finish before the caller checks them.
		c.findViewById(LibraryLink.id.cash_pay_commit_bt()).performClick();
		TestHost.settle();
	}

	/** What the result page is told once the asset page has loaded. */
	private static String resultPage(OrderAlertActivity alert) {
		WebView page = alert.findViewById(LibraryLink.id.order_alert_view());
		assertEquals("file:///android_asset/EllatorFilmOrderResult.html", shadowOf(page).getLastLoadedUrl());
		// The result is sent only once the asset page reports it has finished. Firing
		// onPageFinished by hand makes the activity load its javascript call, which becomes the
		// last loaded URL.
		shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/EllatorFilmOrderResult.html");
		return shadowOf(page).getLastLoadedUrl();
	}
}
