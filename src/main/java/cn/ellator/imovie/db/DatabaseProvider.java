/*
 * Stores VoucherDetailInfo objects as rows of the SQLite "voucher" table and rebuilds them from
 * rows. Writers flatten each object into ContentValues. They encode the range list as one
 * comma-joined string and the two flags as integers. Readers reverse both mappings through
 * transferStringToList and a 0-means-true check. Rows are matched by voucherNo, and the bulk sync
 * also matches by userId. The status column splits rows into unused (below 2) and used (above 1),
 * and only the two insert methods are synchronized.
 */
package cn.ellator.imovie.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.ellator.imovie.data.basic.VoucherDetailInfo;
import cn.ellator.imovie.tools.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the "voucher" table. Every public method opens its own database handle and
 * closes it through close before returning, so no handle or cursor outlives a call.
 */
public class DatabaseProvider {

	/**
	 * Source of every database handle. Each call asks it for a fresh handle, because close shuts
	 * the previous one.
	 */
	private DatabaseHelper helper;

	public DatabaseProvider(Context context) {
		helper = new DatabaseHelper(context);

	}

	/**
	 * True when the table holds at least one row of any user. It loads the whole table just to
	 * read the row count.
	 */
	public boolean isExistVouchersData() {
		boolean isExist = false;
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor c = database.query("voucher", null, null,
				null, null, null, null);

		if (c != null && c.getCount() != 0) {
			isExist = true;
		}
		close(database, c);
		return isExist;
	}

	/**
	 * Inserts one voucher only when no row with its voucherNo exists, for any user. Returns the
	 * new row id from insertOrThrow, or 0 when the input or its voucherNo is null, the number is
	 * already stored, or the database is locked by another thread.
	 */
	public synchronized long insertVoucherData(VoucherDetailInfo voucherDetailInfo) {
		long count = 0;
		SQLiteDatabase database = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		Cursor c = null;
		// When this check fails, c stays null, and close accepts a null cursor.
		if (voucherDetailInfo != null && voucherDetailInfo.voucherNo != null) {
			c = database.query("voucher",
					new String[] { "*" }, "voucherNo = ?",
					new String[] { voucherDetailInfo.voucherNo }, null,
					null, null);
			if (c != null && c.getCount() == 0) {
				values.put("voucherNo",
						voucherDetailInfo.voucherNo);
				values.put("syncTime",
						voucherDetailInfo.syncTime);
				values.put("voucherName",
						voucherDetailInfo.voucherName);
				values.put("voucherType",
						voucherDetailInfo.voucherType);
				values.put("status", voucherDetailInfo.status);
				values.put("validDate",
						voucherDetailInfo.validDate);
				values.put("createTime",
						voucherDetailInfo.createTime);
				
				values.put("codeUrl",
						voucherDetailInfo.barcodeUrl);
				values.put("cinemaName",
						voucherDetailInfo.cinemaName);
				
				// flags are stored as 0 for true and 1 for false
				values.put("hasPwd",
						voucherDetailInfo.hasPwd ? 0 : 1);
				values.put("hasShow",
						voucherDetailInfo.hasShow ? 0 : 1);
				values.put("vender",
						voucherDetailInfo.vender);
				values.put("voucherContent",
						voucherDetailInfo.voucherContent);
				values.put("filmName",
						voucherDetailInfo.filmName);
				values.put("showType",
						voucherDetailInfo.showType);
				values.put("hallName",
						voucherDetailInfo.hallName);
				values.put("seatNo",
						voucherDetailInfo.seatNo);
				values.put("showTime",
						voucherDetailInfo.showTime);
				values.put("num",
						voucherDetailInfo.num);
				values.put("range",
						transferListToString(voucherDetailInfo.rangeList));
				values.put("leftNum",
						voucherDetailInfo.leftNum);
				values.put("smsContent",
						voucherDetailInfo.smsContent);

				// When another thread holds the lock, the write is skipped rather than waited for,
				// and the caller gets the same 0 as for a duplicate.
				if (!database.isDbLockedByOtherThreads()) {
					count = database
							.insertOrThrow("voucher",
									null, values);										
				}
			}
		}
		close(database, c);
		return count;
	}
	
	/**
	 * Appends each item plus a comma, then cuts the final comma: ["A","B"] builds "A,B," and
	 * becomes "A,B", while an empty list gives "". An item that itself holds a comma comes back as
	 * several items when read.
	 */
	private String transferListToString(List<String> list) {
		String result = "";
		if(list.size() != 0){
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				sb.append(list.get(i)).append(",");
			}
			result = sb.substring(0,sb.length()-1);
		}
		
		return result;
	}
	
	/**
	 * Reverses transferListToString: "A,B" gives [A,B], null gives an empty list, and "" gives one
	 * empty item because split returns [""]. split drops trailing empty strings, so "A,," gives
	 * [A]. A string of only commas such as ",," yields a zero-length array, which the else branch
	 * turns into the single item ",,".
	 */
	private List<String> transferStringToList(String listString) {
		List<String> lists = new ArrayList<String>();
		if(listString != null){
			String[] listArray = listString.split(",");
			if(listArray.length > 0){
				for(int i=0;i<listArray.length;i++){
					lists.add(listArray[i]);
				}				
			}else{
				lists.add(listString);
			}
		}
		return lists;
	}

	/**
	 * Syncs a batch for one user: each item with a voucherNo is looked up by voucherNo and userId,
	 * then inserted when absent and updated otherwise. count is overwritten per item, so the
	 * result is the last write's value. That is a row id after an insert, the number of updated
	 * rows after an update, or 0 if no write happened.
	 */
	public synchronized long insertOrUpdateVouchersData(int userId,
			List<VoucherDetailInfo> voucherDetailInfoLists) {
		long count = 0;
		SQLiteDatabase database = helper.getWritableDatabase();
		Cursor c = null;
		VoucherDetailInfo voucherDetailInfo;
		for (int i = 0, length = voucherDetailInfoLists.size(); i < length; i++) {
			voucherDetailInfo = voucherDetailInfoLists.get(i);
			if (voucherDetailInfo != null && voucherDetailInfo.voucherNo != null) {
				c = database.query("voucher",
						new String[] { "*" }, "voucherNo = ? and userId = ? ",
						new String[] { voucherDetailInfo.voucherNo, String.valueOf(userId)},
						null, null, null);
				if (c != null) {
					if (c.getCount() == 0) {
						ContentValues values = new ContentValues();
						values.put("voucherNo",
								voucherDetailInfo.voucherNo);
						values.put("userId",userId);
						values.put("syncTime",
								voucherDetailInfo.syncTime);
						values.put("voucherName",
								voucherDetailInfo.voucherName);
						values.put("voucherType",
								voucherDetailInfo.voucherType);
						values.put("status",
								voucherDetailInfo.status);
						values.put("createTime",
								voucherDetailInfo.createTime);
						values.put("validDate",
								voucherDetailInfo.validDate);
						values.put("codeUrl",
								voucherDetailInfo.barcodeUrl);
						values.put("cinemaName",
								voucherDetailInfo.cinemaName);
						
						values.put("hasPwd",
								voucherDetailInfo.hasPwd ? 0 : 1);
						values.put("hasShow",
								voucherDetailInfo.hasShow ? 0 : 1);
						values.put("vender",
								voucherDetailInfo.vender);
						values.put("voucherContent",
								voucherDetailInfo.voucherContent);
						values.put("filmName",
								voucherDetailInfo.filmName);
						values.put("showType",
								voucherDetailInfo.showType);
						values.put("hallName",
								voucherDetailInfo.hallName);
						values.put("seatNo",
								voucherDetailInfo.seatNo);
						values.put("showTime",
								voucherDetailInfo.showTime);
						values.put("num",
								voucherDetailInfo.num);
						values.put("range",
								transferListToString(voucherDetailInfo.rangeList));
						values.put("leftNum",
								voucherDetailInfo.leftNum);
						values.put("smsContent",
								voucherDetailInfo.smsContent);

						if (!database.isDbLockedByOtherThreads()) {
							count = database
									.insertOrThrow(
											"voucher",
											null, values);
						}
					} else {
						// This update leaves out voucherNo and hasShow, so the stored hasShow
						// survives a sync while every other listed column is replaced.
						ContentValues values = new ContentValues();
						values.put("userId",userId);
						values.put("syncTime",
								voucherDetailInfo.syncTime);
						values.put("voucherName",
								voucherDetailInfo.voucherName);
						values.put("voucherType",
								voucherDetailInfo.voucherType);
						values.put("createTime",
								voucherDetailInfo.createTime);
						values.put("status",
								voucherDetailInfo.status);
						values.put("validDate",
								voucherDetailInfo.validDate);
						values.put("codeUrl",
								voucherDetailInfo.barcodeUrl);
						values.put("cinemaName",
								voucherDetailInfo.cinemaName);
						values.put("hasPwd",
								voucherDetailInfo.hasPwd ? 0 : 1);
						values.put("vender",
								voucherDetailInfo.vender);
						values.put("filmName",
								voucherDetailInfo.filmName);
						values.put("showType",
								voucherDetailInfo.showType);
						values.put("hallName",
								voucherDetailInfo.hallName);
						values.put("seatNo",
								voucherDetailInfo.seatNo);
						values.put("showTime",
								voucherDetailInfo.showTime);
						values.put("num",
								voucherDetailInfo.num);
						values.put("range",
								transferListToString(voucherDetailInfo.rangeList));
						values.put("leftNum",
								voucherDetailInfo.leftNum);
						values.put("voucherContent",
								voucherDetailInfo.voucherContent);
						values.put("smsContent",
								voucherDetailInfo.smsContent);

						if (!database.isDbLockedByOtherThreads()) {
							count = database
									.update("voucher",
											values, "voucherNo = ?",
											new String[] { voucherDetailInfo.voucherNo });
						}
					}
				}
				// The cursor is closed on each pass because c is reassigned on the next one. The
				// close call after the loop closes it a second time.
				if (c != null) {
					c.close();
				}
			}
		}
		close(database, c);
		return count;
	}

	/**
	 * Lists this user's rows with status below 2, newest createTime first. Returns an empty list
	 * when none match.
	 */
	public List<VoucherDetailInfo> queryUnUsedVouchers(int userId) throws SQLException {

		List<VoucherDetailInfo> itemDatas = new ArrayList<VoucherDetailInfo>();
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor c = database.query("voucher",
				new String[] { " * " }, "status < 2 and userId = ? ", 
				new String[] { String.valueOf(userId) }, null, null,
				"createTime DESC ");
		
		VoucherDetailInfo voucherDetailInfo = null;

		if (c != null && c.getCount() != 0) {
			// A fresh cursor sits before the first row, so each moveToNext call lands on the next
			// row and the loop visits every row once.
			while (c.moveToNext()) {
				voucherDetailInfo = new VoucherDetailInfo();
				voucherDetailInfo.voucherNo = c.getString(c
						.getColumnIndexOrThrow("voucherNo"));
				voucherDetailInfo.syncTime = c.getString(c
						.getColumnIndexOrThrow("syncTime"));
				voucherDetailInfo.voucherName = c.getString(c
						.getColumnIndexOrThrow("voucherName"));
				voucherDetailInfo.voucherType = c.getInt(c
						.getColumnIndexOrThrow("voucherType"));
				voucherDetailInfo.status = c.getInt(c
						.getColumnIndexOrThrow("status"));
				voucherDetailInfo.validDate = c.getString(c
						.getColumnIndexOrThrow("validDate"));
				voucherDetailInfo.createTime = c.getString(c
						.getColumnIndexOrThrow("createTime"));
				
				voucherDetailInfo.barcodeUrl = c.getString(c
						.getColumnIndexOrThrow("codeUrl"));
				voucherDetailInfo.cinemaName = c.getString(c
						.getColumnIndexOrThrow("cinemaName"));
				
				// Only a stored 0 reads as true; any other value, including the 1 the writers use,
				// reads as false.
				voucherDetailInfo.hasPwd = c.getInt(c
						.getColumnIndexOrThrow("hasPwd")) == 0 ? true
						: false;
				voucherDetailInfo.hasShow = c.getInt(c
						.getColumnIndexOrThrow("hasShow")) == 0 ? true
						: false;
				voucherDetailInfo.vender = c.getString(c
						.getColumnIndexOrThrow("vender"));
				voucherDetailInfo.voucherContent = c.getString(c
						.getColumnIndexOrThrow("voucherContent"));
				voucherDetailInfo.smsContent = c.getString(c
						.getColumnIndexOrThrow("smsContent"));
				voucherDetailInfo.filmName = c.getString(c
						.getColumnIndexOrThrow("filmName"));
				voucherDetailInfo.showType = c.getString(c
						.getColumnIndexOrThrow("showType"));
				voucherDetailInfo.hallName = c.getString(c
						.getColumnIndexOrThrow("hallName"));
				voucherDetailInfo.seatNo = c.getString(c
						.getColumnIndexOrThrow("seatNo"));
				// The comma-joined column is split back into a list, with the edge cases described
				// at transferStringToList.
				voucherDetailInfo.rangeList = transferStringToList(c.getString(c
						.getColumnIndexOrThrow("range")));
				voucherDetailInfo.showTime = c.getString(c
						.getColumnIndexOrThrow("showTime"));
				voucherDetailInfo.num = c.getInt(c
						.getColumnIndexOrThrow("num"));
				
				voucherDetailInfo.leftNum = c.getInt(c
						.getColumnIndexOrThrow("leftNum"));

				itemDatas.add(voucherDetailInfo);
			}
		}
		close(database, c);
		return itemDatas;
	}

	/**
	 * Looks up by voucherNo across all users and builds the object from the first matching row
	 * only. Returns null when no row matches.
	 */
	public VoucherDetailInfo queryVoucherByVoucherNo(String voucherNo)  {
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor c = database.query("voucher",
				new String[] { " * " }, "voucherNo = ?",
				new String[] { voucherNo }, null, null,
				null);
		VoucherDetailInfo voucherDetailInfo = null;

		if (c != null && c.getCount() != 0) {
				// Needed because a new cursor sits before its first row, and reading columns there
				// would throw.
				c.moveToFirst();
				voucherDetailInfo = new VoucherDetailInfo();
				voucherDetailInfo.voucherNo = c.getString(c
						.getColumnIndexOrThrow("voucherNo"));
				voucherDetailInfo.syncTime = c.getString(c
						.getColumnIndexOrThrow("syncTime"));
				voucherDetailInfo.voucherName = c.getString(c
						.getColumnIndexOrThrow("voucherName"));
				voucherDetailInfo.voucherType = c.getInt(c
						.getColumnIndexOrThrow("voucherType"));
				voucherDetailInfo.status = c.getInt(c
						.getColumnIndexOrThrow("status"));
				voucherDetailInfo.validDate = c.getString(c
						.getColumnIndexOrThrow("validDate"));
				voucherDetailInfo.createTime = c.getString(c
						.getColumnIndexOrThrow("createTime"));
				
				voucherDetailInfo.barcodeUrl = c.getString(c
						.getColumnIndexOrThrow("codeUrl"));
				voucherDetailInfo.cinemaName = c.getString(c
						.getColumnIndexOrThrow("cinemaName"));
				
				voucherDetailInfo.hasPwd = c.getInt(c
						.getColumnIndexOrThrow("hasPwd")) == 0 ? true
						: false;
				voucherDetailInfo.hasShow = c.getInt(c
						.getColumnIndexOrThrow("hasShow")) == 0 ? true
						: false;
				voucherDetailInfo.vender = c.getString(c
						.getColumnIndexOrThrow("vender"));
				voucherDetailInfo.voucherContent = c.getString(c
						.getColumnIndexOrThrow("voucherContent"));
				voucherDetailInfo.smsContent = c.getString(c
						.getColumnIndexOrThrow("smsContent"));
				voucherDetailInfo.filmName = c.getString(c
						.getColumnIndexOrThrow("filmName"));
				voucherDetailInfo.showType = c.getString(c
						.getColumnIndexOrThrow("showType"));
				voucherDetailInfo.hallName = c.getString(c
						.getColumnIndexOrThrow("hallName"));
				voucherDetailInfo.seatNo = c.getString(c
						.getColumnIndexOrThrow("seatNo"));
				voucherDetailInfo.rangeList = transferStringToList(c.getString(c
						.getColumnIndexOrThrow("range")));
				voucherDetailInfo.showTime = c.getString(c
						.getColumnIndexOrThrow("showTime"));
				voucherDetailInfo.num = c.getInt(c
						.getColumnIndexOrThrow("num"));
				
				voucherDetailInfo.leftNum = c.getInt(c
						.getColumnIndexOrThrow("leftNum"));
		}
		close(database, c);
		return voucherDetailInfo;
	}

	/**
	 * Counterpart of queryUnUsedVouchers for status above 1, so the two queries together cover
	 * every integer status. Unlike that query, it has no userId filter and returns rows of every
	 * user.
	 */
	public List<VoucherDetailInfo> queryUsedVouchers() {
		List<VoucherDetailInfo> itemDatas = new ArrayList<VoucherDetailInfo>();
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor c = database.query("voucher",
				new String[] { " * " }, "status > 1" ,
				null, null, null, "createTime DESC ");
		VoucherDetailInfo voucherDetailInfo = null;

		if (c != null && c.getCount() != 0) {
			while (c.moveToNext()) {
				voucherDetailInfo = new VoucherDetailInfo();
				voucherDetailInfo.voucherNo = c.getString(c
						.getColumnIndexOrThrow("voucherNo"));
				voucherDetailInfo.syncTime = c.getString(c
						.getColumnIndexOrThrow("syncTime"));
				voucherDetailInfo.voucherName = c.getString(c
						.getColumnIndexOrThrow("voucherName"));
				voucherDetailInfo.voucherType = c.getInt(c
						.getColumnIndexOrThrow("voucherType"));
				voucherDetailInfo.status = c.getInt(c
						.getColumnIndexOrThrow("status"));
				voucherDetailInfo.validDate = c.getString(c
						.getColumnIndexOrThrow("validDate"));
				voucherDetailInfo.createTime = c.getString(c
						.getColumnIndexOrThrow("createTime"));
				
				voucherDetailInfo.barcodeUrl = c.getString(c
						.getColumnIndexOrThrow("codeUrl"));
				voucherDetailInfo.cinemaName = c.getString(c
						.getColumnIndexOrThrow("cinemaName"));
				
				voucherDetailInfo.hasPwd = c.getInt(c
						.getColumnIndexOrThrow("hasPwd")) == 0 ? true
						: false;
				voucherDetailInfo.hasShow = c.getInt(c
						.getColumnIndexOrThrow("hasShow")) == 0 ? true: false;
				voucherDetailInfo.vender = c.getString(c
						.getColumnIndexOrThrow("vender"));
				voucherDetailInfo.voucherContent = c.getString(c
						.getColumnIndexOrThrow("voucherContent"));
				voucherDetailInfo.smsContent = c.getString(c
						.getColumnIndexOrThrow("smsContent"));
				voucherDetailInfo.filmName = c.getString(c
						.getColumnIndexOrThrow("filmName"));
				voucherDetailInfo.rangeList = transferStringToList(c.getString(c
						.getColumnIndexOrThrow("range")));
				voucherDetailInfo.showType = c.getString(c
						.getColumnIndexOrThrow("showType"));
				voucherDetailInfo.hallName = c.getString(c
						.getColumnIndexOrThrow("hallName"));
				voucherDetailInfo.seatNo = c.getString(c
						.getColumnIndexOrThrow("seatNo"));
				voucherDetailInfo.showTime = c.getString(c
						.getColumnIndexOrThrow("showTime"));
				voucherDetailInfo.num = c.getInt(c
						.getColumnIndexOrThrow("num"));
			
				voucherDetailInfo.leftNum = c.getInt(c
						.getColumnIndexOrThrow("leftNum"));
				

				itemDatas.add(voucherDetailInfo);
			}
		}
		close(database, c);
		return itemDatas;
	}


	/**
	 * Closes the cursor before the database. Each non-null database close is preceded by a 200 ms
	 * sleep on the calling thread, so every call that opened a handle blocks at least that long.
	 * An interrupt during the sleep is printed, and the database is still closed.
	 */
	public void close(SQLiteDatabase database, Cursor c) {
		if (c != null) {
			c.close();
		}
		if (database != null) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			database.close();
		}
	}

	/**
	 * Returns the greatest syncTime under SQLite ordering, or "" for an empty table. SQLite sorts
	 * NULL lowest, so a row with a non-null syncTime comes first whenever one exists.
	 */
	public String querySyncTime() {
		String date = "";
		SQLiteDatabase database = helper.getReadableDatabase();
		String[] columns = { "syncTime" };
		Cursor c = database.query("voucher", columns,
				null, null, null, null, "syncTime DESC");
		if (c != null && c.getCount() != 0) {
			c.moveToFirst();
			date = c.getString(c.getColumnIndexOrThrow("syncTime"));
		}
		close(database, c);
		LogUtil.d("dev", "date===>" + date);
		return date;
	}

	/**
	 * Rewrites every listed column except voucherNo and userId, hasShow included, on rows matching
	 * voucherNo. Returns the number of rows changed, or 0 when the input or its voucherNo is null
	 * or no row matches. Unlike the insert paths, it writes without checking the lock.
	 */
	public int updateByVoucherNo(VoucherDetailInfo voucherDetailInfo) {
		int result = 0;
		if (voucherDetailInfo != null && voucherDetailInfo.voucherNo != null) {
			SQLiteDatabase database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			
			values.put("syncTime", voucherDetailInfo.syncTime);
			values.put("voucherName",
					voucherDetailInfo.voucherName);
			values.put("voucherType",
					voucherDetailInfo.voucherType);
			values.put("status", voucherDetailInfo.status);
			values.put("validDate", voucherDetailInfo.validDate);
			values.put("createTime", voucherDetailInfo.createTime);
			values.put("codeUrl", voucherDetailInfo.barcodeUrl);
			values.put("cinemaName", voucherDetailInfo.cinemaName);
			values.put("hasPwd",
					voucherDetailInfo.hasPwd ? 0 : 1);
			values.put("hasShow",
					voucherDetailInfo.hasShow ? 0 : 1);
			values.put("vender", voucherDetailInfo.vender);
			values.put("voucherContent",
					voucherDetailInfo.voucherContent);
			values.put("filmName", voucherDetailInfo.filmName);
			values.put("showType", voucherDetailInfo.showType);
			values.put("hallName", voucherDetailInfo.hallName);
			values.put("seatNo", voucherDetailInfo.seatNo);
			values.put("range", transferListToString(voucherDetailInfo.rangeList));
			values.put("showTime",
					voucherDetailInfo.showTime);
			values.put("num", voucherDetailInfo.num);
			values.put("leftNum", voucherDetailInfo.leftNum);
			values.put("smsContent", voucherDetailInfo.smsContent);
			result = database.update("voucher", values,
					"voucherNo = ? ", new String[] { voucherDetailInfo.voucherNo });

			close(database, null);
		}
		return result;
	}

	/**
	 * Deletes every row of every user. The isExistVouchersData check opens and closes its own
	 * handle first, so a non-empty table costs two 200 ms waits in close.
	 */
	public void clearDatabase() {
		if (isExistVouchersData()) {
			SQLiteDatabase database = helper.getWritableDatabase();
			database.delete("voucher", null, null);
			close(database, null);
		}

	}
}
