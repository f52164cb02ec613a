/*
 * Helper bound to SkyAccountStore's static handle: both database getters return that shared
 * handle, close() closes and nulls it, and onUpgrade rebuilds the account table from scratch.
 */
package com.mellario.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class SkyDbHelper extends SQLiteOpenHelper {

	SkyDbHelper(Context context) {
		super(context, "SkyId", null, 1);
	}

	@Override
	public final synchronized void close() {
		//关闭数据库连接
		SkyAccountStore.database.close();
		// Nulling the shared field leaves the store without a handle until open() runs again; a
		// second close() would then meet a null handle.
		SkyAccountStore.database = null;
		super.close();
	}

	@Override
	public final synchronized SQLiteDatabase getReadableDatabase() {
		return SkyAccountStore.database;
	}

	@Override
	public final synchronized SQLiteDatabase getWritableDatabase() {
		return SkyAccountStore.database;
	}

    @Override
	public final void onCreate(SQLiteDatabase sqlitedatabase) {
		//创建账户表
		sqlitedatabase
				.execSQL("create table if not exists skyaccount (skyid text not null, userName text not null, timer long);");
	}

    @Override
	public final void onUpgrade(SQLiteDatabase database,
			int oldVersion, int newVersion) {
		Log.w("DBAdapter", "Upgrading database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data");
		// Dropping the table discards every stored account before onCreate recreates it empty.
		database.execSQL("DROP TABLE IF EXISTS skyaccount");
		onCreate(database);
	}

}
