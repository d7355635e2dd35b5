/*
 * Lets a user send feedback text tied to the phone number stored by FileUtil, which is also shown
 * as the sender. The send button checks the text length and then starts SendIdeaThread with the
 * text run through FormatUtil.formatCommentString, while a progress dialog is shown. threadFinish
 * reads the returned HeadInfo: errorCode "0" shows a success message and closes the page, and any
 * other code shows errorMsg. threadFinally dismisses the dialog and reports a network failure if
 * no HeadInfo was stored.
 */
package cn.ellator.imovie.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.data.basic.HeadInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.SendIdeaThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.FormatUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

/**
 * 意见反馈页面
 */
public class FeedbackPageActivity extends BaseActivity implements
        View.OnClickListener, ThreadFinishListener
{

    private RelativeLayout leftBtnLayout;

    private Button top_bar_left_button;

    private InclinedTextView right_up_txt;

    private RelativeLayout right_up_button_layout;

    private TextView top_bar_middle_text;

    private ActivityMenu menu;

    private BroadcastControl broadcastControl;

    private TextView sender;

    private EditText feedback_content;

    private Button send_btn;

    private ProgressDialog progressDialog;

    private SendIdeaThread sendIdeaThread;

    /**
     * Reply from the latest send; set to null before each thread start so threadFinally can detect
     * a request that returned nothing.
     */
    private HeadInfo headInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LibraryLink.layout.ellator_feedback_page());
        initBroadcast();
        initMenuBar();
        initRightUpBtn();
        initTopBar();
        initThisPage();
    }

    private void initBroadcast()
    {
        broadcastControl = new BroadcastControl(this);
        broadcastControl.registerBroad();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters the receiver registered in initBroadcast during onCreate.
        broadcastControl.unRegisterBroad();
    }

    private void initMenuBar()
    {
        menu = new ActivityMenu(this);
        menu.initMenuBar();
        menu.setMoreUnCheck();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to the front, so the menu bar keeps the "more" tab selected.
        menu.changeMenuBar();
        menu.selectMore();
    }

    private void initTopBar()
    {
        top_bar_middle_text = (TextView) findViewById(LibraryLink.id
                .top_bar_middle_text());
        top_bar_middle_text.setText(LibraryLink.string.feed_back());
        leftBtnLayout = (RelativeLayout) findViewById(LibraryLink.id
                .leftBtnLayout());
        leftBtnLayout.setOnClickListener(this);
        top_bar_left_button = (Button) findViewById(LibraryLink.id
                .top_bar_left_button());
        top_bar_left_button.setOnClickListener(this);
    }

    private void initRightUpBtn()
    {
        right_up_txt = (InclinedTextView) findViewById(LibraryLink.id
                .right_up_txt());
        right_up_txt.setOnClickListener(this);
        right_up_button_layout = (RelativeLayout) findViewById(LibraryLink.id
                .right_up_button_layout());
        right_up_button_layout.setVisibility(View.GONE);
        right_up_button_layout.setOnClickListener(this);
    }

    private void initThisPage()
    {
        sender = (TextView) findViewById(LibraryLink.id.sender());
        sender.setText(FileUtil.getPhoneNum(this));
        feedback_content = (EditText) findViewById(LibraryLink.id
                .feedback_content());
        send_btn = (Button) findViewById(LibraryLink.id.send_btn());
        send_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        if (viewId == LibraryLink.id.top_bar_left_button()
                || viewId == LibraryLink.id.leftBtnLayout())
        {
            this.finish();
        } else if (viewId == LibraryLink.id.send_btn())
        {
            sendIdea();
        }
    }

    private void sendIdea()
    {
        LogUtil.i("wqy",
                "feedback_content===>"
                        + feedback_content.getText().toString());
        // Text shorter than 5 characters is rejected. For example, "abcd" shows a message and
        // nothing is sent, while "abcde" is sent. The length is taken before any trimming, so
        // spaces count.
        if (feedback_content.getText().toString().length() < 5)
        {
            Toast.makeText(this, "您输入的字数不够", Toast.LENGTH_SHORT).show();
        } else
        {
            // The phone number sent is the same value shown in the sender field.
            sendIdeaThread = new SendIdeaThread(FileUtil.getPhoneNum(this),
                    FormatUtil.formatCommentString(feedback_content.getText()
                            .toString()), this);
            progressDialog = MobileUtil.createProgressDialog(this,
                    getResources().getString(LibraryLink.string.prompt()),
                    getResources().getString(LibraryLink.string.loading()),
                    sendIdeaThread);
            // Cleared before start so a reply from an earlier send cannot mask a failure of this
            // one.
            headInfo = null;
            sendIdeaThread.start();
        }
    }

    @Override
    public void threadFinish(Object object)
    {
        headInfo = (HeadInfo) object;
        // Calling equals on the "0" literal also treats a null errorCode as a failure. On success
        // the page closes, so the user returns to the previous screen.
        if ("0".equals(headInfo.errorCode))
        {
            Toast.makeText(this, LibraryLink.string.send_ok(),
                    Toast.LENGTH_SHORT).show();
            finish();
        } else
        {
            Toast.makeText(this, headInfo.errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void threadFinally()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        // A null headInfo means threadFinish stored no reply for this request, and that case is
        // reported as a network failure.
        if (headInfo == null)
        {
            Toast.makeText(FeedbackPageActivity.this,
                    LibraryLink.string.network_abort(), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
