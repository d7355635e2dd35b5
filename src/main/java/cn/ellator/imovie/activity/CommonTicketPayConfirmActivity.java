/*
 * Shows a confirmation screen for buying common tickets. Its views are filled from the launching
 * Intent (actNo, commonTitle, orderType, rangeList, memo) and from the shared DataApplication
 * (ticket name, validity, prices, cinema, area and ticket identifiers). Every price shown or sent
 * follows one rule: FileUtil.getUserLevel of 0 uses getPrice, and any other level uses
 * getMemberPrice. A SeekBar sets ticketNum and recomputes the total. The pay button either sends a
 * user whose id is -1 to a login screen with request code 1, or starts GenerateCommonOrderThread,
 * whose threadFinish and threadFinally callbacks open the order confirmation or report the error.
 */
package cn.ellator.imovie.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.imovie.BaseActivity;
import cn.ellator.imovie.DataApplication;
import cn.ellator.imovie.data.CommonOrderInfo;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.thread.GenerateCommonOrderThread;
import cn.ellator.imovie.thread.ThreadFinishListener;
import cn.ellator.imovie.tools.BroadcastControl;
import cn.ellator.imovie.tools.FileUtil;
import cn.ellator.imovie.tools.LogUtil;
import cn.ellator.imovie.tools.MobileUtil;
import cn.ellator.imovie.view.InclinedTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 确认信息页面
 */
public class CommonTicketPayConfirmActivity extends BaseActivity implements
        View.OnClickListener, ThreadFinishListener
{

    private RelativeLayout leftBtnLayout;

    private Button top_bar_left_button;

    private InclinedTextView right_up_txt;

    private RelativeLayout right_up_button_layout;

    private TextView top_bar_middle_text;

    private ActivityMenu menu;

    private BroadcastControl broadcastControl;

    private TextView cinema_name;

    private TextView common_ticket_type;

    private TextView use_range;

    private TextView use_explain;

    private TextView effective_time;

    private TextView unit_price;

    private TextView use_explain_total;

    private TextView cash_all;

    private TextView buy_count;

    private SeekBar common_detail_counts_select_view;

    private Button pay_btn;

    private String commonTitle;

    /**
     * Number of tickets to order; it starts at 2 in initThisPage, and every SeekBar change then
     * sets it to progress + 1.
     */
    private int ticketNum;

    /**
     * Created in generateOrderTh before the thread starts, so threadFinally has a dialog to
     * dismiss.
     */
    private ProgressDialog progressDialog;

    private GenerateCommonOrderThread generateOrderThread;

    /**
     * Result of the latest order request; generateOrderTh sets it to null before starting the
     * thread, so threadFinally can tell whether threadFinish stored a result.
     */
    private CommonOrderInfo commonOrderInfo;

    private String actNo;

    /**
     * Read from the Intent with a default of 0 when the extra is absent, and passed unchanged to
     * the order thread together with actNo.
     */
    private int orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LibraryLink.layout.ellator_common_ticket_pay_confirm());
        // The receiver registered here is unregistered in onDestroy, so the two calls stay paired
        // for the life of the activity.
        initBroadcast();
        initMenuBar();
        initTopBar();
        initRightUpBtn();
        // Must run after setContentView, because every view it configures is looked up by id in
        // that layout.
        initThisPage();
    }

    private void initTopBar()
    {
        top_bar_middle_text = (TextView) findViewById(LibraryLink.id
                .top_bar_middle_text());
        top_bar_middle_text.setText(LibraryLink.string.buy_common());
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
        // The upper-right button is hidden, although its listeners are still set and onClick would
        // route its taps to UpcomingPageActivity.
        right_up_button_layout.setVisibility(View.GONE);
        right_up_button_layout.setOnClickListener(this);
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
        broadcastControl.unRegisterBroad();
    }

    private void initMenuBar()
    {
        menu = new ActivityMenu(this);
        menu.initMenuBar();
        menu.setCinemaUnCheck();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs each time the page returns to the front, so the menu bar shows the cinema tab as
        // selected even after another screen changed it.
        menu.changeMenuBar();
        menu.selectCinema();
    }

    private void initThisPage()
    {
        final Intent intent = getIntent();
        actNo = intent.getStringExtra("actNo");
        commonTitle = intent.getStringExtra("commonTitle");
        orderType = intent.getIntExtra("orderType", 0);
        cinema_name = (TextView) findViewById(LibraryLink.id.cinema_name());
        cinema_name.setText(commonTitle);
        common_ticket_type = (TextView) findViewById(LibraryLink.id
                .common_ticket_type());
        common_ticket_type.setText(DataApplication.getDataApplication()
                .getTicketName());
        use_range = (TextView) findViewById(LibraryLink.id.use_range());
        final ArrayList<String> rangeList = intent
                .getStringArrayListExtra("rangeList");
        LogUtil.i("wqy", "rangeList=sss=>" + rangeList.size());
        // With more than one range, the text becomes an underlined link that hands the whole list
        // to RangeListActivity; with exactly one, that entry is shown directly.
        if (rangeList.size() > 1)
        {
            use_range.setText("查看使用范围");
            use_range.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            use_range.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent();
                    intent.setClass(CommonTicketPayConfirmActivity.this,
                            RangeListActivity.class);
                    intent.putStringArrayListExtra("rangeList", rangeList);
                    startActivity(intent);
                }
            });
        } else
        {
            use_range.setText(rangeList.get(0));
        }
        effective_time = (TextView) findViewById(LibraryLink.id
                .effective_time());
        effective_time.setText(DataApplication.getDataApplication()
                .getValiDate());
        unit_price = (TextView) findViewById(LibraryLink.id.unit_price());
        cash_all = (TextView) findViewById(LibraryLink.id.cash_all());
        float cash_all_value;
        float unit_price_value;
        // The starting total assumes the default of two tickets, matching ticketNum = 2 below. For
        // example, a price of 35.5 shows 35.50 as the unit price and 71.00 as the total, each
        // followed by the yuan string from resources.
        if (FileUtil.getUserLevel(this) == 0)
        {
            cash_all_value = 2 * DataApplication.getDataApplication().getPrice();
            unit_price_value = DataApplication.getDataApplication().getPrice();
        } else
        {
            cash_all_value = 2
                    * DataApplication.getDataApplication().getMemberPrice();
            unit_price_value = DataApplication.getDataApplication()
                    .getMemberPrice();
        }
        cash_all.setText(new StringBuilder().append(
                new DecimalFormat("#0.00").format(cash_all_value)).append(
                getResources().getString(LibraryLink.string.yuan())));
        unit_price.setText(new StringBuilder().append(
                new DecimalFormat("#0.00").format(unit_price_value)).append(
                getResources().getString(LibraryLink.string.yuan())));
        use_explain = (TextView) findViewById(LibraryLink.id.use_explain());
        String memoStr = intent.getStringExtra("memo");
        LogUtil.i("wqy", "memoStr===>" + memoStr);
        // A memo longer than 70 characters is cut to its first 67 plus an ellipsis. For example, a
        // 100-character memo shows 67 characters and "…", while use_explain_total keeps the full
        // text.
        if (memoStr.length() > 70)
        {
            use_explain.setText(memoStr.substring(0, 67) + "…");
        } else
        {
            use_explain.setText(memoStr);
        }
        // This listener reads use_explain_total, which is only assigned a few lines below; that
        // works because the click can only happen after initThisPage has finished.
        use_explain.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                use_explain.setVisibility(View.GONE);
                use_explain_total.setVisibility(View.VISIBLE);
            }
        });
        use_explain_total = (TextView) findViewById(LibraryLink.id
                .use_explain_total());
        use_explain_total.setText(intent.getStringExtra("memo"));
        use_explain_total.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                use_explain.setVisibility(View.VISIBLE);
                use_explain_total.setVisibility(View.GONE);
            }
        });
        buy_count = (TextView) findViewById(LibraryLink.id.buy_count());
        ticketNum = 2;
        common_detail_counts_select_view = (SeekBar) findViewById(LibraryLink.id
                .common_detail_counts_select_view());
        common_detail_counts_select_view
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar)
                    {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar)
                    {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                            int progress, boolean fromUser)
                    {
                        // Progress is zero-based, so progress 3 means 4 tickets. With a price of
                        // 30, the total becomes 120.00 followed by the yuan string. The price is
                        // re-read on every change using the same user-level rule.
                        ticketNum = progress + 1;
                        buy_count.setText(new StringBuilder().append(ticketNum)
                                .toString());
                        float temp_price;
                        if (FileUtil.getUserLevel(CommonTicketPayConfirmActivity.this) == 0)
                        {
                            temp_price = DataApplication.getDataApplication()
                                    .getPrice();
                        } else
                        {
                            temp_price = DataApplication.getDataApplication()
                                    .getMemberPrice();
                        }
                        cash_all.setText(new StringBuilder().append(
                                new DecimalFormat("#0.00")
                                        .format(ticketNum * temp_price))
                                .append(getResources().getString(
                                        LibraryLink.string.yuan())));
                    }
                });
        pay_btn = (Button) findViewById(LibraryLink.id.pay_btn());
        pay_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        if (viewId == LibraryLink.id.top_bar_left_button()
                || viewId == LibraryLink.id.leftBtnLayout())
        {
            this.finish();
        } else if (viewId == LibraryLink.id.right_up_txt()
                || viewId == LibraryLink.id.right_up_button_layout())
        {
            startActivity(new Intent()
                    .setClass(this, UpcomingPageActivity.class));
        } else if (viewId == LibraryLink.id.pay_btn())
        {
            generateOrder();
        }
    }

    private void generateOrder()
    {
        // A user id of -1 means no one is logged in. The login screen is opened with request code
        // 1, which onActivityResult matches before retrying the order.
        if (FileUtil.getUserId(this) == -1)
        {
            if ("ellator".equals("library"))
            {
                startActivityForResult(new Intent().setClass(this,
                        LoginLibraryActivity.class), 1);
            } else
            {
                startActivityForResult(new Intent().setClass(this,
                        LoginPageActivity.class), 1);
            }
        } else
        {
            generateOrderTh();
        }
    }

    private void generateOrderTh()
    {
        // The price sent uses the same user-level rule as the displayed unit price, and ticketNum
        // is the count last chosen on the SeekBar.
        float tempPrice;
        if (FileUtil.getUserLevel(this) == 0)
        {
            tempPrice = DataApplication.getDataApplication().getPrice();
        } else
        {
            tempPrice = DataApplication.getDataApplication().getMemberPrice();
        }
        generateOrderThread = new GenerateCommonOrderThread(
                FileUtil.getUserId(this), FileUtil.getPhoneNum(this), "0",
                orderType, actNo, DataApplication.getDataApplication()
                        .getCinemaNo(), DataApplication.getDataApplication()
                        .getAreaNo(), DataApplication.getDataApplication()
                        .getTicketNo(), DataApplication.getDataApplication()
                        .getTicketType(), tempPrice, ticketNum, this);
        progressDialog = MobileUtil.createProgressDialog(
                CommonTicketPayConfirmActivity.this, getResources().getString(
                        LibraryLink.string.prompt()), getResources()
                        .getString(LibraryLink.string.loading()),
                generateOrderThread);
        // Cleared here so that a result left over from an earlier request cannot hide a failed one
        // in threadFinally.
        commonOrderInfo = null;
        generateOrderThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The order is retried only when the login screen returns RESULT_OK for request 1; a
        // cancelled login leaves the page as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 1)
        {
            generateOrderTh();
        }
    }

    @Override
    public void threadFinish(Object object)
    {
        commonOrderInfo = (CommonOrderInfo) object;
        // errorCode "0" means success. The order number is then stored in DataApplication and
        // passed, with type "common" and ticketNum, to OrderConfirmationActivity. Any other code
        // shows the returned errorMsg. Calling equals on the literal also treats a null errorCode
        // as a failure.
        if ("0".equals(commonOrderInfo.headInfo.errorCode))
        {
            DataApplication.getDataApplication().setOrderNo(
                    commonOrderInfo.orderNo);
            Intent intent = new Intent();
            intent.setClass(this, OrderConfirmationActivity.class);
            intent.putExtra("type", "common");
            intent.putExtra("ticketNum", ticketNum);
            intent.putExtra("orderNo", commonOrderInfo.orderNo);
            startActivity(intent);
        } else
        {
            Toast.makeText(this, commonOrderInfo.headInfo.errorMsg,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void threadFinally()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        // A null result means threadFinish never stored an order for this request, and that case
        // is reported as a network failure.
        if (commonOrderInfo == null)
        {
            Toast.makeText(this, LibraryLink.string.network_abort(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
