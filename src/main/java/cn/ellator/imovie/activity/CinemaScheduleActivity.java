/*
 * Shows one cinema's films as a scrolling poster list and, for the film in focus, its showtimes
 * grouped under date buttons, then sends a tapped showtime to seat selection, a web page or login.
 * Loading takes two steps, each on a thread that reports back through threadFinish: HotFilmThread
 * returns the film list, and on success the first film is picked and FilmScheduleThread is started
 * for it; its result builds the date buttons and the showtime list. Tapping a poster, or letting
 * the poster list stop on a new first visible item, repeats the second step for that film. The
 * focused film index is held in clickPosition and the current day's showtimes in
 * showTimeDetailInfoLists. The cinema and film numbers, poster bitmap, thumbnails and showtimes
 * are shared through DataApplication, and one progress dialog covers the chained fetches.
 */
package cn.ellator.imovie.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher.ViewFactory;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.adapter.CinemaScheduleAdapter;
import cn.ellator.imovie.adapter.HotFilmAdapter;
import cn.ellator.imovie.data.FilmInfo;
import cn.ellator.imovie.data.ShowTimeInfo;
import cn.ellator.imovie.data.basic.FilmDetailInfo;
import cn.ellator.imovie.data.basic.ShowTimeDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.FilmScheduleThread;
import cn.ellator.imovie.thread.HotFilmThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.tools.UIUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 影院放映时间表
 */
@SuppressLint("HandlerLeak")
public class CinemaScheduleActivity extends BaseActivity implements OnTouchListener, ViewFactory, OnClickListener,
        OnItemClickListener, OnGestureListener, ThreadFinishListener, OnScrollListener {

    private Button top_bar_left_button;

    private RelativeLayout leftBtnLayout;

    private TextView top_bar_middle_text;

    private TextView film_name;

    private TextView film_type;

    private TextView film_grade;

    private TextView filmGrade;

    private TextView film_grade_total;

    private View foot;

    private ListView cinema_schedule_list;

    private LinearLayout hsview;

    private CinemaScheduleAdapter cinemaScheduleAdapter;

    /**
     * Short date label shown under each date button; it is a field, so a key of six or fewer
     * characters shows the label left by the previous key, or the empty string at first.
     */
    private String schedulText2 = "";

    private ShowTimeInfo showTimeInfo;

    private BroadcastControl broadcastControl;

    /**
     * Showtimes of the currently selected date, sorted by time; the list position of a tapped
     * showtime row indexes into this list.
     */
    private List<ShowTimeDetailInfo> showTimeDetailInfoLists = new ArrayList<ShowTimeDetailInfo>();

    private String cName;

    private ImageSwitcher mImageSwitcher;

    private FilmScheduleThread filmScheduleThread;

    private ListView movie_pictures_list;

    private HotFilmAdapter hotFilmAdapter;

    private FilmInfo filmInfo;

    private GestureDetector mGestureDetector;

    private HotFilmThread hotFilmThread;

    /**
     * Screen size in pixels, read once in initThisPage.
     */
    private int width, height;

    /**
     * pxheight is 151 dp converted to pixels; footheight is the screen height minus that, used as
     * the poster-list footer height.
     */
    private int pxheight, footheight;

    private ActivityMenu menu;

    /**
     * Set once a schedule result arrives or a schedule thread exists; threadFinally only closes
     * the dialog when it is true or no schedule thread was started.
     */
    private boolean dialogFlag = false;

    private ProgressDialog progressDialog;

    /**
     * Index of the film in focus in filmInfo.filmDetailInfoLists; it is compared against new taps
     * and scroll positions so the same film is not fetched again.
     */
    private int clickPosition;

    /**
     * Found by the same id as mImageSwitcher, so both fields refer to one view; this one receives
     * the poster images.
     */
    private ImageSwitcher imageSwitcher;

    private LayoutInflater layoutInflater;

    /**
     * Current background poster; it is also handed to DataApplication and drawn by the switcher,
     * and the scroll handler recycles it before loading the next one from the SD card.
     */
    private Bitmap bitmap;

    private int selectionPostion;

    private RelativeLayout right_up_button_layout;

    private InclinedTextView right_up_txt;

    private LinearLayout pic_list_foot_layout;

    /**
     * Decode options for poster files, set in initThisPage.
     */
    private BitmapFactory.Options options;

    /**
     * Read once at start; when true, posters are decoded from cached files, otherwise they are
     * taken from the adapter's in-memory bitmaps.
     */
    private boolean isSDCard;

    private FilmDetailInfo filmDetailInfo;

    /**
     * Ticket page address of the last tapped external showtime; it is kept so the login-result
     * path can append the phone number and open it.
     */
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved through LibraryLink rather than R directly.
        setContentView(LibraryLink.layout.ellator_cinema_schedule_page());

        // The receiver registered here is unregistered in onDestroy, so both must stay paired.
        initBroadcast();

        initMenuBar();

        initTopBar();

        initRightUpBtn();

        // Must run last: it reads views set up by the earlier init calls and starts the first
        // network fetch.
        initThisPage();
    }

    private void initBroadcast() {
        broadcastControl = new BroadcastControl(this);
        broadcastControl.registerBroad();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the login started for an external showtime, and code 2 comes
        // from the login started by tapping any showtime while logged out. After the first, the
        // saved webUrl gets the phone number appended and opens in WanDaWebActivity. After the
        // second, the whole film-then-schedule load runs again so prices and sellability reflect
        // the logged-in user.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            webUrl = webUrl + FileUtil.getPhoneNum(this);
            Intent intent = new Intent();
            intent.setClass(CinemaScheduleActivity.this, WanDaWebActivity.class);
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("cName", cName);
            startActivity(intent);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            getCinemaSchedule();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Adapter bitmaps are held through SoftReference, so an entry may already be cleared; a
        // null reference or a null referent is skipped and only live bitmaps are recycled.
        broadcastControl.unRegisterBroad();
        if (hotFilmAdapter != null) {
            Iterator<Entry<Integer, SoftReference<Bitmap>>> iter = hotFilmAdapter.getBitmaps().entrySet().iterator();
            while (iter.hasNext()) {
                Entry<Integer, SoftReference<Bitmap>> entry = iter.next();
                Bitmap bitmap = entry.getValue() == null ? null : (Bitmap) entry.getValue().get();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }

    }

    private void initTopBar() {
        top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
        // Title comes from the cinema name stored in DataApplication by an earlier screen.
        top_bar_middle_text.setText(DataApplication.getDataApplication().getCinemaName());
        leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id.leftBtnLayout());
        leftBtnLayout.setOnClickListener(this);
        top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
        top_bar_left_button.setOnClickListener(this);
    }

    /**
     * The inclined label and its surrounding layout both open CinemaDetailActivity through
     * onClick.
     */
    private void initRightUpBtn() {
        right_up_txt = (InclinedTextView) findViewById(LibraryLink.id.right_up_txt());

        right_up_txt.setText(" 影院详情");
        right_up_txt.setOnClickListener(this);

        right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id.right_up_button_layout());
        right_up_button_layout.setOnClickListener(this);
    }

    private void initThisPage() {

        isSDCard = FileUtil.isSDCardExist();

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving poster memory;
        // purgeable, input-shareable bitmaps let the system reclaim pixel data.
        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        layoutInflater = LayoutInflater.from(this);

        // The footer is inflated without a parent because ListView.addFooterView attaches it
        // later.
        pic_list_foot_layout = (LinearLayout) layoutInflater.inflate(LibraryLink.layout.pic_list_foot_layout(), null);
        foot = (View) pic_list_foot_layout.findViewById(LibraryLink.id.foot());

        imageSwitcher = (ImageSwitcher) findViewById(LibraryLink.id.imageSwitcher());

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

        // Example: if dip2px gives 227 px on an 800 px tall screen, the footer is 573 px tall,
        // letting the list scroll far enough for later posters to reach the first visible position
        // that onScrollStateChanged reads.
        pxheight = MobileUtil.dip2px(CinemaScheduleActivity.this, 151);
        footheight = (height - pxheight);
        LinearLayout.LayoutParams mGLP = new LinearLayout.LayoutParams(width, footheight);
        foot.setLayoutParams(mGLP);

        film_name = (TextView) findViewById(LibraryLink.id.film_name());
        film_type = (TextView) findViewById(LibraryLink.id.film_type());
        film_grade = (TextView) findViewById(LibraryLink.id.film_grade());
        filmGrade = (TextView) findViewById(LibraryLink.id.filmGrade());

        film_grade_total = (TextView) findViewById(LibraryLink.id.film_grade_total());
        // The full actor line starts in this view; tapping it swaps to film_grade, which holds the
        // same actors text, and hides itself.
        film_grade_total.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                film_grade.setVisibility(View.VISIBLE);
                film_grade_total.setVisibility(View.GONE);
            }

        });

        hsview = (LinearLayout) findViewById(LibraryLink.id.hsview());

        cinema_schedule_list = (ListView) findViewById(LibraryLink.id.cinema_schedule_list());

        cinema_schedule_list.setOnItemClickListener(cinemaScheduleListListener);

        mImageSwitcher = (ImageSwitcher) findViewById(LibraryLink.id.imageSwitcher());
        // Touches go to the gesture detector, whose callbacks all return false, so it never
        // consumes them and the click listener still fires.
        mImageSwitcher.setOnTouchListener(this);
        mImageSwitcher.setOnClickListener(this);
        // The factory must be set before the first image, since ImageSwitcher builds its child
        // views through makeView.
        mImageSwitcher.setFactory(this);
        mImageSwitcher.setImageResource(LibraryLink.drawable.ellator_movie_boot_screen());

        mGestureDetector = new GestureDetector(this);

        movie_pictures_list = (ListView) findViewById(LibraryLink.id.movie_pictures_list());
        // Added with isSelectable false; the footer still counts as a list position, and the item
        // handlers reject it by checking the position against the film list size.
        movie_pictures_list.addFooterView(pic_list_foot_layout, null, false);
        movie_pictures_list.setOnItemClickListener(this);
        movie_pictures_list.setOnScrollListener(this);

        getCinemaSchedule();
    }

    private void getCinemaSchedule() {
        // The thread is built from the area and cinema numbers in DataApplication plus a
        // display-size value, and reports to this activity through threadFinish and threadFinally.
        hotFilmThread = new HotFilmThread(DataApplication.getDataApplication().getAreaNo(), DataApplication
                .getDataApplication().getCinemaNo(), MobileUtil.getApproximateDisplay(CinemaScheduleActivity.this),
                this);
        // A dialog that is already showing is reused, so repeated loads do not stack dialogs; a
        // new one is bound to this thread.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = MobileUtil.createProgressDialog(CinemaScheduleActivity.this,
                    getResources().getString(LibraryLink.string.prompt()),
                    getResources().getString(LibraryLink.string.loading()), hotFilmThread);
        }
        hotFilmThread.start();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == LibraryLink.id.top_bar_left_button() || viewId == LibraryLink.id.leftBtnLayout()) {
            this.finish();
        } else if (viewId == LibraryLink.id.right_up_txt() || viewId == LibraryLink.id.right_up_button_layout()) {
            Intent intent = new Intent().setClass(CinemaScheduleActivity.this, CinemaDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public View makeView() {
        // Each switcher child fills the frame on a black background, and FIT_XY stretches posters
        // to the full area without keeping aspect ratio.
        ImageView i = new ImageView(this);
        i.setBackgroundColor(0xff000000);
        i.setScaleType(ImageView.ScaleType.FIT_XY);
        i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        return i;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the film already in focus, or tapping before any film list has arrived, does
        // nothing, not even the adapter selection update at the end.
        if (position == clickPosition || filmInfo == null) {
            return;
        } else if (position >= 0 && position < filmInfo.filmDetailInfoLists.size()) {
            filmDetailInfo = filmInfo.filmDetailInfoLists.get(position);
            clickPosition = position;
            if (isSDCard) {
                // The cached poster file is named by the MD5 of its poster URL inside the
                // ellatorIMoviesImage folder.
                bitmap = UIUtil.getBitmap(
                        FileUtil.getCurrentPath("ellatorIMoviesImage",
                                FormatUtil.formatStringToMD5(pathUrls.get(clickPosition))), options);
            } else {
                bitmap = hotFilmAdapter.getCurrentPositionBitmap(clickPosition);
            }
            if (bitmap == null) {
                // Fallback: the thumbnail cached under the MD5 of its thumbnail URL, decoded with
                // default options. Any exception is printed and leaves bitmap null, so the
                // boot-screen drawable is shown.
                try {
                    if (FileUtil.isExistData("ellatorIMoviesImage", FormatUtil.formatStringToMD5(DataApplication
                            .getDataApplication().getThumbnail().get(clickPosition)))) {
                        bitmap = BitmapFactory.decodeFile(FileUtil.getCurrentPath("ellatorIMoviesImage",
                                FormatUtil.formatStringToMD5(DataApplication.getDataApplication().getThumbnail()
                                        .get(clickPosition))));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DataApplication.getDataApplication().setBackgroundBitmap(bitmap);

            if (bitmap != null) {
                imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
            } else {
                imageSwitcher.setImageResource(LibraryLink.drawable.ellator_movie_boot_screen());
            }

            // position is at least 0 on this path, so this is the tapped index; setSelection
            // scrolls that poster to the first visible place.
            selectionPostion = clickPosition > -1 ? clickPosition : filmInfo.filmDetailInfoLists.size();
            movie_pictures_list.setSelection(selectionPostion);
            cName = filmDetailInfo.cName;
            film_name.setText(cName);
            // film_grade and film_grade_total show the actors, film_type the director, and
            // filmGrade the score followed by a unit string.
            film_grade.setText(filmInfo.filmDetailInfoLists.get(position).actors);
            film_grade_total.setText(filmInfo.filmDetailInfoLists.get(position).actors);
            film_type.setText(filmInfo.filmDetailInfoLists.get(position).director);
            filmGrade.setText(filmInfo.filmDetailInfoLists.get(position).score + getResources().getString(LibraryLink.string.fen()));

            // The film number is stored in DataApplication first, because the schedule thread
            // below reads it back from there.
            DataApplication.getDataApplication().setFilmNo(filmInfo.filmDetailInfoLists.get(position).filmNo);
            // A user id of -1 means nobody is logged in; then an empty string is sent instead of
            // an id.
            if (FileUtil.getUserId(CinemaScheduleActivity.this) != -1) {
                filmScheduleThread = new FilmScheduleThread(DataApplication.getDataApplication().getCinemaNo(),
                        DataApplication.getDataApplication().getFilmNo(),
                        String.valueOf(FileUtil.getUserId(CinemaScheduleActivity.this)), this);
            } else {
                filmScheduleThread = new FilmScheduleThread(DataApplication.getDataApplication().getCinemaNo(),
                        DataApplication.getDataApplication().getFilmNo(), "", this);
            }
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = MobileUtil.createProgressDialog(CinemaScheduleActivity.this,
                        getResources().getString(LibraryLink.string.prompt()),
                        getResources().getString(LibraryLink.string.loading()), filmScheduleThread);
            }
            filmScheduleThread.start();

        }
        hotFilmAdapter.setSelected(clickPosition, movie_pictures_list, false);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    private void initMenuBar() {
        menu = new ActivityMenu(this);
        menu.initMenuBar();
        menu.setCinemaUnCheck();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the shared menu bar on each return, because another screen may have changed it.
        menu.changeMenuBar();
        menu.selectCinema();
    }

    /**
     * Handles taps on a showtime row; arg2 indexes showTimeDetailInfoLists, the sorted list for
     * the selected date. Logged-out users are sent to login with request code 2, and rows whose
     * isCanSell is false are ignored. An isExtra showtime opens its web page with the phone number
     * appended; any other sellable showtime opens SelectSeatActivity.
     */
    private OnItemClickListener cinemaScheduleListListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            if (FileUtil.getUserId(CinemaScheduleActivity.this) != -1) {
                LogUtil.i("imovie", "isCanSell===>" + showTimeDetailInfoLists.get(arg2).isCanSell);
                if (showTimeDetailInfoLists.get(arg2).isCanSell) {
                    if (showTimeDetailInfoLists.get(arg2).isExtra) {
                        webUrl = showTimeDetailInfoLists.get(arg2).webUrl;
                        if (FileUtil.getUserId(CinemaScheduleActivity.this) != -1) {
                            webUrl = webUrl + FileUtil.getPhoneNum(CinemaScheduleActivity.this);
                            Intent intent = new Intent();
                            intent.setClass(CinemaScheduleActivity.this, WanDaWebActivity.class);
                            intent.putExtra("webUrl", webUrl);
                            intent.putExtra("cName", cName);
                            startActivity(intent);
                        } else {
                            if ("ellator".equals("library")) {
                                startActivityForResult(new Intent().setClass(CinemaScheduleActivity.this,
                                        LoginLibraryActivity.class), 1);
                            } else {
                                startActivityForResult(new Intent().setClass(CinemaScheduleActivity.this,
                                        LoginPageActivity.class), 1);
                            }
                        }
                    } else {
                        // The seat screen gets the whole day's list through DataApplication and
                        // the row index through the position extra, so the two must describe the
                        // same list.
                        DataApplication.getDataApplication().setShowTimeDetailInfo(showTimeDetailInfoLists);
                        Intent mIntent = new Intent();
                        mIntent.setClass(CinemaScheduleActivity.this, SelectSeatActivity.class);
                        mIntent.putExtra("showTime", showTimeDetailInfoLists.get(arg2).showTime);
                        mIntent.putExtra("showNo", showTimeDetailInfoLists.get(arg2).showNo);
                        mIntent.putExtra("showType", showTimeDetailInfoLists.get(arg2).showType);
                        mIntent.putExtra("hallName", showTimeDetailInfoLists.get(arg2).hallName);
                        mIntent.putExtra("hallNo", showTimeDetailInfoLists.get(arg2).hallNo);
                        // User level 0 pays the regular price; every other level gets
                        // member_price.
                        if (FileUtil.getUserLevel(CinemaScheduleActivity.this) == 0) {
                            mIntent.putExtra("price", showTimeDetailInfoLists.get(arg2).price);
                        } else {
                            mIntent.putExtra("price", showTimeDetailInfoLists.get(arg2).member_price);
                        }
                        mIntent.putExtra("date", showTimeDetailInfoLists.get(arg2).date);
                        mIntent.putExtra("lang", showTimeDetailInfoLists.get(arg2).lang);
                        mIntent.putExtra("cName", cName);
                        // Fixed markers telling the seat screen this is a film booking started
                        // from a cinema schedule.
                        mIntent.putExtra("filmType", "film");
                        mIntent.putExtra("fromWhere", "cinemaSchedule");
                        mIntent.putExtra("position", arg2);
                        startActivity(mIntent);
                    }
                }
            } else {
                if ("ellator".equals("library")) {
                    startActivityForResult(new Intent().setClass(CinemaScheduleActivity.this,
                            LoginLibraryActivity.class), 2);
                } else {
                    startActivityForResult(new Intent().setClass(CinemaScheduleActivity.this, LoginPageActivity.class),
                            2);
                }
            }

        }

    };

    /**
     * Poster URLs in film-list order; indexes match filmInfo.filmDetailInfoLists and are passed to
     * HotFilmAdapter, which is given this list.
     */
    private List<String> pathUrls = new ArrayList<String>();

    /**
     * Any message, whatever its content, just refreshes the poster adapter; it assumes a film list
     * has already created hotFilmAdapter.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            hotFilmAdapter.notifyDataSetChanged();
        }

    };

    @Override
    public void threadFinish(Object object) {
        if (object instanceof ShowTimeInfo) {
            // A schedule result lets threadFinally dismiss the dialog, so it stays up across
            // the whole film-then-schedule chain.
            dialogFlag = true;
            showTimeInfo = (ShowTimeInfo) object;
            // An errorCode of "0" marks success; any other code shows the server's errorMsg
            // instead.
            if ("0".equals(showTimeInfo.headInfo.errorCode)) {
                hsview.removeAllViews();
                // Showtimes are grouped by FormatUtil into one list per key, and each key becomes
                // one date button. The buttons are added in the key-set iteration order of the
                // returned map.
                final Map<String, List<ShowTimeDetailInfo>> map = FormatUtil
                        .formatShowTimeDetailInfoByTime(showTimeInfo.showTimeInfoLists);
                if (showTimeInfo.showTimeInfoLists.size() > 0) {
                    LogUtil.i("imovie", "date===>" + showTimeInfo.showTimeInfoLists.get(0).date);
                }
                Set<String> keys = map.keySet();
                Iterator<String> iter = keys.iterator();
                while (iter.hasNext()) {
                    final String schedulText = iter.next();
                    RelativeLayout seat_schedule_btn_item = (RelativeLayout) layoutInflater.inflate(
                            LibraryLink.layout.seat_schedule_btn_item(), null);
                    TextView schedulTxt = (TextView) seat_schedule_btn_item.findViewById(LibraryLink.id.schedulTxt());
                    TextView schedulTxt2 = (TextView) seat_schedule_btn_item.findViewById(LibraryLink.id.schedulTxt2());
                    schedulTxt.setText(schedulText);
                    // The full key stays in this hidden view, because button clicks and the
                    // default selection find the day's list by reading it back.
                    schedulTxt.setVisibility(View.INVISIBLE);
                    // Example: a ten-character key shows its last five characters, since
                    // substring(5) drops the first five.
                    if (schedulText != null && schedulText.length() > 6) {
                        schedulText2 = schedulText.substring(5);
                    }
                    schedulTxt2.setText(schedulText2);
                    ImageView button = (ImageView) seat_schedule_btn_item.findViewById(LibraryLink.id.schedulBtn()); // 从布局中获取控件
                    hsview.addView(seat_schedule_btn_item);
                    button.setOnClickListener(new OnClickListener() {
                        // Swaps the schedule list to this key's showtimes sorted by time with a
                        // fresh adapter, then walks every date button and marks only the one whose
                        // hidden key equals this one as selected.
                        @Override
                        public void onClick(View v) {
                            showTimeDetailInfoLists = map.get(schedulText);
                            showTimeDetailInfoLists = FormatUtil
                                    .formatShowTimeDetailInfoByTimeOrder(showTimeDetailInfoLists);
                            cinemaScheduleAdapter = new CinemaScheduleAdapter(CinemaScheduleActivity.this,
                                    showTimeDetailInfoLists);
                            cinema_schedule_list.setAdapter(cinemaScheduleAdapter);
                            for (int i = 0; i < hsview.getChildCount(); i++) {
                                TextView tv = (TextView) hsview.getChildAt(i).findViewById(LibraryLink.id.schedulTxt());
                                String time = tv.getText().toString();
                                if (time.equals(schedulText)) {
                                    hsview.getChildAt(i).findViewById(LibraryLink.id.schedulBtn()).setSelected(true);// 让选中的影院时间显示选中状态
                                } else {
                                    hsview.getChildAt(i).findViewById(LibraryLink.id.schedulBtn()).setSelected(false);// 未选中的影院显示未选择的状态
                                }
                            }
                        }

                    });
                }
                // An empty map leaves no buttons, so the schedule list is cleared and nothing is
                // selected.
                if (hsview.getChildCount() == 0) {
                    cinema_schedule_list.setAdapter(null);
                    return;
                }
                // 默认第一个选择第一个
                hsview.getChildAt(0).findViewById(LibraryLink.id.schedulBtn()).setSelected(true);
                // 填充列表
                DataApplication.getDataApplication().setShowTimeDetailInfo(showTimeInfo.showTimeInfoLists);
                showTimeDetailInfoLists = map.get(((TextView) hsview.getChildAt(0).findViewById(LibraryLink.id.schedulTxt()))
                        .getText().toString());
                showTimeDetailInfoLists = FormatUtil.formatShowTimeDetailInfoByTimeOrder(showTimeDetailInfoLists);
                cinemaScheduleAdapter = new CinemaScheduleAdapter(this, showTimeDetailInfoLists);
                cinema_schedule_list.setAdapter(cinemaScheduleAdapter);
            } else {
                Toast.makeText(CinemaScheduleActivity.this, showTimeInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
            }
        } else if (object instanceof FilmInfo) {
            filmInfo = (FilmInfo) object;
            // On success the film list refreshes the shared thumbnail list, pathUrls and the
            // poster adapter, focuses film 0 and chains the schedule fetch for it.
            if ("0".equals(filmInfo.headInfo.errorCode)) {
                // The shared thumbnail list is cleared before being rebuilt; index i holds film
                // i's thumbnail URL, which the poster-tap fallback reads by clickPosition.
                DataApplication.getDataApplication().setThumbnail(null);
                List<String> thumbnail = new ArrayList<String>();
                for (int i = 0; i < filmInfo.filmDetailInfoLists.size(); i++) {
                    thumbnail.add(filmInfo.filmDetailInfoLists.get(i).thumbnail);
                }
                DataApplication.getDataApplication().setThumbnail(thumbnail);

                // Cleared and refilled rather than replaced, so the list object stays the same.
                if (pathUrls != null) {
                    pathUrls.clear();
                }

                for (int j = 0; j < filmInfo.filmDetailInfoLists.size(); j++) {
                    pathUrls.add(filmInfo.filmDetailInfoLists.get(j).postorPath);
                }

                // Set true once films load here and set false in onStop.
                DataApplication.getDataApplication().setCinemaScheduleFlag(true);
                hotFilmAdapter = new HotFilmAdapter(this, pathUrls, imageSwitcher);

                movie_pictures_list.setAdapter(hotFilmAdapter);
                final List<FilmDetailInfo> filmDetailInfoLists = filmInfo.filmDetailInfoLists;
                // With no films there is no schedule fetch; filmScheduleThread stays null, so
                // threadFinally can still close the dialog.
                if (filmInfo.filmDetailInfoLists.size() == 0) {
                    Toast.makeText(CinemaScheduleActivity.this, LibraryLink.string.no_cinema_data(),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Focus resets to the first film on each film-list result, so a reload after login
                // starts from the top.
                clickPosition = 0;
                filmDetailInfo = filmInfo.filmDetailInfoLists.get(clickPosition);

                cName = filmDetailInfo.cName;
                if (isSDCard) {
                    bitmap = UIUtil.getBitmap(
                            FileUtil.getCurrentPath("ellatorIMoviesImage",
                                    FormatUtil.formatStringToMD5(pathUrls.get(clickPosition))), options);
                } else {
                    bitmap = hotFilmAdapter.getCurrentPositionBitmap(clickPosition);
                }
                DataApplication.getDataApplication().setBackgroundBitmap(bitmap);

                if (bitmap != null) {
                    imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
                } else {
                    imageSwitcher.setImageResource(LibraryLink.drawable.ellator_movie_boot_screen());
                }

                cName = filmDetailInfo.cName;
                film_name.setText(cName);
                film_type.setText(filmDetailInfo.director);
                film_grade.setText(filmDetailInfo.actors);
                film_grade_total.setText(filmDetailInfo.actors);
                filmGrade.setText(filmDetailInfo.score + getResources().getString(LibraryLink.string.fen()));

                DataApplication.getDataApplication().setFilmNo(filmDetailInfo.filmNo);
                if (FileUtil.getUserId(CinemaScheduleActivity.this) != -1) {
                    filmScheduleThread = new FilmScheduleThread(DataApplication.getDataApplication().getCinemaNo(),
                            DataApplication.getDataApplication().getFilmNo(),
                            String.valueOf(FileUtil.getUserId(CinemaScheduleActivity.this)), this);
                } else {
                    filmScheduleThread = new FilmScheduleThread(DataApplication.getDataApplication().getCinemaNo(),
                            DataApplication.getDataApplication().getFilmNo(), "", this);
                }
                // The dialog is usually still up from the film fetch, so the existing one is kept
                // and the schedule thread starts without a new dialog.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = MobileUtil.createProgressDialog(CinemaScheduleActivity.this,
                            getResources().getString(LibraryLink.string.prompt()),
                            getResources().getString(LibraryLink.string.loading()), filmScheduleThread);
                }
                filmScheduleThread.start();
            } else {
                Toast.makeText(CinemaScheduleActivity.this, filmInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void threadFinally() {
        // Dismisses once a schedule fetch has ended or none was started, so a film result alone
        // leaves the dialog up for the next fetch.
        if (progressDialog != null && progressDialog.isShowing() && (dialogFlag || filmScheduleThread == null)) {
            progressDialog.dismiss();
        }
        if (filmScheduleThread != null) {
            dialogFlag = true;
        }
        // Neither result ever arrived, for example when the first fetch failed, so the network
        // error toast is shown and the dialog closed.
        if (filmInfo == null && showTimeInfo == null) {
            Toast.makeText(CinemaScheduleActivity.this, LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only when scrolling stops does the first visible poster become the focused film, so
        // passing positions during a fling cause no fetches.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            int position = movie_pictures_list.getFirstVisiblePosition();
            if (clickPosition == position) {
                return;
            } else if (position >= 0 && position < filmInfo.filmDetailInfoLists.size()) {
                clickPosition = position;
                if (isSDCard) {
                    // The previous poster is recycled before the next is decoded from file. On the
                    // adapter path it is not recycled, since those bitmaps belong to the adapter's
                    // cache.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    bitmap = UIUtil.getBitmap(
                            FileUtil.getCurrentPath("ellatorIMoviesImage",
                                    FormatUtil.formatStringToMD5(pathUrls.get(clickPosition))), options);
                } else {
                    bitmap = hotFilmAdapter.getCurrentPositionBitmap(clickPosition);
                }
                DataApplication.getDataApplication().setBackgroundBitmap(bitmap);

                if (bitmap != null) {
                    imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
                } else {
                    imageSwitcher.setImageResource(LibraryLink.drawable.ellator_movie_boot_screen());
                }

                selectionPostion = position;

                // Snaps the list so the chosen poster sits exactly at the top.
                movie_pictures_list.setSelection(selectionPostion);
                filmDetailInfo = filmInfo.filmDetailInfoLists.get(clickPosition);
                cName = filmDetailInfo.cName;
                film_name.setText(cName);
                film_grade.setText(filmInfo.filmDetailInfoLists.get(clickPosition).actors);
                film_grade_total.setText(filmInfo.filmDetailInfoLists.get(clickPosition).actors);
                film_type.setText(filmInfo.filmDetailInfoLists.get(clickPosition).director);
                filmGrade.setText(filmInfo.filmDetailInfoLists.get(clickPosition).score
                        + getResources().getString(LibraryLink.string.fen()));

                // Same chain as a poster tap: store the film number, then fetch its schedule with
                // the user id or an empty string.
                DataApplication.getDataApplication().setFilmNo(filmInfo.filmDetailInfoLists.get(clickPosition).filmNo);
                if (FileUtil.getUserId(CinemaScheduleActivity.this) != -1) {
                    filmScheduleThread = new FilmScheduleThread(DataApplication.getDataApplication().getCinemaNo(),
                            DataApplication.getDataApplication().getFilmNo(),
                            String.valueOf(FileUtil.getUserId(CinemaScheduleActivity.this)), this);
                } else {
                    filmScheduleThread = new FilmScheduleThread(DataApplication.getDataApplication().getCinemaNo(),
                            DataApplication.getDataApplication().getFilmNo(), "", this);
                }
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = MobileUtil.createProgressDialog(CinemaScheduleActivity.this,
                            getResources().getString(LibraryLink.string.prompt()),
                            getResources().getString(LibraryLink.string.loading()), filmScheduleThread);
                }
                filmScheduleThread.start();
            }
            hotFilmAdapter.setSelected(clickPosition, movie_pictures_list, false);
        }
    }

    /**
     * Exposes the focused film index for callers outside this activity.
     */
    public int getPosition() {
        return clickPosition;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the flag set when the film list loaded, so it is only true while this screen was
        // last shown and not stopped.
        DataApplication.getDataApplication().setCinemaScheduleFlag(false);
    }

}
