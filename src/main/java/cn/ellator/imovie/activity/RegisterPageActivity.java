/*
 * Runs the registration screen: phone-number input, an SMS verification-code request with a
 * 60-second on-screen countdown, a service-agreement checkbox, and submission of the registration
 * form. onCreate wires every view to the single onClick dispatcher. That dispatcher either starts
 * a VerifyCodeThread or validates the form and starts a RegisterThread. Both threads report back
 * through threadFinish, which tells the result types apart with instanceof, and through
 * threadFinally, which closes the progress dialog. On a successful registration the session and
 * user fields are written with FileUtil, the login flag is set, and the screen hands over to the
 * individual centre.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.RegisterThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.thread.VerifyCodeThread;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import ellator.unity.user.data.SendVerifyCodeData;
import ellator.unity.user.data.UserRegisterData;
import ellator.unity.user.util.SessionUtil;

/**
 * 注册页面
 * */
public class RegisterPageActivity extends BaseActivity implements View.OnClickListener,ThreadFinishListener{
	private Button top_bar_left_button;//标题左侧的按钮
	private TextView top_bar_middle_text;//标题中间文字
	private ActivityMenu menu;//底部的菜单
	private BroadcastControl broadcastControl;//广播管理类
	private RelativeLayout right_up_button_layout;
	private InclinedTextView right_up_txt;//右上角的文本框。斜角
	
	private EditText phoneNum;//人员的手机号码
	private EditText verificationCode;//人员获取到的验证码
	private EditText password;//人员的密码
	private EditText passwordConfirm;//人员确认的密码
	private EditText email;//人员的邮箱
	private TextView verification_code_intention,verification_code_intention2,verification_code_intention3;//获取验证码后的短信提示
	private Button getVerificationCode;//获取验证码
	private Button immediatelyRegister;//立即注册 
	private RelativeLayout leftBtnLayout;//标题左侧按键布局
	private ImageView selectedPic;//选中图片，未选中图片
	private TextView agreement;//服务协议
	private RelativeLayout selectBoxLayout;//选框
	/**
	 * Toggle state of the agreement box: 0 while selectedPic is visible (agreed, the starting
	 * state set in initRegisterPage), 1 after a click has hidden it.
	 */
	private int clickFlag=0;//点击次数
	/**
	 * Filled by immediatelyRegister when the register button is pressed; threadFinish later stores
	 * phoneNumStr, so the saved number is the one submitted rather than whatever the field holds
	 * afterwards.
	 */
	private String phoneNumStr,verificationCodeStr,passwordStr,passwordConfirmStr,emailStr;//页面上输入的信息转换为字符串
	/**
	 * Created during activity construction, so the no-argument Handler binds to the main looper
	 * and timeRunnable always runs on the UI thread.
	 */
	private Handler timeHandler=new Handler();//倒计时用的Handler
	/**
	 * Shared by getVerificationCode and timeRunnable; the runnable counts it down and resets it to
	 * 60 when the countdown ends.
	 */
	private int currentTime = 60;//当前剩余秒数
	private VerifyCodeThread verifyThread;//发送验证码的线程
	private RegisterThread registerThread;//注册的线程
	/**
	 * Only the register path creates this dialog, so it stays null if just a verification code has
	 * been requested.
	 */
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the init methods below, because each of them looks up its
		// views with findViewById.
		setContentView(LibraryLink.layout.ellator_register_page());
		initBroadcast();//初始化广播管理类
		initMenuBar();//初始化底部菜單
		initRightUpBtn();//初始化右上角按钮
		initTopBar();//初始化顶部按钮
		initRegisterPage();
	}
	
	/**
	 * 初始化广播管理器
	 * */
	private void initBroadcast() {
		broadcastControl=new BroadcastControl(this);
		broadcastControl.registerBroad();//注册广播
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending countdown tick so timeRunnable does not touch views after the activity
		// is gone.
		timeHandler.removeCallbacks(timeRunnable);
		broadcastControl.unRegisterBroad();
	}
	
	/**
	 * 注册按钮的点击事件
	 * */
	@Override
	public void onClick(View v) {
		// The ids come from LibraryLink method calls rather than compile-time constants, so they
		// cannot be switch labels and are compared in an if-else chain.
		int viewId=v.getId();
		if (viewId==LibraryLink.id.top_bar_left_button() || viewId==LibraryLink.id.leftBtnLayout()) {//返回事件
			this.finish();
		}
		else if (viewId==LibraryLink.id.right_up_txt() || viewId==LibraryLink.id.right_up_button_layout()) {//即将放映
			Intent intent = new Intent();
			intent.setClass(this, UpcomingPageActivity.class);
			startActivity(intent);
		}else if (viewId==LibraryLink.id.getVerificationCode()) {//获取验证码
			getVerificationCode();
		}else if (viewId==LibraryLink.id.immediatelyRegister()) {//立即注册
			immediatelyRegister();//立即注册
		}else if (viewId==LibraryLink.id.agreement()) {//服务协议
			Intent intent = new Intent();
			intent.setClass(this, EllatorWebViewActivity.class);
			intent.putExtra("flag", "service");
			startActivity(intent);
		}else if (viewId==LibraryLink.id.selectedPic() || viewId==LibraryLink.id.selectBoxLayout()) {//选框选中
			// Example: the first click hides the tick (0 → flag 1), the second shows it again
			// (flag back to 0). immediatelyRegister reads the tick's visibility, not this counter.
			if (clickFlag<=0) {//第一次点击或有点击
				clickFlag = 0;
				selectedPic.setVisibility(View.INVISIBLE);
				clickFlag = clickFlag + 1;
			}else if (clickFlag>=1) {
				selectedPic.setVisibility(View.VISIBLE);
				clickFlag = 0;
			}
		}
	}

	
	
	/**
	 * 依据传入数据的类型来判断这个数据是属于哪个线程的 
	 */
	@Override
	public void threadFinish(Object object) {
		// Results from both worker threads arrive here; any object that is neither type is
		// ignored.
		if (object instanceof UserRegisterData) {//注册
			UserRegisterData data = (UserRegisterData) object;
			// An error code of "0" means success; anything else shows the server's message and
			// leaves the form as it is.
			if ("0".equals(data.getErrCode())) {
				Toast.makeText(this, LibraryLink.string.register_ok(), Toast.LENGTH_SHORT).show();//弹出提示消息
				//用户信息存储在本地
				FileUtil.storeUserSessionId(this, SessionUtil.getInstance().getSession_id());//存储用户的session_id
				FileUtil.storeSign(this, data.getSign());//存入用户的签名
				DataApplication.getDataApplication().setLoginFlag(true);//注册成功的标识
				FileUtil.storeUserId(this, data.getUserId());//存入用户的id
				FileUtil.storePhoneNum(this, phoneNumStr);//用户输入的手机号码
				FileUtil.storeSex(this, data.getSex());//性别
				FileUtil.storeUserLevel(this, data.getLevel());//用户的等级
				Intent intent = new Intent();
				intent.setClass(this, IndividualCenterActivity.class);
				// The individual centre is opened before this page finishes, so back navigation
				// does not return to the registration form.
				startActivity(intent);
				//关闭本页
				this.finish();
			}else {
				String errorStr = data.getErrMsg();//获取错误信息
				Toast.makeText(this, errorStr, Toast.LENGTH_SHORT).show();
			}
		}else if (object instanceof SendVerifyCodeData) {//发送验证码
			SendVerifyCodeData data = (SendVerifyCodeData) object;
			if ("0".equals(data.getErrCode())) {
				Toast.makeText(this, "验证码获取成功，请注意查收短信。", Toast.LENGTH_SHORT).show();
			}else {
				String errorMsg = data.getErrMsg();//数据交互的错误信息
				Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	/**
	 * 关闭对话框
	 */
	@Override
	public void threadFinally() {
		// The null check covers the case where no registration has run yet, because then no dialog
		// exists.
		if (progressDialog!=null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
	}
	
	
	/**
	 * 初始化底部菜單
	 * */
	private void initMenuBar() {
		menu = new ActivityMenu(this);
		menu.initMenuBar();//第一次切换后的样式
		menu.setMoreUnCheck();//将更多按钮设定成未选定的状态
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-applied on every resume so the bottom menu shows "more" as selected after returning
		// from another page.
		menu.changeMenuBar();
		menu.selectMore();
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
	 * 初始化顶部栏目
	 * */
	private void initTopBar() {
		//中间文字
		top_bar_middle_text=(TextView)findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.register());//页标题
		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id.leftBtnLayout());//标题左侧布局
		leftBtnLayout.setOnClickListener(this);//标题左侧的布局
		//返回按钮
		top_bar_left_button=(Button)findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}

	/**
	 * 初始化注册页面
	 * */
	private void initRegisterPage() {
		phoneNum = (EditText) findViewById(LibraryLink.id.phoneNum());//手机号码
		verificationCode = (EditText) findViewById(LibraryLink.id.verificationCode());//获取到的验证码
		password = (EditText) findViewById(LibraryLink.id.password());//密码
		passwordConfirm = (EditText) findViewById(LibraryLink.id.passwordConfirm());//确认密码
		email = (EditText) findViewById(LibraryLink.id.email());//邮箱
		
		verification_code_intention2 = (TextView) findViewById(LibraryLink.id.verification_code_intention2());//获取验证码成功后的短信时间
		verification_code_intention = (TextView) findViewById(LibraryLink.id.verification_code_intention());//获取验证码成功后的短信提示2
		verification_code_intention3 = (TextView) findViewById(LibraryLink.id.verification_code_intention3());//获取验证码成功后的短信提示3
		
		getVerificationCode = (Button) findViewById(LibraryLink.id.getVerificationCode());//获取验证码
		getVerificationCode.setOnClickListener(this);
		immediatelyRegister = (Button) findViewById(LibraryLink.id.immediatelyRegister());//立即注册
		immediatelyRegister.setOnClickListener(this);
		selectedPic = (ImageView) findViewById(LibraryLink.id.selectedPic());//选框图片
		selectedPic.setOnClickListener(this);
		selectedPic.setVisibility(View.VISIBLE);
		agreement = (TextView) findViewById(LibraryLink.id.agreement());//服务协议
		// setFlags replaces the paint's flags with just the underline flag rather than adding it
		// to the existing ones.
		agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreement.setOnClickListener(this);
		selectBoxLayout = (RelativeLayout) findViewById(LibraryLink.id.selectBoxLayout());//选框布局
		selectBoxLayout.setOnClickListener(this);
	}

	/**
	 * 获取验证码
	 * */
	private void getVerificationCode() {
		//手机号码
		if (phoneNum.getText().toString()==null || phoneNum.getText().toString().length()<11) {
			Toast.makeText(this, LibraryLink.string.put_phone(), Toast.LENGTH_SHORT).show();
		}else {
			verifyThread = new VerifyCodeThread(phoneNum.getText().toString(), this);//获取验证码的线程
			verifyThread.start();//线程开始
			// The tick is queued rather than run now, so the text set below shows 60 until the
			// first tick decrements it to 59.
			timeHandler.post(timeRunnable);//启动倒计时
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
			getVerificationCode.setEnabled(false);//按钮不可用
			getVerificationCode.setBackgroundResource(LibraryLink.drawable.ellator_movie_button_pressed());//背景样式的改变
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
				getVerificationCode.setEnabled(true);//按钮可用
				getVerificationCode.setBackgroundResource(LibraryLink.drawable.ellator_movie_button_selector());//恢复背景样式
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
	 * 立即注册事件
	 * */
	private void immediatelyRegister() {
		emailStr = email.getText().toString();//人员输入的邮箱
		phoneNumStr = phoneNum.getText().toString();//人员输入的手机号
		verificationCodeStr = verificationCode.getText().toString();//验证码
		passwordStr = password.getText().toString();//密码
		passwordConfirmStr = passwordConfirm.getText().toString();//确认密码
		if (phoneNumStr==null || phoneNumStr.length()<11) {
			Toast.makeText(this, LibraryLink.string.put_phone(), Toast.LENGTH_SHORT).show();
		}else if (verificationCodeStr==null || "".equals(verificationCodeStr.trim())) {
			Toast.makeText(this, LibraryLink.string.put_code(), Toast.LENGTH_SHORT).show();
		}else if (passwordStr==null || "".equals(passwordStr.trim())) {
			Toast.makeText(this, LibraryLink.string.put_pwd(), Toast.LENGTH_SHORT).show();
		}else if (passwordConfirmStr==null || "".equals(passwordConfirmStr.trim())) {
			Toast.makeText(this, LibraryLink.string.put_fix_pwd(), Toast.LENGTH_SHORT).show();
		}else if (!selectedPic.isShown()){
			Toast.makeText(this, LibraryLink.string.agree_ellator(), Toast.LENGTH_SHORT).show();
		}else if (!passwordStr.equals(passwordConfirmStr)) {
			Toast.makeText(this, LibraryLink.string.pwd_fail(), Toast.LENGTH_SHORT).show();
		}else if (!MobileUtil.checkEmail(emailStr)) {
			Toast.makeText(this, LibraryLink.string.put_email(), Toast.LENGTH_SHORT).show();
		}
		else{//可以注册的
			if ("ellator".equals("ellator")) {
				registerThread = new RegisterThread(0, phoneNumStr, verificationCodeStr, passwordStr, emailStr, this);//注册的线程
			}else {
				registerThread = new RegisterThread(2, phoneNumStr, verificationCodeStr, passwordStr, emailStr, this);//注册的线程
			}
			// The dialog is given the thread and created before the thread starts, so it is
			// already showing when threadFinally dismisses it.
			progressDialog = MobileUtil.createProgressDialog(this, getResources().getString(LibraryLink.string.prompt()),
					getResources().getString(LibraryLink.string.loading()),registerThread);//打开对话框
			
			registerThread.start();//线程开始
		}
	}
	
	
}
