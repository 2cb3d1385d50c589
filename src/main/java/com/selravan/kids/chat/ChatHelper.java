/*
 * Stores and reads chat messages in the local chat table and starts file transfers for them. Each
 * conversation query matches both directions, so the pair (pno, fno) also finds rows sent from fno
 * to pno, and both readers return rows oldest first. Reads, updates and deletes use the
 * DatabaseHelper database directly, while insertMsg goes through the content resolver at
 * MyContentProvider.chatUri. uploadFile and downloadFile read the server host from the
 * server_config file and queue a transfer task on BackgroundExecutor, which later returns the
 * updated ChatMsg through a Message taken from the given handler.
 */
package com.selravan.kids.chat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Handler;

import com.selravan.kids.bean.ChatMsg;
import com.selravan.kids.component.DatabaseHelper;
import com.selravan.kids.component.MyContentProvider;
import com.net.io.ServerConfigStore;

import common.util.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;

/**
 * 聊天辅助类
 */
public class ChatHelper {

    /**
     * 上传文件
     */
    public static void uploadFile(Context context, ChatMsg msg, Handler handler) {
        // The host is read on the calling thread; the transfer runs later on the executor, and the
        // handler receives what 1 with the ChatMsg when it ends.
        ServerConfigStore serverConfigStoreFile = new ServerConfigStore(context.getFilesDir() + "/server_config");
        String serverHost = serverConfigStoreFile.getAddress().host;
        BackgroundExecutor.execute(new FileUploadTask(msg, handler.obtainMessage(), serverHost));
    }

    /**
     * 获取以前的聊天信息
     */
    public static ArrayList<ChatMsg> getChatHistory(String pno, String fno, int limit, int offset, Context context) {

        ArrayList<ChatMsg> msgs = new ArrayList<ChatMsg>();
        if (pno == null || fno == null) {
            return msgs;
        }

        SQLiteDatabase writableDatabase = DatabaseHelper.getInstance(context).getWritableDatabase();
        // Rows come newest first, and LIMIT offset,limit skips offset rows and keeps limit, so
        // offset 0 and limit 20 give the 20 latest messages and offset 20 the 20 before them. The
        // column positions 0 to 8 read below depend on the table's column order.
        Cursor rawQuery = writableDatabase.rawQuery("select * from chat where (fromid = ? and toid = ?) or (fromid = ? and toid = ?) order by _id desc limit " + offset + "," + limit, new String[]{pno, fno,
                fno, pno});
        if (null != rawQuery) {
            while (rawQuery.moveToNext()) {
                ChatMsg msg = new ChatMsg();
                msg._id = rawQuery.getString(0);
                msg.from = rawQuery.getString(1);
                msg.to = rawQuery.getString(2);
                msg.time = rawQuery.getLong(3);
                msg.content = rawQuery.getString(4);
                msg.status = rawQuery.getInt(5);
                msg.isread = rawQuery.getInt(6);
                msg.duration = rawQuery.getInt(7);
                msg.type = rawQuery.getInt(8);

                // Inserting at the front reverses the descending cursor, so ids read as 10, 9, 8
                // end up as [8, 9, 10].
                msgs.add(0, msg);
            }
            rawQuery.close();
        }
        return msgs;

    }

    /**
     * 获取大于最后ID的信息
     */
    public static ArrayList<ChatMsg> getChatMsgsAfter(String pno, String fno, String lastId, Context context) {

        ArrayList<ChatMsg> msgs = new ArrayList<ChatMsg>();
        if (pno == null || fno == null) {
            return msgs;
        }

        SQLiteDatabase writableDatabase = DatabaseHelper.getInstance(context).getWritableDatabase();
        // Unlike getChatHistory there is no limit: every row of the conversation with a larger _id
        // is returned, again reversed to oldest first.
        Cursor rawQuery = writableDatabase.query("chat", null, "_id > ? and ((fromid = ? and toid = ?) or (fromid = ? and toid = ?))", new String[]{lastId, pno, fno, fno, pno}, null, null,
                "_id desc", null);
        if (null != rawQuery) {
            while (rawQuery.moveToNext()) {
                ChatMsg msg = new ChatMsg();
                msg._id = rawQuery.getString(0);
                msg.from = rawQuery.getString(1);
                msg.to = rawQuery.getString(2);
                msg.time = rawQuery.getLong(3);
                msg.content = rawQuery.getString(4);
                msg.status = rawQuery.getInt(5);
                msg.isread = rawQuery.getInt(6);
                msg.duration = rawQuery.getInt(7);
                msg.type = rawQuery.getInt(8);

                msgs.add(0, msg);
            }
            rawQuery.close();
        }
        return msgs;
    }

    /**
     * 插入一条信息
     */
    public static void insertMsg(ChatMsg msg, ContentResolver cr) {
        // Duration and _id are not written; updateStatus and updateContent can set duration
        // afterwards, but they need msg._id, which this method does not fill in.
        ContentValues cv = new ContentValues();
        cv.put("fromid", msg.from);
        cv.put("toid", msg.to);
        cv.put("time", msg.time);
        cv.put("content", msg.content);
        cv.put("status", msg.status);
        cv.put("isread", msg.isread);
        cv.put("type", msg.type);

        cr.insert(MyContentProvider.chatUri, cv);
    }

    /**
     * 更新信息状态和时长
     */
    public static void updateStatus(ChatMsg msg, Context context) {
        ContentValues cv = new ContentValues();
        cv.put("status", msg.status);
        cv.put("duration", msg.duration);
        // Matches one row by msg._id, so the message must carry the id it was read with; an
        // unknown id changes no row.
        DatabaseHelper.getInstance(context).getWritableDatabase().update("chat", cv, "_id = ?", new String[]{msg._id});

    }

    public static void downloadFile(Context context, ChatMsg msg, Handler handler) {
        ServerConfigStore serverConfigStoreFile = new ServerConfigStore(context.getFilesDir() + "/server_config");
        String serverHost = serverConfigStoreFile.getAddress().host;
        // Works like uploadFile but runs FileDownloadTask, which reports with what 2 and expects
        // msg.content to hold the server message id.
        BackgroundExecutor.execute(new FileDownloadTask(msg, handler.obtainMessage(), serverHost));
    }

    public static void updateContent(ChatMsg msg, Context context) {
        ContentValues cv = new ContentValues();
        cv.put("status", msg.status);
        cv.put("duration", msg.duration);
        // Also writes content, so a row can take the local file path that FileDownloadTask puts in
        // msg.content in place of the server id.
        cv.put("content", msg.content);

        DatabaseHelper.getInstance(context).getWritableDatabase().update("chat", cv, "_id = ?", new String[]{msg._id});

    }

    public static void markRead(String msgid, Context context) {
        ContentValues cv = new ContentValues();
        cv.put("isread", 1);
        DatabaseHelper.getInstance(context).getWritableDatabase().update("chat", cv, "_id = ?", new String[]{msgid});
    }

    public static void deleteMsgAndFile(String content, String msgId, Context context) {
        // The row is deleted first, so it goes even if the file cannot be removed; content is
        // taken as a file path and any error from deleting it is ignored.
        DatabaseHelper.getInstance(context).getWritableDatabase().delete("chat", "_id = ?", new String[]{msgId});

        try {
            File file = new File(content);
            file.delete();
        } catch (Exception e) {
        }
    }

    public static void deleteConversation(String pno, String fno, Context context) {
        DatabaseHelper.getInstance(context).getWritableDatabase().delete("chat", "((fromid = ? and toid = ?) or (fromid = ? and toid = ?))", new String[]{pno, fno, fno, pno});
    }

    public static int getAudioDuration(String file) {
        // Starts at 1000 ms, so a file that fails to open or prepare reports 1 second.
        int duration = 1000;
        MediaPlayer mp = null;
        try {
            mp = new MediaPlayer();
            mp.setDataSource(file);
            mp.prepare();
            duration = mp.getDuration();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if (mp != null) {
                mp.release();
            }
        }
        // Milliseconds are rounded up to whole seconds: 2500 gives 3, 3000 gives 3, and a duration
        // of -1 gives 0.
        return (int) Math.ceil(duration / 1000d);
    }

    public static int countUnread(Context context, String from, String to) {
        // Missing arguments count as no unread messages instead of failing.
        if (context == null || from == null || to == null) {
            return 0;
        }

        int count = 0;
        SQLiteDatabase writableDatabase = DatabaseHelper.getInstance(context).getWritableDatabase();
        Cursor rawQuery = writableDatabase.rawQuery("select _id from chat where isread = 0  and ((fromid = ? and toid = ?) or (fromid = ? and toid = ?))", new String[]{from, to, to, from});
        if (null != rawQuery) {
            count = rawQuery.getCount();
            rawQuery.close();
        }

        return count;
    }
}
