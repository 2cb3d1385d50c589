/*
 * Lets the user add a watch by scanning a code or typing it, then registers it with the server
 * through the socket request holder. A scan comes back to onActivityResult with request code 1 and
 * must be exactly 15 digits. A valid value is passed to SetTerminalInfoActivity under request code
 * 2, whose "userinfo" result fills userInfo and starts submitAddTerminal. The flow matches
 * AddWatchWithCidActivity except for the accepted format, the slot the code is sent in, the error
 * text and the listener classes. The scan icon pulses between onResume and onPause, and onStop
 * cancels pending requests.
 */
package com.selravan.kids.activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.extra.register.UserInfo;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.AddTerminalParams;
import com.selravan.kids.network.socket.request.SaveDetachNoticeParams;
import com.selravan.kids.network.socket.request.SaveSilenceParams;
import com.selravan.kids.network.socket.request.UpdateUserTerminalInfoParams;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.dialog.InputDialog;
import com.selravan.kids.view.dialog.PromptDialog;

import de.greenrobot.event.EventBus;

public class AddWatchWithWidActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Rebuilt in each onResume and cancelled in onPause; null before the first onResume.
     */
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    View scanAnimationView;
    private RequestHolder socketClient;
    /**
     * Holds the profile returned by SetTerminalInfoActivity; submitAddTerminal and the update
     * branch of completeWithTerminal dereference it, so it has to be set first.
     */
    UserInfo userInfo;
    private AppConfig userSession;

    private void initViews()
    {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        ((TextView)this.findViewById(R.id.title_bar_title_tv)).setText(getString(R.string.add_watch));
        findViewById(R.id.scan_qrcode_btn).setOnClickListener(this);
        findViewById(R.id.input_qrcode_tv).setOnClickListener(this);
        findViewById(R.id.lookup_tv).setOnClickListener(this);
        this.scanAnimationView = findViewById(R.id.scan_animation_iv);
    }

    private void submitAddTerminal()
    {
        showProgress();
        // Here the 15-digit code fills the first slot and the second is empty, the opposite of the
        // Cid screen. Gender is reduced to two values: 1 stays 1, anything else such as 0 or 3
        // becomes 2.
        socketClient.enqueueSocket(new SocketRequest(new AddTerminalParams(userInfo.imei, "", userSession.getUserId(),
                userSession.getUserKey(), userInfo.phoneNumber, userInfo.nickName, userInfo.relation, userInfo.height,
                userInfo.weight, userInfo.gender == 1 ? 1 : 2), new WidAddTerminalListener(this)));
    }

    void saveNoticeSchedule(String userTerminalID)
    {
        String userId = userSession.getUserId();
        String userKey = userSession.getUserKey();
        // The detach notice is always queued. A null listener here and on the silence requests
        // means their replies are ignored by this screen.
        socketClient.enqueueSocket(new SocketRequest(new SaveDetachNoticeParams(userKey, userId, userTerminalID, "00:00", "23:59", 1, 127), null));
        // The two silence windows are skipped when isOldman() is true.
        if (!userSession.isOldman())
        {
            socketClient.enqueueSocket(new SocketRequest(new SaveSilenceParams(userKey, userId, userTerminalID, "08:00", "12:00", 0, 62), null));
            socketClient.enqueueSocket(new SocketRequest(new SaveSilenceParams(userKey, userId, userTerminalID, "14:00", "17:00", 0, 62), null));
        }
    }

    void completeWithTerminal(String imei)
    {
        // always true, so the update request below is never sent
        if("99".equals("99"))
        {
            // Posts StringMessage("1") to every EventBus subscriber, then closes this screen.
            EventBus.getDefault().post(new StringMessage("1"));
            finish();
        }
        else
        {
            UpdateUserTerminalInfoParams updateTerminalParams = new UpdateUserTerminalInfoParams(userSession.getUserKey(), imei, "", "", userInfo.phoneNumber, userInfo.nickName, userInfo.relation, userInfo.height, userInfo.weight, userInfo.gender == 1 ? 1 : 2);
            socketClient.enqueueSocket(new SocketRequest(updateTerminalParams, new AddWatchResultListener(this)));
        }
    }

    void showErrorDialog(String message)
    {
        // Cannot be dismissed with back or an outside touch; the dialog's handling goes to
        // AddWatchCancelListener.
        PromptDialog dialog = new PromptDialog(this, "提示", message, new AddWatchCancelListener(this));
        dialog.setCancelable(false);
        dialog.show();
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1) && (resultCode == RESULT_OK))
        {
            String result = data.getStringExtra("result");
            // The whole string must be digits and exactly 15 of them: "860123456789012" passes,
            // while 14 digits, 16 digits or any letter shows the wid_error text.
            if (result.matches("\\d{15}"))
            {
                Intent intent = new Intent(this, SetTerminalInfoActivity.class);
                // Passed on under the "imei" key with request code 2, so the answer lands in the
                // branch below.
                intent.putExtra("imei", result);
                startActivityForResult(intent, 2);
            }
            else
            {
                showErrorDialog(getString(R.string.wid_error));
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK)
        {
            // Stored before submitAddTerminal, which builds its request from these fields.
            userInfo = (UserInfo) data.getSerializableExtra("userinfo");
            submitAddTerminal();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_bar_left_iv:
                // Both the back icon and the lookup text simply close the screen.
                finish();
                break;
            case R.id.scan_qrcode_btn:
                startActivityForResult(new Intent(this, MipcaActivityCapture_.class), 1);
                break;
            case R.id.input_qrcode_tv:
                // Same as the Cid screen except the boolean passed to InputDialog is true and
                // WidSetTerminalListener receives the input.
                new InputDialog(this, true, new WidSetTerminalListener(this)).show();
                break;
            case R.id.lookup_tv:
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_with_wid);
        initViews();
        // Created in onCreate, before any click or result can use them.
        this.socketClient = new RequestHolder();
        this.userSession = new AppConfig();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Safe to dereference because onResume, which creates both animators, always precedes
        // onPause.
        this.scaleXAnimator.cancel();
        this.scaleYAnimator.cancel();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Each pulse shrinks the icon to 80% in 800 ms and grows it back, 1600 ms per cycle,
        // repeating until onPause cancels it.
        this.scaleXAnimator = ObjectAnimator.ofFloat(this.scanAnimationView, "scaleX", new float[]{1.0F, 0.8F}).setDuration(800L);
        this.scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.scaleXAnimator.setRepeatCount(Integer.MAX_VALUE);
        this.scaleYAnimator = ObjectAnimator.ofFloat(this.scanAnimationView, "scaleY", new float[]{1.0F, 0.8F}).setDuration(800L);
        this.scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.scaleYAnimator.setRepeatCount(Integer.MAX_VALUE);
        this.scaleXAnimator.start();
        this.scaleYAnimator.start();
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        // Cancels the holder's requests once the screen stops being visible.
        this.socketClient.cancel();
    }
}
