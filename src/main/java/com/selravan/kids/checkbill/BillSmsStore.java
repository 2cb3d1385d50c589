/*
 * Stores received bill replies as JSON strings in the billsms table of the shared database, one
 * row per reply, tagged with a terminal id and with the key given to the constructor.
 * querySmsJsons returns a terminal's strings in ascending _id order, and saveSmsJsons appends a
 * batch. deleteSms removes rows matching one string, and deleteByTerminal removes every row of a
 * terminal.
 */
package com.selravan.kids.checkbill;

import android.content.Context;

import com.selravan.kids.component.DatabaseHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillSmsStore
{
	private String terminalId;
	private android.database.sqlite.SQLiteDatabase database;

	public BillSmsStore(Context context, String terminalId)
	{
		this.terminalId = terminalId;
		DatabaseHelper helper = DatabaseHelper
				.getInstance(context);
		database = helper.getWritableDatabase();
	}

	public List<String> querySmsJsons(String terminal)
	{
		ArrayList<String> jsons = new ArrayList<String>();
		// Sorting by ascending _id returns rows in the order they were inserted.
		android.database.Cursor cursor = database.rawQuery(
				"SELECT * FROM billsms WHERE terminalid =? order by _id asc",
				new String[] { terminal });
		while (cursor.moveToNext())
			jsons.add(cursor.getString(cursor
					.getColumnIndex("smsjson")));
		cursor.close();
		return jsons;
	}

	public void deleteSms(String terminal, String smsJson)
	{
		// Matches on the exact JSON text, so every row of this terminal holding an identical
		// string is removed.
		database.delete("billsms", "terminalid = ? and smsjson = ?",
				new String[] { terminal, smsJson });
	}

	public void saveSmsJsons(String terminal, List<String> smsJsons)
	{
		// Makes the batch all-or-nothing: setTransactionSuccessful runs only after the last
		// insert, and endTransaction in finally rolls back if any insert throws.
		database.beginTransaction();
		try
		{
			Iterator iterator = smsJsons.iterator();
			while (true)
			{
				if (!iterator.hasNext())
				{
					database.setTransactionSuccessful();
					return;
				}
				String json = (String) iterator.next();
				// columns: _id, the key given to the constructor, terminalid, smsjson
				database.execSQL(
						"INSERT INTO billsms VALUES(null, ?, ?, ?)",
						new Object[] { terminalId, terminal, json });
			}
		}
		finally
		{
			database.endTransaction();
		}
	}

	public void deleteByTerminal(String terminal)
	{
		database.delete("billsms", "terminalid = ?", new String[]{terminal});
	}
}
