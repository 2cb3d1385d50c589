/*
 * Lets the user pick a region in two steps and returns it to the caller. The list first shows the
 * province array; a tap on a province either loads that province's city array or ends at once, and
 * a tap on a city ends the choice. selectedProvince marks which step is on screen, and both the
 * hardware back key and the title bar's back icon go through onBack. The result is sent with
 * RESULT_OK and carries the "province" and "city" extras.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.presenter.city.CityAdapter;
import com.selravan.kids.presenter.city.OnCityClickListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_choose_city)
public class ChooseCityActivity extends BaseActivity implements OnCityClickListener {

    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Maps province names to their city array resources; a name missing from it has no city step.
     */
    private SimpleArrayMap<String, Integer> provinceIds = new ProvinceArrayMap(this);

    private String[] cities;

    private String[] provinces;

    private CityAdapter adapter;

    /**
     * Null while the province list is shown, and set once a province is tapped.
     */
    private String selectedProvince;
    private String selectedCity;

    private void loadCities(int id) {
        cities = getResources().getStringArray(id);
        adapter.setCities(cities);
        recyclerView.scrollTo(0, 0);
    }

    private void loadProvinces() {
        provinces = getResources().getStringArray(R.array.province);
        adapter.setCities(provinces);
        recyclerView.scrollTo(0, 0);
    }

    /**
     * selectedCity stays null when the province had no city array.
     */
    private void returnSelection() {
        Intent intent = new Intent();
        intent.putExtra("province", selectedProvince);
        intent.putExtra("city", selectedCity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed so that back steps through onBack instead of closing the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // from the city list go back to the provinces, otherwise close
    final void onBack(){
        // After going back to the provinces, cities is still set but selectedProvince is null, so
        // a second back closes the screen.
        if(cities == null || selectedProvince == null){
            finish();
        }else{
            selectedProvince = null;
            adapter.setCities(provinces);
            recyclerView.scrollTo(0, 0);
        }
    }

    @AfterViews
    void initViews() {
        final TextView tvTitle = (TextView) findViewById(R.id.title_bar_title_tv);
        tvTitle.setText("选择地区");
        findViewById(R.id.title_bar_left_iv).setOnClickListener(new ChooseCityBackClickListener(this));
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new CityAdapter(LayoutInflater.from(this), this);
        recyclerView.setAdapter(adapter);
        loadProvinces();
    }

    @Override
    public void onItemClick(View v, int position) {
        if (selectedProvince == null) {
            selectedProvince = provinces[position];
            Integer provinceId = provinceIds.get(selectedProvince);
            // Example: a province name with no entry in provinceIds returns at once with only the
            // province filled in.
            if (provinceId == null) {
                returnSelection();
            } else {
                loadCities(provinceId);
            }
        } else {
            selectedCity = cities[position];
            returnSelection();
        }
    }

}
