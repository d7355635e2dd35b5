/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.data;

/**
 * 绑定手机的结果，只有应答头
 */
public class BindingData extends ResponseHeadData {
}
