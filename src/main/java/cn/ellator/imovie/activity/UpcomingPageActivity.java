/*
 * Shows the upcoming-films screen: a poster switcher on top, the selected film's details, and a
 * scrollable list of posters below, all filled from a list fetched on a background thread.
 * onCreate wires up the views and starts GetComingFilmThread; threadFinish receives the FilmInfo,
 * builds HotFilmAdapter from the poster paths, stores the thumbnail paths in DataApplication and
 * selects a default film. clickPosition is the shared index into filmInfo.filmDetailInfoLists,
 * pathUrls and the stored thumbnail list. Flings on the switcher, list taps and the list coming to
 * rest each move clickPosition, then call notifyImageSwitch and refill the text views.
 * notifyImageSwitch reads hotFilmAdapter, which is only assigned in threadFinish when the response
 * succeeds and holds at least one film.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.adapter.HotFilmAdapter;
import cn.ellator.imovie.data.FilmInfo;
import cn.ellator.imovie.data.basic.FilmDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.GetComingFilmThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UpcomingPageActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener,ViewSwitcher.ViewFactory,GestureDetector.OnGestureListener,AdapterView.OnItemClickListener,ThreadFinishListener,AbsListView.OnScrollListener{
	/**
	 * Poster paths in the same order as filmDetailInfoLists, appended in threadFinish;
	 * notifyImageSwitch hashes the entry at clickPosition to find the cached poster file.
	 */
	private List<String> pathUrls = new ArrayList<String>();
	
	private LayoutInflater layoutInflater ;
	private LinearLayout pic_list_foot_layout ,pic_list_header;
	private RelativeLayout filmContentLayout,listLayout,right_up_button_layout ;
	private View foot,backgroundPic;
	
	private ProgressDialog progressDialog;
	private HotFilmAdapter hotFilmAdapter;
	private GetComingFilmThread getComingFilmThread;
	private ActivityMenu menu;
	private GestureDetector mGestureDetector;
	
	/**
	 * bitmap is the image last put into the switcher; it is also handed to DataApplication and
	 * recycled in onDestroy. tempBitmap keeps the previously decoded poster.
	 */
	private Bitmap bitmap,tempBitmap;
	private BitmapFactory.Options options;
	
	private FilmDetailInfo filmDetailInfo;
	private FilmInfo filmInfo;
	
	private ImageSwitcher imageSwitcher;
	private ListView picturesList;
	
	
	private BroadcastControl broadcastControl;
	
	private TextView film_name ,film_grade,director_name,performer_name ,date_month,date_day ,ticket_buy_amount,filmType;
	
	private InclinedTextView right_up_txt;
	
	/**
	 * width and height are the screen size in pixels; pxheight is the fixed 245dp upper area
	 * converted to pixels; footheight is the space left below it.
	 */
	private int width,height,pxheight,footheight;
	//点击的位置
	private int clickPosition;
	//上拉下拉加载的时候，定位到不同的位置
	private int selectionPostion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_upcoming_page());
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		//使用这个参数会生成一个空间可被重用的bitmap,临时创建的对象将不会被使用，也就不会被回收
		options.inPurgeable = true;
		//让系统拥有权限访问这个空间
		options.inInputShareable = true;

		// The fetch thread is started last, inside initThisPage, so the text views, switcher and
		// list are already bound when threadFinish writes to them.
		initBroadcast();
		initMenuBar();//头部设置
		initRightUpBtn();//右上角
		initThisPage();//整体布局
	}
	/**
	 * 实例化各个组件
	 */
	private void initThisPage(){
		layoutInflater = LayoutInflater.from(this);
		pic_list_header = (LinearLayout)layoutInflater.inflate(LibraryLink.layout.pic_list_header(), null);
		pic_list_foot_layout = (LinearLayout)layoutInflater.inflate(LibraryLink.layout.pic_list_foot_layout(), null);
		foot = pic_list_foot_layout.findViewById(LibraryLink.id.foot());
		//获取显示屏的尺寸
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		width = dm.widthPixels; 
		height = dm.heightPixels; 
		//将dp转为像素（245dp为上面页面所占的像素个数）
		pxheight =  MobileUtil.dip2px(this, 245);
		//计算页脚的高度=整个页面的高度-上面页面所占的像素个数
		footheight = height-pxheight;
		//设置底部根据高度占满页面
		LinearLayout.LayoutParams mGLP = new LinearLayout.LayoutParams(width,footheight);
		// The footer is as tall as the screen minus the upper area. For example, on a 1920 px
		// screen where 245dp comes to 735 px, it is 1185 px high. This leaves room below the last
		// row, so setSelection can scroll late films up as well.
		foot.setLayoutParams(mGLP);
		
		filmContentLayout = (RelativeLayout)findViewById(LibraryLink.id.filmContentLayout());
		//背景图片
		backgroundPic = findViewById(LibraryLink.id.backgroundPic());
		listLayout = (RelativeLayout)findViewById(LibraryLink.id.listLayout());
		film_name = (TextView)findViewById(LibraryLink.id.film_name());
		film_grade = (TextView)findViewById(LibraryLink.id.film_grade());
		director_name = (TextView)findViewById(LibraryLink.id.director_name());
		performer_name = (TextView)findViewById(LibraryLink.id.performer_name());
		date_month = (TextView)findViewById(LibraryLink.id.date_month());
		date_day = (TextView)findViewById(LibraryLink.id.date_day());
		ticket_buy_amount = (TextView)findViewById(LibraryLink.id.ticket_buy_amount());
		
		filmType = (TextView)findViewById(LibraryLink.id.filmType());
		//图片展示，包含电影海报，电影描述，电影预告片
		imageSwitcher = (ImageSwitcher)findViewById(LibraryLink.id.imageSwitcher());
		//滑动事件监听
		imageSwitcher.setOnTouchListener(this);
		//长按事件监听（长按不放）
		imageSwitcher.setLongClickable(true);
		//单击事件监听
		imageSwitcher.setOnClickListener(this);
		//设置创建ImageView的工厂
		imageSwitcher.setFactory(this);
		//设置默认背景图
		imageSwitcher.setImageResource(LibraryLink.drawable.ellator_movie_boot_screen());
		//设置手势监听，用于监听猛戳等操作
		mGestureDetector = new GestureDetector(this);
		
		// The header takes list position 0, so film i sits at list position i + 1. This offset is
		// why onItemClick subtracts 1.
		picturesList = (ListView)findViewById(LibraryLink.id.movie_pictures());
		//添加头部布局
		picturesList.addHeaderView(pic_list_header,null,false);
		//添加页脚布局 
		picturesList.addFooterView(pic_list_foot_layout,null,false);
		//设置列表中的每一条item的监听
		picturesList.setOnItemClickListener(this);
		//设置滚动条的监听(滚动的时候，改变页面的方法)
		picturesList.setOnScrollListener(this);
		// The default index is set before data arrives, matching the second-film default chosen in
		// threadFinish.
		clickPosition = 1;
		// The activity is passed as the thread's finish listener. The progress dialog is created
		// before start so threadFinally has a dialog to dismiss.
		getComingFilmThread = new GetComingFilmThread(MobileUtil.getApproximateDisplay(this), this);
		//弹出的子线程窗口用来显示加载数据
		progressDialog = MobileUtil.createProgressDialog(this, getResources().getString(LibraryLink.string.prompt()),
				getResources().getString(LibraryLink.string.loading()), getComingFilmThread);
		//网络获取列表数据
		getComingFilmThread.start();
	}
	/**
	 * 获得menu对象，用以设置menubar
	 */
	private void initMenuBar(){
		// The film tab is first marked unchecked here; onResume then reselects it through
		// changeMenuBar and selectFilm each time the screen returns.
		menu = new ActivityMenu(this);
		menu.initMenuBar();
		menu.setFilmUnCheck();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//调用更改menu的方法
		menu.changeMenuBar();
		menu.selectFilm();
	}
	/**
	 * 右上角返回
	 */
	private void initRightUpBtn(){
		right_up_txt = (InclinedTextView)findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setText(" 正在热映");
		right_up_txt.setOnClickListener(this);
		right_up_button_layout = (RelativeLayout)findViewById(LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		//返回热映影院
		if (id == LibraryLink.id.right_up_txt() || id == LibraryLink.id.right_up_button_layout()) {
			goBackToHomePage();
		}
		//电影展示界面跳转电影详细信息
		else if (id == LibraryLink.id.imageSwitcher() && filmDetailInfo != null) {
			Intent intent = new Intent();
			intent.setClass(this, FilmDetailContentActivity.class);
			intent.putExtra("from", "upComing");
			intent.putExtra("cName", filmDetailInfo.cName);
			LogUtil.i("wqy", "filmDetailInfo.score===>"+filmDetailInfo.score);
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
			// The current poster goes through DataApplication rather than the Intent. The two
			// lists are cast to Serializable, so their runtime list type must be serializable for
			// putExtra to work.
			DataApplication.getDataApplication().setUpComingBitmap(bitmap);
			intent.putExtra("stillLists", (Serializable)filmDetailInfo.stillLists);
			intent.putExtra("videoLists", (Serializable)filmDetailInfo.videoLists);
			this.startActivity(intent);
		}
	}
	/**
	 * 回到主页面
	 */
	private void goBackToHomePage(){
		//把结束界面的标识名传过去
		FileUtil.storeLocationFlag(this, true);
		// The location flag is stored and the "finishHomePage" broadcast sent before the new home
		// screen starts.
		this.sendBroadcast(new Intent("finishHomePage"));
		//是否存在热映的数据
		DataApplication.getDataApplication().setFilmStatas(true);
		// This compares two fixed literals, so the result is false and HomePageActivity is the
		// screen that starts.
		if("ellator".equals("library")){
			startActivity(new Intent().setClass(this, HomeLibraryActivity.class));
			finish();
		}else{
		   startActivity(new Intent().setClass(this, HomePageActivity.class));
		   finish();
		}
		
	}
	/**
	 * 开启广播接收器
	 */
	private void initBroadcast(){
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that initBroadcast registered in onCreate.
		broadcastControl.unRegisterBroad();
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		if (hotFilmAdapter != null) {
			// The adapter's cache maps keys to SoftReference<Bitmap>. Null references, or ones
			// already cleared by the collector, give null and are skipped. Only live bitmaps are
			// recycled.
			Iterator iter = hotFilmAdapter.getBitmaps().entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Bitmap bmp = entry.getValue() == null ? null:((SoftReference<Bitmap>)entry.getValue()).get();
				if (bmp != null) {
					bmp.recycle();
				}
			}
		}
	}
	/***
	 * 为电影提供创建一个新的ImageView，用来电影展示
	 */
	@Override
	public View makeView() {
		//创建一个图片展示View
		ImageView i = new ImageView(this);
		//设置背景颜色
		i.setBackgroundColor(0xFF000000);
		//新建的ImageView变换类型为按照X轴，Y轴占满整个ImageView
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		//设置布局参数，占满父布局
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		// ImageSwitcher calls this factory for each of its two child views. Both fill the switcher
		// and stretch the poster to its size on a black background.
		return i;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the switcher go to the gesture detector, which calls back onFling. onDown
		// returns false, so the switcher's own touch handling still runs. Because the view is
		// long-clickable, it takes the down event and keeps getting the rest of the gesture.
		return mGestureDetector.onTouchEvent(event);
	}
	//触屏事件监听
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false lets the view itself consume the down event; see onTouch.
		return false;
	}
	//滑动事件
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		if(filmInfo != null){
			// The vertical distance is tested before the horizontal one, so a diagonal fling that
			// moves more than 100 px both ways counts as vertical. An upward move of more than 100
			// px goes to the next film, stopping at the last index: with 5 films clickPosition
			// stays at 4.
			if(filmInfo.filmDetailInfoLists.size()>0){
			//上拉查看下一个电影信息
			if (e1.getY() - e2.getY() > 100) {
				
				if(clickPosition < filmInfo.filmDetailInfoLists.size()-1 ){
				clickPosition ++;
				//notifyImageSwitch这个方法可以更改电影展示的图片
				notifyImageSwitch();
				filmDetailInfo = filmInfo.filmDetailInfoLists.get(clickPosition);
				//将新的电影信息放入相应的控件中去
				film_name.setText(filmDetailInfo.cName);
				film_grade.setText(String.valueOf(filmDetailInfo.score));
				director_name.setText(filmDetailInfo.director);
				performer_name.setText(filmDetailInfo.actors);
				filmType.setText(filmDetailInfo.filmType);
				if(filmDetailInfo.firstDate != null && !"".equals(filmDetailInfo.firstDate.trim())){
					// Month and day are taken from characters 5–6 and 8–9, which assumes a
					// four-digit year followed by separated two-digit month and day. A shorter
					// non-blank string throws StringIndexOutOfBoundsException. A blank date leaves
					// the previous film's month and day on screen.
					date_month.setText(filmDetailInfo.firstDate.substring(5, 7));
					date_day.setText(filmDetailInfo.firstDate.substring(8,10));
				}
				ticket_buy_amount.setText(String.valueOf(filmDetailInfo.numOfPerson));
				}
			}
			//下拉查看上一个电影信息
			else if (e1.getY() - e2.getY() < -100) {
				// A downward fling of more than 100 px goes to the previous film, stopping at
				// index 0.
				if(clickPosition > 0){
					clickPosition --;
					notifyImageSwitch();
					filmDetailInfo = filmInfo.filmDetailInfoLists.get(clickPosition);
					film_name.setText(filmDetailInfo.cName);
					film_grade.setText(String.valueOf(filmDetailInfo.score));
					director_name.setText(filmDetailInfo.director);
					performer_name.setText(filmDetailInfo.actors);
					filmType.setText(filmDetailInfo.filmType);
					if(filmDetailInfo.firstDate != null && !"".equals(filmDetailInfo.firstDate.trim())){
						date_month.setText(filmDetailInfo.firstDate.substring(5, 7));
						date_day.setText(filmDetailInfo.firstDate.substring(8,10));
					}
					ticket_buy_amount.setText(String.valueOf(filmDetailInfo.numOfPerson));
				}
			}
			//左滑收起电影简介信息
			else if (e1.getX() - e2.getX() > 100) {
				// The slide animation plays only when the panel is visible; the three views are
				// hidden either way.
				if (filmContentLayout.isShown()) {
					filmContentLayout.setAnimation(AnimationUtils.loadAnimation(this, LibraryLink.anim.slide_to_left()));
				}
				filmContentLayout.setVisibility(View.GONE);
				backgroundPic.setVisibility(View.GONE);
				listLayout.setVisibility(View.GONE);
			}
			//右滑显示电影简介信息 
			else if (e1.getX() - e2.getX() < -100) {
				// A rightward fling brings the panel back, animating only if it was hidden.
				if (!filmContentLayout.isShown()) {
					filmContentLayout.setAnimation(AnimationUtils.loadAnimation(this, LibraryLink.anim.slide_to_right()));
				}
				filmContentLayout.setVisibility(View.VISIBLE);
				backgroundPic.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.VISIBLE);
			}
			
			// clickPosition never drops below zero on these paths, so this scrolls the list to
			// position clickPosition. Because of the header, the row above the current film ends
			// up at the top. For example, clickPosition 2 puts film 1 on top and film 2 second.
			selectionPostion = clickPosition>-1?clickPosition:filmInfo.filmDetailInfoLists.size();
			picturesList.setSelection(selectionPostion);
			}
		}
		// The fling is reported as consumed even when no data is loaded or nothing changed.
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
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	/**
	 * 列表界面事件监听，点击底部列表中的某一条时候
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position counts the header, so position - 1 is the film index. With 3 films, tapping the
		// first film gives 1, which maps to 0. The footer at position 4 maps to 3, fails the upper
		// bound and is ignored.
		if (position-1 >= 0 && filmInfo != null && filmInfo.filmDetailInfoLists != null && position-1 < filmInfo.filmDetailInfoLists.size()) {
			filmDetailInfo = filmInfo.filmDetailInfoLists.get(position-1);
			//当前的位置将会传递，通知方法使用
			clickPosition = position-1;
			notifyImageSwitch();

			selectionPostion = clickPosition>-1?clickPosition:filmInfo.filmDetailInfoLists.size();
			picturesList.setSelection(selectionPostion);
			film_name.setText(filmDetailInfo.cName);
			film_grade.setText(String.valueOf(filmDetailInfo.score));
			director_name.setText(filmDetailInfo.director);
			performer_name.setText(filmDetailInfo.actors);
			filmType.setText(filmDetailInfo.filmType);
			if(filmDetailInfo.firstDate != null && !"".equals(filmDetailInfo.firstDate.trim())){
				date_month.setText(filmDetailInfo.firstDate.substring(5, 7));
				date_day.setText(filmDetailInfo.firstDate.substring(8,10));
			}
			ticket_buy_amount.setText(String.valueOf(filmDetailInfo.numOfPerson));
		}
	
	}
	
	/**
	 * 网络请求完成后回调
	 */
	@Override
	public void threadFinish(Object object) {
		//取得返回的数据
		filmInfo = (FilmInfo)object;
		// Only errorCode "0" is treated as success; any other code shows the server's errorMsg.
		if ("0".equals(filmInfo.headInfo.errorCode)) {
			//有数据
			if (filmInfo.filmDetailInfoLists.size() != 0) {
				// Thumbnail paths are stored in DataApplication in list order; notifyImageSwitch
				// uses them as a fallback when the poster file is missing.
				List<String> thumbnail = new ArrayList<String>();
				for(int i=0;i<filmInfo.filmDetailInfoLists.size();i++){
					thumbnail.add(filmInfo.filmDetailInfoLists.get(i).thumbnail);
				}
				DataApplication.getDataApplication().setThumbnail(thumbnail);
				backgroundPic.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.VISIBLE);
				filmContentLayout.setVisibility(View.VISIBLE);
				// The adapter must exist before the notifyImageSwitch calls below, since that
				// method reads the adapter's cache.
				for (int i = 0; i < filmInfo.filmDetailInfoLists.size(); i++) {
					pathUrls.add(filmInfo.filmDetailInfoLists.get(i).postorPath);
				}
				//添加数据源
				hotFilmAdapter = new HotFilmAdapter(this, pathUrls, imageSwitcher);
				//默认显示第二条，不足两条时显示第一条
				if (filmInfo.filmDetailInfoLists.size() >= 2) {
					// With two or more films the second one is selected first. For example, with 5
					// films clickPosition becomes 1.
					clickPosition = 1;
					filmDetailInfo = filmInfo.filmDetailInfoLists.get(1);
					film_name.setText(filmDetailInfo.cName);
					film_grade.setText(String.valueOf(filmDetailInfo.score));
					director_name.setText(filmDetailInfo.director);
					performer_name.setText(filmDetailInfo.actors);
					// This reads the same element as filmDetailInfo, so the check matches the
					// other branches.
					if(filmInfo.filmDetailInfoLists.get(1).firstDate != null  && !"".equals(filmDetailInfo.firstDate.trim())){
						date_month.setText(filmDetailInfo.firstDate.substring(5, 7));
						date_day.setText(filmDetailInfo.firstDate.substring(8,10));
					}
					ticket_buy_amount.setText(String.valueOf(filmDetailInfo.numOfPerson));
					filmType.setText(filmDetailInfo.filmType);
					notifyImageSwitch();
				}else {
					// With a single film, index 0 is the only choice.
					clickPosition = 0;
					filmDetailInfo = filmInfo.filmDetailInfoLists.get(clickPosition);
					film_name.setText(filmDetailInfo.cName);
					film_grade.setText(String.valueOf(filmDetailInfo.score));
					director_name.setText(filmDetailInfo.director);
					performer_name.setText(filmDetailInfo.actors);
					
					if(filmDetailInfo.firstDate != null  && !"".equals(filmDetailInfo.firstDate.trim())){
						date_month.setText(filmDetailInfo.firstDate.substring(5, 7));
						date_day.setText(filmDetailInfo.firstDate.substring(8,10));
					}
					ticket_buy_amount.setText(String.valueOf(filmDetailInfo.numOfPerson));
					filmType.setText(filmDetailInfo.filmType);
					notifyImageSwitch();
				}
				// The adapter is attached after the details are filled. The selection then scrolls
				// to clickPosition, so the header is on top when the first film is selected.
				picturesList.setAdapter(hotFilmAdapter);
				picturesList.setOnItemClickListener(this);
				//定位到当前位置
				picturesList.setSelection(clickPosition);

			} else {
				// An empty list is a success with no films, so only a notice is shown and the
				// views stay hidden.
				Toast.makeText(this, LibraryLink.string.no_city_film_data(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, filmInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void threadFinally() {
		//关掉请求的dialog
		if (progressDialog != null && progressDialog.isShowing()) {
			// The dialog is dismissed only if it is still showing.
			progressDialog.dismiss();
		}
		// filmInfo is still null when threadFinish never delivered a result, which is reported as
		// a network problem.
		if (filmInfo == null) {
			//提示网络中断
			Toast.makeText(this, LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the superclass handler.
		return false;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	/**
	 * 状态改变的时候会回调的方法
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				//列表的第一个item的position（0开始）
				int firstPosition = picturesList.getFirstVisiblePosition();
				// When scrolling stops, the first visible list position is used as the film index.
				// Because of the header offset, the film chosen is the one whose row sits just
				// below the top row. Positions past the last film, such as the footer, are
				// ignored.
				if(filmInfo != null && firstPosition >=0 && firstPosition < filmInfo.filmDetailInfoLists.size()){
					clickPosition = firstPosition;
					notifyImageSwitch();
					selectionPostion = firstPosition;
					// The list is snapped back to that position so the chosen film stays second
					// from the top.
					picturesList.setSelection(selectionPostion);
					filmDetailInfo = filmInfo.filmDetailInfoLists.get(clickPosition);
					film_name.setText(filmDetailInfo.cName);
					film_grade.setText(String.valueOf(filmDetailInfo.score));
					director_name.setText(filmDetailInfo.director);
					performer_name.setText(filmDetailInfo.actors);
					filmType.setText(filmDetailInfo.filmType);
					if(filmDetailInfo.firstDate != null && !"".equals(filmDetailInfo.firstDate.trim())){
						date_month.setText(filmDetailInfo.firstDate.substring(5, 7));
						date_day.setText(filmDetailInfo.firstDate.substring(8,10));
					}
					ticket_buy_amount.setText(String.valueOf(filmDetailInfo.numOfPerson));
				}
			}
		
	}
	public int getPosition() {
		// Exposes the current film index to code outside this activity.
		return clickPosition;
	}
	/**
	 * 改变imageSwitch中的图片
	 */
	private void notifyImageSwitch(){
		//获取当前位置缓存的bitmap
		bitmap = hotFilmAdapter.getCurrentPositionBitmap(clickPosition);
		//拿到数据缓存不为空的时候
		if(bitmap != null){
			//判断文件是否存在
			if(FileUtil.isExistData("ellatorIMoviesImage", FormatUtil.formatStringToMD5(pathUrls.get(clickPosition)))){
				bitmap = null;
			    //存在本地的文件缓存转化为bitmap
				bitmap = BitmapFactory.decodeFile(FileUtil.getCurrentPath("ellatorIMoviesImage", FormatUtil.formatStringToMD5(pathUrls.get(clickPosition))));
				// decodeFile returns null when the file cannot be decoded, which gives an empty
				// drawable here.
				imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
				// The reference to the previous decoded poster is dropped and a collection is
				// requested before the new one is kept in its place.
				if (tempBitmap != null) {
					tempBitmap = null;
					System.gc();
				}
				tempBitmap = bitmap;
			}else{
				//海报文件不存在的时候，尝试使用缩略图
				try {
					//缩略图文件存在时，使用缩略图
					if(FileUtil.isExistData("ellatorIMoviesImage", FormatUtil.formatStringToMD5((String)DataApplication.getDataApplication().getThumbnail().get(clickPosition)))){
						// The thumbnail list comes from DataApplication; any exception while
						// reading it is caught below and leaves the switcher's previous image on
						// screen.
						bitmap = BitmapFactory.decodeFile(FileUtil.getCurrentPath("ellatorIMoviesImage", FormatUtil.formatStringToMD5((String)DataApplication.getDataApplication().getThumbnail().get(clickPosition))));
						imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
					}else{//不存在就使用缓存的bitmap
						// With neither file on disk, the adapter's in-memory bitmap is shown.
						imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}else{
			try {
				// Same thumbnail lookup as above, for when the adapter holds no bitmap for this
				// index.
				if(FileUtil.isExistData("ellatorIMoviesImage", FormatUtil.formatStringToMD5((String)DataApplication.getDataApplication().getThumbnail().get(clickPosition)))){
					bitmap = BitmapFactory.decodeFile(FileUtil.getCurrentPath("ellatorIMoviesImage", FormatUtil.formatStringToMD5((String)DataApplication.getDataApplication().getThumbnail().get(clickPosition))));
					// The thumbnail file is decoded and shown, replacing a null bitmap.
					imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
				}else{
				//在数据缓存为空的情况下，使用默认图片
				imageSwitcher.setImageResource(LibraryLink.drawable.ellator_movie_boot_screen());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Whatever bitmap was chosen, including null when the default image is shown, becomes the
		// upcoming bitmap in DataApplication.
		DataApplication.getDataApplication().setUpComingBitmap(bitmap);
	}
}
