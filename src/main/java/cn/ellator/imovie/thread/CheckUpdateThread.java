/*
 * Asks EllatorUnityUser.exeCheckUpdate about an update for the stored verCode, along with the
 * service endpoint and app credentials, and returns the CheckUpdateData reply unchanged. Each run
 * builds a new EllatorUnityUser.
 */
package cn.ellator.imovie.thread;

import com.ellator.unityUser.EllatorUnityUser;

import java.io.IOException;

import ellator.unity.user.data.CheckUpdateData;

import org.json.JSONException;

/**
 * 检查更新
 */
public class CheckUpdateThread extends RequestThread{
    private int verCode;
	public CheckUpdateThread(int verCode,ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
		this.verCode = verCode;
	}
	
	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		EllatorUnityUser unityuser = new EllatorUnityUser();
		CheckUpdateData obj = unityuser.exeCheckUpdate("http://api.example:7031/API/ApiDoing.aspx", "YOUR_KEY", 
				"YOUR_APP_ID", verCode);
		return obj;
	}

}
