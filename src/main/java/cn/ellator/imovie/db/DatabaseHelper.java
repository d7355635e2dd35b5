/*
 * Creates and versions the local SQLite file that stores voucher rows, with table and column names
 * taken from DatabaseConstant. SQLiteOpenHelper calls onCreate when the file is first built and
 * onUpgrade when the stored version is older than DATABASE_VERSION. The upgrade drops the voucher
 * table and rebuilds it through createVoucherTable, so existing voucher rows are lost.
 */
package cn.ellator.imovie.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The null cursor factory means the default cursor is used. Raising DATABASE_VERSION makes the
     * next open run onUpgrade.
     */
    public DatabaseHelper(Context context) {
        super(context, DatabaseConstant.DATABASE_NAME, null,
                DatabaseConstant.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createVoucherTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped before it is recreated because CREATE TABLE would fail on an
        // existing table. IF EXISTS keeps the drop from failing when the table is absent.
        db.execSQL("DROP TABLE IF EXISTS " +DatabaseConstant.TABLE_NAME );
        onCreate(db);
    }

    private String createVoucherTable(){
        StringBuffer sb = new StringBuffer();
        // voucherNo is the primary key, so a plain insert rejects a second row with the same
        // voucher number. The booleans hasPwd and hasShow are stored as INTEGER.
        sb.append(" CREATE TABLE ")
                .append(DatabaseConstant.TABLE_NAME).append("( ")
                .append(DatabaseConstant.VOUCHER_NO).append(" TEXT PRIMARY KEY, ")
                .append(DatabaseConstant.SYNC_TIME).append(" TEXT, ")
                .append(DatabaseConstant.USER_ID).append(" INTEGER, ")
                .append(DatabaseConstant.VOUCHER_NAME).append(" TEXT, ")
                .append(DatabaseConstant.VOUCHER_TYPE).append(" INTEGER, ")
                .append(DatabaseConstant.VOUCHER_STATUS).append(" INTEGER, ")
                .append(DatabaseConstant.VALID_DATE).append(" TEXT, ")
                .append(DatabaseConstant.CREATE_TIME).append(" TEXT, ")
                .append(DatabaseConstant.VENDER).append(" TEXT, ")
                .append(DatabaseConstant.CODE_URL).append(" TEXT, ")
                .append(DatabaseConstant.CINEMA_NAME).append(" TEXT, ")
                .append(DatabaseConstant.HAS_PWD).append(" INTEGER, ")
                .append(DatabaseConstant.HAS_SHOW).append(" INTEGER, ")
                .append(DatabaseConstant.VOUCHER_CONTENT).append(" TEXT, ")
                .append(DatabaseConstant.FILM_NAME).append(" TEXT, ")
                .append(DatabaseConstant.SHOW_TYPE).append(" TEXT, ")
                .append(DatabaseConstant.HALL_NAME).append(" TEXT, ")
                .append(DatabaseConstant.SEAT_NO).append(" TEXT, ")
                .append(DatabaseConstant.SHOW_TIME).append(" TEXT, ")
                .append(DatabaseConstant.RANGE).append(" TEXT, ")
                .append(DatabaseConstant.NUM).append(" INTEGER, ")
                .append(DatabaseConstant.LEFT_NUM).append(" INTEGER, ")
                .append(DatabaseConstant.SMS_CONTENT).append(" TEXT ) ");
        return sb.toString();
    }
}
