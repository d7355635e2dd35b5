/*
 * Shows one activity's details and its cinemas and films in a two-group expandable list. onCreate
 * sets up the page and starts the detail thread behind a progress dialog, with this activity as
 * the listener. A successful detail result fills the header and then starts the cinema thread,
 * which reports back to this same listener and fills group 0. getFilmData runs its own thread with
 * a separate listener that fills group 1. Both the header button and the cinema request need
 * activityInformationInfo, so neither works until the detail request succeeds.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.adapter.ActivitySeatDetailExpandAdapter;
import cn.ellator.imovie.data.ActivityCinemaInfo;
import cn.ellator.imovie.data.ActivityFilmInfo;
import cn.ellator.imovie.data.ActivityInformationInfo;
import cn.ellator.imovie.data.basic.ActivitySeatData;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.GetActivityCinemaThread;
import cn.ellator.imovie.thread.GetActivityDetailThread;
import cn.ellator.imovie.thread.GetActivityFilmThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.ImageViewBorder;
import cn.ellator.imovie.view.InclinedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动或影城
 */
public class ActivitySeatDetailActivity extends BaseActivity implements
		View.OnClickListener, ThreadFinishListener {
	/**
	 * Bottom menu helper, built in initMenuBar and refreshed on every onResume, so it must exist
	 * before the first resume.
	 */
	private ActivityMenu menu;	
	private TextView top_bar_middle_text;
	private RelativeLayout leftBtnLayout;
	private Button top_bar_left_button;
	//活动详情
	private TextView activityName;
	private TextView num_of_participants;
	private TextView remaining_time;
	private ImageViewBorder activity_pic;
	private ExpandableListView activity_seat_detail_list;
	private ActivitySeatDetailExpandAdapter activitySeatDetailExpandAdapter;
	/**
	 * Always holds exactly two groups: index 0 for cinemas and index 1 for films. threadFinish and
	 * the film listener write to these fixed indices, so the order in initThisPage must not
	 * change.
	 */
	private List<ActivitySeatData> groupList = new ArrayList<ActivitySeatData>();

	private Bitmap bitmap;
	private RelativeLayout right_up_button_layout;
	private InclinedTextView right_up_txt;
	//进度条
	private ProgressDialog progressDialog;
	//线程
	private GetActivityDetailThread getActivityDetailThread;
	/**
	 * Started only after a successful detail result, and it reports to this activity's
	 * threadFinish.
	 */
	private GetActivityCinemaThread getActivityCinemaThread;
	//广播
	private BroadcastControl broadcastControl;
	
	/**
	 * Stays null until the detail thread reports. onClick and threadFinally both test it for null.
	 */
	private ActivityInformationInfo activityInformationInfo;// 活动信息
	private ActivityCinemaInfo activityCinemaInfo;// 活动影院信息
	private ActivityFilmInfo activityFilmInfo;// 活动影片信息
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LibraryLink.layout.ellator_activity_seat_detail());
		// initThisPage runs last because it starts the detail thread, whose callback writes to
		// views looked up in this and the earlier init steps.
		initBroadcast();
		initMenuBar();
		initRightUpBtn();
		initTopBar();
		initThisPage();
	}
	
	/**
	 * 初始化广播
	 */
	private void initBroadcast(){
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBroad in initBroadcast, so the receiver lives exactly as long as this
		// activity.
		broadcastControl.unRegisterBroad();
	}

	/**
	 * 初始化菜单栏
	 */
	private void initMenuBar() {
		menu = new ActivityMenu(this);
		menu.initMenuBar();
		menu.setActivityUnCheck();
	}	

	@Override
	protected void onResume() {
		super.onResume();
		menu.changeMenuBar();
		menu.selectActivity();
	}

	/**
	 * 初始化topBar
	 */
	private void initTopBar(){
		top_bar_middle_text = (TextView)findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.activity_detail());
		
		leftBtnLayout = (RelativeLayout)findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		top_bar_left_button = (Button)findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}
	
	/**
	 * 初始化右上角按钮
	 */
	private void initRightUpBtn(){
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setText(" 活动安排");
		right_up_txt.setOnClickListener(this);
		right_up_button_layout = (RelativeLayout)findViewById(LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setOnClickListener(this);
	}

	/**
	 * 初始化活动或影城页
	 */
	private void initThisPage(){
		activityName = (TextView)findViewById(LibraryLink.id.activityName());//活动内容
		num_of_participants = (TextView)findViewById(LibraryLink.id.num_of_participants());//参与人数
		remaining_time = (TextView)findViewById(LibraryLink.id.remaining_time());//剩余时间
		activity_pic = (ImageViewBorder)findViewById(LibraryLink.id.activity_pic());//活动图片
		//默认分组：活动影院、活动影片
		ActivitySeatData data00 = new ActivitySeatData();
		data00.titleName = getResources().getString(LibraryLink.string.activity_cinema());
		ActivitySeatData data01 = new ActivitySeatData();
		data01.titleName = getResources().getString(LibraryLink.string.activity_film());
		this.groupList.add(data00);
		this.groupList.add(data01);
		//ExpandableListView
		activity_seat_detail_list = (ExpandableListView)findViewById(LibraryLink.id.activity_seat_detail_list());
		// The adapter is given the same groupList instance, so replacing a group's list and
		// calling notifyDataSetChanged is enough to refresh the list.
		activitySeatDetailExpandAdapter= new ActivitySeatDetailExpandAdapter(this,groupList,activity_seat_detail_list);
		activity_seat_detail_list.setAdapter(activitySeatDetailExpandAdapter);		
		getActivityDetailThread = new GetActivityDetailThread(DataApplication.getDataApplication().getActNo(),this);
		// The dialog is created before the thread starts, so threadFinally always finds a dialog
		// to dismiss.
		progressDialog = MobileUtil.createProgressDialog(this, getResources().getString(LibraryLink.string.prompt()), getResources().getString(LibraryLink.string.loading()), getActivityDetailThread);
		getActivityDetailThread.start();
		//exlistview只能展开一个
		activity_seat_detail_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses every other group. With two groups, expanding cinemas closes films and
				// the reverse, and calling expandGroup from code triggers this too.
				for (int i = 0; i < groupList.size(); i++) {
					if(groupPosition!=i){
						activity_seat_detail_list.collapseGroup(i);
					}
				}
			}
		});
		
	}
	
	/**
	 * 获取活动影片线程
	 */
	public void getFilmData(){
		// Filters by the cinemaNo stored in DataApplication as well as the activity and area. It
		// uses an anonymous listener, so its result never reaches the activity's threadFinish.
		GetActivityFilmThread getActivityFilmThread = new GetActivityFilmThread(DataApplication.getDataApplication().getActNo(), 
				DataApplication.getDataApplication().getAreaNo(), 
				DataApplication.getDataApplication().getCinemaNo(), new ThreadFinishListener() {
			
			@Override
			public void threadFinish(Object object) {
				activityFilmInfo = (ActivityFilmInfo) object;
				// An errorCode of "0" means success; any other code shows the server's errorMsg
				// instead.
				if("0".equals(activityFilmInfo.headInfo.errorCode)){
					groupList.get(1).list = activityFilmInfo.activityFilmDetailInfoLists;
					activitySeatDetailExpandAdapter.notifyDataSetChanged();
					// Expanding films through the listener above collapses the cinema group.
					activity_seat_detail_list.expandGroup(1);
				}else{
					Toast.makeText(ActivitySeatDetailActivity.this, activityFilmInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void threadFinally() {
				if(progressDialog!=null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				// activityFilmInfo is cleared before each request, so this network message shows
				// when this request got no film result.
				if(activityFilmInfo == null){
					Toast.makeText(ActivitySeatDetailActivity.this, LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		progressDialog = MobileUtil.createProgressDialog(this, getResources().getString(LibraryLink.string.prompt()), getResources().getString(LibraryLink.string.loading()), getActivityFilmThread);
		activityFilmInfo = null;
		getActivityFilmThread.start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == LibraryLink.id.top_bar_left_button() || id == LibraryLink.id.leftBtnLayout()){
			this.finish();
		}else if((id == LibraryLink.id.right_up_txt() || id == LibraryLink.id.right_up_button_layout())
				&& activityInformationInfo != null){
			Intent intent = new Intent();
			intent.setClass(ActivitySeatDetailActivity.this, ActivityPlanActivity.class);
			intent.putExtra("activityText", activityInformationInfo.description);
			startActivity(intent);
		}
	}

	@Override
	public void threadFinish(Object object) {
		// The detail and cinema threads both report here, so the result object's type decides
		// which branch runs.
		if(object instanceof ActivityInformationInfo){
			activityInformationInfo = (ActivityInformationInfo) object;
			if("0".equals(activityInformationInfo.headInfo.errorCode)){
				activityName.setText(activityInformationInfo.title);
				num_of_participants.setText(activityInformationInfo.numOfPeople+getResources().getString(LibraryLink.string.people()));
				String leftTime = activityInformationInfo.leftTime;
				int length = leftTime.length();
				// The last six characters are read as hhmmss and everything before them as days.
				// For example, "01023015" has length 8, so it shows 01天02时30分15秒. Strings shorter
				// than 8 characters are shown unchanged.
				if(length >= 8){
					String hour = leftTime.substring(length-6, length-4);
					String minute = leftTime.substring(length-4, length-2);
					String second = leftTime.substring(length-2, length);
					remaining_time.setText(leftTime.substring(0, length-6)+
							"天"+hour+"时"+minute+"分"+second+"秒");
				}else{
					remaining_time.setText(leftTime);
				}
				// The picture is read from a local cache folder under the MD5 of imageUrl. If the
				// file is missing or can't be decoded, decodeFile returns null and the default
				// background is used.
				bitmap = BitmapFactory.decodeFile(FileUtil.getCurrentPath("ellatorIMoviesImage",
						FormatUtil.formatStringToMD5(activityInformationInfo.imageUrl)));
				if (bitmap != null) {
					activity_pic.setBackgroundDrawable(new BitmapDrawable(bitmap));
				} else {
					activity_pic.setBackgroundResource(LibraryLink.drawable.ellator_movie_default_activity_bg());
				}
				
				// This thread is chained after the detail result rather than started in onCreate,
				// so it runs only when the detail request succeeded.
				getActivityCinemaThread = new GetActivityCinemaThread(DataApplication.getDataApplication().getActNo(), 
						DataApplication.getDataApplication().getAreaNo(), this);
				getActivityCinemaThread.start();
			}else{
				Toast.makeText(this, activityInformationInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
			}
		}else if (object instanceof ActivityCinemaInfo) {
			activityCinemaInfo = (ActivityCinemaInfo) object;
			if("0".equals(activityCinemaInfo.headInfo.errorCode)){
				groupList.get(0).list = activityCinemaInfo.cinemaDetailInfoLists;
				activitySeatDetailExpandAdapter.notifyDataSetChanged();
				activity_seat_detail_list.expandGroup(0);
			}else{
				Toast.makeText(this, activityCinemaInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void threadFinally() {
		// Runs after both the detail thread and the cinema thread.
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		// The network message appears only when neither result has arrived. Once details are set,
		// a failed cinema request shows no toast here.
		if(activityCinemaInfo == null && activityInformationInfo == null ){
			Toast.makeText(this, LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
		}
	}
	
}
