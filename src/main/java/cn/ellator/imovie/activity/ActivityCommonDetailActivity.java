/*
 * Shows the detail of one activity. On creation it starts a background fetch keyed by the activity
 * number in DataApplication and shows a progress dialog; the thread reports back through
 * threadFinish and threadFinally. A successful result fills in the title, participant count,
 * remaining time, a locally cached poster and the ticket list. An error result shows the server
 * message, and no result at all shows a network toast. Tapping an available ticket stores its
 * price, name, validity and numbers in DataApplication and opens the pay confirmation page with
 * the rest as extras. The top-right button opens the schedule page with the description.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.adapter.ActivityCommomDetailAdapter;
import cn.ellator.imovie.data.ActivityInformationInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.GetActivityDetailThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.ImageViewBorder;
import cn.ellator.imovie.view.InclinedTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityCommonDetailActivity extends BaseActivity implements View.OnClickListener,ThreadFinishListener,AdapterView.OnItemClickListener {
	
	//导航栏
	private ActivityMenu menu;
	//顶部栏
	private TextView top_bar_middle_text;						//页面title
	private Button top_bar_left_button;
	private RelativeLayout leftBtnLayout;
	private BroadcastControl broadcastControl;					//广播
	private InclinedTextView right_up_txt;
	private RelativeLayout right_up_button_layout;
	
	//页面
	private TextView activityName;		//活动名称
	private TextView num_of_participants;
	private TextView remaining_time;
	private ImageViewBorder activity_pic;
	private ListView activity_commom_list;
	
	private ActivityCommomDetailAdapter activityCommomDetailAdapter;
	
	/**
	 * Null until threadFinish receives a result; onClick and threadFinally test it to tell whether
	 * any response has arrived.
	 */
	private ActivityInformationInfo activityInformationInfo;
	private ProgressDialog progressDialog;
	private GetActivityDetailThread getActivityDetailThread;
	private LayoutInflater layoutInflater;
	/**
	 * Poster decoded from the local cache file in threadFinish, kept as the source of the view's
	 * background drawable.
	 */
	private Bitmap bitmap;
	private RelativeLayout activity_common_tickets_header_layout;
	private TextView list_price;
	private TextView list_price_txt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_activity_commom_detail_page());
		// Every init step below calls findViewById, so the layout must be set first; the receiver
		// registered here is unregistered in onDestroy.
		initBroadcast();
		initMenuBar();
		initRightUpBtn();
		initTopBar();
		initThisPage();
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
	
	private void initMenuBar() {
		menu = new ActivityMenu(this);
		menu.initMenuBar();
		// The activity tab is unchecked once here, while onResume refreshes and selects it each
		// time the page comes back to the front.
		menu.setActivityUnCheck();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		menu.changeMenuBar();
		menu.selectActivity();
	}
	
	private void initTopBar() {
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.activity_detail());
		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		
		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}
	
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setText(" 活动安排");
		right_up_txt.setOnClickListener(this);
		right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setOnClickListener(this);
	}
	
	private void initThisPage() {
		layoutInflater = LayoutInflater.from(this);
		activityName = (TextView) findViewById(LibraryLink.id.activityName());
		num_of_participants = (TextView) findViewById(LibraryLink.id.num_of_participants());
		remaining_time = (TextView) findViewById(LibraryLink.id.remaining_time());
		activity_pic = (ImageViewBorder) findViewById(LibraryLink.id.activity_pic());
		activity_commom_list = (ListView) findViewById(LibraryLink.id.activity_commom_list());
		activity_commom_list.setOnItemClickListener(this);
		
		// The request is keyed by the activity number the list page stored in DataApplication just
		// before opening this page.
		getActivityDetailThread = new GetActivityDetailThread(DataApplication.getDataApplication().getActNo(), ActivityCommonDetailActivity.this);
		// The dialog is created with the thread and is only dismissed in threadFinally, not in
		// threadFinish.
		progressDialog = MobileUtil.createProgressDialog(this, getResources().getString(LibraryLink.string.prompt()), 
				getResources().getString(LibraryLink.string.loading()), getActivityDetailThread);
		getActivityDetailThread.start();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == LibraryLink.id.top_bar_left_button() || id == LibraryLink.id.leftBtnLayout()) {
			finish();
		} else if ((id == LibraryLink.id.right_up_txt() || id == LibraryLink.id.right_up_button_layout()) && activityInformationInfo != null) {
			Intent activityplan = new Intent();
			activityplan.setClass(this, ActivityPlanActivity.class);
			activityplan.putExtra("activityText", activityInformationInfo.description);
			startActivity(activityplan);
		}
	}
	
	@Override
	public void threadFinish(Object object) {
		activityInformationInfo = (ActivityInformationInfo) object;
		// An errorCode of "0" marks success; any other code leaves the page fields unchanged and
		// only shows errorMsg.
		if(("0").equals(activityInformationInfo.headInfo.errorCode)){
			activityName.setText(activityInformationInfo.title);
			DataApplication.getDataApplication().setActTitle(activityInformationInfo.title);
			num_of_participants.setText(activityInformationInfo.numOfPeople + getResources().getString(LibraryLink.string.people()));
			
			// leftTime ends with hhmmss; everything before it is the day count
			String leftTime = activityInformationInfo.leftTime;
			int length = leftTime.length();
			// For "01023045" (length 8) this gives day "01", hour "02", minute "30" and second
			// "45", shown as 01天02时30分45秒; a value of seven characters or fewer is shown as
			// received.
			if (length >= 8) {
				String hour = leftTime.substring(length - 6, length - 4);
				String min = leftTime.substring(length - 4, length - 2);
				String mss = leftTime.substring(length - 2, length);
				String day = leftTime.substring(0, length - 6);
				remaining_time.setText(day+"天"+hour+"时"+min+"分"+mss+"秒");
			} else {
				remaining_time.setText(leftTime);
			}
			
			// The image is read from a local file in "ellatorIMoviesImage" named by the MD5 of
			// imageUrl. decodeFile returns null when that file is missing or undecodable, and the
			// default background is used instead.
			bitmap = BitmapFactory.decodeFile(
					FileUtil.getCurrentPath("ellatorIMoviesImage",
							FormatUtil.formatStringToMD5(activityInformationInfo.imageUrl)));
			if (null != bitmap) {
				activity_pic.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}else {
				activity_pic.setBackgroundResource(LibraryLink.drawable.ellator_movie_default_activity_bg());
			}
			// The adapter is rebuilt from the ticket list on each successful result, and
			// onItemClick indexes that same list by row position.
			activityCommomDetailAdapter = new ActivityCommomDetailAdapter(this, activityInformationInfo.commonTicketInfoLists);
			activity_commom_list.setAdapter(activityCommomDetailAdapter);
		}else {
			Toast.makeText(this, activityInformationInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void threadFinally() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// If the field is still null here, threadFinish never stored a result, so this toast is
		// the only feedback the user gets.
		if (activityInformationInfo == null) {
			Toast.makeText(this, LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
		}	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only tickets with status 1 react to a tap; any other status leaves the tap ignored.
		if (activityInformationInfo.commonTicketInfoLists.get(position).status == 1) {
			Intent commontcket = new Intent();
			DataApplication.getDataApplication().setCinemaNo("");
			// The same ticket price is stored as both the normal and the member price, after
			// cinemaNo has been overwritten with an empty string.
			DataApplication.getDataApplication().setPrice(activityInformationInfo.commonTicketInfoLists.get(position).price);
			DataApplication.getDataApplication().setMemberPrice(activityInformationInfo.commonTicketInfoLists.get(position).price);
			DataApplication.getDataApplication().setTicketName(activityInformationInfo.commonTicketInfoLists.get(position).ticketName);
			String mValiDate = activityInformationInfo.commonTicketInfoLists.get(position).validDate;
			// Any validType other than 2 is treated as a day count, so validDate "30" is stored as
			// "30天"; type 2 is reformatted by FormatUtil instead.
			if (activityInformationInfo.commonTicketInfoLists.get(position).validType == 2) {//1为有效天数，2为有效日期
				mValiDate = FormatUtil.formateValidDateStrDetail(mValiDate);
				DataApplication.getDataApplication().setValiDate(mValiDate);
			}else {
				DataApplication.getDataApplication().setValiDate(mValiDate + "天");
			}
			DataApplication.getDataApplication().setTicketNo(activityInformationInfo.commonTicketInfoLists.get(position).ticketNo);
			DataApplication.getDataApplication().setTicketType(activityInformationInfo.commonTicketInfoLists.get(position).ticketType);
			
			commontcket.setClass(this, CommonTicketPayConfirmActivity.class);
			// The activity number, range data, memo, title and a fixed orderType of 2 travel as
			// extras, while price, name, validity and ticket numbers travel through
			// DataApplication.
			commontcket.putExtra("actNo", DataApplication.getDataApplication().getActNo());
			commontcket.putExtra("range", activityInformationInfo.commonTicketInfoLists.get(position).range);
			commontcket.putExtra("rangeList", (Serializable)activityInformationInfo.commonTicketInfoLists.get(position).rangeList);
			List<String> rangeList = new ArrayList<String>();
			rangeList = activityInformationInfo.commonTicketInfoLists.get(position).rangeList;
			// The range list is only logged here; the extra above already carries it to the pay
			// page.
			LogUtil.i("wqy", "rangeList.size()===>"+rangeList.size());
			for(int i=0;i<rangeList.size();i++){
				LogUtil.i("wqy", "rangeList===>"+rangeList.get(i));
			}
			commontcket.putExtra("orderType", 2);
			commontcket.putExtra("commonTitle", DataApplication.getDataApplication().getActTitle());
			commontcket.putExtra("memo", activityInformationInfo.commonTicketInfoLists.get(position).memo);
			startActivity(commontcket);
		}
	}
}
