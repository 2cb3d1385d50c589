/*
 * Exposes eight SQLite tables through the ContentProvider interface, mapping each URI path to a
 * code with a static UriMatcher and each code to the table of the same name. onCreate opens one
 * writable database that every other method shares. Single and bulk inserts notify observers of
 * baseUri except for kickuser, while update and delete notify nobody. A URI that matches no path
 * falls through every switch and changes nothing, returning 0, null or the given uri.
 */
package com.selravan.kids.extra.push;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MyContentProvider extends ContentProvider {

    /**
     * All change notices go to this root URI rather than to the table URI that changed.
     */
    public static final Uri baseUri = Uri.parse("content://com.dc.kidsys.push/");
    // 表
    public static final Uri authPassUri = Uri.parse("content://com.dc.kidsys.push/authpass");            // 审批信息
    public static final Uri authPhoneUri = Uri.parse("content://com.dc.kidsys.push/authphone");        // 授权信息
    public static final Uri ownerChangeUri = Uri.parse("content://com.dc.kidsys.push/ownerchange");    // 主号变更
    public static final Uri kickUserUri = Uri.parse("content://com.dc.kidsys.push/kickuser");        // 踢号信息
    public static final Uri chargerUri = Uri.parse("content://com.dc.kidsys.push/ischager");        // 充电提醒
    public static final Uri lowBatUri = Uri.parse("content://com.dc.kidsys.push/islowbat");            // 电池过低提醒
    public static final Uri pushFencingUri = Uri.parse("content://com.dc.kidsys.push/pushfencing");  // 主动围栏提醒
    public static final Uri sosMsgUri = Uri.parse("content://com.dc.kidsys.push/sosmsg");            // 极警通知

    /**
     * Codes are not in path order: kickuser takes 8 while ischager through sosmsg take 4 to 7. All
     * five data methods repeat this mapping in their own switch, so a new table needs a code here
     * and a case in each of them.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI("com.dc.kidsys.push", "authpass", 1);
        uriMatcher.addURI("com.dc.kidsys.push", "authphone", 2);
        uriMatcher.addURI("com.dc.kidsys.push", "ownerchange", 3);
        uriMatcher.addURI("com.dc.kidsys.push", "kickuser", 8);
        uriMatcher.addURI("com.dc.kidsys.push", "ischager", 4);
        uriMatcher.addURI("com.dc.kidsys.push", "islowbat", 5);
        uriMatcher.addURI("com.dc.kidsys.push", "pushfencing", 6);
        uriMatcher.addURI("com.dc.kidsys.push", "sosmsg", 7);
    }

    /**
     * Assigned in onCreate and used by every data method; it stays null until onCreate has run.
     */
    private SQLiteDatabase database;

    /**
     * The framework creates the provider through this public no-argument constructor; all setup
     * happens in onCreate.
     */
    public MyContentProvider() {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns the number of rows deleted, and sends no change notice.
        int count = 0;
        // selection and selectionArgs go to SQLite unchanged, so a null selection deletes every
        // row in the table.
        switch (uriMatcher.match(uri)) {
            case 1:
                count = database.delete("authpass", selection, selectionArgs);
                break;

            case 2:
                count = database.delete("authphone", selection, selectionArgs);
                break;

            case 3:
                count = database.delete("ownerchange", selection, selectionArgs);
                break;

            case 8:
                count = database.delete("kickuser", selection, selectionArgs);
                break;

            case 4:
                count = database.delete("ischager", selection, selectionArgs);
                break;

            case 5:
                count = database.delete("islowbat", selection, selectionArgs);
                break;

            case 6:
                count = database.delete("pushfencing", selection, selectionArgs);
                break;

            case 7:
                count = database.delete("sosmsg", selection, selectionArgs);
                break;

        }

        return count;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    /**
     * The row id from database.insert is not used, so callers get back the same uri they passed
     * in.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (uriMatcher.match(uri)) {
            case 1:
                // Each matched insert notifies baseUri right after writing, so observers hear once
                // per inserted row.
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

            case 8:
                // This branch alone skips the change notice, matching the kickuser exception in
                // bulkInsert.
                database.insert("kickuser", "", values);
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
        }

        return uri;
    }

    @Override
    public boolean onCreate() {
        // Opening the database here means every later request reuses this one handle; returning
        // true reports the provider as loaded.
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(getContext());
        database = dbHelper.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // Grouping and having are always null, and an unmatched URI leaves the cursor null, so
        // callers must check for null.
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

            case 8:
                cursor = database.query("kickuser", projection, selection,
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
        }
        // Closing the returned cursor is left to the caller.
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int count = 0;
        // As with delete, rows change without any notice to baseUri observers, and a null
        // selection updates every row.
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

            case 8:
                count = database.update("kickuser", values, selection, selectionArgs);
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
        }

        // Returns the number of rows updated.
        return count;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] contentValues) {
        int numValues = 0;
        String tname = null;
        // The switch only picks the table name; a null name means an unmatched URI, which returns
        // 0 without touching the database.
        switch (uriMatcher.match(uri)) {
            case 1:
                tname = "authpass";
                break;

            case 2:
                tname = "authphone";
                break;

            case 3:
                tname = "ownerchange";
                break;

            case 8:
                tname = "kickuser";
                break;

            case 4:
                tname = "ischager";
                break;

            case 5:
                tname = "islowbat";
                break;

            case 6:
                tname = "pushfencing";
                break;

            case 7:
                tname = "sosmsg";
                break;
        }
        if (tname != null) {
            // All rows go in one transaction: unless setTransactionSuccessful is reached,
            // endTransaction in finally rolls every earlier row back. With three values where the
            // second fails, the first row is discarded and 0 is returned.
            database.beginTransaction();
            try {
                for (ContentValues cv : contentValues) {
                    // SQLiteDatabase.insert returns -1 on failure, so a negative id is the failure
                    // signal checked below.
                    long rowId = database.insert(tname, "", cv);
                    // a failed insert ends the transaction without committing
                    if (rowId < 0) {
                        // numValues is still 0 here, and returning skips the notification below,
                        // while finally still ends the transaction.
                        return numValues;
                    }
                }
                database.setTransactionSuccessful();
                // Set only after every insert succeeded, so the count is either all rows or 0.
                numValues = contentValues.length;
            } finally {
                database.endTransaction();
            }
            // An empty array commits nothing and leaves numValues at 0, so no notice is sent.
            if (numValues > 0 && !"kickuser".equals(tname)) {
                getContext().getContentResolver().notifyChange(baseUri, null);
            }
        }
        return numValues;
    }
}
