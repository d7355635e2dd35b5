/*
 * Shows one film's show times at one cinema as a row of date tabs above a list of sessions, and
 * sends a tapped session to seat selection or to a web page. The Intent extra "fromWhere" picks
 * the mode. In "activity" mode the sessions are already held by DataApplication, so the tabs are
 * built straight away in initThisPage. In every other mode getFilmSchedule starts
 * FilmScheduleThread; threadFinish builds the tabs from its result and threadFinally closes the
 * dialog and reports a failed request. The showTimeDetailInfoLists field always holds the list
 * behind the current adapter, and onItemClick indexes it by list position.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.adapter.FilmScheduleAdapter;
import cn.ellator.imovie.data.ShowTimeInfo;
import cn.ellator.imovie.data.basic.ShowTimeDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.FilmScheduleThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 影片排期界面。
 */
public class FilmScheduleActivity extends BaseActivity implements View.OnClickListener, ThreadFinishListener, AdapterView.OnItemClickListener {

	private Button									top_bar_left_button;															// 关闭
	private TextView								top_bar_middle_text;															// 电影名称

	private LayoutInflater							layoutInflater;

	private RelativeLayout							leftBtnLayout, filmScheduleLayout, right_up_button_layout;
	private InclinedTextView						right_up_txt;																	// 电影详情

	private TextView								standard_price, price_txt, meber_price;
	private TextView								intention_content, intention_content_2, intention_content_3;					// 影院详情
	private LinearLayout							hsview;
	private ListView								film_schedule_list;
	/**
	 * Sessions for the selected date tab. It is replaced on every tab click together with the
	 * adapter, so a list position in onItemClick always refers to this list.
	 */
	private List<ShowTimeDetailInfo>				showTimeDetailInfoLists	= new ArrayList<ShowTimeDetailInfo>();

	/**
	 * fromWhere keeps the mode read from the Intent; schedulText2 is scratch space for the
	 * shortened tab label while tabs are built.
	 */
	private String									filmType, cName, filmNo, fromWhere = "", schedulText2 = "";
	/**
	 * Result of the latest schedule request. It is reset to null just before each request starts.
	 */
	private ShowTimeInfo							showTimeInfo;

	private FilmScheduleAdapter						filmScheduleAdapter;

	/**
	 * Activity-mode sessions taken from DataApplication rather than fetched over the network.
	 */
	private List<ShowTimeDetailInfo>				showTimeInfoListsOther;

	private ProgressDialog							progressDialog;
	private FilmScheduleThread						filmScheduleThread;
	private Bitmap									bitmap;
	private ImageView								intention_pic;
	private BroadcastControl						broadcastControl;
	private ActivityMenu							menu;
	/**
	 * Web address of the last tapped extra session. After a login that returns with request code
	 * 1, onActivityResult appends the phone number to it.
	 */
	private String									webUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LibraryLink.layout.ellator_film_schedule());
		// initRightUpBtn must run before initThisPage, because activity mode hides
		// right_up_button_layout and needs that field set by then.
		initBroadcast();
		initMenuBar();
		initTopBar();
		initRightUpBtn();
		initThisPage();
	}

	private void initBroadcast() {
		this.broadcastControl = new BroadcastControl(this);
		// Paired with unRegisterBroad in onDestroy.
		this.broadcastControl.registerBroad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.broadcastControl.unRegisterBroad();
		// Detaches the background drawable, which in film mode may wrap the bitmap held by
		// DataApplication.
		filmScheduleLayout.setBackgroundDrawable(null);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The back button and the layout around it both close the screen.
		if (viewId == LibraryLink.id.top_bar_left_button() || viewId == LibraryLink.id.leftBtnLayout()) {
			finish();
		} else if (viewId == LibraryLink.id.intention_content_2()) {
			startActivity(new Intent().setClass(FilmScheduleActivity.this, CinemaDetailActivity.class));
		} else if (viewId == LibraryLink.id.right_up_button_layout() || viewId == LibraryLink.id.right_up_txt()) {
			Intent intent = new Intent();
			intent.setClass(FilmScheduleActivity.this, FilmDetailContentActivity.class);
			// The film detail screen is told it was opened from here via the "from" extra set to
			// "cinemaList".
			intent.putExtra("from", "cinemaList");
			startActivity(intent);
		}
	}

	/** 初始化菜单栏 */
	private void initMenuBar() {
		this.menu = new ActivityMenu(this);
		// 初始菜单
		this.menu.initMenuBar();
	}

	/**
	 * 初始化顶部
	 */
	private void initTopBar() {
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
		// In activity mode the title comes from the Intent's cName; otherwise it is the film name
		// held by DataApplication. cName is later forwarded to the seat and web screens.
		if ("activity".equals(getIntent().getStringExtra("fromWhere"))) {
			cName = getIntent().getStringExtra("cName");
			top_bar_middle_text.setText(cName);
		} else {
			cName = DataApplication.getDataApplication().getFilmName();
			top_bar_middle_text.setText(DataApplication.getDataApplication().getFilmName());
		}
		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}

	/**
	 * 初始化右上角的内容。
	 */
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setText(" 影片详情");
		right_up_txt.setOnClickListener(this);

		right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setOnClickListener(this);
	}

	private void initThisPage() {
		Intent intent = getIntent();
		layoutInflater = LayoutInflater.from(this);

		filmScheduleLayout = (RelativeLayout) findViewById(LibraryLink.id.filmScheduleLayout());
		RelativeLayout intention_layout = (RelativeLayout) findViewById(LibraryLink.id.intention_layout());
		intention_pic = (ImageView) findViewById(LibraryLink.id.intention_pic());
		intention_pic.setVisibility(View.GONE);
		price_txt = (TextView) findViewById(LibraryLink.id.price_txt());
		meber_price = (TextView) findViewById(LibraryLink.id.member_price_txt());
		standard_price = (TextView) findViewById(LibraryLink.id.standard_price());

		intention_content = (TextView) findViewById(LibraryLink.id.intention_content());
		String cinemaName = DataApplication.getDataApplication().getCinemaName();
		// Falls back to the cinema name saved by FileUtil when DataApplication has none or an
		// empty one.
		if(cinemaName == null || "".equals(cinemaName)){
			cinemaName = FileUtil.getCinemaName(this);
		}
		// These three views read as "name [ link ]", with the middle one as an underlined link to
		// the cinema detail screen.
		intention_content.setText(cinemaName + " [");
		intention_content.setTextSize(13);
		intention_content_2 = (TextView) findViewById(LibraryLink.id.intention_content_2());
		intention_content_2.setText(LibraryLink.string.see_cinema_detail());
		intention_content_2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		intention_content_2.setVisibility(View.VISIBLE);
		intention_content_2.setTextSize(13);
		intention_content_2.setTextColor(getResources().getColor(LibraryLink.color.deep_orange_yellow_color()));
		intention_content_2.setOnClickListener(this);

		intention_content_3 = (TextView) findViewById(LibraryLink.id.intention_content_3());
		intention_content_3.setText("]");
		intention_content_3.setTextSize(13);
		intention_content_3.setVisibility(View.VISIBLE);
		hsview = (LinearLayout) findViewById(LibraryLink.id.hsview());
		film_schedule_list = (ListView) findViewById(LibraryLink.id.film_schedule_list());
		film_schedule_list.setOnItemClickListener(this);

		fromWhere = intent.getStringExtra("fromWhere");
		if (intent.getStringExtra("fromWhere").equals("activity")) {
			filmNo = getIntent().getStringExtra("filmNo");
			// Activity mode labels prices as original/activity price, and hides the cinema row and
			// the film detail button.
			standard_price.setVisibility(View.GONE);
			price_txt.setVisibility(View.VISIBLE);
			price_txt.setText("原价/");
			meber_price.setVisibility(View.VISIBLE);
			meber_price.setText("活动价");
			filmType = "activity";
			intention_layout.setVisibility(View.GONE);
			right_up_button_layout.setVisibility(View.GONE);
			showTimeInfoListsOther = DataApplication.getDataApplication().getActivityFilmSchedule();
			// An empty list only shows a toast; the formatter below still runs in that case.
			if (showTimeInfoListsOther != null) {
				if (showTimeInfoListsOther.size() <= 0) {
					Toast.makeText(FilmScheduleActivity.this, LibraryLink.string.no_film_data(), Toast.LENGTH_SHORT).show();
				}
			}
			// Groups the sessions by a date key; tabs are created in the map's key iteration
			// order.
			final Map<String, List<ShowTimeDetailInfo>> map = FormatUtil.formatShowTimeDetailInfoByTime(showTimeInfoListsOther);
			Set<String> keys = map.keySet();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				final String schedulText = iterator.next();
				// Each key becomes one tab inflated from seat_schedule_btn_item.
				RelativeLayout seat_schedule_btn_item = (RelativeLayout) layoutInflater.inflate(LibraryLink.layout.seat_schedule_btn_item(), null);
				TextView schedulTxt = (TextView) seat_schedule_btn_item.findViewById(LibraryLink.id.schedulTxt());
				TextView schedulTxt2 = (TextView) seat_schedule_btn_item.findViewById(LibraryLink.id.schedulTxt2());
				schedulTxt.setText(schedulText);
				// The full key stays in the invisible schedulTxt so the click handler can match
				// tabs by it; schedulTxt2 shows the label.
				schedulTxt.setVisibility(View.INVISIBLE);
				if (schedulText != null) {
					// Keys longer than 6 characters lose their first 5: a 10-character key shows
					// its last 5 characters. Keys of 6 characters or fewer are shown whole.
					if (schedulText.length() > 6) {
						schedulText2 = schedulText.substring(5);
					} else {
						schedulText2 = schedulText;
					}
					schedulTxt2.setText(schedulText2);
				}
				ImageView button = (ImageView) seat_schedule_btn_item.findViewById(LibraryLink.id.schedulBtn());
				hsview.addView(seat_schedule_btn_item);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Binds this date's sessions with a new adapter, then selects only the tab
						// whose hidden key equals this one.
						showTimeDetailInfoLists = map.get(schedulText);
						filmScheduleAdapter = new FilmScheduleAdapter(FilmScheduleActivity.this, showTimeDetailInfoLists);
						film_schedule_list.setAdapter(filmScheduleAdapter);
						for (int i = 0; i < hsview.getChildCount(); i++) {
							final String text = ((TextView) hsview.getChildAt(i).findViewById(LibraryLink.id.schedulTxt())).getText().toString();
							if (text.equals(schedulText)) {
								hsview.getChildAt(i).findViewById(LibraryLink.id.schedulBtn()).setSelected(true);
							} else {
								hsview.getChildAt(i).findViewById(LibraryLink.id.schedulBtn()).setSelected(false);
							}
						}
					}
				});
			}
			// Preselects the first tab and shows its sessions; with no keys, no tab exists and the
			// list stays empty.
			if (hsview.getChildAt(0) != null) {
				hsview.getChildAt(0).findViewById(LibraryLink.id.schedulBtn()).setSelected(true);
				showTimeDetailInfoLists = map.get(((TextView) hsview.getChildAt(0).findViewById(LibraryLink.id.schedulTxt())).getText().toString());
				filmScheduleAdapter = new FilmScheduleAdapter(FilmScheduleActivity.this, showTimeDetailInfoLists);
				film_schedule_list.setAdapter(filmScheduleAdapter);
			}
		} else {
			standard_price.setVisibility(View.GONE);
			price_txt.setVisibility(View.VISIBLE);
			meber_price.setVisibility(View.GONE);
			filmType = "film";
			bitmap = DataApplication.getDataApplication().getBackgroundBitmap();
			if (bitmap != null) {
				// Uses the background bitmap from DataApplication when present, else the default
				// boot-screen drawable.
				filmScheduleLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				filmScheduleLayout.setBackgroundResource(LibraryLink.drawable.ellator_movie_boot_screen());
			}

			// Film mode fetches its schedule over the network; the tabs are built later in
			// threadFinish.
			getFilmSchedule();
		}

	}

	private void getFilmSchedule() {
		// 得到排期信息
		if (FileUtil.getUserId(this) != -1) {
			filmScheduleThread = new FilmScheduleThread(DataApplication.getDataApplication().getCinemaNo(), DataApplication.getDataApplication().getFilmNo(),
					String.valueOf(FileUtil.getUserId(this)), this);
		} else {
			filmScheduleThread = new FilmScheduleThread(DataApplication.getDataApplication().getCinemaNo(), DataApplication.getDataApplication().getFilmNo(), "",
					this);
		}
		// The progress dialog is created by MobileUtil together with the thread.
		progressDialog = MobileUtil.createProgressDialog(this, getResources().getString(LibraryLink.string.prompt()), getResources().getString(LibraryLink.string.loading()),
				filmScheduleThread);
		// Cleared before start so that threadFinally can tell whether this request produced a
		// result.
		showTimeInfo = null;
		filmScheduleThread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.menu.changeMenuBar();
		// Highlights the activity or film entry of the bottom menu to match the mode.
		if (getIntent().getStringExtra("fromWhere").equals("activity")) {
			this.menu.selectActivity();
			this.menu.setActivityUnCheck();
		} else {
			this.menu.selectFilm();
			this.menu.setFilmUnCheck();
		}
	}

	@Override
	public void threadFinish(Object object) {
		showTimeInfo = (ShowTimeInfo) object;
		// Error code "0" means success; any other code shows the server's errorMsg instead.
		if ("0".equals(showTimeInfo.headInfo.errorCode)) {

			final Map<String, List<ShowTimeDetailInfo>> map = FormatUtil.formatShowTimeDetailInfoByTime(showTimeInfo.showTimeInfoLists);
			if (!showTimeInfo.showTimeInfoLists.isEmpty()) {
				LogUtil.i("wqy", "date===>" + showTimeInfo.showTimeInfoLists.get(0).date);
			}
			Set<String> keys = map.keySet();
			// Clears tabs from an earlier fetch, since getFilmSchedule runs again after a login
			// that returns with request code 2.
			hsview.removeAllViews();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				final String schedulText = iterator.next();
				RelativeLayout seat_schedule_btn_item = (RelativeLayout) layoutInflater.inflate(LibraryLink.layout.seat_schedule_btn_item(), null);
				TextView schedulTxt = (TextView) seat_schedule_btn_item.findViewById(LibraryLink.id.schedulTxt());
				TextView schedulTxt2 = (TextView) seat_schedule_btn_item.findViewById(LibraryLink.id.schedulTxt2());
				schedulTxt.setText(schedulText);
				schedulTxt.setVisibility(View.INVISIBLE);
				if (schedulText != null) {
					if (schedulText.length() > 6) {
						schedulText2 = schedulText.substring(5);
					} else {
						schedulText2 = schedulText;
					}
					schedulTxt2.setText(schedulText2);
				}
				ImageView button = (ImageView) seat_schedule_btn_item.findViewById(LibraryLink.id.schedulBtn());
				hsview.addView(seat_schedule_btn_item);
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showTimeDetailInfoLists = map.get(schedulText);
						// Film-mode sessions are reordered with
						// formatShowTimeDetailInfoByTimeOrder before binding; activity mode binds
						// them as grouped.
						showTimeDetailInfoLists = FormatUtil.formatShowTimeDetailInfoByTimeOrder(showTimeDetailInfoLists);
						filmScheduleAdapter = new FilmScheduleAdapter(FilmScheduleActivity.this, showTimeDetailInfoLists);
						film_schedule_list.setAdapter(filmScheduleAdapter);
						for (int i = 0; i < hsview.getChildCount(); i++) {
							final String text = ((TextView) hsview.getChildAt(i).findViewById(LibraryLink.id.schedulTxt())).getText().toString();
							if (text.equals(schedulText)) {
								hsview.getChildAt(i).findViewById(LibraryLink.id.schedulBtn()).setSelected(true);
							} else {
								hsview.getChildAt(i).findViewById(LibraryLink.id.schedulBtn()).setSelected(false);
							}
						}
					}
				});
			}
			if (hsview.getChildAt(0) != null) {
				hsview.getChildAt(0).findViewById(LibraryLink.id.schedulBtn()).setSelected(true);
				// The map's first key is the one whose tab was added first, so it matches child 0
				// selected above.
				Set<String> key = map.keySet();
				Iterator<String> it = key.iterator();
				String keyString = it.next();
				showTimeDetailInfoLists = map.get(keyString);
				// Guards against a missing entry before sorting and binding.
				if (showTimeDetailInfoLists != null) {
					showTimeDetailInfoLists = FormatUtil.formatShowTimeDetailInfoByTimeOrder(showTimeDetailInfoLists);
					filmScheduleAdapter = new FilmScheduleAdapter(FilmScheduleActivity.this, showTimeDetailInfoLists);
					film_schedule_list.setAdapter(filmScheduleAdapter);
				}
			}

		} else {
			Toast.makeText(FilmScheduleActivity.this, showTimeInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void threadFinally() {
		// The dialog may already be gone, so it is dismissed only while showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// showTimeInfo is cleared before each request and assigned in threadFinish, so null here
		// means this request got no result, and a network error toast is shown.
		if (showTimeInfo == null) {
			Toast.makeText(FilmScheduleActivity.this, LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of -1 is Activity.RESULT_OK. Request 1 follows a login started from an
		// extra session and opens its web page with the phone number appended.
		if (resultCode == -1 && requestCode == 1) {
			webUrl += FileUtil.getPhoneNum(this);
			LogUtil.i("wqy", "webUrl===>" + webUrl);
			Intent intent = new Intent();
			intent.setClass(FilmScheduleActivity.this, WanDaWebActivity.class);
			intent.putExtra("webUrl", webUrl);
			intent.putExtra("cName", cName);
			startActivity(intent);
		} else if (resultCode == -1 && requestCode == 2 && !"activity".equals(fromWhere)) {
			getFilmSchedule();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a logged-in user, a tap only opens the login screen with request code 2.
		if (FileUtil.getUserId(this) != -1) {
			LogUtil.i("wqy", "isCanSell===>" + showTimeDetailInfoLists.get(position).isCanSell);
			// Sessions that are not on sale ignore taps.
			if (showTimeDetailInfoLists.get(position).isCanSell) {
				if (showTimeDetailInfoLists.get(position).isExtra) {
					// Extra sessions open in WanDaWebActivity at their own web address, with the
					// phone number appended.
					webUrl = showTimeDetailInfoLists.get(position).webUrl;

					if (FileUtil.getUserId(this) != -1) {
						webUrl += FileUtil.getPhoneNum(this);
						LogUtil.i("wqy", "webUrl===>" + webUrl);
						Intent intent = new Intent();
						intent.setClass(FilmScheduleActivity.this, WanDaWebActivity.class);
						intent.putExtra("webUrl", webUrl);
						intent.putExtra("cName", cName);
						startActivity(intent);
					} else {
						if ("ellator".equals("library")) {
							startActivityForResult(new Intent().setClass(this, LoginLibraryActivity.class), 1);
						} else {
							startActivityForResult(new Intent().setClass(this, LoginPageActivity.class), 1);
						}
					}
				} else {
					// The whole list goes to DataApplication and the position goes in the Intent,
					// so the seat screen can find the tapped session in that list.
					DataApplication.getDataApplication().setShowTimeDetailInfo(showTimeDetailInfoLists);
					Intent intent = new Intent();
					intent.setClass(FilmScheduleActivity.this, SelectSeatActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("showTime", showTimeDetailInfoLists.get(position).showTime);
					intent.putExtra("showNo", showTimeDetailInfoLists.get(position).showNo);
					intent.putExtra("showType", showTimeDetailInfoLists.get(position).showType);
					intent.putExtra("hallName", showTimeDetailInfoLists.get(position).hallName);
					intent.putExtra("hallNo", showTimeDetailInfoLists.get(position).hallNo);
					intent.putExtra("date", showTimeDetailInfoLists.get(position).date);
					intent.putExtra("lang", showTimeDetailInfoLists.get(position).lang);
					intent.putExtra("cName", cName);
					intent.putExtra("filmType", filmType);// 普通影片和活动
					// Defaults the caller tag to "filmSchedule"; activity mode overwrites it with
					// "activity" below.
					intent.putExtra("fromWhere", "filmSchedule");
					if (fromWhere.equals("activity")) {
						// Activity mode stores the film number from the Intent in DataApplication,
						// passes the activity number held there, and always uses the session's
						// price.
						DataApplication.getDataApplication().setFilmNo(filmNo);
						intent.putExtra("actNo", DataApplication.getDataApplication().getActNo());
						intent.putExtra("price", showTimeDetailInfoLists.get(position).price);
						intent.putExtra("fromWhere", "activity");
					} else {
						// 根据用户的等级，传入会员价/普通价
						if (FileUtil.getUserLevel(this) == 0) {
							// Level 0 gets the standard price and any other level gets
							// member_price. In this mode actNo is sent as an empty string.
							intent.putExtra("price", showTimeDetailInfoLists.get(position).price);
						} else {
							intent.putExtra("price", showTimeDetailInfoLists.get(position).member_price);
						}
						intent.putExtra("actNo", "");
					}
					startActivity(intent);
				}
			}
		} else {
			if ("ellator".equals("library")) {
				// Request code 2 makes onActivityResult reload the schedule once login succeeds.
				startActivityForResult(new Intent().setClass(this, LoginLibraryActivity.class), 2);
			} else {
				startActivityForResult(new Intent().setClass(this, LoginPageActivity.class), 2);
			}
		}
	}
}
