/*
 * Holds the tag names for the plugin's XML messages. For most tags it also holds opening and
 * closing tag strings built as "<"+name+">" and "</"+name+">". Classes that implement the
 * interface, such as FormatUnionUtil, can use these constants unqualified. Every field is built
 * from string literals, so each one is a compile-time constant. The six name-only tags (respCode,
 * respDesc, cupsQid, cupsTraceNum, cupsTraceTime, cupsRespCode) have no start or end string here.
 */
package cn.ellator.imovie.union;

/**
 * 银联插件报文标签常量
 *
 */
public interface UnionPayXMLConstant {
    
    /**返回码*/
    public static final String mRespCodeTagName="respCode";
    /**返回码描述*/
    public static final String mRespDescTagName="respDesc";
    /**等待超时时间 */
    public static final String mTransTimeoutTagName="transTimeout";
    /**
     * Concatenation gives "<transTimeout>" and, below it, "</transTimeout>", so changing the name
     * constant changes both.
     */
    public static final String mTransTimeoutTagStart="<"+mTransTimeoutTagName+">";    
    public static final String mTransTimeoutTagEnd="</"+mTransTimeoutTagName+">";
    /**父标签固定值 */
    public static final String mApplicationTagName="application";
    /**
     * Yields "<application>" and "</application>", a plain element tag that is separate from the
     * application attribute inside the upomp start tag.
     */
    public static final String mApplicationTagStart="<"+mApplicationTagName+">";    
    public static final String mApplicationTagEnd="</"+mApplicationTagName+">"; 
    /**银联交易查询返回的交易流水号*/
    public static final String mCupsQidTagName="cupsQid";
    /**商户订单时间*/
    public static final String mMerchantOrderTimeTagName="merchantOrderTime";
    public static final String mMerchantOrderTimeTagStart="<"+mMerchantOrderTimeTagName+">";    
    public static final String mMerchantOrderTimeTagEnd="</"+mMerchantOrderTimeTagName+">";    
    /**商户订单号*/
    public static final String mMerchantOrderIdTagName="merchantOrderId";
    /**
     * For example, with a merchantOrderId of "A1", start plus value plus end gives
     * "<merchantOrderId>A1</merchantOrderId>".
     */
    public static final String mMerchantOrderIdTagStart="<"+mMerchantOrderIdTagName+">";    
    public static final String mMerchantOrderIdTagEnd="</"+mMerchantOrderIdTagName+">";
    /**商户名称*/
    public static final String mMerchantNameTagName="merchantName";
    public static final String mMerchantNameTagStart="<"+mMerchantNameTagName+">";    
    public static final String mMerchantNameTagEnd="</"+mMerchantNameTagName+">";
    /**商户公钥证书*/
    public static final String mMerchantPublicCertTagName="merchantPublicCert";
    public static final String mMerchantPublicCertTagStart="<"+mMerchantPublicCertTagName+">";    
    public static final String mMerchantPublicCertTagEnd="</"+mMerchantPublicCertTagName+">";
    /**商户交易金额 */
    public static final String mMerchantOrderAmtTagName="merchantOrderAmt";
    public static final String mMerchantOrderAmtTagStart="<"+mMerchantOrderAmtTagName+">";    
    public static final String mMerchantOrderAmtTagEnd="</"+mMerchantOrderAmtTagName+">";
    /**商户交易描述 */
    public static final String mMerchantOrderDescTagName="merchantOrderDesc";
    public static final String mMerchantOrderDescTagStart="<"+mMerchantOrderDescTagName+">";    
    public static final String mMerchantOrderDescTagEnd="</"+mMerchantOrderDescTagName+">";
    /**商户ID */
    public static final String mMerchantIdTagName="merchantId";
    /**
     * FormatUnionUtil writes its merchantId, merchantOrderId, merchantOrderTime and sign tags from
     * its own local literals with the same text, so editing these constants does not change that
     * request.
     */
    public static final String mMerchantIdTagStart="<"+mMerchantIdTagName+">";    
    public static final String mMerchantIdTagEnd="</"+mMerchantIdTagName+">";
    /**签名 */
    public static final String mSignTagName="sign";
    public static final String mSignTagStart="<"+mSignTagName+">";    
    public static final String mSignTagEnd="</"+mSignTagName+">";
    /**银联侧交易流水号 */
    public static final String mCupsTraceNumTagName="cupsTraceNum";
    /**银联侧交易时间 */
    public static final String mCupsTraceTimeTagName="cupsTraceTime";
    /**银联侧交易应答码 */
    public static final String mCupsRespCodeTagName="cupsRespCode";
    /**后台通知的url */
    public static final String mBackEndUrlTagName="backEndUrl";
    public static final String mBackEndUrlTagStart="<"+mBackEndUrlTagName+">";    
    public static final String mBackEndUrlTagEnd="</"+mBackEndUrlTagName+">";
    /**通用标签固定值 */
    public static final String mInfoTagName="info";
    public static final String mInfoTagStart="<"+mInfoTagName+">";    
    public static final String mInfoTagEnd="</"+mInfoTagName+">";
    /**插件头固定值 */   
    public static final String mUpompStart="<upomp application='LanchPay.Req' version='1.0.0'>";
    /**
     * Closes the element opened by mUpompStart, and the two must enclose every request element.
     */
    public static final String mUpompEnd="</upomp>";
}
