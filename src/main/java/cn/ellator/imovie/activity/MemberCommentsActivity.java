/*
 * Shows a paged list of member reviews for a film or a cinema, chosen by the "commentsType" extra,
 * with a header for rating and writing a review. Requests run on background threads with a page
 * size of 20 and report back through threadFinish with the parsed result, then threadFinally.
 * pageIdx is the shared paging state. The load-more footer raises it, threadFinish uses it to
 * replace or append rows and decide whether the footer stays, and threadFinally lowers it when a
 * request went unanswered. A successful post resets to page 1 and reloads, which replaces the
 * whole list.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.adapter.MemberCommentsAdapter;
import cn.ellator.imovie.data.ReviewInfo;
import cn.ellator.imovie.data.SubmitReviewInfo;
import cn.ellator.imovie.data.basic.ReviewDetailInfo;
import cn.ellator.imovie.thread.GetCinemaReviewsThread;
import cn.ellator.imovie.thread.MemberCommentsThread;
import cn.ellator.imovie.thread.PostCommentThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.util.ArrayList;
import java.util.List;

//影院/电影评论
public class MemberCommentsActivity extends BaseActivity implements View.OnClickListener,ThreadFinishListener{
	
	private Button top_bar_left_button;
	private TextView top_bar_middle_text;
	private InclinedTextView right_up_txt;
	private RelativeLayout right_up_button_layout;
	
	private RatingBar movieRatingBar;
	private ListView comments_list;
	
	private EditText comments_content;
	private Button emptyBtn;//清空内容
	private Button postBtn;//发表
	private RelativeLayout memberCommenLayout;
	private LayoutInflater layoutInflater;
	
	/**
	 * Header row holding the rating bar, text box and the clear and post buttons; it scrolls with
	 * the list.
	 */
	private RelativeLayout member_comments_header_layout;
	/**
	 * The handlers swap these two footers, so the list ends with either the tap-to-load-more row
	 * or the loading row.
	 */
	private RelativeLayout list_dialog_loading;
	private RelativeLayout list_foot_layout;
	
	private GetCinemaReviewsThread getCinemaReviewsThread;
	private PostCommentThread postCommentThread;
	private MemberCommentsThread memberCommentsThread;
	/**
	 * Backing list given to the adapter; page 1 replaces its contents, later pages are appended,
	 * and the same list object is kept throughout.
	 */
	private List<ReviewDetailInfo>  reviewDetailInfo = new ArrayList<ReviewDetailInfo>();
	private List<ReviewDetailInfo>  reviewDetailInfoPage;
	
	/**
	 * 1-based index of the last page requested; raised before a further request and lowered in
	 * threadFinally when that request gets no answer.
	 */
	private int pageIdx;
	private int pageCount;
	private MemberCommentsAdapter memberCommentsAdapter;
	private String filmNo;
	private Intent intent;
	private Bitmap bitmap;
	private String commentsType;
	private ActivityMenu menu;
	private BroadcastControl broadcastControl;
	private SubmitReviewInfo submitReviewInfo;
	/**
	 * Last answers received; threadFinally treats both being null as no answer at all.
	 */
	private ReviewInfo reviewInfo;
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(cn.ellator.imovie.link.LibraryLink.layout.ellator_member_comments());
		initBroadcast();
		initMenuBar();
		initTopBar();
		initRightUpBtn();
		initThisPage();
	}
	
	@Override
	protected void onResume() {
		// commentsType is set by initTopBar during onCreate; any value other than "film"
		// highlights the cinema tab.
		if(commentsType.equals("film")){
			menu.changeMenuBar();
			menu.selectFilm();
			menu.setFilmUnCheck();
		}else{
			menu.changeMenuBar();
			menu.selectCinema();
			menu.setCinemaUnCheck();
		}
		super.onResume();
	}
	
	//初始化菜单栏
	private void initMenuBar(){
		menu = new ActivityMenu(this);
		menu.initMenuBar();
	}
	//初始化广播
	private void initBroadcast(){
		broadcastControl = new BroadcastControl(this);
		broadcastControl.registerBroad();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		broadcastControl.unRegisterBroad();
	}
	//初始化本页面
	private void initThisPage() {
		layoutInflater = LayoutInflater.from(this);
		intent = getIntent();
		commentsType = intent.getStringExtra("commentsType");
		
		
		memberCommenLayout = (RelativeLayout) findViewById(cn.ellator.imovie.link.LibraryLink.id.memberCommenLayout());
		member_comments_header_layout = (RelativeLayout) layoutInflater.inflate(cn.ellator.imovie.link.LibraryLink.layout.member_comments_header_layout(), null);
		list_dialog_loading = (RelativeLayout) layoutInflater.inflate(cn.ellator.imovie.link.LibraryLink.layout.list_dialog_loading(), null);
		list_foot_layout = (RelativeLayout) layoutInflater.inflate(cn.ellator.imovie.link.LibraryLink.layout.list_foot_layout(), null);
		
		movieRatingBar = (RatingBar) member_comments_header_layout.findViewById(cn.ellator.imovie.link.LibraryLink.id.movieRatingBar());
		comments_content = (EditText) member_comments_header_layout.findViewById(cn.ellator.imovie.link.LibraryLink.id.comments_content());
		emptyBtn = (Button) member_comments_header_layout.findViewById(cn.ellator.imovie.link.LibraryLink.id.emptyBtn());
		emptyBtn.setOnClickListener(this);
		postBtn = (Button) member_comments_header_layout.findViewById(cn.ellator.imovie.link.LibraryLink.id.postBtn());
		postBtn.setOnClickListener(this);		
		
		// Load-more tap: after page 1, for example, pageIdx becomes 2 and page 2 is requested,
		// with the loading row in place of the footer until a callback arrives.
		list_foot_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageIdx++;
				comments_list.removeFooterView(list_foot_layout);
				comments_list.addFooterView(list_dialog_loading);
				if(commentsType.equals("film")){
					memberCommentsThread = new MemberCommentsThread(filmNo, 20,pageIdx,MemberCommentsActivity.this);
					memberCommentsThread.start();
				}else{
					getCinemaReviewsThread = new GetCinemaReviewsThread(DataApplication.getDataApplication().getCinemaNo(), 20,pageIdx,MemberCommentsActivity.this);
					getCinemaReviewsThread.start();
				}
			}
		});
		
		
		comments_list = (ListView) findViewById(cn.ellator.imovie.link.LibraryLink.id.comments_list());
		// Header and footer are added before setAdapter, which older ListView versions require.
		comments_list.addHeaderView(member_comments_header_layout);
		comments_list.addFooterView(list_foot_layout);
		if(reviewDetailInfo != null){
			memberCommentsAdapter = new MemberCommentsAdapter(this, reviewDetailInfo);
			comments_list.setAdapter(memberCommentsAdapter);
		}

		// For films the "filmType" extra must be present, because equals is called on it.
		// "upComing" picks the upcoming-film backdrop and any other value picks the regular one,
		// with the boot-screen drawable used when no bitmap is cached.
		if(commentsType.equals("film")){
			filmNo = getIntent().getStringExtra("filmNo");
			if(intent.getStringExtra("filmType").equals("upComing")) {            	
				bitmap = DataApplication.getDataApplication().getUpComingBitmap();
				if(bitmap != null) {
            		memberCommenLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
            	} else {
            		memberCommenLayout.setBackgroundResource(cn.ellator.imovie.link.LibraryLink.drawable.ellator_movie_boot_screen());
            	}
	        } else {
	            bitmap = DataApplication.getDataApplication().getBackgroundBitmap();
	            if(bitmap != null){
	            	memberCommenLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
	            }else{
	            	memberCommenLayout.setBackgroundResource(cn.ellator.imovie.link.LibraryLink.drawable.ellator_movie_boot_screen());
	            }
	        }
			pageIdx = 1;
			LogUtil.i("wqy", "filmNo===>"+filmNo);
			memberCommentsThread = new MemberCommentsThread(filmNo, 20,pageIdx,MemberCommentsActivity.this);
			// The dialog is created for this request; threadFinally dismisses it.
			progressDialog = MobileUtil.createProgressDialog(MemberCommentsActivity.this, getResources().getString(cn.ellator.imovie.link.LibraryLink.string.prompt()),
					getResources().getString(cn.ellator.imovie.link.LibraryLink.string.loading()), memberCommentsThread);
			memberCommentsThread.start();
		}else if(commentsType.equals("cinema")){
			pageIdx = 1;
			getCinemaReviewsThread = new GetCinemaReviewsThread(DataApplication.getDataApplication().getCinemaNo(), 20,pageIdx,MemberCommentsActivity.this);
			progressDialog = MobileUtil.createProgressDialog(MemberCommentsActivity.this, getResources().getString(cn.ellator.imovie.link.LibraryLink.string.prompt()),
					getResources().getString(cn.ellator.imovie.link.LibraryLink.string.loading()), getCinemaReviewsThread);
			getCinemaReviewsThread.start();
		}
	}
	
	//初始化顶部
	private void initTopBar() {
		// Set here because initRightUpBtn, called next in onCreate, also reads commentsType.
		commentsType = getIntent().getStringExtra("commentsType");
		top_bar_middle_text = (TextView) findViewById(cn.ellator.imovie.link.LibraryLink.id.top_bar_middle_text());
		if(commentsType.equals("film")){
			top_bar_middle_text.setText(cn.ellator.imovie.link.LibraryLink.string.film_comment());
		}else{
			top_bar_middle_text.setText(cn.ellator.imovie.link.LibraryLink.string.cinema_comment());
		}
		
		top_bar_left_button = (Button) findViewById(cn.ellator.imovie.link.LibraryLink.id.top_bar_left_button());
		// The back button is hidden but still gets the click listener.
		top_bar_left_button.setVisibility(View.GONE);
		top_bar_left_button.setOnClickListener(this);
	}
	//初始化顶部右边按钮
	private void initRightUpBtn() {
		right_up_txt = (InclinedTextView)findViewById(cn.ellator.imovie.link.LibraryLink.id.right_up_txt());
		if(commentsType.equals("film")){
			right_up_txt.setText(" 影片详情");
		}else{
			right_up_txt.setText(" 影院详情");
		}
		right_up_txt.setOnClickListener(this);
		
		right_up_button_layout = (RelativeLayout)findViewById(cn.ellator.imovie.link.LibraryLink.id.right_up_button_layout());
		right_up_button_layout.setOnClickListener(this);
	}
	
	@Override
	public void threadFinish(Object object) {
		// A review page arrived; errorCode "0" means success, and anything else shows the server
		// message.
		if(object instanceof ReviewInfo){
			reviewInfo = (ReviewInfo) object;
			if("0".equals(reviewInfo.headInfo.errorCode)){
				if(pageIdx == 1){//第一页
					// Page 1 replaces the list, including the reload after a post; removing and
					// then re-adding the footer leaves exactly one footer at the end.
					reviewDetailInfo.clear();
					reviewDetailInfo.addAll(reviewInfo.reviewDetailInfoLists);
					comments_list.removeFooterView(list_foot_layout);
					comments_list.addFooterView(list_foot_layout);
					memberCommentsAdapter = new MemberCommentsAdapter(this, reviewDetailInfo);
					comments_list.setAdapter(memberCommentsAdapter);
				}else{//第N页
					reviewDetailInfo.addAll(reviewInfo.reviewDetailInfoLists);
					memberCommentsAdapter.notifyDataSetChanged();
				}
				// Example with pageCount 3: page 1 keeps the footer from above, page 2 re-adds the
				// footer the tap removed, and page 3 equals pageCount so the footer stays off. An
				// empty page also ends paging.
				if(reviewInfo.reviewDetailInfoLists.size() == 0){
					comments_list.removeFooterView(list_foot_layout);
				}else if(pageIdx == reviewInfo.pageCount){//最后一页
					comments_list.removeFooterView(list_foot_layout);
				}else if(pageIdx != 1){//不是第一页也不是最后一页
					comments_list.addFooterView(list_foot_layout);
				}
				// The loading row comes off in every success case.
				comments_list.removeFooterView(list_dialog_loading);
				comments_content.clearFocus();
				comments_content.setFocusable(true);
			}else{
				// On an error code the footer and the loading row are removed and the server message is shown.
				comments_list.removeFooterView(list_foot_layout);
				comments_list.removeFooterView(list_dialog_loading);
				Toast.makeText(this, reviewInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
			}
		}else if(object instanceof SubmitReviewInfo){
			// A posted review was answered; on success the list reloads from page 1 without a
			// progress dialog, and on failure the server message is shown.
			submitReviewInfo = (SubmitReviewInfo) object;
			if("0".equals(submitReviewInfo.headInfo.errorCode)){
				pageIdx = 1;
				if(commentsType.equals("film")){
					memberCommentsThread = new MemberCommentsThread(filmNo, 20, pageIdx, MemberCommentsActivity.this);
					memberCommentsThread.start();
				}else{
					getCinemaReviewsThread = new GetCinemaReviewsThread(DataApplication.getDataApplication().getCinemaNo(), 20,pageIdx,MemberCommentsActivity.this);
					getCinemaReviewsThread.start();
				}
			}else{
				Toast.makeText(this, submitReviewInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void threadFinally() {
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		// Both null means nothing has ever been answered; the fields are never reset, so after the
		// first answer only the second branch can apply.
		if(submitReviewInfo == null && reviewInfo == null ){
			comments_list.removeFooterView(list_foot_layout);
			Toast.makeText(this, cn.ellator.imovie.link.LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
		}else if(comments_list.removeFooterView(list_dialog_loading)){
			// A further page got no response: bring the footer back so the same page can be requested again.
			pageIdx--;
			comments_list.addFooterView(list_foot_layout);
			Toast.makeText(this, cn.ellator.imovie.link.LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
		}
	}

	//对普通按钮设置点击监听
	public void onClick(View v) {
		// Back and the right-hand button close the page, post validates and sends, and clear
		// empties the text box.
		int viewId = v.getId();
		if(viewId == cn.ellator.imovie.link.LibraryLink.id.top_bar_left_button() ||
				viewId == cn.ellator.imovie.link.LibraryLink.id.leftBtnLayout()){ //返回按钮
			finish();
		}else if(viewId == cn.ellator.imovie.link.LibraryLink.id.right_up_txt() ||
				viewId == cn.ellator.imovie.link.LibraryLink.id.right_up_button_layout()){ //右上按钮
			finish();
		}else if(viewId == cn.ellator.imovie.link.LibraryLink.id.postBtn()){ //发表按钮 
			postComment();
		}else if(viewId == cn.ellator.imovie.link.LibraryLink.id.emptyBtn()){ //清空按钮
			comments_content.setText("");
		}
	}
	private void postComment(){
		
		// A user id of -1 means nobody is logged in, so a login screen opens instead of posting.
		if(FileUtil.getUserId(this) == -1){
			//先登陆
			if("ellator".equals("library")){
				startActivity(new Intent().setClass(MemberCommentsActivity.this,LoginLibraryActivity.class));
			}else{
				startActivity(new Intent().setClass(MemberCommentsActivity.this,LoginPageActivity.class));
			}
		}else{
			// At least part of a star must be given before anything is sent.
			if(movieRatingBar.getRating() <= 0){
				Toast.makeText(this, cn.ellator.imovie.link.LibraryLink.string.put_score(), Toast.LENGTH_SHORT).show();
				return;
			}
			String commentsContentStr = comments_content.getText().toString();
			// The raw text must have at least 5 characters, checked before formatting; shorter
			// text shows a prompt.
			if(commentsContentStr.length() >= 5){
				if(commentsType.equals("film")){
					// Type 1 marks a film review keyed by filmNo. The star rating is doubled, so
					// 3.5 stars sends 7.0. The text is passed to the thread before the box is
					// cleared.
					postCommentThread = new PostCommentThread(FileUtil.getUserId(MemberCommentsActivity.this), filmNo, "", 
							FormatUtil.formatCommentString(comments_content.getText().toString()), 1, movieRatingBar.getRating() * 2,MemberCommentsActivity.this);
					progressDialog = MobileUtil.createProgressDialog(MemberCommentsActivity.this, getResources().getString(cn.ellator.imovie.link.LibraryLink.string.prompt()),
							getResources().getString(cn.ellator.imovie.link.LibraryLink.string.loading()), postCommentThread);
					postCommentThread.start();
					comments_content.setText("");
				}else{
					// Type 2 marks a cinema review keyed by the cinema number held in
					// DataApplication.
					postCommentThread = new PostCommentThread(FileUtil.getUserId(MemberCommentsActivity.this), DataApplication.getDataApplication().getCinemaNo(), "", 
							FormatUtil.formatCommentString(comments_content.getText().toString()), 2, movieRatingBar.getRating() * 2,MemberCommentsActivity.this);
					progressDialog = MobileUtil.createProgressDialog(MemberCommentsActivity.this, getResources().getString(cn.ellator.imovie.link.LibraryLink.string.prompt()),
							getResources().getString(cn.ellator.imovie.link.LibraryLink.string.loading()), postCommentThread);
					postCommentThread.start();
					comments_content.setText("");
				}
			}else{
				Toast.makeText(this, cn.ellator.imovie.link.LibraryLink.string.more_5_words(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
