/*
 * Hosts the chat screen: a ChatPage does the chat work, and this activity supplies lifecycle hooks
 * and socket access. A handler holding only a weak reference is shared with ChatPage and the
 * content observer. The observer on the chat URI is registered only if ChatPage.initialize()
 * returns true, and it is removed in onDestroy. Every resume starts CmdIntentService, and
 * destruction releases the page and posts an EventBus message.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;

import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.component.CmdIntentService;
import com.selravan.kids.component.MyContentProvider;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.chat.ChatPage;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class ChatActivity extends BaseActivity{

    ChatPage chatManager;

    RequestHolder socketManager;

    /**
     * The weak reference keeps the handler from holding the activity alive after it is destroyed.
     */
    private ChatHandler handler = new ChatHandler(new WeakReference<>(this));

    private ContentObserver contentObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        chatManager = new ChatPage(this, handler);

        socketManager = new RequestHolder();

        // contentObserver stays null when initialize fails, which is why onDestroy checks it
        // before unregistering.
        if (chatManager.initialize()) {
            contentObserver = new ChatContentObserver(this, handler);
            getContentResolver().registerContentObserver(MyContentProvider.chatUri, false, contentObserver);
        }

        requestRecordAudioPermission();
    }

    private void requestRecordAudioPermission() {
        // Runtime permission requests exist from Android M; earlier versions grant the permission
        // at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions.getInstance(this)
                    .request(new String[]{"android.permission.RECORD_AUDIO"})
                    .subscribe(new BooleanActionSubscriber(this));
        }
    }

    /**
     * Lets ChatPage and others send requests through this activity's queue, which onStop cancels.
     */
    public void sendRequest(SocketRequest request) {
        socketManager.enqueueSocket(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (contentObserver != null) {
            getContentResolver().unregisterContentObserver(contentObserver);
        }

        chatManager.release();

        EventBus.getDefault().post(new StringMessage("6"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first.
        Intent intent = new Intent(ChatActivity.this, CmdIntentService.class);
        intent.setAction("200");
        startService(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        socketManager.cancel();
    }

}
