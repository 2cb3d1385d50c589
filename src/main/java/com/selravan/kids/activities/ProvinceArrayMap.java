/*
 * Fixed lookup from a province name, as it appears in the province list, to the resource id of
 * that province's city array. The constructor fills it once with 27 entries. Lookups match the
 * exact string, so a name spelled differently in the list, or one left out here, gets null and the
 * chooser returns without a city.
 */
package com.selravan.kids.activities;

import android.support.v4.util.SimpleArrayMap;

import com.selravan.kids.R;

class ProvinceArrayMap extends SimpleArrayMap<String, Integer> {

    final ChooseCityActivity activity;

    ProvinceArrayMap(ChooseCityActivity activity) {
        this.activity = activity;
        put("安徽", R.array.anhui);
        put("福建", R.array.fujian);
        put("甘肃", R.array.gansu);
        put("广东", R.array.guangdong);
        put("广西", R.array.guangxi);
        put("贵州", R.array.guizhou);
        put("海南", R.array.hainan);
        put("河北", R.array.hebei);
        put("河南", R.array.henan);
        put("黑龙江", R.array.heilongjiang);
        put("湖北", R.array.hubei);
        put("湖南", R.array.hunan);
        put("吉林", R.array.jining);
        put("江苏", R.array.jiangsu);
        put("江西", R.array.jiangxi);
        put("辽宁", R.array.liaoning);
        put("内蒙古", R.array.neimeng);
        put("宁夏", R.array.ningxia);
        put("青海", R.array.qinghai);
        put("山东", R.array.shandong);
        put("山西", R.array.sanxi);
        put("陕西", R.array.shanxi);
        put("四川", R.array.sichuan);
        put("西藏", R.array.xizhang);
        put("新疆", R.array.xinjiang);
        put("云南", R.array.yunnan);
        put("浙江", R.array.zhejiang);
    }

}
