// Stand-in for the UnionPay payment plugin SDK (com.unionpay.UPPayAssistEx): billing. startPay opens the
// stand-in pay screen com.unionpay.uppay.PayActivity for result (request code 10), which answers
// pay_result "cancel" (unpaid). installUPPayPlugin installs nothing.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
	/** 控件可用，支付界面已打开 */
	public static final int PLUGIN_VALID = 0;
	public static final int REQUEST_CODE = 10;

	public static int startPay(Context activity, String spId, String sysProvider, String orderInfo, String mode) {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("tn", orderInfo);
		intent.putExtra("mode", mode);
		((Activity) activity).startActivityForResult(intent, REQUEST_CODE);
		return PLUGIN_VALID;
	}

	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
