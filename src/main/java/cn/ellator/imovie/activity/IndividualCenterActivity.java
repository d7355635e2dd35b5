/*
 * Shows the personal centre. On every resume it fetches the user's profile on a background thread,
 * stores it locally, and fills in the name, level, balance and avatar. A tap on the orders or
 * tickets rows opens that screen at once when a movie session id is stored. Otherwise a
 * token-login thread runs first, and activityFlag remembers which screen to open once it succeeds.
 * Both threads report back through threadFinish, which acts on the type of the result, and
 * threadFinally dismisses the current progress dialog. If the token application fails, the login
 * screen is started for a result, and onActivityResult then opens the pending screen.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.data.TokenLoginData;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.QueryUserInfoThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.thread.TokenLoginThread;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import ellator.unity.user.data.ApplyTokenData;
import ellator.unity.user.data.QueryUserInfoData;

public class IndividualCenterActivity extends BaseActivity implements View.OnClickListener ,ThreadFinishListener{

	private TextView top_bar_middle_text;//顶部中间的头

	private Button top_bar_left_button;//顶部左侧按钮，用于返回、取消等功能
	
	private RelativeLayout right_up_button_layout;//顶部右上角按钮区，可用作确定、编辑、一键修改等功能
	
	private InclinedTextView right_up_txt;//顶部右上角文字按钮显示区

	private ProgressDialog progressDialog;
	 private ActivityMenu menu;
	 
	 private ImageView head_portrait;
	 
	 private TextView personal_name;
	 
	 private TextView user_level ;
	 
	 private TextView account_balance ;
	 
	 private TextView bind_phone ;
	 
	 private 	RelativeLayout	personal_information_maintenance ;//个人信息维护
	 private 	RelativeLayout	myOrderLayout;
	 private 	RelativeLayout	myTicketsLayout;
	 private 	RelativeLayout	myGiftLayout;
	 private 	TextView infoMaintain ;
	 private TextView myOrderTxt;
	 private TextView myTicketsTxt;
	 private TextView myGiftTxt;
	 
	 /**
	  * 0 until a tap needs a login, then 1 for orders or 2 for tickets; onActivityResult and the
	  * TokenLoginData branch of threadFinish read it to pick the next screen.
	  */
	 private int activityFlag=0;
	 
	 private QueryUserInfoThread queryUserInfoThread;
	 
	 /**
	  * Avatar number from the last successful profile result; it is -1 until one arrives and is
	  * passed on to PersonalInfoMaintainActivity as the "imageNo" extra.
	  */
	 private int imageNo=-1;

	//动態註冊Broadcast Receiver   
	private BroadcastControl broadcastControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_individual_center());
		initBroadcast();
		initMenuBar();
		initRightUpBtn();
		initTopBar();
		initThisPage();
	}
	
	private	void  initBroadcast(){
		broadcastControl=new BroadcastControl(this);
		broadcastControl.registerBroad();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		broadcastControl.unRegisterBroad();
	}
	
	private	void initMenuBar(){
		menu=new ActivityMenu(this);
		menu.initMenuBar();
		menu.setMoreUnCheck();
	}

	@Override
	protected void onResume() {
		super.onResume();
		menu.changeMenuBar();
		menu.selectMore();	
		
		
		//联网获取
		queryUserInfoThread=new QueryUserInfoThread(FileUtil.getUserId(this),this);
		progressDialog=MobileUtil.createProgressDialog(this, getResources().getString(LibraryLink.string.prompt()), getResources().getString(LibraryLink.string.loading()),queryUserInfoThread);

				queryUserInfoThread.start();
	}

	/** 初始化顶部的按钮 */
	private void initRightUpBtn() {
		right_up_txt=(InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setOnClickListener(this);

		right_up_button_layout=(RelativeLayout) findViewById(LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setVisibility(View.GONE);
		right_up_button_layout.setOnClickListener(this);
	}
	/** 初始化顶部的TextView */
	private void initTopBar(){

		top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
		
		// The two literals differ, so this test is always false and the title always comes from
		// LibraryLink.string.personal_center().
		if ("ellator".equals("library")){
			top_bar_middle_text.setText("订单和影票");
		} else {
			top_bar_middle_text.setText(LibraryLink.string.personal_center());	
		}

		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}
	
	private  void  initThisPage(){
		 head_portrait=(ImageView) findViewById(LibraryLink.id.head_portrait());
		 personal_name=(TextView) findViewById(LibraryLink.id.personal_name());
		 user_level=(TextView) findViewById(LibraryLink.id.user_level());
		 bind_phone=(TextView) findViewById(LibraryLink.id.bind_phone());
		 // The phone number is read from local storage only once, in onCreate; the profile query
		 // does not refresh it.
		 bind_phone.setText(FileUtil.getPhoneNum(this));
		 account_balance=(TextView) findViewById(LibraryLink.id.account_balance());
		 
		personal_information_maintenance=(RelativeLayout) findViewById(LibraryLink.id.personal_information_maintenance());
		personal_information_maintenance.setOnClickListener(this);

		myOrderLayout=(RelativeLayout) findViewById(LibraryLink.id.myOrderLayout());
		myOrderLayout.setOnClickListener(this);
	
		myTicketsLayout=(RelativeLayout) findViewById(LibraryLink.id.myTicketsLayout());
		myTicketsLayout.setOnClickListener(this);

		myGiftLayout=(RelativeLayout) findViewById(LibraryLink.id.myGiftLayout());
		myGiftLayout.setOnClickListener(this);	
		
		infoMaintain=(TextView) findViewById(LibraryLink.id.infoMaintain());
		infoMaintain.setOnClickListener(this);
		
		myOrderTxt=(TextView) findViewById(LibraryLink.id.myOrderTxt());
		myOrderTxt.setOnClickListener(this);
		myTicketsTxt=(TextView) findViewById(LibraryLink.id.myTicketsTxt());
		myTicketsTxt.setOnClickListener(this);
		myGiftTxt=(TextView) findViewById(LibraryLink.id.myGiftTxt());
		myGiftTxt.setOnClickListener(this);
	}
		@Override
		public void onClick(View v) {
			if (v.getId() == LibraryLink.id.top_bar_left_button()
					|| v.getId() == LibraryLink.id.leftBtnLayout()) { //左上角按钮
				LogUtil.i("icenter","1===>");
				finish();
			}
			else if( v.getId()==LibraryLink.id.right_up_txt()||v.getId()==LibraryLink.id.right_up_button_layout()
					) {
				//卖座资讯
				LogUtil.i("icenter","2===>");
				startActivity(new Intent().setClass(IndividualCenterActivity.this, UpcomingPageActivity.class));

			}
			else if( v.getId()==LibraryLink.id.personal_information_maintenance() ||
					 v.getId()==LibraryLink.id.infoMaintain()	) {
				LogUtil.i("icenter","3===>");
				Intent intent=new Intent();
				intent.setClass(IndividualCenterActivity.this, PersonalInfoMaintainActivity.class);
				intent.putExtra("imageNo", imageNo);
				startActivity(intent);
			}
			else if( v.getId()==LibraryLink.id.myOrderLayout() ||
					 v.getId()==LibraryLink.id.myOrderTxt()	) {
				LogUtil.i("icenter","4===>");
				// A non-empty stored movie session id opens the orders screen at once. An empty
				// one starts a token login first, and activityFlag=1 makes the later success route
				// to MyOrdersActivity.
				if(!"".equals(FileUtil.getMovieSessionId(this))){
					startActivity(new Intent().setClass(IndividualCenterActivity.this, MyOrdersActivity.class));
					
				}
				else{
					activityFlag=1;
					LogUtil.i("icenter","tokenLoginThread===>");
					TokenLoginThread tokenLoginThread=new TokenLoginThread(this, FileUtil.getUserId(this), "http://cinema-data.example:7030/External/Mobile/CinemaPlatWsThri.ashx?",this);
					progressDialog=MobileUtil.createProgressDialog(this, "温馨提示", "加载中…", tokenLoginThread);
					tokenLoginThread.start();
				}
			}
			else if( v.getId()==LibraryLink.id.myTicketsLayout() ||
					 v.getId()==LibraryLink.id.myTicketsTxt()	) {
				LogUtil.i("icenter","5===>");
				if(!"".equals(FileUtil.getMovieSessionId(this))){
					startActivity(new Intent().setClass(IndividualCenterActivity.this, MyMovieTicketsActivity.class));
					
				}
				else{
					// Same flow as the orders branch, but with activityFlag=2, so a successful
					// login leads to MyMovieTicketsActivity.
					activityFlag=2;
					TokenLoginThread tokenLoginThread=new TokenLoginThread(this, FileUtil.getUserId(this), "http://cinema-data.example:7030/External/Mobile/CinemaPlatWsThri.ashx?",this);
					progressDialog=MobileUtil.createProgressDialog(this, "温馨提示", "加载中…", tokenLoginThread);
					tokenLoginThread.start();
				}
				
			}
			else if( v.getId()==LibraryLink.id.myGiftLayout() ||
					 v.getId()==LibraryLink.id.myGiftTxt()	) {
				// The gift rows only log; no screen is opened.
				LogUtil.i("icenter","6===>");
			}
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Request code 1 is the login screen started from the ApplyTokenData branch of
			// threadFinish; on RESULT_OK the target chosen by activityFlag is opened, and any
			// other result or flag is ignored.
			if(resultCode==RESULT_OK&&requestCode==1&&activityFlag==1){
				startActivity(new Intent().setClass(IndividualCenterActivity.this, MyOrdersActivity.class));

			}else if(resultCode==RESULT_OK&&requestCode==1&&activityFlag==2){
				startActivity(new Intent().setClass(IndividualCenterActivity.this, MyMovieTicketsActivity.class));

			}
			
		} 
		
		@Override
		public void threadFinish(Object object) {
			// A null result is ignored; otherwise the runtime type of the result picks the branch,
			// and profile data is applied only when its error code is "0".
			if(object!=null)
			{
				if(object instanceof QueryUserInfoData){
					QueryUserInfoData queryUserInfoData=(QueryUserInfoData)object;
					if("0".equals(queryUserInfoData.getErrCode())){
						//更新本地的用户信息
						personal_name.setText(queryUserInfoData.getNickName()); 
						// The profile fields are saved to local storage before the views are
						// updated, so other screens that read FileUtil see the new values.
						FileUtil.storeNickName(this, queryUserInfoData.getNickName());
						FileUtil.storeEmail(this,queryUserInfoData.getEmail());
						FileUtil.storeBirth(this,queryUserInfoData.getBirthday());
						FileUtil.storeSex(this,queryUserInfoData.getSex());
						FileUtil.storeUserLevel(this,queryUserInfoData.getLevel());
						
						//更新UI
						personal_name.setText(queryUserInfoData.getNickName());
						user_level.setText(queryUserInfoData.getLevel()+"");
						account_balance.setText(queryUserInfoData.getBalance()+"");
						imageNo=queryUserInfoData.getImageNo();
						// Avatar numbers map to drawableIds indexes: 1..24 go to imageNo-1
						// (0..23), and 204..224 go to imageNo-180, so 204 gives 24 and 224 gives
						// 44; any other number, including the initial -1, shows the default image.
						if(imageNo>=1&&imageNo<=24){
							head_portrait.setImageResource(PersonalInfoMaintainActivity.drawableIds[imageNo-1]);
						}else if(imageNo>=204&&imageNo<=224){
							int tempImageNo=imageNo-1-179;
							head_portrait.setImageResource(PersonalInfoMaintainActivity.drawableIds[tempImageNo]);
						}else{
							head_portrait.setImageResource(LibraryLink.drawable.ellator_movie_default_personal_bg());
						}
						
					}
				}
				else if(object instanceof ApplyTokenData)
				{
					ApplyTokenData applyTokenData=(ApplyTokenData)object;
					// A non-"0" error code shows the server message and starts
					// LoginLibraryActivity with request code 1, which onActivityResult handles.
					if(!"0".equals(applyTokenData.getErrCode()))
					{
						Toast.makeText(this,applyTokenData.getErrMsg(), Toast.LENGTH_SHORT).show();
						startActivityForResult(new Intent().setClass(IndividualCenterActivity.this, LoginLibraryActivity.class), 1);
					}
				}
				else if(object instanceof TokenLoginData){
					TokenLoginData  tokenLoginData=(TokenLoginData)object;
					if("0".equals(tokenLoginData.getErrCode()))
					{
						// On success the session id is kept both in local storage and on the
						// DataApplication, so later taps on orders or tickets take the direct path
						// in onClick.
						FileUtil. storeMovieSessionId(this, tokenLoginData.getSessionId());
						DataApplication.getDataApplication().setSessionId(tokenLoginData.getSessionId());
						FileUtil.storeMovieSessionId(this, tokenLoginData.getSessionId());
						
						// Any activityFlag other than 1 falls through to the tickets screen.
						if(activityFlag==1){
							startActivity(new Intent().setClass(IndividualCenterActivity.this, MyOrdersActivity.class));
						}else{
							startActivity(new Intent().setClass(IndividualCenterActivity.this, MyMovieTicketsActivity.class));
						}
					}else{
						Toast.makeText(this,tokenLoginData.getErrMsg() , Toast.LENGTH_SHORT).show();
					}
					
				}

			}
			
		}

		@Override
		public void threadFinally() {
			// Only the dialog currently held in progressDialog is dismissed; the checks skip the
			// case where no dialog exists yet and the case where it is already closed.
			if(progressDialog != null) {
				if(progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			
		}
	}
