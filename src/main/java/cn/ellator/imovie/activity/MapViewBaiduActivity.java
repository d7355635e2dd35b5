/*
 * Shows one cinema's location on a Baidu map, with a marker that can be tapped. onCreate starts
 * the map engine, then converts the "lng" and "lat" extras on a worker thread. Back on the UI
 * thread, initThisPage centres the map, adds the marker overlay and adds a hidden popup. OverItemT
 * reads the shared fields geoPoint, mPopView, mMapView, cinemaName and cinemaAddress, so it is
 * built only after initThisPage has set them. The engine starts again in onResume and stops in
 * onStop, and both top-bar buttons close the page.
 */
package cn.ellator.imovie.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.view.InclinedTextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图
 *
 */
public class MapViewBaiduActivity extends MapActivity implements View.OnClickListener{
	private TextView top_bar_middle_text;
	private Button top_bar_left_button;
	private InclinedTextView right_up_txt;
	private RelativeLayout right_up_button_layout;

	
	/**
	 * Map engine handle shared by onCreate, onResume and onStop; initMapActivity needs it before
	 * any MapView is used.
	 */
	private BMapManager mBMapMan = null;
	
	// 授权Key
	private final String mStrKey = "YOUR_BAIDU_MAP_KEY";
	
	private MapView mMapView = null;
	private MapController mMapController = null;
	private GeoPoint geoPoint;
	/**
	 * Popup bubble for the marker; it goes into the map with no anchor point and stays hidden
	 * until the marker is tapped.
	 */
	private View mPopView = null;
	private String cinemaName;
	private String cinemaAddress;
	private BroadcastControl broadcastControl;
	// The converted coordinates, [lng, lat], as the request made in onCreate answers them.
	private ArrayList<String> converted;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(cn.ellator.imovie.link.LibraryLink.layout.map_baidu_view());
		initBroadcast();						  //初始化广播
		initTopBar();
		initRightUpBtn();
		
		mBMapMan = new BMapManager(this);
		mBMapMan.init(this.mStrKey, new MyGeneralListener());
		mBMapMan.getLocationManager().setNotifyInternal(10, 5); 
		mBMapMan.start();
		
		// 如果使用地图SDK，请初始化地图Activity
		super.initMapActivity(mBMapMan);
		// The coordinate conversion is a network request, so it runs off the main thread, and the
		// page is laid out with its answer.
		new Thread() {
			public void run() {
				// The result is stored before initThisPage is posted from this same thread, so
				// initThisPage always sees the finished value, which may be null.
				converted = FormatUtil.changeLonLatFromGoogleToBaidu(getIntent().getStringExtra("lng"), getIntent().getStringExtra("lat"));
				runOnUiThread(new Runnable() {
					public void run() {
						//初始化本页面
						initThisPage();
					}
				});
			}
		}.start();
	}
	//初始化广播
	private void initBroadcast(){
		// The receiver registered here is released in onDestroy.
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		broadcastControl.unRegisterBroad();
	}
	//初始化顶部
	private void initTopBar() {
		top_bar_middle_text = (TextView) findViewById(cn.ellator.imovie.link.LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText(cn.ellator.imovie.link.LibraryLink.string.see_map());
		top_bar_left_button = (Button) findViewById(cn.ellator.imovie.link.LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setVisibility(View.VISIBLE);
		top_bar_left_button.setOnClickListener(this);
	}
	//初始化顶部右边按钮
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView)findViewById(cn.ellator.imovie.link.LibraryLink.id.right_up_txt());
		right_up_txt.setText(" 影院详情");
		right_up_txt.setOnClickListener(this);
		right_up_button_layout = (RelativeLayout)findViewById(cn.ellator.imovie.link.LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setVisibility(View.GONE);//初始化，隐藏
		right_up_button_layout.setOnClickListener(this);
	}
	
	/**
	 * Runs on the UI thread once the conversion has returned, so the map is placed only after the
	 * converted coordinates are known.
	 */
	private void initThisPage(){
		mMapView = (MapView) findViewById(cn.ellator.imovie.link.LibraryLink.id.main_baidu_mapView());
		mMapView.setBuiltInZoomControls(false);				  //关闭内置的缩放控件
		mMapController = mMapView.getController();// 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		
		// The raw extras stay in use only when the conversion returned null; the values logged
		// below are always the unconverted ones.
		String lat = getIntent().getStringExtra("lat");
		String lng = getIntent().getStringExtra("lng");
		cinemaName = getIntent().getStringExtra("cinemaName");
		cinemaAddress = getIntent().getStringExtra("cinemaAddress");
		LogUtil.d("zyh", "lat===>"+lat);
		LogUtil.d("zyh", "lng===>"+lng);
	
		// Fallback point in microdegrees, used when a coordinate string cannot be parsed.
		double geoLat = 22.526837*1E6;
		double geoLng = 114.047601*1E6;
		
		ArrayList<String> arrayList = converted;
		// A list with fewer than two entries blanks both strings, so parsing fails and the
		// fallback point is used.
		if(arrayList != null){
			if(arrayList.size()>=2){
				lng = arrayList.get(0);
				lat = arrayList.get(1);
			}else{
				lng = "";
				lat = "";
			}
		}
		try {
			
			// Degrees become microdegrees, e.g. 22.526837 * 1E6 = 22526837. If lat fails to parse,
			// both keep their defaults, which are in microdegrees too; if only lng fails, geoLng keeps its default.
			geoLat = Double.valueOf(lat)*1E6;
			geoLng = Double.valueOf(lng)*1E6;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		// 用给定的经纬度构造一个GeoPoint，单位是微度 (度 * 1E6)
		geoPoint = new GeoPoint((int) (geoLat), (int) (geoLng));
		mMapController.setCenter(geoPoint);// 设置地图中心点
		mMapController.setZoom(18);// 设置地图zoom级别
		Drawable marker = getResources().getDrawable(cn.ellator.imovie.link.LibraryLink.drawable.map_flag()); 
		// Gives the marker its intrinsic size before the overlay positions it.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		// The overlay reads geoPoint in its constructor, so it must be created after geoPoint is
		// assigned above.
		mMapView.getOverlays().add(new OverItemT(marker, this));
		// 初始化泡泡
		mPopView = super.getLayoutInflater().inflate(cn.ellator.imovie.link.LibraryLink.layout.map_pop_view(), null);
		// Added at the top-left with no point; onTap later moves it onto the marker.
		mMapView.addView(mPopView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.TOP_LEFT));
		mPopView.setVisibility(View.GONE);
	}
	
	//对普通按钮设置点击监听
	public void onClick(View v) {
		// The right-hand button and the back button both close the page; any other view id is
		// ignored.
		int viewId = v.getId();
		if(viewId == cn.ellator.imovie.link.LibraryLink.id.right_up_txt() ||
				viewId == cn.ellator.imovie.link.LibraryLink.id.right_up_button_layout()){ //右上按钮
			finish();
		}
		else if(viewId == cn.ellator.imovie.link.LibraryLink.id.top_bar_left_button()){  //返回按钮
			finish();															   //默认结束本界面
		}
	}
	/**
	 * 显示影院位置标注的图层
	 */
	class OverItemT extends ItemizedOverlay<OverlayItem> {
		/**
		 * The constructor adds exactly one item, the cinema point, so the index passed to
		 * createItem and onTap always refers to it.
		 */
		private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		private Drawable marker;

		public OverItemT(Drawable marker, Context context) {
			// Anchors the marker so its bottom centre sits on the geographic point.
			super(boundCenterBottom(marker));
			this.marker = marker;
			mGeoList.add(new OverlayItem(geoPoint, "P1","point1")); 
			populate(); // createItem(int)方法构造item。一旦有了数据，在调用其它方法前，首先调用这个方法
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);
			boundCenterBottom(marker);
		}

		@Override
		protected OverlayItem createItem(int i) {
			return mGeoList.get(i);
		}

		@Override
		public int size() {
			return mGeoList.size();
		}

		@Override
		// 处理当点击事件
		protected boolean onTap(int i) {
			setFocus(mGeoList.get(i));
			GeoPoint pt = mGeoList.get(i).getPoint();
			// 更新气泡位置,并使之显示
			TextView image = (TextView) mPopView.findViewById(cn.ellator.imovie.link.LibraryLink.id.image());
			// The text is the name, a newline and the address; a null name or address shows as the
			// text "null".
			image.setText(new StringBuilder(String.valueOf(cinemaName)).append("\n").append(cinemaAddress).toString());
			// Anchors the popup's bottom centre at the item's point, so it sits above the marker.
			mMapView.updateViewLayout(mPopView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT, pt, MapView.LayoutParams.BOTTOM_CENTER));
			mPopView.setVisibility(View.VISIBLE);
			return false;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			// 点击地图时隐藏气泡
			mPopView.setVisibility(View.GONE);
			return super.onTap(pt, mapView);
		}
	}

	@Override
	protected void onResume() {
		// Restarts the engine each time the page comes to the front, paired with the stop in
		// onStop.
		if (mBMapMan != null) {
			mBMapMan.start();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		if (mBMapMan != null) {
			mBMapMan.stop();
		}
		super.onStop();
	}

    
	/**
	 * Receives engine status registered by init in onCreate: a network error is logged and shown
	 * as a long toast, and a permission error is only logged.
	 */
	class MyGeneralListener implements MKGeneralListener {
        
        @Override
        public void onGetNetworkState(int iError) {
        	LogUtil.d("zyh", "onGetNetworkState error is "+ iError);
            Toast.makeText(MapViewBaiduActivity.this, "您的网络出错啦！",
                Toast.LENGTH_LONG).show();
        }

        @Override
        public void onGetPermissionState(int iError) {
        	LogUtil.d("zyh", "onGetPermissionState error is "+ iError);
        }
    }
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
