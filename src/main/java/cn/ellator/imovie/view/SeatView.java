/*
 * Draws a cinema seat map, made of sections of rows of columns, as a custom View with two modes.
 * The fitted overview uses scaled-down bitmaps; the zoomed view uses full-size bitmaps and can be
 * dragged. Each onDraw lays out every section's rows one below another and refills two parallel
 * public lists, one with each seat's top-left screen point and one with its {row, column, section}
 * indexes; onTouchEvent hit-tests taps against these lists. In overview, a tap first asks the
 * listener whether the user is logged in, then zooms to the first non-aisle seat found while
 * drawing. In zoomed mode, a short tap toggles a seat: at most four may be selected and no lone
 * empty seat may be left, and each change is reported to the listener. The mode flag isTouch, the
 * offsets and the geometry fields (tempWidth, tempHeight, interval_distance, interval, rowWidth,
 * colHeight) are shared, and only largeSeat and initData rewrite them.
 */
package cn.ellator.imovie.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.ellator.imovie.data.SectionInfo;
import cn.ellator.imovie.data.basic.SeatInfoColumn;
import cn.ellator.imovie.data.basic.SeatInfoRow;
import cn.ellator.imovie.link.LibraryLink;
import cn.ellator.imovie.tools.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Needs an Activity rather than any Context, because the constructor reads the display metrics
 * through its window manager.
 */
public class SeatView extends View {
    /**
     * Cap compared with clickCount before a non-aisle seat is selected; the check uses >=, so a
     * fifth selection is refused with a toast.
     */
    private static final int CLICK_COUNT = 4;
    /**
     * 是否为放大的座位图
     */
    private boolean isTouch = false;
    /**
     * 当前的宽和高
     */
    private int widthPixels;// 屏幕的宽
    private int heightPixels;// 屏幕的高
    /**
     * Taken from the first row of the last section, since each pass of the constructor loop
     * overwrites it; every row is laid out as if it had this many columns.
     */
    private int colCount;// 每行的座位数
    /**
     * Sum of the row counts of all sections, so the rows of every section stack into one vertical
     * run.
     */
    private int rowCount;// 总行数
    private float density; // 屏幕密度
    /**
     * Overview seat width, 7/320 of the screen width. The division is done in int arithmetic
     * before the value becomes a float, e.g. 1080 px gives 7560 / 320 = 23.
     */
    private float width2;
    /**
     * Overview seat height, which keeps the bitmap's aspect ratio: a 60x54 bitmap with width2 = 23
     * gives 54 * (23 / 60) ≈ 20.7.
     */
    private float height2;
    /**
     * 每一项图片的宽度和高度(px)
     */
    private int width;// 图片宽度
    /**
     * Full bitmap size, used as the zoomed seat size and also as the hit box in onTouchEvent, in
     * either mode.
     */
    private int height;// 图片高度
    /**
     * 作为传入资源
     */
    private Bitmap bitmapPrimary; // 可选择座位
    private Bitmap bitmapSelected; // 已选择座位
    private Bitmap bitmapSale; // 已售座位
    private Bitmap bitmapRepair; // 已损坏座位
    private Bitmap bitmapGallery; // 走道座位
    /**
     * 缩放后的Bitmap资源
     */
    private Bitmap smallBitmapPrimary;
    private Bitmap smallBitmapSale;
    private Bitmap smallBitmapSelected;
    private Bitmap smallBitmapRepair;
    private Bitmap smallBitmapGallery;
    /**
     * 图片之间的间距
     */
    private int interval_distance;// 横向的间距
    /**
     * 行宽的累加
     */
    private int rowWidth;// 行的宽度
    /**
     * Height of all rows in the current mode, set only by initData and largeSeat; its negative is
     * the lowest allowed offset_y while dragging.
     */
    private int colHeight;// 列的高度
    /**
     * 整体的左右居中
     */
    private int interval;// 左右间距,为了居中处理
    /**
     * Default paint used for every seat bitmap.
     */
    private Paint paint;
    private Paint textPaint;
    private Paint seatPaint;
    /**
     * 宽和高
     */
    private float seatLength; // 座位的总长度
    /**
     * 当前座位的宽和高
     */
    private float tempWidth;// 宽度
    private float tempHeight;// 高度
    /**
     * A quarter of the vertical space left over after the reserved 291 dp and all rows; it stays 0
     * when the rows do not fit.
     */
    private float intervalHeight;// 高度间隔(为了居中)
    /**
     * 偏移坐标
     */
    private float offset_x;// X坐标偏移值
    /**
     * Added to every seat, label and hit point each frame. Only drags and mode changes alter them:
     * drags clamp x to [-maxWidth, 0] and y to [-colHeight, 10].
     */
    private float offset_y;// Y坐标偏移值

    /**
     * 坐标的参数
     */
    private float touch_x;// 手指接触屏幕的x坐标
    /**
     * Updated on every move event so that each drag step adds only the distance since the previous
     * event; the up handler hit-tests with these values.
     */
    private float touch_y;// 手指接触屏幕的y坐标
    /**
     * Number of seats this view has marked as selected: incremented once per selection and
     * decremented once per seat cleared in cancelSeatSelect.
     */
    private int clickCount = 0;// 点击次数

    /**
     * 存储被选择座位信息
     */
    private int[] positions = new int[3];

    /**
     * 定义上下文
     */
    private Activity context;

    // 座位信息的大list
    private List<SectionInfo> sectionLists;
    // 触摸可以识别的大list
    public List<float[]> pointScreenXYList = new ArrayList<float[]>();

    /**
     * Same length and order as pointScreenXYList, with entries {row, column, section}; index i in
     * one list describes the same seat as index i in the other.
     */
    public List<int[]> pointIndexList = new ArrayList<int[]>();

    /**
     * May be null, and every call on it is guarded.
     */
    private OnTouchFinishListener onTouchFinishListener;

    public SeatView(Activity context, List<SectionInfo> sectionLists, OnTouchFinishListener onTouchFininshListener) {
        super(context);
        this.context = context;
        this.sectionLists = sectionLists;
        this.onTouchFinishListener = onTouchFininshListener;
        // Each section must have at least one row, because rowLists.get(0) is read unguarded.
        for (int i = 0; i < sectionLists.size(); i++) {
            List<SeatInfoRow> rowLists = sectionLists.get(i).rowLists;
            rowCount = rowLists.size() + rowCount;
            colCount = rowLists.get(0).columnLists.size();
        }

        /**
         * 图片资源的赋值
         */
        bitmapPrimary = BitmapFactory.decodeResource(context.getResources(), // 可选座位
                LibraryLink.drawable.ellator_movie_can_selected());
        bitmapSelected = BitmapFactory.decodeResource(context.getResources(), // 已选择
                LibraryLink.drawable.ellator_movie_have_selected());
        bitmapSale = BitmapFactory.decodeResource(context.getResources(), // 已售
                LibraryLink.drawable.ellator_movie_have_saled());
        bitmapRepair = BitmapFactory.decodeResource(context.getResources(), // 以维修
                LibraryLink.drawable.ellator_movie_have_saled());
        bitmapGallery = BitmapFactory.decodeResource(context.getResources(), // 走道
                LibraryLink.drawable.ellator_movie_seat_transparent_bg());
        /**
         * 传入资源的宽和高
         */
        width = bitmapSale.getWidth();// 单个图片的宽度
        // Layout and hit-testing treat every seat bitmap as having the size of the sold-seat
        // bitmap.
        height = bitmapSale.getHeight();
        /**
         * 得到屏幕信息
         */
        DisplayMetrics dm = new DisplayMetrics();
        // Full display size in pixels, read once; the view never re-reads it.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        width2 = widthPixels * 7 / 320; // 座位宽
        height2 = height * (width2 / width); // 座位高
        density = dm.density;
        // Same int arithmetic as width2: 1080 px gives 6480 / 320 = 20 px between seats in
        // overview.
        interval_distance = widthPixels * 6 / 320; // 购票时座位的间隔距离( 6 / 320
                                                   // 的比例)

        // 画笔
        paint = new Paint();
        textPaint = new Paint(); // 文字的画笔
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(7 * density);
        seatPaint = new Paint(); // 标记号码的画笔
        seatPaint.setColor(Color.GRAY);
        seatPaint.setTextSize(5 * density);
        // Must run after width2, colCount and interval_distance are set above, because initView
        // scales the bitmaps and centres the rows from them.
        initView();
        /**
         * 宽和长度初始化
         */
        tempWidth = width2; // 初始宽度
        tempHeight = height2;// 初始高度

        // Total height of all rows in overview, each row counted with one gap, e.g. 10 rows *
        // (20.7 + 20) ≈ 407 px.
        seatLength = rowCount * height2 + rowCount * interval_distance; // 高的长度

        //高度居中
        if (heightPixels - density * 291 - seatLength > 0) {
            intervalHeight = (heightPixels - density * 291 - seatLength) / 4;
        }

    }

    /**
     * 缩放Bitmap
     */
    public void initView() {
        // Scale factor width2 / width shrinks every bitmap to overview size, e.g. 23 / 60 ≈ 0.383.
        smallBitmapPrimary = resizeBitmap(bitmapPrimary, width2 / width);
        smallBitmapSale = resizeBitmap(bitmapSale, width2 / width);
        smallBitmapRepair = resizeBitmap(bitmapRepair, width2 / width);
        smallBitmapSelected = resizeBitmap(bitmapSelected, width2 / width);
        smallBitmapGallery = resizeBitmap(bitmapGallery, width2 / width);
        // Counts one gap after every seat, including the last one in the row.
        rowWidth = (int) (width2 * colCount + interval_distance * colCount); // 行的宽度
                                                                             // 包括为每行多算了一个 间隔距离
        interval = (int) ((widthPixels - rowWidth - width2) / 2); // 左右的间隔,居中显示
    }

    // 用来设定VIEW尺寸
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs: always the full screen width and the screen height
        // minus 291 dp.
        setMeasuredDimension(widthPixels, (int) (heightPixels - 291 * density));
    }

    /**
     * 给座位缩放
     * 
     * @param bm Bitmap
     * @param scale 缩放比例
     * @return 缩放后的Bitmap
     */
    public static Bitmap resizeBitmap(Bitmap bm, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // Scales the whole bitmap with filtering on; a new scaled copy comes back, and bm itself
        // is not changed.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /**
     * 初始化动作重绘
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // With no seat data, nothing is drawn and the hit lists keep whatever they held.
        if (sectionLists == null) {
            super.onDraw(canvas);
            return;
        }
        /**
         * 清除座位所占的屏幕位置
         */
        pointIndexList.clear();
        pointScreenXYList.clear();
        // Rows from all earlier sections, added to each row's y so that sections stack without
        // overlap.
        int rowCountDraw = 0;
        for (int i = 0; i < sectionLists.size(); i++) {
            if (i > 0) {
                rowCountDraw += sectionLists.get(i - 1).rowLists.size();
            }
            List<SeatInfoRow> rowLists = sectionLists.get(i).rowLists;
            for (int j = 0; j < rowLists.size(); j++) {
                List<SeatInfoColumn> seatInfoColumnLists = rowLists.get(j).columnLists;
                for (int k = 0; k < seatInfoColumnLists.size(); k++) {
                    SeatInfoColumn seatInfoColumn = seatInfoColumnLists.get(k);
                    // Status codes used below: 0 free, 1 sold, 2 under repair, 3 selected. Any
                    // other value draws no bitmap but still gets a label and a hit point.
                    int status = seatInfoColumn.status;
                    int type = seatInfoColumn.type;
                    // type为0时是走道
                    switch (status) {
                        case 0: // 可选
                            // Type 0 marks an aisle cell, drawn with the transparent bitmap
                            // whatever its status.
                            if (type == 0) {
                                if (isTouch) {
                                    // 画座位
                                    canvas.drawBitmap(bitmapGallery, interval + k * tempWidth + interval_distance * k + offset_x, j
                                                    * tempHeight + interval_distance * j + intervalHeight + offset_y
                                                    + rowCountDraw * (tempHeight + interval_distance), paint);
                                } else {
                                    // 画座位
                                    canvas.drawBitmap(smallBitmapGallery, interval + k * tempWidth + interval_distance * k + offset_x,
                                                        j * tempHeight + interval_distance * j + intervalHeight + offset_y + rowCountDraw
                                                                * (tempHeight + interval_distance), paint);
                                }
                            } else {
                                // first acts as a latch: once it is nonzero, later cells and later
                                // draws leave the recorded first seat alone. largeSeat scrolls to
                                // that seat.
                                if (first == 0) {
                                    fisrt_seat_x = k;
                                    // For section 0 rowCountDraw is 0, so both branches give the
                                    // same overall row index.
                                    if (i == 0) {
                                        fisrt_seat_y = j;
                                    } else {
                                        fisrt_seat_y = (j + rowCountDraw);
                                    }
                                    first++;
                                }
                                // Zoomed mode draws the unscaled bitmap, because tempWidth and
                                // tempHeight then equal the bitmap size.
                                if (isTouch) {
                                    // 画座位
                                    canvas.drawBitmap(bitmapPrimary, interval + k * tempWidth + interval_distance * k + offset_x, j
                                                    * tempHeight + interval_distance * j + intervalHeight + offset_y
                                                    + rowCountDraw * (tempHeight + interval_distance), paint);
                                } else {
                                    // 画座位
                                    canvas.drawBitmap(smallBitmapPrimary, interval + k * tempWidth + interval_distance * k + offset_x, j
                                                    * tempHeight + interval_distance * j + intervalHeight + offset_y
                                                    + rowCountDraw * (tempHeight + interval_distance), paint);
                                }
                            }
                            break;
                        case 1: // 已售
                            if (type == 0) {
                                if (isTouch) {
                                    // 走廊画个透明图片
                                    canvas.drawBitmap(bitmapGallery, interval + k * tempWidth + interval_distance * k + offset_x, j
                                                    * tempHeight + interval_distance * j + intervalHeight + offset_y
                                                    + rowCountDraw * (tempHeight + interval_distance), paint);
                                } else {
                                    // 走廊画个透明图片
                                    canvas.drawBitmap(smallBitmapGallery, interval + k * tempWidth + interval_distance * k + offset_x,
                                                    j * tempHeight + interval_distance * j + intervalHeight + offset_y + rowCountDraw
                                                                    * (tempHeight + interval_distance), paint);
                                }
                            } else {
                                if (first == 0) {
                                    fisrt_seat_x = k;
                                    if (i == 0) {
                                        fisrt_seat_y = j;
                                    } else {
                                        fisrt_seat_y = (j + rowCountDraw);
                                    }
                                    first++;
                                }
                                if (isTouch) {
                                    // 画已售座位
                                    canvas.drawBitmap(bitmapSale, interval + k * tempWidth + interval_distance * k + offset_x, j
                                                    * tempHeight + interval_distance * j + intervalHeight + offset_y
                                                    + rowCountDraw * (tempHeight + interval_distance), paint);
                                } else {
                                    canvas.drawBitmap(smallBitmapSale, interval + k * tempWidth + interval_distance * k + offset_x,
                                                    j * tempHeight + interval_distance * j + intervalHeight + offset_y + rowCountDraw
                                                                    * (tempHeight + interval_distance), paint);
                                }
                            }
                            break;
                        case 2: // 维修
                            if (type == 0) {
                                if (isTouch) {
                                    canvas.drawBitmap(bitmapGallery, interval + k * tempWidth + interval_distance * k + offset_x, j
                                                    * tempHeight + interval_distance * j + intervalHeight + offset_y
                                                    + rowCountDraw * (tempHeight + interval_distance), paint);
                                } else {
                                    canvas.drawBitmap(smallBitmapGallery, interval + k * tempWidth + interval_distance * k + offset_x,
                                                    j * tempHeight + interval_distance * j + intervalHeight + offset_y + rowCountDraw
                                                                    * (tempHeight + interval_distance), paint);
                                }
                            } else {
                                if (first == 0) {
                                    fisrt_seat_x = k;
                                    if (i == 0) {
                                        fisrt_seat_y = j;
                                    } else {
                                        fisrt_seat_y = (j + rowCountDraw);
                                    }
                                    first++;
                                }
                                if (isTouch) {
                                    canvas.drawBitmap(bitmapRepair, interval + k * tempWidth + interval_distance * k + offset_x, j
                                                    * tempHeight + interval_distance * j + intervalHeight + offset_y
                                                    + rowCountDraw * (tempHeight + interval_distance), paint);
                                } else {
                                    canvas.drawBitmap(smallBitmapRepair, interval + k * tempWidth + interval_distance * k + offset_x,
                                                    j * tempHeight + interval_distance * j + intervalHeight + offset_y + rowCountDraw
                                                                    * (tempHeight + interval_distance), paint);
                                }
                            }
                            break;
                        case 3: // 已选
                            if (type == 0) {
                                if (isTouch) {
                                    canvas.drawBitmap(bitmapGallery, interval + k * tempWidth + interval_distance * k + offset_x, j
                                                    * tempHeight + interval_distance * j + intervalHeight + offset_y
                                                    + rowCountDraw * (tempHeight + interval_distance), paint);
                                } else {
                                    canvas.drawBitmap(smallBitmapGallery, interval + k * tempWidth + interval_distance * k + offset_x,
                                                    j * tempHeight + interval_distance * j + intervalHeight + offset_y + rowCountDraw
                                                                    * (tempHeight + interval_distance), paint);
                                }
                            } else {
                                if (first == 0) {
                                    fisrt_seat_x = k;
                                    if (i == 0) {
                                        fisrt_seat_y = j;
                                    } else {
                                        fisrt_seat_y = (j + rowCountDraw);
                                    }
                                    first++;
                                }
                                if (isTouch) {
                                    canvas.drawBitmap(bitmapSelected, interval + k * tempWidth + interval_distance * k + offset_x, j
                                                    * tempHeight + interval_distance * j + intervalHeight + offset_y
                                                    + rowCountDraw * (tempHeight + interval_distance), paint);
                                } else {
                                    canvas.drawBitmap(smallBitmapSelected, interval + k * tempWidth + interval_distance * k + offset_x,
                                                    j * tempHeight + interval_distance * j + intervalHeight + offset_y + rowCountDraw
                                                                    * (tempHeight + interval_distance), paint);
                                }
                            }
                            break;
                    }
                    // Cells named "zl" get no label, and labels appear only in zoomed mode; the
                    // label sits a third of a seat in and two thirds down.
                    if (!"zl".equalsIgnoreCase(seatInfoColumn.colName)) {
                        if (isTouch) {
                            // 画文字
                            canvas.drawText(seatInfoColumn.colName, interval + k * tempWidth + interval_distance * k + offset_x
                                                            + tempWidth / 3, j * tempHeight + interval_distance * j + intervalHeight
                                                            + offset_y + tempHeight * 2 / 3 + rowCountDraw * (tempHeight + interval_distance),
                                    seatPaint);
                        }
                    }
                    /**
                     * 绑定点击事件 数组存储的为屏幕的上对应的x,y轴坐标(左上角)
                     */
                    float[] xyPoint = new float[] {
                            interval + k * tempWidth + interval_distance * k + offset_x,
                            (j * tempHeight) + interval_distance * j + offset_y + intervalHeight
                                    + (rowCountDraw * (tempHeight + interval_distance)) };
                    // Index order is row, column, section, which is why the touch code reads [0]
                    // as row, [1] as column and [2] as section.
                    int[] point = new int[] { j, k, i };
                    pointIndexList.add(point);
                    // Added for aisles and every status alike, so taps on aisles also reach the
                    // touch handler.
                    pointScreenXYList.add(xyPoint);
                }
                /**
                 * 画行数 横向的
                 */
                canvas.drawText(rowLists.get(j).rowName, 0, (j * tempHeight) + interval_distance * (j + 1) + (tempHeight / 4) + offset_y
                                + intervalHeight + rowCountDraw * (tempHeight + interval_distance), textPaint);
            }
        }

        super.onDraw(canvas);
    }

    /**
     * 回复初始化的数据
     */
    public void initData() {
        // Returns to the overview layout, recomputing the same values as initView and the
        // constructor and clearing the pan.
        isTouch = false;
        // 座位小图
        tempWidth = width2; // 初始宽度
        tempHeight = height2;// 初始高度
        interval_distance = widthPixels * 6 / 320; // 购票时座位的间隔距离( 6 / 320 的比例)
        rowWidth = (int) (width2 * colCount + interval_distance * colCount); // 行的宽度
                                                                             // 包括为每行多算了一个 间隔距离
        interval = (int) ((widthPixels - rowWidth - width2) / 2); // 左右的间隔,居中显示
        // Overview total row height, computed the same way as seatLength.
        colHeight = (int) (height2 * rowCount + interval_distance * rowCount);
        // 行的序号
        textPaint.setTextSize(7 * density);
        offset_x = 0;
        offset_y = 0;
    }

    /**
     * 点击选中处理函数
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("SeatView", "seatView===");
        // In zoomed mode a down event only records where and when the press started; in overview
        // the press triggers zooming instead.
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 按下动作
            LogUtil.d("SeatView", "actionDown");
            if (isTouch) {
                // 取得手指接触屏幕的x,y坐标
                touch_x = event.getX();
                touch_y = event.getY();
                // Kept apart from touch_x, which drag events overwrite, so the up handler can
                // measure total movement from the press.
                seat_x = touch_x;
                seat_y = touch_y;
                // A nonzero value also marks that this gesture began in zoomed mode.
                act_down_time = System.currentTimeMillis();
            } else {
                // 如果没有登录.. 那么得登录
                if (null != onTouchFinishListener) {
                    // When the listener reports no login, the event is consumed and the map stays
                    // in overview.
                    if (!onTouchFinishListener.isLogin()) {
                        return true;
                    }
                }
                // Returns here, so the zooming press sets no act_down_time, and the move and up
                // events of that gesture are ignored.
                return largeSeat();
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) { // 松开动作
            // Read and cleared together, so each press allows at most one selection attempt.
            boolean downWhileZoomed = act_down_time != 0;
            act_down_time = 0;
            // Counts as a tap only if the finger ended within 20 px of the press on both axes;
            // longer movements count as drags.
            if (downWhileZoomed && (Math.abs(seat_x - event.getX()) < 20) && (Math.abs(seat_y - event.getY()) < 20)) {
                for (int i = 0; i < pointScreenXYList.size(); i++) {
                    // The hit box is the full bitmap size, e.g. a seat at x = 80 with width 60
                    // takes taps at 80 < x < 140; the edges themselves do not match.
                    if (touch_x > pointScreenXYList.get(i)[0] && touch_x < (pointScreenXYList.get(i)[0] + width)) { // x轴的区间范围
                        if (touch_y > pointScreenXYList.get(i)[1] && touch_y < (pointScreenXYList.get(i)[1] + height)) {// y轴的区间范围
                            SectionInfo sectionInfo = sectionLists.get(pointIndexList.get(i)[2]);
                            // Seats that are not free pass straight through; a free seat passes
                            // only if taking it would not strand a single empty seat.
                            if (isSeatSelect(i)) {
                                SeatInfoColumn seatInfoColumn = sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(pointIndexList
                                                .get(i)[1]);
                                // Sold (1) and repair (2) seats change nothing here but still
                                // trigger a redraw.
                                switch (seatInfoColumn.status) {
                                    case 3:
                                        // Tapping an aisle cell that holds status 3 returns to the
                                        // overview.
                                        if (seatInfoColumn.type == 0) {
                                            initData();
                                        } else {
                                            // Cancelling may also clear neighbouring selected
                                            // seats; see cancelSeatSelect.
                                            cancelSeatSelect(i);
                                        }
                                        break;
                                    case 0:
                                        // The limit applies only to real seats; aisle taps fall
                                        // through to the zoom-out below.
                                        if (clickCount >= CLICK_COUNT) {
                                            if (seatInfoColumn.type != 0) {
                                                Toast.makeText(context, "最多选择四个座位!", 0).show();
                                                return true;
                                            }
                                        }
                                        if (seatInfoColumn.type == 0) {
                                            initData();
                                        } else {
                                            // The model object is changed in place, so the
                                            // caller's SectionInfo list sees the new status.
                                            seatInfoColumn.status = 3;
                                            clickCount++;
                                            // positions is one shared array, overwritten on every
                                            // report, so a listener that keeps it must copy it.
                                            positions[0] = pointIndexList.get(i)[2];
                                            positions[1] = pointIndexList.get(i)[0];
                                            positions[2] = pointIndexList.get(i)[1];
                                            if (onTouchFinishListener != null) {
                                                onTouchFinishListener.onTouchFinish(true, positions);
                                            }
                                        }
                                        break;
                                }
                                // Redraws, then stops the scan after the first seat accepted.
                                this.postInvalidate();
                                break;
                            } else {
                                // A refused free seat opens the warning dialog and leaves its
                                // status unchanged.
                                showAlertDialog(); // 是否需要选择连号，或者是否是单个座位
                            }
                        }
                    }
                }
            }
        }
        // Panning works only in zoomed mode and only after a press made in that mode.
        if (event.getAction() == MotionEvent.ACTION_MOVE) { // 拖动动作
            if (isTouch) {
                LogUtil.d("SeatView", "actionMove");
                if (act_down_time == 0) {
                    return true;
                }
                // Change since the previous event, because touch_x and touch_y are updated just
                // below.
                float diff_x = event.getX() - touch_x;
                float diff_y = event.getY() - touch_y;
                LogUtil.d("SeatView", "diff_x===>" + diff_x);
                LogUtil.d("SeatView", "diff_y===>" + diff_y);
                LogUtil.d("SeatView", "offset_x + diff_x===>" + (offset_x + diff_x));
                LogUtil.d("SeatView", "offset_y + diff_y===>" + (offset_y + diff_y));
                touch_x = event.getX();
                touch_y = event.getY();
                // Furthest left the content may move, e.g. rowWidth 1680 on a 1080 px screen gives
                // offset_x in [-600, 0].
                int maxWidth = rowWidth - widthPixels;// 宽度的最大滑动限制
                int maxHeight = colHeight;// 高度的最大滑动限制
                LogUtil.d("SeatView", "maxWidth===>" + maxWidth);
                if ((offset_x + diff_x) > 0) {
                    // 滑动的X轴偏移值达到上限制
                    offset_x = 0;
                } else if ((offset_x + diff_x) < -maxWidth) {
                    // 滑动的X轴偏移值达到下限制
                    offset_x = -maxWidth;
                } else {
                    // 正常滑动
                    offset_x += diff_x;
                }
                // Allows the content to move at most 10 px down; upward it stops at minus the
                // total row height.
                if ((offset_y + diff_y) > 10) {
                    // 滑动的Y轴偏移值达到上限制
                    offset_y = 10;
                } else if ((offset_y + diff_y) < -maxHeight) {
                    // 滑动的Y轴偏移值达到下限制
                    offset_y = -maxHeight;
                } else {
                    // 正常滑动
                    offset_y += diff_y;
                }
                this.postInvalidate();
            }
        }
        // Every event is consumed so that the whole gesture keeps coming to this view.
        return true;
    }

    /**
     * Press position in zoomed mode, compared with the release position to tell a tap from a drag.
     */
    private float seat_x;// 记录ACTION_DOWN时原始的x坐标(当前选中座位坐标)
    private float seat_y;// 记录ACTION_DOWN时原始的y坐标(当前选中座位坐标)
    /**
     * Time of the last zoomed-mode press; 0 means no such press is pending.
     */
    long act_down_time = 0;
    /**
     * Column and overall row of the first non-aisle seat found by onDraw; they stay 0 until a draw
     * has run.
     */
    private int fisrt_seat_x = 0;
    private int fisrt_seat_y = 0;
    /**
     * Set to 1 by the first non-aisle seat drawn; nothing here resets it.
     */
    private int first = 0;

    /**
     * 开启大的座位图
     */
    public boolean largeSeat() {
        // 座位大图
            isTouch = true;
            // In zoomed mode seats are drawn at bitmap size with a fixed 20 px gap.
            tempWidth = width;
            tempHeight = height;
            interval_distance = 20; // 购票时座位的间隔距离
            // Left margin of 20 px plus 20 dp, e.g. 80 px at density 3.
            interval = (int) (interval_distance + (20 * density)); // 左右的间隔,居中显示
            // Unlike overview, the left margin is included here, so maxWidth in onTouchEvent lets
            // the last column scroll fully into view.
            rowWidth = width * colCount + interval_distance * colCount + interval; // 行的宽度 包括为每行多算了一个 间隔距离
            colHeight = height * rowCount + interval_distance * rowCount;// 高度
            // 行的序号
            textPaint.setTextSize(20 * density);
            // 标号的画笔
            seatPaint.setTextSize(12 * density);
            Log.e("开始座位的坐标", fisrt_seat_x + "=====" + fisrt_seat_y);
            // Puts column fisrt_seat_x - 1 at x = 0, e.g. column 3, width 60, interval 80:
            // offset_x = -(80 + 2 * 60 + 2 * 20) = -240, and seat 3 lands at 80 + 180 + 60 - 240 =
            // 80.
            offset_x = -(interval + (fisrt_seat_x - 1) * tempWidth + interval_distance * (fisrt_seat_x - 1));
            // 开始座位的行坐标
            offset_y = -(fisrt_seat_y * tempHeight + fisrt_seat_y * interval_distance + intervalHeight);
            // offset_y above brings the first seat's row to the top edge by cancelling the rows
            // above it and intervalHeight.
            this.postInvalidate();
            return true;
    }

    /**
     * 取消选择座位..两侧已选座位若因此留下单个空座也一并取消
     * 
     * @param i 座位在pointIndexList中的下标
     */
    public void cancelSeatSelect(int i) {
        // All lookups use the row and section of seat i; neighbours are found by column in that
        // same row.
        SectionInfo sectionInfo = sectionLists.get(pointIndexList.get(i)[2]);
        int colNumberCount = sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.size();// 当前坐标的行长度
        int currentCol = pointIndexList.get(i)[1];// 当前座位的x轴坐标
        //当前座位
        SeatInfoColumn seatInfoColumn = sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(pointIndexList.get(i)[1]);
        // The tapped seat is freed and reported first; only then are its neighbours checked
        // against its new empty status.
        seatInfoColumn.status = 0;
        clickCount--;
        positions[0] = pointIndexList.get(i)[2];
        positions[1] = pointIndexList.get(i)[0];
        positions[2] = pointIndexList.get(i)[1];
        if (onTouchFinishListener != null) {
            onTouchFinishListener.onTouchFinish(false, positions);
        }
        // A selected right neighbour is freed too if keeping it would leave a lone empty seat.
        // Example in 6 columns: select 3 and 4, cancel 3; seat 4 has empties at 3 and 5 but no
        // column 6, so it is freed.
        if (colNumberCount > currentCol + 1) {// 当前座位的坐标不能超过行长度
            if (sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(currentCol + 1).status == 3) {
                // Example that keeps the neighbour: in 6 columns, select 2 and 3, cancel 2; seat 3
                // has 4 and 5 empty on the right and 2 and 1 empty on the left, so it stays
                // selected.
                if (!isCanSelect(i, sectionInfo, colNumberCount, currentCol + 1)) {
                    sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(currentCol + 1).status = 0;
                    clickCount--;
                    positions[0] = pointIndexList.get(i)[2];
                    positions[1] = pointIndexList.get(i)[0];
                    positions[2] = pointIndexList.get(i)[1] + 1;
                    if (onTouchFinishListener != null) {
                        onTouchFinishListener.onTouchFinish(false, positions);
                    }
                }
            }
        }
        // Same check for the left neighbour, using the column before the tapped seat.
        if (-1 < currentCol - 1) {// 当前座位的坐标不能低于行长度
            if (sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(currentCol - 1).status == 3) {
                if (!isCanSelect(i, sectionInfo, colNumberCount, currentCol - 1)) {
                    sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(currentCol - 1).status = 0;
                    clickCount--;
                    positions[0] = pointIndexList.get(i)[2];
                    positions[1] = pointIndexList.get(i)[0];
                    positions[2] = pointIndexList.get(i)[1] - 1;
                    if (onTouchFinishListener != null) {
                        onTouchFinishListener.onTouchFinish(false, positions);
                    }
                }
            }
        }
    }

    /**
     * (单点)选择座位..验证两侧是否有空座
     * 
     * @param i 座位在pointIndexList中的下标
     * @return 是否可以选择或取消
     */
    private boolean isSeatSelect(int i) {
        // Gate used before any tap changes a seat: sold, repair and selected seats are always let
        // through to the status switch.
        SectionInfo sectionInfo = sectionLists.get(pointIndexList.get(i)[2]);
        int colNumberCount = sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.size();// 当前坐标的行长度
        int currentCol = pointIndexList.get(i)[1];// 当前座位的x轴坐标
        // Only a free seat (status 0) goes on to the gap rule.
        if (sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(currentCol).status != 0) {
            return true;
        }
        return isCanSelect(i, sectionInfo, colNumberCount, currentCol);
    }

    /**
     * 验证连续两排空座，如果不连续，那么显示warninng
     */
    public boolean isCanSelect(int i, SectionInfo sectionInfo, int colNumberCount, int currentCol) {
        // Seats at either end of the row are always allowed.
        if (currentCol + 1 == colNumberCount || currentCol == 0) {
            return true;
        }
        // 判断是否为过道
        if ("zl".equalsIgnoreCase(sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(currentCol + 1).colName)) {
            return true;
        }
        if ("zl".equalsIgnoreCase(sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(currentCol - 1).colName)) {
            return true;
        }

        // If either neighbour is taken, choosing this seat joins a block rather than splitting
        // empties, so it is allowed.
        if (sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(currentCol + 1).status != 0
                || sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(currentCol - 1).status != 0) {
            return true;
        }
        // 两侧都是空座时,两侧各需至少两个连续空座(且不是过道)
        return currentCol + 2 < colNumberCount && currentCol - 2 > -1
                && sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(currentCol + 1).status == 0
                && sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(currentCol + 2).status == 0
                && !"zl".equalsIgnoreCase(sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(currentCol + 2).colName)
                && sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(currentCol - 1).status == 0
                && sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(currentCol - 2).status == 0
                && !"zl".equalsIgnoreCase(sectionInfo.rowLists.get(pointIndexList.get(i)[0]).columnLists.get(currentCol - 2).colName);
    }

    /**
     * 展示提示窗口
     */
    public void showAlertDialog() {
        // Modal warning shown when a tap would leave a single free seat; its one button only
        // closes it.
        new AlertDialog.Builder(context).setTitle("提示").setMessage("请连续选择座位，不要留下单个的空闲座位!")
                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Cancelling only dismisses the dialog; no seat
                                                            // state changes.
                                                            dialog.cancel();
                                                        }
                                                    }).show();
    }

    /**
     * 触屏监听的接口
     */
    public static interface OnTouchFinishListener {
        /**
         * @param isSelected 是否选中
         * @param position 所选座位的位置信息(分区,行,列)
         */
        void onTouchFinish(boolean isSelected, int[] position);

        /**
         * 查看当前用户是否已登录
         */
        boolean isLogin();
    }

}
