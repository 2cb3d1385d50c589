/*
 * On click, picks 澳门. It returns that name as "name" and the dialling code +853 as "number" under
 * result code 10001, then closes the picker.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.view.View;

class ChooseCountryMacauListener implements View.OnClickListener {

    final ChooseCountryActivity activity;

    ChooseCountryMacauListener(ChooseCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("name", "澳门");
        intent.putExtra("number", "+853");
        activity.setResult(10001, intent);
        activity.finish();
    }

}
