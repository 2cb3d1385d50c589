/*
 * Searches places by keyword within CityConfig.city using Baidu PoiSearch and lists the hits. The
 * title-bar right button starts a search unless the trimmed keyword is empty, hiding the keyboard
 * and showing the wait dialog first. onGetPoiResult, registered as the search listener, dismisses
 * that dialog, replaces poiList with the returned places and refreshes resultAdapter. Taps on
 * results are handled by SearchItemClickListener.
 */
package com.selravan.kids.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.selravan.kids.R;
import com.selravan.kids.common.CityConfig;
import com.selravan.kids.extra.ToastUtil;
import com.selravan.kids.view.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
		OnGetPoiSearchResultListener {

	public EditText cityEdit;
	public ListView resultListView;
	public PoiSearch poiSearch;
	/**
	 * Refilled in place by onGetPoiResult, so the list object itself never changes.
	 */
	public List<PoiInfo> poiList = new ArrayList<PoiInfo>();
	public SearchResultAdapter resultAdapter;
	WaitDialog waitDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_iv:
			finish();

			break;
		case R.id.title_bar_right_iv:
			String key = cityEdit.getText().toString().trim();
			if (key == null || "".equals(key)) {
				ToastUtil.show(this.getApplicationContext(), "请输入关键字");
			} else {
				hideKeyboard();
				waitDialog.show();
				// Asks for the first page (index 0) with at most 100 results, and no later page is
				// ever requested.
				poiSearch.searchInCity(new PoiCitySearchOption()
						.city(CityConfig.city).keyword(key).pageNum(0)
						.pageCapacity(100));
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		initViews();
		initSearch();
	}

	private void initViews() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.title_bar_right_iv).setOnClickListener(this);

		cityEdit = (EditText) findViewById(R.id.searchCityEdit);
		resultListView = (ListView) findViewById(R.id.resultListView);
		resultAdapter = new SearchResultAdapter(this);
		resultListView.setAdapter(resultAdapter);

		resultListView
				.setOnItemClickListener(new SearchItemClickListener(this));

	}

	private void initSearch() {
		// initSearch runs after initViews in onCreate; onClick uses both the search object and the
		// waitDialog created here without null checks.
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);

		waitDialog = new WaitDialog(this, R.style.wait_dialog);
	}

	@Override
	protected void onDestroy() {
		// Releases the search object before the superclass teardown.
		poiSearch.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// Dismissed before the branch, so the dialog closes whether or not results came back.
		waitDialog.dismiss();
		// A null place list keeps the previous results on screen and only shows a toast.
		if (result.getAllPoi() != null) {
			poiList.clear();
			poiList.addAll(result.getAllPoi());
			resultAdapter.notifyDataSetChanged();
		} else {
			ToastUtil.show(this.getApplicationContext(), "未检索到结果");
		}
	}

	/**
	 * "input_method" is the system service name for InputMethodManager; the keyboard is hidden
	 * using the keyword field's window token.
	 */
	public void hideKeyboard() {
		((InputMethodManager) getSystemService("input_method"))
				.hideSoftInputFromWindow(this.cityEdit.getWindowToken(), 0);
	}
}
