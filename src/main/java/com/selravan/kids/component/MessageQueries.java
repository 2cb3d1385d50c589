/*
 * Static helpers that read the notification tables through MyContentProvider and turn rows into
 * counts or CustomData list items for one user and terminal. Some reads also delete: kick-user
 * rows are consumed once read, and duplicate pending authorisation rows are removed while listing.
 * fillMessageCounts adds up the per-table unread counts and takes the chat count from ChatHelper.
 */
package com.selravan.kids.component;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selravan.kids.bean.CustomData;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.chat.ChatHelper;
import com.selravan.kids.network.socket.response.TerminallistResult.Terminal;
import com.selravan.kids.network.socket.response.UserReadResult.KickUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageQueries {

	/**
	 * Counts rows with isread = 0 for the terminal and user in the given table. Only _id is
	 * fetched because only the row count is used, and a null cursor yields 0.
	 */
	public static int countUnread(Context context, String userid,
			String terminalid, Uri uri) {
		Cursor cursor = context.getContentResolver().query(
				uri,
				new String[] { "_id" },
				"terminalid = ? and userid = ? and isread = 0",
				new String[] { terminalid, userid }, null);
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	/**
	 * Returns every kick-user row for the user and terminal, then deletes them all. A second call
	 * therefore returns an empty list until new rows arrive.
	 */
	public static List<KickUser> takeKickUsers(ContentResolver cr,
			String userid, String terminalid) {
		List<KickUser> kickUsers = new ArrayList<KickUser>();
		Cursor cursor = cr.query(MyContentProvider.kickUserUri, new String[] { "imei", "time" },
				"userid = ? and terminalid = ?", new String[] { userid,
						terminalid }, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				KickUser kickUser = new KickUser();
				kickUser.imei = cursor.getString(0);
				kickUser.time = cursor.getString(1);
				kickUsers.add(kickUser);
			}
			cursor.close();
		}
		cr.delete(MyContentProvider.kickUserUri, "userid = ? and terminalid = ?",
				new String[] { userid, terminalid });
		return kickUsers;
	}

	public static List<CustomData> getAuthPhoneRequests(ContentResolver cr,
			String userid, String terminalid, String suffix) {
		// Newest rows come first because of the _id desc order.
		Cursor cursor = cr.query(MyContentProvider.authPhoneUri, new String[] { "_id", "isread",
				"isauth", "imei", "time", "logid", "phone", "date" },
				"terminalid = ? and userid = ?",
				new String[] { terminalid, userid }, "_id desc");
		List<CustomData> customDatas = new ArrayList<CustomData>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomData customData = new CustomData();
				customData.type = 2;
				customData._id = cursor.getString(0);
				customData.status = cursor.getInt(2);
				customData.imei = cursor.getString(3);
				customData.phone = cursor.getString(6);
				// The isauth value picks the text: 0 is a follow request, 1 accepted, 2 refused, 3
				// already following. Any other value leaves content unset.
				switch (customData.status) {
				case 0:
					customData.content = cursor.getString(6) + "申请关注" + suffix;
					break;
				case 1:
					customData.content = "您已同意" + cursor.getString(6) + "关注" + suffix;
					break;
				case 2:
					customData.content = "您已拒绝" + cursor.getString(6) + "关注" + suffix;
					break;
				case 3:
					customData.content = cursor.getString(6) + "已关注" + suffix;
					break;
				default:
					break;
				}
				customData.isread = cursor.getInt(1);
				customData.time = cursor.getString(4);
				customData.date = cursor.getLong(7);
				customData.logid = cursor.getString(5);
				customDatas.add(customData);
			}
			cursor.close();
		}
		return customDatas;
	}

	public static void fillMessageCounts(Context context,
			Terminal terminal) {
		// Sums unread rows across eight tables; kick-user rows are not part of msgCount, and chat
		// goes separately into chatCount.
		String userid = new AppConfig().getUserId();
		terminal.msgCount = countUnread(context, userid, terminal.terminalid,
							MyContentProvider.authPassUri)
				+ countUnread(context, userid, terminal.terminalid,
						MyContentProvider.authPhoneUri)
				+ countUnread(context, userid, terminal.terminalid,
						MyContentProvider.ownerChangeUri)
				+ countUnread(context, userid, terminal.terminalid,
						MyContentProvider.isChagerUri)
				+ countUnread(context, userid, terminal.terminalid,
						MyContentProvider.isLowBatUri)
				+ countUnread(context, userid, terminal.terminalid,
						MyContentProvider.pushFencingUri)
				+ countUnread(context, userid, terminal.terminalid,
						MyContentProvider.sosMsgUri)
				+ countUnread(context, userid, terminal.terminalid,
						MyContentProvider.detachNoticeUri);
		terminal.chatCount = ChatHelper.countUnread(context, userid, terminal.terminalid);
	}

	public static List<CustomData> getDetachNotices(ContentResolver cr, String userid, String terminalid) {
		List<CustomData> detachNotices = new ArrayList<CustomData>();
		// If either id is null, an empty list is returned without querying.
		if(userid != null && terminalid != null) {
			Cursor cursor = cr.query(MyContentProvider.detachNoticeUri, new String[] { "_id", "isread", "userterminalname", "isdetached", "time", "date", "origilng", "origilat"}, "terminalid = ? and userid = ?", new String[]{terminalid, userid}, null);
			if(cursor != null) {
				while(cursor.moveToNext()) {
					CustomData detachNotice = new CustomData();
					detachNotice.type = 9;
					detachNotice._id = cursor.getString(0);
					detachNotice.isread = cursor.getInt(1);
					detachNotice.content = cursor.getString(2) + "的手表已被摘下，请及时关注，点击查看手表摘下的位置";
					detachNotice.time = cursor.getString(4);
					detachNotice.date = cursor.getLong(5); 
					// Longitude and latitude are stored as integers and copied without scaling.
					detachNotice.origilng = cursor.getInt(6); 
					detachNotice.origilat = cursor.getInt(7); 
					detachNotices.add(detachNotice);
				}
				cursor.close();
			}
		}
		return detachNotices;
	}
	
	
	// Pending requests only; duplicate imei + phone rows are deleted
	public static List<CustomData> getUniqueAuthRequests(ContentResolver cr,
			String userid, String terminalid, String suffix) {
		// Only rows with isauth = 0 are read, newest _id first, so the first row seen for each
		// imei and phone pair is the one kept.
		Cursor cursor = cr.query(
				MyContentProvider.authPhoneUri,
				new String[] { "_id", "isread", "isauth", "imei", "time",
						"logid", "phone", "date" },
				"terminalid = ? and userid = ? and isauth = 0", new String[] { terminalid,
						userid }, "_id desc");
		List<CustomData> customDatas = new ArrayList<CustomData>();
		if (cursor != null) {
			Set<String> unique = new HashSet<String>();
			while (cursor.moveToNext()) {
				CustomData customData = new CustomData();
				customData.type = 2;
				customData._id = cursor.getString(0);
				customData.status = cursor.getInt(2);
				customData.imei = cursor.getString(3);
				customData.phone = cursor.getString(6);
				// A repeated imei+phone key marks an older row, which is deleted through the
				// provider and left out of the result. Example: rows with _id 9 and 4 that share a
				// pair keep 9 and delete 4.
				if (!unique.add(customData.imei + customData.phone)) {
					cr.delete(MyContentProvider.authPhoneUri, "_id = ?",
							new String[] { customData._id });
				} else {
					customData.content = cursor.getString(6) + "申请关注" + suffix;
					customData.isread = cursor.getInt(1);
					customData.time = cursor.getString(4);
					customData.date = cursor.getLong(7);
					customData.logid = cursor.getString(5);
					customDatas.add(customData);
				}
			}
			cursor.close();
		}
		return customDatas;
	}

}
