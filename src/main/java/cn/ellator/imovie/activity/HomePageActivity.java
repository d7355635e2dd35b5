/*
 * Runs the home screen, where a vertical poster list sits beside a large image switcher so the
 * user can browse now-showing or upcoming films, open a film's details, go to a cinema list to buy
 * tickets, or shake the phone to open their tickets. onCreate wires the views, may ask whether to
 * switch area, then initData shows cached hot films and starts a network load. Every background
 * thread reports back through threadFinish and threadFinally, which branch on the result type
 * (film list, vouchers, token login). clickPosition is the shared cursor: list taps, flings,
 * scroll stops and the loaders set it, then notifyImageSwitch picks the poster and setFilmData
 * fills the text fields from filmInfo at that index. Back must be pressed twice; the second press
 * clears stored user data and broadcasts "finishHomePage", which this activity's own receiver
 * turns into finish().
 */
package cn.ellator.imovie.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.ellator.film.xjliantong.R;
import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.activity.helper.HomePageActivityHelper;
import cn.ellator.imovie.adapter.HotFilmAdapter;
import cn.ellator.imovie.data.FilmInfo;
import cn.ellator.imovie.data.TokenLoginData;
import cn.ellator.imovie.data.VoucherInfo;
import cn.ellator.imovie.data.basic.FilmDetailInfo;
import cn.ellator.imovie.data.basic.VoucherDetailInfo;
import cn.ellator.imovie.db.DatabaseProvider;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.parse.NetWorkData;
import cn.ellator.imovie.thread.GetComingFilmThread;
import cn.ellator.imovie.thread.HotFilmThread;
import cn.ellator.imovie.thread.MyMovieTicketsThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.thread.TokenLoginThread;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import com.ellator.sensor.ShakeListener;
import com.ellator.sensor.TipHelper;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class HomePageActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		GestureDetector.OnGestureListener, ViewSwitcher.ViewFactory, View.OnTouchListener, 
		View.OnClickListener, ThreadFinishListener, AbsListView.OnScrollListener {

	/**
	 * Application singleton that holds the current area name and number plus the selected-film
	 * fields that later screens read.
	 */
	private DataApplication mDataApplication;
	/**
	 * Fed by onTouch with touches on the image switcher, so flings on the poster reach onFling.
	 */
	private GestureDetector mGestureDetector;
	/**
	 * Started after a delay by registerShake, and stopped in onPause, on each shake, and when a
	 * voucher result opens another screen.
	 */
	private ShakeListener mShakeListener = null;

	private LayoutInflater layoutInflater;
	private LinearLayout pic_list_header;
	private LinearLayout pic_list_foot_layout;
	private TextView film_name;
	private TextView film_grade;
	private TextView director_name;
	private TextView performer_name;
	private TextView date_month;
	private TextView date_day;
	private TextView ticket_buy_amount;
	private TextView filmType;
	private ListView picturesList;
	private ImageSwitcher imageSwitcher;
	private RelativeLayout filmContentLayoutOne;
	private RelativeLayout listLayout;
	private View backgroundPic;
	private Button buyBtn;
	private Button buyTicketBtn;
	private FilmDetailInfo filmDetailInfo;
	private BitmapFactory.Options options;
	/**
	 * Poster currently shown in the image switcher; notifyImageSwitch also publishes it as the
	 * background bitmap, and jumpToFilmDetail hands it on through DataApplication.
	 */
	private Bitmap bitmap;
	/**
	 * Number of Back presses so far; at 0 a press only shows a hint, at 1 or more the app exits.
	 */
	private int count = 0;
	/**
	 * Whether the top banner layout is visible; showAndHide flips it on every call.
	 */
	public boolean isShowing = true;
	private int width;
	private int height;
	/**
	 * pxheight is 245dp in pixels and footheight is the rest of the screen, e.g. an 800px-tall
	 * screen with pxheight 368 gives a 432px footer. That trailing space lets later rows scroll up
	 * to the top, where onScrollStateChanged reads the first visible position.
	 */
	private int pxheight;
	private int footheight;
	private View foot;

	private ActivityMenu menu;

	private RelativeLayout top_navigation_bar;
	private Button showingFilm_bt; // 正在上映
	private Button will_showFilm_bt; // 即将上映
	private Button direction_bt; // 长跳转按钮向上/向下
	private InclinedTextView right_up_txt; // 即将上映按钮
	private RelativeLayout top_direction_layout; // 向上向下动画布局
	private RelativeLayout top_yw_layout; // 大广告动画布局
	private RelativeLayout right_up_button_layout; // 即将上映按钮布局

	/**
	 * 1 means now-showing, 2 means upcoming. It decides what a tap on the poster does, and in mode
	 * 1 setFilmDataLayout keeps filmContentLayoutOne hidden.
	 */
	private int FILM_STATE = 1;
	private HotFilmThread hotFilmThread;
	private MyMovieTicketsThread myMovieTicketsThread;
	private GetComingFilmThread getComingFilmThread;
	private FilmInfo filmInfo;
	/**
	 * Index into both filmInfo.filmDetailInfoLists and pathUrls for the current film; loaders set
	 * it to 1 when there are at least two films, otherwise 0.
	 */
	private int clickPosition = 1;
	private AlertDialog locationDialog = null;

	/**
	 * Built from pathUrls and holds full-size and thumbnail bitmaps per position; a new one is
	 * made each time a film list is shown.
	 */
	private HotFilmAdapter hotFilmAdapter;

	/**
	 * Most recently created loading dialog; threadFinally dismisses it when a thread ends.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Poster paths in film order, shared with the adapter; notifyImageSwitch uses the MD5 of an
	 * entry as its file-cache key.
	 */
	private List<String> pathUrls = new ArrayList<String>();

	private ImageView home_page_rock_hint_image;

	private DatabaseProvider databaseProvider;

	public View rootView;

	/**
	 * setBackGroudAnim loads the scale animations only while this is false, then sets it true.
	 */
	private boolean isSetAnim = true;

	/**
	 * Ends this activity on "finishHomePage", which exitClearData broadcasts, so the second Back
	 * press closes the page through here.
	 */
	private BroadcastReceiver finishHomeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("finishHomePage")) {
				HomePageActivity.this.finish();
			}
		}
	}; 
	
	/**
	 * Owns the top-bar timer task that showAndHide cancels when hiding the banner and restarts
	 * when showing it.
	 */
	private HomePageActivityHelper homePageHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the init methods below call findViewById.
		setContentView(LibraryLink.layout.ellator_home_page());
		mDataApplication = DataApplication.getDataApplication();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("finishHomePage");
		// Registered once here and unregistered in onDestroy.
		registerReceiver(finishHomeReceiver, intentFilter);
		homePageHelper = new HomePageActivityHelper(this);
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The view and menu setup must come before showLocationDialog, because initData fills
		// picturesList and imageSwitcher and the dialog branch calls menu.selectUp().
		initYWTopBar(); // 初始化topbar
		initMenuBar();
		initRightUpBtn(); // 初始化topbar右边按钮
		initThisPage();
		showLocationDialog();
		// showLocationDialog may already have called registerShake. That worker sleeps one second
		// and then checks mShakeListener for null, so assigning it here still lets that start take
		// effect.
		mShakeListener = new ShakeListener(this); // 实例化摇一摇监听
		mShakeListener.setOnShakeListener(new ShakeLitener());
	}

	/**
	 * Compares the area held in DataApplication with the last area stored by FileUtil. If none is
	 * held or they match, it loads films and arms shaking at once. If they differ, it asks whether
	 * to switch; the shake listener is then armed later from threadFinish once the film result
	 * arrives.
	 */
	private void showLocationDialog() {
		final String areaName = mDataApplication.getAreaName();
		if (areaName == null || "".equals(areaName)) {
			initData();
			registerShake();
		} else if (!areaName.equals(FileUtil.getLastAreaName(this))) {
			menu.selectUp();
			// Until the user answers, DataApplication is reset to the stored area, so Cancel or
			// Back loads films for the old area.
			mDataApplication.setAreaName(FileUtil.getLastAreaName(this));
			mDataApplication.setAreaNo(FileUtil.getLocationAreaNo(this,
					FileUtil.getLastAreaName(this)));
			locationDialog = new AlertDialog.Builder(HomePageActivity.this)
					.setTitle(LibraryLink.string.prompt())
					.setMessage(
							getResources().getString(LibraryLink.string.locate_is())
									+ areaName
									+ getResources().getString(
											LibraryLink.string.change()))
					.setPositiveButton(LibraryLink.string.ok(),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The new area is stored first because initData reads the area
									// from FileUtil and not from DataApplication.
									FileUtil.storeLastAreaName(
											HomePageActivity.this, areaName);
									mDataApplication.setAreaName(areaName);
									mDataApplication
											.setAreaNo(FileUtil
													.getLocationAreaNo(
															HomePageActivity.this,
															areaName));
									initData();
									locationDialog.dismiss();
									// initMenuBar builds a fresh ActivityMenu, so changeMenuBar
									// runs on the new menu.
									initMenuBar();
									menu.changeMenuBar();
								}
							})
					.setNegativeButton(LibraryLink.string.cancel(),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									initData();
									locationDialog.dismiss();
									initMenuBar();
								}
							}).create();
			locationDialog.show();
			// Back behaves like Cancel: it loads the stored area's films and rebuilds the menu.
			locationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						initData();
						locationDialog.dismiss();
						initMenuBar();
					}
					// Returning true consumes every key, so the dialog's own Back dismissal never
					// runs and only the explicit dismiss above closes it.
					return true;
				}
			});
		} else {
			initData();
			registerShake();
		}
	}

	
	private void setBackGroudAnim() {
		if (!isSetAnim) {
			imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
					LibraryLink.anim.anim_scale_in()));
			imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
					LibraryLink.anim.anim_scale_out()));
			isSetAnim = true;
		}
	}

	/**
	 * Chooses the poster for clickPosition through a fallback chain. It tries the adapter's full
	 * bitmap, then the cached poster file, then the adapter's thumbnail, then the cached thumbnail
	 * file named in DataApplication's thumbnail list, and finally the boot-screen drawable. The
	 * chosen bitmap, possibly null, becomes the app background bitmap.
	 */
	private void notifyImageSwitch() {
		// Cleared first so a previous film's bitmap cannot survive to the null check at the end.
		bitmap = null;
		bitmap = hotFilmAdapter.getCurrentPositionBitmap(clickPosition);
		Bitmap thBitmap = hotFilmAdapter
				.getCurrentPositionthumbnailBitmap(clickPosition);
		if (bitmap != null && !bitmap.isRecycled()) {
			imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
		} else {
			try {
				// An index outside pathUrls throws here and is caught below, which leaves the boot
				// screen showing.
				if (FileUtil.isExistData("ellatorIMoviesImage", FormatUtil
						.formatStringToMD5(pathUrls.get(clickPosition)))) {
					try {
						bitmap = BitmapFactory
								.decodeFile(FileUtil.getCurrentPath(
										"ellatorIMoviesImage", FormatUtil
												.formatStringToMD5(pathUrls
														.get(clickPosition))));
					} catch (OutOfMemoryError e) {}

					if (bitmap != null) {
						imageSwitcher.setImageDrawable(new BitmapDrawable(
								bitmap));
					} else if (thBitmap != null && !thBitmap.isRecycled()) {
						bitmap = thBitmap;
						imageSwitcher.setImageDrawable(new BitmapDrawable(
								bitmap));
					} else if (DataApplication.getDataApplication()
							.getThumbnail() != null
							&& clickPosition < DataApplication
									.getDataApplication().getThumbnail().size()) {
						if (FileUtil.isExistData(
								"ellatorIMoviesImage",
								FormatUtil
										.formatStringToMD5(DataApplication
												.getDataApplication()
												.getThumbnail()
												.get(clickPosition)))) {
							try {
								bitmap = BitmapFactory
										.decodeFile(FileUtil
												.getCurrentPath(
														"ellatorIMoviesImage",
														FormatUtil
																.formatStringToMD5(DataApplication
																		.getDataApplication()
																		.getThumbnail()
																		.get(clickPosition))));
							} catch (OutOfMemoryError e) {}
							if (bitmap != null) {
								imageSwitcher.setImageDrawable(new BitmapDrawable(
										bitmap));
							} else {
								imageSwitcher
										.setImageResource(LibraryLink.drawable
												.ellator_movie_boot_screen());
							}
						}
					}
				} else {
					imageSwitcher.setImageResource(LibraryLink.drawable
							.ellator_movie_boot_screen());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Catches every path that ended without a usable bitmap, including a missing thumbnail
			// file, where nothing above was set.
			if (bitmap == null || bitmap.isRecycled()) {
				imageSwitcher
						.setImageResource(LibraryLink.drawable
								.ellator_movie_boot_screen());
			}
		}
		// May be null when only the boot-screen drawable is showing.
		DataApplication.getDataApplication().setBackgroundBitmap(bitmap);
	}

	/**
	 * Factory that ImageSwitcher calls for its two child views: black background, stretched with
	 * FIT_XY to fill the parent.
	 */
	@Override
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setBackgroundColor(0xff000000);
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return i;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		setBackGroudAnim();
		// The list has a header view at position 0, so rows are shifted by one; tapping the first
		// film row gives position 1 and index 0.
		int i = position - 1;
		if (filmInfo == null || filmInfo.filmDetailInfoLists == null) {
			return;
		}
		if (i >= 0 && i < filmInfo.filmDetailInfoLists.size()) {
			filmDetailInfo = filmInfo.filmDetailInfoLists.get(i);
			clickPosition = i;
			notifyImageSwitch();
			setFilmData();
		}
	}

	/**
	 * Copies the selected film's fields into DataApplication for later screens, with score and
	 * numOfPerson turned into strings. It returns false when no film is selected, so callers skip
	 * navigation.
	 */
	public boolean storeDataApplication() {
		boolean flag = false;
		if (filmDetailInfo != null) {// 存储影片数据到DataApplication
			DataApplication.getDataApplication().setFilmNo(filmDetailInfo.filmNo);
			DataApplication.getDataApplication().setFilmName(filmDetailInfo.cName);
			DataApplication.getDataApplication().setFilmScore(String.valueOf(filmDetailInfo.score));
			DataApplication.getDataApplication().setFilmCompany(filmDetailInfo.byCompany);
			DataApplication.getDataApplication().setFilmLang(filmDetailInfo.lang);
			DataApplication.getDataApplication().setFilmDate(filmDetailInfo.firstDate);
			DataApplication.getDataApplication().setFilmType(filmDetailInfo.filmType);
			DataApplication.getDataApplication().setFilmDirector(filmDetailInfo.director);
			DataApplication.getDataApplication().setFilmActors(filmDetailInfo.actors);
			DataApplication.getDataApplication().setFilmMemo(filmDetailInfo.memo);
			DataApplication.getDataApplication().setPostorPath(filmDetailInfo.postorPath);
			DataApplication.getDataApplication().setPostAdr(filmDetailInfo.stillLists);
			DataApplication.getDataApplication().setVideoLists(filmDetailInfo.videoLists);
			DataApplication.getDataApplication().setNumOfPerson(filmDetailInfo.numOfPerson + "");
			flag = true;
		}
		return flag;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// onDown returns false, so the down event is not consumed here and the switcher's own
		// click handling can still call onClick.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The 80px thresholds are checked vertical first, so a fling 100px up and 200px left
		// counts as up. Up moves to the next film and down to the previous, both within the list
		// bounds. Left hides the detail views (8 is View.GONE) and right shows them (0 is
		// View.VISIBLE).
		setBackGroudAnim();
		if (filmInfo != null && filmInfo.filmDetailInfoLists.size() > 0) {
			if (e1.getY() - e2.getY() > 80) {// 向上滚动
				if (clickPosition < filmInfo.filmDetailInfoLists.size() - 1) {
					clickPosition++;
					notifyImageSwitch();
					setFilmData();
				}
			} else if (e1.getY() - e2.getY() < -80) {// 向下滚动
				if (clickPosition > 0) {
					clickPosition--;
					notifyImageSwitch();
					setFilmData();
				}
			} else if (e1.getX() - e2.getX() > 80) {// 向左滑动
				// The slide animation is used only in upcoming mode, because in now-showing mode
				// setFilmDataLayout keeps this panel hidden anyway.
				if (FILM_STATE == 2 && filmContentLayoutOne.isShown()) {
					filmContentLayoutOne.setAnimation(AnimationUtils
							.loadAnimation(this, LibraryLink.anim.slide_to_left()));
				}
				setFilmDataLayout(8);// 隐藏电影详细内容界面
			} else if (e1.getX() - e2.getX() < -80) {// 向右滑动
				if (FILM_STATE == 2 && !filmContentLayoutOne.isShown()) {
					filmContentLayoutOne.setAnimation(AnimationUtils
							.loadAnimation(this, LibraryLink.anim.slide_to_right()));
				}
				setFilmDataLayout(0);// 显示电影详细内容界面
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Branches on view ids from LibraryLink; each id maps to one action.
		int id = v.getId();
		if (id == LibraryLink.id.right_up_txt() || id == LibraryLink.id.right_up_button_layout()) {
			menu.isExist = false;
			DataApplication.getDataApplication().setActivityStatas(true);
			// Activities are opened only once an area number is known.
			if (DataApplication.getDataApplication().getAreaNo() != null) {
				startActivity(new Intent().setClass(HomePageActivity.this,
						ActivityListActivity.class));
			}
		} else if (id == LibraryLink.id.imageSwitcher()) {
			// Now-showing mode passes the film through DataApplication; upcoming mode passes it as
			// intent extras.
			if (FILM_STATE == 1) {
				if (storeDataApplication()) {
					Intent intent = new Intent();
					intent.setClass(this, FilmDetailContentActivity.class);
					intent.putExtra("from", "cinemaList");
					startActivity(intent);
				}
			} else {
				jumpToFilmDetail();
			}
		} else if (id == LibraryLink.id.buyBtn()) {
			// storeDataApplication must succeed first because imageSwitcherToNext reads the film
			// number and name back from DataApplication.
			if (storeDataApplication()) {
				imageSwitcherToNext();
			}
		} else if (id == LibraryLink.id.home_page_rock_hint_image()) {
			home_page_rock_hint_image.setVisibility(View.GONE);
			Log.i("wsf", "onclick--isShown-->"
					+ home_page_rock_hint_image.isShown());
			rockExecute();
		} else if (id == LibraryLink.id.top_direction_layout()
				|| id == LibraryLink.id.direction_bt()) {

			showAndHide();

		} else if (id == LibraryLink.id.buy_ticket_bt()) {
			switchCinemaBuyTicket();

		} else if (id == LibraryLink.id.showing_film()) {
			// The tabs reload only when they change mode, so tapping the active tab does nothing.
			if (FILM_STATE != 1) {
				loadShowingFilmData();
			}

		} else if (id == LibraryLink.id.will_show_film()) {
			if (FILM_STATE != 2) {
				loadUpcomingFilmData();
			}

		}
	}

	private void jumpToFilmDetail() {
		// Falls back to the film at the current position when nothing has been selected yet, and
		// does nothing while no film has been loaded.
		if (filmDetailInfo == null && (filmInfo == null || filmInfo.filmDetailInfoLists.size() <= clickPosition))
			return;
		// Sends every field as an intent extra. The poster bitmap is not put in the intent; it
		// goes through DataApplication.
		if (filmDetailInfo == null)
			filmDetailInfo = filmInfo.filmDetailInfoLists.get(clickPosition);
		Intent intent = new Intent();
		intent.setClass(this, FilmDetailContentActivity.class);
		intent.putExtra("from", "upComing");
		intent.putExtra("cName", filmDetailInfo.cName);
		LogUtil.i("wqy", "filmDetailInfo.score===>" + filmDetailInfo.score);
		intent.putExtra("score", filmDetailInfo.score);
		intent.putExtra("byCompany", filmDetailInfo.byCompany);
		intent.putExtra("lang", filmDetailInfo.lang);
		intent.putExtra("firstDate", filmDetailInfo.firstDate);
		intent.putExtra("filmType", filmDetailInfo.filmType);
		intent.putExtra("director", filmDetailInfo.director);
		intent.putExtra("actors", filmDetailInfo.actors);
		intent.putExtra("memo", filmDetailInfo.memo);
		intent.putExtra("memo", filmDetailInfo.memo);
		intent.putExtra("filmNo", filmDetailInfo.filmNo);
		intent.putExtra("numOfPerson", filmDetailInfo.numOfPerson);
		DataApplication.getDataApplication().setUpComingBitmap(bitmap);
		// These casts need the list objects to be Serializable at runtime, or a ClassCastException
		// is thrown here.
		intent.putExtra("stillLists",
				(Serializable) filmDetailInfo.stillLists);
		intent.putExtra("videoLists",
				(Serializable) filmDetailInfo.videoLists);
		startActivity(intent);
	}

	/**
	 * Switches to upcoming mode: it hides the buy-ticket button and the detail panel, then loads
	 * the list on a GetComingFilmThread whose result comes back to threadFinish.
	 */
	private void loadUpcomingFilmData() {

		// A provisional cursor; threadFinish sets it again from the size of the returned list.
		clickPosition = 1;
		FILM_STATE = 2;
		showingFilm_bt.setSelected(false);
		will_showFilm_bt.setSelected(true);
		buyTicketBtn.setVisibility(View.GONE);
		filmContentLayoutOne.setVisibility(View.GONE);
		getComingFilmThread = new GetComingFilmThread(
				MobileUtil.getApproximateDisplay(this), this);
		progressDialog = MobileUtil.createProgressDialog(this,
				getResources().getString(LibraryLink.string.prompt()),
				getResources().getString(LibraryLink.string.loading()),
				getComingFilmThread);
		getComingFilmThread.start();
	}

	/**
	 * Switches back to now-showing mode and reloads hot films for the area last stored by
	 * FileUtil, with a loading dialog.
	 */
	private void loadShowingFilmData() {

		clickPosition = 1;
		FILM_STATE = 1;
		showingFilm_bt.setSelected(true);
		will_showFilm_bt.setSelected(false);
		buyTicketBtn.setVisibility(View.VISIBLE);
		filmContentLayoutOne.setVisibility(View.GONE);
		String areaNo = FileUtil.getLocationAreaNo(this,
				FileUtil.getLastAreaName(this));
		hotFilmThread = new HotFilmThread(areaNo, "",
				MobileUtil.getApproximateDisplay(this), this);
		progressDialog = MobileUtil.createProgressDialog(this,
				getResources().getString(LibraryLink.string.prompt()),
				getResources().getString(LibraryLink.string.loading()),
				hotFilmThread);
		hotFilmThread.start();
	}

	/**
	 * Toggles the top banner and the arrow icon. Hiding it also cancels the helper's timer task
	 * and showing it restarts the task, so the timer runs only while the banner is visible.
	 */
	public void showAndHide(){	
		if (isShowing) {
			if(homePageHelper!=null&&homePageHelper.topBarTask!=null){
				homePageHelper.topBarTask.cancel();
			}
			top_yw_layout.setVisibility(View.GONE);
			top_navigation_bar.setAnimation(AnimationUtils.loadAnimation(
					HomePageActivity.this,
					LibraryLink.anim.header_slide_to_up()));
			direction_bt
					.setBackgroundResource(LibraryLink.drawable.down_arrow());
			isShowing = false;

		} else {
			if(homePageHelper!=null){
			    homePageHelper.startTimerTask();
			}
			top_yw_layout.setVisibility(View.VISIBLE);
			top_navigation_bar.setAnimation(AnimationUtils.loadAnimation(
					HomePageActivity.this, LibraryLink.anim.header_slide_to_down()));
			direction_bt.setBackgroundResource(LibraryLink.drawable.up_arrow());
			isShowing = true;
		}
	}
	
	/**
	 * Opens the cinema list for the film whose number and name were last stored in
	 * DataApplication, with isHide false. switchCinemaBuyTicket passes true instead.
	 */
	private void imageSwitcherToNext() {
		if (filmInfo != null && filmInfo.filmDetailInfoLists.size() > 0) {
			Intent intent = new Intent();
			intent.setClass(this, CinemaListByCityAndFilmActivity.class);
			intent.putExtra("filmNo", DataApplication.getDataApplication()
					.getFilmNo());
			intent.putExtra("filmName", DataApplication.getDataApplication()
					.getFilmName());
			intent.putExtra("isHide", false);
			startActivity(intent);
		}
	}

	/**
	 * 初始化ActivityMenuBar
	 */
	private void initMenuBar() {
		// A new ActivityMenu is built on every call; onResume relies on menu being set by onCreate
		// before it runs.
		menu = new ActivityMenu(this);
		menu.initMenuBar();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the menu, marks the film entry, and shows the detail views again when films
		// are loaded.
		menu.changeMenuBar();
		menu.selectFilm();
		menu.setFilmUnCheck();
		// 将其他页面finish掉
		sendBroadcast(new Intent("finish"));
		if (filmInfo != null && filmInfo.filmDetailInfoLists.size() > 0) {// 显示详细数据
			setFilmDataLayout(0);
		}
	}

	/**
	 * 判断是否显示电影数据页面
	 * 
	 * @param flag
	 */
	public void setFilmDataLayout(int flag) {
		// flag is a View visibility constant. In now-showing mode the panel is forced to GONE
		// whatever flag says, e.g. mode 1 with flag 0 shows the background and list but not the
		// panel.
		filmContentLayoutOne.setVisibility(flag);
		if (FILM_STATE == 1) {
			filmContentLayoutOne.setVisibility(View.GONE);
		}
		backgroundPic.setVisibility(flag);
		listLayout.setVisibility(flag);
	}

	/**
	 * 初始化的方法
	 */

	private void initYWTopBar() {

		// Finds the top-bar views and registers this activity for their clicks. The showing tab
		// starts selected to match FILM_STATE 1.
		top_navigation_bar = (RelativeLayout) findViewById(LibraryLink.id.top_navigation_bar());

		top_yw_layout = (RelativeLayout) findViewById(LibraryLink.id.navigation_bar());
		top_yw_layout.setOnClickListener(this);

		top_direction_layout = (RelativeLayout) findViewById(LibraryLink.id.top_direction_layout());
		top_direction_layout.setOnClickListener(this);

		direction_bt = (Button) findViewById(LibraryLink.id.direction_bt());

		direction_bt.setOnClickListener(this);

		showingFilm_bt = (Button) findViewById(LibraryLink.id.showing_film());
		showingFilm_bt.setSelected(true);
		showingFilm_bt.setOnClickListener(this);
		will_showFilm_bt = (Button) findViewById(LibraryLink.id.will_show_film());
		will_showFilm_bt.setOnClickListener(this);

	}

	/**
	 * 初始化即将上映按钮
	 */

	private void initRightUpBtn() {

		// Both the slanted text and its surrounding layout open the same screen in onClick.
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setText(" 即将上映");

		right_up_txt.setOnClickListener(this);

		right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setOnClickListener(this);
	}

	private void initThisPage() {

		// The view that onKeyDown animates on exit.
		rootView = findViewById(R.id.root_layout);

		home_page_rock_hint_image = (ImageView) findViewById(LibraryLink.id.home_page_rock_hint_image());
		home_page_rock_hint_image.setOnClickListener(this);
		databaseProvider = new DatabaseProvider(this);
		layoutInflater = LayoutInflater.from(this);// 创建LayoutInflater对象
		// The header and footer are added as non-selectable views, which shifts item positions by
		// one; the footer gets the fixed height computed below.
		pic_list_header = (LinearLayout) layoutInflater.inflate(
				LibraryLink.layout.pic_list_header(), null);
		pic_list_foot_layout = (LinearLayout) layoutInflater.inflate(
				LibraryLink.layout.pic_list_foot_layout(), null);
		foot = pic_list_foot_layout
				.findViewById(LibraryLink.id.foot());
		// 下面获取高宽用来恒定指定控件的高宽
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		pxheight = MobileUtil.dip2px(this, 245);
		footheight = height - pxheight;
		LinearLayout.LayoutParams mGLP = new LinearLayout.LayoutParams(width,
				footheight);
		foot.setLayoutParams(mGLP);
		filmContentLayoutOne = (RelativeLayout) findViewById(LibraryLink.id.filmContentLayoutOne());
		filmContentLayoutOne.setVisibility(View.GONE);
		listLayout = (RelativeLayout) findViewById(LibraryLink.id.listLayout());
		backgroundPic = findViewById(LibraryLink.id.backgroundPic());
		buyBtn = (Button) findViewById(LibraryLink.id.buyBtn());
		buyBtn.setOnClickListener(this);
		buyTicketBtn = (Button) findViewById(LibraryLink.id.buy_ticket_bt());
		buyTicketBtn.setOnClickListener(this);
		film_name = (TextView) findViewById(LibraryLink.id.film_name());
		film_grade = (TextView) findViewById(LibraryLink.id.film_grade());
		director_name = (TextView) findViewById(LibraryLink.id.director_name());
		performer_name = (TextView) findViewById(LibraryLink.id.performer_name());
		date_month = (TextView) findViewById(LibraryLink.id.date_month());
		date_day = (TextView) findViewById(LibraryLink.id.date_day());
		ticket_buy_amount = (TextView) findViewById(LibraryLink.id.ticket_buy_amount());
		filmType = (TextView) findViewById(LibraryLink.id.filmType());
		imageSwitcher = (ImageSwitcher) findViewById(LibraryLink.id.imageSwitcher());
		imageSwitcher.setOnTouchListener(this);
		imageSwitcher.setOnClickListener(this);
		// The factory must be set before setImageResource so the switcher has child views to show
		// the boot screen in.
		imageSwitcher.setFactory(this);
		imageSwitcher.setImageResource(LibraryLink.drawable
				.ellator_movie_boot_screen());
		// This activity is the gesture listener, so flings reach onFling.
		mGestureDetector = new GestureDetector(this);
		picturesList = (ListView) findViewById(LibraryLink.id.movie_pictures());
		picturesList.addHeaderView(pic_list_header, null, false);
		picturesList.addFooterView(pic_list_foot_layout, null, false);
		picturesList.setOnItemClickListener(this);
		picturesList.setOnScrollListener(this);
	}

	/**
	 * 显示本地缓存的热映影片数据，并从网络加载当前地区的热映影片数据。
	 */
	private void initData() {
		// The cache file "HotFilms" is keyed by area number. When it exists, films are shown at
		// once; for example, with three films the second one is selected. A read failure leaves
		// filmInfo unchanged.
		String areaNo = FileUtil.getLocationAreaNo(this,
				FileUtil.getLastAreaName(this));
		if (FileUtil.isExistData("HotFilms", areaNo)) {
			try {
				filmInfo = NetWorkData.getInstance().getLocalHotFilms(areaNo);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (filmInfo != null) {
				if (filmInfo.filmDetailInfoLists.size() != 0) {
					pathUrls.clear();
					for (int i = 0; i < filmInfo.filmDetailInfoLists.size(); i++) {
						pathUrls.add(filmInfo.filmDetailInfoLists.get(i).postorPath);
					}
					if(filmInfo.filmDetailInfoLists.size() >= 2){
						clickPosition = 1;
					}else{
						clickPosition = 0;
					}
					hotFilmAdapter = new HotFilmAdapter(this, pathUrls, imageSwitcher);
					picturesList.setAdapter(hotFilmAdapter);
					notifyImageSwitch();
					setFilmDataLayout(View.VISIBLE);
					setFilmData();
				} else {
					setFilmDataLayout(View.GONE);
					Toast.makeText(this, LibraryLink.string.no_city_film_data(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		// The network load runs whether or not a cache was found, and threadFinish then replaces
		// what was shown. The dialog appears only without a cache, so cached content isn't covered
		// by it.
		hotFilmThread = new HotFilmThread(areaNo, "",
				MobileUtil.getApproximateDisplay(this), this);
		if (!FileUtil.isExistData("HotFilms", areaNo)) {
			progressDialog = MobileUtil.createProgressDialog(this,
					getResources().getString(LibraryLink.string.prompt()),
					getResources().getString(LibraryLink.string.loading()),
					hotFilmThread);
		}
		hotFilmThread.start();
	}

	@Override
	public void threadFinish(Object object) {
		// Film results use errorCode "0" for success. They rebuild the thumbnail list, pathUrls,
		// the cursor and the adapter; on a server error the boot screen and the server's message
		// are shown. Either way shaking is armed again afterwards.
		if (object instanceof FilmInfo) {
			filmInfo = (FilmInfo) object;
			if ("0".equals(filmInfo.headInfo.errorCode)) {
				if (filmInfo.filmDetailInfoLists.size() != 0) {
					DataApplication.getDataApplication().setThumbnail(null);
					List<String> thumbnail = new ArrayList<String>();
					for (int i = 0; i < filmInfo.filmDetailInfoLists.size(); i++) {
						thumbnail
								.add(filmInfo.filmDetailInfoLists.get(i).thumbnail);
					}
					DataApplication.getDataApplication().setThumbnail(thumbnail);
					pathUrls.clear();
					for (int i = 0; i < filmInfo.filmDetailInfoLists.size(); i++) {
						pathUrls.add(filmInfo.filmDetailInfoLists.get(i).postorPath);
					}
					if(filmInfo.filmDetailInfoLists.size() >= 2){
						clickPosition = 1;
					}else{
						clickPosition = 0;
					}
					if (hotFilmAdapter == null) {
						hotFilmAdapter = new HotFilmAdapter(this, pathUrls, imageSwitcher);
						picturesList.setAdapter(hotFilmAdapter);
						hotFilmAdapter.notifyDataSetChanged();
					} else {
						// The old adapter's bitmap maps are emptied before the new adapter takes
						// over the list.
						hotFilmAdapter.getBitmaps().clear();
						hotFilmAdapter.getThumbnailBitmaps().clear();
						hotFilmAdapter = null;
						hotFilmAdapter = new HotFilmAdapter(this, pathUrls, imageSwitcher);
						picturesList.setAdapter(hotFilmAdapter);
						hotFilmAdapter.notifyDataSetChanged();
					}
					setFilmDataLayout(View.VISIBLE);
					setFilmData();
				} else {
					setFilmDataLayout(View.GONE);
					Toast.makeText(this, LibraryLink.string.no_city_film_data(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				setFilmDataLayout(View.GONE);
				imageSwitcher.setImageResource(LibraryLink.drawable
						.ellator_movie_boot_screen());
				Toast.makeText(this, filmInfo.headInfo.errorMsg,
						Toast.LENGTH_SHORT).show();
			}
			registerShake();
		} else if (object instanceof VoucherInfo) {
			// Voucher results are saved for the current user, then unused vouchers are queried.
			// One opens its detail page, several open the ticket list (both stop shaking), and
			// none shows a hint and arms shaking again.
			VoucherInfo voucherInfo = (VoucherInfo) object;
			// 成功
			if ("0".equals(voucherInfo.headInfo.errorCode)) {
				databaseProvider.insertOrUpdateVouchersData(
						FileUtil.getUserId(this),
						voucherInfo.voucherDetailInfoLists);
				List<VoucherDetailInfo> voucherDetailInfoLists = databaseProvider
						.queryUnUsedVouchers(FileUtil.getUserId(this));
				if (voucherDetailInfoLists.size() == 1) {
					this.startActivity(new Intent(this,
							TicketsDetailActivity.class).putExtra(
							"voucherNo", voucherDetailInfoLists.get(0).voucherNo));
					mShakeListener.stop();
				} else if (voucherDetailInfoLists.size() > 1) {
					this.startActivity(new Intent(this,
							MyMovieTicketsActivity.class));
					mShakeListener.stop();
				} else if (voucherDetailInfoLists.size() == 0) {
					rockAlert();
					registerShake();
				}
			} else {
				registerShake();
			}
		} else if (object instanceof TokenLoginData) {
			// After a successful token login the session id is stored and the ticket fetch that
			// rockExecute would have started runs, without a loading dialog.
			TokenLoginData tokenLoginData = (TokenLoginData) object;
			if ("0".equals(tokenLoginData.getErrCode())) {
				FileUtil.storeMovieSessionId(this,
						tokenLoginData.getSessionId());
				myMovieTicketsThread = new MyMovieTicketsThread(
						FileUtil.getUserId(this), databaseProvider.querySyncTime(), this);
				myMovieTicketsThread.start();
			}
		}
	}

	/**
	 * 刷新影片信息
	 */
	public void setFilmData() {
		hotFilmAdapter.setSelected(clickPosition, picturesList, true);
		if (clickPosition < filmInfo.filmDetailInfoLists.size()) {
			filmDetailInfo = filmInfo.filmDetailInfoLists.get(clickPosition);
			if (filmDetailInfo != null) {
				film_name.setText(filmDetailInfo.cName);
				film_grade.setText(String.valueOf(filmDetailInfo.score));
				director_name.setText(filmDetailInfo.director);
				performer_name.setText(filmDetailInfo.actors);
				filmType.setText(filmDetailInfo.filmType);
				if (filmDetailInfo != null && filmDetailInfo.firstDate != null
						&& !"".equals(filmDetailInfo.firstDate.trim())) {
					// firstDate is read as "yyyy-MM-dd": characters 5 to 7 give "MM" and 8 to 10
					// give "dd". A shorter non-empty string throws
					// StringIndexOutOfBoundsException.
					date_month.setText(filmDetailInfo.firstDate.substring(5, 7));
					date_day.setText(filmDetailInfo.firstDate.substring(8, 10));
				}
				ticket_buy_amount.setText(String
						.valueOf(filmDetailInfo.numOfPerson));
			}
		}
	}

	/**
	 * Runs after each thread ends. It dismisses the current loading dialog and reports a network
	 * problem only while no film list has been loaded at all.
	 */
	@Override
	public void threadFinally() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (filmInfo == null) {
			Toast.makeText(this, LibraryLink.string.network_abort(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// First press: the hint is shown and count becomes 1. Any later press runs the exit
			// animation and exitClearData.
			if (count <= 0) {
				count = 0;
				Toast.makeText(this, LibraryLink.string.press_again(),
						Toast.LENGTH_SHORT).show();
				count++;
			} else if (count >= 1) {
				Animation extiAnimation = AnimationUtils.loadAnimation(this,
						R.anim.close_exit);
				if (rootView != null) {
					rootView.startAnimation(extiAnimation);
				}
				exitClearData();
			}
			// Back is consumed, so the system Back handling never runs. This page ends only
			// through the "finishHomePage" broadcast.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出应用程序并且清空数据
	 */
	private void exitClearData() {
		FileUtil.storeLocationFlag(this, false);
		sendBroadcast(new Intent("finishHomePage"));
		FileUtil.storeUserId(this, -1);
		FileUtil.storeUserLevel(this, 0);
		FileUtil.storeMovieSessionId(this, "");
		FileUtil.storeUserSessionId(this, "");
		DataApplication.getDataApplication().clearData();
	}

	/**
	 * Arms shaking from a background thread. After one second it reads the rock setting into the
	 * static ShakeListener.is and starts the listener if it exists. An interrupt only prints a
	 * stack trace.
	 */
	private void registerShake() {
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1000);
					ShakeListener.is = FileUtil.getRockSetValue(HomePageActivity.this);
					if (mShakeListener != null)
						mShakeListener.start();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onPause stopped the listener, so it is armed again when the page comes back.
		registerShake();
	}

	@Override
	protected void onPause() {
		// The listener is stopped so shakes are not handled while the page is paused; gc() only
		// asks the runtime for a collection.
		mShakeListener.stop();
		Runtime.getRuntime().gc();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, then recycles the adapter's cached full-size
		// bitmaps.
		unregisterReceiver(finishHomeReceiver);
		removeAdapterBitmaps();
	}

	/**
	 * 摇一摇监听
	 * 
	 */
	private class ShakeLitener implements ShakeListener.OnShakeListener {

		@Override
		public void onShake() {
			Log.i("wsf", "摇一摇成功啦！");
			TipHelper.vibrate(HomePageActivity.this, 300);
			mShakeListener.stop();
			if (FileUtil.getFirstIn(HomePageActivity.this) <= 3
					&& DataApplication.showRockImage) {
				home_page_rock_hint_image.setVisibility(View.VISIBLE);
				DataApplication.showRockImage = false;
			} else {
				rockExecute();
			}
		}
	}

	/**
	 * Walks the adapter's full-size bitmap map. An entry whose SoftReference is null or already
	 * cleared yields null and is skipped; the rest are recycled.
	 */
	public void removeAdapterBitmaps() {
		if (hotFilmAdapter != null) {
			for (Iterator<Map.Entry<Integer, SoftReference<Bitmap>>> is = hotFilmAdapter
					.getBitmaps().entrySet().iterator(); is.hasNext();) {
				Bitmap bitmap;
				Map.Entry<Integer, SoftReference<Bitmap>> entry = is.next();
				if (entry.getValue() == null) {
					bitmap = null;
				} else {
					bitmap = entry.getValue().get();
				}
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is SCROLL_STATE_IDLE. When scrolling stops, the first visible list position becomes
		// the film index. Because the header takes position 0, the film selected sits in the row
		// just below the top row: with list position 3 at the top, film index 3 at position 4 is
		// chosen.
		if (scrollState == 0) {
			int firstPosition = picturesList.getFirstVisiblePosition();
			if (firstPosition >= 0
					&& firstPosition < filmInfo.filmDetailInfoLists.size()) {
				clickPosition = firstPosition;
				notifyImageSwitch();
				setFilmData();
			}
		}
	}

	/**
	 * A logged-in user (id not -1) with a session id gets a ticket fetch from the last sync time
	 * in the database. Without a session id, a token login runs first and threadFinish starts the
	 * fetch. A logged-out user gets rockAlert.
	 */
	private void rockExecute() {
		if (FileUtil.getUserId(this) != -1) {
			if (!"".equals(FileUtil.getMovieSessionId(this))) {
				myMovieTicketsThread = new MyMovieTicketsThread(FileUtil.getUserId(this), databaseProvider.querySyncTime(), this);
				progressDialog = MobileUtil.createProgressDialog(this, getResources().getString(LibraryLink.string.prompt()), getResources().getString(LibraryLink.string.loading()), myMovieTicketsThread);
				myMovieTicketsThread.start();
			} else {
				// The login result comes back to threadFinish as TokenLoginData.
				TokenLoginThread tokenLoginThread = new TokenLoginThread(this, FileUtil.getUserId(this), "http://data.example:7030/External/Mobile/CinemaPlatWsThri.ashx?", this);
				progressDialog = MobileUtil.createProgressDialog(this, "温馨提示","加载中…", tokenLoginThread);
				tokenLoginThread.start();
			}
		} else {
			rockAlert();
		}
	}
	
	/**
	 * Shows the login hint or the no-tickets hint; duration 1 is the value of Toast.LENGTH_LONG.
	 * Then it arms shaking again.
	 */
	private void rockAlert(){
		if (FileUtil.getUserId(this) == -1) {
			Toast.makeText(this, LibraryLink.string.rock_login_hint(), 1).show();
		} else {
			Toast.makeText(this, LibraryLink.string.rock_not_tickets_hint(),1).show();
		}
		registerShake();
	}

	public int getPosition() {
		return clickPosition;
	}

	private void switchCinemaBuyTicket() {
		// Like jumpToFilmDetail, it does nothing while no film has been loaded.
		if (filmDetailInfo == null && (filmInfo == null || filmInfo.filmDetailInfoLists.size() <= clickPosition))
			return;
		// Falls back to the film at the cursor. storeDataApplication then always succeeds here
		// because filmDetailInfo is set, and the film number and name also go directly into the
		// intent with isHide true.
		if (filmDetailInfo == null) {
			filmDetailInfo = filmInfo.filmDetailInfoLists
					.get(clickPosition);
		}
		storeDataApplication();
		Intent intent = new Intent();
		intent.setClass(HomePageActivity.this,
				CinemaListByCityAndFilmActivity.class);
		LogUtil.d("zyh","filmNo===>"+filmDetailInfo.filmNo+"===filmName===>"+filmDetailInfo.cName);
		intent.putExtra("filmNo", filmDetailInfo.filmNo);
		intent.putExtra("filmName", filmDetailInfo.cName);
		intent.putExtra("isHide", true);
		startActivity(intent);
		
	}

}
