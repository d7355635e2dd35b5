/*
 * Builds a film detail screen that shows text fields, a background and poster image, a row of
 * still thumbnails, and buttons for trailer playback, ticket buying and member comments. onCreate
 * registers the broadcast receiver, sets up the menu bar, top bar and comment button, and then
 * fills the page in initThisPage. Data comes from intent extras when the "from" extra is
 * "upComing", and from the DataApplication singleton otherwise. Thumbnails are inflated with a
 * placeholder, and an ImageThread posts bitmaps back through the handler, which stores them in
 * bitmaps and swaps them into the matching child of postLayout by index. onClick sends each tap by
 * view id to navigation or to toggling a collapsed or expanded view.
 */
package cn.ellator.imovie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.ImageThread;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.view.ImageViewBorder;
import cn.ellator.imovie.view.InclinedTextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 影片详情
 */
@SuppressLint({ "HandlerLeak" })
public class FilmDetailContentActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Button top_bar_left_button;
	private Button buy_ticket_btn;
	private RelativeLayout leftBtnLayout;
	// 扩散按钮
	private InclinedTextView right_up_txt;
	private Button play_button;
	private TextView top_bar_middle_text;
	private ImageViewBorder film_detail_pic;
	private TextView film_name;//电影名
	private TextView film_grade;//评分
	private TextView show_country;//放映国家
	private TextView show_date;//放映时间
	private TextView show_date_text;//上映
	private TextView film_type;//电影类型
	private TextView director_name;//导演
	private TextView performer_name;
	private TextView performer_name_total;
	private TextView film_detail_content;
	private TextView film_detail_content_totol;
	private TextView film_yigou;
	private TextView film_yigou_text;

	private Intent intent;
	private ActivityMenu menu;
	// Read again on every onResume from the "isBack" intent extra. When it is true, the buy-ticket
	// button closes this screen instead of opening the cinema list.
	private boolean isBack;
	private LayoutInflater layoutInflater;
	// 详情模块
	private RelativeLayout filmDetailLayout;
	// 海报模块
	private LinearLayout postLayout;
	// Registered in initBroadcast during onCreate and unregistered in onDestroy, so each
	// registration is paired with one release.
	private BroadcastControl broadcastControl;
	// Both fields are loaded from the same DataApplication getter, so the page background and the
	// poster show the same image.
	private Bitmap bitmap, pictureBitmap;
	// 展开收缩按钮
	private ImageView ellator_ccb_film_detail_txt_img;
	// Keys are thumbnail indexes in postLayout, matching msg.arg1 in the handler, and values are
	// the bitmaps delivered for them. A null value can be stored when a message carries no image.
	private Map<Integer, Bitmap> bitmaps;
	// filmNo, filmName and filmType are set in initThisPage and later passed as extras to the
	// comments and cinema-list screens. filmType is either "upComing" or "hotFilm".
	private String filmNo;
	private String filmName;
	private String filmType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_film_detail_content());
		// The calls run in this order because initThisPage registers this activity as a click
		// listener on views from the layout set just above. onResume also relies on menu, which is
		// created here.
		initBroadcast();
		initMenuBar();
		initTopBar();
		initRightUpBtn();
		initThisPage();
	}

	private void initMenuBar() {
		menu = new ActivityMenu(this);
		menu.initMenuBar();
	}

	private void initBroadcast() {
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		broadcastControl.unRegisterBroad();
	}

	/**
	 * 初始化头部区域
	 * */
	private void initTopBar() {
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id
				.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.film_detail());
		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id
				.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		top_bar_left_button = (Button) findViewById(LibraryLink.id
				.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}

	/**
	 * 初始化头部右按钮
	 * */
	private RelativeLayout right_up_button_layout;

	// The comment button and its surrounding layout share one onClick branch, so a tap on either
	// one opens member comments.
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id
				.right_up_txt());
		right_up_txt.setText(" 观影者说");
		right_up_txt.setOnClickListener(this);
		right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id
				.right_up_button_layout());
		right_up_button_layout.setOnClickListener(this);
	}

	/**
	 * 初始化相应模块区域
	 * */
	@SuppressLint("UseSparseArrays")
	private void initThisPage() {
		ellator_ccb_film_detail_txt_img = (ImageView) findViewById(LibraryLink.id
				.ellator_ccb_film_detail_txt_img());
		ellator_ccb_film_detail_txt_img.setOnClickListener(this);
		// A new map is created each time the page is built, so thumbnails from an earlier build
		// are never reused.
		this.bitmaps = new HashMap<Integer, Bitmap>();
		layoutInflater = LayoutInflater.from(this);

		/**
		 * 详情模块对象初始化
		 * */
		filmDetailLayout = (RelativeLayout) findViewById(LibraryLink.id
				.filmDetailLayout());
		film_detail_pic = (ImageViewBorder) findViewById(LibraryLink.id
				.film_detail_pic());
		play_button = (Button) findViewById(LibraryLink.id.play_button());
		play_button.setOnClickListener(this);
		film_name = (TextView) findViewById(LibraryLink.id.film_name());
		film_name.setSelected(true);
		film_grade = (TextView) findViewById(LibraryLink.id.film_grade());
		show_country = (TextView) findViewById(LibraryLink.id.show_country());
		show_date = (TextView) findViewById(LibraryLink.id.show_date());
		show_date_text = (TextView) findViewById(LibraryLink.id.show_date_txt());
		film_type = (TextView) findViewById(LibraryLink.id.film_type());
		director_name = (TextView) findViewById(LibraryLink.id.director_name());

		performer_name_total = (TextView) findViewById(LibraryLink.id
				.performer_name_total());
		performer_name_total.setOnClickListener(this);
		performer_name = (TextView) findViewById(LibraryLink.id
				.performer_name());
		performer_name.setOnClickListener(this);
		film_detail_content = (TextView) findViewById(LibraryLink.id
				.film_detail_content());
		film_detail_content_totol = (TextView) findViewById(LibraryLink.id
				.film_detail_content_totol());
		film_yigou = (TextView) findViewById(LibraryLink.id.film_yigou());
		film_yigou_text = (TextView) findViewById(LibraryLink.id
				.film_yigou_text());
		buy_ticket_btn = (Button) findViewById(LibraryLink.id.buy_ticket_btn());
		buy_ticket_btn.setOnClickListener(this);
		/**
		 * 海报模块对象初始化
		 * */
		postLayout = (LinearLayout) findViewById(LibraryLink.id.postLayout());
		/** 判断即将上映的时候影片详情背景加载本地图片 */
		if (getIntent().getStringExtra("from").equals("upComing")) {
			buy_ticket_btn.setVisibility(View.GONE);
			bitmap = DataApplication.getDataApplication().getUpComingBitmap();
			pictureBitmap = DataApplication.getDataApplication()
					.getUpComingBitmap();
			if (bitmap != null && pictureBitmap != null) {
				
				Drawable bitDrawable = new BitmapDrawable(bitmap);
				Drawable picDrawable = new BitmapDrawable(pictureBitmap);
				filmDetailLayout.setBackgroundDrawable(bitDrawable);
				film_detail_pic.setBackgroundDrawable(picDrawable);
			}else{
				filmDetailLayout.setBackgroundResource(LibraryLink.drawable.ellator_movie_boot_screen());
				film_detail_pic.setBackgroundResource(LibraryLink.drawable.ellator_movie_default_film_bg());
			}

		} else {
			bitmap = DataApplication.getDataApplication().getBackgroundBitmap();
			pictureBitmap = DataApplication.getDataApplication()
					.getBackgroundBitmap();
			if (bitmap != null && pictureBitmap != null) {

				Drawable bitDrawable = new BitmapDrawable(bitmap);
				Drawable picDrawable = new BitmapDrawable(pictureBitmap);
				filmDetailLayout.setBackgroundDrawable(bitDrawable);
				film_detail_pic.setBackgroundDrawable(picDrawable);
			}else{
				filmDetailLayout.setBackgroundResource(LibraryLink.drawable.ellator_movie_boot_screen());
				film_detail_pic.setBackgroundResource(LibraryLink.drawable.ellator_movie_default_film_bg());
			}

		}

		// 获取附加的intent参数
		intent = getIntent();
		LinearLayout small_post_item;
		if (intent.getStringExtra("from").equals("upComing")) {
			filmType = "upComing";
			filmNo = intent.getStringExtra("filmNo");
			final List<String> stillLists = (List<String>) intent
					.getSerializableExtra("stillLists");
			List<String> videoLists = (List<String>) intent
					.getSerializableExtra("videoLists");
			filmName = intent.getStringExtra("cName");
			film_name.setText(filmName);
			// The float score is turned into text by string concatenation. For example, 8.5 shows
			// "8.5", and a missing extra shows "0.0".
			film_grade.setText(intent.getFloatExtra("score", 0) + "");
			show_country.setText(intent.getStringExtra("lang"));
			show_date.setText(intent.getStringExtra("firstDate"));
			show_date.setVisibility(View.VISIBLE);
			show_date_text.setVisibility(View.VISIBLE);
			film_type.setText(intent.getStringExtra("filmType"));
			director_name.setText(intent.getStringExtra("director"));
			performer_name.setText(intent.getStringExtra("actors"));
			performer_name_total.setText(intent.getStringExtra("actors"));
			film_yigou.setText(intent.getIntExtra("numOfPerson", 0) + "");
			film_yigou_text.setText("人关注");
			// Long synopses start collapsed. For a 100-character memo, the short view gets the
			// first 84 characters plus "…" and the expand arrow is shown. A memo of 86 characters
			// or fewer appears in full and the arrow stays hidden. The full text always goes into
			// film_detail_content_totol, which onClick swaps in.
			if (intent.getStringExtra("memo").length() > 86) {
				// 加入文字的收缩显示
				film_detail_content.setText(intent.getStringExtra("memo")
						.subSequence(0, 84)
						+ "…");
				ellator_ccb_film_detail_txt_img.setVisibility(View.VISIBLE);
			} else {

				ellator_ccb_film_detail_txt_img.setVisibility(View.GONE);
				film_detail_content.setText(intent.getStringExtra("memo"));
			}
			film_detail_content.setOnClickListener(this);
			film_detail_content_totol.setText(intent.getStringExtra("memo"));
			film_detail_content_totol.setOnClickListener(this);
			buy_ticket_btn.setOnClickListener(this);
			play_button.setVisibility(View.VISIBLE);

			if (stillLists.size() <= 0) {
				postLayout.setVisibility(View.GONE);
			} else {
				// The thread is started before the thumbnails are inflated, and it reports back
				// through handler with the item index in arg1.
				new ImageThread(stillLists,this.handler).start();
				for (int i = 0; i < stillLists.size(); i++) {
					small_post_item = (LinearLayout) layoutInflater.inflate(
							LibraryLink.layout.small_post_item(), null);
					ImageView postPic = (ImageView) small_post_item
							.findViewById(LibraryLink.id.postPic());
					// This code runs on the main thread, and handler delivers messages on that
					// same thread. So no message is handled before this method returns, the map is
					// still empty here, and each thumbnail starts with the boot-screen placeholder
					// until handleMessage replaces it.
					if(bitmaps!=null&&bitmaps.get(i)!=null){
						Drawable bitmapDrawable = new BitmapDrawable(bitmaps
								.get(i));
						postPic.setBackgroundDrawable(bitmapDrawable);
					}
					else{
						postPic
						.setBackgroundResource(LibraryLink.drawable
								.ellator_movie_boot_screen());
					}
						// Every thumbnail opens the poster viewer with the whole still list, not
						// just the tapped item.
						small_post_item.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setClass(FilmDetailContentActivity.this,
										PosterViewActivity.class);
								intent.putExtra("postStr",
										(Serializable) stillLists);
								startActivity(intent);
							}
						});
					// Children are added in list order, so child i of postLayout matches index i
					// from the image thread, which handleMessage uses through getChildAt.
					postLayout.addView(small_post_item);
				}
			}
			// Only the first video address is kept. When the list is empty, the play button is
			// hidden and path keeps its field default.
			if (videoLists.size() > 0) {
				path = videoLists.get(0);
			} else {
				play_button.setVisibility(View.GONE);
			}
		} else {
			filmType = "hotFilm";
			// In the hot-film path every field is read from the DataApplication singleton, so the
			// screen that opens this activity must fill those values in first.
			filmNo = DataApplication.getDataApplication().getFilmNo();
			filmName = DataApplication.getDataApplication().getFilmName();
			film_name.setText(filmName);
			film_grade
					.setText(DataApplication.getDataApplication().getFilmScore());
			show_country.setText(DataApplication.getDataApplication()
					.getFilmLang());
			show_date.setText(DataApplication.getDataApplication().getFilmDate());
			film_type
					.setText(DataApplication.getDataApplication().getFilmType());
			director_name.setText(DataApplication.getDataApplication()
					.getFilmDirector());
			performer_name.setText(DataApplication.getDataApplication()
					.getFilmActors());
			performer_name_total.setText(DataApplication.getDataApplication()
					.getFilmActors());
			film_yigou.setText(DataApplication.getDataApplication().getNumOfPerson());
			// This uses the same collapse rule as the upcoming branch: memos longer than 86
			// characters show the first 84 plus "…" and the expand arrow.
			if (DataApplication.getDataApplication().getFilmMemo().length() > 86) {
				// 加入文字的收缩显示
				film_detail_content.setText(DataApplication.getDataApplication()
						.getFilmMemo().subSequence(0, 84)
						+ "…");
				ellator_ccb_film_detail_txt_img.setVisibility(View.VISIBLE);
			} else {

				ellator_ccb_film_detail_txt_img.setVisibility(View.GONE);
				film_detail_content.setText(DataApplication.getDataApplication()
						.getFilmMemo());
			}
			film_detail_content.setOnClickListener(this);
			film_detail_content_totol.setText(DataApplication.getDataApplication()
					.getFilmMemo());
			film_detail_content_totol.setOnClickListener(this);
			buy_ticket_btn.setOnClickListener(this);
			play_button.setVisibility(View.VISIBLE);
			final List<String> postStr = DataApplication.getDataApplication().getPostAdr();
			new ImageThread(postStr,this.handler).start();

			// An empty list hides the poster row. A null list adds no thumbnails but leaves the
			// row visible.
			if (postStr != null) {
				if (postStr.size() <= 0) {
					postLayout.setVisibility(View.GONE);
				} else {
					for (int i = 0; i < postStr.size(); i++) {
						small_post_item = (LinearLayout) layoutInflater
								.inflate(LibraryLink.layout.small_post_item(),
										null);
						ImageView postPic = (ImageView) small_post_item
								.findViewById(LibraryLink.id.postPic());
						if(bitmaps!=null&&bitmaps.get(i)!=null){
							Drawable bitmapDrawable = new BitmapDrawable(bitmaps
									.get(i));
							postPic.setBackgroundDrawable(bitmapDrawable);
							
						}
						else{
							postPic
							.setBackgroundResource(LibraryLink.drawable
									.ellator_movie_boot_screen());
						}
							small_post_item.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.setClass(
											FilmDetailContentActivity.this,
											PosterViewActivity.class);
									intent.putExtra("postStr",
											(Serializable) postStr);
									startActivity(intent);
								}
							});
						postLayout.addView(small_post_item);
					}
				}
			}

			// The video list is used as raw objects, and its first entry is cast to String for
			// playback.
			if (DataApplication.getDataApplication().getVideoLists().size() > 0) {
				path = (String) DataApplication.getDataApplication().getVideoLists().get(0);
			} else {
				play_button.setVisibility(View.GONE);
			}
		}
		
	}

	// This default address is used by the play button only when the video list is not empty but
	// path was never replaced. Either initThisPage branch overwrites it with the first video entry
	// when one exists.
	private String path = "http://main.gslb.ku6.com/s1/Q6GUzZnhJH8dAfKK/1292957158674/7a7bc7ab32ed2f140fc25b09940ec5f0/1302074594656/v212/32/34/PfBId4XdQAqLg3DLD9VpIkA.f4v";

	@Override
	public void onClick(View v) {
		// A view id decides the action. The synopsis pair and the performer pair each hide one of
		// two views and show the other, so repeated taps switch between the short and full text.
		int viewId = v.getId();
		if (viewId == LibraryLink.id.top_bar_left_button()
				|| viewId == LibraryLink.id.leftBtnLayout()) {
			finish();
		} else if (viewId == LibraryLink.id.right_up_txt()
				|| viewId == LibraryLink.id.right_up_button_layout()) {
			LogUtil.i("dev2", "rightUpBtn======>");
			Intent intent = new Intent();
			intent.setClass(this, MemberCommentsActivity.class);
			intent.putExtra("commentsType", "film");
			intent.putExtra("filmNo", filmNo);
			intent.putExtra("filmType", filmType);
			startActivity(intent);
		} else if (viewId == LibraryLink.id.film_detail_content()) {
			film_detail_content.setVisibility(View.GONE);
			film_detail_content_totol.setVisibility(View.VISIBLE);
			// Only the arrow drawable changes here. The arrow view has its own listener, but no
			// branch below matches its id.
			ellator_ccb_film_detail_txt_img
					.setBackgroundResource(LibraryLink.drawable
							.ellator_ccb_film_detail_txt_up_btn());

		} else if (viewId == LibraryLink.id.film_detail_content_totol()) {
			film_detail_content_totol.setVisibility(View.GONE);
			film_detail_content.setVisibility(View.VISIBLE);
			ellator_ccb_film_detail_txt_img
					.setBackgroundResource(LibraryLink.drawable
							.ellator_ccb_film_detail_txt_down_btn());

		} else if (viewId == LibraryLink.id.play_button()) {

			// The intent names no target, so the system picks a player for the URI with type
			// "video/avi". If no app can handle it, startActivity throws and the exception is only
			// printed.
			try {

				Intent mIntent = new Intent();
				Uri uri = Uri.parse(path);
				mIntent.setDataAndType(uri, "video/avi");
				startActivity(mIntent);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (viewId == LibraryLink.id.buy_ticket_btn()) {
			if (isBack == true) {
				finish();
			} else {
				// The cinema list gets the film number and name along with isHide set to true.
				Intent buy_intent = new Intent();
				buy_intent.setClass(this, CinemaListByCityAndFilmActivity.class);
				LogUtil.d("dev1", "filmNo===>"+filmNo+"===filmName===>"+filmName);
				buy_intent.putExtra("filmNo", filmNo);
				buy_intent.putExtra("filmName", filmName);
				buy_intent.putExtra("isHide",true);
				startActivity(buy_intent);

			}
		} else if (viewId == LibraryLink.id.performer_name()) {
			performer_name.setVisibility(View.GONE);
			performer_name_total.setVisibility(View.VISIBLE);
		} else if (viewId == LibraryLink.id.performer_name_total()) {
			performer_name.setVisibility(View.VISIBLE);
			performer_name_total.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This opens the poster viewer without any extras, unlike the thumbnail listeners, which
		// pass the still list.
		Intent intent = new Intent();
		intent.setClass(this, PosterViewActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		
		// The flag is read again from the launching intent on every resume, so a later change to
		// it takes effect. The menu calls then refresh the shared menu bar's selection state.
		isBack = getIntent().getBooleanExtra("isBack", false);
		menu.changeMenuBar();
		menu.selectFilm();
		menu.setFilmUnCheck();
		super.onResume();
	}
	// Runs on the main thread. Each message carries the thumbnail index in arg1 and a Bitmap or
	// null in obj. The bitmap is stored first, and then, if it is not null, it becomes the
	// background of postPic in the postLayout child at that index. This requires that index to
	// exist, which it does because the row was already filled in initThisPage.
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			bitmaps.put(msg.arg1, (Bitmap) msg.obj);
			if (msg.obj != null) {
				postLayout.getChildAt(msg.arg1).findViewById(LibraryLink.id.postPic())
						.setBackgroundDrawable(new BitmapDrawable((Bitmap) msg.obj));
			}
	        // 实例化位图工厂的选项
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        // 设置位图色彩模式
	        options.inPreferredConfig = Bitmap.Config.RGB_565;
	        options.inPurgeable = true;
	        options.inInputShareable = true;
		}
		
	};
}
