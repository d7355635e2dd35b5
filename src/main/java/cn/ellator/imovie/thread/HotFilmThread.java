/*
 * Fetches the hot film list for an area and cinema on a background thread through
 * NetWorkData.getHotFilms, and returns the FilmInfo for RequestThread to deliver.
 */
package cn.ellator.imovie.thread;

import cn.ellator.imovie.data.FilmInfo;
import cn.ellator.imovie.parse.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 类描述：获取热点电影列表线程
 */
public class HotFilmThread extends RequestThread {

    private String areaNo;
    private String cinemaNo;
    private int imageSizeType;

    public HotFilmThread(String areaNo, String cinemaNo, int imageSizeType,
            ThreadFinishListener listener) {
        super(listener);
        this.areaNo = areaNo;
        this.cinemaNo = cinemaNo;
        this.imageSizeType = imageSizeType;
    }

    @Override
    protected Object doInBackGround() throws IOException, JSONException {
        // getHotFilms takes imageSizeType between areaNo and cinemaNo, which differs from the
        // constructor's order.
        FilmInfo filmInfo = NetWorkData.getInstance().getHotFilms(areaNo,
                imageSizeType, cinemaNo);
        return filmInfo;
    }

}
