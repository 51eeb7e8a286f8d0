/*
 * Creates and opens jd_lib_msg.db at schema version 1 for the provider, building the cloudMsg
 * table the first time the file is created.
 */
package com.jd.app.lib.cloudmsg.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DbHelper extends SQLiteOpenHelper {
	final CloudMsgProvider provider;

	public DbHelper(CloudMsgProvider provider, Context context) {
		super(context, "jd_lib_msg.db", null, 1);
		this.provider = provider;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// _id is the auto-increment row key and is separate from the id column.
		String sql = "create table cloudMsg"
				+ "(_id integer PRIMARY KEY AUTOINCREMENT,id integer, title text,msg text,icon text,status integer,date text)";
		db.execSQL(sql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		
	}

}
