/*
 * Hosts the safe-zone editor but hands the screen to an EditViewController chosen in onCreate:
 * NormalViewController when CoordinateUtil.getMapType returns 1, GSEViewController otherwise. Each
 * lifecycle callback calls the superclass first and then forwards to the controller, which
 * onCreate always sets before any other callback can run. Network replies, including those of
 * requestLocation through ApiClient, go to editHandler, whose destroyed flag is raised in
 * onDestroy.
 */
package com.selravan.kids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.selravan.kids.extra.ApiClient;
import com.selravan.kids.extra.CoordinateUtil;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.net.LocationParams;
import com.selravan.kids.extra.viewcontroller.EditViewController;
import com.selravan.kids.extra.viewcontroller.GSEViewController;
import com.selravan.kids.extra.viewcontroller.NormalViewController;

public class SafetyEditActivity extends BaseActivity
{

    EditViewController viewController;

    /**
     * One callback object for the whole activity, handed out by getHandler and used by
     * requestLocation.
     */
    private NetCallback editHandler = new EditHandler(this);

    public Handler getHandler()
    {
        return this.editHandler;
    }

    public void requestLocation(LocationParams params)
    {
        Handler handler = editHandler;
        ApiClient.requestLocation(handler, params, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // When a screen started with request 10087 returns 10088, the editor reports 10087 to its
        // own caller, which SafetyActivity takes as the signal to reload, and closes.
        if (requestCode == 10087 && resultCode == 10088)
        {
            setResult(10087);
            finish();
        }
        // A result for request 100 with code 0 carries the picked coordinates; Bundle.getDouble
        // returns 0.0 for a missing key, so absent extras become latitude 0, longitude 0.
        if (resultCode == 0 && requestCode == 100 && data != null)
        {
            Bundle extras = data.getExtras();
            if (extras != null)
            {
                double lat = extras.getDouble("latitude");
                double lon = extras.getDouble("longitude");
                viewController.setLocation(lat, lon);
                return;
            }
            return;
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (1 == CoordinateUtil.getMapType(this))
            viewController = new NormalViewController(this);
        else
            viewController = new GSEViewController(this);
        viewController.onCreate(savedInstanceState);
    }

    protected void onDestroy()
    {
        super.onDestroy();
        editHandler.destroyed = true;
        viewController.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        viewController.onLowMemory();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        viewController.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        viewController.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        viewController.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        viewController.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        viewController.onStop();
    }
}
