/*
 * Lets the user apply cash coupons to an order one at a time and keeps track of how much is still
 * owed. The order number and amounts arrive as intent extras and are shown formatted to two
 * decimals. Each typed coupon is sent on a background CashCouponPayThread, and this activity, as
 * its listener, updates the totals in threadFinish and closes the progress dialog in
 * threadFinally. Leaving through payBack opens OrderAlertActivity once the order is fully paid;
 * otherwise it returns the updated amounts to the caller.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.data.CashCouponInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.CashCouponPayThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.MobileUtil;

import java.text.DecimalFormat;

/**
 * 现金券支付界面
 * 
 */
public class CashCouponPayActivity extends BaseActivity implements View.OnClickListener, ThreadFinishListener {
	
	private TextView top_bar_middle_text; 
	private RelativeLayout leftBtnLayout;
	private TextView allPayMoneyView;
	private TextView payedMoneyvView;
	private TextView needPayMoneyView;
	
	private Button top_bar_left_button;
	private Button commitPayOrderBt;
	private EditText cashCouponInputViewEditText;
	private Button completePayOrderBt;
	
	private String orderNo;                //订单号
	private float  mOrderPrice;            //订单总价
	/**
	 * Grows by each accepted coupon's cash in refreshViewsData; together with mNeedPayMoney == 0
	 * it decides whether the order counts as fully paid.
	 */
	private float  mPayedMoney;            //已支付的金额
	private float  mNeedPayMoney;          //需要支付的金额
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls stay paired over the
	 * activity's lifetime.
	 */
	private BroadcastControl broadcastControl;
	
	/**
	 * Created anew on each commit and dismissed in threadFinally; null until the first commit.
	 */
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_cash_coupon_pay_page());
		
		initBroadcast();
		initTopBar();
		initThisPage();
	}
	
	/**
	 * 初始化广播
	 */
	private void initBroadcast(){
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}

	/**
	 * 初始化顶边栏
	 */
	private void initTopBar(){
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(LibraryLink.string.cash_coupon_pay_str());
		
		leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id.leftBtnLayout());
		leftBtnLayout.setOnClickListener(this);
		
		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}
	
	/**
	 * 初始页面
	 */
	private void initThisPage(){
		
		allPayMoneyView = (TextView) findViewById(LibraryLink.id.all_pay_money_show());
		
		payedMoneyvView = (TextView) findViewById(LibraryLink.id.payed_money_show());
		
		needPayMoneyView = (TextView) findViewById(LibraryLink.id.need_pay_money_show());
		
		commitPayOrderBt = (Button) findViewById(LibraryLink.id.cash_pay_commit_bt());
		commitPayOrderBt.setOnClickListener(this);
		// Commit starts disabled. Throughout this class, "selected" is always paired with
		// "unclickable", and the text watcher and refreshViewsData toggle both flags together.
		commitPayOrderBt.setClickable(false);
		commitPayOrderBt.setSelected(true);
		
		cashCouponInputViewEditText = (EditText) findViewById(LibraryLink.id.input_cash_coupon());
		
		cashCouponInputViewEditText.addTextChangedListener(new TextWatcher() {

			@Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
	            
            }

			@Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
           
	        }

			@Override
            public void afterTextChanged(Editable s) {
	            String inputStr = cashCouponInputViewEditText.getText().toString();
	            // Only an empty string or a fully paid order disables commit here. Whitespace-only input is let through
	            // and rejected later in commitCashCouponPay.
	            if(inputStr != null && !"".equals(inputStr) && !(mPayedMoney >= mOrderPrice && mNeedPayMoney == 0)){
	            	commitPayOrderBt.setClickable(true);
	        		commitPayOrderBt.setSelected(false);
	            }else{
	            	commitPayOrderBt.setClickable(false);
	        		commitPayOrderBt.setSelected(true);
	            }
            }
		});
		
		completePayOrderBt = (Button) findViewById(LibraryLink.id.complete_cashcoupon_order());
		completePayOrderBt.setOnClickListener(this);
		
		Intent intent=getIntent();
		if(intent!=null){
			// A missing float extra reads as 0. A missing orderNo makes commitCashCouponPay return
			// without sending anything.
			orderNo = intent.getExtras().getString("orderNo");
			mOrderPrice = intent.getExtras().getFloat("orderPrice");
			mPayedMoney = intent.getExtras().getFloat("payedMoney");
			mNeedPayMoney = intent.getExtras().getFloat("needPayMoney");
			// For example, 35.5 is shown as ￥35.50 and 0 as ￥0.00.
			allPayMoneyView.setText("￥"+ new DecimalFormat("#0.00").format(mOrderPrice));
			payedMoneyvView.setText("￥"+ new DecimalFormat("#0.00").format(mPayedMoney));
			needPayMoneyView.setText("￥"+ new DecimalFormat("#0.00").format(mNeedPayMoney));
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		broadcastControl.unRegisterBroad();
	}

	@Override
	public void threadFinish(Object object) {
		// Only a CashCouponInfo result is handled, and the server's message is toasted in both
		// branches. An errorCode of "0" also refreshes the totals, while any other code changes
		// nothing.
		if(object instanceof CashCouponInfo){
			CashCouponInfo cashCouponInfo = (CashCouponInfo) object;
			if("0".equals(cashCouponInfo.headInfo.errorCode)){
				Toast.makeText(this, cashCouponInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
				refreshViewsData(cashCouponInfo);
			}else{
				Toast.makeText(this, cashCouponInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void threadFinally() {
		// The null check covers a call made before any commit has created the dialog.
		if(null != progressDialog && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 刷新数据
	 * @param cashCouponInfo
	 */
	private void refreshViewsData(CashCouponInfo cashCouponInfo){
		// The coupon's cash is added to what was already paid, but the remaining amount is taken
		// from the server as given. Example: order 50, paid 20, coupon cash 30, needPayAmount 0
		// gives paid 50 and need 0, so the commit button is disabled.
		mPayedMoney = cashCouponInfo.cash + mPayedMoney;
		mNeedPayMoney = cashCouponInfo.needPayAmount;
		if(mPayedMoney >= mOrderPrice && mNeedPayMoney == 0){
			commitPayOrderBt.setClickable(false);
    		commitPayOrderBt.setSelected(true);
		}
		payedMoneyvView.setText("￥"+ new DecimalFormat("#0.00").format(mPayedMoney));
		needPayMoneyView.setText("￥"+ new DecimalFormat("#0.00").format(mNeedPayMoney));
		// Clearing the input fires afterTextChanged with empty text, which leaves the commit
		// button unclickable until a new coupon is typed on an order not yet fully paid.
		cashCouponInputViewEditText.setText(null);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		// The top-bar button, its surrounding layout and the complete button all leave through
		// payBack.
		if(vId == LibraryLink.id.top_bar_left_button() || vId == LibraryLink.id.leftBtnLayout()){
			payBack();
		}else if(vId == LibraryLink.id.cash_pay_commit_bt()){
			commitCashCouponPay();
		}else if(vId == LibraryLink.id.complete_cashcoupon_order()){
			payBack();
		}
	}
	
	/**
	 * 返回
	 */
	private void payBack(){
		// When fully paid, the confirmation page is opened with SUCCESS=Y and the order number.
		// Otherwise the current paid and remaining amounts go back to the caller under result code
		// 1048577. In both cases this activity then finishes.
		if(mPayedMoney >= mOrderPrice && mNeedPayMoney == 0){
			Intent intentResult=new Intent();
			intentResult.putExtra("SUCCESS", "Y");
			intentResult.setClass(this,OrderAlertActivity.class);
			intentResult.putExtra("orderNo", orderNo);
			this.startActivity(intentResult);
		}else{
			Intent intent = new Intent();
			intent.putExtra("payedMoney", mPayedMoney);
			intent.putExtra("needPayMoney", mNeedPayMoney);
			setResult(1048577, intent);
		}
		this.finish();
	}
	
	/**
	 * 现金券支付
	 */
	private void commitCashCouponPay(){
		// Without an order number, the tap does nothing and shows no message.
		if(orderNo == null || "".equals(orderNo)){
			return;
		}
		String couponNo = cashCouponInputViewEditText.getText().toString();
		// Whitespace-only input gets past the text watcher but is stopped here with a prompt.
		if(couponNo == null || "".equals(couponNo.trim())){
			Toast.makeText(this, LibraryLink.string.input_cash_coupon(), Toast.LENGTH_SHORT).show();
			return;
		}
		int userId = FileUtil.getUserId(this);
		// The order's total price, not the remaining amount, is sent with the coupon. Passing this
		// activity as the listener routes the results to threadFinish and threadFinally.
		CashCouponPayThread cashCouponThread = new CashCouponPayThread(userId, orderNo, mOrderPrice, couponNo, null, this);
		// The dialog is assigned before the thread starts, so threadFinally can find and dismiss
		// it.
		progressDialog = MobileUtil.createProgressDialog(this, getResources().getString(LibraryLink.string.prompt()), getResources().getString(LibraryLink.string.loading()), cashCouponThread);
		cashCouponThread.start();
	}

	/**
	 * 点击物理返回键
	 */	
	@Override
    public void onBackPressed() {
		// payBack sets the result or starts OrderAlertActivity and calls finish() before the
		// default back handling runs.
		payBack();
	    super.onBackPressed();
	}
	
}
