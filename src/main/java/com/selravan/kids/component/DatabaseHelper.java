/*
 * Owns the SQLite file push.db at schema version 6. It creates the notification, chat and
 * billing-SMS tables on a fresh install, and adds the tables that later versions introduced when
 * an older file is opened. MyContentProvider gets its writable database through the shared
 * instance here.
 */
package com.selravan.kids.component;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Single process-wide helper, built on the first getInstance call and then reused with the
	 * Context passed that first time.
	 */
	private static DatabaseHelper instance;

	// 创建数据库
	private DatabaseHelper(Context context) {
		// Raising the version above 6 makes SQLiteOpenHelper call onUpgrade on existing files, so
		// any table added here must also be created there.
		super(context, "push.db", null, 6);
	}

	// 获取实例
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creates all eleven tables of version 6; billsms has no path in MyContentProvider's
		// matcher, so it cannot be reached through that provider.
		db.execSQL("CREATE TABLE authpass( _id integer primary key autoincrement,userid text,terminalid text,"
				+ "isread integer, ispass integer,imei text ,time text,date text)");
		db.execSQL("CREATE TABLE authphone( _id integer primary key autoincrement,userid text,terminalid text,"
				+ "isread integer, isauth integer,imei text ,time text,logid text,phone text,date text)");
		db.execSQL("CREATE TABLE ownerchange( _id integer primary key autoincrement,userid text,terminalid text,"
				+ "isread integer,imei text ,time text,date text)");
		db.execSQL("CREATE TABLE kickuser( _id integer primary key autoincrement,userid text,terminalid text,"
				+ "isread integer,imei text ,time text,date text)");
		db.execSQL("CREATE TABLE ischager( _id integer primary key autoincrement,userid text,terminalid text,"
				+ "isread integer,userterminalname text,ischager integer ,time text,date text)");
		db.execSQL("CREATE TABLE islowbat( _id integer primary key autoincrement,userid text,terminalid text,"
				+ "isread integer,userterminalname text,islowbat integer ,time text,date text)");
		db.execSQL("CREATE TABLE pushfencing( _id integer primary key autoincrement,userid text,terminalid text,isread integer,"
				+ "origilng integer,origilat integer,  userterminalname text,notice integer ,time text,pushdesc text,"
				+ "fencingid text,fencingname text,date text)");
		db.execSQL("CREATE TABLE sosmsg( _id integer primary key autoincrement,userid text,terminalid text,"
				+ "isread integer,userterminalname text,origilng integer ,origilat integer,pushdesc text ,time text,date text)");
		db.execSQL("CREATE TABLE chat( "
				+ "_id integer primary key autoincrement,"
				+ "fromid text,"
				+ "toid text,"
				+ "time text,"
				+ "content text,"
				+ "status integer,"
				+ "isread integer,"
				+ "duration integer,"
				+ "type integer)");
		db.execSQL("CREATE TABLE detachnotice( _id integer primary key autoincrement,userid text,terminalid text,"
				+ "isread integer,userterminalname text,isdetached integer ,time text,date text,origilng integer,origilat integer)");
		db.execSQL("CREATE TABLE billsms( _id integer primary key autoincrement,userid text,terminalid text,"
				+ "smsjson text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The nested checks apply every missing step in turn. From version 2, kickuser, chat,
		// detachnotice and billsms are created. From version 3, chat, detachnotice and billsms are
		// created. From version 5, only billsms is created.
		if(oldVersion < 5) {
			if(oldVersion < 4) {
				if(oldVersion < 3) {
					db.execSQL("CREATE TABLE kickuser( _id integer primary key autoincrement,userid text,terminalid text,"
							+ "isread integer,imei text ,time text,date text)");
				}
				db.execSQL("CREATE TABLE chat( "
						+ "_id integer primary key autoincrement,"
						+ "fromid text,"
						+ "toid text,"
						+ "time text,"
						+ "content text,"
						+ "status integer,"
						+ "isread integer,"
						+ "duration integer,"
						+ "type integer)");
			}
			db.execSQL("CREATE TABLE detachnotice( _id integer primary key autoincrement,userid text,terminalid text,"
					+ "isread integer,userterminalname text,isdetached integer ,time text,date text,origilng integer,origilat integer)");
		}
		// Runs on every upgrade, since onUpgrade is only called with an old version below 6 and
		// none of those had billsms.
		db.execSQL("CREATE TABLE billsms( _id integer primary key autoincrement,userid text,terminalid text,"
				+ "smsjson text)");
		
	}
}
