/*
 * Fetches advert data in the RequestThread background step by passing the given sync timestamp and
 * image size type to NetWorkData.syncAds, and returns its AdvertInfo reply unchanged as the
 * thread's result.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.AdvertInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

public class SyncAdsThread extends RequestThread
{

    /*
     * 广告时间戳
     */
    private String syncTime;
    /*
     * 图片大小类型
     */
    private int imageSizeType;

    public SyncAdsThread(String syncTime, int imageSizeType,
            ThreadFinishListener listener)
    {
        super(listener);
        this.syncTime = syncTime;
        this.imageSizeType = imageSizeType;
    }

    @Override
    protected Object doInBackGround() throws IOException, JSONException
    {
        AdvertInfo syncAdsData = NetWorkData.getInstance().syncAds(syncTime,
                imageSizeType);
        return syncAdsData;
    }

}
