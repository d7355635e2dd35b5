/*
 * Shows the confirmation screen for an order, either a plain ticket purchase (type "common") or a
 * seat purchase (any other non-null type), and carries the payment through to a result screen.
 * onCreate fills the order summary from intent extras and DataApplication, then lets the user pick
 * union pay or cash coupon pay through order_pay_method. Coupon pay hands the order to
 * CashCouponPayActivity and shows the paid and remaining amounts it returns. Union pay runs
 * CreatePayOrderThread; its reply reaches threadFinish and threadFinally, and a transaction number
 * then starts the UPPayAssistEx plugin. Payment results that arrive as intents go through
 * paymentOrderResult, which opens OrderAlertActivity with a SUCCESS flag of Y or N.
 */
package cn.ellator.imovie.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.data.PayOrderInfo;
import cn.ellator.imovie.data.basic.HeadInfo;
import cn.ellator.imovie.data.basic.OrderDetailInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.parse.NetWorkData;
import cn.ellator.imovie.pay.EllatorPay;
import cn.ellator.imovie.thread.CheckOrderThread;
import cn.ellator.imovie.thread.CreatePayOrderThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import com.unionpay.UPPayAssistEx;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 订单确认页面
 * 
 * 普通购票和选座购票的订单确认，以及支付方式的选择和支付结果处理
 */
public class OrderConfirmationActivity extends BaseActivity implements
		View.OnClickListener, ThreadFinishListener {
	/**
	 * Background picture for seat orders, taken from DataApplication; when it is null a drawable
	 * resource is used instead.
	 */
	private Bitmap bitmap;
	/** Button：返回按钮 */
	private Button top_bar_left_button;
	/** TextView：标题 */
	private TextView top_bar_middle_text;
	/** RelativeLayout：返回按钮布局 */
	private RelativeLayout leftBtnLayout;
	/**
	 * Hidden in initRightUpBtn, but it still gets a click listener that opens
	 * UpcomingPageActivity.
	 */
	private RelativeLayout right_up_button_layout;
	/** InclinedTextView：右上角按钮 */
	private InclinedTextView right_up_txt;

	/**
	 * Shows a different banner drawable for plain tickets and for seat orders.
	 */
	private ImageView sale_type_pic;
	/** 选座-影院名 */
	private TextView cinema_info;
	/** 选座-电影名 */
	private TextView film_name;
	/** 选座-时间或有效期 */
	private TextView buy_tickets_time;
	/** 座位布局 */
	private RelativeLayout seat_info_layout;
	/** 座位信息 */
	private TextView seat_info;
	/** 包信息布局 */
	private RelativeLayout package_info_layout;
	/** 包信息 */
	private TextView package_info;
	/** 影院布局 */
	private RelativeLayout cinema_info_layout;
	/** 影票总额 */
	private TextView allCash;
	/** 总价 */
	private float price;
	/** 单价布局 */
	private RelativeLayout unitCashLayout;
	/** 单价 */
	private TextView unitCash;
	/** 电影类型 */
	private TextView film_type;
	/** 支付按钮 */
	private Button confirm_order;
	/**
	 * Created in realPay and bound to the running CreatePayOrderThread; threadFinally dismisses it
	 * if it is still showing.
	 */
	private ProgressDialog progressDialog;
	/** 订单号 */
	private String orderNo;
	/** 支付方式按钮 */
	private Button union_pay_bt, cash_pay_bt;
	/** 添加一层支持多种支付页面布局 */
	private RelativeLayout union_pay_layout, cash_pay_layout;
	/**
	 * Both groups use the same two radio ids, so a check in either group sets order_pay_method the
	 * same way.
	 */
	private RadioGroup order_confirm_pay_group, order_confirm_pay_second_group;
	private RadioButton order_confirm_union_pay, order_confirm_cashCoupon_pay;
	/**
	 * Either "union_pay" or "cash_coupon_pay" in this class. onClick, realPay, threadFinish and
	 * onActivityResult branch on it, so it must match the tab the user last chose.
	 */
	private String order_pay_method = "union_pay";
	/**
	 * Amount already covered by coupons. It starts at 0 in initThisPage and is replaced by the
	 * value CashCouponPayActivity returns.
	 */
	private float mPayedMoney;
	/**
	 * Amount still to pay. It starts as the full price, and realPay sends it as the payment, so
	 * after a partial coupon payment only the rest is requested.
	 */
	private float mNeedPayMoney;
	/** 选座 影厅名 */
	private String hallName;
	/** 选座 影厅编号 */
	private String hallNo;
	/**
	 * Set by threadFinish when a pay order reply arrives; threadFinally reads it and then clears
	 * it.
	 */
	private PayOrderInfo payOrderInfo;
	/** 创建订单 获取支付渠道 */
	private CreatePayOrderThread createPayOrderThread;
	private CheckOrderThread checkOrderThread;

	/**
	 * Set by threadFinish for a HeadInfo reply; like payOrderInfo, it is cleared in threadFinally
	 * after each thread finishes.
	 */
	private HeadInfo headInfo;
	/** 支付广播 */
	private BroadcastControl broadcastControl;
	/** 订单确认内容 */
	private RelativeLayout orderConfirLayout;
	/** 订单号显示 */
	private TextView order_num;

	/**
	 * Builds the screen in a fixed order. initBuyType must run before initThisPage because it
	 * reads orderNo, which initThisPage shows in order_num.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 页面布局
		setContentView(LibraryLink.layout.ellator_order_confirmation());
		// 注册监听支付结果
		initBroadcast();
		// 设置顶部导航栏
		initTopBar();
		// 初始化右上角多种按钮
		initRightUpBtn();
		// 初始化支付方式
		initBuyType();
		// 初始化页面
		initThisPage();
	}

	/**
	 * Registers the payment broadcast receiver; onDestroy unregisters the same BroadcastControl
	 * instance, so the two calls stay paired over the activity's life.
	 */
	private void initBroadcast() {
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		broadcastControl.unRegisterBroad();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initTopBar() {
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id
				.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.order_confirm_str());
		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id
				.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		top_bar_left_button = (Button) findViewById(LibraryLink.id
				.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}

	/**
	 * The right-up button is hidden, but both its text and its layout still route clicks to
	 * onClick.
	 */
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView) findViewById(LibraryLink.id
				.right_up_txt());
		right_up_txt.setOnClickListener(this);
		right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id
				.right_up_button_layout());
		right_up_button_layout.setVisibility(View.GONE);
		right_up_button_layout.setOnClickListener(this);
	}

	/**
	 * A non-null "type" extra means the screen was opened to confirm an order. With no type, the
	 * intent is treated as a union pay result and goes straight to paymentOrderResult, and none of
	 * the summary views are bound.
	 */
	private void initThisPage() {
		Intent intent = getIntent();
		if (intent.getStringExtra("type") != null) {
			sale_type_pic = (ImageView) findViewById(LibraryLink.id
					.sale_type_pic());
			// 缺省布局
			seat_info_layout = (RelativeLayout) findViewById(LibraryLink.id
					.seat_info_layout());
			package_info_layout = (RelativeLayout) findViewById(LibraryLink.id
					.package_info_layout());
			cinema_info_layout = (RelativeLayout) findViewById(LibraryLink.id
					.cinema_info_layout());
			unitCashLayout = (RelativeLayout) findViewById(LibraryLink.id
					.unitCashLayout());
			// 其它
			film_name = (TextView) findViewById(LibraryLink.id.film_name());
			cinema_info = (TextView) findViewById(LibraryLink.id.cinema_info());
			buy_tickets_time = (TextView) findViewById(LibraryLink.id
					.buy_tickets_time());
			allCash = (TextView) findViewById(LibraryLink.id.allCash());
			unitCash = (TextView) findViewById(LibraryLink.id.unitCash());
			seat_info = (TextView) findViewById(LibraryLink.id.seat_info());
			film_type = (TextView) findViewById(LibraryLink.id.film_type());
			// 背景
			orderConfirLayout = (RelativeLayout) findViewById(LibraryLink.id
					.orderConfirLayout());

      // Plain ticket: seat, cinema and package rows and the film type are hidden, and the price
      // comes from DataApplication rather than the intent.
      if (intent.getStringExtra("type").equals("common")) {
    		sale_type_pic.setImageResource(LibraryLink.drawable
    				.ellator_movie_common_bg());
    		seat_info_layout.setVisibility(View.GONE);
    		cinema_info_layout.setVisibility(View.GONE);
    		package_info_layout.setVisibility(View.GONE);
    		film_type.setVisibility(View.GONE);
    		film_name.setText(DataApplication.getDataApplication().getTicketName());
    		String cinemaName = DataApplication.getDataApplication().getCinemaName();
    		// An empty or missing cinema name in DataApplication falls back to the name stored
    		// through FileUtil.
    		if (cinemaName == null || "".equals(cinemaName))
    			cinemaName = FileUtil.getCinemaName(this);
    		cinema_info.setText(cinemaName);
    		buy_tickets_time.setText("有效期：" + DataApplication.getDataApplication().getValiDate());
    		float thePrice = 0F;	
    		// User level 0 pays the regular price; any other level pays the member price.
    		if (FileUtil.getUserLevel(this)==0)
    			thePrice = DataApplication.getDataApplication().getPrice();
    		else
    			thePrice = DataApplication.getDataApplication().getMemberPrice();
    		// A missing ticketNum extra gives 0, so the total is 0. For example, 3 tickets at a
    		// member price of 30 give price 90.
    		this.price = intent.getIntExtra("ticketNum", 0) * thePrice;
    		unitCash.setText(new DecimalFormat("#0.00").format(thePrice)
				+ getResources().getString(LibraryLink.string.yuan_zhang_all())
				+ intent.getIntExtra("ticketNum", 0)
				+ getResources().getString(LibraryLink.string.zhang_right()));
        	float tempPrice = DataApplication.getDataApplication().getPrice();
        	float memberPrice = DataApplication.getDataApplication().getMemberPrice();
        	int ticketNum = intent.getIntExtra("ticketNum", 0);
        	StringBuilder showPayPrice = new StringBuilder();
        	// Level 0 with price 35 and 3 tickets shows "35.00*3=105.00" plus the yuan string. A
        	// member with member price 30 shows "(35.00-5.00)*3=90.00": the second number is the
        	// discount, computed as regular price minus member price.
        	if(FileUtil.getUserLevel(this) == 0){
        		showPayPrice.append(new DecimalFormat("#0.00").format(tempPrice))
        		.append("*")
        		.append(ticketNum)
        		.append("=")
        		.append(new DecimalFormat("#0.00").format(ticketNum * tempPrice))
        		.append(getResources().getString(LibraryLink.string.yuan()));
        	}else{
        		showPayPrice.append("(")
        		.append(new DecimalFormat("#0.00").format(tempPrice))
        		.append("-")
        		.append(new DecimalFormat("#0.00").format(tempPrice - memberPrice))
        		.append(")")
        		.append("*")
        		.append(ticketNum)
        		.append("=")
        		.append(new DecimalFormat("#0.00").format(ticketNum * memberPrice))
        		.append(getResources().getString(LibraryLink.string.yuan()));
        	}
    			allCash.setText(showPayPrice.toString());
    		} else {
    			// Seat order: the total price arrives ready-made in the "price" extra, and the
    			// unit price row is hidden.
    			bitmap = DataApplication.getDataApplication()
					.getBackgroundBitmap();
    			if (bitmap != null)
    				orderConfirLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
    			else
    				orderConfirLayout.setBackgroundResource(LibraryLink.drawable.ellator_movie_boot_screen());
    			unitCashLayout.setVisibility(View.GONE);
    			sale_type_pic.setImageResource(LibraryLink.drawable
				.ellator_movie_seat_bg());
    			seat_info_layout.setVisibility(View.VISIBLE);
    			film_name.setText(getIntent().getStringExtra("cName"));
    			hallName = intent.getStringExtra("hallName");
    			String cinemaName = DataApplication.getDataApplication().getCinemaName();
    			if (cinemaName == null || "".equals(cinemaName))
    				cinemaName = FileUtil.getCinemaName(this);
    			cinema_info.setText(cinemaName + " " + hallName);
    			String time = intent.getStringExtra("time");
    			buy_tickets_time.setText(time);
    			String seatAdr = intent.getStringExtra("seatAdr");
    			seat_info.setText(seatAdr);
    			price = intent.getFloatExtra("price", 0);
    			// 总价
    			allCash.setText(new DecimalFormat("#0.00").format(price) + getResources().getString(LibraryLink.string.yuan()));
    			String filmType = intent.getStringExtra("filmType");
    			if (filmType != null)
    				film_type.setText(filmType);
    			// Only an exactly empty "goods" extra shows the placeholder text; any other value
    			// is shown as given.
    			TextView package_info = (TextView) findViewById(LibraryLink.id.package_info());
    			if (!"".equals(intent.getStringExtra("goods")))
    				package_info.setText(intent.getStringExtra("goods"));
    			else
    				package_info.setText("暂无");
    		}
			// Resets the coupon state for a fresh order: nothing is paid yet, and the whole price
			// is due.
			mPayedMoney = 0F;
			mNeedPayMoney = price;
			order_num = (TextView) findViewById(LibraryLink.id.order_num());
			order_num.setText(orderNo);
			// Binds the package field for both sale types; the seat branch above writes through
			// its own local lookup of the same view id.
			this.package_info = (TextView) findViewById(LibraryLink.id.package_info());
			confirm_order = (Button) findViewById(LibraryLink.id.confirm_order());
			confirm_order.setOnClickListener(this);
		} else{//银联支付结果处理
			paymentOrderResult(intent);
		}
	}

	/**
	 * Union pay starts out selected, and its panel is shown. Clicking a whole panel checks its
	 * radio button, and that in turn fires the group listener.
	 */
	private void initBuyType() {
		orderNo = getIntent().getStringExtra("orderNo");
		union_pay_bt = (Button) findViewById(LibraryLink.id.union_pay_bt());
		union_pay_bt.setSelected(true);
		cash_pay_bt = (Button) findViewById(LibraryLink.id.cash_pay_bt());
		cash_pay_bt.setOnClickListener(this);
		union_pay_bt.setOnClickListener(this);
		union_pay_layout = (RelativeLayout) findViewById(LibraryLink.id
				.order_confirm_pay_child_layout());
		union_pay_layout.setOnClickListener(this);
		union_pay_layout.setVisibility(View.VISIBLE);
		cash_pay_layout = (RelativeLayout) findViewById(LibraryLink.id
				.order_confirm_pay_second_layout());
		cash_pay_layout.setOnClickListener(this);
		order_confirm_pay_group = (RadioGroup) findViewById(LibraryLink.id
				.order_confirm_pay_group());
		order_confirm_pay_second_group = (RadioGroup) findViewById(LibraryLink.id
				.order_confirm_pay_second_group());
		order_confirm_union_pay = (RadioButton) findViewById(LibraryLink.id
				.order_confirm_union_pay_radio());
		order_confirm_cashCoupon_pay = (RadioButton) findViewById(LibraryLink.id
				.order_confirm_cashCoupon_radio());
		order_confirm_pay_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Reads the group's checked id, not checkedId; an id matching neither
						// radio leaves order_pay_method unchanged.
						if (group.getCheckedRadioButtonId() == LibraryLink.id
								.order_confirm_union_pay_radio()) {
							order_pay_method = "union_pay";
						} else if (group.getCheckedRadioButtonId() == LibraryLink.id
								.order_confirm_cashCoupon_radio()) {
							order_pay_method = "cash_coupon_pay";
						}
					}
				});
		order_confirm_pay_second_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (group.getCheckedRadioButtonId() == LibraryLink.id
								.order_confirm_union_pay_radio()) {
							order_pay_method = "union_pay";
						} else if (group.getCheckedRadioButtonId() == LibraryLink.id
								.order_confirm_cashCoupon_radio()) {
							order_pay_method = "cash_coupon_pay";
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == LibraryLink.id.top_bar_left_button()
				|| viewId == LibraryLink.id.leftBtnLayout()) {
			// Plain tickets, and screens without a type, close at once. A seat order first asks
			// for confirmation, because leaving is described to the user as cancelling the order
			// and the chosen seats.
			if (getIntent().getStringExtra("type") == null
					|| getIntent().getStringExtra("type").equals("common"))
				this.finish();
			else {
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage(
								"点击【确认】后，您当前的订单和选定的座位将会被取消，并返回到购买列表页面。")
						.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Confirming only finishes this activity.
										OrderConfirmationActivity.this
												.finish();
									}
								})
						.setNegativeButton(
								"取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).show();
			}
		} else if (viewId == LibraryLink.id.right_up_txt()
				|| viewId == LibraryLink.id.right_up_button_layout()) {
			Intent intent = new Intent();
			intent.setClass(this, UpcomingPageActivity.class);
			startActivity(intent);
		} else if (viewId == LibraryLink.id.confirm_order()) { // 打包下订单流程请求
			String order_pay_method = this.order_pay_method;
			if ("cash_coupon_pay".equals(order_pay_method)) {
				switchToCashCouponPay();
			} else {
				realPay();
			}
		} else if (viewId == LibraryLink.id.order_confirm_pay_child_layout()) {
			order_confirm_union_pay.setChecked(true);
		} else if (viewId == LibraryLink.id.order_confirm_pay_second_layout()) {
			order_confirm_cashCoupon_pay.setChecked(true);
		} else if (viewId == LibraryLink.id.union_pay_bt()) {
			union_pay_bt.setSelected(true);
			cash_pay_bt.setSelected(false);
			union_pay_layout.setVisibility(View.VISIBLE);
			cash_pay_layout.setVisibility(View.GONE);
			order_pay_method = "union_pay";
		} else if (viewId == LibraryLink.id.cash_pay_bt()) {
			cash_pay_bt.setSelected(true);
			union_pay_bt.setSelected(false);
			cash_pay_layout.setVisibility(View.VISIBLE);
			union_pay_layout.setVisibility(View.GONE);
			order_pay_method = "cash_coupon_pay";
		}
	}

	// ----银联跳转结果处理
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A result delivered to the running instance is handled only when it carries extras.
		if (intent != null && intent.getExtras() != null) {
			paymentOrderResult(intent);
		}
	}

	/**
	 * Hands the order number, full price, paid amount and remaining amount to the coupon screen,
	 * which answers through onActivityResult with request code 0.
	 */
	public void switchToCashCouponPay() {
		Intent intent = new Intent(this, CashCouponPayActivity.class);
		// 订单号
		intent.putExtra("orderNo", orderNo);
		// 订单金额
		intent.putExtra("orderPrice", price);
		// 已经支付金额
		intent.putExtra("payedMoney", mPayedMoney);
		// 还需要支付金额
		intent.putExtra("needPayMoney", mNeedPayMoney);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the specific result code expected back from the coupon screen, with data, updates
		// the amounts.
		if ("cash_coupon_pay".equals(order_pay_method)
				&& resultCode == 1048577
				&& data != null) {
			mPayedMoney = data.getFloatExtra("payedMoney", 0);
			mNeedPayMoney = data.getFloatExtra("needPayMoney", 0);
			// If price is 50 and 20 was paid, it shows "(50.0-20.0)=30.0", using float formatting,
			// not DecimalFormat. When payments exceed the price, only the remaining amount is
			// shown.
			if (price - mPayedMoney >= 0) {
				StringBuffer strbf = new StringBuffer();
				strbf.append("(").append(price).append("-").append(mPayedMoney)
						.append(")").append("=").append(mNeedPayMoney);
				allCash.setText(strbf.toString());
			} else
				allCash.setText(mNeedPayMoney + "");
		} else if ("card_pay".equals(order_pay_method)) {
			try {
				ProgressDialog pd = new ProgressDialog(this);
				pd.setTitle("温馨提示");
				pd.setMessage("加载中，请稍后…");
				pd.show();
				OrderDetailInfo orderDetailInfo = NetWorkData.getInstance()
						.queryOrderDetailInformation(
								FileUtil.getUserId(OrderConfirmationActivity.this),
								orderNo);
				if (orderDetailInfo != null && orderDetailInfo.status == 3) {
					Intent intentResult = new Intent();
					intentResult.putExtra("SUCCESS", "Y");
					intentResult.setClass(OrderConfirmationActivity.this,
							OrderAlertActivity.class);
					pd.dismiss();
					startActivity(intentResult);
				} else if (orderDetailInfo != null && orderDetailInfo.status == 1) {
					pd.dismiss();
				} else {
					Intent intentResult = new Intent();
					intentResult.putExtra("SUCCESS", "N");
					intentResult.setClass(OrderConfirmationActivity.this,
							OrderAlertActivity.class);
					pd.dismiss();
					startActivity(intentResult);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Any other result that carries extras is treated as a payment result.
			if (data != null && data.getExtras() != null) {
				paymentOrderResult(data);
			}
		}
	}

	/**
	 * A case-insensitive "success" for pay_result means success. A null or empty result returns
	 * without opening anything, and any other value opens OrderAlertActivity with SUCCESS set to
	 * N. It reads getExtras() directly, so callers pass intents that carry extras.
	 */
	public void paymentOrderResult(Intent data) {
		if (data != null) {// 银联支付结果返回处理
			String resultStr = data.getExtras().getString("pay_result");
			Intent intentResult = new Intent();
			if ("success".equalsIgnoreCase(resultStr)) {
				// 银联支付成功
				intentResult.putExtra("SUCCESS", "Y");
			} else {
				if("".equals(resultStr) || resultStr == null){
					return;
				}
				intentResult.putExtra("SUCCESS", "N");
			}
			intentResult.setClass(this, OrderAlertActivity.class);
			intentResult.putExtra("orderNo", orderNo);
			startActivity(intentResult);
		}
	}

	/**
	 * Returns the text of the last respCode element in the XML stream, or "" if there is none or
	 * parsing fails. The stream is closed in every case.
	 */
	public String parseXML(InputStream mInputStream) {
		XmlPullParser mPullParser = Xml.newPullParser();
		String respCode = "";
		try {
			mPullParser.setInput(mInputStream, "UTF-8");
			// 获得事件类型；
			int mEventType = mPullParser.getEventType();
			while (mEventType != XmlPullParser.END_DOCUMENT) {
				switch (mEventType) {
				case XmlPullParser.START_TAG:
					// 获得节点名称；
					String localName = mPullParser.getName();
					if ("respCode".equals(localName)) {
						// nextText moves the parser to the element's end tag, and the loop's
						// next() continues from there.
						respCode = mPullParser.nextText();
					}
					break;
				default:
					break;
				}
				// 获取下一个事件的类型； 根据事件的类型做相应的处理
				mEventType = mPullParser.next();
			}
			return respCode;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				mInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return respCode;
	}

	// 测试建设银行渠道的支付下单接口
	private void testPay() {
		String bankNo = "CCB";
		String channelType = "CCB1";
		float orderPrice = this.price;
		float payment = this.price;
		String mobile = FileUtil.getPhoneNum(OrderConfirmationActivity.this);
		float orderNumber = this.price;
		float paymentNumber = this.price;
		String payChannelNo = "CCB1";
		String bankSerialNum = "123456789";
		createPayOrderThread = new CreatePayOrderThread(FileUtil
				.getUserId(OrderConfirmationActivity.this), bankNo, channelType,
				orderNo, orderPrice, payment, mobile, orderNumber,
				paymentNumber, payChannelNo, bankSerialNum,
				OrderConfirmationActivity.this);
		progressDialog = MobileUtil.createProgressDialog(
				OrderConfirmationActivity.this, getResources().getString(
						LibraryLink.string.prompt()), getResources()
						.getString(LibraryLink.string.loading()),
				createPayOrderThread);
		createPayOrderThread.start();
	}

	/**
	 * Both defaults are UPMP, so any method other than card pay asks for a union pay order. The
	 * thread calls threadFinish and threadFinally on this activity when it is done.
	 */
	private void realPay() {
		// bankNo 支付渠道编号
		String bankNo = "UPMP";
		// channelType 支付渠道类型
		String channelType = "UPMP";

		if ("union_pay".equals(order_pay_method)) {
			bankNo = "UPMP";
			channelType = "UPMP";
		} else if ("card_pay".equals(order_pay_method)) {
			bankNo = "MSMP";
			channelType = "MSMP2";
		}
		float orderPrice = this.price;
		// The full price is sent as the order amount, but only the unpaid remainder is sent as the
		// payment.
		float payment = mNeedPayMoney;
		createPayOrderThread = new CreatePayOrderThread(FileUtil
				.getUserId(OrderConfirmationActivity.this), bankNo, channelType,
				orderNo, orderPrice, payment, OrderConfirmationActivity.this);
		progressDialog = MobileUtil.createProgressDialog(
				OrderConfirmationActivity.this, getResources().getString(
						LibraryLink.string.prompt()), getResources()
						.getString(LibraryLink.string.loading()),
				createPayOrderThread);
		createPayOrderThread.start();

	}

	// --------------银联 支付流程-------------
	public static final String CMD_USERS_PLUGIN = "cmd_user_plugin";
	public static final String CMD_PAY_PLUGIN = "cmd_pay_plugin";
	// 银联APK判断结果
	private static final int PLUGIN_NOT_INSTALLED = -1;
	private static final int PLUGIN_NEED_UPGRADE = 2;

	/**
	 * Takes the transaction number "tn" from the bank object and gives it to
	 * UPPayAssistEx.startPay. A missing or empty tn returns silently.
	 */
	private void unionPay(PayOrderInfo payOrderInfo) throws JSONException {
		JSONObject backObject = payOrderInfo.bankObject;
		String tn = "";
		if (backObject.has("tn"))
			tn = backObject.getString("tn");
		if (tn == null || "".equals(tn))
			return;
		String serverMode = "00";
		int ret = UPPayAssistEx.startPay(this, null, null, tn, serverMode);
		// If startPay returns either plugin status code, the user is asked to install the plugin,
		// and the install is started only on confirmation.
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							UPPayAssistEx
									.installUPPayPlugin(OrderConfirmationActivity.this);
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}
	
	private void otherBankPay(PayOrderInfo payOrderInfo) throws JSONException {

		JSONObject backObject = payOrderInfo.bankObject;
		LogUtil.d("devA","backObject===>"+backObject);
		LogUtil.d("devA","price===>"+price);
		Iterator<String> keyIter = backObject.keys();  
		Map<String,String> payMap = new HashMap<String,String>();
		while(keyIter.hasNext()){
			String key = keyIter.next();
			String value = (String) backObject.getString(key);
			payMap.put(key, value);
		}
		String mobile = FileUtil.getPhoneNum(this);
		LogUtil.d("devB", "mobile===>" + mobile);
		payMap.put("mobile", mobile);
		Intent intent = new Intent(Intent.ACTION_MAIN);  
        intent.addCategory(Intent.CATEGORY_HOME);  
        this.startActivity(intent);
        
		EllatorPay.getInstance().pay(this, payMap);
		finish();
	}

	// ----网络请求返回处理
	@Override
	public void threadFinish(Object object) {
		// A PayOrderInfo reply with errorCode "0" goes on to payment by the chosen method; any
		// other code shows the server's errorMsg.
		if (object instanceof PayOrderInfo) {
			payOrderInfo = (PayOrderInfo) object;
			if ("0".equals(payOrderInfo.headInfo.errorCode)) {
				try {
					if ("union_pay".equals(order_pay_method)) {
						unionPay(payOrderInfo);
					} else if ("card_pay".equals(order_pay_method)) {
						startActivityForResult(new Intent(this,
								EllatorCardPayWebViewActivity.class).putExtra(
								"card_pay_url",
								payOrderInfo.bankObject
										.getString("responseStr")).putExtra(
								"flag", "card_pay"), 0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, payOrderInfo.headInfo.errorMsg,
						Toast.LENGTH_SHORT).show();
			}
		} else if (object instanceof HeadInfo) {
			// A HeadInfo reply with errorCode "0" opens the success screen with the order number
			// and closes this one.
			headInfo = (HeadInfo) object;
			if ("0".equals(headInfo.errorCode)) {// 0 表示成功
				Intent intent = new Intent();
				intent.setClass(OrderConfirmationActivity.this,
						OrderAlertActivity.class);
				intent.putExtra("orderNo", orderNo);
				intent.putExtra("SUCCESS", "Y");
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(this, headInfo.errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Dismisses the progress dialog. If neither kind of reply has been stored by now, it shows the
	 * network-abort toast. Both fields are then cleared, so a later request does not see a
	 * previous reply.
	 */
	@Override
	public void threadFinally() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		if (headInfo != null) {
		} else if (payOrderInfo != null) {
		} else {
			Toast.makeText(this, LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
		}
		headInfo = null;
		payOrderInfo = null;
	}

}
