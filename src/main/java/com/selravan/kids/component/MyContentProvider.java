/*
 * Exposes the push.db tables as content URIs under one authority. A static UriMatcher maps each
 * path to a table, and query, insert, update, delete and bulk insert go to a single writable
 * database opened in onCreate. Inserts notify observers: chat changes on chatUri, kick-user rows
 * not at all, and every other table on baseUri. A URI that matches no path is ignored: query
 * returns null, delete, update and bulkInsert return 0, and insert returns the URI without
 * writing.
 */
package com.selravan.kids.component;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MyContentProvider extends ContentProvider {
	/**
	 * Root URI that receives change notifications for every table except chat and kickuser; it
	 * matches no path in uriMatcher itself.
	 */
	public static final Uri baseUri = Uri
			.parse("content://push.com.selravan.kids");
	public static final Uri authPassUri = Uri
			.parse("content://push.com.selravan.kids/authpass");
	public static final Uri authPhoneUri = Uri
			.parse("content://push.com.selravan.kids/authphone");
	public static final Uri ownerChangeUri = Uri
			.parse("content://push.com.selravan.kids/ownerchange");
	public static final Uri kickUserUri = Uri
			.parse("content://push.com.selravan.kids/kickuser");
	public static final Uri isChagerUri = Uri
			.parse("content://push.com.selravan.kids/ischager");
	public static final Uri isLowBatUri = Uri
			.parse("content://push.com.selravan.kids/islowbat");
	public static final Uri pushFencingUri = Uri
			.parse("content://push.com.selravan.kids/pushfencing");
	public static final Uri sosMsgUri = Uri
			.parse("content://push.com.selravan.kids/sosmsg");
	public static final Uri chatUri = Uri
			.parse("content://push.com.selravan.kids/chat");
	public static final Uri detachNoticeUri = Uri
			.parse("content://push.com.selravan.kids/detachnotice");
	/**
	 * Maps paths to codes. The codes only need to agree with the switch cases in each method
	 * below; kickuser uses 8 even though it is registered fourth.
	 */
	private static UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	/**
	 * Set once in onCreate from the shared DatabaseHelper and used by every operation.
	 */
	private SQLiteDatabase database;

	static {
		uriMatcher.addURI("push.com.selravan.kids", "authpass", 1);
		uriMatcher.addURI("push.com.selravan.kids", "authphone", 2);
		uriMatcher.addURI("push.com.selravan.kids", "ownerchange", 3);
		uriMatcher.addURI("push.com.selravan.kids", "kickuser", 8);
		uriMatcher.addURI("push.com.selravan.kids", "ischager", 4);
		uriMatcher.addURI("push.com.selravan.kids", "islowbat", 5);
		uriMatcher.addURI("push.com.selravan.kids", "pushfencing", 6);
		uriMatcher.addURI("push.com.selravan.kids", "sosmsg", 7);
		uriMatcher.addURI("push.com.selravan.kids", "chat", 9);
		uriMatcher.addURI("push.com.selravan.kids", "detachnotice", 10);
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		int count = 0;
		// Returns the number of rows deleted from the matched table; deletes send no change
		// notification.
		switch (uriMatcher.match(uri)) {
		case 1:
			count = database.delete("authpass", where, whereArgs);
			break;
		case 2:
			count = database.delete("authphone", where, whereArgs);
			break;
		case 3:
			count = database.delete("ownerchange", where, whereArgs);
			break;
		case 4:
			count = database.delete("ischager", where, whereArgs);
			break;
		case 5:
			count = database.delete("islowbat", where, whereArgs);
			break;
		case 6:
			count = database.delete("pushfencing", where, whereArgs);
			break;
		case 7:
			count = database.delete("sosmsg", where, whereArgs);
			break;
		case 10:
			count = database.delete("detachnotice", where, whereArgs);
			break;
		case 8:
			count = database.delete("kickuser", where, whereArgs);
			break;
		case 9:
			count = database.delete("chat", where, whereArgs);
			break;
		default:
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
		// The new row id from database.insert is discarded, so callers get back the same URI they
		// passed in.
		switch (uriMatcher.match(uri)) {
		case 1:
			database.insert("authpass", "", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 2:
			database.insert("authphone", "", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 3:
			database.insert("ownerchange", "", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 4:
			database.insert("ischager", "", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 5:
			database.insert("islowbat", "", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 6:
			database.insert("pushfencing", "", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 7:
			database.insert("sosmsg", "", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 10:
			database.insert("detachnotice", "", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 8:
			// Kick-user rows are written without notifying observers, both here and in bulkInsert.
			database.insert("kickuser", "", values);
			break;
		case 9:
			database.insert("chat", "", values);
			getContext().getContentResolver().notifyChange(chatUri, null);
			break;
		default:
			break;
		}
		return uri;
	}

	@Override
	public boolean onCreate() {
		// getWritableDatabase creates or upgrades push.db on first use, so the schema steps in
		// DatabaseHelper run when the provider starts.
		database = DatabaseHelper.getInstance(getContext())
				.getWritableDatabase();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		// Returns a cursor over the matched table with the caller's projection, selection and sort
		// order; no grouping or having is applied.
		switch (uriMatcher.match(uri)) {
		case 1:
			cursor = database.query("authpass", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case 2:
			cursor = database.query("authphone", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case 3:
			cursor = database.query("ownerchange", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case 4:
			cursor = database.query("ischager", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case 5:
			cursor = database.query("islowbat", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case 6:
			cursor = database.query("pushfencing", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case 7:
			cursor = database.query("sosmsg", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case 10:
			cursor = database.query("detachnotice", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case 8:
			cursor = database.query("kickuser", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case 9:
			cursor = database.query("chat", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		default:
			break;
		}

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		// Returns the number of rows changed; updates send no change notification to baseUri or
		// chatUri.
		switch (uriMatcher.match(uri)) {
		case 1:
			count = database.update("authpass", values, selection, selectionArgs);
			break;
		case 2:
			count = database.update("authphone", values, selection, selectionArgs);
			break;
		case 3:
			count = database.update("ownerchange", values, selection, selectionArgs);
			break;
		case 4:
			count = database.update("ischager", values, selection, selectionArgs);
			break;
		case 5:
			count = database.update("islowbat", values, selection, selectionArgs);
			break;
		case 6:
			count = database.update("pushfencing", values, selection, selectionArgs);
			break;
		case 7:
			count = database.update("sosmsg", values, selection, selectionArgs);
			break;
		case 10:
			count = database.update("detachnotice", values, selection, selectionArgs);
			break;
		case 8:
			count = database.update("kickuser", values, selection, selectionArgs);
			break;
		case 9:
			count = database.update("chat", values, selection, selectionArgs);
			break;
		default:
			break;
		}
		return count;
	}

	// Inserts all rows in one transaction; returns 0 if any insert fails
	private int insertAll(String tableName, ContentValues[] values) {
		// Example: with three rows where the second insert fails, the early return skips
		// setTransactionSuccessful. endTransaction then rolls back the first row as well, and 0 is
		// returned. An empty array commits nothing and returns 0.
		if (tableName != null) {
			database.beginTransaction();
			try {
				for (ContentValues value : values) {
					long id = database
							.insert(tableName, "", value);
					if (id < 0) {
						return 0;
					}
				}
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
			// Returns the array length, since reaching this point means every insert returned a
			// valid id.
			return values.length;
		}
		return 0;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int count = 0;
		// The notification is sent after insertAll even when it returned 0 after a rollback.
		switch (uriMatcher.match(uri)) {
		case 1:
			count = insertAll("authpass", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 2:
			count = insertAll("authphone", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 3:
			count = insertAll("ownerchange", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 4:
			count = insertAll("ischager", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 5:
			count = insertAll("islowbat", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 6:
			count = insertAll("pushfencing", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 7:
			count = insertAll("sosmsg", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 10:
			count = insertAll("detachnotice", values);
			getContext().getContentResolver().notifyChange(baseUri, null);
			break;
		case 8:
			count = insertAll("kickuser", values);
			break;
		case 9:
			count = insertAll("chat", values);
			getContext().getContentResolver().notifyChange(chatUri, null);
			break;
		default:
			break;
		}
		return count;
	}
}
