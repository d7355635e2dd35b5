/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.data;

/**
 * 注册的结果：与登录的结果相同（用户编号、用户名、签名、性别、等级）
 */
public class UserRegisterData extends UserLoginData {
}
