/*
 * Shows a fading splash image, then, if the device has a network connection, registers the stored
 * phone number on a background thread while it checks for an app update; with no connection it
 * only offers a dialog to open system settings and then closes. The update callback decides what
 * happens next. A forced update shows a dialog that opens the download link and closes the screen.
 * Any other outcome starts location, except a null result, which shows a toast and closes. When
 * the location callback fires, the area name and area number are stored in FileUtil and
 * DataApplication, and startEnterAppHome opens the next screen. The broadcast receiver registered
 * during onCreate is unregistered in onDestroy.
 */
package cn.ellator.imovie.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.data.AdvertInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.location.BaiDuLocation;
import cn.ellator.imovie.thread.CheckUpdateThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;

import com.ellator.unityUser.EllatorUnityUser;

import java.util.List;

import ellator.unity.user.data.CheckUpdateData;
import ellator.unity.user.data.UserRegisterData;
import ellator.unity.user.util.SessionUtil;

/**
 * <pre>
 * 功能描述：欢迎界面
 * </pre>
 */
public class MovieWelcomeActivity extends Activity implements
    ThreadFinishListener, BaiDuLocation.LocationListener {

    /**
     * Set by the update callback so that threadFinally does not start location a second time after
     * threadFinish has already decided what to do.
     */
    private boolean isFinish = false;
    private CheckUpdateThread checkUpdateThread;
    private ImageView welcomePic;
    /**
     * Result handed to this activity's own threadFinish; threadFinally treats null as a network
     * failure and closes the screen.
     */
    private AdvertInfo advertInfo;
    private List<String> picUrl;
    /**
     * Kept in a field rather than a local variable because the forced-update dialog's button reads
     * the download URL from it later, when it is clicked.
     */
    private CheckUpdateData checkUpdateData;

    /**
     * 广播管理类
     */
    private BroadcastControl broadcastControl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LibraryLink.layout.ellator_welcome_page());
        // Registers the broadcast receiver first, then sets up the image and starts the network,
        // update and location sequence.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initBroadcast registered.
        if (broadcastControl != null) {
            broadcastControl.unRegisterBroad();
        }
    }

    /**
     * <pre>
     * 功能描述：初始化数据
     * </pre>
     */
    private void initData() {
        initBroadcast();
        initThisPage();
    }
    
    /**
     * <pre>
     * 功能描述：进入HOME主页面 
     * </pre>
     */
    public void startEnterAppHome() { // 如果是第一次进入将先跳转到用户指南界面，否则跳转到主界面
        // The stored launch counter is 0 only before the first completed entry, so only that
        // launch goes to the usage guide. Both branches store the count plus one (0 becomes 1, 1
        // becomes 2 and so on), so every later launch takes the else branch.
        if (FileUtil.getFirstIn(this) == 0) {
            startActivity(new Intent().setClass(this,
                UseIntroduceActivity.class));
            FileUtil
                .storeFirstIn(this, FileUtil.getFirstIn(this) + 1);
            // Finishing here means pressing back on the next screen does not return to the splash.
            finish();
        } else {
            if ("ellator".equals("library")) {
                startActivity(new Intent().setClass(this,
                    HomeLibraryActivity.class));
            } else {
                startActivity(new Intent().setClass(this, HomePageActivity.class));
            }
            FileUtil
                .storeFirstIn(this, FileUtil.getFirstIn(this) + 1);
            finish();
        }
    }

    /**
     * <pre>
     * 功能描述：如果没连上网络，则弹出对话框进行网络设置 
     * </pre>
     */
    private void showTheNetDialog() {
        new AlertDialog.Builder(this)
            .setTitle(LibraryLink.string.no_net())
            .setMessage(LibraryLink.string.check_net())
            .setPositiveButton(LibraryLink.string.set_net(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // API levels above 10 open the general settings screen; older ones open
                        // the wireless settings screen.
                        if (Build.VERSION.SDK_INT > 10) {
                            startActivity(new Intent(
                                android.provider.Settings.ACTION_SETTINGS));
                        } else {
                            startActivity(new Intent(
                                android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                        }
                        // The splash closes once settings are opened, so the user has to launch
                        // the app again after connecting.
                        finish();
                    }
                })
            .setNeutralButton(LibraryLink.string.cancel(),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                        int whichButton) {
                        // Declining network setup also closes the splash, because nothing further
                        // can load without a connection.
                        dialog.cancel();
                        finish();
                    }
                }).create().show();
    }


    /**
     * <pre>
     * 功能描述：初始化注册广播 
     * </pre>
     */
    private void initBroadcast() {
        // Must be paired with unRegisterBroad in onDestroy.
        broadcastControl = new BroadcastControl(this);
        broadcastControl.registerBroad();
    }

    

    /**
     * <pre>
     * 功能描述：初始化当前页面数据 
     * </pre>
     */
    private void initThisPage() {
        welcomePic = (ImageView) findViewById(LibraryLink.id.welcomePic());
        // The built-in fade-in animation is attached to the welcome image.
        welcomePic.setAnimation(AnimationUtils.loadAnimation(this,
            android.R.anim.fade_in)); // 设置欢迎界面的淡入动画
        // Without a connection, none of registration, update check or location runs; only the
        // settings dialog appears.
        if (MobileUtil.checkNetConnection(this)) {
            if ("ellator".equals("library")) {
                if (!"".equals(FileUtil.getPhoneNum(this))) {
                    // 用手机号注册
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UserRegisterData registerData = new EllatorUnityUser()
                                .exeRegister("http://api.example:7031/API/ApiDoing.aspx",
                                    "APP_ID_PLACEHOLDER",
                                    "PASSWORD_PLACEHOLDER", 2, FileUtil
                                        .getPhoneNum(MovieWelcomeActivity.this), "",
                                    "", "", "", "", 0, "", 2, "");
                            if (registerData != null) {
                                if ("0".equals(registerData.getErrCode())) {
                                    FileUtil.storeSign(
                                        MovieWelcomeActivity.this, registerData.getSign());
                                    FileUtil.storeUserSessionId(
                                        MovieWelcomeActivity.this, SessionUtil.getInstance()
                                            .getSession_id());
                                    FileUtil.storeUserId(MovieWelcomeActivity.this,
                                        registerData.getUserId());
                                    FileUtil.storeUserLevel(MovieWelcomeActivity.this,
                                        registerData.getLevel());
                                }
                            }
                        }
                    });
                    thread.start();
                } 
                initLocation();
            } else {
                // Registration runs in parallel with checkUpdate, and nothing waits for it:
                // navigation depends only on the update and location path. Values are stored only
                // when the result is non-null with error code "0"; otherwise the previously stored
                // sign, session, user id and level stay as they were.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The stored phone number is passed exactly as read, including when it is
                        // empty.
                        String mobile = FileUtil.getPhoneNum(MovieWelcomeActivity.this);
                            // 用手机号注册
                            UserRegisterData registerData = new EllatorUnityUser()
                                .exeRegister("http://api.example:7031/API/ApiDoing.aspx",
                                    "APP_ID_PLACEHOLDER",
                                    "PASSWORD_PLACEHOLDER", 2, mobile, "",
                                    "", "", "", "", 0, "", 2, "");
                            if (registerData != null) {
                                if ("0".equals(registerData.getErrCode())) {
                                    FileUtil.storeSign(
                                        MovieWelcomeActivity.this, registerData.getSign());
                                    // The session id is read from the SessionUtil singleton, not
                                    // from registerData.
                                    FileUtil.storeUserSessionId(
                                        MovieWelcomeActivity.this, SessionUtil.getInstance()
                                            .getSession_id());
                                    // 设置userId
                                    FileUtil.storeUserId(MovieWelcomeActivity.this,
                                        registerData.getUserId());
                                    FileUtil.storeUserLevel(MovieWelcomeActivity.this,
                                        registerData.getLevel());

                                    LogUtil.e("wqy", "登录成功： " + registerData.getUserId());

                                }
                            }
                    }
                });
                thread.start();
                // Starts right after the registration thread, without waiting for it to finish.
                checkUpdate();
            }
        } else {
            showTheNetDialog();
        }
    }



    /**
     * <pre>
     * 功能描述：版本升级 
     * </pre>
     */
    private void checkUpdate() {
        int verCode;
        PackageInfo packageInfo;
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(
                getPackageName(), 0);
            // The installed package's versionCode, obtained with flags 0, is what
            // CheckUpdateThread receives.
            verCode = packageInfo.versionCode;
            checkUpdateThread = new CheckUpdateThread(verCode,
                new ThreadFinishListener() {

                    @Override
                    public void threadFinish(Object object) {
                        // Recorded before any branch runs, so the threadFinally fallback is
                        // skipped whenever a result arrived, including null.
                        isFinish = true;
                        // A null object means the check produced no response; that case is handled
                        // at the end of this method with a toast and finish.
                        checkUpdateData = (CheckUpdateData) object;
                        if (checkUpdateData != null) {
                            if ("0".equals(checkUpdateData.getErrCode())) {
                                // Only a forced update stops the normal flow. A non-forced update
                                // and a non-zero error code both continue to location.
                                if (checkUpdateData.isForceUpdate()) {
                                    // 如果有新版本，并强制升级
                                    AlertDialog dialog = null;
                                    // 弹框提示有新版本
                                    dialog = new AlertDialog.Builder(
                                        MovieWelcomeActivity.this)
                                        .setTitle(
                                            LibraryLink.string
                                                .have_new_soft())
                                        .setMessage(
                                            getResources().getString(
                                                LibraryLink.string
                                                    .soft_name())
                                                + checkUpdateData
                                                    .getVerName()
                                                + "\n"
                                                + getResources()
                                                    .getString(
                                                        LibraryLink.string
                                                            .soft_indro())
                                                + checkUpdateData
                                                    .getDesc())
                                        .setPositiveButton(
                                            LibraryLink.string.ok(),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                                    // The URL is opened only if it is non-null,
                                                    // non-blank after trimming and accepted by
                                                    // URLUtil.isNetworkUrl, that is, an http or https
                                                    // address. Otherwise a toast shows the link-address
                                                    // text, the URL and the wrong text.
                                                    String updateUrl = checkUpdateData
                                                        .getSofewareUrl();
                                                    LogUtil.i("wqy",
                                                        "updateUrl===>"
                                                            + updateUrl);
                                                    // 点击下载按钮进行下载
                                                    if (updateUrl != null
                                                        && !""
                                                            .equals(updateUrl
                                                                .trim())
                                                        && URLUtil
                                                            .isNetworkUrl(updateUrl)) {
                                                        Intent intent = new Intent();
                                                        intent.setAction("android.intent.action.VIEW"); // 设置Intent隐式调用的动作，这里由于要打开浏览器，所以使用此值
                                                        Uri content_url = Uri
                                                            .parse(updateUrl);
                                                        intent.setData(content_url); // 设置Intent要解析的数据，这里用一个Uri对象表示要打开的网页
                                                        // 开始隐式调用，打开浏览器
                                                        startActivity(intent);
                                                    } else {
                                                        Toast.makeText(
                                                            MovieWelcomeActivity.this,
                                                            getResources()
                                                                .getString(
                                                                    LibraryLink.string
                                                                        .link_addr())
                                                                + updateUrl
                                                                + getResources()
                                                                    .getString(
                                                                        LibraryLink.string
                                                                            .wrong()),
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                    }
                                                    // The screen closes whether or not the browser
                                                    // opened, so with a forced update the app never
                                                    // reaches the home page.
                                                    finish();
                                                }
                                            }).create();
                                    // 按返回键时关闭当前页面
                                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                        @Override
                                        public boolean onKey(
                                            DialogInterface dialog,
                                            int keyCode, KeyEvent event) {
                                            // Back closes the activity, and returning true
                                            // consumes the key; every other key returns false and
                                            // gets default dialog handling.
                                            if (keyCode == KeyEvent.KEYCODE_BACK)
                                            {
                                                finish();
                                                return true;
                                            } else {
                                                return false;
                                            }
                                        }
                                    });
                                    // Location is not started on this path, so the dialog's button
                                    // and the back key are the only ways out.
                                    dialog.show();
                                } else {
                                    // 如果不强制更新
                                    initLocation();
                                }
                            } else {
                                // 其他错误返回
                                initLocation();
                            }
                        } else {
                            // A null result shows the network-abort toast and closes the splash.
                            Toast.makeText(MovieWelcomeActivity.this,
                                LibraryLink.string.network_abort(),
                                Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void threadFinally() {
                        // Fallback for when the check ended without calling threadFinish, so the
                        // app still moves on to location.
                        if (!isFinish) {
                            initLocation();
                        }
                    }

                });
            checkUpdateThread.start();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, the update check is skipped and location starts
            // directly.
            initLocation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the splash both finishes the activity and kills the whole process, which also
        // stops the background threads.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void threadFinish(Object object) {
        LogUtil.i("wqy", "syncAds=threadFinish===>");
        // The object is cast straight to AdvertInfo, and errorCode is read from its headInfo; an
        // error code other than "0" shows the server's errorMsg as a toast.
        advertInfo = (AdvertInfo) object;
        LogUtil.i("wqy", "advertInfo.headInfo.errorCode===>"
            + advertInfo.headInfo.errorCode);
        if ("0".equals(advertInfo.headInfo.errorCode)) {
            LogUtil.i("wqy", "picUrlAds.size===>" + picUrl.size());
        } else {
            Toast.makeText(this, advertInfo.headInfo.errorMsg, Toast.LENGTH_SHORT)
                .show();
        }
    }

    @Override
    public void threadFinally() {
        // A null advertInfo at the end means no result arrived, so a toast is shown and the screen
        // closes.
        if (advertInfo == null) {
            Toast.makeText(this, LibraryLink.string.network_abort(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * <pre>
     * 功能描述：开启定位 
     * </pre>
     */
    private void initLocation() {
        // This activity is passed as both the context and the LocationListener, so the result
        // comes back through locationFinish.
        BaiDuLocation baiduLocation = new BaiDuLocation(this, this);
        baiduLocation.start();
    }

    @Override
    public void locationFinish(String city) {
        String areaName = city;
        // A city string containing the wrong text marks a failed lookup. For example, on failure
        // the stored locate name becomes the fail-locate text, and the previously saved area name
        // is used instead.
        if (areaName.contains(getResources().getString(LibraryLink.string.wrong()))) {
            FileUtil.storeLocateAreaName(this,
                getResources().getString(LibraryLink.string.fail_locate()));
            areaName = FileUtil.getLastAreaName(this);
        } else {
            FileUtil.storeLocateAreaName(this, areaName);
        }
        // The area number is looked up from the chosen area name, so a fallback name also yields
        // that name's number.
        DataApplication.getDataApplication()
            .setAreaNo(FileUtil.getLocationAreaNo(this, areaName));
        DataApplication.getDataApplication().setAreaName(areaName);
        // This is the only place that moves on to the guide or home page, so the flow depends on
        // the location callback firing.
        startEnterAppHome();
    }
}
