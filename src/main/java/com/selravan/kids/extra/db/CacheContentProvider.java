/*
 * Serves two SQLite tables, pedometer and account, through a content provider under the
 * com.dc.kidsys.cache authority, and picks the table from the URI path. onCreate opens one
 * writable database, and every query, insert, update and delete reuses it, passing projection,
 * selection, arguments and sort order straight through. A URI with any other path matches nothing,
 * so the call does no work and returns its starting value: 0, null or null.
 */
package com.selravan.kids.extra.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class CacheContentProvider extends ContentProvider {
	public static final Uri pedometerUri = Uri.parse("content://com.dc.kidsys.cache/pedometer");
	public static final Uri accountUri = Uri.parse("content://com.dc.kidsys.cache/account");
	/**
	 * Maps the pedometer path to code 1 and account to code 2; any other URI gives NO_MATCH, which
	 * no switch below handles.
	 */
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI("com.dc.kidsys.cache", "pedometer", 1);
		uriMatcher.addURI("com.dc.kidsys.cache", "account", 2);
	}
	private SQLiteDatabase database;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			count = database.delete("pedometer", selection, selectionArgs);
			break;
	
		case 2:
			count = database.delete("account", selection, selectionArgs);
			break;
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = -1;
		switch (uriMatcher.match(uri)) {
		case 1:
			id = database.insert("pedometer", "", values);
			break;
	
		case 2:
			id = database.insert("account", "", values);
			break;
		}
		return id == -1 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public boolean onCreate() {
		// The framework calls onCreate before the other provider methods, so database is set here
		// before any of them use it.
		database = DbHelper.getInstance(getContext()).getWritableDatabase();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		switch (uriMatcher.match(uri)) {
		case 1:
			cursor = database.query("pedometer", projection, selection, selectionArgs, null, null, sortOrder);
			break;
	
		case 2:
			cursor = database.query("account", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			count = database.update("pedometer", values, selection, selectionArgs);
			break;
	
		case 2:
			count = database.update("account", values, selection, selectionArgs);
			break;
		}
		return count;
	}

}
