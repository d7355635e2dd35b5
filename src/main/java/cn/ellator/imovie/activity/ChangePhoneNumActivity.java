/*
 * Lets the signed-in user change their phone number in two steps: enter a new number and request a
 * verification code, then submit the number together with the code. getVerificationCode starts a
 * VerifyCodeThread and a 60-second countdown that timeRunnable drives on timeHandler, keeping the
 * request button disabled until the count runs out. changePhone starts a ChangePhoneThread behind
 * a progress dialog. Both threads report back through threadFinish, which tells the two results
 * apart by their type, and through threadFinally, which closes the dialog. newPhoneNumStr is
 * shared state: it holds the number last read from the input box, and that value is saved when the
 * change succeeds.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.ChangePhoneThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.thread.VerifyCodeThread;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import ellator.unity.user.data.BindingData;
import ellator.unity.user.data.CheckVerifyCodeData;

/**
 * Serves as the click listener for every button on the page and as the ThreadFinishListener for
 * both background threads.
 */
public class ChangePhoneNumActivity extends BaseActivity implements View.OnClickListener,ThreadFinishListener {
	
	private ActivityMenu menu;
	private BroadcastControl broadcastControl;
	// 顶部“更多按钮”
	private InclinedTextView right_up_txt;
	private RelativeLayout right_up_button_layout;

	//顶部条标题
	private TextView top_bar_middle_text;
	//顶部条"返回按钮"
	private RelativeLayout leftBtnLayout;
	private Button top_bar_left_button;
	
	//本页“新手机号码”
	private EditText newPhoneNum;
	//手机号码String
	private String newPhoneNumStr;
	//验证码
	private EditText verificationCode;
	//验证码String
	private String verificationCodeStr;
	//60秒后重新发送
	private TextView verification_code_intention;
	//60
	private TextView verification_code_intention2;
	//秒
	private TextView verification_code_intention3;
	//获取验证码按钮
	private Button getVerificationCodeBtn;
	//确认、取消按钮
	private Button confirmBtn;
	private Button cancelBtn;
	
	//获取验证码线程
	private VerifyCodeThread verifyCodeThread;
	//修改手机号线程
	private ChangePhoneThread changePhoneThread;
	//进度条
	private ProgressDialog progressDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and every view id come through LibraryLink, and the init calls below look up
		// views, so they must run after setContentView.
		setContentView(LibraryLink.layout.ellator_change_phone());
		initBroadcast();
		initMenuBar();
		initRightUpBtn();
		initTopBar();
		initThisPage();
	}
	
	//注册广播，以便退出程序
	private void initBroadcast(){
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initBroadcast, so the receiver lives exactly as long as
		// the activity.
		broadcastControl.unRegisterBroad();
		// Stops a countdown that is still running, so timeRunnable does not keep rescheduling
		// itself and touching the views of a destroyed activity.
		timeHandler.removeCallbacks(timeRunnable);
	}
	
	//初始化底部菜单条
	private void initMenuBar(){
		menu = new ActivityMenu(this);
		menu.initMenuBar();
		menu.setMoreUnCheck();
	}
	
	protected void onResume() {
		super.onResume();
		
		//更新菜单条
		menu.changeMenuBar();
		menu.selectMore();
		
	}
	
	//初始化右上角"更多"按钮	
	private void initRightUpBtn(){
		//更多按钮
		right_up_txt = (InclinedTextView)findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setOnClickListener(this);
		
		//更多 + 历史 布局
		right_up_button_layout = (RelativeLayout)findViewById(LibraryLink.id.right_up_button_layout());
		// The layout starts hidden, but it still gets a listener so that onClick treats it the
		// same as right_up_txt if it is ever shown.
		right_up_button_layout.setVisibility(View.GONE);
		right_up_button_layout.setOnClickListener(this);
	}
	
	//初始化顶部条，添加"返回"与"修改手机号"
	private void initTopBar(){
		//修改手机号
		top_bar_middle_text = (TextView)findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.change_phone());
		//返回按钮
		leftBtnLayout = (RelativeLayout)findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		//返回按钮
		top_bar_left_button = (Button)findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}
	
	//初始化本页
	private void initThisPage(){
		//新手机号码
		newPhoneNum = (EditText)findViewById(LibraryLink.id.newPhoneNum());
		//验证码
		verificationCode = (EditText)findViewById(LibraryLink.id.verificationCode());
		//60秒后重新发送
		verification_code_intention2 = (TextView)findViewById(LibraryLink.id.verification_code_intention2());
		verification_code_intention = (TextView)findViewById(LibraryLink.id.verification_code_intention());
		verification_code_intention3 = (TextView)findViewById(LibraryLink.id.verification_code_intention3());
		//获取验证码按钮
		getVerificationCodeBtn = (Button)findViewById(LibraryLink.id.getVerificationCodeBtn());
		getVerificationCodeBtn.setOnClickListener(this);
		//确认、取消按钮
		confirmBtn = (Button)findViewById(LibraryLink.id.confirmBtn());
		confirmBtn.setOnClickListener(this);
		cancelBtn = (Button)findViewById(LibraryLink.id.cancelBtn());
		cancelBtn.setOnClickListener(this);
	}

	public void onClick(View v) {
		//若点击返回按钮，关闭本页
		if(v.getId() == LibraryLink.id.top_bar_left_button() || v.getId() == LibraryLink.id.leftBtnLayout()){
			finish();
		}
		else if(v.getId() == LibraryLink.id.right_up_txt() || v.getId() == LibraryLink.id.right_up_button_layout()){
			startActivity(new Intent().setClass(this, UpcomingPageActivity.class));
		}
		else if(v.getId() == LibraryLink.id.getVerificationCodeBtn()){
			//获取验证码
			getVerificationCode();
		}
		else if(v.getId() == LibraryLink.id.confirmBtn()){
			//确认修改手机号码
			changePhone();
		}
		else if(v.getId() == LibraryLink.id.cancelBtn()){
			finish();
		}
	}
	
	//获取验证码
	private void getVerificationCode(){
		newPhoneNumStr = newPhoneNum.getText().toString();
		// Only the length is checked, with no check on the characters. A 10-character entry such
		// as "1380013800" gets the put_phone toast, while any entry of 11 or more characters
		// starts the request.
		if(newPhoneNumStr != null && newPhoneNumStr.length() >= 11){
			//获取验证码
			verifyCodeThread = new VerifyCodeThread(newPhoneNumStr,this);
			verifyCodeThread.start();
			
			//一分钟后自动重新截取验证码(倒计时)
			timeHandler.post(timeRunnable);
			verification_code_intention2.setText(currentTime+"");
			verification_code_intention2.setVisibility(View.VISIBLE);
			verification_code_intention.setVisibility(View.VISIBLE);
			verification_code_intention3.setVisibility(View.VISIBLE);
		}
		else{
			Toast.makeText(this, LibraryLink.string.put_phone(), Toast.LENGTH_SHORT).show();
		}
	}
	
	//修改手机线程
	private void changePhone(){
		newPhoneNumStr = newPhoneNum.getText().toString();
		verificationCodeStr = verificationCode.getText().toString();
		// The user id comes from local storage through FileUtil, not from the screen.
		int userId = FileUtil.getUserId(this);
		// trim is used only to reject blank input; the untrimmed number and code are what get sent
		// to ChangePhoneThread.
		if(newPhoneNumStr != null && !"".equals(newPhoneNumStr.trim())){
			if(verificationCodeStr != null && !"".equals(verificationCodeStr.trim())){
				//修改手机号
				changePhoneThread = new ChangePhoneThread(userId,newPhoneNumStr,verificationCodeStr,this);
				// The dialog is created together with the thread and stays open until
				// threadFinally dismisses it.
				progressDialog = MobileUtil.createProgressDialog(this, getResources().getString(LibraryLink.string.prompt()), getResources().getString(LibraryLink.string.loading()), changePhoneThread);
				changePhoneThread.start();
			}
			else{
				Toast.makeText(this, LibraryLink.string.put_code(), Toast.LENGTH_SHORT).show();
			}
		}
		else{
			Toast.makeText(this, LibraryLink.string.put_phone(), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
	//倒计时定时器
	private Handler timeHandler = new Handler();
	/**
	 * Counts down from 60 and is reset to 60 once it drops below zero, so each new request starts
	 * a full countdown.
	 */
	private int currentTime = 60;
	/**
	 * Each tick disables the request button, decrements currentTime and redraws the seconds, then
	 * posts itself again one second later.
	 */
	private Runnable timeRunnable = new Runnable() {
		public void run() {
			// 设置验证码按钮为不可用
			getVerificationCodeBtn.setEnabled(false);
			getVerificationCodeBtn.setBackgroundResource(LibraryLink.drawable.ellator_movie_button_pressed());
			// 时间减1
			currentTime -= 1;	//时间减1
			//0 <= currentTime < 10
			if(currentTime >= 0 && currentTime < 10){
				verification_code_intention2.setText("0"+currentTime);
				verification_code_intention2.setVisibility(View.VISIBLE);
				verification_code_intention.setVisibility(View.VISIBLE);
				verification_code_intention3.setVisibility(View.VISIBLE);
			}
			//currentTime < 0，停止计时
			else if(currentTime < 0){
				verification_code_intention2.setText("");
				verification_code_intention2.setVisibility(View.GONE);
				verification_code_intention.setVisibility(View.GONE);
				verification_code_intention3.setVisibility(View.GONE);
				// 设置获取验证码为可用
				getVerificationCodeBtn.setEnabled(true);
				getVerificationCodeBtn.setBackgroundResource(LibraryLink.drawable.ellator_movie_button_selector());
				currentTime = 60;
				return;
			}
			//currentTime >= 10
			else{
				verification_code_intention2.setText(currentTime+"");
				verification_code_intention2.setVisibility(View.VISIBLE);
				verification_code_intention.setVisibility(View.VISIBLE);
				verification_code_intention3.setVisibility(View.VISIBLE);
			}
			// Reposting itself is what keeps the countdown going; only the branch for currentTime
			// below zero leaves this out.
			timeHandler.postDelayed(this, 1000);// 循环定时
		}
	};

	/**
	 * errCode "0" means success. A code request that succeeds shows nothing, because the countdown
	 * is already running; result objects of any other type are ignored.
	 */
	public void threadFinish(Object object) {
		//获取验证码线程
		if(object instanceof CheckVerifyCodeData){
			CheckVerifyCodeData getVerifyCodeData = (CheckVerifyCodeData)object;
			if(!"0".equals(getVerifyCodeData.getErrCode())){
				//失败，弹出错误信息
				Toast.makeText(this, getVerifyCodeData.getErrMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		//修改手机号线程
		else if(object instanceof BindingData){
			// On success, the number captured in changePhone is stored through FileUtil before the
			// page closes; ChangePwdActivity later reads it back with FileUtil.getPhoneNum.
			BindingData changePhoneData = (BindingData)object;
			//成功
			if("0".equals(changePhoneData.getErrCode())){
				//修改成功
				Toast.makeText(this, LibraryLink.string.change_phone_ok(), Toast.LENGTH_SHORT).show();
				//将新的手机号码写入配置文件
				FileUtil.storePhoneNum(this, newPhoneNumStr);
				//成功后退出本页面
				this.finish();
			}//失败，弹出错误信息
			else{
				Toast.makeText(this, changePhoneData.getErrMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void threadFinally() {
		// progressDialog stays null until the first confirm, so this check covers calls that
		// arrive before any dialog has been created.
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	
	
}
