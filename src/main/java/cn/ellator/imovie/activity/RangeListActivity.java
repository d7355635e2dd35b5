/*
 * Shows a plain list of the strings passed under the "rangeList" extra, one simple_list_item_1 row
 * per string, below a top bar whose left button closes the page. As in the other pages, a
 * BroadcastControl is registered on create and unregistered on destroy.
 */
package cn.ellator.imovie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.LogUtil;

import java.util.ArrayList;

public class RangeListActivity extends BaseActivity implements View.OnClickListener{

	private ListView commonCinemaList;
	private TextView top_bar_middle_text;
	private Button top_bar_left_button;
	private ArrayList<String> rangeList;
	private BroadcastControl broadcastControl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_use_range());
		initBroadcast();
		initTopBar();
		rangeList = (ArrayList<String>) this.getIntent().getStringArrayListExtra("rangeList");
		// Logs the list size, or 0 when the extra is absent.
		LogUtil.d("dev2", "rangeList=lkjh=>"+(rangeList != null ? rangeList.size() : 0));
		commonCinemaList = (ListView) findViewById(LibraryLink.id.commonCinemaList());
		// With no extra, no adapter is set and the list stays empty instead of failing.
		if(rangeList != null){
		ArrayAdapter<String> rangeAdapter = new ArrayAdapter<String>(RangeListActivity.this,android.R.layout.simple_list_item_1,android.R.id.text1, rangeList);
		commonCinemaList.setAdapter(rangeAdapter);
		}
	}
	
	private void initBroadcast() {
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerBroad call in initBroadcast.
		super.onDestroy();
		broadcastControl.unRegisterBroad();
	}
	
	private void initTopBar() {
		top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
		top_bar_middle_text.setText("\u4f7f\u7528\u8303\u56f4\u67e5\u770b");
		top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
		top_bar_left_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Either of the two top-bar ids closes the page; any other id is ignored.
		int v_id = v.getId();
		if(v_id == LibraryLink.id.top_bar_left_button()
				|| v_id == LibraryLink.id.leftBtnLayout()){
			finish();
		}
	}
	
}
