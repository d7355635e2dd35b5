/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.data;

/**
 * 修改用户资料的结果，只有应答头
 */
public class ModifyData extends ResponseHeadData {
}
