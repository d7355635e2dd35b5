/*
 * Shows details of the cinema whose number is held in DataApplication: name, score, address,
 * phone, bus route, terminal text and description. initThisPage starts a CinemaDetailThread behind
 * a progress dialog. threadFinish fills the views and starts up to two ImageThreads, whose bitmaps
 * come back through handler and handler2 and are shown over the default backgrounds. Clicks open
 * the map, the comments screen or a call dialog, or switch between short and full text views and
 * between two detail panels. onDestroy recycles both bitmaps and unregisters the broadcast
 * receiver.
 */
package cn.ellator.imovie.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.data.CinemaInformationInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.CinemaDetailThread;
import cn.ellator.imovie.thread.ImageThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.util.List;

/**
 * 影院详情
 */
public class CinemaDetailActivity extends BaseActivity implements View.OnClickListener, ThreadFinishListener {

	private Button top_bar_left_button;
	private TextView top_bar_middle_text;

	private RelativeLayout leftBtnLayout;

	private RelativeLayout right_up_button_layout;

	private InclinedTextView right_up_txt;
	private ImageView cinema_detail_pic;
	private ImageView terminal_detail_pic;

	private Button map_check_btn;
	/**
	 * Null until threadFinish runs; onClick and callPhone check it, so taps made before loading
	 * finishes do nothing.
	 */
	private CinemaInformationInfo cinemaInformationInfo;
	private ProgressDialog progressDialog;

	private TextView cinema_name;
	private TextView cinema_grade;
	private TextView cinema_address;
	private TextView cinema_phone;
	private TextView bus_line;
	private TextView bus_line_total;
	private TextView cinema_address_total;

	private Button cinema_stratege_btn;
	private Button terminal_addr_btn;
	private TextView terminal_addr;
	private TextView cinemaDesc;

	private RelativeLayout terminal_addr_detail;
	private RelativeLayout cinema_addr_detail;

	private CinemaDetailThread cinemaDetailThread;

	/**
	 * Read by the dialog's OK listener when the user confirms, not at the moment callPhone runs.
	 */
	private String phoneNum;
	
	/**
	 * Bitmaps from the two image loads, kept in fields so onDestroy can recycle them.
	 */
	private Bitmap bitmap1;
	
	private Bitmap bitmap2;
	
	private ActivityMenu menu;
	
	//广播
	private BroadcastControl broadcastControl;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_cinema_introduce());
		initBroadcast();
		initMenuBar();
		initTopBar();
		initRightUpBtn();
		initThisPage();
	}

	@Override
	protected void onResume() {
		// Menu state is refreshed on every return to this screen, and setCinemaUnCheck runs here
		// each time, unlike the list screen, which calls it once in initMenuBar.
		menu.changeMenuBar();
		menu.selectCinema();
		menu.setCinemaUnCheck();
		super.onResume();
	}

	// 初始化menu
	private void initMenuBar(){
		menu = new ActivityMenu(this);
		menu.initMenuBar();
	}
	//初始化广播
	private void initBroadcast(){
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}
	protected void onDestroy() {
		super.onDestroy();
		
		// Recycling frees the pixel memory; each field is then set to null so no later code
		// touches a recycled bitmap.
		if(bitmap1!=null){
			bitmap1.recycle();
			bitmap1 = null;
		}
		if(bitmap2!=null){
			bitmap2.recycle();
			bitmap2 = null;
		}
		broadcastControl.unRegisterBroad();
	};

	// 初始化标题栏
	private void initTopBar() {

		top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.cinema_detail());

		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}

	// 初始化标题栏右上角按钮
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setText(" 影院评论");
		right_up_txt.setOnClickListener(this);

		right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setOnClickListener(this);
	}

	private void initThisPage() {
		cinema_detail_pic = (ImageView) findViewById(LibraryLink.id.cinema_detail_pic());
		// The default background stays visible until a downloaded bitmap is set as the image.
		cinema_detail_pic.setBackgroundResource(LibraryLink.drawable.ellator_movie_default_cinema_bg());
		terminal_detail_pic = (ImageView) findViewById(LibraryLink.id.terminal_detail_pic());
		terminal_detail_pic.setBackgroundResource(LibraryLink.drawable.ellator_movie_default_cinema_bg());
		map_check_btn = (Button) findViewById(LibraryLink.id.map_check_btn());
		map_check_btn.setOnClickListener(this);
		cinema_name = (TextView) findViewById(LibraryLink.id.cinema_name());
		cinema_name.setSelected(true);
		cinema_grade = (TextView) findViewById(LibraryLink.id.cinema_grade());
		cinema_address = (TextView) findViewById(LibraryLink.id.cinema_address());
		cinema_address.setOnClickListener(this);
		cinema_address_total = (TextView) findViewById(LibraryLink.id.cinema_address_total());
		cinema_address_total.setOnClickListener(this);
		cinema_phone = (TextView) findViewById(LibraryLink.id.cinema_phone());
		cinema_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		cinema_phone.setOnClickListener(this);
		bus_line = (TextView) findViewById(LibraryLink.id.bus_line());
		bus_line.setOnClickListener(this);

		bus_line_total = (TextView) findViewById(LibraryLink.id.bus_line_total());
		bus_line_total.setOnClickListener(this);

		cinema_stratege_btn = (Button) findViewById(LibraryLink.id.cinema_stratege_btn());
		cinema_stratege_btn.setOnClickListener(this);
		// Starts with cinema_stratege_btn selected; onClick keeps exactly one of the two tab
		// buttons selected.
		cinema_stratege_btn.setSelected(true);

		terminal_addr_btn = (Button) findViewById(LibraryLink.id.terminal_addr_btn());
		terminal_addr_btn.setOnClickListener(this);

		terminal_addr_detail = (RelativeLayout) findViewById(LibraryLink.id.terminal_addr_detail());
		cinema_addr_detail = (RelativeLayout) findViewById(LibraryLink.id.cinema_addr_detail());
		terminal_addr = (TextView) findViewById(LibraryLink.id.terminal_addr());
		cinemaDesc = (TextView) findViewById(LibraryLink.id.cinemaDesc());
		// The request uses the cinema number from DataApplication; results come back through
		// threadFinish and threadFinally.
		cinemaDetailThread = new CinemaDetailThread(DataApplication.getDataApplication().getCinemaNo(), this);
		progressDialog = MobileUtil.createProgressDialog(CinemaDetailActivity.this, this.getResources().getString(LibraryLink.string.prompt()),
				this.getResources().getString(LibraryLink.string.loading()), cinemaDetailThread);
		cinemaDetailThread.start();
	}

	public void onClick(View v) {
		int id = v.getId();
		// Taps are ignored until a response arrives; the coordinates, name and address are passed
		// as extras to MapViewBaiduActivity.
		if (id == LibraryLink.id.map_check_btn() && cinemaInformationInfo != null) {
			Intent intent2 = new Intent(CinemaDetailActivity.this, MapViewBaiduActivity.class);
			intent2.putExtra("lat", cinemaInformationInfo.lat);
			intent2.putExtra("lng", cinemaInformationInfo.lng);
			intent2.putExtra("cinemaName", cinemaInformationInfo.cinemaName);
			intent2.putExtra("cinemaAddress",cinemaInformationInfo.address);
			startActivity(intent2);

		} else if (id == LibraryLink.id.top_bar_left_button() || id == LibraryLink.id.leftBtnLayout()) {
			CinemaDetailActivity.this.finish();
		} else if (id == LibraryLink.id.right_up_txt() || id == LibraryLink.id.right_up_button_layout()) {

			Intent intent = new Intent();
			intent.setClass(this, MemberCommentsActivity.class);
			intent.putExtra("commentsType", "cinema");
			startActivity(intent);

		} else if (id == LibraryLink.id.cinema_phone()) {
			callPhone();

		} else if (id == LibraryLink.id.bus_line()) {
			// bus_line and bus_line_total hold the same route text, and each tap hides one and
			// shows the other. The address pair below toggles the same way.
			bus_line.setVisibility(View.GONE);
			bus_line_total.setVisibility(View.VISIBLE);

		} else if (id == LibraryLink.id.bus_line_total()) {
			bus_line_total.setVisibility(View.GONE);
			bus_line.setVisibility(View.VISIBLE);

		} else if (id == LibraryLink.id.cinema_address()) {
			cinema_address.setVisibility(View.GONE);
			cinema_address_total.setVisibility(View.VISIBLE);

		} else if (id == LibraryLink.id.cinema_address_total()) {
			cinema_address_total.setVisibility(View.GONE);
			cinema_address.setVisibility(View.VISIBLE);

		} else if (id == LibraryLink.id.terminal_addr_btn()) {
			// This branch and the next mirror each other: each leaves one tab button selected and
			// one of the two detail panels visible.
			cinema_stratege_btn.setSelected(false);
			terminal_addr_btn.setSelected(true);
			terminal_addr_detail.setVisibility(View.GONE);
			cinema_addr_detail.setVisibility(View.VISIBLE);
		} else if (id == LibraryLink.id.cinema_stratege_btn()) {
			cinema_stratege_btn.setSelected(true);
			terminal_addr_btn.setSelected(false);
			cinema_addr_detail.setVisibility(View.GONE);
			terminal_addr_detail.setVisibility(View.VISIBLE);
		}
	}

	private void callPhone() {

		// Nothing happens when linkMethod is null, empty or only spaces.
		if (null != cinemaInformationInfo && null != cinemaInformationInfo.linkMethod && !"".equals(cinemaInformationInfo.linkMethod.trim())) {
			phoneNum = cinemaInformationInfo.linkMethod;

			// Hyphens are stripped before dialing, so "010-1234567" becomes "0101234567".
			if (phoneNum.contains("-")) {
				phoneNum = phoneNum.replace("-", "");
			}

			new AlertDialog.Builder(this).setTitle(LibraryLink.string.prompt()).setMessage(LibraryLink.string.fix_dial())
					.setPositiveButton(LibraryLink.string.ok(), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// ACTION_CALL starts the call without showing the dialer, and Android
							// requires the CALL_PHONE permission for it.
							startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));
						}
					}).setNegativeButton(LibraryLink.string.cancel(), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

						}
					}).create().show();
		}
	}

	@Override
	public void threadFinish(Object object) {

		// Stored before the errorCode check, so even an error response makes cinemaInformationInfo
		// non-null and suppresses the network message in threadFinally.
		cinemaInformationInfo = (CinemaInformationInfo) object;
		if ("0".equals(cinemaInformationInfo.headInfo.errorCode)) {
			cinema_name.setText(cinemaInformationInfo.cinemaName);
			// String.valueOf turns the numeric score into text; setText with an int would instead
			// be read as a resource id.
			cinema_grade.setText(String.valueOf(cinemaInformationInfo.score));
			cinema_address.setText(cinemaInformationInfo.address);
			cinema_address_total.setText(cinemaInformationInfo.address);
			cinema_phone.setText(cinemaInformationInfo.linkMethod);
			// The route text passes through FormatUtil.fixTextViewShow for both the short view and
			// the full view.
			bus_line.setText(FormatUtil.fixTextViewShow(cinemaInformationInfo.route));
			bus_line_total.setText(FormatUtil.fixTextViewShow(cinemaInformationInfo.route));

			terminal_addr.setText(cinemaInformationInfo.terminalDesc);
			cinemaDesc.setText(cinemaInformationInfo.description);

			List<String> picUrls = cinemaInformationInfo.imagesLists;
			LogUtil.i("wqy", "picUrls.size===>" + picUrls.size());
			String terUrl = cinemaInformationInfo.terminalImage;
			LogUtil.i("wqy", "terUrl===>" + terUrl);
			// 没有影院图片时保留默认背景
			if (!picUrls.isEmpty()) {
				LogUtil.i("wqy", "picUrls.get(0)===>" + picUrls.get(0));
				// Only the first cinema image is loaded; its bitmap arrives through handler.
				ImageThread imageThread = new ImageThread(picUrls.get(0), handler);
				imageThread.start();
			}

			// The terminal image is requested whatever terUrl holds; its bitmap arrives through
			// handler2.
			ImageThread imageThread2 = new ImageThread(terUrl, handler2);
			imageThread2.start();

		} else {
			Toast.makeText(CinemaDetailActivity.this, cinemaInformationInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may update views. A null msg.obj leaves the default background in place.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			bitmap1 = (Bitmap) msg.obj;
			if (bitmap1 != null) {
				cinema_detail_pic.setImageDrawable(new BitmapDrawable(bitmap1));
			}
		}
	};
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Same pattern as handler, applied to the terminal picture.
			bitmap2 = (Bitmap) msg.obj;
			if (bitmap2 != null) {
				terminal_detail_pic.setImageDrawable(new BitmapDrawable(bitmap2));
			}
		}
	};

	@Override
	public void threadFinally() {
		// Dismisses the dialog whether or not the request succeeded.
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// A null value here means threadFinish never stored a response, so the network message is
		// shown.
		if (cinemaInformationInfo == null) {
			Toast.makeText(this, LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
		}

	}

}
