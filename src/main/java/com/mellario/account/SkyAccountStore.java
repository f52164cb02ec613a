/*
 * Stores account rows of skyid, userName and timer in one SQLite table through a static handle
 * shared by the save and query methods. open() must run first to create the file, the table and
 * the helper; close() goes through the helper, which closes and nulls the handle. saveAccount
 * looks the skyid up and either updates the matching rows or inserts one, taking the timer from
 * currentTimestamp(), zero or the stored value.
 */
package com.mellario.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

public final class SkyAccountStore {

	/**
	 * Null until open() and again after close(); the static methods then have no handle to use.
	 */
	static SQLiteDatabase database = null;
	private SkyDbHelper dbHelper;
	private final Context context;
	private String dbName = null;

	public SkyAccountStore(Context ctx, String name) {
		this.context = ctx;
		this.dbName = name;
	}

	public SkyAccountStore open() {
		database = context.openOrCreateDatabase(dbName,
				Context.MODE_PRIVATE, null);
		dbHelper = new SkyDbHelper(context);
		// 创建一个表来保存信息
		String sql = "create table if not exists skyaccount " + "(" + "skyid "
				+ "text not null, " + "userName " + "text not null, "
				+ "timer long" + ");";
		database.execSQL(sql);
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * @param skyid
	 * @param userName
	 * @param type (0)=使用当前时间;(1)=时间置0;(2)=已有记录保留原时间，否则使用当前时间
	 * @return 如果数据库中没有记录就插入并返回行号，有就更新指定skyid的userName、timer信息并返回更新行数
	 * 
	 */
	public static long saveAccount(String skyid, String userName, int type) {
		String time = null;
		long id;

		Cursor c = queryAccount(skyid);
		ContentValues args = new ContentValues();
		args.put("skyid", skyid);
		args.put("userName", userName);

		// An existing skyid means an update: the timer follows type and every row with that skyid
		// is rewritten, so id is the changed-row count.
		if (c != null && c.getCount() > 0) {
			switch (type) {
			case SkyAccount.SKYACCOUNT_POS_BEGIN:
				time = currentTimestamp();
				break;
			case SkyAccount.SKYACCOUNT_POS_END:
				time = "0";
				break;
			// The stored timer can be read directly because queryAccount has already moved the
			// cursor to its first row.
			case SkyAccount.SKYACCOUNT_POS_NOTUPDATE:
				time = "" + c.getLong(c.getColumnIndex("timer"));
				break;
			}
			args.put("timer", time);
			String msg = "skyid:" + skyid + "userName:" + userName + "date:"
					+ time;

			ContentValues cv = new ContentValues();
			cv.put("skyid", skyid);
			cv.put("userName", userName);
			// type must be one of the three constants handled above; otherwise time stays null and
			// Long.parseLong throws NumberFormatException.
			cv.put("timer", Long.parseLong(time));
			id = database.update("skyaccount", cv, "skyid=?",
					new String[] { String.valueOf(skyid) });
		} else {
			switch (type) {
			case SkyAccount.SKYACCOUNT_POS_BEGIN:
			// A new row has no old time to keep, so NOTUPDATE falls through to the current
			// timestamp.
			case SkyAccount.SKYACCOUNT_POS_NOTUPDATE:
				time = currentTimestamp();
				break;
			case SkyAccount.SKYACCOUNT_POS_END:
				time = "0";
				break;
			}
			args.put("timer", time);
			id = database.insert("skyaccount", null, args);
		}
		if (c != null)
			c.close();
		return id;
	}

	/**
	 * index is the row offset and pageSize the row count, newest timer first. The loop leaves the
	 * cursor after the last row, and any exception returns null.
	 */
	public static Cursor queryAccountPage(int index, int pageSize) {
		Cursor c = null;
		try {
			// limit ?,? takes offset then count: index 20 with pageSize 10 returns the 21st to
			// 30th rows.
			c = database
					.rawQuery(
							"select * from skyaccount order by  timer desc limit ?,?",
							new String[] { String.valueOf(index),
									String.valueOf(pageSize) });
			c.moveToFirst();
			String msg = null;
			msg = "cursor.getCount():" + c.getCount();
			// Callers must move the cursor back, for example with moveToFirst, before reading rows
			// from it.
			while (!c.isAfterLast()) {
				int skyIdColumn = c.getColumnIndex("skyid");
				int userNameColumn = c.getColumnIndex("userName");
				int timeColumn = c.getColumnIndex("timer");
				String skyid = c.getString(skyIdColumn);
				String userName = c.getString(userNameColumn);
				long time = c.getLong(timeColumn);
				c.moveToNext();
				msg = "skyid:" + skyid + "," + "userName:" + userName + ","
						+ "time:" + time;
			}
		} catch (Exception e) {
			c = null;
		}
		return c;
	}

	public static Cursor queryAccount(String skyid) {
		Cursor c = null;
		String[] columns = new String[] { "skyid", "userName", "timer" };
		c = database.query(true, "skyaccount", columns, "skyid=?",
				new String[] { String.valueOf(skyid) },
				null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}
	
	//返回时间戳字符串（年月日时分秒毫秒）
    private static String currentTimestamp() {
        // Concatenates local year, month, day, hour, minute, second and millisecond, each padded
        // to fixed width, so a four-digit year gives 17 digits that fit in a long and sort in time
        // order.
        String time = "";
        Calendar c = Calendar.getInstance();
        time = time + c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1.
        if(c.get(Calendar.MONTH)+1<10){
            time = time+"0"+(c.get(Calendar.MONTH)+1);
        }else{
            time = time+(c.get(Calendar.MONTH)+1);
        }
        if(c.get(Calendar.DATE)<10){
            time = time+"0"+c.get(Calendar.DATE);
        }else{
            time = time+c.get(Calendar.DATE);
        }
        if(c.get(Calendar.HOUR_OF_DAY)<10){
            time = time+"0"+c.get(Calendar.HOUR_OF_DAY);
        }else{
            time = time+c.get(Calendar.HOUR_OF_DAY);
        }   
        if(c.get(Calendar.MINUTE)<10){
            time = time+"0"+c.get(Calendar.MINUTE);
        }else{
            time = time+c.get(Calendar.MINUTE);
        }
        if(c.get(Calendar.SECOND)<10){
            time = time+"0"+c.get(Calendar.SECOND);
        }else{
            time = time+c.get(Calendar.SECOND);
        }
        // Milliseconds take three digits: 7 becomes 007 and 45 becomes 045.
        if(c.get(Calendar.MILLISECOND)<10){
            time = time+"00"+c.get(Calendar.MILLISECOND);
        }else if(c.get(Calendar.MILLISECOND)<100) {
            time = time+"0"+c.get(Calendar.MILLISECOND);
        }else{
            time = time+c.get(Calendar.MILLISECOND);
        }
        return time;
    }
}
