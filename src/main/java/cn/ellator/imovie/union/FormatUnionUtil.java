/*
 * Builds the XML request string for the LanchPay.Req payload. formatUnionPayRequestXML appends the
 * XML declaration, then the upomp opening element, then the trimmed merchantId, merchantOrderId,
 * merchantOrderTime and sign elements, then the closing upomp tag. Values are inserted without
 * escaping, so each must already be valid element text. No state is kept between calls.
 */
package cn.ellator.imovie.union;

import android.util.Log;

import cn.ellator.imovie.tools.LogUtil;

public class FormatUnionUtil implements UnionPayXMLConstant{
	
	private static final String mXMLHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

	/**
	 * mMerchantName is only logged and never placed in the XML. A null id, order id, time or sign
	 * throws NullPointerException at its trim call. For example, a merchantId of " 898 " yields
	 * "<merchantId>898</merchantId>".
	 */
	public static String formatUnionPayRequestXML(String mMerchantName,
			String mMerchantId, String mMerchantOrderId,
			String mMerchantOrderTime, String mSign) {
		String mXMLHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
		String mUpompStart = "<upomp application='LanchPay.Req' version='1.0.0'>";

		String mMerchantIdTagStart = "<merchantId>";
		String mMerchantIdTagEnd = "</merchantId>";

		String mMerchantOrderIdTagStart = "<merchantOrderId>";
		String mMerchantOrderIdTagEnd = "</merchantOrderId>";

		String mMerchantOrderTimeTagStart = "<merchantOrderTime>";
		String mMerchantOrderTimeTagEnd = "</merchantOrderTime>";

		String mSignTagStart = "<sign>";
		String mSignTagEnd = "</sign>";

		String mUpompEnd = "</upomp>";
		  
		  Log.d("zyh", "mMerchantName===>"+mMerchantName);
		  Log.d("zyh", "mMerchantId===>"+mMerchantId);
		  Log.d("zyh", "mMerchantOrderId===>"+mMerchantOrderId);
		  Log.d("zyh", "mMerchantOrderTime===>"+mMerchantOrderTime);
		  Log.d("zyh", "mSign===>"+mSign);
		  
		// The element order is fixed: header first, then the upomp wrapper, then id, order id,
		// order time and sign.
		StringBuffer mXMLBuffer = new StringBuffer("");
		mXMLBuffer.append(mXMLHeader);

		// merchantName is not sent in the request
				mXMLBuffer.append(mUpompStart);

				mXMLBuffer.append(mMerchantIdTagStart);
				mXMLBuffer.append(mMerchantId.trim());
				mXMLBuffer.append(mMerchantIdTagEnd);

				mXMLBuffer.append(mMerchantOrderIdTagStart);
				mXMLBuffer.append(mMerchantOrderId.trim());
				mXMLBuffer.append(mMerchantOrderIdTagEnd);

				mXMLBuffer.append(mMerchantOrderTimeTagStart);
				mXMLBuffer.append(mMerchantOrderTime.trim());
				mXMLBuffer.append(mMerchantOrderTimeTagEnd);

				mXMLBuffer.append(mSignTagStart);
				mXMLBuffer.append(mSign.trim());
				mXMLBuffer.append(mSignTagEnd);

				mXMLBuffer.append(mUpompEnd);

		String mXMLString = mXMLBuffer.toString();
		LogUtil.d("zyh", "发给银联插件的报文===>" + mXMLString);

		return mXMLString;
	}
}
