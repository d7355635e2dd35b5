/*
 * Runs the password-reset screen, which asks only for a phone number and an SMS verification code.
 * The phone field is prefilled from the number FileUtil stored at registration. onClick dispatches
 * the buttons: one starts a VerifyCodeThread together with a 60-second countdown, and confirm
 * validates the input and starts a ResetUserPwdThread under a progress dialog. The thread results
 * come back through threadFinish, which handles verification-check and reset responses, and
 * through threadFinally, which closes the dialog.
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
import cn.ellator.imovie.data.basic.HeadInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.ResetUserPwdThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.thread.VerifyCodeThread;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import ellator.unity.user.data.CheckVerifyCodeData;
import ellator.unity.user.data.ResetUserPwdData;

/**
 * 重置密码界面
 * */
public class ResetUserPwdActivity extends BaseActivity implements android.view.View.OnClickListener,ThreadFinishListener{
	private Button top_bar_left_button;//标题左侧的按钮
	private TextView top_bar_middle_text;//标题中间文字
	private RelativeLayout leftBtnLayout;//标题左侧的按钮布局
	private ActivityMenu menu;//底部的菜单
	private BroadcastControl broadcastControl;//广播管理类
	private RelativeLayout right_up_button_layout;
	private InclinedTextView right_up_txt;//右上角的文本框。斜角
	/**
	 * Started by getVerificationCode. In this screen threadFinish reacts only to
	 * CheckVerifyCodeData and ResetUserPwdData.
	 */
	private VerifyCodeThread verifyCodeThread;//获取验证码的线程
	
	private EditText newPhoneNum,verificationCode;//手机号，验证码
	private Button getVerificationCodeBtn,confirmBtn,cancelBtn;//获取验证码按钮,确认按钮,取消按钮
	private TextView verification_code_intention2,verification_code_intention,verification_code_intention3;//验证码的提示信息,提示信息
	/**
	 * A no-argument Handler built during construction, so countdown ticks run on the main thread.
	 */
	private Handler timeHandler=new Handler();//倒计时用的Handler
	/**
	 * Shared by getVerificationCode and timeRunnable, and restored to 60 when a countdown
	 * finishes.
	 */
	private int currentTime = 60;//当前剩余秒数
	
	/**
	 * Only resetPwd creates this dialog, so it is null until a reset has been submitted.
	 */
	private ProgressDialog progressDialog;
	
	private String newPhoneNumStr;//获取到的手机号码
	private String verificationCodeStr; //手机号的验证码
	private ResetUserPwdThread resetUserPwdThread;//重置用户密码的线程
	private HeadInfo headInfo;//头部信息
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_reset_pwd());
		initBroadcast();//广播
		initMenuBar();//底部菜单
		initRightUpBtn();//右上角文字图片
		initTopBar();//标题
		initThisPage();//初始化当前的页面
	}

	/**
	 * 广播管理
	 * */
	private void initBroadcast() {
		broadcastControl=new BroadcastControl(this);
		broadcastControl.registerBroad();//注册广播
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes a pending tick so the countdown cannot update views after destruction.
		timeHandler.removeCallbacks(timeRunnable);
		broadcastControl.unRegisterBroad();
	}
	
	/**
	 * 底部的菜单栏
	 * */
	private void initMenuBar() {
		menu = new ActivityMenu(this);
		menu.initMenuBar();//第一次切换后的样式
		menu.setMoreUnCheck();//将更多按钮设定成未选定的状态
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		menu.changeMenuBar();
		menu.selectMore();
	}
	
	/**
	 * 初始化顶部栏目
	 * */
	private void initTopBar() {
		//中间文字
		top_bar_middle_text=(TextView)findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.reset_pwd());//页标题
		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id.leftBtnLayout());//顶部左侧布局
		leftBtnLayout.setOnClickListener(this);
		//返回按钮
		top_bar_left_button=(Button)findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}
	
	/**
	 * 初始化右上角按钮
	 * */
	private void initRightUpBtn() {
		//即将上映
		right_up_txt=(InclinedTextView)findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setOnClickListener(this);
		right_up_button_layout=(RelativeLayout)findViewById(LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setVisibility(View.GONE);//默认不可见
		right_up_button_layout.setOnClickListener(this);
	}

	/**
	 * 初始化当前的页面
	 * */
	private void initThisPage() {
		newPhoneNum = (EditText) findViewById(LibraryLink.id.newPhoneNum());//手机号码
		// Prefills the number saved by FileUtil.storePhoneNum; the user can still edit it before
		// requesting a code.
		newPhoneNum.setText(FileUtil.getPhoneNum(this));//取出本地存储的手机号码
		verificationCode = (EditText) findViewById(LibraryLink.id.verificationCode());//验证码
		
		verification_code_intention2 = (TextView) findViewById(LibraryLink.id.verification_code_intention2());//验证码提示信息
		verification_code_intention = (TextView) findViewById(LibraryLink.id.verification_code_intention());//提示信息2
		verification_code_intention3 = (TextView) findViewById(LibraryLink.id.verification_code_intention3());//提示信息3
		getVerificationCodeBtn = (Button) findViewById(LibraryLink.id.getVerificationCodeBtn());//获取验证码按钮
		getVerificationCodeBtn.setOnClickListener(this);
		confirmBtn = (Button) findViewById(LibraryLink.id.confirmBtn());//确认按钮
		confirmBtn.setOnClickListener(this);
		cancelBtn = (Button) findViewById(LibraryLink.id.cancelBtn());//取消按钮
		cancelBtn.setOnClickListener(this);
		
	}

	/**
	 * 各项按钮的点击事件
	 * */
	@Override
	public void onClick(View v) {
		// The ids are LibraryLink method results, not constants, so the dispatch is an if-else
		// chain; cancel and back both simply finish the page.
		int viewId=v.getId();
		if (viewId==LibraryLink.id.top_bar_left_button() || viewId==LibraryLink.id.leftBtnLayout()) {//返回事件
			this.finish();
		}
		else if (viewId==LibraryLink.id.right_up_txt() || viewId==LibraryLink.id.right_up_button_layout()) {//即将放映
			Intent intent = new Intent();
			intent.setClass(this, UpcomingPageActivity.class);
			startActivity(intent);
		}else if (viewId==LibraryLink.id.getVerificationCodeBtn()) {
			getVerificationCode();//获取验证码
		}else if (viewId==LibraryLink.id.confirmBtn()) {//确定
			resetPwd();
		}else if (viewId==LibraryLink.id.cancelBtn()) {//取消
			this.finish();
		}
		
	}

	/**
	 * 获取验证码
	 * */
	private void getVerificationCode() {
		newPhoneNumStr = newPhoneNum.getText().toString();
		// Only the length is validated: 11 or more characters are accepted and sent unchanged.
		if (newPhoneNumStr==null || newPhoneNumStr.length()<11) {
			Toast.makeText(this, LibraryLink.string.put_phone(), Toast.LENGTH_SHORT).show();
		}else {
			verifyCodeThread = new VerifyCodeThread(newPhoneNumStr, this);
			verifyCodeThread.start();//开始验证码获取线程
			// The tick is queued, so the value 60 set below stays visible until the first run
			// lowers it to 59.
			timeHandler.post(timeRunnable);
			verification_code_intention2.setText(""+currentTime);
			verification_code_intention2.setVisibility(View.VISIBLE);
			verification_code_intention.setVisibility(View.VISIBLE);
			verification_code_intention3.setVisibility(View.VISIBLE);
		}
		
	}
	
	
	/**
	 * 时间的管理
	 * */
	private Runnable timeRunnable = new Runnable() {
		@Override
		public void run() {
			getVerificationCodeBtn.setEnabled(false);//按钮不可用
			getVerificationCodeBtn.setBackgroundResource(LibraryLink.drawable.ellator_movie_button_pressed());//背景样式的改变
			currentTime = currentTime-1;
			if (currentTime>=0 && currentTime<10) {
				verification_code_intention2.setText("0"+currentTime);
				verification_code_intention2.setVisibility(View.VISIBLE);
				verification_code_intention.setVisibility(View.VISIBLE);
				verification_code_intention3.setVisibility(View.VISIBLE);
			}else if (currentTime<0) {
				verification_code_intention2.setText("");
				verification_code_intention2.setVisibility(View.GONE);
				verification_code_intention.setVisibility(View.GONE);
				verification_code_intention3.setVisibility(View.GONE);
				getVerificationCodeBtn.setEnabled(true);//按钮可用
				getVerificationCodeBtn.setBackgroundResource(LibraryLink.drawable.ellator_movie_button_selector());//恢复背景样式
				currentTime = 60;
				return;
			}else {
				verification_code_intention2.setText(""+currentTime);
				verification_code_intention2.setVisibility(View.VISIBLE);
				verification_code_intention.setVisibility(View.VISIBLE);
				verification_code_intention3.setVisibility(View.VISIBLE);
			}
			timeHandler.postDelayed(this, 1000);
		}
	};
	
	
	/**
	 * 依据传入的对象来区别数据是属于哪个线程的
	 */
	@Override
	public void threadFinish(Object object) {
		// Only error responses from a code check are shown; a successful check produces no message
		// here.
		if (object instanceof CheckVerifyCodeData) {//校验验证码
			CheckVerifyCodeData checkVerifyCodeData = (CheckVerifyCodeData) object;
			if (!"0".equals(checkVerifyCodeData.getErrCode())) {
				Toast.makeText(this, checkVerifyCodeData.getErrMsg(), Toast.LENGTH_SHORT).show();
			}
		}else if (object instanceof ResetUserPwdData) {//重置密码
			ResetUserPwdData resetUserPwdData = (ResetUserPwdData) object;
			// A reset with error code "0" toasts success and closes the page; any other code shows
			// the returned message and keeps the page open.
			if ("0".equals(resetUserPwdData.getErrCode())) {
				Toast.makeText(this, LibraryLink.string.reset_pwd_ok(), Toast.LENGTH_SHORT).show();
				this.finish();
			}else {
				Toast.makeText(this, resetUserPwdData.getErrMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	/**
	 * 关闭对话框
	 */
	@Override
	public void threadFinally() {
		// Guarded because the dialog exists only after resetPwd has run.
		if (progressDialog!=null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 点击确认按钮
	 * */
	private void resetPwd() {
		// Both fields are re-read here, so the number sent is the current field value and not the
		// one used to request the code.
		newPhoneNumStr = newPhoneNum.getText().toString();
		verificationCodeStr = verificationCode.getText().toString();
		if (newPhoneNumStr==null || newPhoneNumStr.length()<11) {//手机
			Toast.makeText(this, LibraryLink.string.put_phone(), Toast.LENGTH_SHORT).show();
		}else if (verificationCodeStr==null || "".equals(verificationCodeStr.trim())) {//验证码为空
			Toast.makeText(this, LibraryLink.string.put_code(), Toast.LENGTH_SHORT).show();
		}
		else {
			// Only the phone number and the verification code are passed to the reset thread; this
			// page collects no new password.
			resetUserPwdThread = new ResetUserPwdThread(this, newPhoneNumStr, verificationCodeStr, this);
			// The dialog receives the thread and is shown before the thread starts, which lets
			// threadFinally dismiss it when the thread ends.
			progressDialog = MobileUtil.createProgressDialog(this, getResources().getString(LibraryLink.string.prompt()),
					getResources().getString(LibraryLink.string.loading()),resetUserPwdThread);//打开对话框
			resetUserPwdThread.start();//线程开始
		}
	}
}
