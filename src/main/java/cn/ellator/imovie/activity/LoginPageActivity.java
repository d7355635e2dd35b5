/*
 * Logs a user in with phone number and password, prefilling the phone field from the number
 * FileUtil has stored. Clicks route through onClick to navigation, the login request, or a toggle
 * of the login-type checkbox. immediatelyLogin validates the input and starts a LoginThread behind
 * a progress dialog. threadFinish copies the user id, name and sign into ValuesConstant; when
 * errCode is "0", it also persists the session and user data and sets the login flag. The "jump"
 * intent extra then decides where to go, and threadFinally dismisses the dialog.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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
import cn.ellator.imovie.thread.LoginThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import ellator.unity.user.data.UserLoginData;
import ellator.unity.user.util.SessionUtil;
import ellator.unity.user.util.ValuesConstant;

/***
 * 登录页面
 * 
 */
public class LoginPageActivity extends BaseActivity implements View.OnClickListener,
		ThreadFinishListener {
	private TextView top_bar_middle_text, forget_password_txt;
	private EditText loginEditTxt, loginPassword;
	private Button top_bar_left_button, immediately_login, immediately_register;
	private InclinedTextView right_up_txt;
	private RelativeLayout right_up_button_layout, selectBoxLayout;
	private ImageView selectedPic;
	private BroadcastControl broadcastControl;
	private ActivityMenu menu;
	private String loginEditTxtStr, loginPasswordStr;
	private ProgressDialog progressDialog;
	/**
	 * Read from storage at each login attempt and sent to LoginThread along with the credentials.
	 */
	private int userId;
	/**
	 * Flipped together with selectedPic's visibility on every click of the image or its box; it is
	 * true while the check mark is shown.
	 */
	private boolean isXMloginType = false;// 登录方式选择框是否选中
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_login_page());
		initBroadcast();
		initMenuBar();
		initTopBar();
		initRightUpBtn();
		initLoginPage();
	}

	private void initBroadcast() {
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}

	/**
	 * Releases the receiver that initBroadcast registered in onCreate.
	 */
	protected void onDestroy() {
		super.onDestroy();
		broadcastControl.unRegisterBroad();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 上方左侧按钮事件：退出本页面
		if (id == LibraryLink.id.top_bar_left_button() || id == LibraryLink.id.leftBtnLayout()) {
			this.finish();
		}
		// “即将上映”事件
		else if (id == LibraryLink.id.right_up_txt()
				|| id == LibraryLink.id.right_up_button_layout()) {
			startActivity(new Intent().setClass(this,
					UpcomingPageActivity.class));
		}
		// 忘记密码事件
		else if (id == LibraryLink.id.forget_password_txt()) {
			startActivity(new Intent().setClass(this,
					ResetUserPwdActivity.class));
		}
		// 立即登录事件
		else if (id == LibraryLink.id.immediately_login()) {
			immediatelyLogin();
		}
		// 立即注册事件
		else if (id == LibraryLink.id.immediately_register()) {
			Intent intent = new Intent();
			intent.setClass(this, RegisterPageActivity.class);
			startActivity(intent);
		}
		// 用户自主选择用哪种登录方式登录
		else if (id == LibraryLink.id.selectedPic() || id == LibraryLink.id.selectBoxLayout()) {
			// The check image's visibility follows the old flag value, and the flag is inverted
			// afterwards.
			if (isXMloginType) {
				selectedPic.setVisibility(View.INVISIBLE);
			} else {
				selectedPic.setVisibility(View.VISIBLE);
			}
			isXMloginType = isXMloginType ? false : true;
		}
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

	/**
	 * 初始化上方bar,如果有额外的按钮自行开发
	 */
	private void initTopBar() {
		top_bar_middle_text = (TextView) this
				.findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.login());
		top_bar_left_button = (Button) this.findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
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

	/***
	 * 初始化原页面信息(用户名等登录信息)及按钮操作
	 */
	private void initLoginPage() {
		loginEditTxt = (EditText) this.findViewById(LibraryLink.id.loginEditTxt());
		// threadFinish stores the phone number on every successful login, so the last number that
		// logged in appears here next time.
		loginEditTxtStr = FileUtil.getPhoneNum(this);
		loginEditTxt.setText(loginEditTxtStr);
		
		loginPassword = (EditText) this.findViewById(LibraryLink.id.loginPassword());
		forget_password_txt = (TextView) this.findViewById(LibraryLink.id.forget_password_txt());
		// Underlines the forgot-password text so it reads as a link.
		forget_password_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		forget_password_txt.setOnClickListener(this);
		immediately_login = (Button) this.findViewById(LibraryLink.id.immediately_login());
		immediately_login.setOnClickListener(this);
		immediately_register = (Button) this.findViewById(LibraryLink.id.immediately_register());
		immediately_register.setOnClickListener(this);
		selectedPic = (ImageView) this.findViewById(LibraryLink.id.selectedPic());
		selectedPic.setOnClickListener(this);
		selectBoxLayout = (RelativeLayout) this.findViewById(LibraryLink.id.selectBoxLayout());
		selectBoxLayout.setOnClickListener(this);
		
	}

	/**
	 * 立即登录
	 */
	private void immediatelyLogin() {
		// The phone must be at least 11 characters and the password non-blank after trimming; a
		// 10-character phone, for example, only shows the put_phone prompt. The password is sent
		// untrimmed.
		loginEditTxtStr = loginEditTxt.getText().toString();
		loginPasswordStr = loginPassword.getText().toString();
		userId = FileUtil.getUserId(this);

		if (loginEditTxtStr == null || loginEditTxtStr.length() < 11) {
			Toast.makeText(this, LibraryLink.string.put_phone(), Toast.LENGTH_SHORT)
					.show();
		} else {
			if (loginPasswordStr == null
					|| "".equals(loginPasswordStr.trim())) {
				Toast.makeText(this, LibraryLink.string.put_pwd(),
						Toast.LENGTH_SHORT).show();
			} else {
				// The dialog is built around the thread before start(), so threadFinally has
				// something to dismiss.
				LoginThread loginThread = null;
				loginThread = new LoginThread(loginEditTxtStr, loginPasswordStr,
						userId, this);
				progressDialog = MobileUtil.createProgressDialog(this,
						getResources().getString(LibraryLink.string.prompt()), getResources().getString(LibraryLink.string.loading()),
						loginThread);
				loginThread.start();
			}
		}
	}

	@Override
	public void threadFinish(Object obj) {
		// A null result is ignored without a message. The ValuesConstant globals are overwritten
		// from every non-null reply, failed ones included, before errCode is checked.
		UserLoginData userLoginData = (UserLoginData) obj;
		if (userLoginData != null) {
			// 保存到全局变量中
			ValuesConstant.user_id = userLoginData.getUserId();
			ValuesConstant.username = userLoginData.getUsername();
			ValuesConstant.sign = userLoginData.getSign();
			if ("0".equals(userLoginData.getErrCode())) {
				Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
				FileUtil.storeUserSessionId(this, SessionUtil.getInstance()
						.getSession_id());// 取得登录后服务器分配的session
				FileUtil.storeSign(this, userLoginData.getSign());
				// Marks the application as logged in, alongside the values persisted through
				// FileUtil.
				DataApplication.getDataApplication().setLoginFlag(true);
				FileUtil.storeUserId(this, userLoginData.getUserId());
				FileUtil.storePhoneNum(this, loginEditTxtStr);
				FileUtil.storeSex(this, userLoginData.getSex());
				FileUtil.storeUserLevel(this, userLoginData.getLevel());
				// "morePage" opens the individual center and "myTickets" opens the ticket list;
				// null or any other value returns RESULT_OK to the caller.
				String jumpFrom = getIntent().getStringExtra("jump");
				if (jumpFrom != null && jumpFrom.equals("morePage")) {
					Intent intent = new Intent(this,
							IndividualCenterActivity.class);
					startActivity(intent);
					finish();
				} else if (jumpFrom != null && jumpFrom.equals("myTickets")) {// 跳到“我的电影票”
					Intent intent = new Intent();
					intent.setClass(this, MyMovieTicketsActivity.class);
					startActivity(intent);
					finish();
				} else {
					// 这个在后面销毁后一定会返回到原页面，而不需要判断跳转
					this.setResult(RESULT_OK);
					finish();
				}
			} else {
				Toast.makeText(this, userLoginData.getErrMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The null guard covers a callback arriving before immediatelyLogin has created a dialog.
	 */
	@Override
	public void threadFinally() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
