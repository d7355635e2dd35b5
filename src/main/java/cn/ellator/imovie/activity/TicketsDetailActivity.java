/*
 * Shows one stored voucher, looked up by the "voucherNo" intent extra. onCreate registers a
 * broadcast receiver, which onDestroy unregisters, then wires the title bar and hides the
 * upper-right button. initThisPage then fills the text views, renders Base64-decoded HTML in a
 * WebView and starts an ImageThread for the barcode; when a message reaches handler, the image is
 * read from a cached file into twoCodePic. Touching that image scales it to three times the view's
 * measured size and shows it in a full-screen popup. All clicks go through one onClick, which
 * branches on view id.
 */
package cn.ellator.imovie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.data.basic.VoucherDetailInfo;
import cn.ellator.imovie.db.DatabaseProvider;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.ImageThread;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class TicketsDetailActivity extends BaseActivity implements OnClickListener {

	private TextView top_bar_middle_text;// 页面标题
	private Button top_bar_left_button;// 返回按钮
	private RelativeLayout leftBtnLayout;

	private InclinedTextView right_up_txt;// 上映影片
	private RelativeLayout right_up_button_layout; // 上映影片的layout

	private BroadcastControl broadcastControl;
	
	/**
	 * The layout must be set first, because every init method after it looks views up with
	 * findViewById.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_tickets_detail());
		initBroadcast();
		initTopBar();// 初始化标题栏
		initRightUpBtn();
		initThisPage();
	}
	/**
	 * 动态注册receiver
	 */
	private void initBroadcast() {
		broadcastControl=new BroadcastControl(this);
		broadcastControl.registerBroad();
	}

	/**
	 * Undoes the registration made in initBroadcast, so the receiver lives exactly as long as the
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		broadcastControl.unRegisterBroad();
	}
	
	/**
	 * 初始化标题按钮
	 */
	private void initTopBar() {
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.ticket_detail());
		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}

	/**
	 * 初始化上映影片的按钮
	 */
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
		right_up_txt.setOnClickListener(this);
		right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id.right_up_button_layout());
		// The layout is hidden but keeps its listener, so onClick still handles its id if it is
		// ever shown.
		right_up_button_layout.setVisibility(View.GONE);// 不显示
		right_up_button_layout.setOnClickListener(this);
	}

	private VoucherDetailInfo voucherDetailInfo;

	private TextView filmName;

	private TextView cinemaName;

	private TextView hallName;

	private TextView dateTime;

	private TextView seatAddr;

	private TextView ticketNo;

	private TextView forwardTicket;

	private View parentView;

	private ImageView twoCodePic;

	private WebView webView;
	
	/**
	 * Requires queryVoucherByVoucherNo to return a record: the log lines below read its fields at
	 * once, so a null result throws before any view is filled.
	 */
	private void initThisPage() {
		String voucherNo = getIntent().getStringExtra("voucherNo");
		DatabaseProvider provider = new DatabaseProvider(TicketsDetailActivity.this);
		voucherDetailInfo = provider.queryVoucherByVoucherNo(voucherNo);
		
		LogUtil.i("dev_a","voucherContent===>"+voucherDetailInfo.voucherContent);
		LogUtil.i("dev_a","barcodeUrl===>"+voucherDetailInfo.barcodeUrl);
		LogUtil.i("dev_a","smsContent===>"+voucherDetailInfo.smsContent);
		LogUtil.i("dev_a","status===>"+voucherDetailInfo.status);
		LogUtil.i("dev_a","syncTime===>"+voucherDetailInfo.syncTime);
		LogUtil.i("dev_a","validDate===>"+voucherDetailInfo.validDate);
		LogUtil.i("dev_a","vender===>"+voucherDetailInfo.vender);
		LogUtil.i("dev_a","voucherName===>"+voucherDetailInfo.voucherName);
		LogUtil.i("dev_a","voucherNo===>"+voucherDetailInfo.voucherNo);
		LogUtil.i("dev_a","voucherType===>"+voucherDetailInfo.voucherType);
		
		filmName = (TextView) findViewById(LibraryLink.id.filmName());
		cinemaName = (TextView) findViewById(LibraryLink.id.cinemaName());
		hallName = (TextView) findViewById(LibraryLink.id.hallName());
		dateTime = (TextView) findViewById(LibraryLink.id.dateTime());
		seatAddr = (TextView) findViewById(LibraryLink.id.seatAddr());
		ticketNo = (TextView) findViewById(LibraryLink.id.ticketNo());
		forwardTicket = (TextView) findViewById(LibraryLink.id.forwardTicket());
		forwardTicket.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		forwardTicket.setOnClickListener(this);
		
		parentView = findViewById(LibraryLink.id.ticket_detail_main_layout());

		twoCodePic = (ImageView) findViewById(LibraryLink.id.twoCodePic());
		twoCodePic.setOnTouchListener(onTouchListener);
		 
		webView = (WebView) findViewById(LibraryLink.id.voucherContent());
		webView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		webView.setBackgroundColor(Color.parseColor("#313330"));
		// This call replaces the plain color set just above with the drawable resource, so the
		// drawable is what shows.
		webView.setBackgroundResource(LibraryLink.drawable.ellator_movie_light_bg());
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// Starts out empty so that, if Base64 or UTF-8 decoding throws, the WebView still loads a
		// page, just one with no content.
		String voucherContent="";
		try {
			voucherContent=new String(FormatUtil.decodeBASE64(voucherDetailInfo.voucherContent),"UTF-8");
			LogUtil.d("dev_b", "new String(FormatUtil.decodeBASE64(voucherDetailInfo.voucherContent===>"+voucherContent);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Loads the HTML as a string against about:blank, so any relative links in it have no real
		// base to resolve against.
		webView.loadDataWithBaseURL("about:blank",voucherContent , "text/html",
				"UTF-8", null);
		
		// Seat vouchers fill every field from the record. Other types reuse the same views for the
		// voucher name, usage range, validity period and ticket counts.
		if(voucherDetailInfo.voucherType==VoucherDetailInfo.VOUCHER_TYPE_SEAT){
			filmName.setText(voucherDetailInfo.filmName);
			cinemaName.setText(voucherDetailInfo.cinemaName);
			hallName.setText(voucherDetailInfo.hallName);
			dateTime.setText(voucherDetailInfo.showTime);
			seatAddr.setText(voucherDetailInfo.seatNo);
			ticketNo.setText(voucherDetailInfo.voucherNo);
		}else{
			filmName.setText(voucherDetailInfo.voucherName);
			@SuppressWarnings("unchecked")
			final ArrayList<String> list = (ArrayList<String>)voucherDetailInfo.rangeList; 
			LogUtil.i("dev_a","list==tttt=>"+list.size());
			// With two or more entries, the cinema line becomes an underlined link that passes the
			// whole list to RangeListActivity. With exactly one, that entry is shown as plain
			// text.
			if(list.size()>1){
				cinemaName.setText("查看使用范围");
				cinemaName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
				cinemaName.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(TicketsDetailActivity.this, RangeListActivity.class);
						intent.putStringArrayListExtra("rangeList", list);
						startActivity(intent);
						
					}
				});
			}else{
				cinemaName.setText(list.get(0));
			}
			hallName.setText("");
			// validDate must contain a "-" separating start and end; see formatVoucherTime.
			dateTime.setText(formatVoucherTime(voucherDetailInfo.validDate));
			seatAddr.setText("数量："+voucherDetailInfo.num+"张"+"     "+"余票："+voucherDetailInfo.leftNum+"张");
			ticketNo.setText(voucherDetailInfo.voucherNo);
		}
		
		
		// The thread receives both the URL and this activity's handler. The handler does not read
		// the message; it reloads the image from the cache file named by the URL's MD5.
		ImageThread imageThread = new ImageThread(voucherDetailInfo.barcodeUrl,handler);
		imageThread.start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Back is reachable both through the button and through its larger enclosing layout.
		if (id == LibraryLink.id.top_bar_left_button() || id == LibraryLink.id.leftBtnLayout()) {// 返回按钮
			finish();
		} else if (id == LibraryLink.id.right_up_txt() || id == LibraryLink.id.right_up_button_layout()) {// 上映影片
			startActivity(new Intent().setClass(this, UpcomingPageActivity.class));
		} else if (id == LibraryLink.id.forwardTicket()) {
			String smsBody = voucherDetailInfo.smsContent;
			// "smsto:" with no number opens an SMS composer without a recipient. The sms_body
			// extra pre-fills it with the voucher's SMS text.
			Uri smsToUri = Uri.parse("smsto:");  
            Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);  
            mIntent.putExtra("sms_body", smsBody);  
            startActivity(mIntent); 
		}
	}
	
	

	
	private String formatVoucherTime(String dataTime){
		// Uses only the first two pieces of the split. "A-B" gives formatTimeVoucher(A) + " 至 " +
		// formatTimeVoucher(B). Input without a "-" leaves dates[1] missing and throws, and any
		// pieces after the second are ignored.
		String[] dates = dataTime.split("-");
	    String dateTime = "";
	    dateTime = FormatUtil.formatTimeVoucher(dates[0]) + " 至 "
	    		+ FormatUtil.formatTimeVoucher(dates[1]);
		return dateTime;
	}
	
	
	/**
	 * Zoom factor applied to the image view's measured size: a 200x200 view gives a 600x600 zoomed
	 * bitmap.
	 */
	private int scaleNum=3;
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The message content is ignored; the bitmap is read from a file in
			// "ellatorIMoviesImage" named by the MD5 of barcodeUrl. This Handler is created with the
			// activity on the main thread, so the ImageView is updated there.
			twoCodePic.setImageBitmap(BitmapFactory.decodeFile(FileUtil.getCurrentPath("ellatorIMoviesImage",FormatUtil.formatStringToMD5(voucherDetailInfo.barcodeUrl))));
		}
		
	};  
	private OnTouchListener onTouchListener=new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Runs for every touch event delivered, not only taps, and always returns true, so the
			// view consumes the whole gesture.
			int imageWidth=twoCodePic.getMeasuredWidth();
			int imageHeight=twoCodePic.getMeasuredHeight();
			Drawable d=twoCodePic.getDrawable();
			if(d!=null){
				// The cast holds because the only image set on this view comes from setImageBitmap
				// in handler, which wraps a bitmap drawable.
				Bitmap sourceBitmap=((BitmapDrawable)d).getBitmap();
				Bitmap bitmap=zoomBitmap(sourceBitmap,scaleNum*imageWidth,scaleNum*imageHeight);
				if(bitmap!=null){
					showZoomQrImg(bitmap);
				}
			}
			return true;
		}
	};
	
	/**
	 * Created lazily on the first zoom and reused afterwards.
	 */
	PopupWindow pop;

	
	private void showZoomQrImg(Bitmap bitmap) {
		// Only the first call puts a bitmap into the popup. Later calls reshow the same popup, so
		// the bitmap passed in is not displayed.
		if(pop==null){
			LayoutInflater inflater = LayoutInflater.from(this);
			View popupContentView=inflater.inflate(LibraryLink.layout.pop_qr_pic(), null);
			ImageView zoom_img = (ImageView)popupContentView.findViewById(LibraryLink.id.zoom_img());
			zoom_img.setImageBitmap(bitmap);
			
			pop = new PopupWindow(popupContentView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT, true);
		    pop.setFocusable(true);
		    pop.setOutsideTouchable(true);
		    // A background drawable, here fully transparent, is set so that touches outside the
		    // popup can dismiss it.
		    ColorDrawable dw = new ColorDrawable(0);
		    pop.setBackgroundDrawable(dw);
		    pop.setAnimationStyle(LibraryLink.style.myPopupAnimation());
		    
		    pop.update();
		    // Anchored to the page's main layout, which only supplies the window; the popup is
		    // centered vertically.
		    pop.showAtLocation(parentView, Gravity.CENTER_VERTICAL, 0, 0);
		}else{
			pop.showAtLocation(parentView, Gravity.CENTER_VERTICAL, 0, 0);
		}
	}
	
	/**
	 * 放大缩小图片
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		// Scales each axis independently to hit w by h exactly, so aspect ratio is not kept. A
		// 100x50 source with w=h=600 gets factors 6 and 12. The filter flag smooths the result.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,true);
		return newbmp;
	}
}
