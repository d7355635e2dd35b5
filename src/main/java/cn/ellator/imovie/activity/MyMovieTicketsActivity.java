/*
 * Lists the user's movie tickets in an unused tab and a used tab, backed by a local
 * DatabaseProvider. onCreate starts MyMovieTicketsThread with the user id and the last sync time
 * while a progress dialog shows. The shared threadFinish callback handles three result types. A
 * ticket result is merged into the database and the unused list is shown. Error "-1000" triggers a
 * single TokenLoginThread, and when that login succeeds the new session is stored and the ticket
 * query restarts. An ApplyTokenData error of "-4056" opens the login screen. Tab buttons re-query
 * the database and rebuild the adapter, and tapping a row marks the ticket as shown and opens its
 * details.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.adapter.MyMovieTicketsAdapter;
import cn.ellator.imovie.data.TokenLoginData;
import cn.ellator.imovie.data.VoucherInfo;
import cn.ellator.imovie.data.basic.VoucherDetailInfo;
import cn.ellator.imovie.db.DatabaseProvider;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.MyMovieTicketsThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.thread.TokenLoginThread;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.util.List;

import ellator.unity.user.data.ApplyTokenData;

/**
 * <pre>
 * 功能描述：我的电影票
 * </pre>
 */ 
public class MyMovieTicketsActivity extends BaseActivity implements View.OnClickListener,
    ThreadFinishListener {

    private RelativeLayout leftBtnLayout; // 返回按钮
    private Button top_bar_left_button; // 返回按钮
    private TextView top_bar_middle_text; // 中间标题文字
    private Button unused_btn; // 未使用的电影票
    private Button used_btn; // 已使用的电影票
    private ListView my_movie_tickets_list; // 电影票列表
    private MyMovieTicketsAdapter myMovieTicketsAdapter; // 电影票适配器
    private MyMovieTicketsThread myMovieTicketsThread; // 电影票查询线程
    /**
     * The list behind the current adapter; item clicks index into it, so it is always replaced
     * together with the adapter.
     */
    private List<VoucherDetailInfo> voucherDetailInfoLists; // 根据用户id取电影票列表
    /**
     * The last ticket query result; threadFinally shows the network-abort toast while it is null.
     */
    private VoucherInfo voucherInfo; // 服务器返回的电影票
    private ProgressDialog progressDialog; // 进度条
    private DatabaseProvider databaseProvider; // 数据库操作类
    private RelativeLayout right_up_button_layout; // 右边的通告按钮
    private InclinedTextView right_up_txt;
    /**
     * Read once in initThisPage and used for the unused-ticket database queries.
     */
    private int userId;

    /**
     * Limits the re-login triggered by error "-1000" to one attempt for each activity instance.
     */
    private boolean logintwiceFlag = false;

    /**
     * 广播管理类
     */
    private BroadcastControl broadcastControl;

    /** 底部菜单管理类 */
    private ActivityMenu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LibraryLink.layout.ellator_my_movie_tickets());
        initBroadcast();
        initMenuBar();
        initTopBar();
        initRightUpBtn();
        initThisPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No null check is needed, because initBroadcast is the first call in onCreate.
        broadcastControl.unRegisterBroad();
    }

    /**
     * <pre>
     * 功能描述：初始化顶部栏 
     * </pre>
     */
    private void initTopBar() {
        top_bar_middle_text = (TextView) findViewById(LibraryLink.id.top_bar_middle_text());
        top_bar_middle_text.setText(LibraryLink.string.my_tickets());
        leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id.leftBtnLayout());
        leftBtnLayout.setOnClickListener(this);
        top_bar_left_button = (Button) findViewById(LibraryLink.id.top_bar_left_button());
        top_bar_left_button.setOnClickListener(this);
    }

    /**
     * <pre>
     * 功能描述：初始化顶部栏右上角按钮
     * </pre>
     */
    private void initRightUpBtn() {
        right_up_txt = (InclinedTextView) findViewById(LibraryLink.id.right_up_txt());
        right_up_txt.setOnClickListener(this);
        right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id.right_up_button_layout());
        // The layout is hidden, but its click still routes to UpcomingPageActivity through
        // onClick.
        right_up_button_layout.setVisibility(View.GONE);
        right_up_button_layout.setOnClickListener(this);
    }

    /**
     * <pre>
     * 功能描述：初始化当前页面 
     * </pre>
     */
    private void initThisPage() {
        databaseProvider = new DatabaseProvider(this); // 实例并获取数据库操作示例

        userId = FileUtil.getUserId(this);
        unused_btn = (Button) findViewById(LibraryLink.id.unused_btn());
        // The unused tab starts selected, matching the unused list that threadFinish shows after a
        // successful query.
        unused_btn.setSelected(true);
        unused_btn.setOnClickListener(this);
        used_btn = (Button) findViewById(LibraryLink.id.used_btn());
        used_btn.setSelected(false);
        used_btn.setOnClickListener(this);

        my_movie_tickets_list = (ListView) findViewById(LibraryLink.id.my_movie_tickets_list());

        // 从服务端更新电影票
        myMovieTicketsThread = new MyMovieTicketsThread(FileUtil
            .getUserId(this), databaseProvider.querySyncTime(), this);
        // The dialog is created before the thread starts; threadFinally dismisses it if it is
        // still showing.
        progressDialog = MobileUtil.createProgressDialog(this, getResources()
            .getString(LibraryLink.string.prompt()), getResources().getString(
            LibraryLink.string.loading()), myMovieTicketsThread);
        myMovieTicketsThread.start();

        my_movie_tickets_list.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 设置列表选中监听器

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) { // 当选中列表某一项时
                    // The position indexes the list given to the current adapter, which is set in
                    // the same step as that adapter.
                    VoucherDetailInfo voucherDetailInfo = voucherDetailInfoLists.get(position);

                    // 启动电影票详细信息界面
                    Intent ticketsDetailIntent = new Intent(MyMovieTicketsActivity.this,
                        TicketsDetailActivity.class);
                    ticketsDetailIntent.putExtra("voucherNo", voucherDetailInfo.voucherNo);
                    // The shown flag is changed on the object held by the adapter and saved by
                    // voucher number before the detail screen opens.
                    voucherDetailInfo.hasShow = true;
                    // 改变是否是刚生成的状态
                    databaseProvider.updateByVoucherNo(voucherDetailInfo);

                    startActivity(ticketsDetailIntent);
                }

            });
    }

    /**
     * <pre>
     * 功能描述：初始化注册广播 
     * </pre>
     */
    private void initBroadcast() {
        broadcastControl = new BroadcastControl(this);
        broadcastControl.registerBroad();
    }

    /**
     * <pre>
     * 功能描述：初始化menu 
     * </pre>
     */
    private void initMenuBar() {
        menu = new ActivityMenu(this);
        menu.initMenuBar();
        menu.setMoreUnCheck();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the bottom menu every time the screen returns and keeps the more item
        // selected.
        menu.changeMenuBar();
        menu.selectMore();

        // Redraws rows on return, for example after a detail screen, so the hasShow changes made
        // on click appear.
        if (myMovieTicketsAdapter != null) {
            myMovieTicketsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are routed by view id; the back button and its surrounding layout both close the
        // screen.
        if (id == LibraryLink.id.top_bar_left_button() || id == LibraryLink.id.leftBtnLayout()) { // 回退上一个activity
            finish();
        } else if (id == LibraryLink.id.right_up_txt() || id == LibraryLink.id.right_up_button_layout()) {
            startActivity(new Intent().setClass(this, UpcomingPageActivity.class));
        } else if (id == LibraryLink.id.used_btn()) { // 查询已经使用过的电影票
            unused_btn.setSelected(false);
            used_btn.setSelected(true);
            voucherDetailInfoLists = databaseProvider.queryUsedVouchers();
            myMovieTicketsAdapter = new MyMovieTicketsAdapter(this, voucherDetailInfoLists);
            my_movie_tickets_list.setAdapter(myMovieTicketsAdapter);
            // An empty result still replaces the adapter, which clears the list, and adds a toast.
            if (voucherDetailInfoLists.size() == 0) {
                Toast.makeText(this, LibraryLink.string.no_used_tickets(), Toast.LENGTH_SHORT)
                    .show();
            }
        } else if (id == LibraryLink.id.unused_btn()) { // 查询未使用的电影票
            unused_btn.setSelected(true);
            used_btn.setSelected(false);
            voucherDetailInfoLists = databaseProvider.queryUnUsedVouchers(userId);
            myMovieTicketsAdapter = new MyMovieTicketsAdapter(this, voucherDetailInfoLists);
            my_movie_tickets_list.setAdapter(myMovieTicketsAdapter);
            if (voucherDetailInfoLists.size() == 0) {
                // 列表无数据给出文字提示
                Toast
                    .makeText(this, LibraryLink.string.no_unused_tickets(), Toast.LENGTH_SHORT)
                    .show();
            }
        } 
    }

    @Override
    public void threadFinish(Object object) {
        // One callback serves the ticket, token-login and token-apply threads, so the handling is
        // chosen by the runtime type.
        if (object instanceof VoucherInfo) {
            voucherInfo = (VoucherInfo) object;
            if ("0".equals(voucherInfo.headInfo.errorCode)) { // 电影票查询成功
                // New server records are merged into the database first, then the unused list is
                // read back from the database, not from the response.
                databaseProvider.insertOrUpdateVouchersData(userId,
                    voucherInfo.voucherDetailInfoLists); // 查询成功后，将数据插入数据库
                voucherDetailInfoLists = databaseProvider.queryUnUsedVouchers(userId);
                myMovieTicketsAdapter = new MyMovieTicketsAdapter(this, voucherDetailInfoLists);
                my_movie_tickets_list.setAdapter(myMovieTicketsAdapter);
            } else if ("-1000".equals(voucherInfo.headInfo.errorCode)) { // 重新登录影票业务，只尝试一次
                // When the flag is already set, a second "-1000" matches this branch and does
                // nothing else.
                if (!logintwiceFlag) {
                    TokenLoginThread tokenLoginThread = new TokenLoginThread(
                        MyMovieTicketsActivity.this, FileUtil.getUserId(this),
                        "http://api.example:7030/External/Mobile/CinemaPlatWsThri.ashx?",
                        MyMovieTicketsActivity.this);
                    tokenLoginThread.start();
                    logintwiceFlag = true;
                }

            } else if (databaseProvider.queryUnUsedVouchers(userId).size() != 0) { // 查询不成功时显示数据库中原有数据
                // On any other error, tickets already in the database are shown; if there are
                // none, the server's errorMsg appears as a toast.
                voucherDetailInfoLists = databaseProvider.queryUnUsedVouchers(userId);
                myMovieTicketsAdapter = new MyMovieTicketsAdapter(this, voucherDetailInfoLists);
                my_movie_tickets_list.setAdapter(myMovieTicketsAdapter);
            } else {
                Toast.makeText(MyMovieTicketsActivity.this,
                    voucherInfo.headInfo.errorMsg, Toast.LENGTH_SHORT).show();
            }
        } else if (object instanceof TokenLoginData) {
            TokenLoginData tokenLoginData = (TokenLoginData) object;
            // On success the session id goes to both FileUtil and DataApplication before a fresh
            // ticket query starts with the current sync time.
            if ("0".equals(tokenLoginData.getErrCode())) {
                LogUtil.i("wqy", "sessionId=影票业务===>");
                FileUtil.storeMovieSessionId(this,
                    tokenLoginData.getSessionId());
                DataApplication.getDataApplication().setSessionId(
                    tokenLoginData.getSessionId());
                myMovieTicketsThread = new MyMovieTicketsThread(FileUtil
                    .getUserId(this), databaseProvider.querySyncTime(), this);
                // Clears the previous result before the new ticket query starts.
                voucherInfo = null;
                myMovieTicketsThread.start();
            } else {
                Toast.makeText(this,
                    tokenLoginData.getErrMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (object instanceof ApplyTokenData) {
            ApplyTokenData regainTokenData = (ApplyTokenData) object;
            // Error "-4056" opens the login screen with request code 1; any other code shows its
            // message.
            if ("-4056".equals(regainTokenData.getErrCode())) {
                startActivityForResult(new Intent().setClass(this, LoginLibraryActivity.class),
                    1);
            } else {
                Toast.makeText(this, regainTokenData.getErrMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void threadFinally() {
        // Called after every thread type, so it dismisses the dialog only if it is still showing
        // and shows a toast when no ticket result is held.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (voucherInfo == null) {
            Toast.makeText(this, LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
        }
    }

}
