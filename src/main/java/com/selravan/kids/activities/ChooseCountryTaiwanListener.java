/*
 * On click, picks 台湾. It returns that name as "name" and the dialling code +886 as "number" under
 * result code 10001, then closes the picker.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.view.View;

class ChooseCountryTaiwanListener implements View.OnClickListener {

    final ChooseCountryActivity activity;

    ChooseCountryTaiwanListener(ChooseCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("name", "台湾");
        intent.putExtra("number", "+886");
        activity.setResult(10001, intent);
        activity.finish();
    }

}
