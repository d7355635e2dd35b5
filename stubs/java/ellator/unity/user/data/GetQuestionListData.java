/*
 * Stand-in for the outside Ellator user-account SDK (ellator.unity.user), which is not in this
 * repository: written from the app's calls only.
 */
package ellator.unity.user.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取密保问题列表的结果（失败时列表为空）
 */
public class GetQuestionListData extends ResponseHeadData {

	private List<String> questionList = new ArrayList<String>();

	@Override
	protected void parseBody(JSONObject json) throws JSONException {
		JSONArray questions = json.getJSONObject("body").getJSONArray("questionList");
		for (int i = 0; i < questions.length(); i++) {
			questionList.add(questions.getString(i));
		}
	}

	public List<String> getQuestionList() {
		return questionList;
	}
}
