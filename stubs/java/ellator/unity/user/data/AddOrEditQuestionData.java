/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.data;

/**
 * 添加或修改密保问题的结果，只有应答头
 */
public class AddOrEditQuestionData extends ResponseHeadData {
}
