/*
 * Lists the safe-zone fencings of one terminal, whose id arrives in the "terminalid" extra, and
 * routes adding, editing and reloading them. onCreate builds the views, then shows the wait dialog
 * and posts a getfencinglist request through AsyncRequestTask, whose reply goes to listHandler.
 * The same request is repeated when SafetyEditActivity, started with request code 10086, returns
 * result 10087. Taps open the editor in edit mode, the title-bar add button opens it in create
 * mode, and long presses open FencingOptionsDialog for one fencing. Reverse geocoding creates a
 * GeoCoder per call, and onDestroy destroys every one of them.
 */
package com.selravan.kids.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.selravan.kids.R;
import com.selravan.kids.common.AsyncRequestTask;
import com.selravan.kids.entity.Fencing;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.TerminalUtil;
import com.selravan.kids.extra.chooseterminalgallery.AvatarBitmapUtil;
import com.selravan.kids.extra.view.PullRefreshListView;
import com.selravan.kids.view.WaitDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SafetyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener
{

    /**
     * Id of the terminal whose fencings are shown; onCreate reads it from the launching intent
     * before initViews, which needs it for the title bar.
     */
    private String terminalId;

    PullRefreshListView listView;
    ImageView addButton;

    FencingListAdapter adapter;

    /**
     * Fencings that the item handlers index by list position minus one, because the pull-refresh
     * header takes position 0.
     */
    ArrayList<Fencing> fencings = new ArrayList<Fencing>();

    WaitDialog waitDialog;
    Context context;
    TextView fencingCountView;
    boolean refreshPending;
    boolean destroyed;

    /**
     * Builds the JSON body of a deletefencing command from the stored user key and user id, this
     * terminal and the given fencing id; returns null if building the JSON throws.
     */
    private String buildDeleteRequest(String fencingId)
    {
        String rep = null;
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userkey", AppState.userKey);
            jsonObject.put("terminalid", terminalId);
            jsonObject.put("fencingid", fencingId);
            jsonObject.put("userid", AppState.userId);
            jsonObject.put("cmd", "deletefencing");
            rep = jsonObject.toString();
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return rep;
    }

    private void initViews()
    {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);

        ((TextView) findViewById(R.id.title_bar_title_tv)).setText("\u5b89\u5168\u533a\u57df");

        ImageView iconIv = (ImageView) findViewById(R.id.title_bar_terminal_icon_iv);
        iconIv.setVisibility(View.VISIBLE);
        // The terminal must already have an entry in AppState.terminalInfoMap, because its gender
        // is read with no null check.
        iconIv.setImageBitmap(AvatarBitmapUtil.createAvatar(this, TerminalUtil.getIcon(terminalId),
                AppState.terminalInfoMap.get(terminalId).gender));

        TextView nameTextView = (TextView) findViewById(R.id.title_bar_terminal_name_tv);
        nameTextView.setVisibility(View.VISIBLE);
        nameTextView.setText(TerminalUtil.getName(terminalId));

        listView = (PullRefreshListView) findViewById(R.id.safety_listview);
        listView.setCanRefresh(true);
        listView.setPullRefreshListener(new PullRefreshListener(this));

        addButton = (ImageView) findViewById(R.id.title_bar_right_iv);
        addButton.setImageResource(R.drawable.selector_title_add_btn);
        addButton.setOnClickListener(this);
        fencingCountView = (TextView) findViewById(R.id.fencing_count_tv);

        waitDialog = new WaitDialog(this, R.style.wait_dialog);
        adapter = new FencingListAdapter(this, this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the editor reports result 10087 for request code 10086, which both the
        // add and edit paths use; any other return, such as backing out, leaves the list as it is.
        if (requestCode == 10086 && resultCode == 10087)
        {
            waitDialog.show();
            requestFencingList();
        }

    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.title_bar_right_iv:
                // Create mode: intenttype 1 with an empty id, description and name, plus
                // fencingtype 1 and notice 3 as the preset values.
                Intent intent = new Intent(this, SafetyEditActivity.class);

                intent.putExtra("terminalid", this.terminalId);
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

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety);

        context = this;
        AccountManager.getInstance().addActivity(this);
        terminalId = getIntent().getStringExtra("terminalid");
        initViews();

        waitDialog.show();

        requestFencingList();
    }

    protected void onDestroy()
    {
        super.onDestroy();
        destroyed = true;
        // Releases every GeoCoder that reverseGeocode created, then empties the list so none is
        // destroyed a second time.
        for (GeoCoder coder : geoCoders)
        {
            coder.destroy();
        }
        geoCoders.clear();
        AccountManager.getInstance().removeActivity(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // the pull-refresh header takes list position 0
        position -= 1;
        // Edit mode: intenttype 2 plus the tapped fencing's type, id, description, name and
        // notice, so the editor opens on that fencing.
        Intent intent = new Intent(this, SafetyEditActivity.class);
        intent.putExtra("terminalid", this.terminalId);
        intent.putExtra("intenttype", 2);
        intent.putExtra("fencingtype", fencings.get(position).getType());
        intent.putExtra("fencingid", fencings.get(position).getId());
        intent.putExtra("fencingdesc", fencings.get(position).getDesc());
        intent.putExtra("fencingname", fencings.get(position).getName());
        intent.putExtra("notice", fencings.get(position).getNotice());

        startActivityForResult(intent, 10086);
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Same header offset as onItemClick; returning true consumes the long press, so the item's
        // click handler does not also fire.
        position -= 1;
        FencingOptionsDialog optionsDialog = new FencingOptionsDialog(this, this,
                fencings.get(position).getName(), fencings.get(position).getId());
        optionsDialog.show();

        return true;
    }

    protected void onPause()
    {
        super.onPause();
        // Umeng analytics session tracking; the onPause and onResume calls must stay paired.
        MobclickAgent.onPause(this);
    }

    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Posts the getfencinglist body as the single parameter of an AsyncRequestTask tagged
     * safezoomlist; the reply goes to listHandler and is not returned here.
     */
    final void requestFencingList()
    {
        Handler handler = listHandler;
        String action = "safezoomlist";
        Context context0 = context;

        new AsyncRequestTask(handler, action, context0).execute(new String[]
        { buildFencingListRequest() });
    }

    final String buildFencingListRequest()
    {
        // Stays null if any put throws, and the caller then hands null to the request task.
        String rep = null;

        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userkey", AppState.userKey);
            jsonObject.put("terminalid", terminalId);
            jsonObject.put("cmd", "getfencinglist");
            rep = jsonObject.toString();
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return rep;
    }

    GeoCoder geoCoder = null;
    final ArrayList<GeoCoder> geoCoders = new ArrayList<GeoCoder>();
    String address = "";

    public void reverseGeocode(Fencing thisFencing)
    {
        // Each call creates a new GeoCoder and the geoCoder field keeps only the latest, so
        // geoCoders is what lets onDestroy release all of them.
        geoCoder = GeoCoder.newInstance();
        geoCoders.add(geoCoder);
        ReverseGeoCodeOption op = new ReverseGeoCodeOption();
        op.location(thisFencing.getLocation());
        geoCoder.reverseGeoCode(op);

        // A listener is built for each fencing, so every result is matched to the fencing it was
        // requested for.
        geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeListener(this, thisFencing));

    }

    /**
     * Both handlers are created when the activity is constructed, so they exist before onCreate
     * issues the first request.
     */
    Handler listHandler = new ListRefreshHandler(this);
    Handler resultHandler = new ResultHandler(this);

}
