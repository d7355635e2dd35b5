/*
 * Drives the promotion and common-ticket screens under Robolectric against the server data that
 * TestHost holds. Each test opens a screen, taps rows or buttons, and uses settle to let queued
 * work finish. It then checks the rendered views, the intents that were started and the values
 * left in DataApplication. Tests that need extra promotions append them to the shared "activities"
 * array through addActivity, which records each actNo so that the @After method removes them
 * again. The two base promotions occupy rows 0 and 1 of the default city's list, so a promotion
 * added by a test appears at row 2.
 */
package cn.ellator.imovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ellator.imovie.activity.ActivityCommonDetailActivity;
import cn.ellator.imovie.activity.ActivityListActivity;
import cn.ellator.imovie.activity.ActivityPlanActivity;
import cn.ellator.imovie.activity.ActivitySeatDetailActivity;
import cn.ellator.imovie.activity.CinemaCommonTicketsListActivity;
import cn.ellator.imovie.activity.CinemaDetailActivity;
import cn.ellator.imovie.activity.CinemaListByCityAndFilmActivity;
import cn.ellator.imovie.activity.CommonTicketPayConfirmActivity;
import cn.ellator.imovie.activity.FilmScheduleActivity;
import cn.ellator.imovie.activity.HomePageActivity;
import cn.ellator.imovie.activity.OrderConfirmationActivity;
import cn.ellator.imovie.activity.RangeListActivity;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.FileUtil;

/** 优惠活动与通兑券：活动列表、两种活动详情、活动安排、影院通兑券列表、通兑券下单。 */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobsTest extends TestHost {

	/** 测试临时加到服务器数据里的活动，测试后删掉（服务器数据在同一 JVM 的测试间共享） */
	private final List<String> addedActs = new ArrayList<>();

	/**
	 * Removes only the promotions whose actNo this test recorded, so the base promotions stay for
	 * later tests. The loop walks backwards so that removing index i does not shift the entries
	 * still to be checked; a forward loop would skip the element that follows each removal.
	 */
	@After
	public void removeAddedActivities() throws Exception {
		JSONArray acts = TestHost.server().data().getJSONArray("activities");
		for (int i = acts.length() - 1; i >= 0; i--) {
			if (addedActs.contains(acts.getJSONObject(i).getString("actNo"))) {
				acts.remove(i);
			}
		}
	}

	/** 往服务器数据里加一个活动（goodsType 2 的选座活动，或带一种通兑券的 goodsType 1 活动） */
	private JSONObject addActivity(String actNo, int goodsType, int fromDay, String[] cinemas, String[] films) throws Exception {
		// The promotion spans fromDay to fromDay + 10 with 100 places and nobody joined yet.
		// Callers pass -1 for a promotion that is already running, and 3 for one that has not
		// started, which the not-on-sale test expects to be greyed out.
		JSONObject act = new JSONObject().put("actNo", actNo).put("title", "活动" + actNo).put("type", 1)
				.put("goodsType", goodsType).put("imageUrl", "http://img.example/activity/" + actNo + ".png")
				.put("fromDay", fromDay).put("toDay", fromDay + 10).put("maxNum", 100).put("numOfPeople", 0)
				.put("cinemas", new JSONArray(Arrays.asList(cinemas))).put("description", "说明" + actNo)
				.put("price", 9.9);
		// A film list makes this a seat promotion. Without one, the promotion gets a single ticket
		// numbered actNo + "T", valid for 30 days and priced 20 against 30, usable only at
		// cinemas[0]. That branch therefore needs a non-empty cinema array.
		if (films != null) {
			act.put("films", new JSONArray(Arrays.asList(films)));
		} else {
			act.put("commTicket", new JSONArray().put(new JSONObject().put("ticketNo", actNo + "T").put("ticketName", "券" + actNo)
					.put("ticketType", 1).put("validType", 1).put("validDays", 30).put("price", 20).put("oldPrice", 30)
					.put("cinemas", new JSONArray().put(cinemas[0])).put("memo", "备注")));
		}
		// Appending puts the new promotion after the existing ones in list order. Recording the
		// actNo at the same time lets @After remove it even when the test fails part way.
		TestHost.server().data().getJSONArray("activities").put(act);
		addedActs.add(actNo);
		return act;
	}

	/**
	 * Passes the row view as the adapter draws it and uses the position as the id too. Settling
	 * afterwards lets the click's requests and screen starts finish before the caller asserts.
	 */
	private static void tap(ListView list, int position) {
		list.performItemClick(row(list, position), position, position);
		TestHost.settle();
	}

	/** 分组列表里某组某行的视图（即用户看到的那一行） */
	private static View child(ExpandableListView list, int group, int child) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// isLastChild is true only for the final row, so the adapter draws it as it would appear
		// on screen; with 2 children, child 1 is the last.
		return adapter.getChildView(group, child, child == adapter.getChildrenCount(group) - 1, null, list);
	}

	private static ActivityListActivity openList() {
		// Takes an empty intent: the list is loaded for the city held in DataApplication, which
		// loadMoreThenOpenPicksFromTheListShown switches before calling this.
		return TestHost.open(ActivityListActivity.class, new Intent());
	}

	/** 从活动列表打开第 row 项活动 */
	private static <T extends Activity> T openPromotion(int row) {
		// The caller's declared type must match the detail screen the row opens. Row 0 (A001)
		// opens the common-ticket detail, row 1 (A002) opens the seat detail, and a promotion
		// added by a test opens whichever its goodsType selects.
		ActivityListActivity list = openList();
		tap((ListView) list.findViewById(LibraryLink.id.activity_list()), row);
		return TestHost.next(list);
	}

	@Test
	public void listShowsCityPromotionsAndOpensEachKind() {
		// Reaches the list through the home page's top-right button rather than opening it
		// directly.
		HomePageActivity home = TestHost.open(HomePageActivity.class, new Intent());
		home.findViewById(LibraryLink.id.right_up_button_layout()).performClick();
		ActivityListActivity page = TestHost.next(home);
		ListView list = (ListView) page.findViewById(LibraryLink.id.activity_list());
		// Two promotions fit on one page, so no extra "more" row is appended.
		assertEquals("两个活动，只一页就没有“更多”", 2, list.getCount());
		View first = row(list, 0);
		assertEquals("通兑券限时特惠", text(first, LibraryLink.id.privilege_detail()));
		// The time range is shown as two full dates joined by a dash, in the form
		// yyyy/MM/dd-yyyy/MM/dd.
		assertTrue(text(first, LibraryLink.id.activityTime()).matches("\\d{4}/\\d\\d/\\d\\d-\\d{4}/\\d\\d/\\d\\d"));
		assertTrue("活动图片已下载", first.findViewById(LibraryLink.id.activity_pic()).getBackground() instanceof BitmapDrawable);
		assertEquals("周末观影19.9元", text(row(list, 1), LibraryLink.id.privilege_detail()));

		// getNextStartedActivity consumes the intent it returns, so the check after the second tap
		// sees only that tap's screen.
		tap(list, 0);
		assertEquals(ActivityCommonDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertEquals("A001", DataApplication.getDataApplication().getActNo());
		tap(list, 1);
		assertEquals(ActivitySeatDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertEquals("A002", DataApplication.getDataApplication().getActNo());
	}

	@Test
	public void loadMoreThenOpenPicksFromTheListShown() throws Exception {
		// The area is switched in DataApplication and in the stored last-area name together. The
		// list then holds exactly the 21 promotions added below, all at C004.
		DataApplication.getDataApplication().setAreaName("兰州市");
		DataApplication.getDataApplication().setAreaNo("620100");
		FileUtil.storeLastAreaName(app, "兰州市");
		// 21 promotions are one more than a page of 20. L01 is a common-ticket promotion
		// (goodsType 1, no films) and L02 to L21 are seat promotions with film F001.
		for (int i = 1; i <= 21; i++) {
			addActivity(String.format("L%02d", i), i == 1 ? 1 : 2, -1, new String[] {"C004"}, i == 1 ? null : new String[] {"F001"});
		}
		ActivityListActivity page = openList();
		ListView list = (ListView) page.findViewById(LibraryLink.id.activity_list());
		// 20 promotions plus the "more" row gives 21 rows.
		assertEquals("一页 20 个加“更多”", 21, list.getCount());
		// Returning false for the volume key leaves it to the system, so the page does not
		// intercept volume changes.
		assertFalse("音量键照常", page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// 断网时第二页失败，“更多”回来，可以再要
		TestHost.offline();
		// Row 20 is the "more" row. With the network off, the request for page two fails with the
		// network_abort toast and the row remains, so it can be clicked again.
		row(list, 20).performClick();
		TestHost.settle();
		assertEquals(page.getString(LibraryLink.string.network_abort()), ShadowToast.getTextOfLatestToast());
		// The retry after TestHost.server() is expected to load page two.
		TestHost.server();
		row(list, 20).performClick();
		TestHost.settle();
		// Page two's single promotion replaces the "more" row: 20 + 1 = 21 rows again.
		assertEquals("第二页接在后面，“更多”没了", 21, list.getCount());
		assertEquals("活动L21", text(row(list, 20), LibraryLink.id.privilege_detail()));

		// Taps after loading check that the click maps to the rows now shown: row 0 is the common
		// promotion L01 and row 20 is the seat promotion L21.
		tap(list, 0);
		assertEquals("L01", DataApplication.getDataApplication().getActNo());
		assertEquals(ActivityCommonDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		tap(list, 20);
		assertEquals("L21", DataApplication.getDataApplication().getActNo());
		assertEquals(ActivitySeatDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void commonPromotionShowsTicketsAndBuysOne() {
		ActivityCommonDetailActivity detail = openPromotion(0);
		assertEquals("通兑券限时特惠", text(detail.getWindow().getDecorView(), LibraryLink.id.activityName()));
		assertTrue(text(detail.getWindow().getDecorView(), LibraryLink.id.num_of_participants()).matches("\\d+人参加"));
		assertTrue(text(detail.getWindow().getDecorView(), LibraryLink.id.remaining_time()).matches("\\d+天\\d\\d时\\d\\d分\\d\\d秒"));
		assertTrue(detail.findViewById(LibraryLink.id.activity_pic()).getBackground() instanceof BitmapDrawable);
		ListView tickets = (ListView) detail.findViewById(LibraryLink.id.activity_commom_list());
		View ticket = row(tickets, 0);
		assertEquals("2D通兑券（活动价）", text(ticket, LibraryLink.id.common_tickets_type()));
		// The prices come from A001's server data: the struck-out prePrice 40.0元 and the promotion
		// price 25.0.
		assertEquals("40.0元", text(ticket, LibraryLink.id.prePrice()));
		assertEquals("25.0", text(ticket, LibraryLink.id.single_price()));
		assertTrue(text(ticket, LibraryLink.id.effective_date()).matches("\\d\\d/\\d\\d/\\d\\d-\\d\\d/\\d\\d/\\d\\d"));

		detail.findViewById(LibraryLink.id.right_up_txt()).performClick();
		Intent plan = shadowOf(detail).getNextStartedActivity();
		assertEquals(ActivityPlanActivity.class.getName(), plan.getComponent().getClassName());

		// This screen sends orderType 2 for a promotion ticket, while the cinema's ticket list
		// sends 1.
		tap(tickets, 0);
		Intent buy = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommonTicketPayConfirmActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("A001", buy.getStringExtra("actNo"));
		assertEquals(2, buy.getIntExtra("orderType", 0));
		assertEquals("通兑券限时特惠", buy.getStringExtra("commonTitle"));
	}

	@Test
	public void ticketsOfAPromotionNotOnSaleAreGreyAndDoNothing() throws Exception {
		// Starting in three days makes N01 not yet on sale. It is the third promotion in the list,
		// hence row 2.
		addActivity("N01", 1, 3, new String[] {"C001"}, null);
		ActivityCommonDetailActivity detail = openPromotion(2);
		ListView tickets = (ListView) detail.findViewById(LibraryLink.id.activity_commom_list());
		View ticket = row(tickets, 0);
		assertEquals("券N01", text(ticket, LibraryLink.id.common_tickets_type()));
		// With validType 1 the ticket shows its validDays as "30天" rather than the date range
		// A001's ticket shows.
		assertEquals("30天", text(ticket, LibraryLink.id.effective_date()));
		// A greyed row uses the pressed-state drawable as its background.
		assertEquals("灰显", LibraryLink.drawable.ellator_movie_group_list_bg_pressed(), shadowOf(ticket.getBackground()).getCreatedFromResId());
		tap(tickets, 0);
		assertNull("未开始的活动不能买", shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void seatPromotionPicksCinemaThenFilm() {
		// Cinemas and films are laid out two per row: btn1Layout is the left half and btn2Layout
		// the right. Picking a cinema opens the film group.
		ActivitySeatDetailActivity detail = openPromotion(1);
		assertEquals("周末观影19.9元", text(detail.getWindow().getDecorView(), LibraryLink.id.activityName()));
		ExpandableListView list = (ExpandableListView) detail.findViewById(LibraryLink.id.activity_seat_detail_list());
		assertTrue("影院组已展开", list.isGroupExpanded(0));
		TestHost.assertClearOfIndicator(list, LibraryLink.id.activityCinemaTxt());
		View cinemas = child(list, 0, 0);
		assertEquals("天山国际影城", text(cinemas, LibraryLink.id.cinema_name_1()));
		assertEquals("红山电影院", text(cinemas, LibraryLink.id.cinema_name_2()));

		// The right half of the first row is the second cinema, C002. Its number is stored both in
		// DataApplication and in FileUtil's saved cinema.
		cinemas.findViewById(LibraryLink.id.btn2Layout()).performClick();
		TestHost.settle();
		assertEquals("C002", DataApplication.getDataApplication().getCinemaNo());
		assertEquals("C002", FileUtil.getCinemaNo(detail));
		assertTrue("影片组已展开", list.isGroupExpanded(1));
		View films = child(list, 1, 0);
		assertEquals("天山雪莲", text(films, LibraryLink.id.cinema_name_1()));
		assertEquals("熊猫大冒险", text(films, LibraryLink.id.cinema_name_2()));

		// The right half of the first film row is F003. The schedule opens with fromWhere
		// "activity", which the film schedule uses for promotion prices.
		films.findViewById(LibraryLink.id.btn2Layout()).performClick();
		FilmScheduleActivity schedule = TestHost.next(detail);
		assertEquals("activity", schedule.getIntent().getStringExtra("fromWhere"));
		assertEquals("F003", schedule.getIntent().getStringExtra("filmNo"));
		ListView shows = (ListView) schedule.findViewById(LibraryLink.id.film_schedule_list());
		assertTrue("活动场次", shows.getCount() > 0);

		// The plan button passes the promotion's description to the next screen as "activityText".
		detail.findViewById(LibraryLink.id.right_up_txt()).performClick();
		assertEquals("指定影片在指定影院选座只需19.9元。",
				shadowOf(detail).getNextStartedActivity().getStringExtra("activityText"));
	}

	@Test
	public void emptyRightHalfOfTheLastRowDoesNothing() throws Exception {
		// With three cinemas and three films, each group's second row holds only a left half.
		addActivity("S01", 2, -1, new String[] {"C001", "C002", "C003"}, new String[] {"F001", "F002", "F003"});
		ActivitySeatDetailActivity detail = openPromotion(2);
		ExpandableListView list = (ExpandableListView) detail.findViewById(LibraryLink.id.activity_seat_detail_list());
		// Group 0's child 1 is the second row of cinemas, which shows only the third cinema.
		View last = child(list, 0, 1);
		assertEquals("北京路星光影城", text(last, LibraryLink.id.cinema_name_1()));
		last.findViewById(LibraryLink.id.btn2Layout()).performClick();
		TestHost.settle();
		// Clicking the empty right half leaves the cinema number empty instead of choosing a
		// cinema.
		assertEquals("空着的右半格不选影院", "", DataApplication.getDataApplication().getCinemaNo());

		// A cinema has to be chosen before the film group holds rows, so the first cinema is
		// picked here.
		child(list, 0, 0).findViewById(LibraryLink.id.btn1Layout()).performClick();
		TestHost.settle();
		last = child(list, 1, 1);
		assertEquals("熊猫大冒险", text(last, LibraryLink.id.cinema_name_1()));
		last.findViewById(LibraryLink.id.btn2Layout()).performClick();
		assertNull("空着的右半格不开排期", shadowOf(detail).getNextStartedActivity());
		// The left half of the last film row is the third film, F003, so only this click opens a
		// schedule.
		last.findViewById(LibraryLink.id.btn1Layout()).performClick();
		assertEquals("F003", shadowOf(detail).getNextStartedActivity().getStringExtra("filmNo"));
	}

	@Test
	public void planShowsItsTextAndGoesBack() {
		ActivityCommonDetailActivity detail = openPromotion(0);
		// Opens the plan screen from the detail's right-hand button; the plan's own right_up_txt
		// finishes it.
		detail.findViewById(LibraryLink.id.right_up_button_layout()).performClick();
		ActivityPlanActivity plan = TestHost.next(detail);
		assertEquals("活动期间2D通兑券特价25元，每人限购4张。", text(plan.getWindow().getDecorView(), LibraryLink.id.activityText()));
		plan.findViewById(LibraryLink.id.right_up_txt()).performClick();
		assertTrue(plan.isFinishing());
	}

	@Test
	public void detailsWithoutNetworkIgnoreTheirPlanButton() {
		ActivityListActivity list = openList();
		// The network is cut only after the list has loaded, so the rows can still be tapped while
		// each detail's request fails.
		TestHost.offline();
		for (int row = 0; row < 2; row++) {
			tap((ListView) list.findViewById(LibraryLink.id.activity_list()), row);
			Activity detail = TestHost.next(list);
			assertEquals(detail.getString(LibraryLink.string.network_abort()), ShadowToast.getTextOfLatestToast());
			detail.findViewById(LibraryLink.id.right_up_button_layout()).performClick();
			assertNull(shadowOf(detail).getNextStartedActivity());
		}
	}

	/** 从影院列表（按评分）选出售通兑券的北京路星光影城 */
	private static CinemaCommonTicketsListActivity openCommonTickets() {
		// Sorts by rating, then looks the cinema up by name because its position depends on that
		// order. An AssertionError is thrown when no row shows that name.
		CinemaListByCityAndFilmActivity cinemas = TestHost.open(CinemaListByCityAndFilmActivity.class, new Intent());
		cinemas.findViewById(LibraryLink.id.grade_btn()).performClick();
		ListView list = (ListView) cinemas.findViewById(LibraryLink.id.cinemaListByGrade());
		for (int i = 0; i < list.getCount(); i++) {
			if ("北京路星光影城".equals(text(row(list, i), LibraryLink.id.cinema_name()))) {
				tap(list, i);
				return TestHost.next(cinemas);
			}
		}
		throw new AssertionError("no C003 in the list");
	}

	@Test
	public void cinemaCommonTicketsListLogsInAndBuys() {
		CinemaCommonTicketsListActivity page = openCommonTickets();
		ListView list = (ListView) page.findViewById(LibraryLink.id.cinema_common_list());
		// Row 0 is a header; rows 1 to 3 are the three ticket types, and row 3 turns out to be
		// T003.
		assertEquals("表头加三种券", 4, list.getCount());
		View t001 = row(list, 1);
		assertEquals("2D电影通兑券", text(t001, LibraryLink.id.common_tickets_type()));
		assertEquals("90天", text(t001, LibraryLink.id.effective_date()));
		assertEquals("￥40.0", text(t001, LibraryLink.id.retail_price_txt()));
		assertEquals("￥35.0", text(t001, LibraryLink.id.member_price_txt()));
		assertTrue(text(row(list, 2), LibraryLink.id.effective_date()).matches("\\d{4}/\\d\\d/\\d\\d-\\d{4}/\\d\\d/\\d\\d"));

		// The header's second text opens an explanatory dialog instead of a new screen.
		row(list, 0).findViewById(LibraryLink.id.intention_content_2()).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("通兑券可在有效期内到影院兑换任一场次的电影票，不能在线选座。", shadowOf(dialog).getMessage().toString());

		page.findViewById(LibraryLink.id.right_up_txt()).performClick();
		assertEquals(CinemaDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// The first tap, made while logged out, leads to the login. After logInFor, a new adapter
		// instance shows that the list was reloaded. The second tap then opens the pay
		// confirmation with orderType 1 and stores T003 in DataApplication.
		tap(list, 3);
		ListAdapter before = list.getAdapter();
		logInFor(page, 2, "13900000000", "123456");
		assertTrue("登录后列表重新载入", before != list.getAdapter());

		tap(list, 3);
		Intent buy = shadowOf(page).getNextStartedActivity();
		assertEquals(CommonTicketPayConfirmActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(1, buy.getIntExtra("orderType", 0));
		assertEquals("北京路星光影城", buy.getStringExtra("commonTitle"));
		assertEquals("T003", DataApplication.getDataApplication().getTicketNo());
	}

	@Test
	public void payConfirmChoosesQuantityAndPlacesTheOrder() {
		// Logging in first lets the ticket tap open the pay confirmation directly.
		TestHost.logIn("13900000000", "123456");
		CinemaCommonTicketsListActivity tickets = openCommonTickets();
		tap((ListView) tickets.findViewById(LibraryLink.id.cinema_common_list()), 1);
		CommonTicketPayConfirmActivity page = TestHost.next(tickets);
		View root = page.getWindow().getDecorView();
		assertEquals("北京路星光影城", text(root, LibraryLink.id.cinema_name()));
		assertEquals("2D电影通兑券", text(root, LibraryLink.id.common_ticket_type()));
		assertEquals("90天", text(root, LibraryLink.id.effective_time()));
		assertEquals("40.00元", text(root, LibraryLink.id.unit_price()));
		assertEquals("2", text(root, LibraryLink.id.buy_count()));
		assertEquals("80.00元", text(root, LibraryLink.id.cash_all()));
		SeekBar count = (SeekBar) page.findViewById(LibraryLink.id.common_detail_counts_select_view());
		// The seek bar's progress is one less than the count: progress 1 means 2 tickets, and
		// setting 3 below gives 4 tickets, so 4 × 40.00 = 160.00元.
		assertEquals("滑块起点就是 2 张", 1, count.getProgress());

		assertEquals("查看使用范围", text(root, LibraryLink.id.use_range()));
		page.findViewById(LibraryLink.id.use_range()).performClick();
		Intent range = shadowOf(page).getNextStartedActivity();
		assertEquals(RangeListActivity.class.getName(), range.getComponent().getClassName());
		// The range list carries the names of the cinemas where the ticket is valid.
		assertEquals("[天山国际影城, 北京路星光影城]", range.getStringArrayListExtra("rangeList").toString());

		View memo = page.findViewById(LibraryLink.id.use_explain());
		View memoTotal = page.findViewById(LibraryLink.id.use_explain_total());
		assertEquals("可兑换2D影片任意场次一张（特殊场次除外）", text(root, LibraryLink.id.use_explain()));
		// Clicking the short memo swaps it for the full text, and clicking the full text swaps
		// back.
		memo.performClick();
		assertEquals(View.VISIBLE, memoTotal.getVisibility());
		assertEquals(View.GONE, memo.getVisibility());
		memoTotal.performClick();
		assertEquals(View.VISIBLE, memo.getVisibility());

		count.setProgress(3);
		assertEquals("4", text(root, LibraryLink.id.buy_count()));
		assertEquals("160.00元", text(root, LibraryLink.id.cash_all()));
		// Placing the order opens the order screen with type "common". The order number shown
		// there is the one DataApplication now holds.
		page.findViewById(LibraryLink.id.pay_btn()).performClick();
		TestHost.settle();
		OrderConfirmationActivity order = TestHost.next(page);
		assertEquals("common", order.getIntent().getStringExtra("type"));
		assertEquals(DataApplication.getDataApplication().getOrderNo(), text(order.getWindow().getDecorView(), LibraryLink.id.order_num()));
		assertEquals("2D电影通兑券", text(order.getWindow().getDecorView(), LibraryLink.id.film_name()));
		assertEquals("40.00*4=160.00元", text(order.getWindow().getDecorView(), LibraryLink.id.allCash()));
	}

	@Test
	public void promotionOrderLogsInFirstAndChargesThePromotionPrice() {
		// A001's ticket screen is titled with the promotion name. Paying while logged out first
		// asks for the login.
		ActivityCommonDetailActivity detail = openPromotion(0);
		tap((ListView) detail.findViewById(LibraryLink.id.activity_commom_list()), 0);
		CommonTicketPayConfirmActivity page = TestHost.next(detail);
		assertEquals("通兑券限时特惠", text(page.getWindow().getDecorView(), LibraryLink.id.cinema_name()));
		page.findViewById(LibraryLink.id.pay_btn()).performClick();
		logInFor(page, 1, "13800000000", "000000");
		OrderConfirmationActivity order = TestHost.next(page);
		// Even for a member, the promotion price applies with no deduction: (25.00 - 0.00) × 2 =
		// 50.00元.
		assertEquals("会员也按活动价", "(25.00-0.00)*2=50.00元", text(order.getWindow().getDecorView(), LibraryLink.id.allCash()));
	}

	@Test
	public void serverErrorsShowTheirMessage() throws Exception {
		// G01 is added so the list shows it at row 2, then removed from the server data before the
		// tap, so the detail request finds nothing.
		addActivity("G01", 2, -1, new String[] {"C001"}, new String[] {"F001"});
		ActivityListActivity page = openList();
		JSONArray acts = TestHost.server().data().getJSONArray("activities");
		acts.remove(acts.length() - 1);
		tap((ListView) page.findViewById(LibraryLink.id.activity_list()), 2);
		ActivitySeatDetailActivity seat = TestHost.next(page);
		assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
		// On the error the detail keeps an empty title.
		assertEquals("", text(seat.getWindow().getDecorView(), LibraryLink.id.activityName()));

		ActivityCommonDetailActivity detail = openPromotion(0);
		tap((ListView) detail.findViewById(LibraryLink.id.activity_commom_list()), 0);
		CommonTicketPayConfirmActivity pay = TestHost.next(detail);
		TestHost.logIn("13900000000", "123456");
		// Index 0 of the activities array is A001. Its ticket list is emptied only while the order
		// is placed and restored in finally, because the server data is shared by the tests that
		// run after this one.
		JSONObject a001 = acts.getJSONObject(0);
		JSONArray sold = a001.getJSONArray("commTicket");
		a001.put("commTicket", new JSONArray());
		try {
			pay.findViewById(LibraryLink.id.pay_btn()).performClick();
			TestHost.settle();
		} finally {
			a001.put("commTicket", sold);
		}
		// The failed order shows the server's message, starts no screen and leaves the pay screen
		// open.
		assertEquals("票券不存在", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertFalse(pay.isFinishing());
	}
}
