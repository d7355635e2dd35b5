/*
 * Loads the area list from NetWorkData and returns it as an AreaInfo; it takes no input beyond the
 * finish listener.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.AreaInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 切换城市
 */
public class ChangeCityThread extends RequestThread{
	
	public ChangeCityThread(ThreadFinishListener threadFinishListener) {
		super(threadFinishListener);
	}
	@Override
	protected Object doInBackGround() throws IOException, JSONException {
		AreaInfo obj = NetWorkData.getInstance().getAreaList();
		return obj;
	}

}
