/*
 * Shows map regions from the AMap OfflineMapManager as a grouped province and city list, and
 * drives downloads from a per-city dialog. startLoading posts message 2 to show progress and
 * starts a worker thread. Message 1 hides progress, binds the list listeners and posts 0, which
 * refreshes the adapter. buildCityGroups fills provinces and cityMap, which back the adapter, and
 * showCityMenu offers actions that depend on the region's download state. Download and removal
 * callbacks only post 0, so the list redraws on the handler's thread.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.selravan.kids.R;
import com.selravan.kids.base.ActivityHandler;
import com.selravan.kids.base.BaseActivity;

import common.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfflineMapActivity extends BaseActivity implements OfflineMapManager.OfflineMapDownloadListener {

	/**
	 * Most recent city dialog, replaced each time showCityMenu opens one.
	 */
	Dialog dialog;

	boolean loading = false;

	private Context context;
	ExpandableListView listView;

	OfflineMapManager mapManager = null;
	List<OfflineMapProvince> provinces = new ArrayList<OfflineMapProvince>();
	

	/**
	 * Child lists keyed by group: 0, 1 and 2 for the three groups added at the front, and 3+i for
	 * the province at original index i.
	 */
	HashMap<Object, List<OfflineMapCity>> cityMap = new HashMap<Object, List<OfflineMapCity>>();
	/**
	 * -1 means no group or child is expanded.
	 */
	int expandedGroupIndex = -1;
	int expandedChildIndex = -1;
	

	ActivityHandler handler = new ActivityHandler(this);
	final ExpandableListAdapter adapter = new OfflineMapAdapter(this);
	
	private void startLoading(){
		// Progress is requested through the handler before the worker thread starts.
		handler.sendEmptyMessage(2);
		new Thread(new LooperRunnable(this)).start();
	}
	
	/**
	 * 构建多分组省-市列表
	 */
	final void buildCityGroups(){
		 // Built with context, so onCreate must have set context before this runs.
		 mapManager = new OfflineMapManager(context, this);
		 provinces = mapManager.getOfflineMapProvinceList();
		 List<OfflineMapProvince> removePro =new ArrayList<OfflineMapProvince>();
		 List<OfflineMapCity> list1 = new ArrayList<OfflineMapCity>();
		 List<OfflineMapCity> list2 = new ArrayList<OfflineMapCity>();
		 List<OfflineMapCity> list3 = new ArrayList<OfflineMapCity>();
		 for (int i = 0; i < provinces.size(); i++) {
			 OfflineMapProvince p = provinces.get(i);
			 List<OfflineMapCity> list=new ArrayList<OfflineMapCity>();
			 OfflineMapCity c = provinceToCity(p);
			 // A province with several cities gets a list that starts with the province itself as
			 // a whole-province row, followed by its cities. A province with exactly one city goes
			 // to list1 instead and is marked for removal.
			 if(p.getCityList().size()!=1){
				 list.add(c);
				
				 list.addAll(p.getCityList());
			 }else{
				list1.add(c);
				removePro.add(p);	
			 }
			// Stored even for single-city provinces, which leave an empty list under their key.
			cityMap.put(3+i, list);
		}
		 
		 OfflineMapProvince zxs=new OfflineMapProvince();
		 zxs.setProvinceName("概要图");
		
		 // Inserted at indices 0 to 2 so the three added groups come first. removeAll then drops
		 // the single-city provinces, and the rest shift up.
		 provinces.add(0, zxs);
		 OfflineMapProvince zhixia=new OfflineMapProvince();
		 zhixia.setProvinceName("直辖市");
		
		 provinces.add(1, zhixia);
		 OfflineMapProvince gangao=new OfflineMapProvince();
		 gangao.setProvinceName("港澳");
		
		 provinces.add(2, gangao);
		 provinces.removeAll(removePro);
		 for (OfflineMapProvince offlineMapProvince : removePro) {
			// Single-city provinces whose names contain the Hong Kong or Macau name also go to
			// group 2, and the national overview goes to group 0; all of them remain in list1 as
			// well.
			if(offlineMapProvince.getProvinceName().contains("香港")||offlineMapProvince.getProvinceName().contains("澳门")){
				list2.add(provinceToCity(offlineMapProvince));
			}else if(offlineMapProvince.getProvinceName().contains("全国概要图")){
				list3.add(provinceToCity(offlineMapProvince));
			}
		}
		 try{
             // Each call removes whatever sits at index 4, so the three calls drop the fifth to
             // seventh entries. If fewer remain, the throw is caught and the later removals are
             // skipped.
             list1.remove(4);
             list1.remove(4);
             list1.remove(4);
         }catch(Throwable e){
             e.printStackTrace();
         }
		 cityMap.put(0, list3);
		 cityMap.put(1, list1);
		 cityMap.put(2, list2);
		 
		// One flag per group, sized after the three inserts and the removal.
		groupChecked = new boolean[provinces.size()];

	}
	
	private void bindListeners(){
		// Attached only once loading finishes, through message 1.
		listView.setOnGroupCollapseListener(new GroupCollapseListener(this));//收起事件监听器
		listView.setOnGroupExpandListener(new GroupExpandListener(this));
		listView.setOnChildClickListener(new ChildClickListener(this)); //点击事件监听器
		listView.setOnItemLongClickListener(new ChildLongClickListener(this));

	}

	/**
	 * 省份转为城市
	 */
	public OfflineMapCity provinceToCity(OfflineMapProvince province){
		OfflineMapCity city = new OfflineMapCity();
		city.setCity(province.getProvinceName());
		// Copies size, completion, state and URL so a province can be shown and handled as a
		// single city row.
		city.setSize(province.getSize());
		city.setCompleteCode(province.getcompleteCode());
		city.setState(province.getState());
		city.setUrl(province.getUrl());
		return city;
	}

	@Override
	protected void onMessage(Message msg) {
		switch (msg.what) {
		case 2:
			showProgress();
			break;
		case 0:
			((BaseExpandableListAdapter)adapter).notifyDataSetChanged();
			break;
		case 1:
			hideProgress();
			
			bindListeners();
			
			handler.sendEmptyMessage(0);
			break;
		}
	}

	boolean[] groupChecked;


	public void showCityMenu(OfflineMapCity city){
		String cityName = city.getCity();
		// The name is tried first as a city, then as a province; when neither is found the state
		// is -1 and no dialog appears.
		OfflineMapCity amapCity = mapManager.getItemByCityName(cityName);
		int state;
		if(amapCity!=null)
			state = amapCity.getState();
		else {
			OfflineMapProvince amapProvince = mapManager.getItemByProvinceName(cityName);
			if(amapProvince!=null)
				state = amapProvince.getState();
			else
				state = -1;
		}
		
		if(state!=-1){
			AlertDialog.Builder builder = new AlertDialog.Builder(OfflineMapActivity.this);
			builder.setTitle(cityName); 
			switch (state) {
			case -1:
			case OfflineMapStatus.UNZIP:
			case 5:
			case 1002:
				break;
			case OfflineMapStatus.LOADING:
				builder.setSingleChoiceItems(new String[]{"暂停", "删除"},  -1, new PauseOrRemoveDialogListener(this, cityName));
				break;
			case OfflineMapStatus.WAITING:
			case OfflineMapStatus.PAUSE:
				builder.setSingleChoiceItems(new String[]{"继续", "删除"},  -1, new DownloadOrRemoveDialogListener(this, cityName));
				break;
			case OfflineMapStatus.SUCCESS:
				builder.setSingleChoiceItems(new String[]{"删除", "检查更新"}, -1, new CityOperationDialogListener(this, cityName));
				break;
			// Any state not listed above gets a single start-download option.
			default:
				builder.setSingleChoiceItems(new String[]{"开始下载"}, -1, new OfflineMapDownloadListener(this, cityName));
				break;
			}
			builder.setNegativeButton("取消", null);
			dialog = builder.create();
			dialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_map);
		context = this;
		listView=(ExpandableListView) findViewById(R.id.list);
		listView.setGroupIndicator(null);
		listView.setAdapter(adapter);
		findViewById(R.id.title_bar_left_iv).setOnClickListener(new OfflineMapBackClickListener(this));
		((TextView) findViewById(R.id.title_bar_title_tv)).setText(getString(R.string.offline_map));
		startLoading();
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null until buildCityGroups has run, since it is assigned only there.
		if(mapManager!=null){
			mapManager.destroy();

		}

	}



	@Override
	public void onDownload(int status, int completeCode, String downName) {
		switch (status) {
		case 101:
			ToastUtil.show(this, "网络异常");
			// On status 101 a toast is shown and the manager's downloads are paused. Every status
			// then triggers a list refresh.
			mapManager.pause();
			break;
		default:
			break;
		}
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onRemove(boolean success, String state, String city) {
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onCheckUpdate(boolean arg0, String arg1) {
		
	}
}
