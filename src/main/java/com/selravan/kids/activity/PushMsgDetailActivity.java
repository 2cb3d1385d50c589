/*
 * Hosts a message detail screen and hands its work to one of two view controllers, chosen by the
 * stored map type. onCreate creates the controller and calls its onMapViewCreated. Every later
 * lifecycle callback shown here is forwarded to that controller. The activity also exposes its
 * network callback and a helper that sends fencing list requests through that same callback.
 */
package com.selravan.kids.activity;

import android.os.Bundle;
import android.os.Handler;

import com.selravan.kids.extra.ApiClient;
import com.selravan.kids.extra.CoordinateUtil;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.net.FencingListParams;
import com.selravan.kids.extra.viewcontroller.BaseViewController;
import com.selravan.kids.extra.viewcontroller.GPMDViewController;
import com.selravan.kids.extra.viewcontroller.PhoneViewController;

public class PushMsgDetailActivity extends BaseActivity {

    private NetCallback handler = new PushMsgCallback(this);
    BaseViewController viewController;

    /**
     * Returns the NetCallback typed as Handler, which compiles only because NetCallback is a
     * Handler subtype.
     */
    public Handler getHandler() {
        return handler;
    }

    public void sendFencingRequest(FencingListParams params) {
        ApiClient.request(this.handler, params, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Map type 1 selects PhoneViewController, and any other value selects GPMDViewController.
        if (CoordinateUtil.getMapType(this) == 1) {
            viewController = new PhoneViewController(this);
        } else {
            viewController = new GPMDViewController(this);
        }
        viewController.onMapViewCreated(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The callback is flagged as destroyed after the base teardown and before the controller's
        // own onDestroy runs.
        handler.destroyed = true;

        viewController.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        viewController.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewController.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        viewController.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewController.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        viewController.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewController.onStop();
    }
}
