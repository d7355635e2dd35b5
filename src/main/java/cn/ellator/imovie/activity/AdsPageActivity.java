/*
 * Launch page that shows locally synced advert images in a gallery. If the list is empty or
 * reading it throws JSONException, it goes straight to HomePageActivity and finishes. Reaching the
 * last image, by clicking it or by selecting it, also opens the home page.
 */
package cn.ellator.imovie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.adapter.AdsAdapter;
import cn.ellator.imovie.data.AdvertInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.parse.NetWorkData;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.view.BigPosterGallery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 启动页
 */
@SuppressLint("HandlerLeak")
public class AdsPageActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener{

	/**
	 * Item listeners are attached only when there is at least one image.
	 */
	private BigPosterGallery adsPic;// 大图效果
	private AdsAdapter adsAdapter;
	private AdvertInfo advertInfo;
	private List<String> pathUrls = new ArrayList<String>();
	/**广播线程**/
	private BroadcastControl broadcastControl;
	/**
	 * Set once in initThisPage; both listeners compare positions against its last index.
	 */
	private List<String> picUrl ;
	
	/*广告栏*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LibraryLink.layout.ellator_ads_page());
		initBroadcast();
		initThisPage();
	}
	
	/**
	 * 初始化广播
	 */
	private void initBroadcast(){
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBroad in initBroadcast.
		broadcastControl.unRegisterBroad();
	}

	/**
	 * 初始化主页
	 */
	private void initThisPage() {
		adsPic = (BigPosterGallery)findViewById(LibraryLink.id.adsPic());
		try {
			// The cached advert data is parsed here, and a JSONException is sent to the catch
			// block below, which skips to the home page.
			picUrl = NetWorkData.getInstance().getLocalSyncAds().imagesUrl;
			if(picUrl.size()>0 ){	
				adsAdapter = new AdsAdapter(AdsPageActivity.this, picUrl);
				adsPic.setAdapter(adsAdapter);
				adsPic.setOnItemClickListener(this);
				adsPic.setOnItemSelectedListener(this);
			}else{
				// "ellator".equals("library") is always false, so HomePageActivity is the page
				// opened in every branch of this kind.
				if("ellator".equals("library")){
					startActivity(new Intent().setClass(AdsPageActivity.this, HomeLibraryActivity.class));
				}else{
					startActivity(new Intent().setClass(AdsPageActivity.this, HomePageActivity.class));
				}
				// Finishing the page keeps Back from returning to an empty advert page.
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Same constant comparison as above, so a parse failure also opens HomePageActivity.
			if("ellator".equals("library")){
				startActivity(new Intent().setClass(AdsPageActivity.this, HomeLibraryActivity.class));
			}else{
				startActivity(new Intent().setClass(AdsPageActivity.this, HomePageActivity.class));
			}
			finish();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only a click on the final image leaves the page; with three images, that is position 2.
		if(position == picUrl.size()-1){
			if("ellator".equals("library")){
				startActivity(new Intent().setClass(AdsPageActivity.this, HomeLibraryActivity.class));
				finish();
			}else{
				startActivity(new Intent().setClass(AdsPageActivity.this, HomePageActivity.class));
				finish();
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Selecting the final image, for example by scrolling onto it, also leaves the page
		// without a click. The launch runs on a new thread, and any exception from it is only
		// printed.
		if(position == picUrl.size()-1){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						if("ellator".equals("library")){
							startActivity(new Intent().setClass(AdsPageActivity.this, HomeLibraryActivity.class));
							finish();
						}else{
							startActivity(new Intent().setClass(AdsPageActivity.this, HomePageActivity.class));
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * Any message, whatever its contents, just tells the gallery adapter to redraw.
	 */
	@SuppressLint("HandlerLeak") public Handler handler = new Handler()
	{

		public void handleMessage(Message msg)
		{
			adsAdapter.notifyDataSetChanged();
		}
	};

}
