/*
 * Lets the user change their account password. They enter the old password, a new one and the new
 * one again, and the confirm button checks these on the device before starting a ChangePwdThread
 * behind a progress dialog. Along with both passwords, the thread receives the phone number and
 * user id stored through FileUtil. It reports back through threadFinish, which shows the server's
 * error message or closes the page on success, and through threadFinally, which closes the dialog.
 * The setup in onCreate matches the phone-number screen: exit broadcast, bottom menu, top-right
 * button and top bar.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.ChangePwdThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import ellator.unity.user.data.UpdatePwdData;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener,ThreadFinishListener{

	//更多菜单
	private ActivityMenu menu;
	//广播，退出整个程序
	private BroadcastControl broadcastControl;
	// 顶部“更多按钮”
	private InclinedTextView right_up_txt;
	private RelativeLayout right_up_button_layout;

	//顶部条标题
	private TextView top_bar_middle_text;
	//顶部条"返回按钮"
	private RelativeLayout leftBtnLayout;
	private Button top_bar_left_button;
	
	//新的输入密码
	private EditText newPwd;
	//输入密码String
	private String newPwdStr;
	//确认密码
	private EditText newPwdConfirm;
	//确认密码String
	private String newPwdConfirmStr;
	//原密码
	private EditText oldPwd;
	//原密码String
	private String oldPwdStr;
	//确认按钮
	private Button ChangeConfirm;
	
	//修改密码线程
	private ChangePwdThread changePwdThread;
	//进度条
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The init calls below look up views, so they must run after this layout is set.
		setContentView(LibraryLink.layout.ellator_change_pwd());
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
		// Pairs with the registration in initBroadcast. This page has no timer, so nothing else
		// needs stopping.
		broadcastControl.unRegisterBroad();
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
		// Starts hidden but keeps its listener, so onClick handles it the same as right_up_txt if
		// it is shown.
		right_up_button_layout.setVisibility(View.GONE);
		right_up_button_layout.setOnClickListener(this);
	}
	
	//初始化顶部条，添加"返回"与"修改密码"
	private void initTopBar(){
		//修改密码
		top_bar_middle_text = (TextView)findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.change_pwd());
		//返回按钮
		leftBtnLayout = (RelativeLayout)findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		//返回按钮
		top_bar_left_button = (Button)findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}
	
	//初始化本页
	private void initThisPage(){
		//旧密码
		oldPwd = (EditText)findViewById(LibraryLink.id.oldPwd());
		//新密码
		newPwd = (EditText)findViewById(LibraryLink.id.newPwd());
		//确定新密码
		newPwdConfirm = (EditText)findViewById(LibraryLink.id.newPwdConfirm());
		//确认按钮
		ChangeConfirm = (Button)findViewById(LibraryLink.id.change_confirm());
		ChangeConfirm.setOnClickListener(this);
	}
	
	//点击事件监听
	public void onClick(View v) {
		//若点击返回按钮，关闭本页
		if(v.getId() == LibraryLink.id.top_bar_left_button() || v.getId() == LibraryLink.id.leftBtnLayout()){
			finish();
		}else if(v.getId() == LibraryLink.id.right_up_txt() || v.getId() == LibraryLink.id.right_up_button_layout()){
			startActivity(new Intent().setClass(this, UpcomingPageActivity.class));
		}else if(v.getId() == LibraryLink.id.change_confirm()){
			changePwd();
		}
	}
	
	//修改密码线程
	private void changePwd(){
		//旧密码
		oldPwdStr = oldPwd.getText().toString();
		//新密码
		newPwdStr = newPwd.getText().toString();
		//确认密码
		newPwdConfirmStr = newPwdConfirm.getText().toString();
		// The fields are checked in screen order, old, new, then confirm, and only the first blank
		// one gets a toast. A field holding only spaces counts as blank.
		if(oldPwdStr != null && !"".equals(oldPwdStr.trim())){
			if(newPwdStr != null && !"".equals(newPwdStr.trim())){
				if(newPwdConfirmStr != null && !"".equals(newPwdConfirmStr.trim())){
					// The two new passwords are compared untrimmed, so "abc " and "abc" pass the
					// blank checks but fail here with the pwd_fail toast.
					if(!newPwdStr.equals(newPwdConfirmStr)){
						Toast.makeText(this, LibraryLink.string.pwd_fail(), Toast.LENGTH_SHORT).show();
					}else{
						//确定修改密码
						newPwdConfirmStr = newPwdConfirm.getText().toString();
						// The phone number and user id are read from local storage at confirm
						// time; the number is the one ChangePhoneNumActivity stores after a
						// successful change. The old password and the new one are sent as typed,
						// untrimmed.
						changePwdThread = new ChangePwdThread(FileUtil.getPhoneNum(this),FileUtil.getUserId(this),oldPwdStr,newPwdStr,this);
						//进度条
						progressDialog = MobileUtil.createProgressDialog(this, getResources().getString(LibraryLink.string.prompt()), getResources().getString(LibraryLink.string.loading()), changePwdThread);
						changePwdThread.start();
					}
				}else{
					Toast.makeText(this, LibraryLink.string.put_fix_pwd(), Toast.LENGTH_SHORT).show();
				}
			}
			else{
				Toast.makeText(this, LibraryLink.string.put_new_pwd(), Toast.LENGTH_SHORT).show();
			}
		}
		else{
			Toast.makeText(this, LibraryLink.string.put_old_pwd(), Toast.LENGTH_SHORT).show();
		}
	}

	public void threadFinish(Object object) {
		// The cast expects every result from this page's thread to be an UpdatePwdData. errCode
		// "0" means success, and any other code shows the server's errMsg.
		UpdatePwdData updatePwdData = (UpdatePwdData)object;
		//成功
		if("0".equals(updatePwdData.getErrCode())){
			//修改密码成功
			Toast.makeText(this, LibraryLink.string.pwd_change_ok(), Toast.LENGTH_SHORT).show();
			//成功后退出本页面
			this.finish();
		}//失败，弹出错误信息
		else{
			Toast.makeText(this, updatePwdData.getErrMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	public void threadFinally() {
		// Guards against a dialog that was never created or has already been closed.
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

}
