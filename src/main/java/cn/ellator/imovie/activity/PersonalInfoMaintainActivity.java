/*
 * Lets the signed-in user edit their profile: avatar, nickname, email, sex and birth date, with
 * links out to change the password or bound phone. onCreate fills the form from values read
 * through FileUtil and the launching intent. The avatar picker, the sex chooser and the date
 * picker write into the shared fields imageNo and sexId and into the birthDate text. saveInfo
 * validates the form and starts a MaintainPersonalInfoThread with this activity as its listener,
 * which later reports back through threadFinish and threadFinally. A separate crop flow through
 * onActivityResult only changes the displayed avatar picture.
 */
package cn.ellator.imovie.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.MaintainPersonalInfoThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ellator.unity.user.data.ModifyData;

public class PersonalInfoMaintainActivity extends BaseActivity implements
		View.OnClickListener, ThreadFinishListener {
	private ActivityMenu menu;
	private InclinedTextView right_up_txt;
	private TextView top_bar_middle_text;
	private RelativeLayout leftBtnLayout, right_up_button_layout;
	private Button top_bar_left_button;
	
	private LayoutInflater layoutInflater;
	private RelativeLayout portrait_grid_view;
	
	private Button changeAvatar;
	private Button changePwd;
	private GridView portraitGridView;
	private ImageView avatarPic;
	private TextView bindedPhone;
	private TextView changePhone;
	private EditText nickName;
	private EditText registerEmail;
	private EditText sexSelect;
	private EditText birthDate;
	private Button saveInfoBtn;
	AlertDialog dialog;
	
	private String nickNameStr;
	private String registerEmailStr;
	private String birthDateStr;
	/**
	 * Sex code used by the form: 0 and 1 are the two entries of the choice dialog, -1 is unknown;
	 * sexShow turns a stored 2 into -1.
	 */
	private int sexId = 0;
	/**
	 * Avatar number sent on save, in the ranges 1-24 or 204-224; -1 when none is known.
	 */
	private int imageNo = -1;
	
	/**
	 * Built-in avatars in picker order: 45 entries, where indexes 0-23 hold avatars 1-24 and
	 * indexes 24-44 hold avatars 204-224, so the mappings in initThisPage depend on this exact
	 * order.
	 */
	public static int [] drawableIds = {
		LibraryLink.drawable.ellator_1(),
		LibraryLink.drawable.ellator_2(),
		LibraryLink.drawable.ellator_3(),
		LibraryLink.drawable.ellator_4(),
		LibraryLink.drawable.ellator_5(),
		LibraryLink.drawable.ellator_6(),
		LibraryLink.drawable.ellator_7(),
		LibraryLink.drawable.ellator_8(),
		LibraryLink.drawable.ellator_9(),
		LibraryLink.drawable.ellator_10(),
		LibraryLink.drawable.ellator_11(),
		LibraryLink.drawable.ellator_12(),
		LibraryLink.drawable.ellator_13(),
		LibraryLink.drawable.ellator_14(),
		LibraryLink.drawable.ellator_15(),
		LibraryLink.drawable.ellator_16(),
		LibraryLink.drawable.ellator_17(),
		LibraryLink.drawable.ellator_18(),
		LibraryLink.drawable.ellator_19(),
		LibraryLink.drawable.ellator_20(),
		LibraryLink.drawable.ellator_21(),
		LibraryLink.drawable.ellator_22(),
		LibraryLink.drawable.ellator_23(),
		LibraryLink.drawable.ellator_24(),
		LibraryLink.drawable.ellator_204(),
		LibraryLink.drawable.ellator_205(),
		LibraryLink.drawable.ellator_206(),
		LibraryLink.drawable.ellator_207(),
		LibraryLink.drawable.ellator_208(),
		LibraryLink.drawable.ellator_209(),
		LibraryLink.drawable.ellator_210(),
		LibraryLink.drawable.ellator_211(),
		LibraryLink.drawable.ellator_212(),
		LibraryLink.drawable.ellator_213(),
		LibraryLink.drawable.ellator_214(),
		LibraryLink.drawable.ellator_215(),
		LibraryLink.drawable.ellator_216(),
		LibraryLink.drawable.ellator_217(),
		LibraryLink.drawable.ellator_218(),
		LibraryLink.drawable.ellator_219(),
		LibraryLink.drawable.ellator_220(),
		LibraryLink.drawable.ellator_221(),
		LibraryLink.drawable.ellator_222(),
		LibraryLink.drawable.ellator_223(),
		LibraryLink.drawable.ellator_224()
	};
	/**
	 * Filled by generateDataList; the grid's item click reads the tapped drawable from it by
	 * position.
	 */
	ArrayList<Map<String, Integer>> list;
	
	private BroadcastControl broadcastControl;
	private ProgressDialog progressDialog;
	private MaintainPersonalInfoThread maintainPersonalInfoThread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_personal_info_maintain());
		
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
		// Pairs with the registerBroad call made in onCreate.
		super.onDestroy();
		broadcastControl.unRegisterBroad();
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
	
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setOnClickListener(this);
		right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id.right_up_button_layout());
		// The top-right button is hidden, but its listeners stay attached and would open
		// UpcomingPageActivity if it were shown.
		right_up_button_layout.setVisibility(View.GONE);
		right_up_button_layout.setOnClickListener(this);
	}
	
	private void initTopBar() {
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.personal_maintain());
		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}

	/**
	 * Wires every form control and fills it from stored values; the grid listener is set before
	 * avatarPic is looked up, which works because no item can be tapped until onCreate has
	 * returned.
	 */
	private void initThisPage() {
		layoutInflater = LayoutInflater.from(this);
		portrait_grid_view = (RelativeLayout)layoutInflater.inflate(LibraryLink.layout.portrait_grid_view()
				, null);
		portraitGridView = (GridView)portrait_grid_view.findViewById(LibraryLink.id.portraitGridView());
		// The "row1" key binds each map's drawable id to the imageView of one grid cell.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, generateDataList(),
				LibraryLink.layout.grid_view_item(), new String[] {"row1" }, new int[] {LibraryLink.id.imageView()});
		portraitGridView.setAdapter(simpleAdapter);
		portraitGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.i("dev1", "arg2===>" + position);
				// positions 0-23 map to avatars 1-24, positions 24-44 to avatars 204-224
				if(position >= 0 && position <= 23){
					imageNo = position + 1;
				}else if(position >= 24 && position <= 44){
					// For example, position 24 gives 24 + 204 - 24 = 204, and position 44 gives
					// 224.
					imageNo = position + 204 - 24;
				}
				 avatarPic.setImageResource(list.get(position).get("row1"));
				 LogUtil.i("dev1","list.get(arg2).get(row1)===>"+list.get(position).get("row1"));
				 // dialog is set by showPicDialog before the grid can be shown, so it is never
				 // null here.
				 dialog.dismiss();
			}
		});
		avatarPic = (ImageView)findViewById(LibraryLink.id.avatarPic());
		imageNo = getIntent().getIntExtra("imageNo", -1);
		// Reverse of the grid mapping: avatar 5 uses index 4, and avatar 204 uses index 204 - 1 -
		// 179 = 24, the first of the second block.
		if (imageNo >= 1 && imageNo <= 24) {
			avatarPic.setImageResource(drawableIds[imageNo - 1]);
		}else if(imageNo >= 204 && imageNo <= 224){
			avatarPic.setImageResource(drawableIds[imageNo - 1 - 179]);
		}else{
			avatarPic.setImageResource(LibraryLink.drawable.ellator_movie_default_personal_bg());
		}
		changeAvatar = (Button)findViewById(LibraryLink.id.changeAvatar());
		changeAvatar.setOnClickListener(this);
		changePwd = (Button)findViewById(LibraryLink.id.changePwd());
		changePwd.setOnClickListener(this);
		if("ellator".equals("ellator")){
			changePwd.setVisibility(View.VISIBLE);
		}
		bindedPhone = (TextView)findViewById(LibraryLink.id.bindedPhone());
		bindedPhone.setText(FileUtil.getPhoneNum(PersonalInfoMaintainActivity.this));
		changePhone = (TextView)findViewById(LibraryLink.id.changePhone());
		changePhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		changePhone.setOnClickListener(this);
		nickName = (EditText)findViewById(LibraryLink.id.nickName());
		nickName.setText(FileUtil.getNickName(this));
		registerEmail = (EditText)findViewById(LibraryLink.id.registerEmail());
		registerEmail.setText(FileUtil.getEmail(this));
		sexSelect = (EditText)findViewById(LibraryLink.id.sexSelect());
		// With focus disabled, a tap opens the choice dialog through onClick instead of starting
		// text entry.
		sexSelect.setFocusable(false);
		sexSelect.setOnClickListener(this);
		sexId =FileUtil.getSex(this);
		LogUtil.i("dev1", "sexId===>" + sexId);
		sexShow(sexId);
		birthDate = (EditText)findViewById(LibraryLink.id.birthDate());
		birthDate.setOnClickListener(this);
		String str4 = "";
		String str3 = "";
		String str2 = "";
		String str1 = "";
		// The stored birth date is split into year (str3), month (str4) and day (str2), using
		// either '-' or '/' as the separator and dropping everything from the first space on.
		String birthStr = FileUtil.getBirth(this);
		if(birthStr != null && !"".equals(birthStr.trim()) && birthStr.contains("-")){
			 birthStr = birthStr.substring(0, birthStr.indexOf(" "));
			 // Trace for "1990-5-7 00:00:00": birthStr becomes "1990-5-7", str1 "5-7", str2 "7",
			 // str3 "1990" and str4 "5".
			 str1 = birthStr.substring(birthStr.indexOf("-") + 1);
			 str2 = str1.substring(str1.indexOf("-") + 1);
			 str3 = birthStr.substring(0, birthStr.indexOf("-"));
			 str4 = str1.substring(0, str1.indexOf("-"));
		}else if(birthStr != null && !"".equals(birthStr.trim()) && birthStr.contains("/")){
			 birthStr = birthStr.substring(0, birthStr.indexOf(" "));
			 str1 = birthStr.substring(birthStr.indexOf("/") + 1);
			 str2 = str1.substring(str1.indexOf("/") + 1);
			 str3 = birthStr.substring(0, birthStr.indexOf("/"));
			 str4 = str1.substring(0, str1.indexOf("/"));
		}else{
			 // With no usable stored date, each part is "0"; the padding below turns this into
			 // year "1900", month "01" and day "01".
			 str2 = "0";
			 str3 = "0";
			 str4 = "0";
		}
		try {
			int day = Integer.parseInt(str2);
			int month = Integer.parseInt(str4);
			int year = Integer.parseInt(str3);
				// One-digit months and days get a leading zero, and zero becomes "01"; for the
				// trace above, "5" and "7" become "05" and "07".
				if(month < 10){
					if(month == 0){
						str4 = "01";
					}else{
						str4 = "0" + str4;
					}
				}
				if(day < 10){
					if(day == 0){
						str2 = "01";
					}else{
						str2 = "0" + str2;
					}
				}
				if(year == 0){
					str3 = "190" + str3;
				}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		LogUtil.i("dev1", "birthStr===>" + birthStr);
		LogUtil.i("dev1", "str1===>" + str1);
		LogUtil.i("dev1", "str2===>" + str2);
		LogUtil.i("dev1", "str3===>" + str3);
		LogUtil.i("dev1", "str4===>" + str4);
		// Shown as yyyyMMdd with no separators, the same form that dateSetListener writes and
		// saveInfo sends.
		birthDate.setText(str3 + str4 + str2);
		saveInfoBtn = (Button)findViewById(LibraryLink.id.saveInfoBtn());
		saveInfoBtn.setOnClickListener(this);
	}
	
	/**
	 * Builds one map per avatar under the key "row1", in drawableIds order, and also keeps the
	 * result in list so the click handler can look it up by grid position.
	 */
	public List<? extends Map<String, ?>> generateDataList(){
		list = new ArrayList<Map<String,Integer>>();
		int colCounter = drawableIds.length; 
		for(int i = 0; i < colCounter; i++){
			HashMap<String,Integer> hMap = new HashMap<String,Integer>(); 
			hMap.put("row1", drawableIds[i]);
			list.add(hMap);
		}
		return list;
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id, because every clickable control on the page shares this one
		// listener.
		int v_id = v.getId();
		if(v_id == LibraryLink.id.top_bar_left_button()
				|| v_id == LibraryLink.id.leftBtnLayout()){
			finish();
		} else if(v_id == LibraryLink.id.right_up_txt()
				|| v_id == LibraryLink.id.right_up_button_layout()){
			startActivity(new Intent().setClass(this, UpcomingPageActivity.class));
		} else if(v_id == LibraryLink.id.changePhone()){
			startActivity(new Intent().setClass(this, ChangePhoneNumActivity.class));
		} else if(v_id == LibraryLink.id.changeAvatar()){
			showPicDialog();
		} else if(v_id == LibraryLink.id.changePwd()){
			startActivity(new Intent().setClass(this, ChangePwdActivity.class));
		} else if(v_id == LibraryLink.id.saveInfoBtn()){
			saveInfo();
		} else if(v_id == LibraryLink.id.birthDate()){
			// The picker always opens at 1990-01-01, with January passed as month 0, whatever date
			// is already shown.
			new DatePickerDialog(this,dateSetListener,1990,0,1).show();
		} else if(v_id == LibraryLink.id.sexSelect()){
			choiceSex();
		}
	}
	
	/**
	 * The list index is used as the sex code, so entry 0 and entry 1 must stay in the same order
	 * as cases 0 and 1 of sexShow; with sexId -1 no entry starts checked.
	 */
	private void choiceSex(){
		String [] sexList = {"女","男"};
		AlertDialog.Builder build = new AlertDialog.Builder(this)
			.setSingleChoiceItems(sexList, sexId, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sexId = which;
					sexShow(sexId);
					dialog.dismiss();
				}
			});
		build.show();
	}
	
	/**
	 * Besides setting the text, case 2 resets the field sexId to -1, so a stored 2 is saved back
	 * as -1.
	 */
	private void sexShow(int _sexId){
		switch (_sexId) {
		case -1:
			sexSelect.setText("未知");
			break;
		case 0:
			sexSelect.setText("女");
			break;
		case 1:
			sexSelect.setText("男");
			break;
		case 2:
			sexSelect.setText("未知");
			sexId = -1;
			break;
		default:
			break;
		}
	}
	
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			 String month = "";
			 String day = "";
			 // DatePicker months run from 0, so 1 is added; for example, year 2001, month 2 and
			 // day 5 become "20010305".
			 monthOfYear += 1;
			 if(monthOfYear < 10){
				 month = "0" + monthOfYear;
			 }else{
				 month = String.valueOf(monthOfYear);
			 }
			 if(dayOfMonth < 10){
				 day = "0" + dayOfMonth;
			 }else{
				 day = String.valueOf(dayOfMonth);
			 }
			 birthDate.setText(new StringBuilder().append(String.valueOf(year)).append(month)
						.append(day));
		}
	};
	
	/**
	 * The dialog is created once and reused, so the single inflated grid view is only ever given
	 * to one dialog.
	 */
	private void showPicDialog(){
		if(dialog == null){
			dialog = new AlertDialog.Builder(this).setTitle(LibraryLink.string.select_head())
				.setView(portrait_grid_view)
				.create();
		}
		dialog.show();
	}
	
	/**
	 * Nothing is sent unless the nickname is non-blank and MobileUtil.checkEmail accepts the
	 * email; each failure shows its own toast instead.
	 */
	private void saveInfo(){
		nickNameStr = nickName.getText().toString();
		registerEmailStr = registerEmail.getText().toString();
		birthDateStr = birthDate.getText().toString();
		int userId = FileUtil.getUserId(this);
		if(nickNameStr != null && !"".equals(nickNameStr.trim())){
			if(MobileUtil.checkEmail(registerEmailStr)){
				LogUtil.i("dev1", "imageNo===>" + imageNo);
				// imageNo is the avatar last picked from the grid or passed in the intent; a
				// cropped photo set through setPicToView does not change it.
				maintainPersonalInfoThread = new MaintainPersonalInfoThread(
						userId,imageNo,nickNameStr,registerEmailStr,birthDateStr,sexId,this);
				progressDialog = MobileUtil.createProgressDialog(this, getResources().getString(
						LibraryLink.string.prompt()), getResources().getString(LibraryLink.string.loading()),
						maintainPersonalInfoThread);
				maintainPersonalInfoThread.start();
			}else{
				Toast.makeText(this, LibraryLink.string.put_email(), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, LibraryLink.string.put_nick(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void threadFinish(Object object) {
		ModifyData modifyData = (ModifyData)object;
		if("0".equals(modifyData.getErrCode())){
			Toast.makeText(this, LibraryLink.string.personal_maintain_ok(), Toast.LENGTH_SHORT).show();
			finish();
		}else{
			Toast.makeText(this, modifyData.getErrMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void threadFinally() {
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // Request codes: 1 carries a picked image URI in the result data, 2 reads a fixed
        // ellator.jpg file on external storage, and 3 is the crop result; codes 1 and 2 both go to
        // cropping.
        switch (requestCode) {  
        case 1: 
            if (data!=null) {  
                startPhotoZoom(data.getData());  
            }    
            break;  
        case 2:  
            File temp = new File(Environment.getExternalStorageDirectory()  
                    + "/ellator.jpg");  
            startPhotoZoom(Uri.fromFile(temp));  
            break;  
        case 3:  
            if (data != null) {  
                setPicToView(data);  
            }  
            break;  
        }  
        super.onActivityResult(requestCode, resultCode, data);  
    }  
     
    /**
     * Asks a crop activity for a square 150 by 150 image returned inline ("return-data"), with
     * request code 3 so onActivityResult passes the result to setPicToView.
     */
    public void startPhotoZoom(Uri uri) {  
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri,"image/*");  
        intent.putExtra("crop", "true");  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);// 输出是X,Y方向的比例  
        intent.putExtra("outputX", 150);  
        intent.putExtra("outputY", 150);  
        intent.putExtra("return-data", true);  
        this.startActivityForResult(intent, 3);  
    }  
    /**
     * The cropped bitmap comes back in the "data" extra and is set as the avatar's background
     * only; nothing is saved or uploaded.
     */
    private void setPicToView(Intent picdata) {  
    	Bundle bundle = picdata.getExtras();  
        if (bundle != null) {  
            Bitmap photo = bundle.getParcelable("data");  
            Drawable drawable =  new BitmapDrawable(photo);  
            avatarPic.setBackgroundDrawable(drawable);  
        }  
    }
     
}
