/*
 * Lists the geofences of one terminal. onCreate reads the account values and sends a fencing-list
 * socket request whose reply goes to FencingListResultListener. refreshFencingList then works on
 * the shared fencingList: it derives each fence's centre and size, pins the 学校 and 家 entries to
 * the top (adding placeholders when missing) and shows how many of the ten slots remain. It then
 * starts one reverse geocode per entry. Taps open FencingSettingActivity with request code 10086;
 * a 10087 result reloads the list. onStop cancels pending requests and detaches every geocoder.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.geocode.ReverseGeocoder;
import com.selravan.kids.map.MapHelper;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.FencingListParams;
import com.selravan.kids.network.socket.response.FencingListResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FencingActivity extends BaseActivity implements View.OnClickListener,
        android.widget.AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    TerminallistResult.Terminal terminal;
    List<FencingListResult.Data> fencingList;

    PullRefreshListView listView;
    FencingListAdapter adapter;
    ImageView addButton;
    TextView countText;

    RequestHolder socketClient;

    String userKey;
    private String userId;
    private AppConfig accountManager;
    /**
     * Incremented before each drawFencing and never reset, so keys in overlays stay unique across
     * refreshes even after onStop clears the map.
     */
    int fencingSeq;
    SparseArray<ReverseGeocoder> overlays = new SparseArray<>();
    boolean loaded;
    /**
     * Reads terminal.userterminalid, so it must run after onCreate assigns terminal.
     */
    private void initViews() {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        addButton = (ImageView) findViewById(R.id.title_bar_right_iv);
        addButton.setImageResource(R.drawable.selector_title_add_btn);
        addButton.setOnClickListener(this);
        TerminalInfoCache cache = new TerminalInfoCache(terminal.userterminalid);
        QueryUserTerminalInfoResult.Data info = cache.getTerminalInfo();
        showTerminalTitle(info, terminal.terminalid, terminal.userterminalid,
                getString(R.string.security_area));
        listView = (PullRefreshListView) findViewById(R.id.safety_listview);
        listView.setCanRefresh(true);
        listView.setPullRefreshListener(new FencingCallback(this));
        countText = (TextView) findViewById(R.id.fencing_count_tv);
        adapter = new FencingListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    /**
     * Registers the geocoder under a fresh sequence number before starting the lookup, so onStop
     * can detach it even while the lookup is still pending.
     */
    private void drawFencing(FencingListResult.Data data) {
        int seq = ++fencingSeq;
        FencingGeocodeListener listener = new FencingGeocodeListener(this, seq, data);
        ReverseGeocoder geocoder = new ReverseGeocoder(listener);
        overlays.put(seq, geocoder);
        geocoder.reverseGeocode(data.centerLat, data.centerLng);
    }

    final void requestFencingList() {
        showProgress();
        socketClient.enqueueSocket(new SocketRequest(new FencingListParams(userKey, terminal.terminalid),
                new FencingListResultListener(this)));
    }

    /**
     * Mutates fencingList in place: parsed geometry is written back onto each entry, and
     * placeholders are inserted at the front.
     */
    final void refreshFencingList() {
        List<FencingListResult.Data> schoolList = new ArrayList<>();
        List<FencingListResult.Data> homeList = new ArrayList<>();
        for (FencingListResult.Data item : fencingList) {
            // Type 1 is a circle stored as "lat,lng,radius" with coordinates in millionths of a
            // degree. For example, "39904200,116407400,500" gives centre 39.9042, 116.4074 and
            // radius 500. A fractional radius is truncated by intValue.
            if (item.fencingtype == 1) {
                String[] froms = item.fencingdesc.split(",");
                item.centerLat = Double.valueOf(froms[0]) / 1E6;
                item.centerLng = Double.valueOf(froms[1]) / 1E6;
                item.radius = Double.valueOf(froms[2]).intValue();
            } else {
                // Other types become a ";"-separated point list, and at least three points are
                // read. Point 1 is the shared corner: the longitude centre is the midpoint of
                // points 1 and 2, and the latitude centre is the midpoint of points 0 and 1.
                item.fencingdesc = MapHelper.convertDesc(item.fencingdesc);
                String[] points = item.fencingdesc.split(";");
                List<LatLng> list = new ArrayList<>();
                for (int i = 0; i < points.length; i++) {
                    list.add(MapHelper.toLatLng(points[i]));
                }

                item.centerLng = (list.get(1).longitude - list.get(2).longitude) / 2
                        + list.get(2).longitude;
                item.centerLat = (list.get(0).latitude - list.get(1).latitude) / 2
                        + list.get(1).latitude;
                // Edge lengths are rounded to the nearest 10 m and capped at 2000. For example,
                // 1234 m becomes 123.4, then 123.9 after adding 0.5, truncates to 123 and ends as
                // 1230.
                float w = AMapUtils.calculateLineDistance(list.get(1), list.get(2)) / 10f;
                item.width = ((int) (w + 0.5)) * 10;
                float h = AMapUtils.calculateLineDistance(list.get(1), list.get(0)) / 10f;
                item.height = ((int) (h + 0.5)) * 10;
                item.width = item.width > 2000 ? 2000 : item.width;
                item.height = item.height > 2000 ? 2000 : item.height;
            }
            if ("学校".equals(item.fencingname)) {
                schoolList.add(item);
            } else if ("家".equals(item.fencingname)) {
                homeList.add(item);
            }
        }
        // Missing home or school entries become semiFinished placeholders with only a name.
        // Existing ones are moved to the front. School is handled second, so it ends up above
        // home; accounts where isOldman is true get no school entry.
        if (homeList.size() == 0) {
            FencingListResult.Data item = new FencingListResult.Data();
            item.fencingname = "家";
            item.semiFinished = true;
            fencingList.add(0, item);
        } else {
            fencingList.removeAll(homeList);
            fencingList.addAll(0, homeList);
        }
        if (!accountManager.isOldman()) {
            if (schoolList.size() == 0) {
                FencingListResult.Data item = new FencingListResult.Data();
                item.fencingname = "学校";
                item.semiFinished = true;
                fencingList.add(0, item);
            } else {
                fencingList.removeAll(schoolList);
                fencingList.addAll(0, schoolList);
            }
        }
        // Placeholders count toward the ten-entry limit. With 7 entries the counter shows 3 and
        // the add button stays visible; at 10 or more it shows "0" and the button is hidden.
        int count = 10 - fencingList.size();
        if (count > 0) {
            addButton.setVisibility(View.VISIBLE);
            countText.setText(count + "");
        } else {
            addButton.setVisibility(View.INVISIBLE);
            countText.setText("0");
        }
        adapter.notifyDataSetChanged();

        for (FencingListResult.Data item : fencingList) {
            drawFencing(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add or edit screen started here (10086) that reports 10087 triggers a reload
        // from the server.
        if (requestCode == 10086
                && resultCode == 10087) {
            requestFencingList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.title_bar_right_iv:
                Intent intent = new Intent(this, FencingSettingActivity.class);
                intent.putExtra("terminal", terminal);
                intent.putExtra("intenttype", 1);
                intent.putExtra("fencingid", "");
                intent.putExtra("fencingdesc", "");
                intent.putExtra("fencingtype", 1);
                intent.putExtra("fencingname", "");
                intent.putExtra("notice", 3);
                startActivityForResult(intent, 10086);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fencing);
        terminal = getTerminal();
        accountManager = new AppConfig();
        userId = accountManager.getUserId();
        userKey = accountManager.getUserKey();
        socketClient = new RequestHolder();
        initViews();
        requestFencingList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int address,
                            long id) {
        // List positions are one ahead of fencingList indexes, so position 1 maps to entry 0.
        FencingListResult.Data item = fencingList.get(address - 1);
        Intent intent = new Intent(this, FencingSettingActivity.class);
        // A placeholder opens the add form (intenttype 1, circle type, notice 3) carrying its
        // preset name. A real entry opens the edit form with its stored fields; the 学校 and 家 names
        // are flagged as default fences.
        if (item.semiFinished) {
            intent.putExtra("terminal", terminal);
            intent.putExtra("intenttype", 1);
            intent.putExtra("fencingid", "");
            intent.putExtra("fencingdesc", "");
            intent.putExtra("fencingtype", 1);
            intent.putExtra("fencingname", item.fencingname);
            intent.putExtra("notice", 3);
            intent.putExtra("isDefaultFencing", true);
            startActivityForResult(intent, 10086);
        } else {
            intent.putExtra("terminal", terminal);
            intent.putExtra("intenttype", 2);
            intent.putExtra("fencingtype", item.fencingtype);
            intent.putExtra("fencingid", item.fencingid);
            intent.putExtra("fencingdesc", item.fencingdesc);
            intent.putExtra("fencingname", item.fencingname);
            intent.putExtra("notice", item.notice);
            intent.putExtra("maptype", item.maptype);
            if ("学校".equals(item.fencingname) || "家".equals(item.fencingname)) {
                intent.putExtra("isDefaultFencing", true);
            }
            startActivityForResult(intent, 10086);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int address, long id) {
        FencingListResult.Data item = fencingList.get(address - 1);
        // Placeholders have nothing stored to delete, so they get no dialog. Returning true
        // consumes the long press either way.
        if (!item.semiFinished) {
            DeleteFencingDialog dialog = new DeleteFencingDialog(this, this,
                    item.relationId);
            dialog.show();
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        socketClient.cancel();
        // Each geocoder is detached before the map is cleared, so lookups still running deliver
        // nothing to this stopped screen.
        for (int n = overlays.size(), i = 0; i < n; i++) {
            overlays.valueAt(i).detach();
        }
        overlays.clear();
    }
}
