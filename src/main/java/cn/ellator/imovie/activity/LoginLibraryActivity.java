/*
 * Registers a user by phone number and SMS verification code, reusing the change-phone layout and
 * relabelling it for registration. A get-code click starts a VerifyCodeThread and a 60-second
 * countdown, driven by timeHandler and timeRunnable, which share currentTime and the get-code
 * button's enabled state. A confirm click starts a RegisterThread behind a progress dialog. Both
 * threads report back through threadFinish, which tells the two results apart by type, and
 * threadFinally closes the dialog. After a successful registration, the sign, session id, user id,
 * level and phone number are stored through FileUtil, and the activity finishes with RESULT_OK.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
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

/***
 * 用户注册
 * 
 */
public class LoginLibraryActivity extends BaseActivity implements
		View.OnClickListener, ThreadFinishListener {
	private TextView top_bar_middle_text, newPhoneNumTxt, libraryWarnTxt;
	private EditText newPhoneNum, verificationCode;
	private Button top_bar_left_button, confirmBtn, cancelBtn,
			getVerificationCodeBtn;
	private InclinedTextView right_up_txt;
	private RelativeLayout right_up_button_layout, leftBtnLayout;
	private BroadcastControl broadcastControl;
	private ActivityMenu menu;
	/**
	 * Inputs captured at the latest button click; threadFinish stores newPhoneNumStr as the
	 * registered number, so it holds whatever the last click read.
	 */
	private String newPhoneNumStr, verificationCodeStr;
	/**
	 * The three countdown labels are shown and hidden together; only the second one carries the
	 * seconds value.
	 */
	private TextView verification_code_intention,verification_code_intention2,verification_code_intention3;
	private RegisterThread registerThread;
	private VerifyCodeThread verifyCodeThread;
	private ProgressDialog progressDialog;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, so
	 * timeRunnable updates the views on that same thread.
	 */
	private Handler timeHandler = new Handler();
	/**
	 * Seconds left before another code can be requested; timeRunnable resets it to 60 when the
	 * countdown ends, so each request starts a full cycle.
	 */
	private int currentTime = 60;;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_change_phone());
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

	/**
	 * Removing the pending timeRunnable stops the countdown from reposting itself and touching
	 * views after the activity is gone; the broadcast registered in onCreate is released here too.
	 */
	protected void onDestroy() {
		super.onDestroy();
		broadcastControl.unRegisterBroad();
		timeHandler.removeCallbacks(timeRunnable);

	}

	private void initMenuBar() {
		menu = new ActivityMenu(this);
		menu.initMenuBar();
		menu.setMoreUnCheck();
	}

	@Override
	protected void onResume() {
		super.onResume();
		menu.changeMenuBar();
		menu.selectMore();
	}

	/***
	 * 初始化右上角按钮
	 * 
	 */
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setOnClickListener(this);
		right_up_button_layout = (RelativeLayout) this
				.findViewById(LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setVisibility(View.GONE);
		right_up_button_layout.setOnClickListener(this);
	}

	/**
	 * 初始化上方bar,如果有额外的按钮自行开发
	 */
	private void initTopBar() {
		top_bar_middle_text = (TextView) this
				.findViewById(LibraryLink.id.top_bar_middle_text());
		// The shared layout carries phone-change wording, so the title is overwritten with the
		// registration text.
		top_bar_middle_text.setText("用户注册");
		leftBtnLayout = (RelativeLayout) this.findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		top_bar_left_button = (Button) this.findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}

	/**
	 * 本页面初始化及操作方法
	 * 
	 */
	private void initThisPage() {
		newPhoneNum = (EditText) this.findViewById(LibraryLink.id.newPhoneNum());
		verificationCode = (EditText) this.findViewById(LibraryLink.id.verificationCode());
		newPhoneNumTxt = (TextView) this.findViewById(LibraryLink.id.newPhoneNumTxt());
		newPhoneNumTxt.setText("*手机号");
		verification_code_intention2 = (TextView)this.findViewById(LibraryLink.id.verification_code_intention2());
		verification_code_intention = (TextView)this.findViewById(LibraryLink.id.verification_code_intention());
		verification_code_intention3 = (TextView)this.findViewById(LibraryLink.id.verification_code_intention3());
		libraryWarnTxt = (TextView) this.findViewById(LibraryLink.id.libraryWarnTxt());
		// The warning text is hidden by default in the layout and is shown only on this page.
		libraryWarnTxt.setVisibility(View.VISIBLE);
		getVerificationCodeBtn = (Button) this.findViewById(LibraryLink.id.getVerificationCodeBtn());
		getVerificationCodeBtn.setOnClickListener(this);
		confirmBtn = (Button) this.findViewById(LibraryLink.id.confirmBtn());
		confirmBtn.setText("用户注册");
		confirmBtn.setOnClickListener(this);
		cancelBtn = (Button) this.findViewById(LibraryLink.id.cancelBtn());
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both the top-left button and its surrounding layout close the page; ids that match no
		// branch are ignored.
		int id = v.getId();
		// 上方左侧按钮事件：退出本页面
		if (id == LibraryLink.id.top_bar_left_button() || id == LibraryLink.id.leftBtnLayout()) {
			this.finish();
		}
		// 获取验证码事件
		else if (id == LibraryLink.id.getVerificationCodeBtn()) {
			getVerificationCode();
		}
		// 确认按钮事件
		else if (id == LibraryLink.id.confirmBtn()) {
			changePhone();
		}
		// 取消按钮事件
		else if (id == LibraryLink.id.cancelBtn()) {
			this.finish();
		}
	}
	/**
	 * Each run disables the get-code button, decrements currentTime and reposts itself one second
	 * later. Trace: the first run after a click takes 60 to 59 and shows "59"; the values 9 down
	 * to 0 are zero-padded as "09" to "00". The run that reaches -1 hides the labels, re-enables
	 * the button, restores its selector background and resets the count to 60.
	 */
	private Runnable timeRunnable = new Runnable() {
		@Override
		public void run() {
			getVerificationCodeBtn.setEnabled(false);
			getVerificationCodeBtn.setBackgroundResource(LibraryLink.drawable.ellator_movie_button_pressed());
			currentTime--;
			if (currentTime>=0 && currentTime<10) {
				verification_code_intention2.setText("0" + currentTime);
				verification_code_intention2.setVisibility(View.VISIBLE);
				verification_code_intention.setVisibility(View.VISIBLE);
				verification_code_intention3.setVisibility(View.VISIBLE);
			}else if (currentTime<0) {
				verification_code_intention2.setText("");
				verification_code_intention2.setVisibility(View.GONE);
				verification_code_intention.setVisibility(View.GONE);
				verification_code_intention3.setVisibility(View.GONE);
				getVerificationCodeBtn.setEnabled(true);
				getVerificationCodeBtn.setBackgroundResource(LibraryLink.drawable.ellator_movie_button_selector());
				currentTime = 60;
				// Returning here skips the postDelayed below, which is the only way the loop
				// stops.
				return;
			}else {
				verification_code_intention2.setText("" + currentTime);
				verification_code_intention2.setVisibility(View.VISIBLE);
				verification_code_intention.setVisibility(View.VISIBLE);
				verification_code_intention3.setVisibility(View.VISIBLE);
			}
			timeHandler.postDelayed(this, 1000);
		}
	};
	/**
	 * Only the length is checked: any entry of 11 or more characters is sent, and no upper bound
	 * applies. The label is set to the current value (60) right after posting; the runnable's
	 * first run then replaces it with 59.
	 */
	private void getVerificationCode() {
		newPhoneNumStr = newPhoneNum.getText().toString();
		if (newPhoneNumStr != null && newPhoneNumStr.length() >= 11) {
			verifyCodeThread = new VerifyCodeThread(newPhoneNumStr, this);
			verifyCodeThread.start();
			timeHandler.post(timeRunnable);
			verification_code_intention2.setText("" + currentTime);
			verification_code_intention2.setVisibility(View.VISIBLE);
			verification_code_intention.setVisibility(View.VISIBLE);
			verification_code_intention3.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(this, LibraryLink.string.put_phone(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 用手机号和验证码注册用户
	 */
	private void changePhone() {
		// Checks the phone first, then the code, each of which must be non-blank after trimming;
		// only the first failing prompt is shown. Unlike the get-code path, the phone length is
		// not rechecked here.
		newPhoneNumStr = newPhoneNum.getText().toString();
		verificationCodeStr = verificationCode.getText().toString();
		FileUtil.getUserId(this);
		if (newPhoneNumStr == null || "".equals(newPhoneNumStr.trim())) {
			Toast.makeText(this, LibraryLink.string.put_phone(), Toast.LENGTH_SHORT).show();
		} else {
			if (verificationCodeStr == null || "".equals(verificationCodeStr.trim())) {
				Toast.makeText(this, LibraryLink.string.put_code(), Toast.LENGTH_SHORT).show();
			} else {
				if("ellator".equals("ellator")){
					registerThread = new RegisterThread(0, newPhoneNumStr, verificationCodeStr, this);
				} else {
					registerThread = new RegisterThread(3, newPhoneNumStr, verificationCodeStr, this);
				}
				// The dialog is built around the thread before start(), so it already exists when
				// threadFinally tries to dismiss it.
				progressDialog = MobileUtil.createProgressDialog(this,
						getResources().getString(LibraryLink.string.prompt()), getResources().getString(LibraryLink.string.loading()),
						registerThread);
				registerThread.start();
			}
		}
	}

	/**
	 * Dispatches on the runtime type. A SendVerifyCodeData result is the code request; anything
	 * else is cast to UserRegisterData. An errCode of "0" means success in both cases. A null
	 * result fails the instanceof check, passes the cast, and is then skipped by the null check,
	 * so no message appears.
	 */
	@Override
	public void threadFinish(Object obj) {
		// 获取验证码
		if(obj instanceof SendVerifyCodeData){
			SendVerifyCodeData data = (SendVerifyCodeData)obj;
			if("0".equals(data.getErrCode())){
				Toast.makeText(this, "验证码获取成功，请注意查收短信。", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this,data.getErrMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {// 注册
			UserRegisterData userRegisterData = (UserRegisterData) obj;
			if (userRegisterData != null) {
				if ("0".equals(userRegisterData.getErrCode())) {
					// Persists the login state from the reply and the current session before
					// setResult and finish. The phone stored is newPhoneNumStr from the last
					// click.
					FileUtil.storeSign(this, userRegisterData.getSign());
					FileUtil.storeUserSessionId(this, SessionUtil.getInstance()
							.getSession_id());
					FileUtil.storeUserId(this, userRegisterData.getUserId());
					FileUtil.storeUserLevel(this, userRegisterData.getLevel());
					FileUtil.storePhoneNum(this, newPhoneNumStr);
					this.setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(this, userRegisterData.getErrMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Both threads call back here, but only registration creates a dialog, so progressDialog may
	 * still be null after a code request.
	 */
	@Override
	public void threadFinally() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
