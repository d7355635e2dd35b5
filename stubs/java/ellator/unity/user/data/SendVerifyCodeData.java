/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.data;

/**
 * 发送验证码的结果，只有应答头
 */
public class SendVerifyCodeData extends ResponseHeadData {
}
