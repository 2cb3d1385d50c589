/*
 * On click, picks 香港. It returns that name as the "name" extra and the dialling code +852 as
 * "number" under result code 10001, then closes the picker.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.view.View;

class ChooseCountryHongKongListener implements View.OnClickListener {

    final ChooseCountryActivity activity;

    ChooseCountryHongKongListener(ChooseCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("name", "香港");
        intent.putExtra("number", "+852");
        activity.setResult(10001, intent);
        activity.finish();
    }

}
