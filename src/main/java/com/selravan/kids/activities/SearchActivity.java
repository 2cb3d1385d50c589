/*
 * Searches points of interest around a centre point given in the intent, filtered to a fixed set
 * of category names. A keyword passed in the intent is searched once in onStart, and typed
 * keywords are searched from the right title-bar button. Both send a 50-item, first-page query
 * bounded to radius 10000 around the centre. onPoiSearched turns each result that has coordinates
 * into a PlaceSearchInfo in the shared results list that resultAdapter displays. For the keywords
 * 学校 and 家 it also shows a header row with a matching icon.
 */
package com.selravan.kids.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.bean.PlaceSearchInfo;

import common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {

    private String currentKeyword;

    private String initialKeyword;

    private LatLng centerLocation;

    private View headView;

    private View divider;

    private ImageView headIcon;

    private TextView headText;

    public SearchResultAdapter resultAdapter;

    public List<PlaceSearchInfo> results = new ArrayList<>();

    public EditText searchEdit;

    public ListView resultListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initialKeyword = getIntent().getStringExtra("keyword");
        // Missing lat or lng extras fall back to fixed default coordinates.
        centerLocation = new LatLng(getIntent().getDoubleExtra("lat", 39.914714),
                getIntent().getDoubleExtra("lng", 116.403694));
        initViews();
    }

    private void initViews() {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        findViewById(R.id.title_bar_right_iv).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.searchCityEdit);

        resultListView = (ListView) findViewById(R.id.resultListView);
        resultAdapter = new SearchResultAdapter(this);
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(new SearchResultItemClickListener(this));

        headView = findViewById(R.id.listview_head_ll);
        divider = findViewById(R.id.divider);
        headIcon = (ImageView) findViewById(R.id.listview_head_iv);
        headText = (TextView) findViewById(R.id.listview_head_tv);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.title_bar_right_iv: {
                // The keyword is trimmed, so text made only of spaces counts as empty and shows a
                // toast instead of searching.
                currentKeyword = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(currentKeyword)) {
                    hideKeyboard();
                    showProgress();
                    // Pipe-separated category names limit the search to these place kinds.
                    String type = "公司企业|地名地址信息|公共设施|风景名胜|商务住宅";
                    // Unlike the initial search in onStart, a typed 家 is sent unchanged.
                    PoiSearch.Query query = new PoiSearch.Query(currentKeyword, type, "");
                    query.setPageSize(50);
                    query.setPageNum(1);
                    PoiSearch poiSearch = new PoiSearch(this, query);
                    poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(
                            centerLocation.latitude, centerLocation.longitude), 10000));
                    poiSearch.setOnPoiSearchListener(this);
                    poiSearch.searchPOIAsyn();
                } else {
                    ToastUtil.show(getApplicationContext(), getString(R.string.input_keyword));
                }
            }
            break;
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // The asynchronous reply can arrive after destruction, and it is then ignored entirely.
        if (!destroyed) {
            hideProgress();
            // Only code 0 updates the list; any other code shows a no-result toast and keeps the
            // old results.
            if (code == 0) {
                List<PoiItem> list = result.getPois();
                // The header follows currentKeyword rather than the query text, so an initial 家
                // search still shows the home header even though 小区 was queried.
                if ("学校".equals(currentKeyword)) {
                    headIcon.setImageResource(R.drawable.fencing_default_school);
                    headText.setText("学校");
                    headView.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                } else if ("家".equals(currentKeyword)) {
                    headIcon.setImageResource(R.drawable.fencing_default_home);
                    headText.setText("家");
                    headView.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                } else {
                    headView.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
                // Old results are cleared before refilling, and items without a coordinate point
                // are skipped, so the list can hold fewer than 50 entries.
                results.clear();
                for (PoiItem item : list) {
                    LatLonPoint latLonPoint = item.getLatLonPoint();
                    if (latLonPoint != null) {
                        results.add(new PlaceSearchInfo(item.getTitle(), item.getSnippet(),
                                latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                    }
                }
                resultAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(getApplicationContext(), getString(R.string.no_search_result));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initialKeyword is nulled so the automatic search runs only on the first onStart, not
        // each time the activity returns to the foreground.
        if (initialKeyword != null) {
            currentKeyword = initialKeyword;
            initialKeyword = null;
            showProgress();
            String type = "公司企业|地名地址信息|公共设施|风景名胜|商务住宅";
            // "Home" searches for residential compounds instead
            PoiSearch.Query query = new PoiSearch.Query("家".equals(currentKeyword) ? "小区" : currentKeyword, type, "");
            query.setPageSize(50);
            query.setPageNum(1);
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(
                    centerLocation.latitude, centerLocation.longitude), 10000));
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }
}
