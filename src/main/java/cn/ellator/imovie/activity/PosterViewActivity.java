/*
 * Shows a gallery of posters, built by PosterAdapter from the list of strings passed under the
 * "postStr" extra. A BroadcastControl is registered in onCreate and unregistered in onDestroy.
 */
package cn.ellator.imovie.activity;

import android.os.Bundle;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.adapter.PosterAdapter;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.view.BigPosterGallery;

import java.util.List;

public class PosterViewActivity extends BaseActivity {
	
	private PosterAdapter posterAdapter;
	private BigPosterGallery big_view_galley;
	private BroadcastControl broadcastControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LibraryLink.layout.ellator_poster_view());
		initBroadcast();
		// getSerializableExtra returns null if the extra is absent, and that null is then passed
		// on to the adapter.
		List<String> stillLists = (List<String>) getIntent().getSerializableExtra("postStr");
		posterAdapter = new PosterAdapter(this, stillLists);
		big_view_galley = (BigPosterGallery) findViewById(LibraryLink.id.big_view_galley());
		big_view_galley.setAdapter(posterAdapter);
	}
	
	private void initBroadcast() {
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in initBroadcast.
		broadcastControl.unRegisterBroad();
	}
	
}
