/*
 * Drives removal of terminals from the owner screen. setTerminals stores the terminal list and
 * queries the watchers of every terminal the user owns, caching each reply in watchersByTerminal.
 * removeTerminal then picks a path from that cache. It either shows a plain delete confirmation
 * or, when an owned terminal has more than one watcher, a chooser that leads to an admin transfer
 * followed by deletion. Every request goes through one RequestHolder, and the helper listener
 * classes reach back into this object's package-visible fields.
 */
package com.selravan.kids.owner;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.util.SimpleArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.DeleteTerminalParams;
import com.selravan.kids.network.socket.request.QueryWatcherListParams;
import com.selravan.kids.network.socket.response.QueryWatcherListResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.dialog.ConfirmDialog;

import common.util.AppForegroundChecker;
import common.util.ContactNames;
import common.util.DensityUtil;
import common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class OwnerPresenterImpl implements OwnerPresenter {

    /**
     * Activity used as context for dialogs and strings and as the target for progress and toasts;
     * the listener classes reach it directly.
     */
    BaseActivity view;

    List<TerminallistResult.Terminal> terminals;
    /**
     * Watcher lists keyed by terminal id. A missing key means the reply has not arrived or did not
     * carry a zero code.
     */
    SimpleArrayMap<String, List<QueryWatcherListResult.Data>> watchersByTerminal;

    RequestHolder socketRequester = new RequestHolder();
    /**
     * Position of the owner entry in the last list shown by showWatcherChooser;
     * WatcherItemClickListener reads it to turn a row back into a list index.
     */
    int ownerIndex;

    public OwnerPresenterImpl(BaseActivity view) {
        this.view = view;
    }

    /**
     * Sends the delete request with the user key and id read from AppConfig on each call. Callers
     * show progress first, and DeleteResultListener handles the reply.
     */
    void deleteTerminal(String terminalId) {
        AppConfig appConfig = new AppConfig();
        String userId = appConfig.getUserId();
        String userKey = appConfig.getUserKey();
        DeleteTerminalParams params = new DeleteTerminalParams(userKey, userId, terminalId);
        SocketRequest request = new SocketRequest(params, new DeleteResultListener(this));
        socketRequester.enqueueSocket(request);
    }

    private void showDeleteDialog(String terminalName, String terminalId) {
        ConfirmDialog deleteDialog = new ConfirmDialog(view, view.getString(R.string.delete_watch),
                view.getString(R.string.confirm_delete_watch) + terminalName + "?", new DeleteConfirmListener(this, terminalId));
        deleteDialog.show();
    }

    void showTransferDialog(String ownerPhone, String terminalId, String terminalName) {
        ConfirmDialog transferDialog = new ConfirmDialog(view, view.getString(R.string.transfer_admin),
                view.getString(R.string.confirm_transfer_admin) + ownerPhone + " ?", new TransferConfirmListener(this, terminalId, terminalName, ownerPhone));
        transferDialog.show();
    }

    /**
     * Builds one label per non-owner watcher, using the contact name for its phone number or the
     * number itself when the name is empty, and records the owner's position in ownerIndex.
     */
    private void showWatcherChooser(List<QueryWatcherListResult.Data> watchers, String terminalId, String terminalName) {
        List<String> listString = new ArrayList<>();

        for (int i = 0; i < watchers.size(); i++) {
            QueryWatcherListResult.Data data = watchers.get(i);
            if (data.isowner != 1) {
                String phoneNumber = data.phone.phonenumber;
                String name = ContactNames.getName(view, phoneNumber);
                if ("".equals(name)) listString.add(phoneNumber);
                else listString.add(name);
            } else {
                ownerIndex = i;
            }
        }
        final Dialog dl = new Dialog(view, R.style.list_dialog);

        View append = LayoutInflater.from(view).inflate(R.layout.dialog_list, null);

        dl.setContentView(append);
        WindowManager.LayoutParams layoutParams = dl.getWindow().getAttributes();
        // The dialog spans the screen width minus 30 dp converted to pixels.
        layoutParams.width = AppForegroundChecker.getScreenWidth(view) - DensityUtil.dpToPx(view, 30);
        dl.getWindow().setAttributes(layoutParams);
        // A transparent window background behind the inflated layout.
        dl.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ListView listView = append.findViewById(R.id.dialog_listview);
        WatcherAdapter adapter = new WatcherAdapter(listString, view);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new WatcherItemClickListener(this, dl, watchers, terminalId, terminalName));

        append.findViewById(R.id.dialog_dismiss)
                .setOnClickListener(new DialogDismissListener(this, dl));
        TextView tv = append.findViewById(R.id.dialog_title);
        tv.setText(view.getString(R.string.transfer_admin));
        dl.show();
    }

    @Override
    public void queryOwnedWatchers() {
        // A fresh map is made before any request is sent, so lists cached by earlier calls are
        // dropped.
        watchersByTerminal = new SimpleArrayMap<>();
        Observable.from(terminals)
                .filter(new OwnedTerminalFilter(this))
                .map(new TerminalIdMapper(this)).
                subscribe(new WatcherFetchAction(this));
    }

    @Override
    public void removeTerminal(TerminallistResult.Terminal terminal, String terminalName, String terminalId) {

        // An owned terminal needs its cached watcher list. More than one watcher opens the chooser
        // for an admin transfer, while one or none goes straight to the delete dialog. With no
        // cached list, a retry toast is shown and the list is fetched again. Terminals the user
        // does not own are always offered for deletion.
        if (terminal.isowner == 1) {
            List<QueryWatcherListResult.Data> terminalWatchers = watchersByTerminal.get(terminal.terminalid);
            if (terminalWatchers != null) {
                if (terminalWatchers.size() > 1) {
                    showWatcherChooser(terminalWatchers, terminal.terminalid, terminalId);
                } else {
                    showDeleteDialog(terminalName, terminal.terminalid);
                }
            } else {
                ToastUtil.show(view, "请稍后重试");
                queryWatcherList(terminal.terminalid);
            }
        } else {
            showDeleteDialog(terminalName, terminal.terminalid);
        }
    }

    @Override
    public void queryWatcherList(String terminalID) {
        AppConfig appConfig = new AppConfig();
        String userKey = appConfig.getUserKey();
        QueryWatcherListParams params = new QueryWatcherListParams(userKey, terminalID);
        SocketRequest socketRequest = new SocketRequest(params, new WatcherListListener(this, terminalID));
        socketRequester.enqueueSocket(socketRequest);
    }

    @Override
    public void setTerminals(List<TerminallistResult.Terminal> terminals) {
        // queryOwnedWatchers reads this field, so the list must be stored before the query runs.
        this.terminals = terminals;
        queryOwnedWatchers();
    }

    @Override
    public void release() {
        socketRequester.cancel();
    }

}
